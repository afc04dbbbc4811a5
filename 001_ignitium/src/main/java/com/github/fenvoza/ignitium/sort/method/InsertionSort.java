/*
 * Sorts in place by taking each element from index 1 on and shifting larger elements of the sorted
 * prefix one slot right until its place opens.
 */
package com.github.fenvoza.ignitium.sort.method;

import com.github.fenvoza.ignitium.sort.SortMethod;
import com.github.fenvoza.ignitium.sort.input.SortInput;

import javax.annotation.Nonnull;

public class InsertionSort extends SortMethod
{
    @Override
    public void sort(@Nonnull final SortInput object)
    {
        for(int i = 1; i < object.size(); i++)
        {
            final Object aux = object.get(i);
            int j;

            // The strict < stops at an equal element, so equal values keep their order. For
            // [2,3,1] at i = 2, 3 and 2 shift right and 1 lands at 0.
            for(j = i; j > 0 && object.compare(aux, object.get(j - 1)) < 0; j--)
                object.set(j, object.get(j - 1));

            object.set(j, aux);
        }
    }
}
