package com.bytedance.frameworks.base.callback;

import android.view.View;

/**
 * Click on an item of a list or dialog: the clicked view, the item's data and its position.
 */
public interface ItemClickCallback<T> {
    void onItemClick(View view, T data, int position);
}
