/*
 * Sorts a SortInput in place by comparing and swapping elements a shrinking gap apart. It then
 * repeats gap-1 passes until one makes no swap.
 */
package com.github.fenvoza.ignitium.sort.method;

import com.github.fenvoza.ignitium.sort.SortMethod;
import com.github.fenvoza.ignitium.sort.input.SortInput;

import javax.annotation.Nonnull;

public class CombSort extends SortMethod
{
    @Override
    public void sort(@Nonnull final SortInput object)
    {
        int gap = object.size();
        boolean swap = true;

        // Runs while the gap is above 1 or the last pass swapped; empty or single-element input
        // runs one pass that compares nothing.
        while(gap > 1 || swap)
        {
            swap = false;

            if(gap > 1)
                gap = (int)(gap / 1.247330950103979);

            for(int i = 0; i + gap < object.size(); i++)
            {
                if(object.compare(i, i + gap) > 0)
                {
                    object.swap(i, i + gap);
                    swap = true;
                }
            }
        }
    }
}
