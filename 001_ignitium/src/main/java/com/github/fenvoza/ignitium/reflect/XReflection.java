/*
 * Entry points to the reflection wrappers. of(object) wraps an instance, and of(Class) wraps a
 * class for static access and instantiation. ofPath loads a class by name with Class.forName,
 * which also initializes it, and wraps any ClassNotFoundException or LinkageError.
 */
package com.github.fenvoza.ignitium.reflect;

import javax.annotation.Nonnull;

public class XReflection
{
    @Nonnull
    public static <E> ObjectReflection<E> of(@Nonnull final E object)
            throws ReflectionException
    {
        return new ObjectReflection<>(object);
    }

    @Nonnull
    public static <E> ClassReflection<E> of(@Nonnull final Class<E> cl)
    {
        return new ClassReflection<>(cl);
    }

    @Nonnull
    public static ClassReflection<?> ofPath(@Nonnull final String className)
            throws ReflectionException
    {
        try
        {
            return XReflection.of(Class.forName(className));
        }
        catch (ClassNotFoundException | LinkageError throwable)
        {
            throw new ReflectionException(throwable);
        }
    }
}
