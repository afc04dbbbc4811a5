/*
 * Sorts in place by finding, for each position from the left, the smallest remaining element and
 * swapping it into that position.
 */
package com.github.fenvoza.ignitium.sort.method;

import com.github.fenvoza.ignitium.sort.SortMethod;
import com.github.fenvoza.ignitium.sort.input.SortInput;

import javax.annotation.Nonnull;

public class SelectionSort extends SortMethod
{
    @Override
    public void sort(@Nonnull final SortInput object)
    {
        // The last position needs no pass, since only one element remains; empty input runs none.
        for(int i = 0; i < object.size() - 1; i++)
        {
            int lowest = i;

            for(int j = i + 1; j < object.size(); j++)
            {
                // The strict < keeps the first of equal minima; the swap below runs even when
                // lowest is still i.
                if(object.compare(j, lowest) < 0)
                    lowest = j;
            }

            object.swap(i, lowest);
        }
    }
}
