/*
 * An unchecked exception that extends UncheckedException, and whose constructors pass a message, a
 * cause, or both straight through to the superclass.
 */
package com.github.fenvoza.ignitium.steganography.exception;

import com.github.fenvoza.ignitium.exception.UncheckedException;

public class SteganographyException extends UncheckedException {
    public SteganographyException(final CharSequence message) {
        super(message);
    }

    public SteganographyException(final CharSequence message, final Throwable cause) {
        super(message, cause);
    }

    public SteganographyException(final Throwable cause) {
        super(cause);
    }
}
