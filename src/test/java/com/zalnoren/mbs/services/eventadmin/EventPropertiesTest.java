package com.zalnoren.mbs.services.eventadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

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
        try {
            props.put(1, "y");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        Map bad = new LinkedHashMap();
        bad.put("b", "y");
        bad.put(2, "z");
        try {
            props.putAll(bad);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        for (Runnable change : new Runnable[] {() -> props.keySet().clear(), () -> props.values().clear(), () -> props.entrySet().clear()}) {
            try {
                change.run();
                fail();
            } catch (UnsupportedOperationException expected) {
            }
        }
        assertEquals(1, props.size());
    }

    @Test
    public void lockedPropertiesRefuseEveryChangeAndCloneIsUnlocked() {
        EventProperties props = new EventProperties();
        props.put("a", "x");
        EventAccess.getEventPrivate(new Event("a/b", (Map) props)).lock();
        for (Runnable change : new Runnable[] {() -> props.put("b", "y"), () -> props.put(1, "y"), () -> props.remove("a"),
                props::clear, () -> props.putAll(Collections.singletonMap("b", "y"))}) {
            try {
                change.run();
                fail();
            } catch (IllegalStateException expected) {
            }
        }
        assertEquals(2, props.size());
        EventProperties copy = (EventProperties) props.clone();
        assertFalse(copy.isLocked());
        assertEquals(props, copy);
        copy.put("b", "y");
        assertEquals(3, copy.size());
    }
}
