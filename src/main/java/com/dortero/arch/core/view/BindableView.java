/*
 * Contract for a view that fills itself from a single item.
 */
package com.dortero.arch.core.view;

/**
 * A view that shows one item of type T.
 */
public interface BindableView<T> {
    void bindTo(T item);
}
