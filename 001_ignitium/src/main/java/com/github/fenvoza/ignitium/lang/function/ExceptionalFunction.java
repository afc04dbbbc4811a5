package com.github.fenvoza.ignitium.lang.function;

/**
 * A function that may throw.
 *
 * @param <E> Type of the input.
 * @param <F> Type of the result.
 * @param <X> Type of the thrown exception.
 */
@FunctionalInterface
public interface ExceptionalFunction<E, F, X extends Throwable> {
    F apply(E element) throws X;
}
