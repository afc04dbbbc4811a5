/*
 * Tests Properties end to end: string values set through set are stored with an inferred type,
 * while setAsString keeps them as text. Typed and defaulted getters are checked, and save then
 * load gives an equal instance. A hand-written file is parsed, auto-save is triggered by writes
 * and reports failures, and lookups can go through a ValueSerializer. The list and load helpers
 * turn results into comparable lists and read files into fresh instances.
 */
package com.github.fenvoza.ignitium.cfg.props;

import com.github.fenvoza.ignitium.cfg.ValueSerializer;
import com.github.fenvoza.ignitium.collection.list.impl.XArrayList;
import com.github.fenvoza.ignitium.io.File;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class PropertiesTest {
    /**
     * Copies any Iterable into an ArrayList so the results of keys and getStrings can be compared
     * with List.of.
     */
    private static List<Object> list(Iterable<?> values) {
        List<Object> list = new ArrayList<>();
        values.forEach(list::add);
        return list;
    }

    private static Properties load(File file) throws IOException {
        Properties properties = new Properties();
        properties.load(file);
        return properties;
    }

    @Test
    void typesValuesAndRoundTripsThroughAFile(@TempDir Path dir) throws IOException {
        Properties props = new Properties();
        // The asserted types are chosen by size: "25" fits an int and becomes Integer, while
        // 3000000000 exceeds 2147483647 and becomes Long.
        props.set("port", "25");
        props.set("big", "3000000000");
        props.set("ratio", "2.5");
        props.set("on", "true");
        // Quotes, a backslash, a comma, an apostrophe and a hash must all survive the save and
        // load round trip.
        props.set("name", "say \"hi\" to C:\\temp, it's #1");
        props.setAsString("code", "25");
        props.set("letter", 'x');
        props.set("tags", new XArrayList<Object>("a", "b, c", 3));
        props.set("blank", "");

        assertEquals(List.of(25, 3000000000L, 2.5, true, "25"),
                     List.of(props.get("port"), props.get("big"), props.get("ratio"), props.get("on"), props.get("code")));
        assertEquals(Long.class, props.typeOf("big"));
        assertNull(props.typeOf("missing"));
        assertTrue(props.contains("port", Number.class));
        // The match is by assignability: an Integer is a Number but not a Long.
        assertFalse(props.contains("port", Long.class));
        assertEquals(25, props.get("port", Integer.class));
        assertEquals(7, props.get("name", Integer.class, 7));
        assertEquals('x', props.getChar("letter"));
        // "code" holds the string "25", not a char, so the default is returned.
        assertEquals('?', props.getChar("code", '?'));
        assertEquals(List.of("a", "b, c", "3"), list(props.getStrings("tags")));
        assertNull(props.getStrings("port"));

        File file = new File(dir.resolve("app.props"));
        props.save(file);
        Properties loaded = load(file);

        assertEquals(List.of("big", "blank", "code", "letter", "name", "on", "port", "ratio", "tags"), list(loaded.keys()));
        // After loading, the key order is sorted and the list element comes back as the string
        // "3". The original is therefore given a "3" element and sorted before the equality check.
        props.set("tags", new XArrayList<Object>("a", "b, c", "3"));
        props.sort();
        assertEquals(props, loaded);
        loaded.clear();
        loaded.set("port", 80);
        loaded.set("on", false);
        // Entries are listed in insertion order as key=value.
        assertEquals("[port=80, on=false]", loaded.toString());
        String nl = System.lineSeparator();
        assertEquals("properties x2 {" + nl + "  port: 80 | integer" + nl + "  on: false | boolean" + nl + "}",
                     loaded.toDetailedString());
    }

    @Test
    void readsAHandWrittenFile(@TempDir Path dir) throws IOException {
        Path path = dir.resolve("hand.props");
        // The text mixes several cases: comments, spaces around the colon, a CRLF line ending, an
        // unquoted word with a space, a char in single quotes, a bracketed list, bare and quoted
        // empty values, and a final line with no newline.
        Files.writeString(path, "# settings\n"
                + "host : \"example.org\"   # the server\n"
                + "\n"
                + "port: 8080\r\n"
                + "mode: fast lane\n"
                + "letter: 'q'\n"
                + "tags: [\"x\", y , \"z w\"]\n"
                + "empty:\n"
                + "solo: # nothing yet\n"
                + "after: 5\n"
                + "quoted: \"\"\n"
                + "noted: \"\" # none\n"
                + "path: \"C:\\\\dir\"  # last\n"
                + "last: \"\"");
        Properties props = load(new File(path));

        // "empty" and "solo" have nothing after the colon and are missing from the keys. A quoted
        // "" is kept as an empty string.
        assertEquals(List.of("after", "host", "last", "letter", "mode", "noted", "path", "port", "quoted", "tags"), list(props.keys()));
        assertEquals(List.of("", "", ""), List.of(props.get("quoted"), props.get("noted"), props.get("last")));
        assertEquals("example.org", props.get("host"));
        assertEquals(8080, props.get("port"));
        // Unquoted spaces are dropped, so "fast lane" becomes "fastlane".
        assertEquals("fastlane", props.get("mode"));
        assertEquals('q', props.get("letter"));
        assertEquals(List.of("x", "y", "z w"), list(props.getStrings("tags")));
        assertEquals("C:\\dir", props.get("path"));
    }

    @Test
    void autoSaveRewritesTheFileAndReportsFailures(@TempDir Path dir) throws IOException {
        File file = new File(dir.resolve("auto.props"));
        Properties props = new Properties();
        List<Exception> failures = new ArrayList<>();

        props.enableAutoSave(file, failures::add);
        props.set("a", "1");
        props.setAsString("b", "2");
        assertEquals(List.of(1, "2"), List.of(load(file).get("a"), load(file).get("b")));
        // A load saves once, after reading, and not once per entry.
        int[] saves = {0};
        // The counter lives in an array because the lambda can only capture an effectively final
        // variable.
        props.enableAutoSave(() -> {
            saves[0]++;
            return OutputStream.nullOutputStream();
        });
        props.load(file);
        assertEquals(1, saves[0]);

        // The stream supplier throws, but the value is still stored and the exception reaches the
        // handler exactly once.
        props.enableAutoSave(() -> { throw new IOException("disk full"); }, failures::add);
        props.set("c", "3");
        assertEquals(3, props.get("c"));
        assertEquals(1, failures.size());
        assertEquals("disk full", failures.get(0).getMessage());

        props.disableAutoSave();
        // With auto-save off, writes no longer reach the handler, so the failure count stays at 1.
        props.set("d", "4");
        assertFalse(props.isAutoSaveEnabled());
        assertEquals(1, failures.size());
    }

    @Test
    void getsThroughAValueSerializer() {
        Properties props = new Properties();
        List<Class<?>> types = new ArrayList<>();
        // Records the type argument of each call and parses only values containing '-', returning
        // null otherwise.
        ValueSerializer<LocalDate> dates = (type, value) -> {
            types.add(type);
            return value.toString().contains("-") ? LocalDate.parse(value.toString()) : null;
        };
        props.set("since", "2024-05-01");
        props.set("count", "12");

        assertEquals(LocalDate.of(2024, 5, 1), props.get("since", dates));
        assertNull(props.get("count", dates));
        assertEquals(LocalDate.MIN, props.get("count", dates, LocalDate.MIN));
        assertEquals(LocalDate.MAX, props.get("missing", dates, LocalDate.MAX));
        // There are three calls. The two-argument gets pass a null type and the defaulted get
        // passes LocalDate.class. The missing key never reaches the serializer.
        assertEquals(Arrays.asList(null, null, LocalDate.class), types);
    }
}
