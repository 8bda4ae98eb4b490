package com.google.earth.util;

/**
 * A simple utility class to measure the elapsed time of an operation.
 *
 */
public class StopWatch {

    // The time when the operation being measured started- in milliseconds.
    // Time values are expressed as the difference (in milliseconds) between
    // the current time and midnight, January 1, 1970 UTC.
    private long mStart; 

    /*
     * Constructor. Starts the stop watch upon object instantiation.
     */
    public StopWatch() {
        // Set the start time.
        reset();
    }


    /*
     * Resets the stop watch such that the next call to timeInMilis will return the
     * difference between the current moment and this moment.
     */
    public void reset() {
        // Store the current time.
        mStart = System.currentTimeMillis();
    }


    /*
     * Returns the time elapsed, in milliseconds, since this object was constructed
     * or since the last time reset() was called.
     */
    public long timeInMilis() {
        // Get the current time.
        long end = System.currentTimeMillis();

        // Return the measured time.
        return end - mStart;
    }
}
