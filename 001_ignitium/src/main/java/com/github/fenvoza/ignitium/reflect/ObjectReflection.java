/*
 * Wraps a target object and its class, and reads, writes or calls members on it by name through
 * ReflectionBridge lookups on that class. Each access makes the member accessible for that one
 * call and resets it in a finally block, turning reflection failures into ReflectionException.
 * Methods that return this let calls be chained on the same target. The Move variants return a new
 * wrapper around a returned or assigned value, so the chain continues on that value, and the
 * Consumer variants hand each result to a callback. With a null target, as from ClassReflection,
 * only static members work.
 */
package com.github.fenvoza.ignitium.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.function.Consumer;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ObjectReflection<E>
{
    /**
     * Null when only the class is wrapped; instance members then fail with a static-context
     * message.
     */
    private final E object;

    private final Class<E> objectClass;

    /**
     * Takes the class from the object's runtime type, so the object must be non-null and members
     * are looked up on that exact class.
     */
    protected ObjectReflection(@Nonnull final E object)
    {
        this(object, (Class<E>) object.getClass());
    }

    protected ObjectReflection(@Nullable final E object, @Nonnull final Class<E> objectClass)
    {
        this.object = object;
        this.objectClass = objectClass;
    }

    /**
     * Hands the value read by get(String) to consumer and returns this, so further calls can be
     * chained on the same target.
     */
    @Nonnull
    public <F> ObjectReflection<E> get(@Nonnull final Consumer<F> consumer,
                                       @Nonnull final String fieldName)
            throws ReflectionException
    {
        final F result = this.get(fieldName);
        consumer.accept(result);
        return this;
    }

    /**
     * Returns the field's current value as F through an unchecked cast; reading an instance field
     * while the target is null raises the NullPointerException caught below.
     */
    @Nullable
    public <F> F get(@Nonnull final String fieldName)
            throws ReflectionException
    {
        final Field field = ReflectionBridge.matchField(this.getObjectClass(), fieldName);
        field.setAccessible(true);
        try
        {
            @SuppressWarnings("unchecked") final F result = (F) field.get(this.getObject());
            return result;
        }
        catch (final ClassCastException exception)
        {
            throw new ReflectionException("Could not cast field's value to generic type", exception);
        }
        catch (ExceptionInInitializerError throwable)
        {
            throw new ReflectionException("Could not retrieve field's value", throwable);
        }
        catch (final IllegalAccessException | IllegalArgumentException exception) // Impossible
        {
            throw new ReflectionException.Impossible();
        }
        catch (final NullPointerException exception)
        {
            throw new ReflectionException(
                    "Cannot get instance field \"" + fieldName + "\" from static context");
        }
        finally
        {
            field.setAccessible(false);
        }
    }

    @Nullable
    public E getObject()
    {
        return this.object;
    }

    @Nonnull
    public Class<E> getObjectClass()
    {
        return this.objectClass;
    }

    /**
     * Hands the invoked method's result to consumer and keeps the chain on this target.
     */
    @Nonnull
    public <F> ObjectReflection<E> invoke(@Nonnull final Consumer<F> consumer,
                                          @Nonnull final String methodName,
                                          @Nonnull final Object... args)
            throws ReflectionException
    {
        final F result = this.invokeGet(methodName, args);
        consumer.accept(result);
        return this;
    }

    /**
     * Calls the method for its side effect and drops the result.
     */
    @Nonnull
    public ObjectReflection<E> invoke(@Nonnull final String methodName,
                                      @Nonnull final Object... args)
            throws ReflectionException
    {
        this.invokeGet(methodName, args);
        return this;
    }

    /**
     * Chooses the method from the name and the runtime types of args; a null argument matches any
     * non-primitive parameter, and the first match found wins.
     */
    @Nonnull
    public <F> F invokeGet(@Nonnull final String methodName, @Nonnull final Object... args)
            throws ReflectionException
    {
        final Class<?>[] types = ReflectionBridge.instancesToTypes(args);
        final Method method = ReflectionBridge.matchMethod(this.getObjectClass(), methodName, types);
        method.setAccessible(true);
        try
        {
            @SuppressWarnings("unchecked") final F result = (F) method.invoke(this.getObject(),
                                                                              args);
            return result;
        }
        catch (final ClassCastException exception)
        {
            throw new ReflectionException("Could not cast method's returned object to generic type",
                                          exception);
        }
        catch (ExceptionInInitializerError | IllegalArgumentException throwable)
        {
            throw new ReflectionException("Could not call matched method", throwable);
        }
        catch (final IllegalAccessException exception) // Impossible
        {
            throw new ReflectionException.Impossible();
        }
        catch (final InvocationTargetException exception)
        {
            // The called method's own exception is passed on as the cause.
            throw new ReflectionException(exception.getMessage(), exception.getCause());
        }
        catch (final NullPointerException exception)
        {
            // Method.invoke raises this when an instance method is called with a null target.
            throw new ReflectionException(
                    "Cannot call instance method \"" + methodName + "\" from static context");
        }
        finally
        {
            method.setAccessible(false);
        }
    }

    /**
     * Calls the method and wraps its result in a new ObjectReflection, whose class comes from the
     * result's runtime type; a null result is refused because that wrapper cannot be built from
     * it.
     */
    @Nonnull
    public <F> ObjectReflection<F> invokeMove(@Nonnull final String methodName,
                                              @Nonnull final Object... args)
            throws ReflectionException
    {
        final F result = this.invokeGet(methodName, args);
        if (result == null)
        {
            throw new ReflectionException(
                    "Method \"" + methodName + "\" in " + this.getObjectClass()
                                                               .getSimpleName() + " class returned null");
        }
        return new ObjectReflection<>(result);
    }

    /**
     * Same as invokeMove(String, Object...), except that consumer receives the non-null result
     * before it is wrapped.
     */
    @Nonnull
    public <F> ObjectReflection<F> invokeMove(@Nonnull final Consumer<F> consumer,
                                              @Nonnull final String methodName,
                                              @Nonnull final Object... args)
            throws ReflectionException
    {
        final F result = this.invokeGet(methodName, args);
        if (result == null)
        {
            throw new ReflectionException(
                    "Method \"" + methodName + "\" in " + this.getObjectClass()
                                                               .getSimpleName() + " class returned null");
        }
        consumer.accept(result);
        return new ObjectReflection<>(result);
    }

    /**
     * Writes value into the named field and returns this. A final field has FINAL cleared in its
     * Field modifiers through ReflectionBridge.setModifiers before the write, and the flag is set
     * back in the finally block even if the write fails.
     */
    @Nonnull
    public ObjectReflection<E> set(@Nonnull final String fieldName,
                                   @Nullable final Object value)
            throws ReflectionException
    {
        final Field field = ReflectionBridge.matchField(this.getObjectClass(), fieldName);
        final int modifiers = field.getModifiers();
        // Records whether FINAL was cleared, so that only a field whose flag was changed gets it
        // restored.
        boolean changedModifiers = false;

        field.setAccessible(true);
        try
        {
            if (Modifier.isFinal(modifiers))
            {
                ReflectionBridge.setModifiers(field, modifiers & ~Modifier.FINAL);
                changedModifiers = true;
            }
            field.set(this.getObject(), value);
        }
        catch (ExceptionInInitializerError throwable)
        {
            throw new ReflectionException("Could not change field's value", throwable);
        }
        catch (final IllegalArgumentException exception)
        {
            // Reports both type names, for example field type int with value type String; a null
            // value is shown as null.
            throw new ReflectionException("Could not change \"" + fieldName + "\" field's value "
                                                  + "(field type: " + field.getType()
                                                                            .getSimpleName() + ", "
                                                  + "value type: " + ((value != null)
                                                                      ? value.getClass()
                                                                             .getSimpleName()
                                                                      : "null") + ')',
                                          exception);
        }
        catch (final IllegalAccessException exception)
        {
            throw new ReflectionException(exception);
        }
        catch (final NullPointerException exception)
        {
            throw new ReflectionException(
                    "Cannot change instance field \"" + fieldName + "\" from static context");
        }
        finally
        {
            if (changedModifiers)
            {
                ReflectionBridge.setModifiers(field, modifiers | Modifier.FINAL);
            }
            field.setAccessible(false);
        }
        return this;
    }

    /**
     * Assigns value, then returns a wrapper around value itself so calls continue on it; value
     * must be non-null because the wrapper takes its class from it.
     */
    @Nonnull
    public <F> ObjectReflection<F> setMove(@Nonnull final String fieldName,
                                           @Nonnull final F value)
            throws ReflectionException
    {
        this.set(fieldName, value);
        return new ObjectReflection<>(value);
    }
}
