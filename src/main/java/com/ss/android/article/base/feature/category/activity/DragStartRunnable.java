/*
 * Switches the DragGridView into drag mode. It sets isDragging, tells the drag listener, hides the
 * pressed cell and the adapter's matching item, then shows the floating drag view at the press
 * coordinates.
 */
package com.ss.android.article.base.feature.category.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DragStartRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DragGridView view;

    DragStartRunnable (DragGridView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8741, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8741, new Class[0], Void.TYPE);
        }else{
            view.isDragging = true;
            if (view.dragListener != null){
                view.dragListener.onDragStateChanged(true);
            }
            if (view.touchedView != null) {
                view.touchedView.setVisibility(View.INVISIBLE);
            }
            if (view.dragAdapter != null) {
                // downPosition is converted with pointToRealPosition before it reaches the
                // adapter, which receives the converted index rather than the raw one.
                view.dragAdapter.setHiddenPosition(view.pointToRealPosition(view.downPosition));
            }
            view.showDragView(view.downX, view.downY);
        }
    }
}
