/*
 * Runs the same ordering, indexing and copying checks against XArrayList and XLinkedList.
 */
package com.github.fenvoza.ignitium.collection.list.impl;

import static org.junit.jupiter.api.Assertions.*;

import com.github.fenvoza.ignitium.collection.list.XList;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class XListTest {
  @Test
  void listsKeepOrderAndCopyOut() {
    // A capacity of 1 makes the array list grow while it takes four elements.
    for (XList<String> list : List.of(new XArrayList<String>(1), new XLinkedList<String>())) {
      list.addAll("a", "b", "c");
      list.add("dd");
      assertEquals("c", list.get(2));
      assertEquals("dd", list.last());
      // Index 4 equals the size, so it is one past the end.
      assertThrows(IndexOutOfBoundsException.class, () -> list.get(4));

      assertArrayEquals(new String[] {"a", "b", "c", "dd"}, list.toArray(new String[0]));
      String[] room = new String[4];
      // An array with enough room is filled and returned as the same object.
      assertSame(room, list.toArray(room));
      assertEquals("dd", room[3]);

      List<String> within = new ArrayList<>();
      // The start is inclusive and the end exclusive, so indices 1 and 2 are visited.
      list.withinExceptional(1, 3, within::add);
      assertEquals(List.of("b", "c"), within);
      List<Integer> lengths = new ArrayList<>();
      list.map(String::length).forEach(lengths::add);
      assertEquals(List.of(1, 1, 1, 2), lengths);
      // It gives the largest mapped value, the length 2 of "dd", not the element itself.
      assertEquals(2, list.max(String::length));
    }
  }
}
