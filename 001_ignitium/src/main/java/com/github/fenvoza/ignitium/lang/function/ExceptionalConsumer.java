package com.github.fenvoza.ignitium.lang.function;

/**
 * A consumer that may throw.
 *
 * @param <E> Type of the input.
 * @param <X> Type of the thrown exception.
 */
@FunctionalInterface
public interface ExceptionalConsumer<E, X extends Throwable> {
    void accept(E element) throws X;
}
