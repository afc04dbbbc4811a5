package com.github.fenvoza.ignitium.enumeration;

import com.github.fenvoza.ignitium.collection.list.impl.XArrayList;
import com.github.fenvoza.ignitium.collection.view.XBasicView;
import com.github.fenvoza.ignitium.collection.view.XView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import javax.annotation.Nonnull;

/**
 * Utils for enumerations: enum types and classes that list their values as constants.
 */
public final class Enumerations {
    private Enumerations() {}

    /**
     * Retrieves the values of an enumeration: an enum's constants in order, or, for any other
     * class, its public static final fields of that class in declaration order.
     */
    @Nonnull
    public static <E> XView<E> values(@Nonnull final Class<E> type) {
        if (type.isEnum()) {
            return new XBasicView<>(new XArrayList<>(type.getEnumConstants()));
        }

        final XArrayList<E> values = new XArrayList<>();
        final int modifiers = Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL;
        for (final Field field : type.getDeclaredFields()) {
            if ((field.getModifiers() & modifiers) == modifiers && field.getType() == type) {
                try {
                    values.add(type.cast(field.get(null)));
                }
                catch (IllegalAccessException exception) {
                    throw new IllegalStateException(exception);
                }
            }
        }
        return new XBasicView<>(values);
    }
}
