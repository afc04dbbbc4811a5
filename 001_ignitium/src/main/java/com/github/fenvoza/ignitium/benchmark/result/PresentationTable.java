/*
 * Base for text renderings of benchmark results. It keeps a BenchmarkRunner and a view of
 * BenchmarkResult, and subclasses implement present. The final toString delegates to present, so
 * printing a table renders it.
 */
package com.github.fenvoza.ignitium.benchmark.result;

import com.github.fenvoza.ignitium.benchmark.BenchmarkRunner;
import com.github.fenvoza.ignitium.collection.view.XView;

import javax.annotation.Nonnull;

public abstract class PresentationTable {

  private final XView<BenchmarkResult> results;
  private final BenchmarkRunner runner;

  public PresentationTable(
    @Nonnull BenchmarkRunner runner,
    @Nonnull XView<BenchmarkResult> results
  ) {
    this.results = results;
    this.runner = runner;
  }

  @Nonnull
  public XView<BenchmarkResult> getResults() {
    return results;
  }

  @Nonnull
  public BenchmarkRunner getRunner() {
    return runner;
  }

  @Nonnull
  public abstract String present();

  @Nonnull
  @Override
  public final String toString() {
    return present();
  }

}
