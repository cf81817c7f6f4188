/*
 * Declares a setter that replaces a collection of typed items.
 */
package com.ss.android.presenter.adapter;

import java.util.List;

public interface ItemSetter<T> {
    void setItems(List<T> list);
}
