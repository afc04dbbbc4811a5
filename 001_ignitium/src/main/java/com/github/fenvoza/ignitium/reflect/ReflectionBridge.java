/*
 * Static lookup helpers used by ObjectReflection and ClassReflection. Constructors and methods are
 * chosen by comparing their parameter types against the runtime types of the call's arguments.
 * Public members are searched first and then those declared on the class itself, and the first
 * candidate that fits is taken rather than the most specific one. Fields are found by name in the
 * same two ways. setModifiers rewrites a Field's private modifiers value, and for static fields
 * whose finality changes it also rebuilds the Field's cached accessors.
 */
package com.github.fenvoza.ignitium.reflect;

import com.github.fenvoza.ignitium.sys.XSystem;
import com.github.fenvoza.ignitium.sys.framework.SunFramework;
import com.github.fenvoza.ignitium.worker.ArrayWorker;
import com.github.fenvoza.ignitium.worker.StringWorker;
import com.github.fenvoza.ignitium.worker.UtilWorker;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.annotation.Nonnull;

class ReflectionBridge
{
    /**
     * Field.class's private modifiers field, looked up on the first setModifiers call and reused
     * afterwards.
     */
    private static Field modifiersField;

    /**
     * Turns each argument into its runtime class and keeps null as null; for example ("a", null,
     * 3) gives [String, null, Integer].
     */
    @Nonnull
    public static Class<?>[] instancesToTypes(@Nonnull final Object... args)
    {
        final Class<?>[] result = new Class[args.length];
        for (int i = 0; i < args.length; i++)
        {
            result[i] = (args[i] != null) ? args[i].getClass() : null;
        }
        return result;
    }

    @Nonnull
    public static Constructor<?> matchConstructor(@Nonnull final Class<?> type,
                                                  @Nonnull final Class<?>[] types)
            throws ReflectionException
    {
        // The same UtilWorker::fixPrimitiveClass step is applied here to the argument types, and
        // in the private overload to each candidate's parameter types, before match compares them.
        ArrayWorker.process(types, UtilWorker::fixPrimitiveClass);

        // getDeclaredConstructors also returns the public constructors again, so the second pass
        // in effect adds only non-public ones.
        Constructor<?> constructor = ReflectionBridge.matchConstructor(type.getConstructors(), types);
        if (constructor == null)
        {
            constructor = ReflectionBridge.matchConstructor(type.getDeclaredConstructors(), types);
        }
        if (constructor == null)
        {
            throw new ReflectionException("No suitable constructor found for parameter types " + '['
                                                  + StringWorker.toString(Class::getSimpleName,
                                                                          types) + ']'
                                                  + " in " + type.getSimpleName() + " class");
        }
        return constructor;
    }

    /**
     * getField finds public fields, including ones inherited from superclasses and interfaces.
     * getDeclaredField then finds fields of any access, but only those declared on this class, so
     * a non-public field of a superclass is not found.
     */
    @Nonnull
    public static Field matchField(@Nonnull final Class<?> type,
                                   @Nonnull final String fieldName)
            throws ReflectionException
    {
        Field field;
        try
        {
            field = type.getField(fieldName);
        }
        catch (final NoSuchFieldException exception)
        {
            try
            {
                field = type.getDeclaredField(fieldName);
            }
            catch (final NoSuchFieldException exception2)
            {
                throw new ReflectionException("No suitable field found for name \"" + fieldName
                                                      + "\" in " + type.getSimpleName() + " class");
            }
        }
        return field;
    }

    @Nonnull
    public static Method matchMethod(@Nonnull final Class<?> type,
                                     @Nonnull final String methodName,
                                     @Nonnull final Class<?>[] types)
            throws ReflectionException
    {
        ArrayWorker.process(types, UtilWorker::fixPrimitiveClass);

        // Public methods, inherited ones included, are tried first, then every method declared on
        // this class; within each array the first method with the right name and fitting
        // parameters is returned.
        Method method = ReflectionBridge.matchMethod(type.getMethods(), methodName, types);
        if (method == null)
        {
            method = ReflectionBridge.matchMethod(type.getDeclaredMethods(), methodName, types);
        }
        if (method == null)
        {
            throw new ReflectionException("No suitable method found for name \"" + methodName
                                                  + "\" and parameter types " + '['
                                                  + StringWorker.toString(Class::getSimpleName,
                                                                          types) + ']'
                                                  + " in " + type.getSimpleName() + " class");
        }
        return method;
    }

