/*
 * A one-shot pre-draw hook that animates the grid's cells from the old drag position to a new
 * index just before the next frame, then records the new position.
 */
package com.ss.android.article.base.feature.category.activity;

import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReorderPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DragGridView view;
    final ViewTreeObserver observer;
    final int index;

    ReorderPreDrawListener(DragGridView view, ViewTreeObserver observer, int index) {
        this.view = view;
        this.observer = observer;
        this.index = index;
    }

    @Override
    public boolean onPreDraw() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8744, new Class[0], Boolean.TYPE)){
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8744, new Class[0], Boolean.TYPE);
        }else{
            // The listener removes itself first so the reorder runs once. animateReorder must
            // still see the old downPosition, which is why the fields are updated after it;
            // returning true lets the frame draw.
            observer.removeOnPreDrawListener(this);
            view.animateReorder(view.downPosition, index);
            view.downPosition = index;
            view.fromPosition = view.toPosition;
            return true;
        }
    }
}
