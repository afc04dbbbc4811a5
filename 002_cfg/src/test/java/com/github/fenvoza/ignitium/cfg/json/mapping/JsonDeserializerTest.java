/*
 * Exercises JsonDeserializer.build, which fills a JsonDeserializable class from a JsonObject
 * either through a constructor or through its fields. The helpers obj and arr build JSON trees
 * from alternating keys and values or from element lists, and list copies any Iterable so it can
 * be compared with List.of. The nested classes configure mapping through Mapped, MappedType and
 * DefaultValues. The tests cover number conversion, nested structures, typed collections that drop
 * mismatched elements, value mappers, defaults for absent members, and the messages of
 * JsonMappingException.
 */
package com.github.fenvoza.ignitium.cfg.json.mapping;

import com.github.fenvoza.ignitium.cfg.json.JsonArray;
import com.github.fenvoza.ignitium.cfg.json.JsonObject;
import com.github.fenvoza.ignitium.cfg.json.mapping.annotation.DefaultValues;
import com.github.fenvoza.ignitium.cfg.json.mapping.annotation.Mapped;
import com.github.fenvoza.ignitium.cfg.json.mapping.annotation.MappedType;
import com.github.fenvoza.ignitium.collection.list.XList;
import com.github.fenvoza.ignitium.collection.map.XMap;
import com.github.fenvoza.ignitium.collection.set.XSet;
import com.github.fenvoza.ignitium.collection.view.XView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class JsonDeserializerTest {
    /**
     * Keys and values alternate, so obj("a", 1, "b", 2) gives {"a":1,"b":2}; a repeated key
     * replaces the earlier value, because set is used.
     */
    static JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            object.set((String) pairs[i], pairs[i + 1]);
        }
        return object;
    }

    static JsonArray arr(Object... values) {
        JsonArray array = new JsonArray();
        for (Object value : values) {
            array.add(value);
        }
        return array;
    }

    static List<Object> list(Iterable<?> values) {
        List<Object> list = new ArrayList<>();
        values.forEach(list::add);
        return list;
    }

    static class Endpoint implements JsonDeserializable {
        String host;
        double weight;
        @Mapped(optional = true)
        byte priority;
    }

    @DefaultValues(defaultBoolean = true)
    static class Server implements JsonDeserializable {
        final String host;
        final int port;
        final boolean secure;
        final Endpoint backup;

        /**
         * The host parameter reads the JSON key "hostname", not its own name.
         */
        Server(@Mapped(name = "hostname") String host, int port, @Mapped(optional = true) boolean secure, Endpoint backup) {
            this.host = host;
            this.port = port;
            this.secure = secure;
            this.backup = backup;
        }
    }

    static class Named {
        String region;
    }

    @MappedType(inheritMapping = true)
    static class Node extends Named implements JsonDeserializable {
        static int created = 5;
        @Mapped(excluded = true)
        String cache = "kept";
        String id;
        long size;
    }

    @Test
    void buildsThroughConstructorsAndFields() {
        // port arrives as a long and weight as an int, and both are converted to the declared
        // types. The extra "unused" key is ignored.
        Server server = JsonDeserializer.build(Server.class, obj("hostname", "example.org", "port", 8080L, "unused", 1,
                                                                "backup", obj("host", "b.example.org", "weight", 2, "priority", 3)));
        assertEquals("example.org", server.host);
        assertEquals(8080, server.port);
        assertTrue(server.secure);
        assertEquals("b.example.org", server.backup.host);
        assertEquals(2.0, server.backup.weight);
        assertEquals(3, server.backup.priority);

        // The number 42 given to the String id comes back as "42". The static created and the
        // excluded cache keep their own values, and region is filled from the superclass because
        // inheritMapping is set.
        Node node = JsonDeserializer.build(Node.class, obj("id", 42, "size", 3, "region", "eu", "cache", "x", "created", 9));
        assertEquals(List.of("42", 3L, "eu", "kept", 5), List.of(node.id, node.size, node.region, node.cache, Node.created));
        assertEquals("b", JsonDeserializer.build(Node.class, obj("id", "b", "size", 1, "region", "us")).id);

        // A missing required member is reported as Structure::member, here Server::port.
        JsonMappingException missing = assertThrows(JsonMappingException.class,
                () -> JsonDeserializer.build(Server.class, obj("hostname", "h", "backup", obj("host", "b", "weight", 1))));
        assertTrue(missing.getMessage().contains("Server::port"), missing.getMessage());
        // The message lists the value type, then Structure::member, then the expected type.
        JsonMappingException wrongType = assertThrows(JsonMappingException.class,
                () -> JsonDeserializer.build(Server.class, obj("hostname", "h", "port", 1, "secure", "yes", "backup", obj())));
        assertTrue(wrongType.getMessage().contains("(String) for Server::secure (boolean)"), wrongType.getMessage());
    }

    static class Bag implements JsonDeserializable {
        List<String> list;
        Set<Integer> set;
        Map<String, Long> map;
        XList<String> xList;
        XSet<String> xSet;
        XMap<String, Endpoint> xMap;
        XView<Endpoint> xView;
    }

    @Test
    void fillsCollectionsWithMatchingElements() {
        JsonObject endpoint = obj("host", "e", "weight", 1.5);
        // Elements that do not fit the declared element type are dropped: "a", 1, "b" keeps a and
        // b. Duplicates in the set merge, so 1, "x", 2, 1 gives {1, 2}. The map values "x" and 2
        // are dropped, and "junk" is left out of the view.
        Bag bag = JsonDeserializer.build(Bag.class, obj("list", arr("a", 1, "b"),
                                                        "set", arr(1, "x", 2, 1),
                                                        "map", obj("a", 1L, "b", "x"),
                                                        "xList", arr("c", true, "d"),
                                                        "xSet", arr("e", "e", 3, "f"),
                                                        "xMap", obj("one", endpoint, "two", 2),
                                                        "xView", arr(endpoint, "junk", endpoint)));
        assertEquals(List.of("a", "b"), bag.list);
        assertEquals(Set.of(1, 2), bag.set);
        assertEquals(Map.of("a", 1L), bag.map);
        assertEquals(List.of("c", "d"), list(bag.xList));
        assertEquals(List.of("e", "f"), list(bag.xSet));
        assertEquals(1, bag.xMap.size());
        assertEquals(1.5, bag.xMap.get("one").weight);
        assertEquals(2, bag.xView.size());
        // Index 1 is the second endpoint, because "junk" was removed before it.
        assertEquals("e", bag.xView.get(1).host);
    }

    /**
     * Maps text to upper case and keeps null as null. "NONE" is the value used when the key is
     * absent or null.
     */
    static class Upper implements ValueMapper {
        @Override
        public Object map(Object value) {
            return (value == null) ? null : value.toString().toUpperCase();
        }

        @Override
        public Object defaultValue() {
            return "NONE";
        }
    }

    static class Tagged implements JsonDeserializable {
        @Mapped(nameIgnoresCase = true)
        String title;
        @Mapped(deserializer = Upper.class)
        String code;
        @Mapped(deserializer = Upper.class)
        String other;
        @Mapped(deserializer = Upper.class)
        String none;
    }

    @MappedType(optionalByDefault = true)
    @DefaultValues(emptyCollections = true, emptyStrings = true, defaultInt = 7)
    static class EmptyCollections implements JsonDeserializable {
        XList<String> xList;
        XView<String> xView;
        Map<String, String> map;
        List<String> list;
        String name;
        int count;
    }

    @MappedType(optionalByDefault = true)
    @DefaultValues(emptyStrings = true)
    static class EmptyStrings implements JsonDeserializable {
        final String name;
        final List<String> list;

        EmptyStrings(String name, List<String> list) {
            this.name = name;
            this.list = list;
        }
    }

    @MappedType(optionalByDefault = true)
    @DefaultValues(emptyCollections = true, emptyStrings = true)
    static class EmptyBoth implements JsonDeserializable {
        final String name;

        EmptyBoth(String name) {
            this.name = name;
        }
    }

    @Test
    void appliesMappersAndDefaults() {
        // "TiTle" matches title because nameIgnoresCase is set. other (absent) and none (null)
        // both get the mapper's default.
        Tagged tagged = JsonDeserializer.build(Tagged.class, obj("TiTle", "t", "code", "ab", "none", null));
        assertEquals(List.of("t", "AB", "NONE", "NONE"), List.of(tagged.title, tagged.code, tagged.other, tagged.none));
        // Server's "hostname" key is case-sensitive, so "HOSTNAME" leaves the required host
        // unfilled.
        assertThrows(JsonMappingException.class, () -> JsonDeserializer.build(Server.class, obj("HOSTNAME", "h", "port", 1,
                                                                                                "backup", obj())));

        // count arrives as 2L and is narrowed to int 2. With no count at all, defaultInt gives 7.
        EmptyCollections empty = JsonDeserializer.build(EmptyCollections.class, obj("count", 2L));
        assertEquals(List.of(0, 0, 0, 0), List.of(empty.xList.size(), empty.xView.size(), empty.map.size(), empty.list.size()));
        assertEquals("", empty.name);
        assertEquals(2, empty.count);
        assertEquals(7, JsonDeserializer.build(EmptyCollections.class, obj()).count);

        // emptyCollections is not set, so list stays null while name becomes "".
        EmptyStrings strings = JsonDeserializer.build(EmptyStrings.class, obj());
        assertEquals("", strings.name);
        assertNull(strings.list);
        assertEquals("", JsonDeserializer.build(EmptyBoth.class, obj()).name);
    }

    @SuppressWarnings("rawtypes")
    static class RawList implements JsonDeserializable {
        List raw;
    }

    static class IntKeys implements JsonDeserializable {
        Map<Integer, String> map;
    }

    abstract static class Broken implements ValueMapper {
    }

    static class BrokenMapper implements JsonDeserializable {
        @Mapped(deserializer = Broken.class)
        String value;
    }

    @Test
    void rejectsUnmappableMembers() {
        // A List with no type argument cannot be mapped, and the message names RawList::raw.
        JsonMappingException raw = assertThrows(JsonMappingException.class,
                () -> JsonDeserializer.build(RawList.class, obj("raw", arr(1))));
        assertTrue(raw.getMessage().contains("Unparameterized generic type of RawList::raw"), raw.getMessage());
        JsonMappingException keys = assertThrows(JsonMappingException.class,
                () -> JsonDeserializer.build(IntKeys.class, obj("map", obj("1", "a"))));
        // The key-type error is carried by the cause, not by the outer exception.
        assertTrue(keys.getCause().getMessage().contains("IntKeys::map map must have String as key type"), keys.toString());
        JsonMappingException mapper = assertThrows(JsonMappingException.class,
                () -> JsonDeserializer.build(BrokenMapper.class, obj("value", "v")));
        // Broken is abstract and cannot be instantiated, so the mapper failure is expected as a
        // JsonMappingException naming BrokenMapper::value.
        assertTrue(mapper.getMessage().contains("BrokenMapper::value"), mapper.getMessage());
    }
}
