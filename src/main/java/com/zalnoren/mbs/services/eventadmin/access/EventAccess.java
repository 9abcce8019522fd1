package com.zalnoren.mbs.services.eventadmin.access;

import com.zalnoren.mbs.services.eventadmin.EventPrivate;

import org.osgi.service.event.Event;

/**
 * This class gives the access to events.
 */
public class EventAccess {
    /**
     * defines event access; set reflectively by the Event class.
     */
    static EventAccessI eventAccess = null;

    /**
     * Events access implementation.
     *
     * @param e is the event to be accessed.
     * @return the event's private data, or null if no access is installed.
     */
    public static EventPrivate getEventPrivate(Event e) {
        // Null until the Event class has run its static setup and installed an accessor.
        return eventAccess == null ? null : eventAccess.getEventPrivate(e);
    }
}
