package com.github.fenvoza.ignitium.collection.view;

import com.github.fenvoza.ignitium.collection.store.XStoreIterator;

import java.util.function.Function;

import javax.annotation.Nonnull;

/**
 * Implementation of an iterator that uses another backing iterator and a
 * translation function.
 */
public class XTranslatedIterator<E, F>
    implements XStoreIterator<E> {
  private final XStoreIterator<F> parent;
  /**
   * Applied on each step, never cached, so revisiting an element calls it again.
   */
  private final Function<F, E> translator;

  /**
   * Primary constructor.
   *
   * @param parent     Source iterator.
   * @param translator Translation function.
   */
  public XTranslatedIterator(
      @Nonnull XStoreIterator<F> parent,
      @Nonnull Function<F, E> translator
  )
  {
    this.parent = parent;
    this.translator = translator;
  }

  /**
   * Retrieves the translation function applied to every element in the source
   * iterator.
   *
   * @return Translation function.
   */
  @Nonnull
  public Function<F, E> getTranslator()
  {
    return translator;
  }

  @Override
  public boolean hasNext()
  {
    return parent.hasNext();
  }

  @Override
  public boolean hasPrevious()
  {
    return parent.hasPrevious();
  }

  @Override
  public int index()
  {
    // Translation keeps positions, so the index is the parent's.
    return parent.index();
  }

  @Nonnull
  @Override
  public E next()
  {
    // Goes through getTranslator(), so a subclass overriding it changes what every step returns.
    return getTranslator().apply(parent.next());
  }

  @Nonnull
  @Override
  public E previous()
  {
    return getTranslator().apply(parent.previous());
  }

  @Override
  public void toEnd()
  {
    // Only moves the parent; nothing is translated until the next step.
    parent.toEnd();
  }
}
