package com.github.fenvoza.ignitium.collection.set;

import com.github.fenvoza.ignitium.collection.list.XList;

/**
 * A list that holds no two equal elements: adding an element equal to one already held changes
 * nothing.
 *
 * @param <E> Type of stored elements.
 */
public interface XSet<E> extends XList<E> {}
