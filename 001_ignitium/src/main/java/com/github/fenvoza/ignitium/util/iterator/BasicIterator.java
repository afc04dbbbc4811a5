package com.github.fenvoza.ignitium.util.iterator;

import com.github.fenvoza.ignitium.collection.store.XStoreIterator;

import java.util.ConcurrentModificationException;

import javax.annotation.Nonnull;

/**
 * Abstract implementation of the XStoreIterator interface.
 */
@SuppressWarnings("WeakerAccess")
public abstract class BasicIterator<E> implements XStoreIterator<E> {
  /**
   * Starts at -1, before the first element, so the first next() moves to position 0.
   */
  protected int index;

  /**
   * Standard constructor for iterators.
   */
  public BasicIterator() {
    // reset() runs here, before any subclass constructor body has run.
    reset();
  }

  /**
   * Returns the element for a specified position.
   */
  @Nonnull
  public abstract E get(int position);

  @Override
  public final synchronized boolean hasNext() {
    // With size 3, this holds for index -1, 0 and 1, so next() yields positions 0, 1 and 2 and
    // then stops.
    return index() < size() - 1;
  }

  @Override
  public final synchronized boolean hasPrevious() {
    return index() > 0;
  }

  @Override
  public final synchronized int index() {
    return index;
  }

  @Override
  @Nonnull
  public final synchronized E next() throws ConcurrentModificationException {
    if (!hasNext()) {
      // Running past either end is reported as ConcurrentModificationException, not
      // NoSuchElementException.
      throw new ConcurrentModificationException(
        "No more elements (concurrency problem?)");
    }
    return get(++index);
  }

  @Override
  @Nonnull
  public final synchronized E
  previous() throws ConcurrentModificationException {
    if (!hasPrevious()) {
      throw new ConcurrentModificationException(
        "No more elements (concurrency problem?)");
    }
    return get(--index);
  }

  /**
   * Returns the amount of elements left to iterate.
   */
  public final synchronized int remaining() {
    // Counts positions after the current one. For example, size 3 at index 0 leaves 2, and a fresh
    // iterator at -1 leaves 3.
    return size() - index() - 1;
  }

  @Override
  public synchronized void remove() {
    index--;
  }

  /**
   * Resets the index to initial position.
   */
  @Nonnull
  public synchronized BasicIterator<E> reset() {
    index = -1;
    return this;
  }

  /**
   * Returns the size of the iterator (total amount of objects to iterate)
   */
  public abstract int size();

  @Override
  public void toEnd() {
    // Places index one past the last position, so a following previous() returns position size() -
    // 1.
    index = size();
  }

  @Override
  @Nonnull
  public String toString() {
    return getClass().getSimpleName() + '@' + index();
  }
}
