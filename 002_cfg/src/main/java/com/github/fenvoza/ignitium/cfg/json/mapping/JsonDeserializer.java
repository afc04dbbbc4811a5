/*
 * Builds objects of JsonDeserializable classes from a JsonObject by reflection. build resolves the
 * class's MappedType settings, gets Parameter descriptors from loadParameters (from the first
 * qualifying constructor, else from non-static fields), lets fillParameters find each descriptor's
 * JSON entry and store a value through applyParameterValue, then passes the filled descriptors to
 * createInstance. createInstance either calls that constructor with the values in descriptor order
 * or uses the no-argument constructor and sets each field. Descriptors are cached per class in
 * parameterMap, and nested JSON objects recurse back into build.
 */
package com.github.fenvoza.ignitium.cfg.json.mapping;

import com.github.fenvoza.ignitium.cfg.json.JsonArray;
import com.github.fenvoza.ignitium.cfg.json.JsonObject;
import com.github.fenvoza.ignitium.cfg.json.mapping.annotation.DefaultValues;
import com.github.fenvoza.ignitium.cfg.json.mapping.annotation.Mapped;
import com.github.fenvoza.ignitium.cfg.json.mapping.annotation.MappedType;
import com.github.fenvoza.ignitium.collection.list.XList;
import com.github.fenvoza.ignitium.collection.list.impl.XArrayList;
import com.github.fenvoza.ignitium.collection.map.XMap;
import com.github.fenvoza.ignitium.collection.map.impl.XLinkedMap;
import com.github.fenvoza.ignitium.collection.set.XSet;
import com.github.fenvoza.ignitium.collection.tuple.Pair;
import com.github.fenvoza.ignitium.collection.view.XBasicView;
import com.github.fenvoza.ignitium.collection.view.XView;
import com.github.fenvoza.ignitium.object.Base;
import com.github.fenvoza.ignitium.worker.ArrayWorker;
import com.github.fenvoza.ignitium.worker.UtilWorker;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * All state is static, so the one descriptor cache is shared by every build call for every class.
 */
public class JsonDeserializer {
    private static final DefaultValues defaultValues = DefaultAnnotationsHelper.class
            .getAnnotation(DefaultValues.class);

    private static final MappedType mappedType = DefaultAnnotationsHelper.class
            .getAnnotation(MappedType.class);

    /**
     * Descriptor cache keyed by target class, filled on the first load of each class. The view
     * stored is the same one that first call fills with values, while later loads get fresh
     * descriptors built from the cached ones.
     */
    private static final XMap<Class<? extends JsonDeserializable>, XView<Parameter>> parameterMap = new XLinkedMap<>();

    /**
     * The MappedType must be resolved before loadParameters because it decides optionality, name
     * case handling and superclass field inheritance. DefaultValues is only needed once values are
     * filled, for descriptors left without one. A class-level annotation replaces the fallback as
     * a whole rather than element by element.
     */
    @SuppressWarnings({
            "unchecked",
            "rawtypes"
    })
    @Nonnull
    public static <E extends JsonDeserializable> E build(@Nonnull Class<E> structureType, @Nonnull JsonObject object)
            throws JsonMappingException {
        final MappedType structureConfiguration = structureType.isAnnotationPresent(MappedType.class)
                ? structureType.getAnnotation(MappedType.class)
                : mappedType;
        final XView<Parameter> parameters = loadParameters(structureType, structureConfiguration);
        // Stores values into the descriptors returned above; createInstance reads them back, so
        // both calls must receive this same view.
        fillParameters(structureType, parameters, object);
        final DefaultValues values = structureType.isAnnotationPresent(DefaultValues.class)
                ? structureType.getAnnotation(DefaultValues.class)
                : defaultValues;
        return createInstance(structureType, parameters, values);
    }

