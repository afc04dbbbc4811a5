/*
 * Adapts an ExceptionalRunnable to Actor. Name, type and count are fixed at construction, and
 * invoke runs the runnable, letting whatever it throws pass to the caller.
 */
package com.github.fenvoza.ignitium.benchmark.actor;

import com.github.fenvoza.ignitium.lang.function.ExceptionalRunnable;

import javax.annotation.Nonnull;

public class AnonymousActor implements Actor {

  private final int count;
  private final String name;
  private final ExceptionalRunnable runnable;
  private final Actor.Type type;

  /**
   * Nothing is checked here, so count is stored as given, including zero or negative values.
   */
  public AnonymousActor(
    @Nonnull String name,
    @Nonnull Type type,
    int count,
    @Nonnull ExceptionalRunnable runnable
  ) {
    this.count = count;
    this.name = name;
    this.runnable = runnable;
    this.type = type;
  }

  @Override
  public int getCount() {
    return count;
  }

  @Override
  @Nonnull
  public String getName() {
    return name;
  }

  @Override
  @Nonnull
  public Type getType() {
    return type;
  }

  @Override
  public void invoke() throws Throwable {
    runnable.run();
  }

}
