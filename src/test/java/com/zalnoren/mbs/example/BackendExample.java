/*
 * Builds one event from a Map and one from a Dictionary with the same topic and property, then
 * prints what each reads back, whether a filter matches and whether the two compare equal. It then
 * locks one event's live properties through EventAccess and tries to change them. Finally it
 * records five failed attempts for one user with BruteForceAttempts, then looks the record up and
 * removes it.
 */
package com.zalnoren.mbs.example;

import com.zalnoren.mbs.services.eventadmin.EventPrivate;
import com.zalnoren.mbs.services.eventadmin.access.EventAccess;
import com.zalnoren.mbs.services.http.BruteForceAttempts;

import java.util.Arrays;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.osgi.framework.FrameworkUtil;
import org.osgi.service.event.Event;

/**
 * Uses the library as a caller would and prints what comes back.
 */
public class BackendExample {

    public static void main(String[] args) throws Exception {
        Map map = new HashMap();
        map.put("user", "alice");
        Event fromMap = new Event("mbs/login", map);
        Dictionary dict = new Hashtable();
        dict.put("user", "alice");
        Event fromDict = new Event("mbs/login", dict);
        System.out.println(fromMap + " names=" + Arrays.toString(fromMap.getPropertyNames()) + " user=" + fromMap.getProperty("user"));
        System.out.println(fromDict + " topic=" + fromDict.getTopic() + " names=" + Arrays.toString(fromDict.getPropertyNames()));
        System.out.println("matches (user=alice): " + fromMap.matches(FrameworkUtil.createFilter("(user=alice)")));
        System.out.println("equal events: " + fromMap.equals(fromDict) + ", hash codes equal: " + (fromMap.hashCode() == fromDict.hashCode()));

        EventPrivate data = EventAccess.getEventPrivate(fromMap);
        data.lock();
        try {
            // The properties are locked, so this put raises IllegalStateException, as
            // EventPropertiesTest asserts, and the catch prints its message.
            data.getProperties().put("user", "bob");
        } catch (IllegalStateException e) {
            System.out.println("locked, put refused: " + e.getMessage());
        }

        BruteForceAttempts attempts = BruteForceAttempts.create("alice");
        for (int i = 1; i <= 5; i++) {
            // BruteForceAttemptsTest expects the first two failures to return a delay of 0 and the
            // third a delay of 1.
            System.out.println("failure " + i + ": delay " + attempts.fail() + " s, shouldBlock " + attempts.shouldBlock());
        }
        // create registered the record under "alice", so get returns that same object until
        // remove, which returns true here and leaves get returning null.
        System.out.println("get same: " + (BruteForceAttempts.get("alice") == attempts) + ", removed: " + BruteForceAttempts.remove("alice")
                + ", get after remove: " + BruteForceAttempts.get("alice"));
    }
}
