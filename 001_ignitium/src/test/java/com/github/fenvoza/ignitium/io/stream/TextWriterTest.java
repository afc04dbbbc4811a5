/*
 * Runs a TextWriter over an in-memory output resource through a sequence of buffered writes,
 * flushes, line writes, a buffer resize, null input and closing. The writer's output is then
 * compared, as one accumulated string, against everything written before close. Checks in between
 * cover when a flush is pending, the rejection of a bad range, a repeated close, and writes after
 * close.
 */
package com.github.fenvoza.ignitium.io.stream;

import static org.junit.jupiter.api.Assertions.*;

import com.github.fenvoza.ignitium.charset.Encoding;
import com.github.fenvoza.ignitium.io.EndOfStreamException;
import com.github.fenvoza.ignitium.resource.InMemoryOutputResource;
import com.github.fenvoza.ignitium.sys.XSystem;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.Test;

class TextWriterTest {
    @Test
    void bufferedDirectAndClosedWrites() throws IOException {
        InMemoryOutputResource output = new InMemoryOutputResource();
        TextWriter writer = new TextWriter(output, Encoding.UTF_8);
        writer.write("ab");
        assertTrue(writer.needsFlush());
        // The direct write is not visible before the flush either, yet after the flush it comes
        // out ahead of the buffered "ab".
        writer.directWrite('é');
        assertEquals("", output.getString());
        writer.flush();
        assertFalse(writer.needsFlush());
        assertEquals("éab", output.getString());

        String nl = XSystem.getLineSeparator();
        writer.writeln("line");
        writer.writeAll(List.of("p", 3));
        // Each element, including a null, is written on its own line, and the null comes out as
        // the text "null".
        writer.writeAll("q", null);
        writer.setBuffer(4);
        // Text longer than the 4-char buffer still arrives complete and in order.
        writer.write("123456789");
        writer.write("xyzw".toCharArray());
        writer.write((CharSequence) null);
        // Offset 2 with length 5 runs past the end of the 3-char string.
        assertThrows(IllegalArgumentException.class, () -> writer.write("abc", 2, 5));
        writer.close();
        // A second close does not throw.
        writer.close();
        assertFalse(writer.alive());
        // After close, a write fails with EndOfStreamException instead of being dropped.
        assertThrows(EndOfStreamException.class, () -> writer.write("late"));
        assertEquals("éabline" + nl + "p" + nl + "3" + nl + "q" + nl + "null" + nl + "123456789xyzwnull", output.getString());
    }
}
