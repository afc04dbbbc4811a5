package com.github.fenvoza.ignitium.lang;

import javax.annotation.Nonnull;

/**
 * An object that has a name.
 */
public interface Nameable {
    @Nonnull
    String getName();
}
