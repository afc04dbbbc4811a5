/*
 * Sorts a SortInput in place with bubble-sort passes whose range shrinks to the index of the last
 * swap. It stops once a pass swaps nothing.
 */
package com.github.fenvoza.ignitium.sort.method;

import com.github.fenvoza.ignitium.sort.input.SortInput;

import javax.annotation.Nonnull;

public class BubbleSort2 extends BubbleSort
{
    @Override
    public void sort(@Nonnull final SortInput object)
    {
        // currentSwap is not reset per pass, so a pass with no swap leaves it equal to lastSwap,
        // which triggers the break.
        int currentSwap = -1;
        int lastSwap = object.size() - 1;

        for(int i = object.size(); i > 1; i--)
        {
            // Elements past lastSwap are already in place. For [3,1,2], the first pass swaps at 0
            // and 1 to give [1,2,3] and lastSwap becomes 1. The next pass checks only index 0,
            // swaps nothing, and breaks.
            for(int j = 0; j < lastSwap; j++)
            {
                if(object.compare(j, j + 1) > 0)
                {
                    object.swap(j, j + 1);
                    currentSwap = j;
                }
            }

            if(currentSwap == lastSwap)
                break;

            lastSwap = currentSwap;
        }
    }
}
