package com.github.fenvoza.ignitium.cfg.json.mapping.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The values given to optional members of a structure type that the JSON has no value for.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DefaultValues {
    boolean defaultBoolean() default false;

    byte defaultByte() default 0;

    char defaultChar() default '\0';

    double defaultDouble() default 0;

    float defaultFloat() default 0;

    int defaultInt() default 0;

    long defaultLong() default 0;

    short defaultShort() default 0;

    /**
     * Whether collection members get an empty collection instead of null.
     */
    boolean emptyCollections() default false;

    /**
     * Whether String members get an empty string instead of null.
     */
    boolean emptyStrings() default false;
}
