/*
 * Obtains an auth token for one account through the Android AccountManager, keeps it, and reports
 * success to an optional callback. doLogin requests the token asynchronously, and authResult
 * handles the outcome of a user prompt; both end in runAuthCallback. That method notifies the
 * listener on a new thread and schedules one timer task, which drops the token and logs in again.
 * blockingRefreshToken and invalidate reset the token directly. doLogin must run first so that
 * lastAccount is set for later refreshes.
 */
package com.google.earth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AuthManager {
  
  private final Activity activity; // Activity owner of the AccountManager
  private final AccountManager accountManager; // Account manager
  private final String service; // Auth domain
  private final AuthCallback authCallback; // Callback when auth done
  private String authToken; // Current auth token
  private Account lastAccount;
  private Timer mRefreshTimer;
  private TimerTask mRefreshTask; // The one scheduled refresh, if any
  
  public AuthManager(Activity activity, final String service, final AuthCallback authCallback) {
    this.activity = activity;
    this.service = service;
    this.authCallback = authCallback;
    accountManager = AccountManager.get(activity);
    mRefreshTimer = new Timer();

  }

  public void doLogin(final Account account) {
    lastAccount = account;
    final AccountManagerCallback<Bundle> callback = new AccountManagerCallback<Bundle>() {
      public void run(AccountManagerFuture<Bundle> future) {
        try {
          // On any caught failure authToken keeps its earlier value, so the listener may still see
          // success from an older token.
          authToken = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
          Logger.i(this, "Got auth token");
        } catch (OperationCanceledException e) {
          Logger.e(this, "Auth token operation Canceled", e);
        } catch (IOException e) {
          Logger.e(this, "Auth token IO exception", e);
        } catch (AuthenticatorException e) {
          Logger.e(this, "Authentication Failed", e);
        }
        runAuthCallback();
      }
    };
    // The null handler makes the callback run on the main thread.
    accountManager.getAuthToken(account, this.service,
        null, this.activity, callback, null);
  }
  
  public void blockingRefreshToken() {
    try {
      // The cached token is invalidated first so the blocking fetch returns a fresh one. This call
      // blocks and must not run on the UI thread.
      accountManager.invalidateAuthToken("com.google", authToken);
      authToken = accountManager.blockingGetAuthToken(lastAccount, this.service, false);
    } catch (OperationCanceledException e) {
      Logger.e(this, "Auth token operation Canceled", e);
      authToken = null;
    } catch (IOException e) {
      Logger.e(this, "Auth token IO exception", e);
      authToken = null;
    } catch (AuthenticatorException e) {
      Logger.e(this, "Authentication Failed", e);
      authToken = null;
    } catch (IllegalArgumentException e) {
      authToken = null;
      Logger.e(this, "Auth token illegal argument", e);
    }
  }
  
  public void authResult(int resultCode, Intent results) {
    boolean retry = false;
    if (results == null) {
      Logger.e(this, "No auth token!!");
    } else {
      authToken = results.getStringExtra(AccountManager.KEY_AUTHTOKEN);
      retry = results.getBooleanExtra("retry", false);
    }

    // A retry happens only when no token came back and the result asked for one. In every other
    // case the result is reported as it stands.
    if (authToken == null && retry) {
      Logger.i(this, "Retrying to get auth result");
      doLogin(lastAccount);
    } else {
      runAuthCallback();
    }
  }

  public String getAuthToken() {
    return authToken;
  }

  public void invalidate() {
    // Cancelling the pending refresh stops it from starting a new login after the token is
    // dropped.
    if (mRefreshTask != null) {
      mRefreshTask.cancel();
    }
    mRefreshTimer.purge();
    // The token is cleared on the UI thread later, so getAuthToken may still return the old token
    // right after this returns.
    activity.runOnUiThread(new Runnable() {
      public void run() {
        accountManager.invalidateAuthToken("com.google", authToken);
        authToken = null;
      }
    });
  }

  public TokenProvider getTokenProvider() {
    return new TokenProvider();
  }

  private void runAuthCallback() {
    if (authCallback != null) {
      new Thread() {
        public void run() {
          authCallback.onAuthResult(authToken != null);
        }
      }.start();
    }
    // The refresh scheduled before this result is replaced, so only one refresh is ever pending.
    if (mRefreshTask != null) {
      mRefreshTask.cancel();
    }
    mRefreshTimer.purge();
    // The task runs on the timer's thread. Its doLogin ends in runAuthCallback, which schedules
    // the next refresh and so repeats the cycle.
    mRefreshTask = new TimerTask() {
     @Override
      public void run() {
       accountManager.invalidateAuthToken("com.google", authToken);
       authToken = null;
       doLogin(lastAccount);
     }
    };
    mRefreshTimer.schedule(mRefreshTask, Constant.OAUTH2_TOKEN_VALIDITY); // 50Min
  }

  public interface AuthCallback {
    public void onAuthResult(boolean success);
  }
   
  /**
   * Gives other code refresh and read access to this manager's token without exposing login.
   */
  public class TokenProvider {
    public void blockingRefreshToken() {
      AuthManager.this.blockingRefreshToken();
    }
    
    public String getAuthToken() {
      return AuthManager.this.getAuthToken();
    }
  }
}
