/*
 * Tests Encoding lookup, byte and URL coding, and the default-encoding setting, then Permutator
 * string generation.
 */
package com.github.fenvoza.ignitium.charset;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class EncodingPermutatorTest {
  @Test
  void encodingsByNameAndUrlCoding() {
    assertSame(Encoding.UTF_8, Encoding.byName("utf-8"));
    assertEquals("UTF-16", Encoding.byName("UTF-16").getIdentifier());
    // An unknown name gives null from byName, but the constructor throws CharsetException.
    assertNull(Encoding.byName("x-no-such-charset"));
    assertThrows(CharsetException.class, () -> new Encoding("x-no-such-charset"));
    assertEquals(3, Encoding.values().size());
    assertTrue(Encoding.available().size() >= Encoding.values().size());
    assertEquals(Charset.defaultCharset(), Encoding.systemEncoding().getCharset());

    // The single character é becomes two bytes in UTF-8.
    assertArrayEquals(new byte[] {(byte) 0xC3, (byte) 0xA9}, Encoding.UTF_8.encode("\u00e9"));
    assertEquals("\u00e9", Encoding.ISO_8859_1.build(new byte[] {(byte) 0xE9}));
    // A space becomes '+' and '&' becomes %26, following form URL encoding.
    assertEquals("a+b%26c", Encoding.UTF_8.urlEncode("a b&c"));
    assertEquals("a b&c", Encoding.UTF_8.urlDecode("a+b%26c"));
    assertThrows(CharsetException.class, () -> Encoding.UTF_8.urlDecode("%zz"));

    // The old default is restored afterwards, so other code keeps the encoding it expects.
    Encoding previous = Encoding.defaultEncoding();
    Encoding.setDefaultEncoding(Encoding.US_ASCII);
    assertSame(Encoding.US_ASCII, Encoding.defaultEncoding());
    Encoding.setDefaultEncoding(previous);
  }

  @Test
  void permutatorGeneratesEveryString() {
    List<String> results = new ArrayList<>();
    // The result holds every string of length 2 over the alphabet, in alphabet order, which is 2^2
    // = 4 strings.
    Permutator.generate(new char[] {'a', 'b'}, 2, results::add);
    assertEquals(List.of("aa", "ab", "ba", "bb"), results);

    results.clear();
    Permutator.generate(List.of('x', 'y', 'z'), 1, results::add);
    assertEquals(List.of("x", "y", "z"), results);

    results.clear();
    // All 3! = 6 orderings of the characters, in lexicographic order.
    Permutator.permutate("abc", results::add);
    assertEquals(List.of("abc", "acb", "bac", "bca", "cab", "cba"), results);
  }
}
