/*
 * Checks how BruteForceAttempts turns repeated failures into delays and blocks, and that records
 * are kept per user in a static registry until removed.
 */
package com.zalnoren.mbs.services.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BruteForceAttemptsTest {

    @Test
    public void delayGrowsAfterTheAllowedFailuresAndEndsWithTheWindow() throws Exception {
        BruteForceAttempts attempts = BruteForceAttempts.create("grow");
        // The first two failures give no delay and no block.
        for (int i = 0; i < 2; i++) {
            assertEquals(0, attempts.fail());
            assertEquals(0, attempts.shouldBlock());
        }
        assertEquals(1, attempts.fail());
        assertTrue(attempts.shouldBlock() > 0);
        // Waiting past the 1 s delay ends the block.
        Thread.sleep(1100);
        assertEquals(0, attempts.shouldBlock());
        // The failure count survives the ended window, and the delay doubles from 1 to 2 to 4.
        assertEquals(2, attempts.fail());
        assertEquals(4, attempts.fail());
        assertTrue(attempts.shouldBlock() > 0);
        // After 45 failures in all the block still holds, so large counts keep giving a positive
        // delay.
        for (int i = 0; i < 40; i++) {
            attempts.fail();
            assertTrue(attempts.shouldBlock() > 0);
        }
        // The registry is static, so the record is removed to keep it out of other tests.
        BruteForceAttempts.remove("grow");
    }

    @Test
    public void statusIsKeptPerUserUntilRemoved() {
        BruteForceAttempts attempts = BruteForceAttempts.create("known");
        assertSame(attempts, BruteForceAttempts.get("known"));
        assertNull(BruteForceAttempts.get("unknown"));
        // A null user gives null from get and false from remove, not an exception.
        assertNull(BruteForceAttempts.get(null));
        assertTrue(BruteForceAttempts.remove("known"));
        assertNull(BruteForceAttempts.get("known"));
        assertFalse(BruteForceAttempts.remove("unknown"));
        assertFalse(BruteForceAttempts.remove(null));
    }
}
