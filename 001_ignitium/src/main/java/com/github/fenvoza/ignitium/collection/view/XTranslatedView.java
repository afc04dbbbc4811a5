package com.github.fenvoza.ignitium.collection.view;

import com.github.fenvoza.ignitium.collection.store.XStore;
import com.github.fenvoza.ignitium.collection.store.XStoreIterator;

import java.util.function.Function;

import javax.annotation.Nonnull;

/**
 * Implementation of a {@link XView} that uses another backing store and
 * converts its data using a translation function.
 */
public class XTranslatedView<E, F>
    extends XAbstractView<E> {
  /**
   * Protected so subclasses can reach the source store directly.
   */
  protected final XStore<F> parent;
  private final Function<F, E> translator;

  /**
   * Primary constructor.
   *
   * @param parent     Source store.
   * @param translator Translation function.
   */
  public XTranslatedView(
      @Nonnull XStore<F> parent,
      @Nonnull Function<F, E> translator
  )
  {
    this.parent = parent;
    this.translator = translator;
  }

  /**
   * Retrieves the translation function applied to every element in the source
   * store.
   *
   * @return Translation function.
   */
  @Nonnull
  public Function<F, E> getTranslator()
  {
    return translator;
  }

  /**
   * {@inheritDoc}
   * <p>
   * Iterator returned will be a {@link XTranslatedIterator} over the parent
   * store's iterator.
   *
   * @return Iterator.
   */
  @Nonnull
  @Override
  public XStoreIterator<E> iterator()
  {
    // Each call wraps a fresh parent iterator and translates lazily, one element per step.
    return new XTranslatedIterator<>(parent.iterator(), getTranslator());
  }

  @Override
  public int size()
  {
    // Translation is one-to-one and never drops elements, so the size is the parent's.
    return parent.size();
  }

  /**
   * {@inheritDoc}
   * <p>
   * Value returned will be that of the translation function applied on the
   * parent store's element.
   */
  @Nonnull
  @Override
  protected E doGet(int index)
  {
    // Runs the translator on every call without caching, so its result must never be null.
    return getTranslator().apply(parent.get(index));
  }
}
