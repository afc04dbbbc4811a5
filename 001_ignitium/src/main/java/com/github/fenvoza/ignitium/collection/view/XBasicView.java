package com.github.fenvoza.ignitium.collection.view;

import com.github.fenvoza.ignitium.collection.list.impl.XArrayList;
import com.github.fenvoza.ignitium.collection.store.XStore;
import com.github.fenvoza.ignitium.collection.store.XStoreIterator;

import javax.annotation.Nonnull;

/**
 * Implementation of a {@link XView} that uses a {@link XStore} as backing data.
 * @param <E> Element type.
 */
public class XBasicView<E>
    extends XAbstractView<E> {
  /**
   * Every read goes to this store, so changes made to it show through the view.
   */
  private final XStore<E> parent;

  /**
   * Nullary constructor that uses an empty list as its parent.
   */
  public XBasicView() {
    // Starts over a new empty list, so size is 0 until something fills it.
    this(new XArrayList<>());
  }

  /**
   * Unary constructor.
   * @param parent Parent store.
   */
  public XBasicView(@Nonnull XStore<E> parent)
  {
    // The parent is kept by reference; nothing is copied here.
    this.parent = parent;
  }

  /**
   * {@inheritDoc}
   * <p>
   * Retrieves the parent's available iterator.
   */
  @Nonnull
  @Override
  public XStoreIterator<E> iterator()
  {
    return parent.iterator();
  }

  /**
   * {@inheritDoc}
   * <p>
   * This value will always be the same as the parent store's.
   */
  @Override
  public int size()
  {
    return parent.size();
  }

  /**
   * {@inheritDoc}
   * <p>
   * Retrieves the parent store's element at the specified index.
   */
  @Nonnull
  @Override
  protected E doGet(int index)
  {
    return parent.get(index);
  }
}
