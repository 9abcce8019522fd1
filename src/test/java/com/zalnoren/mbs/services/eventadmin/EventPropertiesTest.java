/*
 * Checks that EventProperties takes only String keys and offers read-only views, and that once an
 * event holding it is locked it refuses every change while a clone starts unlocked.
 */
package com.zalnoren.mbs.services.eventadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.zalnoren.mbs.services.eventadmin.access.EventAccess;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.osgi.service.event.Event;

public class EventPropertiesTest {

    @Test
    public void onlyStringKeysAndReadOnlyViews() {
        EventProperties props = new EventProperties();
        props.put("a", "x");
        assertThrows(IllegalArgumentException.class, () -> props.put(1, "y"));
        Map bad = new LinkedHashMap();
        bad.put("b", "y");
        bad.put(2, "z");
        // bad holds "b" before the key 2, yet the whole putAll is refused.
        assertThrows(IllegalArgumentException.class, () -> props.putAll(bad));
        assertThrows(UnsupportedOperationException.class, () -> props.keySet().clear());
        assertThrows(UnsupportedOperationException.class, () -> props.values().clear());
        assertThrows(UnsupportedOperationException.class, () -> props.entrySet().clear());
        // Size 1 shows that neither refused call added anything, not even "b".
        assertEquals(1, props.size());
    }

    @Test
    public void lockedPropertiesRefuseEveryChangeAndCloneIsUnlocked() {
        EventProperties props = new EventProperties();
        props.put("a", "x");
        // The event takes props itself rather than a copy, so locking the event's data locks
        // props.
        EventAccess.getEventPrivate(new Event("a/b", (Map) props)).lock();
        assertThrows(IllegalStateException.class, () -> props.put("b", "y"));
        // A non-String key also gets IllegalStateException, so the lock is checked before the key
        // type.
        assertThrows(IllegalStateException.class, () -> props.put(1, "y"));
        assertThrows(IllegalStateException.class, () -> props.remove("a"));
        assertThrows(IllegalStateException.class, props::clear);
        assertThrows(IllegalStateException.class, () -> props.putAll(Collections.singletonMap("b", "y")));
        // The 2 entries are "a" and the "event.topics" entry the event added when it was built.
        assertEquals(2, props.size());
        EventProperties copy = (EventProperties) props.clone();
        assertFalse(copy.isLocked());
        assertEquals(props, copy);
        copy.put("b", "y");
        assertEquals(3, copy.size());
    }
}
