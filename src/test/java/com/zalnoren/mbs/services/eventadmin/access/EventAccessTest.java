/*
 * Checks that the EventPrivate of an event exposes its topic and live properties, so a put through
 * it is seen by the event, and that after prepare and lock the properties refuse changes.
 */
package com.zalnoren.mbs.services.eventadmin.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.zalnoren.mbs.services.eventadmin.EventPrivate;

import java.util.Dictionary;
import java.util.Map;

import org.junit.Test;
import org.osgi.service.event.Event;

public class EventAccessTest {

    @Test
    public void eventPrivateIsTheEventsLiveDataAndLocks() {
        Event event = new Event("a/b", (Map) null);
        EventPrivate data = EventAccess.getEventPrivate(event);
        assertEquals("a/b", data.getTopic());
        data.getProperties().put("user", "alice");
        assertEquals("alice", event.getProperty("user"));
        data.prepare();
        data.lock();
        assertThrows(IllegalStateException.class, () -> data.getProperties().put("user", "bob"));
        // A locked property set also cannot be given to a new event, because the constructor
        // raises IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new Event("c/d", (Dictionary) data.getProperties()));
        assertEquals("alice", event.getProperty("user"));
    }
}
