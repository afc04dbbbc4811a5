package com.github.fenvoza.ignitium.charset.generation.random;

import com.github.fenvoza.ignitium.collection.list.XList;
import com.github.fenvoza.ignitium.collection.list.impl.XArrayList;
import com.github.fenvoza.ignitium.collection.tuple.Pair;
import com.github.fenvoza.ignitium.math.random.XRandom;

import javax.annotation.Nonnull;

/**
 * Builds random text of a set length from the installed {@link CharGenerator}s. For each character
 * one generator is chosen, with a chance in proportion to its weight: generators of weight 1 and 3
 * give about one character in four from the first.
 */
public class RandomTextGenerator {

  private final XList<Pair<CharGenerator, Double>> generators = new XArrayList<>();

  private int length;

  private double totalWeight;

  /**
   * Adds a generator to choose from.
   *
   * @param generator The generator.
   * @param weight    Its share of the characters, relative to the other generators' weights.
   */
  public void install(@Nonnull CharGenerator generator, double weight) {
    generators.add(new Pair<>(generator, weight));
    totalWeight += weight;
  }

  /**
   * @param length The number of characters {@link #generate()} gives.
   */
  public void setLength(int length) {
    this.length = length;
  }

  /**
   * @return New random text; a generator must be installed unless the length is 0.
   */
  @Nonnull
  public String generate() {
    final StringBuilder builder = new StringBuilder(length);
    for (int i = 0; i < length; i++) {
      builder.append(choose().generate());
    }
    return builder.toString();
  }

  private CharGenerator choose() {
    double point = XRandom.INSTANCE.nextDouble() * totalWeight;
    for (Pair<CharGenerator, Double> pair : generators) {
      point -= pair.getRight();
      if (point < 0) {
        return pair.getLeft();
      }
    }
    // Rounding may leave a tiny remainder after the last weight.
    return generators.last().getLeft();
  }

}
