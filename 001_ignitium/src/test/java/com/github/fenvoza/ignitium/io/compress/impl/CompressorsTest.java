/*
 * Checks GzipCompressor and ZlibCompressor round trips for bytes, text, files and in-memory
 * resources, that the highly repetitive sample shrinks a lot, and that input in the wrong format
 * or cut short raises IOException instead of returning bytes.
 */
package com.github.fenvoza.ignitium.io.compress.impl;

import static org.junit.jupiter.api.Assertions.*;

import com.github.fenvoza.ignitium.charset.Encoding;
import com.github.fenvoza.ignitium.io.File;
import com.github.fenvoza.ignitium.resource.InMemoryOutputResource;
import com.github.fenvoza.ignitium.resource.StringResource;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CompressorsTest {
    /**
     * 200 repeats of one phrase, with "é" taking two UTF-8 bytes, give input that compresses far
     * below its size.
     */
    static final byte[] DATA = "abcabcabc héllo abcabcabc ".repeat(200).getBytes(StandardCharsets.UTF_8);

    @Test
    void gzipBytesStringsFilesAndBadInput(@TempDir Path tmp) throws IOException {
        GzipCompressor gzip = new GzipCompressor();
        byte[] packed = gzip.compress(DATA);
        // The repetition lets the packed size fall under a tenth of the input.
        assertTrue(packed.length < DATA.length / 10);
        assertArrayEquals(DATA, gzip.decompress(packed));
        // Empty input still yields a stream that unpacks to empty.
        assertArrayEquals(new byte[0], gzip.decompress(gzip.compress(new byte[0])));
        assertEquals("héllo wörld", gzip.decompress(gzip.compress("héllo wörld", Encoding.UTF_8), Encoding.UTF_8));

        File input = new File(tmp.toString(), "in.bin");
        File packedFile = new File(tmp.toString(), "in.gz");
        // The folder "out" does not exist, so decompress has to create it.
        File output = new File(tmp.toString(), "out", "in.bin");
        input.write(DATA);
        gzip.compress(input, packedFile);
        gzip.decompress(packedFile, output);
        assertTrue(output.contentEquals(input));
        // The raw sample has no gzip header, so decompressing it throws.
        assertThrows(IOException.class, () -> gzip.decompress(DATA));
    }

    @Test
    void zlibLevelsResourcesAndCorruptInput() throws IOException {
        ZlibCompressor zlib = new ZlibCompressor();
        // The second argument sets the level: at 0.1 the output is larger than the input, while at
        // 1.0 it shrinks below a tenth.
        byte[] stored = zlib.compress(DATA, 0.1);
        byte[] best = zlib.compress(DATA, 1.0);
        assertTrue(stored.length > DATA.length);
        assertTrue(best.length < DATA.length / 10);
        assertArrayEquals(DATA, zlib.decompress(stored));
        assertArrayEquals(DATA, zlib.decompress(best));
        assertArrayEquals(DATA, zlib.decompress(zlib.compress(DATA)));

        InMemoryOutputResource packed = new InMemoryOutputResource();
        zlib.compress(new StringResource(Encoding.UTF_8, "text to pack"), packed);
        InMemoryOutputResource unpacked = new InMemoryOutputResource();
        // ISO-8859-1 maps each byte to one char and back, so the packed bytes survive being held
        // as a string.
        zlib.decompress(new StringResource(Encoding.ISO_8859_1, Encoding.ISO_8859_1.build(packed.getData())), unpacked);
        assertEquals("text to pack", unpacked.getString());

        // Half a valid stream ends early and throws instead of returning part of the data.
        assertThrows(IOException.class, () -> zlib.decompress(Arrays.copyOf(best, best.length / 2)));
        assertThrows(IOException.class, () -> zlib.decompress(DATA));
    }
}
