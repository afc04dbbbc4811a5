/*
 * Sorts in place with gapped insertion sort over the gaps 1, 4, 13, 40 and so on, largest first.
 * The last pass, with gap 1, is a plain insertion sort.
 */
package com.github.fenvoza.ignitium.sort.method;

import com.github.fenvoza.ignitium.sort.SortMethod;
import com.github.fenvoza.ignitium.sort.input.SortInput;

import javax.annotation.Nonnull;

public class ShellSort extends SortMethod
{
    @Override
    public void sort(@Nonnull final SortInput object)
    {
        int k;

        // Finds the first gap not below the size; for 10 elements, k goes 1, 4, 13.
        for(k = 1; k < object.size(); k = 3 * k + 1);

        // (k - 1) / 3 walks the same sequence back down, 13 to 4 to 1 to 0. The pass with 13 does
        // nothing for 10 elements.
        for(; k > 0; k = (k - 1) / 3)
        {
            for(int i = k; i < object.size(); i++)
            {
                final Object aux = object.get(i);
                int j;

                for(j = i; j >= k && object.compare(object.get(j - k), aux) > 0; j -= k)
                    object.set(j, object.get(j - k));

                object.set(j, aux);
            }
        }
    }
}
