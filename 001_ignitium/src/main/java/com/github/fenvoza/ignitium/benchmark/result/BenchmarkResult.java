/*
 * Holds one Actor with its timing figures, all in final fields set once by the constructor.
 */
package com.github.fenvoza.ignitium.benchmark.result;

import com.github.fenvoza.ignitium.benchmark.actor.Actor;
import com.github.fenvoza.ignitium.object.AutoBase;

import javax.annotation.Nonnull;

public class BenchmarkResult extends AutoBase {

  private final Actor actor;
  private final double average;
  private final long median;
  private final long mode;
  private final long total;

  /**
   * Arguments come in the order total, average, median, mode. Only average is a double, so
   * swapping two of the long arguments still compiles.
   */
  public BenchmarkResult(
    @Nonnull Actor actor,
    long total,
    double average,
    long median,
    long mode
  ) {
    this.actor = actor;
    this.average = average;
    this.median = median;
    this.mode = mode;
    this.total = total;
  }

  @Nonnull
  public Actor getActor() {
    return actor;
  }

  public double getAverage() {
    return average;
  }

  public long getMedian() {
    return median;
  }

  public long getMode() {
    return mode;
  }

  public long getTotal() {
    return total;
  }

}
