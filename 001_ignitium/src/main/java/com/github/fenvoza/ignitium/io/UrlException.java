/*
 * Signals URL failures; Url.getUri throws it with the URISyntaxException kept as its cause, and
 * Url.validate catches it and returns false.
 */
package com.github.fenvoza.ignitium.io;

import com.github.fenvoza.ignitium.exception.UncheckedException;

public class UrlException
extends UncheckedException {
	public UrlException(final CharSequence message) {
		super(message);
	}

	public UrlException(final CharSequence message,
			final Throwable cause) {
		super(message, cause);
	}

	public UrlException(final Throwable cause) {
		super(cause);
	}
}
