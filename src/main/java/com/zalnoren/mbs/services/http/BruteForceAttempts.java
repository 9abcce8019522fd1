package com.zalnoren.mbs.services.http;

import com.zalnoren.util.time.Time;

import java.util.HashMap;
import java.util.Map;

/**
 * Brute force attacks protection implementation class.
 */
public class BruteForceAttempts {
    /**
     * One shared record per user name, with no synchronization and no expiry; records stay until
     * remove is called.
     */
    private static final Map attempts = new HashMap();
    private long time; // time stamp of the last login attempt (in msecs)
    /**
     * Number of the allowed attempts with no delay.
     */
    private static final int NO_DELAY = Integer.getInteger("mbs.http.bruteforce.no_of_attempts_wo_delay", 3); //$NON-NLS-1$
    /**
     * Factor for multiplying the previous delay time.
     */
    private static final int DELAY_FACTOR = Integer.getInteger("mbs.http.bruteforce.invalid_attempt_delay_factor", 2); //$NON-NLS-1$
    /**
     * The duration of the first delay (once after NO_DELAY failed attempts)
     */
    private static final int INIT_DELAY = Integer.getInteger("mbs.http.bruteforce.invalid_attempt_delay_time", 1); //$NON-NLS-1$
    /**
     * The time to wait if the next login attempt is in the range
     * ]time; time + toWait]
     */
    private long toWait = 0;
    /**
     * Each failure after the limit doubles this by default, up to Integer.MAX_VALUE: with the defaults of 3, 2 and 1, the
     * third failure waits 1 s, the fourth 2 s and the fifth 4 s.
     */
    int toWaitSecs = 0;
    /**
     * number of failed attempts for the user
     */
    private int count;

    /**
     * get current status (number of failed attempts & timestamp) for user
     * @param user The user to get the status fot
     * @return BruteForceAttempts instance or null if status not found
     */
    public static BruteForceAttempts get(String user) {
        return (BruteForceAttempts) (null == user ? null : attempts.get(user));
    }

    /**
     * remove current status (if any) for user
     * @param user The user for which the status to delete
     * @return true if status was removed, false if no status was found for the user or the user was null
     */
    public static boolean remove(String user) {
        return null == user ? false : attempts.remove(user) != null;
    }

    /**
     * create a new brute force status for the user
     * @param user User to create status for
     * @return new BruteForceAttempts instance for the user
     */
    public static BruteForceAttempts create(String user) {
        return new BruteForceAttempts(user);
    }

    BruteForceAttempts(String user) {
        attempts.put(user, this);
    }

    /**
     * Checks for allowance to make another authentication procedure.
     * If the NO_DELAY number of unsuccessful attempts has been taken place,
     * the next attempt is not approved during an interval with increasing time
     * (multiplied by DELAY_FACTOR each time)
     * @return the delay time duration. If less than 1 sec is calculated, returns 1 sec.
     * Otherwise the result is in seconds. 0 means no delay and the request is allowed
     */
    public int shouldBlock() {
        // check if allowed the NO_DELAY unsuccessful attempts
        if (count < NO_DELAY) {
            // Before NO_DELAY failures no timestamp has been set, so the time check below would be
            // meaningless.
            return 0;
        }
        // check for the unsuccessful request not later than the current interval
        long remaining = (time + toWait) - Time.getTick();
        // Once the window has passed, one attempt is allowed, but the count is kept, so the next
        // failure waits even longer.
        if (remaining <= 0) {
            // approve the request
            return 0;
        }
        // Whole seconds are truncated, so 1999 ms remaining gives 1 and 500 ms gives 0, which is
        // raised to 1 below.
        int r_secs = (int) (remaining / 1000);
        // declare delay at least 1 second if necessary
        if (r_secs > 0) {
            return r_secs;
        }
        return 1;
    }

    /**
     * Updates the timestamp of the failed attempt and the attempt count
     * @return the delay in seconds after this failed attempt, 0 if no delay applies.
     *
     */
    public int fail() {
        // increase the number of the unsuccessful attempts
        count++;
        // The time is recorded only once the limit is reached, so the early failures leave time at
        // 0.
        if (count < NO_DELAY) {
            return 0;
        }
        // set the prolongation interval and the time stamp of the failed attempts
        time = Time.getTick();
        // if the initial allowed number of attempts reached, introduce initial delay tolerance
        toWaitSecs = (count == NO_DELAY) ? INIT_DELAY : (int) Math.min((long) toWaitSecs * DELAY_FACTOR, Integer.MAX_VALUE);
        toWait = toWaitSecs * 1000L;
        return toWaitSecs;
    }
}// End BruteForceAttempts
