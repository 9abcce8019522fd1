package org.osgi.service.event;

import com.zalnoren.mbs.services.eventadmin.EventPrivate;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedExceptionAction;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Map;

import org.osgi.framework.Filter;

/**
 * An event.
 *
 */

public class Event {
    /**
     * Holds the topic and properties; reached from outside this package only through
     * EventAccessImpl.
     */
    EventPrivate eventPrivate;

    static Class eventAccessClass = null;

    /**
     * this class contructor only initialize access to event implementation.
     */
    static {
        try {
            // With a security manager, setAccessible needs privileges, so the setup runs in a
            // privileged block.
            if (System.getSecurityManager() == null) {
                init();
            } else {
                AccessController.doPrivileged(new PrivilegedExceptionAction() {
                    public Object run() throws Exception {
                        init();
                        return null;
                    }
                });
            }
        } catch (Exception exc) {
            // A failure here is only logged; events still work but EventAccess.getEventPrivate
            // then returns null.
            exc.printStackTrace();
            // Not possibly to define event implementation access
        }
    }

    static void init() throws Exception {
        // The class is loaded by name, not imported, and a field set earlier is reused.
        eventAccessClass = eventAccessClass == null ? loadClass("com.zalnoren.mbs.services.eventadmin.access.EventAccess")
                : eventAccessClass;
        Field eventaccess = eventAccessClass.getDeclaredField("eventAccess");
        if (eventaccess != null) {
            eventaccess.setAccessible(true);
            // Installs the accessor into the static field of EventAccess, which has no setter.
            eventaccess.set(null, new EventAccessImpl());
        }
    }

    /**
     * Creates an Event with the topic and properties specified.
     *
     * @param topic is the topic of the event.
     * @param properties are event's private attributes.
     * @throws IllegalArgumentException if the topic is invalid.
     *
     * @see EventPrivate
     */
    @SuppressWarnings({"unchecked"})
    public Event(String topic, Map properties) {
        eventPrivate = new EventPrivate(topic, properties);
    }

    /**
     * Creates an Event with the topic and properties specified.
     *
     * @param topic the topic of the Event.
     * @param properties event attributes.
     * @throws IllegalArgumentException if the topic is invalid.
     *
     * @see EventPrivate
     */
    public Event(String topic, Dictionary properties) {
        eventPrivate = new EventPrivate(topic, properties);
    }

    /**
     *
     * Retrieves a event property value.
     *
     * @param name the name of the parameter to be retrieved.
     *
     * @return parameter with the selected name or returns null
     * if there is no parameter with this name.
     */
    public final Object getProperty(String name) {
        return eventPrivate.getProperties().get(name);
    }

    /**
     *
     * Selects event parameters names.
     *
     * @return array of names of the parameters of this Event.
     */
    public final String[] getPropertyNames() {
        Dictionary props = eventPrivate.getProperties();
        String[] names = new String[props.size()];
        Enumeration keys = props.keys();
        int i = 0;
        while (keys.hasMoreElements()) {
            // The cast holds because EventProperties accepts only String keys.
            names[i] = (String) keys.nextElement();
            i++;
        }
        return names;
    }

    /**
     * Select event topic.
     *
     * @return the topic of the Event.
     */
    public final String getTopic() {
        return eventPrivate.getTopic();
    }

    /**
     * Select event final visibility according to the supplied filter.
     *
     * @param filter the filter to test event properties.
     *
     * @return true if the Event's properties match the filter,
     * false otherwise.
     *
     * @see org.osgi.framework.Filter
     */
    public final boolean matches(Filter filter) {
        // Uses matchCase, so property names in the filter are matched with case taken into
        // account.
        return filter.matchCase(eventPrivate.getProperties());
    }

    /**
     * Events' equality tuning.
     *
     * @param object is the membership object to be checked.
     *
     * @return true if the events are equal. false otherwise.
     */
    public boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof Event)) return false;
        Event event = (Event) object;
        // Topics are compared by value, but properties are compared by the identity rule of the
        // helper below.
        return this.eventPrivate.getTopic().equals(event.eventPrivate.getTopic()) &&
                equals(this.eventPrivate.getProperties(), event.eventPrivate.getProperties());
    }

    /**
     * Event's hash code peculiarity.
     *
     * @return int as hash code of the event.
     */
    public int hashCode() {
        int h = 17 * 31;
        h += eventPrivate.getTopic().hashCode();
        // Consistent with equals only when equal events hold the same value objects, because the
        // property hash is value based.
        h = 31 * h + eventPrivate.getProperties().hashCode();
        return h;
    }

    /**
     * Provides valued string form of the event's representation.
     *
     * @return string containing the class name and the topic of the current event.
     */
    public String toString() {
        return getClass().getName() + " [topic=" + eventPrivate.getTopic() + "]";
    }

    /**
     * Events' easy comparison; values are compared by identity.
     *
     * @param t1 is the first dictionary to be checked.
     * @param t2 is the second dictionary to be checked.
     *
     * @return true if the two dictionary objects are equal. false if they are not equal.
     */
    private boolean equals(Dictionary t1, Dictionary t2) {
        if (t1.size() != t2.size()) return false;
        Enumeration keys = t1.keys();
        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            // Values are compared with !=, so two events with equal but distinct values are
            // unequal; a key missing from t2 matches only a null value.
            if (t1.get(key) != t2.get(key)) return false;
        }
        return true;
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Rethrown as an Error so the static block cannot swallow it as an Exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
