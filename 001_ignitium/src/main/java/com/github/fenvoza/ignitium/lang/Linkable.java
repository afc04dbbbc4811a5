package com.github.fenvoza.ignitium.lang;

import java.net.URI;

import javax.annotation.Nonnull;

/**
 * An object that can be located by a {@link URI}.
 */
public interface Linkable {
    @Nonnull
    URI getUri();
}
