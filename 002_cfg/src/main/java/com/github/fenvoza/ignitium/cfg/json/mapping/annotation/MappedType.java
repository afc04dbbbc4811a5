package com.github.fenvoza.ignitium.cfg.json.mapping.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Configures how every member of a structure type is mapped from JSON.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MappedType {
    /**
     * Whether the fields of superclasses are mapped too, when mapping through fields.
     */
    boolean inheritMapping() default false;

    /**
     * Whether every JSON key is matched ignoring case.
     */
    boolean namesIgnoreCase() default false;

    /**
     * Whether every member is optional.
     */
    boolean optionalByDefault() default false;
}
