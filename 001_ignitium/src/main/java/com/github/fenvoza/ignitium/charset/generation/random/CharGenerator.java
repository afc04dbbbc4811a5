package com.github.fenvoza.ignitium.charset.generation.random;

import com.github.fenvoza.ignitium.charset.sequence.CharSet;
import com.github.fenvoza.ignitium.math.random.XRandom;

import javax.annotation.Nonnull;

/**
 * Picks characters at random, each one of its {@link CharSet} equally likely.
 */
public class CharGenerator {

  /**
   * The digits '0' to '9'.
   */
  public static final CharGenerator NUMERIC = new CharGenerator(CharSet.ASCII_DIGITS);

  private final CharSet set;

  private CharGenerator(@Nonnull CharSet set) {
    this.set = set;
  }

  /**
   * @return A random character of the set, drawn from {@link XRandom#INSTANCE}.
   */
  public char generate() {
    return set.charAt(XRandom.INSTANCE.nextInt(set.length()));
  }

}
