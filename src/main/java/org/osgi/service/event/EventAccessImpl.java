package org.osgi.service.event;

import com.zalnoren.mbs.services.eventadmin.EventPrivate;
import com.zalnoren.mbs.services.eventadmin.access.EventAccessI;

/**
 * This is the implementation of the <code>EventAccessI</code> interface.
 * An instance is installed into <code>EventAccess</code> by the Event class
 * so that the private data of an event can be reached from outside this package.
 *
 */
class EventAccessImpl implements EventAccessI {

    /**
     * Gives access to the private data of the event.
     *
     * @param e is the event accessed.
     * @return the event's implemntation.
     *
     * @see EventPrivate
     */
    public EventPrivate getEventPrivate(Event e) {
        // Hands out the live private data, not a copy.
        return e.eventPrivate;
    }
}