    /**
     * The constructor path is taken only when the chosen constructor's parameter count equals the
     * descriptor count; otherwise control falls through to the no-argument constructor and field
     * assignment. Reflection errors and the IllegalArgumentExceptions thrown below for mismatched
     * values are caught at the end and rethrown wrapped in JsonMappingException.
     */
    @SuppressWarnings({
            "unchecked",
            "rawtypes"
    })
    private static <E extends JsonDeserializable> E createInstance(Class<E> structureType, XView<Parameter> parameters,
                                                                   DefaultValues defaultValues)
            throws JsonMappingException {
        try {
            final Constructor<E>[] constructors = (Constructor<E>[]) structureType.getDeclaredConstructors();

            if (constructors.length > 0) {
                // Same filter as loadParameters: the first non-varargs, non-synthetic constructor
                // with at least one parameter, in the order reflection returns them.
                Constructor<E> constructor = Arrays.stream(constructors)
                        .filter(c -> !c.isVarArgs() && !c.isSynthetic() && c.getParameterCount() > 0)
                        .findFirst()
                        .orElse(null);

                // A count mismatch, e.g. a three-parameter constructor with one parameter marked
                // excluded giving two descriptors, skips this branch and falls back to the
                // no-argument constructor.
                if ((constructor != null) && (constructor.getParameterCount() == parameters.size())) {
                    final Object[] arguments = new Object[constructor.getParameterCount()];
                    // Descriptors are in constructor parameter order, so argument slot i matches
                    // the i-th constructor parameter; i advances once per descriptor whichever
                    // branch fills the slot.
                    int i = 0;

                    for (Parameter parameter : parameters) {
                        if (parameter.getValue() != null) {
                            // Both types pass through UtilWorker.fixPrimitiveClass before the
                            // assignability test, so primitive and wrapper classes are compared on
                            // the same terms.
                            Class<?> expectedFixed = UtilWorker.fixPrimitiveClass(parameter.getExpectedType());

                            if (expectedFixed
                                    .isAssignableFrom(UtilWorker.fixPrimitiveClass(parameter.getValue().getClass()))) {
                                arguments[i] = parameter.getValue();
                            } else if (Number.class.isAssignableFrom(expectedFixed)
                                    && (parameter.getValue() instanceof Number)) {
                                // Numbers of another type are converted with Number's methods,
                                // which may truncate: a Long 300 for a fixed type of Byte becomes
                                // (byte) 44, and a Double 2.9 for Integer becomes 2.
                                final Number number = (Number) parameter.getValue();

                                if (expectedFixed == Byte.class) {
                                    arguments[i] = number.byteValue();
                                } else if (expectedFixed == Double.class) {
                                    arguments[i] = number.doubleValue();
                                } else if (expectedFixed == Float.class) {
                                    arguments[i] = number.floatValue();
                                } else if (expectedFixed == Integer.class) {
                                    arguments[i] = number.intValue();
                                } else if (expectedFixed == Long.class) {
                                    arguments[i] = number.longValue();
                                } else if (expectedFixed == Short.class) {
                                    arguments[i] = number.shortValue();
                                } else {
                                    // Reached for Number subclasses outside the six handled here,
                                    // such as BigDecimal or AtomicLong.
                                    throw new IllegalArgumentException("Expected type of parameter \""
                                                                               + parameter.getName()
                                                                               + "\" is \""
                                                                               + expectedFixed.getName()
                                                                               + "\", which is an unknown subclass of "
                                                                               + "Number?!");
                                }
                            } else {
                                // Non-numeric mismatch, e.g. a String for an int parameter; caught
                                // at the end of the method and rethrown as JsonMappingException.
                                throw new IllegalArgumentException(
                                        "Value of type \""
                                                + parameter.getValue().getClass().getSimpleName()
                                                + "\" not acceptable by parameter of type \""
                                                + expectedFixed.getSimpleName()
                                                + "\""
                                );
                            }
                        } else {
                            // Missing value. Primitives get the DefaultValues constants because
                            // null cannot be passed for them; Strings get "" only when
                            // emptyStrings is set; collection types get an empty instance only
                            // when emptyCollections is set; anything else gets null.
                            if (parameter.isOptional()) {
                                if (parameter.getExpectedType() == Boolean.TYPE) {
                                    arguments[i] = defaultValues.defaultBoolean();
                                } else if (parameter.getExpectedType() == Byte.TYPE) {
                                    arguments[i] = defaultValues.defaultByte();
                                } else if (parameter.getExpectedType() == Character.TYPE) {
                                    arguments[i] = defaultValues.defaultChar();
                                } else if (parameter.getExpectedType() == Double.TYPE) {
                                    arguments[i] = defaultValues.defaultDouble();
                                } else if (parameter.getExpectedType() == Float.TYPE) {
                                    arguments[i] = defaultValues.defaultFloat();
                                } else if (parameter.getExpectedType() == Integer.TYPE) {
                                    arguments[i] = defaultValues.defaultInt();
                                } else if (parameter.getExpectedType() == Long.TYPE) {
                                    arguments[i] = defaultValues.defaultLong();
                                } else if (parameter.getExpectedType() == Short.TYPE) {
                                    arguments[i] = defaultValues.defaultShort();
                                } else if ((parameter.getExpectedType() == String.class) && defaultValues.emptyStrings()) {
                                    arguments[i] = "";
                                } else if (defaultValues.emptyCollections()) {
                                    // The first matching type wins, so XMap, XSet, XView and XList
                                    // are tested before the java.util interfaces. XView is created
                                    // around a new empty XArrayList, while the other collections
                                    // are created with a size argument of 0.
                                    if (XMap.class.isAssignableFrom(parameter.getExpectedType())) {
                                        arguments[i] = CollectionInstantiator
                                                .instantiateXMap(parameter.getExpectedType(), 0);
                                    } else if (XSet.class.isAssignableFrom(parameter.getExpectedType())) {
                                        arguments[i] = CollectionInstantiator
                                                .instantiateXSet(parameter.getExpectedType(), 0);
                                    } else if (XView.class.isAssignableFrom(parameter.getExpectedType())) {
                                        arguments[i] = CollectionInstantiator
                                                .instantiateXView(parameter.getExpectedType(), new XArrayList());
                                    } else if (XList.class.isAssignableFrom(parameter.getExpectedType())) {
                                        arguments[i] = CollectionInstantiator
                                                .instantiateXList(parameter.getExpectedType(), 0);
                                    } else if (Map.class.isAssignableFrom(parameter.getExpectedType())) {
                                        arguments[i] = CollectionInstantiator
                                                .instantiateMap(parameter.getExpectedType(), 0);
                                    } else if (Set.class.isAssignableFrom(parameter.getExpectedType())) {
                                        arguments[i] = CollectionInstantiator
                                                .instantiateSet(parameter.getExpectedType(), 0);
                                    } else if (List.class.isAssignableFrom(parameter.getExpectedType())) {
                                        arguments[i] = CollectionInstantiator
                                                .instantiateList(parameter.getExpectedType(), 0);
                                    } else {
                                        arguments[i] = null;
                                    }
                                } else {
                                    arguments[i] = null;
                                }
                            } else {
                                // Reached for a required descriptor whose value is still null
                                // after fillParameters.
                                throw new JsonMappingException("Parameter \"" + parameter.getName() + "\" of type \""
                                                                       + parameter
                                        .getExpectedType()
                                        .getSimpleName() + "\" is missing");
                            }
                        }

                        ++i;
                    }

                    // Allows private constructors; the finally restores accessibility even when
                    // newInstance throws.
                    constructor.setAccessible(true);

                    try {
                        return constructor.newInstance(arguments);
                    } finally {
                        constructor.setAccessible(false);
                    }
                }
            }

            // No-argument path; a class without such a constructor fails with
            // NoSuchMethodException, which becomes JsonMappingException.
            Constructor<E> constructor = structureType.getDeclaredConstructor();
            constructor.setAccessible(true);

            try {
                final E object = constructor.newInstance();

                for (Parameter parameter : parameters) {
                    // Required descriptors are checked one at a time as they are reached, so
                    // fields before the first missing one are already set on an object that is
                    // then discarded.
                    if ((parameter.getValue() == null) && !parameter.isOptional()) {
                        throw new JsonMappingException("Parameter \"" + parameter.getName() + "\" of type \"" + parameter
                                .getExpectedType()
                                .getSimpleName() + "\" is missing");
                    }

                    // Descriptors built from a constructor have a java.lang.reflect.Parameter
                    // origin, so in the count-mismatch case any such descriptor fails here.
                    if (!(parameter.getOrigin() instanceof Field)) {
                        throw new JsonMappingException("Parameter \"" + parameter.getName() + "\" of type \"" + parameter
                                .getExpectedType()
                                .getSimpleName() + "\" has origin not of Field type");
                    }

                    // With inheritMapping the field may be declared in a superclass; Field.set
                    // still works on the subclass instance.
                    final Field field = (Field) parameter.getOrigin();

                    field.setAccessible(true);

                    // Same conversion rules as the constructor path, written through Field.set,
                    // which unboxes wrappers for primitive fields.
                    if (parameter.getValue() != null) {
                        Class<?> expectedFixed = UtilWorker.fixPrimitiveClass(parameter.getExpectedType());

                        if (expectedFixed.isAssignableFrom(UtilWorker.fixPrimitiveClass(parameter.getValue()
                                                                                                 .getClass()))) {
                            field.set(object, parameter.getValue());
                        } else if (Number.class.isAssignableFrom(expectedFixed)
                                && (parameter.getValue() instanceof Number)) {
                            final Number number = (Number) parameter.getValue();

                            if (expectedFixed == Byte.class) {
                                field.set(object, number.byteValue());
                            } else if (expectedFixed == Double.class) {
                                field.set(object, number.doubleValue());
                            } else if (expectedFixed == Float.class) {
                                field.set(object, number.floatValue());
                            } else if (expectedFixed == Integer.class) {
                                field.set(object, number.intValue());
                            } else if (expectedFixed == Long.class) {
                                field.set(object, number.longValue());
                            } else if (expectedFixed == Short.class) {
                                field.set(object, number.shortValue());
                            } else {
                                throw new IllegalArgumentException("Expected type of parameter \""
                                                                           + parameter.getName()
                                                                           + "\" is \""
                                                                           + expectedFixed.getName()
                                                                           + "\", which is an unknown subclass of "
                                                                           + "Number?!");
                            }
                        } else {
                            throw new IllegalArgumentException(
                                    "Value of type \""
                                            + parameter.getValue().getClass().getSimpleName()
                                            + "\" not acceptable by parameter of type \""
                                            + expectedFixed.getSimpleName()
                                            + "\""
                            );
                        }
                    } else {
                        // Only optional descriptors reach this point with a null value, because of
                        // the check above. Primitive fields use the typed setters with the
                        // DefaultValues constants.
                        if (parameter.getExpectedType() == Boolean.TYPE) {
                            field.setBoolean(object, defaultValues.defaultBoolean());
                        } else if (parameter.getExpectedType() == Byte.TYPE) {
                            field.setByte(object, defaultValues.defaultByte());
                        } else if (parameter.getExpectedType() == Character.TYPE) {
                            field.setChar(object, defaultValues.defaultChar());
                        } else if (parameter.getExpectedType() == Double.TYPE) {
                            field.setDouble(object, defaultValues.defaultDouble());
                        } else if (parameter.getExpectedType() == Float.TYPE) {
                            field.setFloat(object, defaultValues.defaultFloat());
                        } else if (parameter.getExpectedType() == Integer.TYPE) {
                            field.setInt(object, defaultValues.defaultInt());
                        } else if (parameter.getExpectedType() == Long.TYPE) {
                            field.setLong(object, defaultValues.defaultLong());
                        } else if (parameter.getExpectedType() == Short.TYPE) {
                            field.setShort(object, defaultValues.defaultShort());
                        } else if ((parameter.getExpectedType() == String.class) && defaultValues.emptyStrings()) {
                            field.set(object, "");
                        } else {
                            // Same type order as the constructor path: X collection types before
                            // the java.util interfaces, XView wrapped around an empty XArrayList.
                            if (defaultValues.emptyCollections()) {
                                if (XMap.class.isAssignableFrom(parameter.getExpectedType())) {
                                    field.set(object,
                                              CollectionInstantiator.instantiateXMap(parameter.getExpectedType(), 0));
                                } else if (XSet.class.isAssignableFrom(parameter.getExpectedType())) {
                                    field.set(object,
                                              CollectionInstantiator.instantiateXSet(parameter.getExpectedType(), 0));
                                } else if (XView.class.isAssignableFrom(parameter.getExpectedType())) {
                                    field.set(object,
                                              CollectionInstantiator
                                                      .instantiateXView(parameter.getExpectedType(), new XArrayList()));
                                } else if (XList.class.isAssignableFrom(parameter.getExpectedType())) {
                                    field.set(object,
                                              CollectionInstantiator.instantiateXList(parameter.getExpectedType(), 0));
                                } else if (Map.class.isAssignableFrom(parameter.getExpectedType())) {
                                    field.set(object,
                                              CollectionInstantiator.instantiateMap(parameter.getExpectedType(), 0));
                                } else if (Set.class.isAssignableFrom(parameter.getExpectedType())) {
                                    field.set(object,
                                              CollectionInstantiator.instantiateSet(parameter.getExpectedType(), 0));
                                } else if (List.class.isAssignableFrom(parameter.getExpectedType())) {
                                    field.set(object,
                                              CollectionInstantiator.instantiateList(parameter.getExpectedType(), 0));
                                } else {
                                    // Writes null explicitly, replacing any value the no-argument
                                    // constructor gave the field.
                                    field.set(object, null);
                                }
                            } else {
                                // Also replaces a constructor-assigned value with null when
                                // emptyCollections is off.
                                field.set(object, null);
                            }
                        }
                    }

                    field.setAccessible(false);
                }

                return object;
            } finally {
                constructor.setAccessible(false);
            }
        } catch (ClassCastException | IllegalAccessException | IllegalArgumentException | InstantiationException
                | InvocationTargetException | NoSuchMethodException exception) {
            // Includes exceptions thrown by the target constructor itself, which arrive as
            // InvocationTargetException.
            throw new JsonMappingException(exception);
        }
    }