    /**
     * Writes value into the field's modifiers, so later Field.set calls see the changed FINAL
     * flag. Any lookup or access failure, including a NoSuchFieldException for the modifiers
     * field, is wrapped in a ReflectionException.
     */
    public static void setModifiers(@Nonnull final Field field, final int value)
            throws ReflectionException
    {
        try
        {
            if (ReflectionBridge.modifiersField == null)
            {
                ReflectionBridge.modifiersField = Field.class.getDeclaredField("modifiers");
            }
            // Captured before the write so that the old and new finality can be compared.
            final boolean isFinal = Modifier.isFinal(field.getModifiers());
            ReflectionBridge.modifiersField.setAccessible(true);
            ReflectionBridge.modifiersField.setInt(field, value);

            // Only static fields whose finality changed get fresh accessors. For example, a static
            // final field given value = modifiers & ~FINAL qualifies, while an instance field
            // never does.
            if (Modifier.isStatic(value) && (isFinal != Modifier.isFinal(value)))
            {
                ReflectionBridge.updateCachedFieldAccessors(field);
            }
        }
        catch (ClassCastException | ExceptionInInitializerError | IllegalAccessException
                | IllegalArgumentException | InvocationTargetException
                | NoSuchFieldException | NoSuchMethodException throwable)
        {
            throw new ReflectionException("Could not update 'final' modifier of field \""
                                                  + field.getName() + "\"", throwable);
        }
        catch (final NullPointerException exception) // Impossible
        {
            throw new ReflectionException.Impossible();
        }
        finally
        {
            // The field is still null here only when its lookup failed, so there is nothing to
            // reset.
            if (ReflectionBridge.modifiersField != null)
            {
                ReflectionBridge.modifiersField.setAccessible(false);
            }
        }
    }

    /**
     * Runs only when XSystem.getFramework() is a SunFramework. It fetches the static
     * reflectionFactory from AccessibleObject and builds two new accessors for the field with its
     * newFieldAccessor method. It then stores them in Field's fieldAccessor and
     * overrideFieldAccessor, so later reads and writes use accessors made from the current
     * modifiers.
     */
    public static void updateCachedFieldAccessors(@Nonnull final Field field)
            throws ClassCastException, ExceptionInInitializerError, IllegalAccessException,
            IllegalArgumentException, InvocationTargetException, NoSuchFieldException,
            NoSuchMethodException
    {
        if (!(XSystem.getFramework() instanceof SunFramework))
        {
            return;
        }

        final Field factory = AccessibleObject.class.getDeclaredField("reflectionFactory");
        factory.setAccessible(true);
        final Object object = factory.get(null);
        final Method method = object.getClass()
                                    .getDeclaredMethod("newFieldAccessor",
                                                       Field.class,
                                                       boolean.class);
        method.setAccessible(true);

        // The boolean selects the accessor kind: false for the plain slot and true for the
        // override slot, both filled below.
        final Object newAccessor = method.invoke(object, field, false);
        final Object newOverrideAccessor = method.invoke(object, field, true);
        final Field accessor = Field.class.getDeclaredField("fieldAccessor");
        final Field overrideAccessor = Field.class.getDeclaredField("overrideFieldAccessor");
        accessor.setAccessible(true);
        overrideAccessor.setAccessible(true);
        accessor.set(field, newAccessor);
        overrideAccessor.set(field, newOverrideAccessor);
        accessor.setAccessible(false);
        overrideAccessor.setAccessible(false);
    }

    /**
     * Fits when the lengths agree and each parameter accepts its argument type; a null type passes
     * for any non-primitive parameter. For example, params [Number, String] and types [Integer,
     * null] fit, while [Number] and [String] do not.
     */
    private static boolean match(final Class<?>[] params, final Class<?>[] types)
    {
        if (params.length != types.length)
        {
            return false;
        }
        for (int i = 0; i < params.length; i++)
        {
            // A null argument matches any non-primitive parameter
            if (((types[i] != null) || params[i].isPrimitive())
                    && !params[i].isAssignableFrom(types[i]))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the first constructor in array order whose parameters fit, or null when none does.
     */
    private static Constructor<?> matchConstructor(final Constructor<?>[] constructors,
                                                   final Class<?>[] types)
    {
        Class<?>[] params;
        for (final Constructor<?> constructor : constructors)
        {
            params = constructor.getParameterTypes();
            ArrayWorker.process(params, UtilWorker::fixPrimitiveClass);

            if (ReflectionBridge.match(params, types))
            {
                return constructor;
            }
        }
        return null;
    }

    private static Method matchMethod(final Method[] methods,
                                      final String methodName,
                                      final Class<?>[] types)
    {
        Class<?>[] params;
        for (final Method method : methods)
        {
            params = method.getParameterTypes();
            ArrayWorker.process(params, UtilWorker::fixPrimitiveClass);

            if (method.getName()
                      .equals(methodName) && ReflectionBridge.match(params, types))
            {
                return method;
            }
        }
        return null;
    }
}
