/*
 * Listener for pull gesture states on the pull-to-refresh view, feeding analytics and the
 * presenter's pull timing. a() counts a pull and stores its start time on the HuoshanFeedPresenter
 * unless a refresh is already running. b() stores the end time. a(float) logs a cancelled pull
 * with its distance converted to dp.
 */
package com.ss.android.lite.huoshan.callbacks;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.lite.huoshan.callback.HuoshanFeedPresenter;

/**
 * 下拉刷新状态回调
 */
public class PullRefreshStateListener implements PullToRefreshBase.j{
    public static ChangeQuickRedirect changeQuickRedirect;
    final HuoshanTabFragment fragment;

    PullRefreshStateListener(HuoshanTabFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void a() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21425, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21425, new Class[0], Void.TYPE);
            return;
        }
        // The pull is counted and its start time recorded only when pullRefreshView.isRefreshing() returns
        // false.
        if (!fragment.pullRefreshView.isRefreshing()) {
            // The current wall-clock time becomes the presenter's pull start; the cast requires a
            // HuoshanFeedPresenter.
            EventLogger2.onEvent(fragment.getActivity(),
                    "pull_refresh",
                    "pull_refresh_count");
            ((HuoshanFeedPresenter)fragment.getPresenter()).setPullStartTime(System.currentTimeMillis());
        }
    }

    /**
     * Records the end time unconditionally, unlike a(), so an end time can be stored without a
     * matching start when the pull began during a refresh.
     */
    @Override
    public void b() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21426, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21426, new Class[0], Void.TYPE);
            return;
        }
        ((HuoshanFeedPresenter)fragment.getPresenter()).setPullEndTime(System.currentTimeMillis());
    }

    /**
     * Only a positive distance is converted through ViewUtils.px2dip; a zero or negative distance
     * is logged as 0.
     */
    @Override
    public void a(float dis) {
        if (PatchProxy.isSupport(new Object[]{new Float(dis)}, this, changeQuickRedirect, false, 21427, new Class[]{float.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(dis)}, this, changeQuickRedirect, false, 21427, new Class[]{float.class}, Void.TYPE);
            return;
        }
        int disLen = 0;
        if(dis > 0){
            disLen = ViewUtils.px2dip(fragment.getContext(),dis);
        }
        EventLogger2.onEvent(fragment.getActivity(),
                "pull_refresh",
                "pull_refresh_cancel_count",
                0L ,disLen);

        // Logs the same converted distance under the cancel_distance tag.
        Logger.d("cancel_distance",""+disLen);
    }
}
