package com.github.fenvoza.ignitium.collection.view;

import com.github.fenvoza.ignitium.util.XApi;
import com.github.fenvoza.ignitium.util.iterator.ArrayIterator;
import com.github.fenvoza.ignitium.worker.ArrayWorker;

import java.util.Objects;

import javax.annotation.Nonnull;

/**
 * Implementation of a {@link XView} that uses an array as backing data.
 */
public class XArrayView<E>
    extends XAbstractView<E> {
  private final E[] data;
  private final int length;
  private final int offset;

  /**
   * Creates a new array-based view.
   *
   * @param data   Backing data.
   * @param offset Display offset.
   * @param length Display length.
   */
  @SafeVarargs
  public XArrayView(int offset, int length, @Nonnull E... data) {
    // Offset and length must lie inside the array, e.g. offset 2 and length 3 need at least 5
    // elements.
    XApi.require(
        offset >= 0 && length >= 0 && offset + length <= data.length,
        "Invalid offset/length"
    );
    XApi.require(
        ArrayWorker.all(data, Objects::nonNull),
        "Array cannot have any null element"
    );
    // The array is kept as given, not copied, so later writes to it show through this view.
    this.data = data;
    this.length = length;
    this.offset = offset;
  }

  /**
   * Creates a new array-based view.
   *
   * @param data Backing data.
   */
  @SafeVarargs
  public XArrayView(@Nonnull E... data) {
    // Covers the whole array, from index 0 to its end.
    this(0, data.length, data);
  }

  /**
   * {@inheritDoc}
   *
   * @return Array-based iterator after the offset is set.
   */
  @Nonnull
  @Override
  public ArrayIterator<E> iterator() {
    return new ArrayIterator<>(offset, length, data);
  }

  @Override
  public int size()
  {
    return length;
  }

  /**
   * {@inheritDoc}
   *
   * @param index Index.
   * @return Element.
   * @throws NullPointerException If the backing array holds null at that position.
   */
  @Nonnull
  @Override
  protected E doGet(int index)
  {
    // View indices are shifted by the offset, e.g. offset 2 with index 0 reads data[2]. Nulls are
    // rejected only at construction, so this catches one stored into the shared array later.
    E element = data[offset + index];
    if (element == null) {
      throw new NullPointerException("Backing array contains null element at index " + index);
    }
    return element;
  }
}
