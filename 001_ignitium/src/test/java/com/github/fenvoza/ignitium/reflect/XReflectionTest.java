/*
 * Checks XReflection access to members by name, both on an instance and on a class. The instance
 * tests cover reading and writing private fields, invoking private methods, passing results to
 * consumers, moving on to a returned object, and picking a constructor from the argument types.
 * The failure tests check that every problem is reported as ReflectionException, with a message
 * naming the cause or with the underlying exception as its cause. Sample gives private, final and
 * static fields, overloaded constructors, a throwing method and a null-returning method.
 */
package com.github.fenvoza.ignitium.reflect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class XReflectionTest {

  static class Sample {
    /**
     * A static field, used to check access through a class loaded by name.
     */
    private static String label = "sample";
    private final String name;
    private int count;

    Sample(String name, int count) {
      this.name = name;
      this.count = count;
    }

    /**
     * Private; it sets count to -1, which tells it apart from the two-argument constructor.
     */
    private Sample(String name) {
      this(name, -1);
    }

    void fail() {
      throw new IllegalStateException("boom");
    }

    /**
     * Adds to count and returns the new total, so successive calls build on each other.
     */
    private int add(int amount) {
      return count += amount;
    }

    String getName() {
      return name;
    }

    /**
     * Returns null so that moving to its result can be checked.
     */
    String nothing() {
      return null;
    }
  }

  @Test
  void reachesPrivateMembersByName() {
    Sample sample = new Sample("ab", 1);
    ObjectReflection<Sample> reflection = XReflection.of(sample);
    // The private count is read without a getter.
    assertEquals(1, (int) reflection.get("count"));
    // set returns the reflection itself, so the invoke is chained onto it: 5 + 2 = 7.
    reflection.set("count", 5).invoke("add", 2);
    assertEquals(7, sample.count);
    // invokeGet returns the method's result: 7 + 3 = 10.
    assertEquals(10, (int) reflection.invokeGet("add", 3));
    List<Object> seen = new ArrayList<>();
    // The consumer forms pass each result on: add 1 gives 11, then the name field gives "ab".
    reflection.invoke(seen::add, "add", 1).get(seen::add, "name");
    assertEquals(List.of(11, "ab"), seen);
    // invokeMove continues on the returned String.
    assertEquals(2, (int) reflection.invokeMove("getName").invokeGet("length"));

    // The overload is picked by the arguments' runtime types: (String, int) and the private (String).
    Sample created = XReflection.of(Sample.class).instantiate("cd", 4).getObject();
    assertEquals("cd", created.name);
    assertEquals(4, created.count);
    // The single String argument picks the private constructor, which sets count to -1.
    assertEquals(-1, XReflection.of(Sample.class).instantiate("e").getObject().count);

    // Loads the class by its binary name, so the nested class is reached with its '$' form.
    ClassReflection<?> byPath = XReflection.ofPath(Sample.class.getName());
    assertEquals("sample", byPath.get("label"));
    byPath.set("label", "changed");
    assertEquals("changed", Sample.label);
    assertEquals("f", ((Sample) byPath.instantiate("f", 0).getObject()).name);
  }

  @Test
  void reportsMissingAndUnreachableMembers() {
    ObjectReflection<Sample> reflection = XReflection.of(new Sample("ab", 1));
    // The message quotes the missing field name.
    assertTrue(assertThrows(ReflectionException.class, () -> reflection.get("missing")).getMessage()
                 .contains("\"missing\""));
    // add takes an int, so a String argument matches no overload.
    assertTrue(assertThrows(ReflectionException.class, () -> reflection.invoke("add", "text")).getMessage()
                 .contains("No suitable method"));
    assertThrows(ReflectionException.class, () -> reflection.invoke("absent"));
    assertInstanceOf(IllegalStateException.class,
        assertThrows(ReflectionException.class, () -> reflection.invoke("fail")).getCause());
    // No constructor takes two ints.
    assertThrows(ReflectionException.class, () -> XReflection.of(Sample.class).instantiate(1, 2));
    // A String cannot be set on the int field.
    assertThrows(ReflectionException.class, () -> reflection.set("count", "text"));
    assertTrue(assertThrows(ReflectionException.class, () -> reflection.invokeMove("nothing")).getMessage()
                 .contains("returned null"));
    assertInstanceOf(ClassNotFoundException.class,
                     assertThrows(ReflectionException.class, () -> XReflection.ofPath("no.such.Type")).getCause());

    // A class reflection has no instance.
    ClassReflection<Sample> type = XReflection.of(Sample.class);
    assertTrue(assertThrows(ReflectionException.class, () -> type.get("count")).getMessage().contains("static context"));
    assertTrue(assertThrows(ReflectionException.class, () -> type.set("count", 1)).getMessage().contains("static context"));
    assertTrue(assertThrows(ReflectionException.class, () -> type.invoke("getName")).getMessage()
                 .contains("static context"));

    // Final fields cannot be set on JDK 12+ (Field.modifiers is hidden); the value stays.
    assertThrows(ReflectionException.class, () -> reflection.set("name", "zz"));
    // The failed set leaves the final field unchanged.
    assertEquals("ab", reflection.get("name"));
  }

}
