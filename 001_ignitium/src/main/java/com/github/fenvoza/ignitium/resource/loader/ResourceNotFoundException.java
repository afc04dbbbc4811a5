package com.github.fenvoza.ignitium.resource.loader;

import com.github.fenvoza.ignitium.exception.UncheckedException;

/**
 * <p> This exception indicates failure to locate the requested resource.
 */
public class ResourceNotFoundException extends UncheckedException {
    /**
     * @param message
     *         the message or a character sequence holding this message
     */
    public ResourceNotFoundException(final CharSequence message) {
        // ResourceLoader throws this after no location resolves the path. PathResource wraps it in
        // an IOException before rethrowing.
        super(message);
    }

    /**
     * @param message
     *         the message or a character sequence holding this message
     * @param cause
     *         the issuing exception (the cause that triggered this exception)
     */
    public ResourceNotFoundException(final CharSequence message, final Throwable cause) {
        super(message, cause);
    }

    /**
     * @param cause
     *         the issuing exception (the cause that triggered this exception)
     */
    public ResourceNotFoundException(final Throwable cause) {
        super(cause);
    }
}
