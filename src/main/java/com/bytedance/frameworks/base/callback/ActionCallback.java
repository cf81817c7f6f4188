package com.bytedance.frameworks.base.callback;

import android.view.View;

/**
 * An item click taken as an action: onItemClick hands the click to onAction.
 */
public interface ActionCallback<T> extends ItemClickCallback<T> {
    void onAction(View view, T data, int actionId);

    @Override
    default void onItemClick(View view, T data, int position) {
        onAction(view, data, position);
    }
}
