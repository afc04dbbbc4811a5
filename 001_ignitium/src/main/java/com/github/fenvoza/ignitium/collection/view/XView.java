package com.github.fenvoza.ignitium.collection.view;

import com.github.fenvoza.ignitium.collection.store.XStore;

import javax.annotation.Nonnull;

/**
 * Contract that represents a store whose content is immutable.
 */
public interface XView<E>
    extends XStore<E> {
  /**
   * {@inheritDoc}
   */
  @Nonnull
  @Override
  default XView<E> newInstance()
  {
    // Fails with ClassCastException if the inherited newInstance returns a store that is not an
    // XView.
    return (XView<E>) XStore.super.newInstance();
  }
}
