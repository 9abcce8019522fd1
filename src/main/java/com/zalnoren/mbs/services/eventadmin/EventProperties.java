/*
 * Holds event properties as a Dictionary that also works as a Map, storing everything in a HashMap
 * delegate. put and putAll reject non-String keys, while the Map constructor and clone silently
 * drop them. Once lock() is called, every mutator throws IllegalStateException. The keySet, values
 * and entrySet views are unmodifiable wrappers, so writes must go through the checked methods.
 */
package com.zalnoren.mbs.services.eventadmin;

import java.util.Collection;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Internal implementation of Dictionary to hold Event properties.
 * This type does not allow non-String keys to be added.
 * Once locked, any modification throws IllegalStateException.
 * Lock and prepare method access is intended to be used from the friend classes.
 *
 */

public class EventProperties extends Dictionary implements Map, Cloneable {
    // this case is specific for friend classes.
    private boolean locked;
    Map delegate;

    public EventProperties() {
        // The default initial capacity of 5 is passed to the HashMap.
        this(5);
    }

    public EventProperties(int initialCapacity) {
        delegate = new HashMap(initialCapacity);
    }

    public EventProperties(int initialCapacity, float loadFactor) {
        delegate = new HashMap(initialCapacity, loadFactor);
    }

    public EventProperties(Map m) {
        // Sizing to twice the source size keeps early inserts from resizing; for example, 4
        // entries give capacity 8.
        delegate = new HashMap(m.size() * 2);
        Iterator keys = m.keySet().iterator();
        while (keys.hasNext()) {
            Object key = keys.next();
            if (key instanceof String) {
                delegate.put(key, m.get(key));
            }
        }
    }

    /**
     * Locking is one-way, since nothing here clears the flag, and package visibility limits
     * callers to this package.
     */
    void lock() {
        locked = true;
    }

    public boolean isLocked() {
        return locked;
    }

    protected void prepare() {
        // do nothing
    }

    public Object put(Object key, Object value) {
        // The lock is checked before the key type, so a locked object throws IllegalStateException
        // even for a non-String key.
        if (locked) throw new IllegalStateException("Object locked");
        if (!(key instanceof String)) {
            throw new IllegalArgumentException("key must be String!"); //$NON-NLS-1$
        }
        return delegate.put(key, value);
    }

    public Object remove(Object key) {
        if (locked) throw new IllegalStateException("Object locked");
        return delegate.remove(key);
    }

    public void clear() {
        if (locked) throw new IllegalStateException("Object locked");
        delegate.clear();
    }

    public void putAll(Map map) {
        if (locked) throw new IllegalStateException("Object locked");
        // Every key is checked before anything is copied, so a rejected map leaves the delegate
        // unchanged.
        Iterator keys = map.keySet().iterator();
        while (keys.hasNext()) {
            if (!(keys.next() instanceof String)) {
                throw new IllegalArgumentException("All keys must be String!"); //$NON-NLS-1$
            }
        }
        delegate.putAll(map);
    }

    public Collection values() {
        // Wrapping the view stops callers from changing a locked object through it.
        return Collections.unmodifiableCollection(delegate.values());
    }

    public Set keySet() {
        return Collections.unmodifiableSet(delegate.keySet());
    }

    public Set entrySet() {
        return Collections.unmodifiableSet(delegate.entrySet());
    }

    public boolean containsKey(Object key) {
        return delegate.containsKey(key);
    }

    public boolean containsValue(Object value) {
        return delegate.containsValue(value);
    }

    public int size() {
        return delegate.size();
    }

    public boolean isEmpty() {
        return delegate.isEmpty();
    }

    public Enumeration keys() {
        return Collections.enumeration(delegate.keySet());
    }

    public Enumeration elements() {
        return Collections.enumeration(delegate.values());
    }

    public Object get(Object key) {
        return delegate.get(key);
    }

    public Object clone() {
        // The copy starts unlocked and shares the value objects with this one.
        return new EventProperties(delegate);
    }

    public boolean equals(Object o) {
        // The locked flag plays no part in equality.
        return o instanceof EventProperties && delegate.equals(((EventProperties) o).delegate);
    }

    public String toString() {
        return delegate.toString();
    }

    public int hashCode() {
        return delegate.hashCode();
    }
}
