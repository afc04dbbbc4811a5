/*
 * Checks that XQueue hands items out in the order they were pushed and XStack in reverse order,
 * through iteration, indexed reads, and the poll and pop calls that return null or a supplied
 * fallback once empty.
 */
package com.github.fenvoza.ignitium.collection.store.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class XQueueStackTest {
  /**
   * Copies what the Iterable yields into a list, so iteration order can be checked against List.of
   * in one assertion.
   */
  static <E> List<E> items(Iterable<E> iterable) {
    List<E> list = new ArrayList<>();
    iterable.forEach(list::add);
    return list;
  }

  @Test
  void queueIsFifoAndStackIsLifo() {
    XQueue<String> queue = new XQueue<>();
    queue.push("a");
    queue.push("b");
    queue.push("c");
    assertEquals(List.of("a", "b", "c"), items(queue));
    assertEquals("b", queue.get(1));
    assertEquals("c", queue.last());
    assertThrows(IndexOutOfBoundsException.class, () -> queue.get(3));
    assertEquals("a", queue.poll());
    assertEquals("b", queue.pollOr("z"));
    assertEquals("c", queue.poll());
    assertNull(queue.poll());
    assertEquals("z", queue.pollOr("z"));
    assertTrue(queue.isEmpty());
    // Pushing after the queue was drained shows that no old items remain.
    queue.push("d");
    assertEquals(List.of("d"), items(queue));

    XStack<String> stack = new XStack<>();
    stack.push("a");
    stack.push("b");
    stack.push("c");
    // Iteration and get both count from the top, so index 0 is the last item pushed.
    assertEquals(List.of("c", "b", "a"), items(stack));
    assertEquals("c", stack.get(0));
    assertEquals("a", stack.get(2));
    assertEquals(3, stack.size());
    // After two next calls, hasPrevious is true and previous returns the top item "c".
    XStackIterator<String> down = stack.iterator();
    down.next();
    down.next();
    assertTrue(down.hasPrevious());
    assertEquals("c", down.previous());
    assertEquals("c", stack.pop());
    // A fresh iterator that has taken one step reports no previous item.
    XStackIterator<String> top = stack.iterator();
    top.next();
    assertFalse(top.hasPrevious());
    assertEquals("b", stack.popOr("z"));
    assertEquals("a", stack.pop());
    assertNull(stack.pop());
    assertEquals("z", stack.popOr("z"));
    assertNull(stack.first());
  }
}
