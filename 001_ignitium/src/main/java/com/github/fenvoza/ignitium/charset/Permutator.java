/*
 * Enumerates strings by recursion and hands each finished one to a consumer instead of collecting
 * them. generate yields every string of the given length over the components, repetition allowed,
 * and permutate yields every ordering of a sequence's characters. Both grow the current string by
 * one character per call and emit it when it is complete.
 */
package com.github.fenvoza.ignitium.charset;

import java.util.function.Consumer;

import javax.annotation.Nonnull;

public class Permutator {

  public static void generate(
    @Nonnull char[] components,
    int length,
    @Nonnull Consumer<String> consumer
  ) {
    generate(components, length, "", consumer);
  }

  public static void generate(
    @Nonnull Iterable<Character> components,
    int length,
    @Nonnull Consumer<String> consumer
  ) {
    generate(components, length, "", consumer);
  }

  public static void permutate(
    @Nonnull CharSequence sequence,
    @Nonnull Consumer<String> consumer
  ) {
    permutate("", sequence.toString(), consumer);
  }

  /**
   * With k components there are k^length results; for example, {a,b} with length 2 gives aa, ab,
   * ba, bb. Length 0 gives only the empty string, and length must not be negative.
   */
  private static void generate(char[] chars,
                               int length,
                               String current,
                               Consumer<String> consumer) {
    if(current.length() == length) {
      consumer.accept(current);
    } else {
      for (char ch : chars) {
        generate(chars, length, current + ch, consumer);
      }
    }
  }

  private static void generate(Iterable<Character> chars,
                               int length,
                               String current, Consumer<String> consumer) {
    if(current.length() == length) {
      consumer.accept(current);
    } else {
      for (char ch : chars) {
        generate(chars, length, current + ch, consumer);
      }
    }
  }

  /**
   * Each call moves one remaining character onto the prefix. For example, "abc" gives abc, acb,
   * bac, bca, cab, cba, which is n! strings in all. Repeated characters give repeated strings, and
   * an empty input gives one empty string.
   */
  private static void permutate(String prefix,
                                String string,
                                Consumer<String> consumer) {
    int n = string.length();
    if(n == 0) {
      consumer.accept(prefix);
    } else {
      for (int i = 0; i < n; i++) {
        permutate(prefix + string.charAt(i),
                  string.substring(0, i) + string.substring(i + 1),
                  consumer
        );
      }
    }
  }

}
