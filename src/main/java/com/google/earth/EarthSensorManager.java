/*
 * Turns raw accelerometer and magnetic-field readings into heading, tilt and roll angles for the
 * Earth engine while sensors are enabled in the preferences. onResume registers one listener for
 * three sensor types and onPause unregisters it, with mIsListenerEnabled tracking which state is
 * current. Each event stores its sensor's latest values. Once both accelerometer and magnetic
 * readings exist, every later event rebuilds the rotation matrix, derives three angles and remaps
 * them through fixed tables chosen by screen rotation and which way the device faces. The angles
 * are wrapped into range before they are passed on with the event's accuracy and timestamp.
 */
package com.google.earth;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.WindowManager;

public class EarthSensorManager {

    /**
     * Guards against registering twice and makes the listener ignore events that arrive after
     * onPause.
     */
    private boolean mIsListenerEnabled = false;

    private float[] mMagneticField = new float[3];
    private float[] mAccelerations = new float[3];
    private float[] mOrientationAngles = new float[3];
    /**
     * Both flags must be true before any angles are computed, so nothing is sent until each of the
     * two sensors has reported at least once.
     */
    private boolean mHasMagneticField = false;
    private boolean mHasAccelerations = false;

    // Buffers for rotation matrix calculations
    private float[] mRotationMatrix = new float[16];
    private float[] mInclinationMatrix = new float[16];
    private float[] mAcc = new float[3];
    private float[] mMag = new float[3];
    private float[] mOrient = new float[3];

    // These matrices define transformations from compass and tilt
    // measurements in phone coordinates to ones that agree with the
    // Earth viewer world coordinates.
    private final double[][][] mHeadXform = {
        {{1.0, 0.0, 0.0, 0.0}, {1.0, 0.0, 0.0, 90.0}, {1.0, 0.0, 0.0, 180.0}, {1.0, 0.0, 0.0, -90.0}},
        {{1.0, 0.0, 0.0, 180.0}, {1.0, 0.0, 0.0, 90.0}, {1.0, 0.0, 0.0, 180.0}, {1.0, 0.0, 0.0, -90.0}},
    };
    /**
     * Each table is indexed by above/below horizon (0 or 1) and then by display rotation (0 to 3).
     * Each row holds coefficients for heading, tilt and roll plus an added offset in degrees. For
     * example, above the horizon at rotation 1 the heading row gives h + 90.
     */
    private final double[][][] mTiltXform = {
        {{0.0, -1.0, 0.0, 0.0}, {0.0, 0.0, -1.0, 0.0}, {0.0, 1.0, 0.0, 0.0}, {0.0, 0.0, 1.0, 0.0}},
        {{0.0, 1.0, 0.0, 180.0}, {0.0, 0.0, -1.0, 0.0}, {0.0, -1.0, 0.0, 180.0}, {0.0, 0.0, 1.0, 0.0}},
    };
    private final double[][][] mRollXform = {
        {{0.0, 0.0, 1.0, 0.0}, {0.0, -1.0, 0.0, 0.0}, {0.0, 0.0, -1.0, 0.0}, {0.0, 1.0, 0.0, 0.0}},
        {{0.0, 0.0, -1.0, 180.0}, {0.0, -1.0, 0.0, 0.0}, {0.0, 0.0, 1.0, 180.0}, {0.0, 1.0, 0.0, 0.0}},
    };

    private Context mContext = null;
    private SensorManager mSensorManager = null;
    private Display mDisplay = null;

    public EarthSensorManager(Context context) {
        mContext = context;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mDisplay = windowManager.getDefaultDisplay();
    }

