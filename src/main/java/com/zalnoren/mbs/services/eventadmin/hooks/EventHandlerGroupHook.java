package com.zalnoren.mbs.services.eventadmin.hooks;

import org.osgi.framework.ServiceReference;

/**
 * This interface is used by the Event Admin Service to associate a service
 * implementing the org.osgi.service.event.EventHandler interface to an
 * EventHandler group. The EventHandler groups are ordered by priority so the
 * Event Admin Service can keep a processing order of the grups.
 */
public interface EventHandlerGroupHook {

    /**
     * Returns the name of the group to which an EventHandler service belongs.
     *
     * @param handlerRef reference to the registered EventHandler service.
     * @return group to which the registered service belongs.
     */
    public String getHandlerGroup(ServiceReference handlerRef);

    /**
     * Returns the priority of the handler group with the specified name.
     * The name of the group must be one of the names obtained through the
     * EventHandlerGroupHook.getHandlerGroup method.
     * Handlers with higher priority are executed before all handlers with
     * lower priority.
     *
     * @param handlerGroup name of the handler group for which to return the
     * priority.
     * @return priority of the specified handler group.
     */
    public int getGroupPriority(String handlerGroup);

}
