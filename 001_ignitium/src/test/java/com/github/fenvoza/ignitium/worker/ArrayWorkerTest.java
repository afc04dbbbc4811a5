/*
 * Checks the static array helpers of ArrayWorker in one test: building new arrays by appending,
 * prepending, joining and slicing, searching by index for objects, primitives and nested arrays,
 * filling and transforming in place, and turning elements into strings.
 */
package com.github.fenvoza.ignitium.worker;

import static org.junit.jupiter.api.Assertions.*;

import com.github.fenvoza.ignitium.collection.view.XArrayView;

import org.junit.jupiter.api.Test;

class ArrayWorkerTest {
  @Test
  void buildsAndSearchesArrays() {
    String[] array = {"a", "b"};
    assertArrayEquals(new String[] {"a", "b", "c", "d"}, ArrayWorker.append(array, "c", "d"));
    assertArrayEquals(new String[] {"c", "a", "b"}, ArrayWorker.prepend(array, "c"));
    assertArrayEquals(new String[] {"a", "b", "c"}, ArrayWorker.join(array, new String[] {"c"}));
    assertThrows(IllegalArgumentException.class, () -> ArrayWorker.join());
    // The range 1 to 3 runs past the end of a two-element array, and the result is still two long,
    // with null after "b".
    assertArrayEquals(new String[] {"b", null}, ArrayWorker.subArray(array, 1, 3));
    assertArrayEquals(new int[] {2, 3}, ArrayWorker.subArray(new int[] {1, 2, 3, 4}, 1, 3));
    assertArrayEquals(new int[] {1, 2, 0}, ArrayWorker.copyOf(new int[] {1, 2}, 3));

    assertEquals(1, ArrayWorker.indexOf(array, "b"));
    assertEquals(-1, ArrayWorker.indexOf(array, "z"));
    assertEquals(2, ArrayWorker.indexOf(new int[] {5, 6, 7}, 7));
    // A new {2, 3} array is still found at index 1, so nested arrays are matched by content, not
    // by identity.
    assertEquals(1, ArrayWorker.indexOf(new int[][] {{1}, {2, 3}}, new int[] {2, 3}));
    assertTrue(ArrayWorker.contains(new char[] {'x', 'y'}, 'y'));

    Integer[] filled = new Integer[3];
    ArrayWorker.fill(filled, 4);
    ArrayWorker.process(filled, value -> value * 2);
    assertArrayEquals(new Integer[] {8, 8, 8}, filled);
    int[] counted = new int[3];
    int[] next = {0};
    // The supplier runs once per slot in order, so the counter gives 0, 1, 2.
    ArrayWorker.fill(counted, () -> next[0]++);
    assertArrayEquals(new int[] {0, 1, 2}, counted);

    assertArrayEquals(new String[] {"1", "null"}, ArrayWorker.asStringArray(new Object[] {1, null}));
    // Only the elements the view exposes are converted, giving "2" and "3" rather than the whole
    // backing array.
    assertArrayEquals(new String[] {"2", "3"}, ArrayWorker.asStringArray(new XArrayView<>(1, 2, new Integer[] {1, 2, 3})));
  }
}
