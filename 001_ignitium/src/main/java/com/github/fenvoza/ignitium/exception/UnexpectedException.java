package com.github.fenvoza.ignitium.exception;

import javax.annotation.Nonnull;

/**
 * Wraps a checked exception that the caller did not expect to happen.
 */
public class UnexpectedException extends UncheckedException {
    public UnexpectedException(@Nonnull final Throwable cause) {
        super(cause);
    }
}
