package com.github.fenvoza.ignitium.object;

import com.github.fenvoza.ignitium.collection.list.impl.XArrayList;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import javax.annotation.Nonnull;

/**
 * A {@link Base} whose values are the instance's own fields, read by reflection: the non-static
 * fields of its class and of its superclasses below AutoBase, superclass fields first; compiler-made
 * (synthetic) fields, such as an inner class's outer object, are not values.
 */
public abstract class AutoBase extends Base
{
    @Nonnull
    @Override
    protected Object[] stringValues()
    {
        final XArrayList<Object> values = new XArrayList<>();
        this.collectValues(this.getClass(), values);
        return values.toArray(new Object[0]);
    }

    private void collectValues(@Nonnull final Class<?> type, @Nonnull final XArrayList<Object> values)
    {
        if (type == AutoBase.class)
        {
            return;
        }
        this.collectValues(type.getSuperclass(), values);
        for (final Field field : type.getDeclaredFields())
        {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic())
            {
                try
                {
                    field.setAccessible(true);
                    values.add(field.get(this));
                }
                catch (IllegalAccessException exception)
                {
                    throw new IllegalStateException(exception);
                }
            }
        }
    }
}
