package com.github.fenvoza.ignitium.worker;

import com.github.fenvoza.ignitium.collection.store.XStore;
import com.github.fenvoza.ignitium.util.comparator.SimpleEqualizer;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Iterator;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Provides additional and improved worker utilities for array
 * modification.
 */
public class ArrayWorker {
  public static final boolean USES_JDK_FILLER = true;

  /**
   * Checks whether all elements of the array match the specified
   * condition.
   */
  @SuppressWarnings("BooleanMethodIsAlwaysInverted")
  public static <E> boolean all(@Nonnull E[] array, @Nonnull Predicate<? super E> predicate) {
    // An empty array gives true, since no element fails the predicate.
    for (E object : array) {
      if (!predicate.test(object)) {
        return false;
      }
    }

    return true;
  }

  /**
   * Checks whether any element of the array matches the specified
   * condition.
   */
  @SuppressWarnings("BooleanMethodIsAlwaysInverted")
  public static <E> boolean any(@Nonnull E[] array, @Nonnull Predicate<? super E> predicate) {
    // An empty array gives false. Testing stops at the first match, so later elements are not
    // passed to the predicate.
    for (E object : array) {
      if (predicate.test(object)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Appends one or more objects to the array and returns the result.
   */
  @Nonnull
  @SafeVarargs
  public static <E> E[] append(@Nonnull E[] array, @Nonnull E... appendObjects) {
    // The result keeps the runtime component type of array, not of appendObjects. An appended
    // element it cannot hold makes the copy throw ArrayStoreException. For example, {a, b} plus c
    // gives {a, b, c}.
    E[] result = genericArrayByType(array.getClass().getComponentType(),
                                    array.length + appendObjects.length);
    copy(array, 0, result, 0, array.length);
    copy(appendObjects, 0, result, array.length, appendObjects.length);
    return result;
  }

  /**
   * Casts an object array and fills it into a new array of the specified
   * type. The object array must contain only instances of that type,
   * otherwise exceptions will arise.
   */
  @Nonnull
  public static <E> E[] arrayCast(@Nonnull Class<E> castTo, @Nonnull Object[] array) {
    E[] result = genericArrayByType(castTo, array.length);
    for (int i = 0; i < result.length; i++) {
      // This cast is unchecked, and the real type check is the array store. It throws
      // ArrayStoreException for an element that is not a castTo instance.
      result[i] = (E) array[i];
    }
    return result;
  }

  /**
   * Returns a String array containing the string form of all objects inside
   * the array. If an element is null, it will be printed as 'null'.
   */
  @Nonnull
  public static String[] asStringArray(@Nonnull Object[] array) {
    // A String[] argument is returned itself, not copied. Writes to the result reach the caller's
    // array, and its null elements stay null instead of becoming "null".
    if (array instanceof String[]) {
      return (String[]) array;
    } else {
      String[] result = new String[array.length];
      for (int i = 0; i < result.length; i++) {
        result[i] = array[i] != null ? array[i].toString() : "null";
      }
      return result;
    }
  }

  /**
   * Returns a String array containing the string form of all objects inside
   * the store. If an element is null, it will be printed as 'null'.
   */
  @Nonnull
  public static String[] asStringArray(@Nonnull XStore<?> store) {
    // The array is sized once from store.size(), so the iterator must yield exactly that many
    // elements. Extra ones overflow the array, and missing ones leave trailing nulls.
    String[] array = new String[store.size()];
    int      i     = 0;
    Iterator iterator = store.iterator();
    while (iterator.hasNext()) {
      Object object = iterator.next();
      array[i++] = object != null ? object.toString() : "null";
    }
    return array;
  }

  /**
   * Checks if the given array contains the specified element.
   */
  public static boolean contains(@Nonnull boolean[] array, boolean object) {
    return indexOf(array, object) != -1;
  }

  /**
   * Checks if the given array contains the specified element.
   */
  public static boolean contains(@Nonnull byte[] array, byte object) {
    return indexOf(array, object) != -1;
  }

  /**
   * Checks if the given array contains the specified element.
   */
  public static boolean contains(@Nonnull char[] array, char object) {
    return indexOf(array, object) != -1;
  }

  /**
   * Checks if the given array contains the specified element.
   */
  public static boolean contains(@Nonnull double[] array, double object) {
    return indexOf(array, object) != -1;
  }

  /**
   * Checks if the given array contains the specified element.
   */
  public static <E> boolean contains(@Nonnull E[] array, @Nullable E object) {
    // Null is an allowed search value and is compared through SimpleEqualizer.compare like any
    // element.
    return indexOf(array, object) != -1;
  }

  /**
   * Checks if the given array contains the specified element.
   */
  public static boolean contains(@Nonnull float[] array, float object) {
    return indexOf(array, object) != -1;
  }

  /**
   * Checks if the given array contains the specified element.
   */
  public static boolean contains(@Nonnull int[] array, int object) {
    return indexOf(array, object) != -1;
  }

  /**
   * Checks if the given array contains the specified element.
   */
  public static boolean contains(@Nonnull long[] array, long object) {
    return indexOf(array, object) != -1;
  }

  /**
   * Checks if the given array contains the specified element.
   */
  public static boolean contains(@Nonnull short[] array, short object) {
    return indexOf(array, object) != -1;
  }

  /**
   * Copies a part of an array's elements into another array, starting
   * from the given offsets of both arrays and with the given number of
   * elements to be copied.
   */
  public static void copy(@Nonnull Object sourceArray, int sourceOffset,
                          @Nonnull Object destinationArray, int destinationOffset, int length) {
    // System.arraycopy throws IndexOutOfBoundsException when either range falls outside its array,
    // and ArrayStoreException on incompatible types. Overlapping ranges in one array copy as if
    // through a temporary array.
    System.arraycopy(sourceArray, sourceOffset, destinationArray, destinationOffset,
                     length);
  }

  /**
   * Copies an array into a new array (shallow copy).
   */
  @Nonnull
  public static boolean[] copyOf(@Nonnull boolean[] object) {
    // Keeps the same length, so every element is copied. For object arrays the elements themselves
    // are shared, not cloned.
    return copyOf(object, object.length);
  }

  /**
   * Copies an array into a new array of the given length (shallow copy).
   */
  @Nonnull
  public static boolean[] copyOf(@Nonnull boolean[] object, int newLength) {
    // A larger newLength pads with false and a smaller one truncates, so {true, true} to 3 gives
    // {true, true, false}. A negative newLength throws NegativeArraySizeException.
    return subArray(object, 0, newLength);
  }

  /**
   * Copies an array into a new array (shallow copy).
   */
  @Nonnull
  public static byte[] copyOf(@Nonnull byte[] object) {
    return copyOf(object, object.length);
  }

  /**
   * Copies an array into a new array of the given length (shallow copy).
   */
  @Nonnull
  public static byte[] copyOf(@Nonnull byte[] object, int newLength) {
    return subArray(object, 0, newLength);
  }

  /**
   * Copies an array into a new array (shallow copy).
   */
  @Nonnull
  public static char[] copyOf(@Nonnull char[] object) {
    return copyOf(object, object.length);
  }

  /**
   * Copies an array into a new array of the given length (shallow copy).
   */
  @Nonnull
  public static char[] copyOf(@Nonnull char[] object, int newLength) {
    return subArray(object, 0, newLength);
  }

  /**
   * Copies an array into a new array (shallow copy).
   */
  @Nonnull
  public static double[] copyOf(@Nonnull double[] object) {
    return copyOf(object, object.length);
  }

  /**
   * Copies an array into a new array of the given length (shallow copy).
   */
  @Nonnull
  public static double[] copyOf(@Nonnull double[] object, int newLength) {
    return subArray(object, 0, newLength);
  }

  /**
   * Copies an array into a new array (shallow copy).
   */
  @Nonnull
  public static <E> E[] copyOf(@Nonnull E[] object) {
    return copyOf(object, object.length);
  }

  /**
   * Copies an array into a new array of the given length (shallow copy).
   */
  @Nonnull
  public static <E> E[] copyOf(@Nonnull E[] object, int newLength) {
    // Padding slots are null, and the result keeps the runtime component type of object.
    return subArray(object, 0, newLength);
  }

  /**
   * Copies an array into a new array (shallow copy).
   */
  @Nonnull
  public static float[] copyOf(@Nonnull float[] object) {
    return copyOf(object, object.length);
  }

  /**
   * Copies an array into a new array of the given length (shallow copy).
   */
  @Nonnull
  public static float[] copyOf(@Nonnull float[] object, int newLength) {
    return subArray(object, 0, newLength);
  }

  /**
   * Copies an array into a new array (shallow copy).
   */
  @Nonnull
  public static int[] copyOf(@Nonnull int[] object) {
    return copyOf(object, object.length);
  }

  /**
   * Copies an array into a new array of the given length (shallow copy).
   */
  @Nonnull
  public static int[] copyOf(@Nonnull int[] object, int newLength) {
    // For example, {1, 2, 3} to 5 gives {1, 2, 3, 0, 0}, and to 2 gives {1, 2}.
    return subArray(object, 0, newLength);
  }

  /**
   * Copies an array into a new array (shallow copy).
   */
  @Nonnull
  public static long[] copyOf(@Nonnull long[] object) {
    return copyOf(object, object.length);
  }

  /**
   * Copies an array into a new array of the given length (shallow copy).
   */
  @Nonnull
  public static long[] copyOf(@Nonnull long[] object, int newLength) {
    return subArray(object, 0, newLength);
  }

  /**
   * Copies an array into a new array (shallow copy).
   */
  @Nonnull
  public static short[] copyOf(@Nonnull short[] object) {
    return copyOf(object, object.length);
  }

  /**
   * Copies an array into a new array of the given length (shallow copy).
   */
  @Nonnull
  public static short[] copyOf(@Nonnull short[] object, int newLength) {
    return subArray(object, 0, newLength);
  }

  /**
   * Fills an array with the given drop inside the array.
   */
  public static void fill(@Nonnull boolean[] object, boolean what) {
    Arrays.fill(object, what);
  }

  /**
   * Fills an array with the given drop based on a provider method.
   */
  public static void fill(@Nonnull boolean[] object, @Nonnull Supplier<Boolean> supplier) {
    // The supplier is called once per slot in index order. A null from it throws
    // NullPointerException on unboxing.
    for (int i = 0, len = object.length; i < len; i++) {
      object[i] = supplier.get();
    }
  }

  /**
   * Fills an array with the given drop inside the array.
   */
  public static void fill(@Nonnull byte[] object, byte what) {
    Arrays.fill(object, what);
  }

  /**
   * Fills an array with the given drop based on a provider method.
   */
  public static void fill(@Nonnull byte[] object, @Nonnull Supplier<Byte> supplier) {
    for (int i = 0, len = object.length; i < len; i++) {
      object[i] = supplier.get();
    }
  }

  /**
   * Fills an array with the given drop inside the array.
   */
  public static void fill(@Nonnull char[] object, char what) {
    Arrays.fill(object, what);
  }

  /**
   * Fills an array with the given drop based on a provider method.
   */
  public static void fill(@Nonnull char[] object, @Nonnull Supplier<Character> supplier) {
    for (int i = 0, len = object.length; i < len; i++) {
      object[i] = supplier.get();
    }
  }

  /**
   * Fills an array with the given drop inside the array.
   */
  public static void fill(@Nonnull double[] object, double what) {
    Arrays.fill(object, what);
  }

  /**
   * Fills an array with the given drop based on a provider method.
   */
  public static void fill(@Nonnull double[] object, @Nonnull Supplier<Double> supplier) {
    for (int i = 0, len = object.length; i < len; i++) {
      object[i] = supplier.get();
    }
  }

  /**
   * Fills an array with the given drop inside the array.
   */
  public static <E> void fill(@Nonnull E[] object, @Nullable E what) {
    // Every slot receives the same reference. A value the array's runtime component type cannot
    // hold throws ArrayStoreException.
    Arrays.fill(object, what);
  }

  /**
   * Fills an array with the given drop based on a provider method.
   */
  public static <E> void fill(@Nonnull E[] object, @Nonnull Supplier<E> supplier) {
    // The supplier is called once per slot, so each slot may get a distinct object.
    for (int i = 0, len = object.length; i < len; i++) {
      object[i] = supplier.get();
    }
  }

  /**
   * Fills an array with the given drop inside the array.
   */
  public static void fill(@Nonnull float[] object, float what) {
    Arrays.fill(object, what);
  }

  /**
   * Fills an array with the given drop based on a provider method.
   */
  public static void fill(@Nonnull float[] object, @Nonnull Supplier<Float> supplier) {
    for (int i = 0, len = object.length; i < len; i++) {
      object[i] = supplier.get();
    }
  }

  /**
   * Fills an array with the given drop inside the array.
   */
  public static void fill(@Nonnull int[] object, int what) {
    Arrays.fill(object, what);
  }

  /**
   * Fills an array with the given drop based on a provider method.
   */
  public static void fill(@Nonnull int[] object, @Nonnull Supplier<Integer> supplier) {
    for (int i = 0, len = object.length; i < len; i++) {
      object[i] = supplier.get();
    }
  }

  /**
   * Fills an array with the given drop inside the array.
   */
  public static void fill(@Nonnull long[] object, long what) {
    Arrays.fill(object, what);
  }

  /**
   * Fills an array with the given drop based on a provider method.
   */
  public static void fill(@Nonnull long[] object, @Nonnull Supplier<Long> supplier) {
    for (int i = 0, len = object.length; i < len; i++) {
      object[i] = supplier.get();
    }
  }

  /**
   * Fills an array with the given drop inside the array.
   */
  public static void fill(@Nonnull short[] object, short what) {
    Arrays.fill(object, what);
  }

  /**
   * Fills an array with the given drop based on a provider method.
   */
  public static void fill(@Nonnull short[] object, @Nonnull Supplier<Short> supplier) {
    for (int i = 0, len = object.length; i < len; i++) {
      object[i] = supplier.get();
    }
  }

  /**
   * Creates a generic array instance of the specified array type and length.
   */
  @Nonnull
  public static <E> E[] genericArray(@Nonnull Class<E[]> type, int length) {
    // The cast checks the created array against type, so a mismatch fails here rather than at a
    // later use.
    return type.cast(Array.newInstance(type.getComponentType(), length));
  }

  /**
   * Creates a generic array instance of the specified component type and
   * length.
   */
  @Nonnull
  @SuppressWarnings("unchecked")
  public static <E> E[] genericArrayByType(@Nonnull Class<?> type, int length) {
    // This cast is unchecked. The array's runtime component is exactly type, so storing any other
    // kind of element throws ArrayStoreException. A negative length throws
    // NegativeArraySizeException.
    return (E[]) Array.newInstance(type, length);
  }

  /**
   * Returns the index of a given argument in the given array. If not
   * present, -1 will be returned.
   */
  public static int indexOf(@Nonnull boolean[] array, boolean object) {
    for (int i = 0, len = array.length; i < len; i++) {
      if (SimpleEqualizer.compare(array[i], object)) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Returns the index of a given argument in the given array. If not
   * present, -1 will be returned.
   */
  public static int indexOf(@Nonnull byte[] array, byte object) {
    for (int i = 0, len = array.length; i < len; i++) {
      if (SimpleEqualizer.compare(array[i], object)) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Returns the index of a given argument in the given array. If not
   * present, -1 will be returned.
   */
  public static int indexOf(@Nonnull char[] array, char object) {
    for (int i = 0, len = array.length; i < len; i++) {
      if (SimpleEqualizer.compare(array[i], object)) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Returns the index of a given argument in the given array. If not
   * present, -1 will be returned.
   */
  public static int indexOf(@Nonnull double[] array, double object) {
    for (int i = 0, len = array.length; i < len; i++) {
      if (SimpleEqualizer.compare(array[i], object)) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Returns the index of a given argument in the given array. If not
   * present, -1 will be returned.
   */
  public static <E> int indexOf(@Nonnull E[] array, @Nullable E object) {
    // Returns the first matching position, scanning from index 0. Equality is whatever
    // SimpleEqualizer.compare decides, and the other indexOf and contains overloads follow the
    // same rule.
    for (int i = 0, len = array.length; i < len; i++) {
      if (SimpleEqualizer.compare(array[i], object)) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Returns the index of a given argument in the given array. If not
   * present, -1 will be returned.
   */
  public static int indexOf(@Nonnull float[] array, float object) {
    for (int i = 0, len = array.length; i < len; i++) {
      if (SimpleEqualizer.compare(array[i], object)) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Returns the index of a given argument in the given array. If not
   * present, -1 will be returned.
   */
  public static int indexOf(@Nonnull int[] array, int object) {
    for (int i = 0, len = array.length; i < len; i++) {
      if (SimpleEqualizer.compare(array[i], object)) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Returns the index of a given argument in the given array. If not
   * present, -1 will be returned.
   */
  public static int indexOf(@Nonnull long[] array, long object) {
    for (int i = 0, len = array.length; i < len; i++) {
      if (SimpleEqualizer.compare(array[i], object)) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Returns the index of a given argument in the given array. If not
   * present, -1 will be returned.
   */
  public static int indexOf(@Nonnull short[] array, short object) {
    for (int i = 0, len = array.length; i < len; i++) {
      if (SimpleEqualizer.compare(array[i], object)) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Checks if the given object is an array.
   */
  public static boolean isArray(@Nonnull Object object) {
    return object.getClass().isArray();
  }

  /**
   * Merges multiple arrays into a single one (created by Java reflection).
   */
  @Nonnull
  @SafeVarargs
  public static <E> E[] join(@Nonnull E[]... arrays) {
    // With no arrays there is no first array to take the result type from.
    if (arrays.length == 0) {
      throw new IllegalArgumentException("No input values");
    }

    int limit = 0;
    for (E[] array : arrays) {
      // This is an int sum, so total lengths beyond Integer.MAX_VALUE wrap negative and the
      // allocation below throws NegativeArraySizeException.
      limit += array.length;
    }

    // The result takes the runtime class of the first array, so elements of later arrays that it
    // cannot hold throw ArrayStoreException. For example, {a, b} and {c} give {a, b, c}.
    E[] instance = genericArray((Class<E[]>) arrays[0].getClass(), limit);
    int i        = 0;
    for (E[] array : arrays) {
      for (E obj : array) {
        instance[i++] = obj;
      }
    }

    return instance;
  }

  /**
   * Creates a new array and fills it at once with the specified value/drop.
   */
  @Nonnull
  public static <E> E[] newFilledArray(@Nonnull E what, int length) {
    // The component type is the runtime class of what, not E. An Integer value gives an Integer[]
    // that cannot later hold other Number types, and all slots share that one reference.
    E[] result = genericArrayByType(what.getClass(), length);
    fill(result, what);
    return result;
  }

  /**
   * Prepends one or more objects to the array and returns the result.
   */
  @Nonnull
  @SafeVarargs
  public static <E> E[] prepend(@Nonnull E[] array, @Nonnull E... prependObjects) {
    E[] result = genericArrayByType(array.getClass().getComponentType(),
                                    array.length + prependObjects.length);
    // prependObjects go first, then array, so c before {a, b} gives {c, a, b}. The result keeps
    // the component type of array.
    copy(prependObjects, 0, result, 0, prependObjects.length);
    copy(array, 0, result, prependObjects.length, array.length);
    return result;
  }

  /**
   * Processes the specified array and executes the given unary operation
   * for every single element.
   */
  public static void process(@Nonnull boolean[] array, @Nonnull UnaryOperator<Boolean> function) {
    // Works in place. Each element is boxed, passed and unboxed, so a null result throws
    // NullPointerException.
    for (int i = 0; i < array.length; i++) {
      array[i] = function.apply(array[i]);
    }
  }

  /**
   * Processes the specified array and executes the given unary operation
   * for every single element.
   */
  public static void process(@Nonnull byte[] array, @Nonnull UnaryOperator<Byte> function) {
    for (int i = 0; i < array.length; i++) {
      array[i] = function.apply(array[i]);
    }
  }

  /**
   * Processes the specified array and executes the given unary operation
   * for every single element.
   */
  public static void process(@Nonnull char[] array, @Nonnull UnaryOperator<Character> function) {
    for (int i = 0; i < array.length; i++) {
      array[i] = function.apply(array[i]);
    }
  }

  /**
   * Processes the specified array and executes the given unary operation
   * for every single element.
   */
  public static void process(@Nonnull double[] array, @Nonnull UnaryOperator<Double> function) {
    for (int i = 0; i < array.length; i++) {
      array[i] = function.apply(array[i]);
    }
  }

  /**
   * Processes the specified array and executes the given unary operation
   * for every single element.
   */
  public static <E> void process(@Nonnull E[] array, @Nonnull UnaryOperator<E> function) {
    // Works in place on the caller's array, and null results are stored as they are.
    for (int i = 0; i < array.length; i++) {
      array[i] = function.apply(array[i]);
    }
  }

  /**
   * Processes the specified array and executes the given unary operation
   * for every single element.
   */
  public static void process(@Nonnull float[] array, @Nonnull UnaryOperator<Float> function) {
    for (int i = 0; i < array.length; i++) {
      array[i] = function.apply(array[i]);
    }
  }

  /**
   * Processes the specified array and executes the given unary operation
   * for every single element.
   */
  public static void process(@Nonnull int[] array, @Nonnull UnaryOperator<Integer> function) {
    for (int i = 0; i < array.length; i++) {
      array[i] = function.apply(array[i]);
    }
  }

  /**
   * Processes the specified array and executes the given unary operation
   * for every single element.
   */
  public static void process(@Nonnull long[] array, @Nonnull UnaryOperator<Long> function) {
    for (int i = 0; i < array.length; i++) {
      array[i] = function.apply(array[i]);
    }
  }

  /**
   * Processes the specified array and executes the given unary operation
   * for every single element.
   */
  public static void process(@Nonnull short[] array, @Nonnull UnaryOperator<Short> function) {
    for (int i = 0; i < array.length; i++) {
      array[i] = function.apply(array[i]);
    }
  }

  /**
   * Returns a part of the given array as sub array. The start position
   * is zero based, the end position is the exclusive outer bound of
   * copying.
   */
  @Nonnull
  public static boolean[] subArray(@Nonnull boolean[] object, int start, int end) {
    // The result length is end - start even when end exceeds object.length, and slots past the
    // source end stay false. For example, {true, false, true} from 1 to 4 gives {false, true,
    // false}. An end below start throws NegativeArraySizeException.
    boolean[] result = new boolean[end - start];
    // Copies only up to the source end. A start beyond object.length makes the count negative, and
    // System.arraycopy throws IndexOutOfBoundsException.
    copy(object, start, result, 0, Math.min(object.length, end) - start);
    return result;
  }

  /**
   * Returns a part of the given array as sub array. The start position
   * is zero based, the end position is the exclusive outer bound of
   * copying.
   */
  @Nonnull
  public static byte[] subArray(@Nonnull byte[] object, int start, int end) {
    byte[] result = new byte[end - start];
    copy(object, start, result, 0, Math.min(object.length, end) - start);
    return result;
  }

  /**
   * Returns a part of the given array as sub array. The start position
   * is zero based, the end position is the exclusive outer bound of
   * copying.
   */
  @Nonnull
  public static char[] subArray(@Nonnull char[] object, int start, int end) {
    char[] result = new char[end - start];
    copy(object, start, result, 0, Math.min(object.length, end) - start);
    return result;
  }

  /**
   * Returns a part of the given array as sub array. The start position
   * is zero based, the end position is the exclusive outer bound of
   * copying.
   */
  @Nonnull
  public static double[] subArray(@Nonnull double[] object, int start, int end) {
    double[] result = new double[end - start];
    copy(object, start, result, 0, Math.min(object.length, end) - start);
    return result;
  }

  /**
   * Returns a part of the given array as sub array. The start position
   * is zero based, the end position is the exclusive outer bound of
   * copying.
   */
  @Nonnull
  public static <E> E[] subArray(@Nonnull E[] object, int start, int end) {
    // Keeps the runtime component type of object, and slots past the source end stay null.
    E[] result = genericArrayByType(object.getClass().getComponentType(), end - start);
    copy(object, start, result, 0, Math.min(object.length, end) - start);
    return result;
  }

  /**
   * Returns a part of the given array as sub array. The start position
   * is zero based, the end position is the exclusive outer bound of
   * copying.
   */
  @Nonnull
  public static float[] subArray(@Nonnull float[] object, int start, int end) {
    float[] result = new float[end - start];
    copy(object, start, result, 0, Math.min(object.length, end) - start);
    return result;
  }

  /**
   * Returns a part of the given array as sub array. The start position
   * is zero based, the end position is the exclusive outer bound of
   * copying.
   */
  @Nonnull
  public static int[] subArray(@Nonnull int[] object, int start, int end) {
    // For example, {1, 2, 3, 4} from 1 to 6 gives {2, 3, 4, 0, 0}: five slots, with the last two
    // padded.
    int[] result = new int[end - start];
    copy(object, start, result, 0, Math.min(object.length, end) - start);
    return result;
  }

  /**
   * Returns a part of the given array as sub array. The start position
   * is zero based, the end position is the exclusive outer bound of
   * copying.
   */
  @Nonnull
  public static long[] subArray(@Nonnull long[] object, int start, int end) {
    long[] result = new long[end - start];
    copy(object, start, result, 0, Math.min(object.length, end) - start);
    return result;
  }

  /**
   * Returns a part of the given array as sub array. The start position
   * is zero based, the end position is the exclusive outer bound of
   * copying.
   */
  @Nonnull
  public static short[] subArray(@Nonnull short[] object, int start, int end) {
    short[] result = new short[end - start];
    copy(object, start, result, 0, Math.min(object.length, end) - start);
    return result;
  }
}
