/*
 * Checks ParseWorker's text parsing, with and without fallback values, and the range checks of its
 * is-methods, then UtilWorker's duration formatting, comparison and matching of primitive and
 * wrapper classes.
 */
package com.github.fenvoza.ignitium.worker;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class ParseUtilWorkerTest {
  @Test
  void parsesWithAndWithoutDefaults() {
    assertEquals(42, ParseWorker.toInt("42"));
    assertEquals(3000000000L, ParseWorker.toLong("3000000000"));
    assertEquals(2.5, ParseWorker.toDouble("2.5"));
    assertEquals((short) 7, ParseWorker.toShort("7"));
    assertEquals((byte) -3, ParseWorker.toByte("-3"));
    // new String makes a distinct instance, so toBoolean must compare by content and not by
    // identity.
    assertTrue(ParseWorker.toBoolean(new String("true")));
    assertThrows(NumberFormatException.class, () -> ParseWorker.toInt("4x"));
    // An unreadable boolean word raises the same NumberFormatException as the numeric parsers.
    assertThrows(NumberFormatException.class, () -> ParseWorker.toBoolean("yes"));
    // The two-argument forms return the fallback for null or unparsable text instead of throwing.
    assertEquals(9, ParseWorker.toInt(null, 9));
    assertEquals(1.5f, ParseWorker.toFloat("x", 1.5f));
    assertTrue(ParseWorker.toBoolean("maybe", true));
    assertTrue(ParseWorker.isInt("12"));
    // 3000000000 is above Integer.MAX_VALUE (2147483647) but fits a long, and 300 is above the
    // byte maximum of 127.
    assertFalse(ParseWorker.isInt("3000000000"));
    assertTrue(ParseWorker.isLong("3000000000"));
    assertFalse(ParseWorker.isByte("300"));
    assertFalse(ParseWorker.isBoolean(null));
  }

  @Test
  void formatsDurationsAndMatchesClasses() {
    // 3725 s is 1 h 2 min 5 s; toHhMm drops the seconds, and under an hour (125 s is 2 min 5 s) it
    // gives only the minutes.
    assertEquals("01:02", UtilWorker.toHhMm(Duration.ofSeconds(3725)));
    assertEquals("02", UtilWorker.toHhMm(Duration.ofSeconds(125)));
    assertEquals("01:02:05", UtilWorker.toHhMmSs(Duration.ofSeconds(3725)));
    // A zero hour field is left out: 65 s gives 01:05.
    assertEquals("01:05", UtilWorker.toHhMmSs(Duration.ofSeconds(65)));
    // Minutes are not rolled into hours here: 3725 s is 62 min 5 s.
    assertEquals("62:05", UtilWorker.toMmSs(Duration.ofSeconds(3725)));
    assertEquals(-1, UtilWorker.comparison(1, 2));
    assertEquals(0, UtilWorker.comparison(2, 2));
    assertEquals(Integer.class, UtilWorker.fixPrimitiveClass(int.class));
    assertEquals(Byte.class, UtilWorker.fixPrimitiveClass(byte.class));
    assertEquals(String.class, UtilWorker.fixPrimitiveClass(String.class));
    // A primitive and its own wrapper match in either order, but int and Long do not.
    assertTrue(UtilWorker.primitiveClassMatch(Long.class, long.class));
    assertFalse(UtilWorker.primitiveClassMatch(int.class, Long.class));
    assertTrue(UtilWorker.primitiveClassMatch(byte.class, Byte.class));
    assertTrue(UtilWorker.primitiveClassMatch(Byte.class, byte.class));
  }
}
