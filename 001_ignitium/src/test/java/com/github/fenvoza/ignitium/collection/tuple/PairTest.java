/*
 * Sorts pairs, with one null entry, first by left and then by right value, checking that both
 * comparators put null first, and that a MutablePair after its setters equals a Pair holding the
 * same values.
 */
package com.github.fenvoza.ignitium.collection.tuple;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class PairTest {
  @Test
  void pairsSortBySideWithNullsFirst() {
    List<Pair<Integer, String>> pairs = new ArrayList<>(
        Arrays.asList(new Pair<>(2, "c"), null, new Pair<>(3, "a"), new Pair<>(1, "b")));
    pairs.sort(new PairLeftComparator<>());
    assertEquals(Arrays.asList(null, new Pair<>(1, "b"), new Pair<>(2, "c"), new Pair<>(3, "a")), pairs);
    // Sorting by right value orders by "a", "b", "c", so (3, a) moves ahead of (1, b).
    pairs.sort(new PairRightComparator<>());
    assertEquals(Arrays.asList(null, new Pair<>(3, "a"), new Pair<>(1, "b"), new Pair<>(2, "c")), pairs);
    assertEquals("(3, a)", pairs.get(1).toString());

    MutablePair<String, Integer> pair = new MutablePair<>("k", 1);
    pair.setLeft("j");
    pair.setRight(2);
    assertEquals("j", pair.getLeft());
    assertEquals(2, pair.getRight());
    assertEquals(new Pair<>("j", 2), pair);
  }
}
