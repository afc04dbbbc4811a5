package com.github.fenvoza.ignitium.sort.input;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Elements to be sorted in place, an array or a list, with the order they are compared by.
 */
public class SortInput
{
    private final Comparator<Object> comparator;

    private final List<Object> data;

    /**
     * Sorts the array by its elements' natural order; writes go straight to the array.
     */
    public <E extends Comparable<? super E>> SortInput(@Nonnull final E[] array)
    {
        this(Arrays.asList(array), null);
    }

    public <E> SortInput(@Nonnull final E[] array, @Nullable final Comparator<? super E> comparator)
    {
        this(Arrays.asList(array), comparator);
    }

    public <E extends Comparable<? super E>> SortInput(@Nonnull final List<E> list)
    {
        this(list, null);
    }

    /**
     * A null comparator stands for the elements' natural order.
     */
    @SuppressWarnings("unchecked")
    public <E> SortInput(@Nonnull final List<E> list, @Nullable final Comparator<? super E> comparator)
    {
        this.data = (List<Object>) list;
        this.comparator = (comparator != null) ? (Comparator<Object>) comparator
                                               : (first, second) -> ((Comparable<Object>) first).compareTo(second);
    }

    public int compare(final int first, final int second)
    {
        return compare(get(first), get(second));
    }

    public int compare(@Nullable final Object first, @Nullable final Object second)
    {
        return comparator.compare(first, second);
    }

    @Nullable
    public Object get(final int index)
    {
        return data.get(index);
    }

    public void set(final int index, @Nullable final Object value)
    {
        data.set(index, value);
    }

    public int size()
    {
        return data.size();
    }

    public void swap(final int first, final int second)
    {
        final Object aux = data.get(first);
        data.set(first, data.get(second));
        data.set(second, aux);
    }
}
