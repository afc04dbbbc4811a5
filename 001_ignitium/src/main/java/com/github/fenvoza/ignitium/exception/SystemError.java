package com.github.fenvoza.ignitium.exception;

import javax.annotation.Nonnull;

/**
 * Thrown when the running system or virtual machine is in a state the library cannot work with.
 */
public class SystemError extends Error {
    public SystemError(@Nonnull final String message) {
        super(message);
    }

    public SystemError(@Nonnull final String message, @Nonnull final Throwable cause) {
        super(message, cause);
    }
}