    /**
     * Matching uses the first entry whose key equals the descriptor name, ignoring case when the
     * descriptor says so; with keys "Port" and "port" and case ignored, only the first in entry
     * order is used. A ValueMapper, when createMapper returns one, transforms a present value and
     * supplies a default both when the result is null and when the key is absent.
     */
    @SuppressWarnings({
            "unchecked",
            "rawtypes"
    })
    private static <E extends JsonDeserializable> void fillParameters(@Nonnull Class<E> structureType,
                                                                      @Nonnull Iterable<Parameter> parameters,
                                                                      @Nonnull JsonObject object)
            throws JsonMappingException {
        for (Parameter parameter : parameters) {
            final Class<?> type = parameter.getExpectedType();
            final Class<? extends ValueMapper> mapperClass = parameter.getValueMapper();
            final Pair<String, Object> pair = object
                    .entries()
                    .selectFirst(p -> parameter.ignoresCase()
                            ? parameter.getName().equalsIgnoreCase(p.getLeft())
                            : parameter.getName().equals(p.getLeft()));
            // Created for every descriptor, even when the key is missing, because its default may
            // still be needed.
            final ValueMapper mapper = ValueMapper
                    .createMapper(mapperClass, structureType, type, parameter.getName());

            if (pair != null) {
                Object value = pair.getRight();

                if (mapper != null) {
                    value = mapper.map(value);
                }

                // A value that is null after mapping becomes the mapper's default; without a
                // mapper the null goes to applyParameterValue as is.
                if ((value == null) && (mapper != null)) {
                    value = mapper.defaultValue();
                }

                applyParameterValue(structureType, parameter, value);
            } else {
                // Absent key: a non-null mapper default is applied as if it had been present;
                // otherwise a required descriptor fails here and an optional one keeps whatever
                // value it holds.
                Object defaultValue = (mapper != null) ? mapper.defaultValue() : null;

                if (defaultValue != null) {
                    applyParameterValue(structureType, parameter, defaultValue);
                } else if (!parameter.isOptional()) {
                    throw new JsonMappingException("No value present in JSON for "
                                                           + structureType.getSimpleName()
                                                           + "::"
                                                           + parameter.getName()
                                                           + " ("
                                                           + type.getSimpleName()
                                                           + ')');
                }
            }
        }
    }

