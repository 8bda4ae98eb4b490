/*
 * Bridges callbacks from the native earth core to the Android UI. onMessage and the on... helpers
 * pack their arguments into a Message, using obj, arg1/arg2 or a Bundle keyed by Constant, and
 * post it to this Handler. handleMessage later unpacks each code and calls the activity, the view,
 * Util or an optional EarthEventListener. A few paths skip the queue and run on the caller's
 * thread: SET_TIMER and ON_SELECTION inside onMessage, and onFilmItemsChanged. Two java.util.Timer
 * instances run delayed work on their own background threads, one for core timer requests and one
 * for deferred toasts.
 */
package com.google.earth;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class CallbackProxy extends Handler {
  /**
   * Optional observer that handleMessage notifies for database, streaming, camera and tour events;
   * where the same case also updates the activity, the activity call comes first.
   */
  public interface EarthEventListener {
    void onOpenDBFailed();
    void onBeginStream();
    void onEndStream();
    void onCameraStartMoving();
    void onCameraArrived();
    void onTourStarted();
    void onTourStopped();
    void onTourDismissed();
  }

  /**
   * Null until setEarthEventListener is called; every case that notifies it checks for null first.
   */
  private EarthEventListener mEarthEventListener = null;
  public void setEarthEventListener(EarthEventListener l) {
    mEarthEventListener = l;
  }
  public EarthEventListener getEarthEventListener() {
    return mEarthEventListener;
  }

  /**
   * Values for Message.what. onMessage queues any type it does not handle itself unchanged, so
   * these must match the integers onMessage receives; handleMessage only logs codes that have no
   * case.
   */
  private static final int SHOW_FEATURE = 101;
  private static final int SHOW_LIST_FEATURES = 102;
  
  private static final int LAYERS_LIST_READY = 105;
  private static final int TOAST_MSG = 106;
  private static final int SHOW_NATIVE_ERROR = 107;
  private static final int SHOW_DID_YOU_MEAN = 108;
  private static final int SHOW_ICON = 109;
  private static final int CAPTURE_SCREEN = 110;
  private static final int SHOW_ALERT_DIALOG= 111;

  private static final int FILM_ITEMS_WILL_CHANGE = 226;
  private static final int FILM_ITEMS_CHANGED = 227;
  private static final int FILM_FEATURED_ITEMS_AVAILABLE = 228;
  private static final int FILM_METADATA_AVAILABLE = 229;
  private static final int FILM_METADATA_FETCH_FAILED = 230;
  private static final int FILM_THUMBNAIL_AVAILABLE = 231;
  private static final int FILM_THUMBNAIL_FETCH_FAILED = 232;
  private static final int FILM_FEATURE_AVAILABLE = 233;
  private static final int FILM_FEATURE_FETCH_FAILED = 234;

  private static final int BEGIN_LOGIN = 200;
  private static final int END_LOGIN = 201;
  private static final int BEGIN_LOGOUT = 202;
  private static final int END_LOGOUT = 203;
  private static final int LOGGED_IN = 204;
  private static final int LOGGED_OUT = 205;
  private static final int AUTH_FAILED = 206;
  private static final int OPENEDB_FAILED = 207;
  private static final int NETWORK_UP = 208;
  private static final int NETWORK_DOWN = 209;

  private static final int BEGIN_FRAME = 210;
  private static final int END_FRAME = 211;
  private static final int FRAME_UPDATE = 212;
  private static final int FRAME_UPDATE_REQUEST = 213;
  private static final int PROCESS_EVENT_REQUEST = 214;
  private static final int EARTH_READY = 215;
  private static final int LAYERS_READY = 216;
  private static final int NEW_DB_VERSION = 217;
  private static final int CAMERA_START_MOVING = 218;
  private static final int CAMERA_MOVING = 219;
  private static final int CAMERA_STOP_MOVING = 220;
  private static final int CAMERA_ARRIVED = 221;

  private static final int SET_TIMER = 222;
  private static final int TOUR_STARTED = 223;
  private static final int TOUR_STOPPED = 224;
  private static final int TOUR_DISMISSED = 225;
  
  private static final int ON_SELECTION = 300;
  private static final int REFRESH_LAYERS = 303;
  private static final int SEARCH_HTML_RESULTS = 304;
  private static final int SEARCH_SUGGEST_RESULTS = 305;

  private static final int BEGIN_STREAM = 236;
  private static final int UPDATE_STREAM = 237;
  private static final int END_STREAM = 238;
  private static final int NAV_STATE_CHANGE = 241;
  private static final int BALLOON_HIDE = 235;
  private static final int STREETVIEW_ENABLED= 239;
  private static final int STREETVIEW_VISIBLE= 240;
  private static final int ENABLE_STREETVIEW = 301;
  private static final int GO_STREETVIEW = 302;

  public static final int TOUR_MODE_INTERACTIVE = 1;
  public static final int TOUR_MODE_AUTOPILOT = 2;
  public static final int TOUR_MODE_REALTIME = 3;
  
  /**
   * Error codes compared with the ERROR_CODE_Key value in the SHOW_NATIVE_ERROR case; any other
   * code gets the generic search error text.
   */
  private static final int STATUS_OK = 0;
  private static final int STATUS_NOT_FOUND = 404;
  
  /**
   * Bundle key that carries the Street View URI from onEnableStreetView to the ENABLE_STREETVIEW
   * case.
   */
  private static final String STREETVIEW_CALLBACK_KEY = "StreetViewCallback";

  /**
   * Vibration length in milliseconds for a touch selection handled in onMessage.
   */
  private static final long VIBRATE_TIME = 50;
  /**
   * Delay in milliseconds before setToastTimer shows its toast.
   */
  private static final int TOAST_DELAY = 3000;

  private static final String LOGTAG = "CallbackProxy";
  private EarthActivity mActivity;
  private EarthView mView;
  private Timer mEarthTimer;
  /**
   * Wall-clock milliseconds recorded at BEGIN_STREAM; UPDATE_STREAM and END_STREAM subtract it to
   * report elapsed whole seconds.
   */
  private long mStreamingStartedTime;
  private Timer mToastTimer;
  /**
   * The pending delayed toast, or null once it has run; read and written under this object's
   * monitor so a new request can cancel the old one.
   */
  private TimerTask mCurrentToastTimerTask;

  /**
   * Payload for SHOW_ICON. Each constructor fills exactly one of listener_ and adapter_ and leaves
   * the other null, which handleMessage uses to choose where the icon goes.
   */
  private class ShowIconStruct {
    public final EarthCore.FeatureIconListener listener_;
    public final FeatureListAdapter adapter_;
    public final KmlIcon icon_;
    public final int index_;

    ShowIconStruct(FeatureListAdapter adapter, KmlIcon icon, int index) {
      listener_ = null;
      adapter_ = adapter;
      icon_ = icon;
      index_ = index;
    }

    ShowIconStruct(EarthCore.FeatureIconListener listener, KmlIcon icon, int index) {
      listener_ = listener;
      adapter_ = null;
      icon_ = icon;
      index_ = index;
    }
  }

  /*
   * the CallbackProxy class constructor
   */
  public CallbackProxy(EarthActivity activity, EarthView view) {
    mActivity = activity;
    mView = view;
    nativeInitProxy();
    // Each Timer owns one background thread, so tasks scheduled on these run off the UI thread.
    mEarthTimer = new Timer();
    mToastTimer = new Timer();
  }

  /*
   * Handle the events coming from the native earth core
   */
  @Override
  public void handleMessage(Message msg) {
    // Runs on the thread whose Looper this Handler was bound to when it was constructed, so the UI
    // calls below happen there and not on the thread that posted the message.
    switch (msg.what) {

    case SHOW_FEATURE:
      // The feature body travels in obj; every other field comes from the Bundle that
      // onShowFeature fills, under the same Constant keys.
      String content = (String)msg.obj;
      String title = msg.getData().getString(Constant.TITLE_Key);
      String baseUrlString = msg.getData().getString(Constant.URL_BASE_Key);
      double screenX = msg.getData().getDouble(Constant.SCREEN_X_Key);
      double screenY = msg.getData().getDouble(Constant.SCREEN_Y_Key);
      boolean fullscreen = msg.getData().getBoolean(Constant.FULLSCREEN_Key);
      int selection = msg.getData().getInt(Constant.Selection_Key);
      Util.showFeature(mActivity, title, content, baseUrlString, screenX, screenY, fullscreen, selection);
      break;
    case SHOW_LIST_FEATURES:
      String[] featureNames = (String[])msg.obj;
      int featureSelection = msg.getData().getInt(Constant.Selection_Key);
      double x = msg.getData().getDouble(Constant.SCREEN_X_Key);
      double y = msg.getData().getDouble(Constant.SCREEN_Y_Key);
      Util.showFeatureList(mActivity, featureNames, featureSelection, x, y);
      break;
    case SHOW_ICON:
      ShowIconStruct show_icon = (ShowIconStruct) msg.obj;
      EarthCore.FeatureIconListener listener = show_icon.listener_;
      FeatureListAdapter adapter = show_icon.adapter_;
      KmlIcon icon = show_icon.icon_;
      int index = show_icon.index_;
      // The listener wins when it is set; otherwise the adapter from the other constructor
      // receives the icon at the given index.
      if (listener != null) {
        listener.onFeatureIconReady(icon, index);
      } else {
        adapter.setBitmap(icon, index);        
      }
      break;

    case SHOW_ALERT_DIALOG:
      AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
      builder.setTitle(R.string.title_alert_dialog);
      builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int id) {
          dialog.cancel();
        }
      });
      builder.setMessage((String) msg.obj);
      // The dialog cannot be cancelled by the user, so it closes only through the OK button, whose
      // handler cancels it.
      builder.setCancelable(false);
      builder.show();
      break;

    case SEARCH_HTML_RESULTS:
      String htmlText = (String) msg.obj;
      String baseUrl = msg.getData().getString(Constant.URL_BASE_Key);
      mActivity.setSearchResults(baseUrl, htmlText);
      break;

    case SEARCH_SUGGEST_RESULTS:
      SearchHelper.setSearchSuggestionResults((String[]) msg.obj);
      break;

    case LAYERS_LIST_READY:
      LayerAdapter layerAdapter = (LayerAdapter) msg.obj;
      layerAdapter.notifyDataSetChanged();
      break;

    case SHOW_NATIVE_ERROR:
      int errCode = msg.getData().getInt(Constant.ERROR_CODE_Key);
      // A null parameter becomes empty text, so the formatting and the length check below still
      // work.
      String errorParam = (msg.obj != null) ? (String) msg.obj : "";

      // Example: code 404 with parameter "pizza" formats the not-found string and clears the KML
      // results. Code 0 keeps the parameter as the message, and with no parameter the empty text
      // means no toast. Code 500 formats the generic search error with both values.
      switch (errCode) {
      case STATUS_NOT_FOUND:
        errorParam = String.format(mActivity.getString(R.string.search_not_found), errorParam);
        Util.earthCore.clearKmlResults();
        break;
      case STATUS_OK:
        break;

      default:
        errorParam = String.format(mActivity.getString(R.string.search_error), errCode, errorParam);
      }
      if (errorParam.length() > 0) {
        Toast.makeText(mActivity, errorParam, Toast.LENGTH_LONG).show();
      }
      break;

    case TOAST_MSG:
      int[] msgInfo = (int[]) msg.obj;
      // Element 0 is a string resource id and element 1 a Toast duration, the order onToastMsg
      // packs them in.
      Toast.makeText(mActivity, msgInfo[0], msgInfo[1]).show();
      break;

    case SHOW_DID_YOU_MEAN:
      mActivity.showDidYouMean((String[]) msg.obj);
      break;

    case LOGGED_IN:
      Logger.i(this, "Logged In Online=" + msg.arg1);
      // An arg1 of 0 marks an offline login; the toast is shown before the layers are refreshed.
      if (msg.arg1 == 0) {
        Toast.makeText(mActivity, R.string.msg_connect_offline, Toast.LENGTH_LONG).show();
      }
      mActivity.refreshLayers();
      break;

    case LOGGED_OUT:
      Logger.i(this, "Logged Out");
      mActivity.refreshLayers();
      break;

    case BEGIN_LOGIN:
      Logger.i(this, "Begin Login");
      break;

    case END_LOGIN:
      Logger.i(this, "End Login");
      mActivity.onEndLogin();
      break;

    case BEGIN_LOGOUT:
      Logger.i(this, "Begin Logout");
      break;

    case END_LOGOUT:
      Logger.i(this, "End Logout");
      break;

    case OPENEDB_FAILED:
      Logger.i(this, "Open Database Failed");
      mActivity.openDatabaseFailed();
      if (getEarthEventListener() != null) {
        getEarthEventListener().onOpenDBFailed();
      }
      break;

    case AUTH_FAILED:
      Logger.i(this, "Authentication Failed");
      mActivity.authenticationFailed();
      break;

    case NETWORK_UP:
      Logger.i(this, "Network Up");
      break;

    case NETWORK_DOWN:
      Logger.i(this, "Network Down");
      break;

    case EARTH_READY:
      Logger.i(this, "Earth Ready");
      mActivity.earthReady();
      break;

    case LAYERS_READY:
      Logger.i(this, "Layers Ready");
      mActivity.earthLayersReady();
      break;

    case NEW_DB_VERSION:
      Logger.i(this, "New Database version");
      mActivity.newDatabaseVersion();
      break;

    case CAMERA_START_MOVING:
      Logger.i(this, "Camera Starts Moving");
      if (getEarthEventListener() != null) {
        getEarthEventListener().onCameraStartMoving();
      }
      break;

    case CAMERA_MOVING:
      Logger.i(this, "Camera Moving");
      break;

    case CAMERA_STOP_MOVING:
      Logger.i(this, "Camera Stop Moving");
      mActivity.triggerGarbageCollection();
      Util.trackerDispatch();
      mActivity.getFilmStrip().checkObserver();
      break;

    case CAMERA_ARRIVED:
      Logger.i(this, "Camera Arrived");
      if (getEarthEventListener() != null) {
        getEarthEventListener().onCameraArrived();
      }
      break;

    case BEGIN_FRAME:
      Logger.d(this, "Begin Frame");
      break;

    case END_FRAME:
      Logger.d(this, "End Frame");
      break;

    case FRAME_UPDATE:
      Logger.d(this, "Frame Update");
      break;

    case FRAME_UPDATE_REQUEST:
      Logger.d(this, "Frame Update Request");
      // Frame and event requests are handed to the view on this Handler's thread instead of being
      // done here.
      mView.onFrameUpdateRequest();
      break;

    case PROCESS_EVENT_REQUEST:
      Logger.d(this, "Process Event Request");
      mView.onProcessEventRequest();
      break;

    case REFRESH_LAYERS:
      Logger.i(this, "Refresh Layers");
      mActivity.refreshLayers();
      break;

    case TOUR_STARTED:
      Logger.i(this, "Tour Started");
      mActivity.startTour(msg.arg1);
      if (getEarthEventListener() != null) {
        getEarthEventListener().onTourStarted();
      }
      break;

    case TOUR_STOPPED:
      Logger.i(this, "Tour Stopped");
      mActivity.stopTour();
      if (getEarthEventListener() != null) {
        getEarthEventListener().onTourStopped();
      }
      break;

    case TOUR_DISMISSED:
      Logger.i(this, "Tour Dismissed");
      mActivity.dismissTour();
      mActivity.getFilmStrip().onTourDismissed();
      if (getEarthEventListener() != null) {
        getEarthEventListener().onTourDismissed();
      }
      break;

    case CAPTURE_SCREEN:
      mActivity.onScreenCapture((Uri)msg.obj);
      break;

    case BALLOON_HIDE:
      mActivity.dismissAllBalloons();
      break;
    case BEGIN_STREAM:
      mActivity.setStreamingProgress("Start");
      // The start time is recorded after the progress text is set. UPDATE_STREAM and END_STREAM
      // measure from this value, so they rely on BEGIN_STREAM having been handled first.
      mStreamingStartedTime = System.currentTimeMillis();
      if (getEarthEventListener() != null) {
        getEarthEventListener().onBeginStream();
      }
      break;
    case UPDATE_STREAM:
      // Whole seconds, truncated: an arg1 of 5 at 12700 ms after the start shows "5/12".
      long dt = (System.currentTimeMillis() - mStreamingStartedTime) / 1000;
      mActivity.setStreamingProgress(Integer.toString(msg.arg1) + "/" + Long.toString(dt));
      break;
    case END_STREAM:
      // Reuses the dt declared in the previous case, since all switch cases share one scope.
      dt = (System.currentTimeMillis() - mStreamingStartedTime) / 1000;
      mActivity.setStreamingProgress(Long.toString(dt));
      if (getEarthEventListener() != null) {
        getEarthEventListener().onEndStream();
      }
      break;
    case STREETVIEW_ENABLED:
      // arg1 carries a boolean, with nonzero meaning true.
      onStreetViewEnabled(msg.arg1 != 0);
      break;
    case STREETVIEW_VISIBLE:
      onStreetViewVisible(msg.arg1 != 0);
      break;
    case NAV_STATE_CHANGE:
      onNavStateChanged(msg.arg1);
      break;
    case ENABLE_STREETVIEW:
      StreetViewCallback streetviewCallback = (StreetViewCallback) msg.obj;
      // A null callback from onEnableStreetView falls back to the activity, which acts as the
      // default StreetViewCallback.
      if (streetviewCallback == null) {
        streetviewCallback = mActivity;
      }
      String uri = msg.getData().getString(STREETVIEW_CALLBACK_KEY);              
      streetviewCallback.setStreetViewUri(uri);
      break;      
    case GO_STREETVIEW:
      uri = (String) msg.obj;
      Util.goStreetView(uri, mActivity);
      break;
    default:
      // Any code without a case, such as one passed on by onMessage's final branch, is only
      // logged.
      Logger.e(this, "Unknown Callback");
      break;
    }
  }
  /**
   *  Handle events coming from the native earth core
   */
  public void onMessage(int type, int arg1, int arg2) {
    // Only LAYERS_READY, SET_TIMER and ON_SELECTION do work on the calling thread; every other
    // type is queued with its two arguments for handleMessage.
    Message msg;

    if (type == LAYERS_READY) {
      // Layers are loaded on the caller's thread before LAYERS_READY is queued, so they are
      // already loaded when handleMessage tells the activity.
      mActivity.loadLayers();
      msg = this.obtainMessage(type, arg1, arg2);
      sendMessage(msg);
    } else if (type == SET_TIMER) {
      int duration = arg1;
      // arg1 is a delay in milliseconds. A value of 0 signals expiry at once on the calling
      // thread, and any other value schedules a one-shot EarthTimerTask on mEarthTimer; a negative
      // value makes Timer.schedule throw IllegalArgumentException.
      if (duration == 0) {
        mView.notifyTimerExpired();
      } else {
        mEarthTimer.schedule(new EarthTimerTask(), duration);
      }
    } else if (type == ON_SELECTION) {
      // selection callback on user touch
      // compute the centroid of the feature names and pop a list popup on it
      int selection = arg1;
      String[] list = Util.earthCore.getFeatureTextNames(selection);
      // No names means nothing was hit, so the method returns before vibrating or requesting a
      // frame.
      if (list == null || list.length == 0) {
        return;
      }
      // Vibrates once for any non-empty hit, before choosing between a single popup and a list.
      Vibrator v = (Vibrator) mView.getContext().getSystemService(Context.VIBRATOR_SERVICE);
      v.vibrate(VIBRATE_TIME);
      if (list.length == 1) {
        // lets assume we get only a unique name here
        String value = list[0];
        // An empty single name shows nothing, though the frame update below is still requested.
        if (value.length() > 0) {
          String title = Util.earthCore.getFeatureName(selection, 0);
          String baseUrl = Util.earthCore.getFeaturePath(selection, 0);
          double[] xy = Util.earthCore.getFeatureXY(selection, 0);
          boolean full = Util.earthCore.getFeatureFullscreen(selection, 0);

          onShowFeature(title, value, baseUrl, xy[0], xy[1], selection, full);
        }
      } else {
        // more than one icon selected
        // iterate and compute the centroid
        double[] sum = new double[2];
        // Centroid example: features at (10, 20) and (30, 40) sum to (40, 60), which divided by 2
        // places the list at (20, 30).
        sum[0] = 0;
        sum[1] = 0;
        for (int i = 0; i < list.length; ++i) {
          double[] xy = Util.earthCore.getFeatureXY(selection, i);
          sum[0] += xy[0];
          sum[1] += xy[1];
        }

        onShowListFeatures(list, selection, sum[0] / list.length,
            sum[1] / list.length);

      }
      // Requested after every non-empty selection so the view redraws.
      mView.onFrameUpdateRequest();

    } else {

      msg = this.obtainMessage(type, arg1, arg2);

      sendMessage(msg);
    }
  }

  public void onToastMsg(int id, int type){
    // Packed as {id, type} to match how the TOAST_MSG case unpacks it.
    int[] msgInfo = new int[]{id, type};
    Message msg = this.obtainMessage(TOAST_MSG, msgInfo);
    sendMessage(msg);
  }

  public void onEnableStreetView(double[] latLng, StreetViewCallback callback) {
    // The lookup runs on the calling thread; no panorama is passed on as STREETVIEW_NO_RESULT.
    String uri = Util.getStreetViewUri(latLng);
    // The callback may be null, in which case handleMessage substitutes the activity. A missing
    // URI is still posted, as the no-result constant, so a callback is notified even when no URI
    // is found.
    Message msg = this.obtainMessage(ENABLE_STREETVIEW, callback);
    msg.getData().putString(STREETVIEW_CALLBACK_KEY,
        uri != null ? uri : Constant.STREETVIEW_NO_RESULT);
    sendMessage(msg);
  }

  public void onGoStreetView(double[] latLng) {
    String uri = Util.getStreetViewUri(latLng);
    // A null URI means no Street View is available at this point.
    if (uri != null) {
      Message msg = this.obtainMessage(GO_STREETVIEW, uri);
      sendMessage(msg);
    } else {
      // The toast is queued through onToastMsg instead of being shown here, so it is created on
      // the Handler's thread.
      onToastMsg(R.string.msg_no_street_view, Toast.LENGTH_SHORT);
    }
  }

  public void onLayerListReady(LayerAdapter adapter) {
    // The adapter is refreshed later by notifyDataSetChanged in handleMessage, on the Handler's
    // thread.
    Message msg = this.obtainMessage(LAYERS_LIST_READY, adapter);
    sendMessage(msg);
  }

  public void onShowKmlIcon(KmlIcon icon, FeatureListAdapter adapter, int index) {
    // Both overloads post the same SHOW_ICON code; the struct constructor they call records which
    // target receives the icon.
    ShowIconStruct show_icon = new ShowIconStruct(adapter, icon, index);
    final Message msg = this.obtainMessage(SHOW_ICON, show_icon);
    sendMessage(msg);
  }

  public void onShowKmlIcon(KmlIcon icon, EarthCore.FeatureIconListener listener, int index) {
    ShowIconStruct show_icon = new ShowIconStruct(listener, icon, index);
    final Message msg = this.obtainMessage(SHOW_ICON, show_icon);
    sendMessage(msg);
  }

  /**
   *  Display the feature popup window
   *
   */
  public void onShowFeature(String title, String content, String baseUrl, double x, double y, int selection, boolean full_screen) {
    // The content goes in obj and the rest in the message's Bundle, under the keys the
    // SHOW_FEATURE case reads back.
    Message msg = this.obtainMessage(SHOW_FEATURE, content);
    msg.getData().putString(Constant.TITLE_Key, title);
    msg.getData().putString(Constant.URL_BASE_Key, baseUrl);
    msg.getData().putDouble(Constant.SCREEN_X_Key, x);
    msg.getData().putDouble(Constant.SCREEN_Y_Key, y);
    msg.getData().putInt(Constant.Selection_Key, selection);
    msg.getData().putBoolean(Constant.FULLSCREEN_Key, full_screen);
    sendMessage(msg);
  }

  public void onShowNativeError(String param, int errCode) {
    // param may be null; the SHOW_NATIVE_ERROR case treats null as empty text.
    Message msg = this.obtainMessage(SHOW_NATIVE_ERROR, param);
    msg.getData().putInt(Constant.ERROR_CODE_Key, errCode);
    sendMessage(msg);
  }

  public void onShowAlertDialog(String message) {
    Message msg = this.obtainMessage(SHOW_ALERT_DIALOG, message);
    sendMessage(msg);
  }


  public void onFilmItemsChanged(FilmstripItem items[]) {
    // Unlike the neighbouring methods, this calls the filmstrip directly on the caller's thread
    // without posting a message.
    mActivity.getFilmStrip().onItemsChanged(items);
  }

  /**
   *  Display the feature list popup window
   *
   */
  public void onShowListFeatures(String[] strings, int selection, double x, double y) {
    // x and y set where the list is placed; onMessage passes the centroid of the selected
    // features.
    Message msg = this.obtainMessage(SHOW_LIST_FEATURES, strings);
    msg.getData().putInt(Constant.Selection_Key, selection);
    msg.getData().putDouble(Constant.SCREEN_X_Key, x);
    msg.getData().putDouble(Constant.SCREEN_Y_Key, y);
    sendMessage(msg);
  }

  /**
   * Set the did you mean title for the search box on the next toggle of layers
   * drawer
   */
  public void onShowDidYouMean(String[] strings) {
    Message msg = this.obtainMessage(SHOW_DID_YOU_MEAN, strings);
    sendMessage(msg);
  }

  public void onHTMLSearchResults(String baseUrl, String htmlText) {
    Message msg = this.obtainMessage(SEARCH_HTML_RESULTS, htmlText);
    msg.getData().putString(Constant.URL_BASE_Key, baseUrl);
    sendMessage(msg);
  }

  public void onSearchSuggestResults(String[] list) {
    Message msg = this.obtainMessage(SEARCH_SUGGEST_RESULTS, list);
    sendMessage(msg);
  }
  
  public void onScreenCapture(Bitmap bitmap) {
    // insertImage stores the bitmap in the media store and returns its URI as text, which is
    // parsed and posted for the activity. A failure that surfaces as a NullPointerException, such
    // as a null string reaching Uri.parse, is logged, and no CAPTURE_SCREEN message is sent.
    try{
      Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(mActivity.getContentResolver(),
                                                              bitmap, "earth.jpg", ""));
      Message msg = this.obtainMessage(CAPTURE_SCREEN, uri);
      sendMessage(msg);
    } catch (NullPointerException exception) {
      // Error handling 
      Logger.e(this, "Failed to capture or save a screen shot. " + exception);
    }
  }

  /**
   * Private forwards called from handleMessage, so they run on the Handler's thread.
   */
  private void onStreetViewEnabled(boolean hasStreetView) {
    mActivity.onStreetViewEnabled(hasStreetView);
  }

  private void onStreetViewVisible(boolean isVisible) {
    mActivity.onStreetViewVisible(isVisible);
  }

  private void onNavStateChanged(int nav_state) {
    mActivity.onNavStateChanged(nav_state);
  }

  /**
   *  Wrap the native call
   */
  private native void nativeInitProxy();

  /**
   * Shows a string resource as a short toast after TOAST_DELAY. Each call cancels any pending
   * task, so of several quick requests only the last one appears.
   */
  private synchronized void setToastTimer(final int message) {
    if (mCurrentToastTimerTask != null) {
      mCurrentToastTimerTask.cancel();
    }
    mCurrentToastTimerTask = new TimerTask() {
      @Override
      public void run() {
        // The timer thread hands the toast to the UI thread, then clears the field under the same
        // lock so a later call finds nothing pending.
        mActivity.runOnUiThread(new Runnable() {
          public void run() {
            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
            synchronized (CallbackProxy.this) {
              mCurrentToastTimerTask = null;
            }
          }
        });
      }
    };
    // purge removes cancelled tasks from the timer's queue before the new task is added.
    mToastTimer.purge();
    mToastTimer.schedule(mCurrentToastTimerTask, TOAST_DELAY);
  }

  /**
   * A java.util.TimerTask that calls the native timer firing callback.
   */
  private class EarthTimerTask extends TimerTask {
    /**
     * Runs on mEarthTimer's background thread, so notifyTimerExpired is called from there and not
     * from the UI thread.
     */
    @Override
      public void run() {
      mView.notifyTimerExpired();
    }
  }
}
