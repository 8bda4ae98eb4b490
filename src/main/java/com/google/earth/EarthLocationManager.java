package com.google.earth;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;

/**
 * Location tracking keeps all its state in static fields and one shared listener instance, so init
 * must run before any other method; without a location service, getManager returns null.
 */
public class EarthLocationManager implements LocationListener {

    private static final String TAG = "EarthLocationManager";

    // Handler timeout for single-shot location requests
    private static final long SINGLE_LOCATION_REQUEST_TIMEOUT = 30000;

    private static final long MIN_LOCATION_REFRESH_TIME_MSEC = 1000;
    private static final float MIN_LOCATION_REFRESH_DISTANCE_METER = 3;

    private static EarthLocationManager mManager = null;
    private static LocationManager mLocationManager = null;
    private static Context mContext = null;

    // track if the local listener is enabled for updates
    private static boolean mIsLocalListenerEnabled = false;

    // this is set to true when we make a single-location request
    // upon the first fix, we'll set it back to false and disable global update
    private static boolean mOneLocationRequest = false;
    
    // the most recent good location we've received
    private static Location mLocation = null;
    
    // the string indicating the provider of the most recent location update request
    private static String mRequestedProvider = null;

    // posts the single-location request's timeout, which the first fix or a new request cancels
    private static Handler mTimeoutHandler = null;

    public static EarthLocationManager getManager() {
        return mManager;
    }

    public static void init(Context context) {
        mContext = context;
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (mLocationManager != null) {
            mManager = new EarthLocationManager();
        }
    }

    private EarthLocationManager() {
    }

    /**
     * Returns false and does nothing when there is no location service, or when the location
     * setting helper is available and reports location use switched off.
     */
    public static boolean enableLocationTracking(boolean single_location_request) {
        boolean result = false;
        if (mLocationManager != null &&
            (!GoogleLocationSettingHelper.isAvailable(mContext) ||
             GoogleLocationSettingHelper.getUseLocationForServices(mContext) != 0))
        {
            result = true;
            Util.earthCore.enableMyLocationTracking();
            // get last known location
            Location lastLoc = null;
            String providers[] = {
                LocationManager.GPS_PROVIDER,
                LocationManager.NETWORK_PROVIDER,
                LocationManager.PASSIVE_PROVIDER
            };
            // Takes the first provider with a stored fix in GPS, network, passive order, not the
            // newest one.
            for (int i = 0; i < providers.length; ++i) {
                lastLoc = mLocationManager.getLastKnownLocation(providers[i]);
                if (lastLoc != null) {
                    break;
                }
            }
            // enable location updates
            mIsLocalListenerEnabled = true;

            // Set before requestUpdate, which reads this flag to decide whether to arm the
            // timeout.
            mOneLocationRequest = single_location_request;

            // Only takes effect because the listener flag was set just above; with the flag false
            // the location is dropped.
            updateEarthCoreLocation(lastLoc);

            requestUpdate(LocationManager.GPS_PROVIDER);
        }
        return result;
    }
    
    private static void LOGDEBUG(String msg) {
        boolean isDebugLoggingEnabled = Build.isDebug();
        if (isDebugLoggingEnabled) {
            Logger.e(TAG, "==== DBG ====  " + msg);
        }
    }
    
    private static void requestUpdate(String provider) {
        
        LOGDEBUG("requestUpdate(\"" + provider + "\")");
        
        // For a single request, a timeout posted on the calling thread's looper stops updates and
        // tracking after 30 s. A GPS request falls back once to the network provider; the network
        // request's own timeout does not retry again, which ends the chain.
        if (mOneLocationRequest) {
                
            mRequestedProvider = provider;
            
            // A new request's timeout replaces the one still pending.
            if (mTimeoutHandler != null) {
                mTimeoutHandler.removeCallbacksAndMessages(null);
            }
            mTimeoutHandler = new Handler();
            mTimeoutHandler.postDelayed(new Runnable() {
                public void run() {
                    LOGDEBUG("requestUpdate()... timeout 1: disabling updates etc.");
    
                    if (mIsLocalListenerEnabled) {
                        disableUpdates();
                        mIsLocalListenerEnabled = false;
                    }
    
                    Util.earthCore.disableMyLocationTracking();
                    
                    if (mRequestedProvider == LocationManager.GPS_PROVIDER) {
                        LOGDEBUG("requestUpdate()... timeout 2: retry with WiFi");
                        // The retry's fix must reach the engine, so the listener is on again.
                        mIsLocalListenerEnabled = true;
                        requestUpdate(LocationManager.NETWORK_PROVIDER);
                    }
                }
            }, SINGLE_LOCATION_REQUEST_TIMEOUT);
        }
        
        LOGDEBUG("calling requestLocationUpdates()");
        // Zero time and distance ask for every fix the provider produces.
        mLocationManager.requestLocationUpdates(provider, 0, 0, mManager);
    }

