package com.github.fenvoza.ignitium.collection.view;

import com.github.fenvoza.ignitium.collection.store.XAbstractStore;

/**
 * Abstract implementation of a {@link XView}.
 */
public abstract class XAbstractView<E>
    extends XAbstractStore<E>
    implements XView<E> {}
