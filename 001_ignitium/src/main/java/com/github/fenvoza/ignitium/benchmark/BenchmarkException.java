package com.github.fenvoza.ignitium.benchmark;

import com.github.fenvoza.ignitium.exception.UncheckedException;

import javax.annotation.Nonnull;

/**
 * Thrown when an actor cannot be created or one of its calls fails; the failure is the cause.
 */
public class BenchmarkException extends UncheckedException {

  public BenchmarkException(@Nonnull String message, @Nonnull Throwable cause) {
    super(message, cause);
  }

}
