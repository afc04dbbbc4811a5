package com.github.fenvoza.ignitium.worker;

import javax.annotation.Nullable;

/**
 * Worker class providing methods for parsing Strings to primitives.
 * The conversion methods throw a NumberFormatException when given null or
 * an unparsable value; the variants taking a default value return it
 * instead.
 */
public class ParseWorker {

  /**
   * Checks if the given plain text is convertible to a boolean.
   */
  public static boolean isBoolean(@Nullable String plain) {
    // Only NumberFormatException counts as failure. Null also gives false, since every converter
    // throws that exception for null.
    try {
      toBoolean(plain);
      return true;
    } catch (NumberFormatException exception) {
      return false;
    }
  }

  /**
   * Checks if the given plain text is convertible to a byte.
   */
  public static boolean isByte(@Nullable String plain) {
    try {
      toByte(plain);
      return true;
    } catch (NumberFormatException exception) {
      return false;
    }
  }

  /**
   * Checks if the given plain text is convertible to a double.
   */
  public static boolean isDouble(@Nullable String plain) {
    try {
      toDouble(plain);
      return true;
    } catch (NumberFormatException exception) {
      return false;
    }
  }

  /**
   * Checks if the given plain text is convertible to a float.
   */
  public static boolean isFloat(@Nullable String plain) {
    try {
      toFloat(plain);
      return true;
    } catch (NumberFormatException exception) {
      return false;
    }
  }

  /**
   * Checks if the given plain text is convertible to an int.
   */
  public static boolean isInt(@Nullable String plain) {
    try {
      toInt(plain);
      return true;
    } catch (NumberFormatException exception) {
      return false;
    }
  }

  /**
   * Checks if the given plain text is convertible to a long.
   */
  public static boolean isLong(@Nullable String plain) {
    try {
      toLong(plain);
      return true;
    } catch (NumberFormatException exception) {
      return false;
    }
  }

  /**
   * Checks if the given plain text is convertible to a short.
   */
  public static boolean isShort(@Nullable String plain) {
    try {
      toShort(plain);
      return true;
    } catch (NumberFormatException exception) {
      return false;
    }
  }

  /**
   * Converts a string to a boolean. The string must be equal to "true" or
   * "false", otherwise an exception is thrown.
   */
  public static boolean toBoolean(@Nullable String plain) throws NumberFormatException {
    // Null is reported as NumberFormatException, so callers catch a single exception type.
    if (plain == null) {
      throw new NumberFormatException("Parameter is null");
    } else if (plain == "true") {
      return true;
    } else if (plain == "false") {
      return false;
    } else if (plain.equals("true")) {
      return true;
    } else if (plain.equals("false")) {
      return false;
    } else {
      throw new NumberFormatException("Parameter is not a boolean");
    }
  }

  /**
   * Converts a string to a boolean. The string must be equal to "true" or
   * "false", otherwise the default value is returned.
   */
  public static boolean toBoolean(@Nullable String plain, boolean defaultValue) {
    try {
      // Only NumberFormatException is mapped to defaultValue, and any other exception still
      // propagates.
      return toBoolean(plain);
    } catch (NumberFormatException exception) {
      return defaultValue;
    }
  }

  /**
   * Converts a string to a byte.
   */
  public static byte toByte(@Nullable String plain) throws NumberFormatException {
    if (plain == null) {
      throw new NumberFormatException("Parameter is null");
    } else {
      // Byte.parseByte accepts a leading sign and the range -128 to 127, so "128" throws.
      return Byte.parseByte(plain);
    }
  }

  /**
   * Converts a string to a byte.
   */
  public static byte toByte(@Nullable String plain, byte defaultValue) {
    try {
      return toByte(plain);
    } catch (NumberFormatException exception) {
      return defaultValue;
    }
  }

  /**
   * Converts a string to a double. If string contains a non-numeric char,
   * or another than a comma/dot char, an exception is thrown.
   */
  public static double toDouble(@Nullable String plain) throws NumberFormatException {
    if (plain == null) {
      throw new NumberFormatException("Parameter is null");
    } else {
      // Every comma becomes a dot, so "1,5" gives 1.5, but "1,000.5" becomes "1.000.5" and throws.
      // Double.parseDouble also accepts forms such as "NaN", "Infinity" and "1e3".
      return Double.parseDouble(plain.replace(',', '.'));
    }
  }

  /**
   * Converts a string to a double. If string contains a non-numeric char,
   * or another than a comma/dot char, the default value is returned.
   */
  public static double toDouble(@Nullable String plain, double defaultValue) {
    try {
      return toDouble(plain);
    } catch (NumberFormatException exception) {
      return defaultValue;
    }
  }

  /**
   * Converts a string to a float. If string contains a non-numeric char,
   * or another than a comma/dot char, an exception is thrown.
   */
  public static float toFloat(@Nullable String plain) throws NumberFormatException {
    if (plain == null) {
      throw new NumberFormatException("Parameter is null");
    } else {
      try {
        // Out-of-range values such as "1e40" give Infinity rather than an exception.
        return Float.parseFloat(plain.replace(',', '.'));
      } catch (NumberFormatException exception) {
        // The rethrow replaces the library's message with a fixed one.
        throw new NumberFormatException("Parameter is not a float");
      }
    }
  }

  /**
   * Converts a string to a float. If string contains a non-numeric char,
   * or another than a comma/dot char, the default value is returned.
   */
  public static float toFloat(@Nullable String plain, float defaultValue) {
    try {
      return toFloat(plain);
    } catch (NumberFormatException exception) {
      return defaultValue;
    }
  }

  /**
   * Converts a string to an int. If string is not a valid int, an
   * exception is thrown.
   */
  public static int toInt(@Nullable String plain) throws NumberFormatException {
    if (plain == null) {
      throw new NumberFormatException("Parameter is null");
    } else {
      // Values must fit the int range, so "2147483648" throws.
      return Integer.parseInt(plain);
    }
  }

  /**
   * Converts a string to an int. If string is not a valid int, the default
   * value is returned.
   */
  public static int toInt(@Nullable String plain, int defaultValue) {
    try {
      return toInt(plain);
    } catch (NumberFormatException exception) {
      return defaultValue;
    }
  }

  /**
   * Converts a string to a long. If string is not a valid long, an
   * exception is thrown.
   */
  public static long toLong(@Nullable String plain) throws NumberFormatException {
    if (plain == null) {
      throw new NumberFormatException("Parameter is null");
    } else {
      // Accepts no "L" suffix, and values must lie within the long range.
      return Long.parseLong(plain);
    }
  }

  /**
   * Converts a string to a long. If string is not a valid long, the default
   * value is returned.
   */
  public static long toLong(@Nullable String plain, long defaultValue) {
    try {
      return toLong(plain);
    } catch (NumberFormatException exception) {
      return defaultValue;
    }
  }

  /**
   * Converts a string to a short.
   */
  public static short toShort(@Nullable String plain) throws NumberFormatException {
    if (plain == null) {
      throw new NumberFormatException("Parameter is null");
    } else {
      // Accepts the range -32768 to 32767, so "32768" throws.
      return Short.parseShort(plain);
    }
  }

  /**
   * Converts a string to a short.
   */
  public static short toShort(@Nullable String plain, short defaultValue) {
    try {
      return toShort(plain);
    } catch (NumberFormatException exception) {
      return defaultValue;
    }
  }
}
