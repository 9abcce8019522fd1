package com.zalnoren.mbs.services.eventadmin.access;

import com.zalnoren.mbs.services.eventadmin.EventPrivate;

import org.osgi.service.event.Event;

/**
 * Implemented inside the event package so that the package private event data can be handed out.
 */
public interface EventAccessI {
    /**
     * Event access implementation.
     *
     * @param e is the event to be accessed.
     * @return the event's private data.
     */
    public EventPrivate getEventPrivate(Event e);
}