    /**
     * Stores a value in the descriptor according to the JSON shape and the expected type. Objects
     * for JsonDeserializable types recurse into build, objects for map types and arrays for set,
     * view and list types go to CollectionPopulator with the descriptor, and anything else is
     * stored if parameter.accepts it. JsonMappingException needs no throws clause here because it
     * is unchecked.
     */
    @SuppressWarnings({
            "unchecked",
            "rawtypes"
    })
    private static <E extends JsonDeserializable> void applyParameterValue(@Nonnull Class<E> structureType,
                                                                           @Nonnull Parameter parameter,
                                                                           @Nullable Object value) {
        final Class<?> type = parameter.getExpectedType();

        // The tests run in this order, so an expected type that is both JsonDeserializable and a
        // map takes the recursive build.
        if ((value instanceof JsonObject) && JsonDeserializable.class.isAssignableFrom(type)) {
            parameter.setValue(build((Class<JsonDeserializable>) type, (JsonObject) value));
        } else if ((value instanceof JsonObject) && XMap.class.isAssignableFrom(type)) {
            CollectionPopulator.xMap(structureType, parameter, (JsonObject) value);
        } else if ((value instanceof JsonArray) && XSet.class.isAssignableFrom(type)) {
            CollectionPopulator.xSet(structureType, parameter, (JsonArray) value);
        } else if ((value instanceof JsonArray) && XView.class.isAssignableFrom(type)) {
            CollectionPopulator.xView(structureType, parameter, (JsonArray) value);
        } else if ((value instanceof JsonArray) && XList.class.isAssignableFrom(type)) {
            CollectionPopulator.xList(structureType, parameter, (JsonArray) value);
        } else if ((value instanceof JsonObject) && Map.class.isAssignableFrom(type)) {
            CollectionPopulator.map(structureType, parameter, (JsonObject) value);
        } else if ((value instanceof JsonArray) && Set.class.isAssignableFrom(type)) {
            CollectionPopulator.set(structureType, parameter, (JsonArray) value);
        } else if ((value instanceof JsonArray) && List.class.isAssignableFrom(type)) {
            CollectionPopulator.list(structureType, parameter, (JsonArray) value);
        } else {
            // Values matching none of the shapes above end up here, including a JsonObject or
            // JsonArray for an unrelated type.
            if (parameter.accepts(value)) {
                parameter.setValue(value);
            } else if (value == null) {
                // A null for an optional descriptor is dropped, leaving the descriptor's value
                // unchanged.
                if (!parameter.isOptional()) {
                    throw new JsonMappingException("Invalid JSON value type (null"
                                                           + "), "
                                                           + "for "
                                                           + structureType.getSimpleName()
                                                           + "::"
                                                           + parameter.getName()
                                                           + " ("
                                                           + type.getSimpleName()
                                                           + ')');
                }
            } else {
                // When parameter.accepts(String.class) holds, a value of any other type is stored
                // as its toString() text, e.g. a number 8080 becomes "8080".
                if (parameter.accepts(String.class)) {
                    parameter.setValue(value.toString());
                } else {
                    throw new JsonMappingException("Invalid JSON value type ("
                                                           + value.getClass().getSimpleName()
                                                           + ") for "
                                                           + structureType.getSimpleName()
                                                           + "::"
                                                           + parameter.getName()
                                                           + " ("
                                                           + type.getSimpleName()
                                                           + ')');
                }
            }
        }
    }

