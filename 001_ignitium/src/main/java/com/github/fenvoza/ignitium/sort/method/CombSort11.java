/*
 * Comb sort in place with the gap divided by 1.3 and kept at 1 or more, where gaps of 9 or 10 are
 * raised to 11.
 */
package com.github.fenvoza.ignitium.sort.method;

import com.github.fenvoza.ignitium.sort.input.SortInput;

import javax.annotation.Nonnull;

public class CombSort11 extends CombSort
{
    @Override
    public void sort(@Nonnull final SortInput object)
    {
        int gap = object.size();
        boolean swap = true;

        while(gap > 1 || swap)
        {
            swap = false;
            // Math.max holds the gap at 1 once reached, so later passes compare neighbours until
            // one swaps nothing.
            gap = Math.max(1, (int)(gap / 1.3f));

            // Size 13 gives 13 / 1.3 = 10, raised to 11; the next pass then uses 11 / 1.3 ≈ 8.46,
            // so 8.
            if((gap == 9) || (gap == 10))
                gap = 11;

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
