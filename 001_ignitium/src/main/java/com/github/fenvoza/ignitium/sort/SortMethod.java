package com.github.fenvoza.ignitium.sort;

import com.github.fenvoza.ignitium.sort.input.SortInput;

import javax.annotation.Nonnull;

/**
 * A sorting algorithm that orders a {@link SortInput} in place, ascending by the input's order.
 */
public abstract class SortMethod
{
    public abstract void sort(@Nonnull final SortInput object);
}
