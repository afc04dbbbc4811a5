/*
 * Checks that XArraySet keeps insertion order and drops elements equal to ones it already holds.
 */
package com.github.fenvoza.ignitium.collection.set.impl;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class XArraySetTest {
  @Test
  void addSkipsEqualElements() {
    XArraySet<String> set = new XArraySet<>(1);
    // new String("a") is a different object but equal, so it is skipped; duplicates are judged by
    // equals.
    set.addAll("a", "b", new String("a"));
    set.add("c");
    set.add(new String("b"));
    assertArrayEquals(new String[] {"a", "b", "c"}, set.toArray(new String[0]));
  }
}
