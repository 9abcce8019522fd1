/*
 * Tests Event on several points: reading properties from a Map or a Dictionary, topic checks,
 * which keys are taken in, and whether the caller's set is copied or adopted. It also covers case
 * in filter matching and equality.
 */
package org.osgi.service.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zalnoren.mbs.services.eventadmin.EventProperties;

import java.util.Arrays;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;

import org.junit.Test;
import org.osgi.framework.FrameworkUtil;

public class EventTest {

    /**
     * Raw HashMap with one entry, so tests can pass non-String keys.
     */
    private static Map map(Object key, Object value) {
        Map map = new HashMap();
        map.put(key, value);
        return map;
    }

    @Test
    public void eventFromMapOrDictionaryIsRead() {
        Dictionary dict = new Hashtable();
        dict.put("user", "alice");
        for (Event e : new Event[] {new Event("mbs/login", map("user", "alice")), new Event("mbs/login", dict)}) {
            assertEquals("mbs/login", e.getTopic());
            assertEquals("alice", e.getProperty("user"));
            // Besides the given properties, each event here holds its topic under "event.topics".
            assertEquals("mbs/login", e.getProperty("event.topics"));
            assertEquals(new HashSet(Arrays.asList("user", "event.topics")), new HashSet(Arrays.asList(e.getPropertyNames())));
            assertEquals("org.osgi.service.event.Event [topic=mbs/login]", e.toString());
        }
    }

    @Test
    public void topicIsValidated() {
        assertEquals("a/b", new Event("a/b", (Map) null).getTopic());
        assertEquals("A_b-1", new Event("A_b-1", (Map) null).getTopic());
        // Rejected: an empty topic, a leading or trailing slash, an empty segment and a dot.
        for (String bad : new String[] {"", "/a", "a/", "a//b", "a.b"}) {
            assertThrows(bad, IllegalArgumentException.class, () -> new Event(bad, (Map) null));
        }
        // A null topic fails with NullPointerException rather than IllegalArgumentException.
        assertThrows(NullPointerException.class, () -> new Event(null, (Map) null));
    }

    @Test
    public void propertiesAreTakenInWithStringKeysOnly() {
        Map map = map(1, "x");
        map.put("event.topics", "other");
        Dictionary dict = new Hashtable();
        dict.put(1, "x");
        dict.put("user", "alice");
        Event fromMap = new Event("a/b", map);
        // The key 1 is dropped and the caller's "event.topics" is overwritten with the topic,
        // leaving one name.
        assertEquals(Arrays.asList("event.topics"), Arrays.asList(fromMap.getPropertyNames()));
        assertEquals("a/b", fromMap.getProperty("event.topics"));
        // From the Dictionary come "user" plus "event.topics", with the key 1 dropped.
        assertEquals(2, new Event("a/b", dict).getPropertyNames().length);
        // A null Map or Dictionary still yields the "event.topics" entry.
        assertEquals(1, new Event("a/b", (Map) null).getPropertyNames().length);
        assertEquals(1, new Event("a/b", (Dictionary) null).getPropertyNames().length);

        EventProperties adopted = new EventProperties();
        Event withAdopted = new Event("a/b", (Dictionary) adopted);
        Event withCopy = new Event("a/b", dict);
        // An EventProperties passed in is adopted, so a later put shows in the event, while the
        // Hashtable was copied when its event was built.
        adopted.put("later", "y");
        dict.put("later", "y");
        assertEquals("y", withAdopted.getProperty("later"));
        assertEquals(null, withCopy.getProperty("later"));
    }

    @Test
    public void matchesTakesCaseIntoAccount() throws Exception {
        Event e = new Event("a/b", map("User", "alice"));
        assertTrue(e.matches(FrameworkUtil.createFilter("(User=alice)")));
        // Filter attribute names are matched with case, so "user" does not find "User".
        assertFalse(e.matches(FrameworkUtil.createFilter("(user=alice)")));
    }

    @Test
    public void equalEventsHoldTheSameValueObjects() {
        String value = "alice";
        Event e = new Event("a/b", map("user", value));
        Event same = new Event("a/b", map("user", value));
        assertEquals(e, same);
        assertEquals(e.hashCode(), same.hashCode());
        // Equality needs the very same value objects, so an equal but distinct String makes the
        // events differ.
        assertNotEquals(e, new Event("a/b", map("user", new String(value))));
        assertNotEquals(e, new Event("a/c", map("user", value)));
    }
}
