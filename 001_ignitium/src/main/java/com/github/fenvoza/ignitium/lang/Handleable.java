package com.github.fenvoza.ignitium.lang;

import javax.annotation.Nonnull;

/**
 * An object that wraps another one, its handle.
 *
 * @param <E> Type of the handle.
 */
public interface Handleable<E> {
    @Nonnull
    E getHandle();
}
