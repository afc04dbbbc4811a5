/*
 * An iterator that has no elements: hasNext always answers false, and next always throws
 * NoSuchElementException.
 */
package com.github.fenvoza.ignitium.util.iterator;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator over nothing.
 */
public class EmptyIterator<E> implements Iterator<E> {
  @Override
  public boolean hasNext() {
    return false;
  }

  @Override
  public E next() {
    throw new NoSuchElementException();
  }
}
