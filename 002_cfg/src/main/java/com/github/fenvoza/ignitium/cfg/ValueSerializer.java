package com.github.fenvoza.ignitium.cfg;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Turns a stored value into an object of the type a caller asks for.
 *
 * @param <E> The object type.
 */
public interface ValueSerializer<E> {
    /**
     * Deserializes the given stored value.
     *
     * @param type  The type of the fallback value the caller gave; or null if it gave none.
     * @param value The stored value.
     * @return The object; or null if the value could not be deserialized.
     */
    @Nullable
    E deserialize(@Nullable Class<? extends E> type, @Nonnull Object value);
}
