package com.github.fenvoza.ignitium.exception;

import javax.annotation.Nonnull;

/**
 * Base of the library's unchecked exceptions.
 */
public class UncheckedException extends RuntimeException {
    public UncheckedException(@Nonnull final CharSequence message) {
        super(message.toString());
    }

    public UncheckedException(@Nonnull final CharSequence message, @Nonnull final Throwable cause) {
        super(message.toString(), cause);
    }

    public UncheckedException(@Nonnull final Throwable cause) {
        super(cause);
    }
}
