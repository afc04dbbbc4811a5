/*
 * Checks how byte-array and string resources are read, and how an in-memory output resource is
 * filled. Byte-array resources take an offset and length, and the direct variant reads through to
 * the caller's array, so later changes to that array show up. The output resource is written from
 * resources, stream suppliers, streams, byte arrays and encoded strings, and each write replaces
 * what the previous one left.
 */
package com.github.fenvoza.ignitium.resource;

import static org.junit.jupiter.api.Assertions.*;

import com.github.fenvoza.ignitium.charset.Encoding;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.Test;

class ResourcesTest {
    @Test
    void readAndWriteResources() throws IOException {
        // In UTF-8 "é" takes two bytes, so byte offsets do not match char positions.
        byte[] data = "héllo\nworld\r\nend".getBytes(StandardCharsets.UTF_8);
        // Bytes 1 to 5 hold é (2 bytes) and "llo", giving "éllo".
        Resource part = new ByteArrayResource(data, 1, 5);
        assertEquals("éllo", part.readString(Encoding.UTF_8));
        Resource direct = new ByteArrayDirectResource(data);
        // Lines are split at both "\n" and "\r\n", and the separators are dropped.
        assertEquals(List.of("héllo", "world", "end"),
                     StreamSupport.stream(direct.readLines(Encoding.UTF_8).spliterator(), false).toList());
        data[0] = 'H';
        // The change to data[0] shows, so the direct resource reads the caller's array.
        assertEquals("Héllo\nworld\r\nend", direct.readString(Encoding.UTF_8));
        // Offset 4 with length 2 picks the bytes 'l' and 'o'.
        assertArrayEquals(new byte[]{'l', 'o'}, new ByteArrayDirectResource(data, 4, 2).readData());
        // The data has 17 bytes, so offset 8 with length 40 is out of range.
        assertThrows(IllegalArgumentException.class, () -> new ByteArrayResource(data, 8, 40));

        StringResource text = new StringResource(Encoding.UTF_8, "ü\ttext");
        assertArrayEquals("ü\ttext".getBytes(StandardCharsets.UTF_8), text.readData());
        // Starts with a buffer capacity of 2; getData fails until something has been written.
        InMemoryOutputResource output = new InMemoryOutputResource(2);
        assertThrows(IllegalStateException.class, output::getData);
        output.write(text);
        // Content larger than the initial capacity of 2 comes back whole.
        assertEquals("ü\ttext", output.getString());
        output.write(new ByteArrayResource(data));
        // The second write replaced the text written before it.
        assertEquals("Héllo\nworld\r\nend", output.getString(Encoding.UTF_8));
        boolean[] closed = {false};
        output.write(() -> new ByteArrayInputStream(data) {
            @Override
            public void close() {
                closed[0] = true;
            }
        });
        // A stream taken from the supplier is closed after it has been copied.
        assertTrue(closed[0]);
        output.write(new ByteArrayInputStream(new byte[]{7, 8, 9}));
        assertArrayEquals(new byte[]{7, 8, 9}, output.getData());
        output.write(new byte[]{1, 2, 3, 4, 5}, 2);
        // With a second argument of 2, all five bytes still end up as the content.
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, output.getData());
        output.write(Encoding.ISO_8859_1, "ÿ");
        // In ISO-8859-1, "ÿ" is the single byte 0xFF.
        assertArrayEquals(new byte[]{(byte) 0xFF}, output.getData());
        // An initial capacity of 0 is rejected.
        assertThrows(IllegalArgumentException.class, () -> output.setInitialBufferCapacity(0));
    }
}
