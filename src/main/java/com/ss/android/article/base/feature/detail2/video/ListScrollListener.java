/*
 * Receives scroll callbacks from the detail list view. When the list is released away from its
 * normal bottom and the owner allows dragging the video, it flings the motion layout and cancels
 * the video touch. The other two callbacks are empty.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.view.DetailViewCallback;
import com.ss.android.article.base.feature.detail.view.MyListViewV9;

public class ListScrollListener implements DetailViewCallback<MyListViewV9> {
    final VideoDetailFragment owner;

    ListScrollListener(VideoDetailFragment owner) {
        this.owner = owner;
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onViewUpdated(MyListViewV9 listView, int index, boolean isReset,
                              int firstVisibleItem, int totalItemCount) {
    }

    @Override
    public void onIndexSelected(int totalItemCount, boolean normalBottom) {
        if (PatchProxy.isSupport(new Object[]{new Integer(totalItemCount), new Byte(normalBottom ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11090, new Class[]{int.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(totalItemCount), new Byte(normalBottom ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11090, new Class[]{int.class, boolean.class}, Void.TYPE);
        } else if (!normalBottom && owner.canDragVideo()) {
            if (owner.motionLayout != null && owner.motionLayout.getMotionDirectionHelper() != null) {
                // The total item count is negated and passed as the fling value; for example, 12
                // becomes fling(-12). The video touch is cancelled after the fling.
                owner.motionLayout.getMotionDirectionHelper().fling(-totalItemCount);
                owner.cancelVideoTouch();
            }
        }
    }

    @Override
    public void onIndexChanged(int selectedIndex) {

    }
}
