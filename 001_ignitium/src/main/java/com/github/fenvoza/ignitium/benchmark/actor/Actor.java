/*
 * Describes one benchmark unit: a name, a count, a stage from Type, and an invoke call that may
 * throw anything.
 */
package com.github.fenvoza.ignitium.benchmark.actor;

import javax.annotation.Nonnull;

public interface Actor {

  enum Type {
    BENCHMARK,
    POST_WARMUP,
    PRE_WARMUP,
    WARMUP
  }

  int getCount();

  @Nonnull
  String getName();

  @Nonnull
  Type getType();

  void invoke() throws Throwable;

}
