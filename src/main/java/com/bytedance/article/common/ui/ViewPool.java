package com.bytedance.article.common.ui;

import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;

/**
 * Keeps views that went off screen, by view type, so lists can reuse them: obtain(type) gives a
 * kept view of that type or null, recycle(type, view) keeps one, up to the capacity per type.
 */
public class ViewPool<T extends View> {
    private final int capacity;
    private final SparseArray<ArrayList<T>> viewsByType = new SparseArray<>();

    public ViewPool(int capacity) {
        if (capacity <= 0) {
            throw new IllegalArgumentException("The ViewPool capacity must be more than 0.");
        }
        this.capacity = capacity;
    }

    public T obtain(int type) {
        ArrayList<T> views = this.viewsByType.get(type);
        return views == null || views.isEmpty() ? null : views.remove(views.size() - 1);
    }

    /** False when the view is null, already kept, or the type is full. */
    public boolean recycle(int type, T view) {
        if (view == null) {
            return false;
        }
        ArrayList<T> views = this.viewsByType.get(type);
        if (views == null) {
            views = new ArrayList<>();
            this.viewsByType.put(type, views);
        }
        if (views.size() >= this.capacity || views.contains(view)) {
            return false;
        }
        views.add(view);
        return true;
    }
}
