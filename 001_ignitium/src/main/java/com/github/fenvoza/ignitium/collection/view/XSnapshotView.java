package com.github.fenvoza.ignitium.collection.view;

import com.github.fenvoza.ignitium.collection.list.impl.XArrayList;

import javax.annotation.Nonnull;

/**
 * View backed by a new list holding a copy of the given elements.
 */
public class XSnapshotView<E>
    extends XBasicView<E> {
  /**
   * Calls the nullary parent constructor, so the view starts over an empty list.
   */
  public XSnapshotView()
  {
  }

  @SafeVarargs
  public XSnapshotView(@Nonnull E... array)
  {
    // Wraps the input in a new list instead of keeping the caller's object.
    super(new XArrayList<>(array));
  }

  public XSnapshotView(@Nonnull Iterable<? extends E> iterable)
  {
    super(new XArrayList<>(iterable));
  }
}
