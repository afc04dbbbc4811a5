/*
 * Checks that equality, hash codes and toString of Base subclasses follow the object's values. For
 * AutoBase those values come from the declared fields in order, and for Base they come from
 * stringValues(). The test also covers @Mutable on a class and on a subclass. A second test checks
 * that a Storable holds a single object, that null clears it, and that stored arrays are compared
 * by content.
 */
package com.github.fenvoza.ignitium.object;

import static org.junit.jupiter.api.Assertions.*;

import com.github.fenvoza.ignitium.collection.tuple.MutablePair;
import com.github.fenvoza.ignitium.collection.tuple.Pair;
import com.github.fenvoza.ignitium.object.storable.Storable;
import com.github.fenvoza.ignitium.object.storable.StorableBase;

import org.junit.jupiter.api.Test;

class BaseTest {
  /**
   * Its two fields are the values, in declaration order, as "Point (3, p)" shows.
   */
  static class Point extends AutoBase {
    private final int x;
    private final String label;

    Point(int x, String label) {
      this.x = x;
      this.label = label;
    }
  }

  /**
   * An inner class whose only declared value is a = 1.
   */
  class In extends AutoBase {
    int a = 1;
  }

  /**
   * The stored object is its only value, so equality depends on what is stored.
   */
  static class Holder extends StorableBase {
    @Override
    protected Object[] stringValues() {
      return new Object[] {getStored()};
    }
  }

  @Mutable
  static class Counter extends Base {
    int count;

    @Override
    protected Object[] stringValues() {
      return new Object[] {count};
    }
  }

  static class Frozen extends Counter {}

  @Test
  void equalityAndTextFollowTheValues() {
    // Only the values count, not the class.
    assertEquals(new Pair<>(1, "x"), new MutablePair<>(1, "x"));
    assertNotEquals(new Pair<>(1, "y"), new Pair<>(1, "x"));
    // A string with the same text as a pair's toString is still not equal to the pair.
    assertNotEquals("(1, x)", new Pair<>(1, "x"));

    Point point = new Point(3, "p");
    assertEquals("Point (3, p)", point.toString());
    assertEquals(new Point(3, "p"), point);
    assertEquals(new Point(3, "p").hashCode(), point.hashCode());
    assertNotEquals(new Point(4, "p"), point);
    // The outer object of an inner class is no value.
    assertEquals("In (1)", new In().toString());
    // Two In instances with different outer BaseTest objects are equal.
    assertEquals(new BaseTest().new In(), new In());

    Counter counter = new Counter();
    assertEquals("Counter (0)", counter.toString());
    counter.count = 2;
    assertEquals("Counter (2)", counter.toString());
    // @Mutable is inherited.
    Frozen frozen = new Frozen();
    // Calling toString before the change means an unchanged result after count is set would show
    // up here.
    frozen.toString();
    frozen.count = 5;
    assertEquals("Frozen (5)", frozen.toString());
  }

  @Test
  void storablesHoldOneObject() {
    Storable storable = new Storable() {};
    assertFalse(storable.hasStored());
    storable.setStored("a");
    assertEquals("a", storable.getStored());
    storable.setStored(null);
    // Setting null counts as holding nothing.
    assertFalse(storable.hasStored());

    Holder holder = new Holder();
    holder.setStored(new int[] {1, 2});
    Holder other = new Holder();
    other.setStored(new int[] {1, 2});
    // Stored arrays are compared by content.
    assertEquals(other, holder);
  }
}