    private static XView<Parameter> loadParameters(Class<? extends JsonDeserializable> structure,
                                                   MappedType structureConfiguration) {
        XView<Parameter> cached = parameterMap.get(structure);

        if (cached != null) {
            // Fresh descriptors built from six properties of the cached ones, so values set by
            // fillParameters land on new objects rather than the cached ones.
            return cached.map(parameter -> new Parameter(parameter.getOrigin(),
                                                         parameter.getName(),
                                                         parameter.getExpectedType(),
                                                         parameter.isOptional(),
                                                         parameter.ignoresCase(),
                                                         parameter.getValueMapper()));
        }

        // Fields are ignored for any class with a qualifying constructor; createInstance later
        // uses that constructor only if no parameter was excluded.
        Constructor<?>[] constructors = structure.getDeclaredConstructors();

        if (constructors.length > 0) {
            Constructor<?> constructor = Arrays.stream(constructors)
                    .filter(c -> !c.isVarArgs() && !c.isSynthetic() && c.getParameterCount() > 0)
                    .findFirst()
                    .orElse(null);

            if (constructor != null) {
                java.lang.reflect.Parameter[] constructorParams = constructor.getParameters();
                XList<Parameter> parameters = new XArrayList<>();

                for (java.lang.reflect.Parameter constructorParam : constructorParams) {
                    final Mapped paramConfiguration = constructorParam.isAnnotationPresent(Mapped.class)
                            ? constructorParam.getAnnotation(Mapped.class)
                            : null;

                    if ((paramConfiguration == null) || !paramConfiguration.excluded()) {
                        // An empty @Mapped name means the reflected name is used, which may be a
                        // synthesized one such as arg0 when parameter names are not available.
                        final String name = ((paramConfiguration != null) && !(paramConfiguration.name().isEmpty()))
                                ? paramConfiguration.name()
                                : constructorParam.getName();
                        final Class<?> expectedType = constructorParam.getType();
                        final boolean optional = structureConfiguration.optionalByDefault()
                                || ((paramConfiguration != null) && paramConfiguration.optional());
                        final boolean ignoresCase = structureConfiguration.namesIgnoreCase()
                                || ((paramConfiguration != null) && paramConfiguration.nameIgnoresCase());
                        Class<? extends ValueMapper> valueMapper = null;

                        if (paramConfiguration != null) {
                            final Class<? extends ValueMapper>
                                    declaredValueMapper = paramConfiguration.deserializer();

                            // ValueMapper.class itself marks "no deserializer" in the annotation
                            // and is stored as null.
                            if (declaredValueMapper != ValueMapper.class) {
                                valueMapper = declaredValueMapper;
                            }
                        }

                        parameters.add(new Parameter(constructorParam,
                                                     name,
                                                     expectedType,
                                                     optional,
                                                     ignoresCase,
                                                     valueMapper));
                    }
                }

                final XView<Parameter> parameterView = new XBasicView<>(parameters);

                // Cached as is and also returned, so this first call fills the cached descriptors
                // themselves.
                parameterMap.set(structure, parameterView);
                return parameterView;
            }
        }

        // Field mode: the class's declared fields come first, then, with inheritMapping, those of
        // each superclass in turn, up to but not including Base; the walk also stops when
        // getSuperclass returns null.
        Field[] fields = structure.getDeclaredFields();

        if (structureConfiguration.inheritMapping()) {
            Class<?> current = structure;

            while (((current = current.getSuperclass()) != null) && (current != Base.class)) {
                fields = ArrayWorker.append(fields, current.getDeclaredFields());
            }
        }

        final XList<Parameter> parameters = new XArrayList<>();

        for (Field field : fields) {
            final Mapped fieldConfiguration = field.isAnnotationPresent(Mapped.class)
                    ? field.getAnnotation(Mapped.class)
                    : null;

            // Static fields never become descriptors, whatever their annotations say.
            if (!Modifier.isStatic(field.getModifiers())) {
                if ((fieldConfiguration == null) || !fieldConfiguration.excluded()) {
                    final String name = ((fieldConfiguration != null) && !(fieldConfiguration
                            .name()
                            .isEmpty()))
                            ? fieldConfiguration.name()
                            : field.getName();
                    final Class<?> expectedType = field.getType();
                    final boolean optional = structureConfiguration.optionalByDefault()
                            || ((fieldConfiguration != null) && fieldConfiguration.optional());
                    final boolean ignoresCase = structureConfiguration.namesIgnoreCase()
                            || ((fieldConfiguration != null) && fieldConfiguration.nameIgnoresCase());
                    Class<? extends ValueMapper> valueMapper = null;

                    if (fieldConfiguration != null) {
                        final Class<? extends ValueMapper>
                                declaredValueMapper = fieldConfiguration.deserializer();

                        if (declaredValueMapper != ValueMapper.class) {
                            valueMapper = declaredValueMapper;
                        }
                    }

                    parameters.add(new Parameter(field, name, expectedType, optional, ignoresCase, valueMapper));
                }
            }
        }

        final XView<Parameter> parameterView = new XBasicView<>(parameters);

        // Same caching as in constructor mode: the first call fills the stored descriptors.
        parameterMap.set(structure, parameterView);
        return parameterView;
    }

    /**
     * Carries both annotations with every element left at its declared default, so reading them
     * yields the fallback settings in defaultValues and mappedType.
     */
    @DefaultValues
    @MappedType
    private static class DefaultAnnotationsHelper {
    }
}
