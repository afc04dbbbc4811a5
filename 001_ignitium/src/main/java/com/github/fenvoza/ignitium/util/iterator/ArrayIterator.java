package com.github.fenvoza.ignitium.util.iterator;

import com.github.fenvoza.ignitium.util.XApi;

import javax.annotation.Nonnull;

/**
 * Iterator implementation for arrays with optional offset and length
 * support.
 */
public class ArrayIterator<E> extends BasicIterator<E> {
  private final E[] data;
  private final int length;
  private final int offset;

  /**
   * Creates an array iterator for the specified array using the full array
   * space.
   */
  @SafeVarargs
  public ArrayIterator(@Nonnull E... data) {
    this(0, data.length, data);
  }

  /**
   * Creates an array iterator for the specified array using the specified
   * offset and length.
   */
  @SafeVarargs
  public ArrayIterator(int offset, int length, @Nonnull E... data) {
    // An empty window is accepted, and length 0 gives size 0. For example, offset 2 with length 3
    // needs data.length of at least 5.
    XApi.require(offset >= 0 && length >= 0 && (offset + length) <= data.length,
                 "Invalid offset/length");
    // The array is kept, not copied, so later writes to it show through the iterator.
    this.data = data;
    this.length = length;
    this.offset = offset;
  }

  @Override
  @Nonnull
  public E get(int index) {
    // index counts from the window start, so offset 2 and index 0 read data[2]. Null elements are
    // refused only when reached, not at construction.
    E element = data[offset + index];
    if (element == null) {
      throw new IllegalStateException(
        "Array contains a null element at position " + index);
    }
    return element;
  }

  @Override
  public int size() {
    return length;
  }

  /**
   * An array cannot shrink, so nothing can be removed.
   */
  @Override
  public void remove() {
    throw new UnsupportedOperationException("remove");
  }
}