    private final SensorEventListener mListener = new SensorEventListener() {

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent event) {

            // Events are dropped while disabled or before the engine exists, so no stale updates
            // reach it.
            if (mIsListenerEnabled && Util.earthCore != null) {

                switch (event.sensor.getType()) {
                    case Sensor.TYPE_ACCELEROMETER:
                        mAccelerations[0] = event.values[0];
                        mAccelerations[1] = event.values[1];
                        mAccelerations[2] = event.values[2];
                        mHasAccelerations = true;
                        break;
                    case Sensor.TYPE_MAGNETIC_FIELD:
                        mMagneticField[0] = event.values[0];
                        mMagneticField[1] = event.values[1];
                        mMagneticField[2] = event.values[2];
                        mHasMagneticField = true;
                        break;
                    case Sensor.TYPE_ORIENTATION:
                        mOrientationAngles[0] = event.values[0];
                        mOrientationAngles[1] = event.values[1];
                        mOrientationAngles[2] = event.values[2];
                        break;
                    default:
                        break;
                }

                // Translate sensor data into kml data:
                //
                // kml Heading, kml Tilt, kml Roll, kml Accuracy, kml Time
                //
                if (mHasMagneticField && mHasAccelerations) {
                    // Uses the most recent stored value of each sensor, so a new accelerometer
                    // event is paired with the last magnetic reading and the reverse.
                    SensorManager.getRotationMatrix(mRotationMatrix, mInclinationMatrix, mAccelerations,
                            mMagneticField);

                    SensorManager.getOrientation(mRotationMatrix, mOrient);
                    double h = Math.toDegrees(mOrient[0]);
                    double t = Math.toDegrees(mOrient[1]);
                    double r = Math.toDegrees(mOrient[2]);
                    // A positive z-axis acceleration selects table row 0 and anything else selects
                    // row 1.
                    boolean above_horizon = (mAccelerations[2] > 0);
                    // This value indexes the second dimension of the tables, so it must lie in
                    // 0..3.
                    int rotation = mDisplay.getOrientation();

                    double heading = remapAngleToWindow(h, t, r, mHeadXform, above_horizon, rotation);
                    double tilt = remapAngleToWindow(h, t, r, mTiltXform, above_horizon, rotation);
                    double roll = remapAngleToWindow(h, t, r, mRollXform, above_horizon, rotation);

                    // Update the earth core with new data
                    double accuracy = event.accuracy;
                    double timeStampInNS = event.timestamp;
                    // Only one correction is applied, e.g. h = -100 at rotation 0 above the
                    // horizon gives -100 and then 260.
                    if (heading < 0)
                        heading += 360.0;
                    // Example: below the horizon at rotation 0, tilt = t + 180, so t = 30 gives
                    // 210, which wraps to -150.
                    if (tilt > 180)
                        tilt -= 360;
                    else if (tilt < -180)
                        tilt += 360;
                    if (roll > 180)
                        roll -= 360;
                    else if (roll < -180)
                        roll += 360;
                    // The timestamp is passed in nanoseconds as the event reports it.
                    Util.earthCore.updateOrientation(heading, tilt, roll, accuracy, timeStampInNS);
                }
            }
        }

    };

    // Register the sensor listeners only if the option in the preferences
    // is turned 'on' and the listeners have not been registered already.
    public void onResume() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Sensors stay off unless the preference exists and is true.
        boolean useSensors = pref.getBoolean(Settings.KEY_USE_SENSORS, false);
        if (useSensors && !mIsListenerEnabled) {
            Sensor sensor;

            // Subscribe to orientation readings
            sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            // One listener serves all three sensors and tells their events apart by sensor type.
            mSensorManager.registerListener(mListener, sensor, SensorManager.SENSOR_DELAY_GAME);

            // Subscribe to magnetic field readings
            sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            mSensorManager.registerListener(mListener, sensor, SensorManager.SENSOR_DELAY_GAME);

            // Subscribe to accelerometer readings
            sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mSensorManager.registerListener(mListener, sensor, SensorManager.SENSOR_DELAY_GAME);

            mIsListenerEnabled = true;
        }

    }

    public void onPause() {
        // Prevent the sensorEventListener from running when the activity is no longer in focus:

        if (mIsListenerEnabled) {
            // Unregistering the listener without a sensor removes all three registrations at once.
            mSensorManager.unregisterListener(mListener);
            mIsListenerEnabled = false;
        }
    }

    /**
     * Returns a linear mix of the three angles plus an offset. For example, tilt above the horizon
     * at rotation 0 uses the row {0, -1, 0, 0}, giving -t.
     */
    private static double remapAngleToWindow(double heading, double tilt, double roll, double[][][] xform,
            boolean above_horizon, int orientation) {
        if (above_horizon) {
            return xform[0][orientation][0] * heading + xform[0][orientation][1] * tilt + xform[0][orientation][2] * roll
                    + xform[0][orientation][3];
        }
        else {
            return xform[1][orientation][0] * heading + xform[1][orientation][1] * tilt + xform[1][orientation][2] * roll
                    + xform[1][orientation][3];
        }
    }
}
