package com.github.fenvoza.ignitium.collection.list;

import com.github.fenvoza.ignitium.collection.store.XStoreIterator;

/**
 * Iterator of a {@link XList}.
 *
 * @param <E> Type of the contents.
 */
public interface XListIterator<E> extends XStoreIterator<E> {}
