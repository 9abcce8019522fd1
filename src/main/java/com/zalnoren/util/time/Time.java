package com.zalnoren.util.time;

/**
 * This class provides the time source of the services.
 */
public class Time {

    /**
     * Provides the current time.
     *
     * @return the current time in milliseconds.
     */
    public static long getTick() {
        // Wall-clock milliseconds since the epoch, so it moves if the system clock is reset.
        return System.currentTimeMillis();
    }
}