    /**
     * onPause removes updates but leaves the listener flag set, so tracking that was on resumes
     * here, again starting with GPS.
     */
    public static void onResume() {
        if (mLocationManager != null && mIsLocalListenerEnabled) {
            LOGDEBUG("onResume()... calling requestUpdate()");
            requestUpdate(LocationManager.GPS_PROVIDER);
        }
        else {
            LOGDEBUG("onResume()... no update requested");
        }
    }

    public static void onPause() {
        LOGDEBUG("onPause()");
        disableUpdates();
    }

    private static void disableUpdates() {
        if (mLocationManager != null) {
            LOGDEBUG("disableUpdates()");
            mLocationManager.removeUpdates(mManager);
        }
        else {
            LOGDEBUG("disableUpdates()... but couldn't because no location-manager.");
        }
    }
    
    /**
     * Returns 1 / uncertainty radius in metres, which grows with age at 0.5 m/s plus the reported
     * speed. Example: 20 m accuracy, no speed, 10 s old gives 0.5*10 + 20 = 25 m, quality 0.04. A
     * zero radius yields float Infinity, not an exception.
     */
    private static float locationQuality(Location location, long timeInMsec) {
        float ageInSeconds = (float)(timeInMsec - location.getTime()) / 1000.0f;
        float accuracyInMeters;
        float speedInMetersPerSecond;
        
        if (location.hasAccuracy()) {
            accuracyInMeters = location.getAccuracy();
        }
        else {
            // Without a reported accuracy, coarse or unknown providers count as 500 m and all
            // others as 5 m.
            LocationProvider provider = mLocationManager.getProvider(location.getProvider());
            int accuracyLevel = (provider != null) ?
                provider.getAccuracy() : Criteria.ACCURACY_COARSE;
            if (accuracyLevel == Criteria.ACCURACY_COARSE) {
                accuracyInMeters = 500.0f;
            }
            else {
                accuracyInMeters = 5.0f;
            }
        }
        
        if (location.hasSpeed()) {
            speedInMetersPerSecond = location.getSpeed();
        }
        else {
            speedInMetersPerSecond = 0.0f;
        }
        
        float uncertainty = (0.5f + speedInMetersPerSecond) * ageInSeconds + accuracyInMeters;
        
        return 1.0f / uncertainty;
    }
    
    /**
     * Ignores null locations, and all locations while tracking is off or the earth core is absent.
     */
    private static void updateEarthCoreLocation(Location loc) {
        
        if (mIsLocalListenerEnabled && Util.earthCore != null && loc != null) {
            
            if (mLocation == null) {
                // we have no location received before, accept this one
                mLocation = loc;
            }
            else {
                // accept the new location only if it's better than previous one
                long nowInMsec = System.currentTimeMillis();
                if (locationQuality(loc, nowInMsec) > locationQuality(mLocation, nowInMsec)) {
                    mLocation = loc;
                }
            }
            
            // update even if the location was not accepted. This will allow the transition to
            // the new location quickly if previous one is bad.
            Util.earthCore.updateLocation(mLocation);
        }
    }

    public void onLocationChanged(Location loc) {
        
        LOGDEBUG("onLocationChanged() 1:  updating with location: " + loc);
        
        // Must run before the one-shot block clears the listener flag, or the first fix would be
        // dropped.
        updateEarthCoreLocation(loc);

        if (mOneLocationRequest) {
            
            LOGDEBUG("onLocationChanged() 2:  one-shot only; disabling future updates");
            
            // now disable any future updates, and the timeout that would retry
            mTimeoutHandler.removeCallbacksAndMessages(null);
            mOneLocationRequest = false;
            mIsLocalListenerEnabled = false;
            disableUpdates();
            Util.earthCore.disableMyLocationTracking();
        }
    }

    public void onProviderDisabled(String provider) {
        // do nothing
    }

    public void onProviderEnabled(String provider) {
        // do nothing
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
        // do nothing
    }
}
