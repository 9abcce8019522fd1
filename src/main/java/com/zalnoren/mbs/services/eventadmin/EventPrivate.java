package com.zalnoren.mbs.services.eventadmin;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Map;

/**
 * This class provides event maneging functionality.
 */
public class EventPrivate {

    /**
     * the properties of the event.
     */
    private EventProperties properties;


    /**
     * the topic of the event.
     */
    private String topic;

    /**
     * Creates the event data with the given topic and a copy of the String keyed properties.
     *
     * @param  topic      event's topic.
     * @param  properties event properties.
     */
    public EventPrivate(String topic, Dictionary properties) {
        // A Dictionary that is already an EventProperties is adopted as is, not copied, so later
        // changes by the caller show through and the topic below is written into it.
        if (properties instanceof EventProperties) {
            this.properties = (EventProperties) properties;
        } else {
            // Other dictionaries are copied key by key, which drops every non-String key.
            this.properties = new EventProperties();
            setProperties(properties);
        }
        // The topic is set last so that it overwrites any "event.topics" entry that came with the
        // properties.
        setTopic(topic);
    }

    @SuppressWarnings({"unchecked"})
    public EventPrivate(String topic, Map properties) {
        if (properties instanceof EventProperties) {
            this.properties = (EventProperties) properties;
        } else {
            // A null map gives an empty property set; otherwise only String keys are copied.
            this.properties = properties != null ? new EventProperties(properties) : new EventProperties();
        }
        setTopic(topic);
    }

    /**
     * Provides event manager functionality.
     *
     * @return event properties manager.
     */
    public Dictionary getProperties() {
        return properties;
    }

    /**
     * Provides topic information.
     *
     * @return event topic.
     */
    public String getTopic() {
        return topic;
    }

    /**
     * Validates topic and performs topic property resetting.
     *
     * @param topic is the new toic.
     */
    protected void setTopic(String topic) {
        validateTopic(topic);
        this.topic = topic;
        // The topic is also kept as a property, so filters and getProperties see it; this fails
        // with IllegalStateException if the adopted properties are locked.
        properties.put("event.topics", topic);
    }

    /**
     * Provides new properties insertion.
     *
     * @param properties are the new dictionary properties.
     */
    protected void setProperties(Dictionary properties) {
        // Guard for the call made before the field is assigned elsewhere, so the copy always has a
        // target.
        if (this.properties == null) {
            this.properties = new EventProperties();
        }
        if (properties != null) {
            Enumeration e = properties.keys();
            while (e.hasMoreElements()) {
                Object key = e.nextElement();
                if (key instanceof String) {
                    Object value = properties.get(key);
                    this.properties.put(key, value);
                }
            }
        }
    }

    public void lock() {
        if (properties != null) {
            properties.lock();
        }
    }

    public void prepare() {
        if (properties != null) {
            properties.prepare();
        }
    }

    /**
     * Topic validation functionality.
     *
     * @param topic is the topic to be validated.
     */
    private void validateTopic(String topic) {
        // A null topic throws NullPointerException here, before any length check.
        char[] chars = topic.toCharArray();
        int length = chars.length;
        if (length == 0) {
            throw new IllegalArgumentException("empty topic");
        }
        for (int i = 0; i < length; i++) {
            char ch = chars[i];
            // A slash may separate tokens but may not lead, trail or repeat: "a/b" passes, while
            // "/a", "a/" and "a//b" fail.
            if (ch == '/') {
                if (i == 0 || i == length - 1 || chars[i - 1] == '/') {
                    throw new IllegalArgumentException("invalid topic: " + topic);
                }
            } else if (!(('a' <= ch && ch <= 'z') || ('A' <= ch && ch <= 'Z') || ('0' <= ch && ch <= '9') || ch == '_' || ch == '-')) {
                throw new IllegalArgumentException("invalid topic: " + topic);
            }
        }
    }
}
