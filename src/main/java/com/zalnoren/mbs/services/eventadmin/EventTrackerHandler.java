package com.zalnoren.mbs.services.eventadmin;

import org.osgi.service.event.EventHandler;

/**
 * offers functionality for sending events that are sent prior to the registration of the service so that a service that
 * registers as EventHandler may be informed of previous events of a certain type (topic).
 */
public interface EventTrackerHandler {

    /**
     * Provides the type of the tracker (under what topics the events for this tracker are sent).
     *
     * @return type of tracker eg. the topic part of the filter of the tracker
     *         service property if specified or component name from xml space otherwise
     */
    public String getType();

    /**
     * sends events with given topic that are sent prior to the EventHandler registration.
     *
     * @param topic the topic of the sent events
     * @param sender the the EventHandler service that can be used to send the events.
     */
    public void sendInitialEvents(String topic, EventHandler sender);
}
