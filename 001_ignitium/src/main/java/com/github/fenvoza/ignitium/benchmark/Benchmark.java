package com.github.fenvoza.ignitium.benchmark;

import com.github.fenvoza.ignitium.benchmark.actor.Actor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method without parameters that a BenchmarkRunner calls value() times.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Benchmark {

  Actor.Type type() default Actor.Type.BENCHMARK;

  int value();

}
