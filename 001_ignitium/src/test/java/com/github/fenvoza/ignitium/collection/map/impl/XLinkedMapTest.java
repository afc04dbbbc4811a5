/*
 * Tests XLinkedMap, which keeps entries in insertion order and finds keys by equals. It checks
 * that set replaces values in place and that removing keys while iterating skips nothing.
 */
package com.github.fenvoza.ignitium.collection.map.impl;

import static org.junit.jupiter.api.Assertions.*;

import com.github.fenvoza.ignitium.collection.tuple.Pair;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class XLinkedMapTest {
  @Test
  void keysMatchByEqualsAndSetReplacesInPlace() {
    // Pair overrides equals but not hashCode, so only an equals lookup finds these keys.
    XLinkedMap<Pair<Integer, String>, String> map = new XLinkedMap<>();
    map.add(new Pair<>(1, "a"), "one");
    map.add(new Pair<>(2, "b"), "two");
    // Setting an existing key replaces its value but keeps its first position, as first() shows
    // below.
    map.set(new Pair<>(1, "a"), "uno");
    // Setting a missing key appends a new entry at the end.
    map.set(new Pair<>(3, "c"), "three");
    assertEquals(3, map.size());
    assertEquals("uno", map.get(new Pair<>(1, "a")));
    assertEquals("uno", map.first().getRight());
    assertEquals("three", map.last().getRight());
    assertTrue(map.containsKey(new Pair<>(2, "b")));
    assertNull(map.getKeyEntry(new Pair<>(2, "x")));

    assertTrue(map.removeKey(new Pair<>(3, "c")));
    // Removing an absent key returns false and changes nothing.
    assertFalse(map.removeKey(new Pair<>(3, "c")));
    assertEquals("two", map.last().getRight());
    map.add(new Pair<>(4, "d"), "four");
    // The entries are now 1, 2, 4, so index 2 holds the newly added "four".
    assertEquals("four", map.get(2).getRight());
    assertTrue(map.removeKey(new Pair<>(1, "a")));
    assertEquals("two", map.first().getRight());
    assertEquals(2, map.size());
  }

  @Test
  void removingTheCurrentEntrySkipsNothing() {
    XLinkedMap<String, Integer> map = new XLinkedMap<>();
    for (String key : new String[] {"a", "b", "c", "d"}) {
      map.add(key, key.charAt(0) - 'a');
    }
    List<String> seen = new ArrayList<>();
    // Each key other than "c" is removed while the map is iterated; the iteration must still reach
    // every entry.
    for (Pair<String, Integer> pair : map) {
      seen.add(pair.getLeft());
      if (!pair.getLeft().equals("c")) {
        map.removeKey(pair.getLeft());
      }
    }
    assertEquals(List.of("a", "b", "c", "d"), seen);
    assertEquals(1, map.size());
    assertEquals("c", map.first().getLeft());
    assertEquals("c", map.last().getLeft());
  }
}
