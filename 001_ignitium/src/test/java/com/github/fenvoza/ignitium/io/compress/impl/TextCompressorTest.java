/*
 * Checks TextCompressor, which stores each character of a limited set in a fixed number of bits:
 * the default of 6 bits, which sets and widths it refuses, and an 8-bit setup over codes 0 to 255.
 */
package com.github.fenvoza.ignitium.io.compress.impl;

import static org.junit.jupiter.api.Assertions.*;

import com.github.fenvoza.ignitium.charset.sequence.CharSet;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class TextCompressorTest {
    @Test
    void sixBitPackingAndItsRules() throws IOException {
        TextCompressor compressor = new TextCompressor();
        String text = "HELLO, WORLD 42!";
        byte[] packed = compressor.compress(text);
        // 16 characters at 6 bits make 96 bits, exactly 12 bytes.
        assertEquals(12, packed.length);
        assertEquals(text, compressor.decompress(packed));
        // 18 bits take 3 bytes, read back as 4 characters; index 0 is the space.
        assertEquals("ABC ", compressor.decompress(compressor.compress("ABC")));
        // canCompress is true only when every character is in the set: capitals, digits, '-' and
        // '_' are, lowercase letters are not.
        assertTrue(compressor.canCompress("A-Z_09"));
        assertFalse(compressor.canCompress("lower"));
        assertThrows(IOException.class, () -> compressor.compress("lower"));
        // The set spanning 0 to 99 and a width of 9 are both refused, and the width stays at 6
        // afterwards.
        assertThrows(IllegalArgumentException.class, () -> compressor.setSet(CharSet.of(0, 99)));
        assertThrows(IllegalArgumentException.class, () -> compressor.setBitsPerChar(9));
        assertEquals(6, compressor.getBitsPerChar());
    }

    @Test
    void eightBitsKeepUpperHalfOfTheSet() throws IOException {
        TextCompressor compressor = new TextCompressor();
        compressor.setBitsPerChar(8);
        // With 8 bits the whole range 0 to 255 fits, so Latin-1 letters and codes from 0x80 upward
        // come back intact.
        compressor.setSet(CharSet.of(0, 255));
        String text = "Ñandú\u00ff\u0080 ok";
        assertEquals(text, compressor.decompress(compressor.compress(text)));
    }
}
