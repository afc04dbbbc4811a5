/*
 * Exercises Cache, a keyed store that keeps one value per key and iterates as pairs;
 * NumericCollections, which moves numbers between boxed lists or views and primitive arrays; and
 * XCollections with BatchChangeResult, for null-aware equality, containment and summing up how
 * much of a batch changed.
 */
package com.github.fenvoza.ignitium.collection.util;

import static org.junit.jupiter.api.Assertions.*;

import com.github.fenvoza.ignitium.collection.list.XList;
import com.github.fenvoza.ignitium.collection.tuple.Pair;
import com.github.fenvoza.ignitium.collection.view.XView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class CollectionUtilTest {
  /**
   * Copies what the Iterable yields into a list for comparison with List.of.
   */
  static <E> List<E> items(Iterable<E> iterable) {
    List<E> list = new ArrayList<>();
    iterable.forEach(list::add);
    return list;
  }

  @Test
  void cacheKeepsOneValuePerKey() {
    Cache<String, Object> cache = new Cache<>();
    // The first insert of "a" returns 1; inserting "a" again with 3 replaces the value instead of
    // adding a second entry, as the later reads show.
    assertEquals(1, cache.insert("a", 1));
    cache.insert("b", "two");
    cache.insert("a", 3);
    assertEquals(3, cache.getCached("a"));
    assertNull(cache.getCached("c"));
    assertTrue(cache.contains("b"));
    assertFalse(cache.contains("c"));
    // assertType is true only when the key exists and its value is an instance of the class; a
    // missing key gives false even for Object.
    assertTrue(cache.assertType("b", String.class));
    assertFalse(cache.assertType("a", String.class));
    assertFalse(cache.assertType("c", Object.class));
    // Iteration yields key-value pairs, "a" before "b", with "a" carrying its replaced value.
    assertEquals(List.of(new Pair<>("a", 3), new Pair<>("b", "two")), items(cache));
    // remove reports whether the key was present, so a second remove of the same key gives false.
    assertTrue(cache.remove("a"));
    assertFalse(cache.remove("a"));
    assertEquals(List.of(new Pair<>("b", "two")), items(cache));
    cache.clear();
    assertFalse(cache.contains("b"));
    assertFalse(cache.iterator().hasNext());
  }

  @Test
  void numericArraysRoundTrip() {
    XList<Integer> ints = NumericCollections.toList(3, -4, 300);
    assertEquals(List.of(3, -4, 300), items(ints));
    assertArrayEquals(new int[] {3, -4, 300}, NumericCollections.toIntArray(ints));
    // Conversion to byte narrows like a Java cast: 300 keeps its low eight bits, 300 - 256 = 44,
    // while -4 fits unchanged.
    assertArrayEquals(new byte[] {3, -4, 44}, NumericCollections.toByteArray(ints));
    assertArrayEquals(new long[] {3, -4, 300}, NumericCollections.toLongArray(ints));
    // The same narrowing applies for short: 70000 - 65536 = 4464.
    assertArrayEquals(new short[] {4464, 1}, NumericCollections.toShortArray(NumericCollections.toList(70000, 1)));
    // Longs become chars by code, so 120 and 121 give 'x' and 'y'.
    assertArrayEquals(new char[] {'x', 'y'}, NumericCollections.toCharArray(NumericCollections.toView(120L, 121L)));

    XView<Double> doubles = NumericCollections.toView(2.7, -3.9);
    assertEquals(-3.9, doubles.last());
    // Doubles become ints by dropping the fraction toward zero, so 2.7 gives 2 and -3.9 gives -3,
    // not -4.
    assertArrayEquals(new int[] {2, -3}, NumericCollections.toIntArray(doubles));
    assertArrayEquals(new double[] {2.7, -3.9}, NumericCollections.toDoubleArray(doubles));
    assertArrayEquals(new float[] {2.7f, -3.9f}, NumericCollections.toFloatArray(doubles));

    boolean[] flags = {true, false, true};
    assertArrayEquals(flags, NumericCollections.toBooleanArray(NumericCollections.toView(flags)));
    // An empty int array comes back as an empty array, not null.
    assertEquals(0, NumericCollections.toIntArray(NumericCollections.toList(new int[0])).length);
  }

  @Test
  void equalityContainsAndBatchResults() {
    // areEqual treats two nulls as equal, null against a value as unequal in either order, and
    // compares non-null values by equals, as the two separate but equal pairs show.
    assertTrue(XCollections.areEqual(null, null));
    assertTrue(XCollections.areEqual(new Pair<>(1, "x"), new Pair<>(1, "x")));
    assertFalse(XCollections.areEqual(null, "a"));
    assertFalse(XCollections.areEqual("a", null));
    // contains passes over the null element without failing.
    assertTrue(XCollections.contains(Arrays.asList("a", null, "b"), "b"));
    assertFalse(XCollections.contains(Arrays.asList("a", null, "b"), "c"));

    // The first count is compared with the second: 0 of 0 gives NONE rather than ALL, 5 of 5 gives
    // ALL, and 3 of 5 gives SOME.
    assertEquals(BatchChangeResult.NONE, BatchChangeResult.of(0, 0));
    assertEquals(BatchChangeResult.ALL, BatchChangeResult.of(5, 5));
    assertEquals(BatchChangeResult.SOME, BatchChangeResult.of(3, 5));
  }
}
