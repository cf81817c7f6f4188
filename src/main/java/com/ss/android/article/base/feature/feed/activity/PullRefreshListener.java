/*
 * Reacts to the user pulling the feed list down. If no refresh trigger is set yet, it marks the
 * refresh as trigger 7 and logs pull events under the old and new logging flags. It then always
 * calls onReselect, and notifies a MainTabView activity when the view is in its REFRESHING state.
 * Pull-up does nothing.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.main.MainTabView;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.common.event.EventLogger2;

public class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public static ChangeQuickRedirect patchRedirect;

    final ArticleRecentFragment fragment;

    PullRefreshListener(ArticleRecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (PatchProxy.isSupport(new Object[]{refreshView}, this, patchRedirect, false, 11991, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{refreshView}, this, patchRedirect, false, 11991, new Class[]{PullToRefreshBase.class}, Void.TYPE);
            return;
        }
        // A positive trigger, such as 6 from BackToTopClickListener, means another path already
        // tagged this refresh, so 7 is not set and no pull event is logged.
        if (this.fragment.refreshTrigger <= 0) {
            this.fragment.refreshTrigger = 7;
            if (this.fragment.appSettings.getAbSettings().isAppLogOld()) {
                if ("__all__".equals(this.fragment.category)) {
                    EventLogger2.onEvent(this.fragment.getActivity(), "new_tab", "refresh_pull");
                } else {
                    // This stores into fragment.category, so later events from this fragment also
                    // use subv_hotsoon; it applies only inside an IVideoControllerContext activity
                    // that is not the stream tab.
                    if (this.fragment.category.equals("hotsoon") && (this.fragment.getActivity() instanceof IVideoControllerContext) && !((IVideoControllerContext) this.fragment.getActivity()).isStreamTab()) {
                        this.fragment.category = "subv_hotsoon";
                    }
                    EventLogger2.onEvent(this.fragment.getActivity(), "category", "refresh_pull_" + this.fragment.category);
                }
            }
            // Checked apart from the old flag, so with both flags on, one pull logs both events.
            if (this.fragment.appSettings.getAbSettings().isAppLogNew()) {
                this.fragment.reportRefreshEvent("pull");
            }
        }
        // Runs for every pull, including ones whose trigger was already set.
        this.fragment.onReselect();
        if (refreshView != null && refreshView.getState() == PullToRefreshBase.State.REFRESHING) {
            FragmentActivity activity = this.fragment.getActivity();
            if (activity instanceof MainTabView) {
                ((MainTabView) activity).onUserPullToRefresh();
            }
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
    }

}
