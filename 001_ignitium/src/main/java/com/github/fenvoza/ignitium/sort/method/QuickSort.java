/*
 * Sorts in place by recursive quicksort, using the first element of each range as the pivot.
 * partition puts the pivot at its final index, and sort recurses on the ranges to either side.
 */
package com.github.fenvoza.ignitium.sort.method;

import com.github.fenvoza.ignitium.sort.SortMethod;
import com.github.fenvoza.ignitium.sort.input.SortInput;

import javax.annotation.Nonnull;

public class QuickSort extends SortMethod
{
    @Override
    public void sort(@Nonnull final SortInput object)
    {
        // endIndex is inclusive; an empty input gives the range 0..-1, which the guard below
        // skips.
        sort(object, 0, object.size() - 1);
    }

    /**
     * Slots left..top-1 hold values below the pivot and slot top is free for the pivot. A smaller
     * element fills the free slot, and the value at top+1 moves to i. For [2,3,1], 1 goes to 0, 3
     * moves to 2, and pivot 2 lands at 1.
     */
    protected int partition(final SortInput object, final int left, final int right)
    {
        final Object pivot = object.get(left);
        int top = left;

        for(int i = top + 1; i <= right; i++)
        {
            final Object element = object.get(i);

            if(object.compare(element, pivot) < 0)
            {
                object.set(top, element);
                object.set(i, object.get(top + 1));

                top++;
            }
        }

        object.set(top, pivot);

        return top;
    }

    protected void sort(final SortInput object, final int startIndex, final int endIndex)
    {
        // Ranges of zero or one element end the recursion.
        if(object.size() > 1 && startIndex < endIndex)
        {
            final int pivot = partition(object, startIndex, endIndex);

            sort(object, startIndex, pivot - 1);
            sort(object, pivot + 1, endIndex);
        }
    }
}
