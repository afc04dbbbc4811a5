package com.github.fenvoza.ignitium.cfg.json.mapping;

import com.github.fenvoza.ignitium.worker.UtilWorker;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * One mapped member of a structure: a constructor parameter or a field, the JSON key it reads and,
 * once filled, the value read for it.
 */
public class Parameter {
    private final boolean                      ignoresCase;
    private final String                       name;
    private final boolean                      optional;
    /**
     * The java.lang.reflect.Parameter or Field this definition was made from.
     */
    private final Object                       origin;
    private final Class<?>                     expectedType;
    private final Class<? extends ValueMapper> valueMapper;
    private       Object                       value;

    public Parameter(@Nonnull Object origin,
                     @Nonnull String name,
                     @Nonnull Class<?> expectedType,
                     boolean optional,
                     boolean ignoresCase,
                     @Nullable Class<? extends ValueMapper> valueMapper) {
        this.origin = origin;
        this.name = name;
        this.expectedType = expectedType;
        this.optional = optional;
        this.ignoresCase = ignoresCase;
        this.valueMapper = valueMapper;
    }

    /**
     * Determines whether a value of the given type can be given to this parameter. A primitive and
     * its wrapper match either way round, and any Number matches a numeric expected type, since
     * the value is converted when the instance is created.
     *
     * @param type The value type.
     * @return True if acceptable, otherwise false.
     */
    public boolean accepts(@Nonnull Class<?> type) {
        Class<?> expectedFixed = UtilWorker.fixPrimitiveClass(expectedType);
        Class<?> typeFixed = UtilWorker.fixPrimitiveClass(type);

        return expectedFixed.isAssignableFrom(typeFixed)
                || (Number.class.isAssignableFrom(expectedFixed) && Number.class.isAssignableFrom(typeFixed));
    }

    /**
     * Determines whether the given value can be given to this parameter; null never can.
     *
     * @param value The value.
     * @return True if acceptable, otherwise false.
     */
    public boolean accepts(@Nullable Object value) {
        return (value != null) && accepts(value.getClass());
    }

    @Nonnull
    public Class<?> getExpectedType() {
        return expectedType;
    }

    @Nonnull
    public String getName() {
        return name;
    }

    @Nonnull
    public Object getOrigin() {
        return origin;
    }

    @Nullable
    public Object getValue() {
        return value;
    }

    @Nullable
    public Class<? extends ValueMapper> getValueMapper() {
        return valueMapper;
    }

    public boolean ignoresCase() {
        return ignoresCase;
    }

    public boolean isOptional() {
        return optional;
    }

    public void setValue(@Nullable Object value) {
        this.value = value;
    }
}
