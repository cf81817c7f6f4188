/*
 * Runs once after the next layout of the activity's pager, then hooks scroll reporting and an
 * exposure update onto the page shown at that time.
 */
package com.ss.android.huangli;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public static ChangeQuickRedirect changeRedirect;

    final HuangLiActivity activity;

    LayoutListener(HuangLiActivity huangLiActivity) {
        activity = huangLiActivity;
    }

    @Override
    public void onGlobalLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 20892, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 20892, new Class[0], Void.TYPE);
            return;
        }
        if (activity.pager == null) {
            return;
        }
        // Unregisters itself first so it runs only once; below Jelly Bean the older
        // removeGlobalOnLayoutListener is used, because removeOnGlobalLayoutListener does not
        // exist there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            activity.pager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            activity.pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        if (activity.adapter != null) {
            View view = activity.adapter.getCurrentView();
            if (view != null) {
                CustomScrollView rootScrollView = view.findViewById(R.id.root_scroll_view);
                if (rootScrollView != null) {
                    // A new HuangliScrollListener is set on that page's root_scroll_view,
                    // replacing any earlier listener, before exposure is reported with current
                    // false.
                    rootScrollView.setScrollViewListener(new HuangliScrollListener(this, view));
                }
                activity.updateAdExposure(view, false);
            }
        }
    }
}
