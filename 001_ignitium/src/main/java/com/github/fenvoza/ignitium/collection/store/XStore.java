package com.github.fenvoza.ignitium.collection.store;

import com.github.fenvoza.ignitium.collection.list.XList;
import com.github.fenvoza.ignitium.collection.list.impl.XArrayList;
import com.github.fenvoza.ignitium.collection.view.XBasicView;
import com.github.fenvoza.ignitium.collection.view.XView;
import com.github.fenvoza.ignitium.exception.UncheckedException;
import com.github.fenvoza.ignitium.lang.function.ExceptionalConsumer;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A collection of elements that can be read by index and iterated in both directions.
 *
 * @param <E> Type of stored elements.
 */
public interface XStore<E> extends Iterable<E> {
    /**
     * Gets the first element.
     *
     * @return First element or null if the store is empty.
     */
    @Nullable
    E first();

    /**
     * Gets the element at a position.
     *
     * @param index Position of the element, starting at 0.
     * @return Element at the position.
     */
    @Nonnull
    E get(int index);

    /**
     * True if the store holds no element.
     *
     * @return True if empty.
     */
    boolean isEmpty();

    @Nonnull
    @Override
    XStoreIterator<E> iterator();

    /**
     * Gets the last element.
     *
     * @return Last element or null if the store is empty.
     */
    @Nullable
    E last();

    /**
     * Gets the amount of stored elements.
     *
     * @return Amount of elements.
     */
    int size();

    /**
     * Gets the highest value that the function gives for an element.
     *
     * @param function Function that gives each element a value.
     * @return Highest value, or Integer.MIN_VALUE if the store is empty.
     */
    default int max(@Nonnull final ToIntFunction<? super E> function) {
        int max = Integer.MIN_VALUE;

        for (final E object : this) {
            max = Math.max(max, function.applyAsInt(object));
        }

        return max;
    }

    /**
     * Creates a view of the results of a function applied to every element. The results are
     * computed once here, in iteration order, and kept by the view.
     *
     * @param function Function that converts an element.
     * @param <F>      Type of the results.
     * @return View of the results.
     */
    @Nonnull
    default <F> XView<F> map(@Nonnull final Function<? super E, F> function) {
        final XList<F> list = new XArrayList<>(this.size());

        for (final E object : this) {
            list.add(function.apply(object));
        }

        return new XBasicView<>(list);
    }

    /**
     * Creates a new empty store of the same class through its no-argument constructor.
     *
     * @return New empty store.
     * @throws UncheckedException If the class cannot be created that way.
     */
    @Nonnull
    @SuppressWarnings("unchecked")
    default XStore<E> newInstance() {
        try {
            return this.getClass().getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException exception) {
            throw new UncheckedException(exception);
        }
    }

    /**
     * Gets the first element that matches a condition.
     *
     * @param predicate Condition the element must match.
     * @return First matching element or null if none.
     */
    @Nullable
    default E selectFirst(@Nonnull final Predicate<? super E> predicate) {
        for (final E object : this) {
            if (predicate.test(object)) {
                return object;
            }
        }

        return null;
    }

    /**
     * Creates a view of the elements that are instances of a type, in iteration order.
     *
     * @param type Type the elements must have.
     * @param <T>  Type of the selected elements.
     * @return View of the selected elements.
     */
    @Nonnull
    default <T> XView<T> selectType(@Nonnull final Class<T> type) {
        final XList<T> list = new XArrayList<>();

        for (final E object : this) {
            if (type.isInstance(object)) {
                list.add(type.cast(object));
            }
        }

        return new XBasicView<>(list);
    }

    /**
     * Passes the elements that match a condition to a consumer.
     *
     * @param predicate Condition the element must match.
     * @param consumer  Consumer of the matching elements.
     */
    default void where(@Nonnull final Predicate<? super E> predicate, @Nonnull final Consumer<? super E> consumer) {
        for (final E object : this) {
            if (predicate.test(object)) {
                consumer.accept(object);
            }
        }
    }

    /**
     * Passes the elements from one position up to another to a consumer.
     *
     * @param from     Position of the first element.
     * @param to       Position after the last element (exclusive).
     * @param consumer Consumer of the elements.
     * @param <X>      Type of the exception the consumer may throw.
     * @throws X If the consumer throws it.
     */
    default <X extends Throwable> void withinExceptional(final int from, final int to,
                                                         @Nonnull final ExceptionalConsumer<? super E, X> consumer) throws X {
        for (int i = from; i < to; i++) {
            consumer.accept(this.get(i));
        }
    }
}
