package com.zalnoren.mbs.services.eventadmin.hooks;

import com.zalnoren.mbs.services.eventadmin.EventPrivate;

import org.osgi.framework.ServiceReference;

/**
 * This interface is used by the Event Admin Service to filter events before
 * they are delivered to EventHandler services in order to form the event
 * distribution list.
 */
public interface EventHook {

    /**
     * Filters events before their delivery.
     *
     * @param event event which will be delivered to EventHandler.
     * @param handlersRefs references to EventHandler services to which the
     * event will be delivered.
     */
    public void processEvent(EventPrivate event, ServiceReference[] handlersRefs);

}
