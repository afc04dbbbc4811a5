package com.github.fenvoza.ignitium.sort.method;

import com.github.fenvoza.ignitium.sort.SortMethod;
import com.github.fenvoza.ignitium.sort.input.SortInput;

import javax.annotation.Nonnull;

/**
 * Plain bubble sort: each pass swaps neighbours out of order and leaves the largest of the
 * unsorted part at its end.
 */
public class BubbleSort extends SortMethod
{
    @Override
    public void sort(@Nonnull final SortInput object)
    {
        for(int i = object.size(); i > 1; i--)
        {
            for(int j = 0; j < i - 1; j++)
            {
                if(object.compare(j, j + 1) > 0)
                    object.swap(j, j + 1);
            }
        }
    }
}
