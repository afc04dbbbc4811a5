/*
 * Reflects over a class with no target instance, so the inherited ObjectReflection calls reach
 * only static members, while instantiate builds new instances. The constructor is chosen from the
 * runtime types of the arguments, and the new object is wrapped so further calls can be chained on
 * it.
 */
package com.github.fenvoza.ignitium.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import javax.annotation.Nonnull;

public class ClassReflection<E>
        extends ObjectReflection<E>
{
    protected ClassReflection(@Nonnull final Class<E> objectClass)
    {
        super(null, objectClass);
    }

    @Nonnull
    public ObjectReflection<E> instantiate(@Nonnull final Object... args)
            throws ReflectionException
    {
        // A null argument gives a null type, which matches any non-primitive constructor
        // parameter.
        final Class<?>[] types = ReflectionBridge.instancesToTypes(args);
        final Constructor<?> constructor = ReflectionBridge.matchConstructor(this.getObjectClass(),
                                                                             types);
        constructor.setAccessible(true);
        try
        {
            @SuppressWarnings("unchecked") final E result = (E) constructor.newInstance(args);
            return new ObjectReflection<>(result, (Class<E>) result.getClass());
        }
        catch (final ClassCastException exception)
        {
            throw new ReflectionException("Could not cast created instance to generic type",
                                          exception);
        }
        catch (ExceptionInInitializerError | InstantiationException throwable)
        {
            throw new ReflectionException("Could not call matched constructor", throwable);
        }
        catch (final IllegalAccessException exception) // Impossible
        {
            throw new ReflectionException.Impossible();
        }
        catch (final InvocationTargetException exception)
        {
            // The constructor's own exception becomes the cause, unwrapped from the
            // InvocationTargetException.
            throw new ReflectionException(exception.getMessage(), exception.getCause());
        }
        finally
        {
            // Accessibility is reset whether or not construction succeeded.
            constructor.setAccessible(false);
        }
    }
}
