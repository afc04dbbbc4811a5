/*
 * Base of unchecked exceptions that takes any CharSequence as its message, or none at all.
 */
package com.github.fenvoza.ignitium.exception;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Base of the library's unchecked exceptions.
 */
public class UncheckedException extends RuntimeException {
    public UncheckedException(@Nullable final CharSequence message) {
        // Converting with toString lets a StringBuilder serve as message, and a null message stays
        // null rather than becoming the text "null".
        super(message != null ? message.toString() : null);
    }

    public UncheckedException(@Nullable final CharSequence message, @Nonnull final Throwable cause) {
        super(message != null ? message.toString() : null, cause);
    }

    public UncheckedException(@Nonnull final Throwable cause) {
        super(cause);
    }
}
