package com.github.fenvoza.ignitium.cfg.json.mapping.annotation;

import com.github.fenvoza.ignitium.cfg.json.mapping.ValueMapper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Configures how a field or constructor parameter is mapped from JSON.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER})
public @interface Mapped {
    /**
     * The mapper applied to the raw JSON value; {@code ValueMapper.class} means none.
     */
    Class<? extends ValueMapper> deserializer() default ValueMapper.class;

    /**
     * Whether the member is left out of the mapping.
     */
    boolean excluded() default false;

    /**
     * The JSON key; empty means the member's own name.
     */
    String name() default "";

    /**
     * Whether the JSON key is matched ignoring case.
     */
    boolean nameIgnoresCase() default false;

    /**
     * Whether the JSON may lack a value for the member.
     */
    boolean optional() default false;
}
