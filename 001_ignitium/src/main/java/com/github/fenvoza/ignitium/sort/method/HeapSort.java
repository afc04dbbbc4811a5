/*
 * Sorts in place by first building a max-heap over indices, where the children of i sit at 2i+1
 * and 2i+2. It then repeatedly swaps the root, the largest value, to the end and restores the heap
 * on the shrinking prefix. heapify has to run first, because siftDown assumes the subtrees below
 * its start are already heaps.
 */
package com.github.fenvoza.ignitium.sort.method;

import com.github.fenvoza.ignitium.sort.SortMethod;
import com.github.fenvoza.ignitium.sort.input.SortInput;

import javax.annotation.Nonnull;

public class HeapSort extends SortMethod
{
    @Override
    public void sort(@Nonnull final SortInput object)
    {
        heapify(object);

        // After each swap, index end holds its final value, so sifting covers only 0..end-1.
        for(int end = object.size() - 1; end > 0; end--)
        {
            object.swap(0, end);
            siftDown(object, 0, end - 1);
        }
    }

    protected void heapify(final SortInput object)
    {
        // (size - 2) / 2 is the last index with a child; for 5 elements that is 1, the parent of 3
        // and 4. An empty input gives -1 and skips the loop.
        for(int start = (object.size() - 2) / 2; start >= 0; start--)
            siftDown(object, start, object.size() - 1);
    }

    /**
     * end is inclusive. Each step moves the value down by swapping it with its larger child, and
     * stops once it is at least as large as both children or has none.
     */
    protected void siftDown(final SortInput object, final int start, final int end)
    {
        for(int root = start, child; root * 2 + 1 <= end; root = child)
        {
            child = root * 2 + 1;

            if(child + 1 <= end && object.compare(child, child + 1) < 0)
                child++;

            if(object.compare(root, child) >= 0)
                return;

            object.swap(root, child);
        }
    }
}
