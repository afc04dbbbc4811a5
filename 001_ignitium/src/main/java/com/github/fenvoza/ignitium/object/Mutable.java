/*
 * Runtime marker read by Base.isMutable; marked classes and their subclasses skip Base's caches.
 */
package com.github.fenvoza.ignitium.object;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface Mutable
{}
