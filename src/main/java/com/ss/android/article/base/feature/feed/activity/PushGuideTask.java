/*
 * Runs on an AsyncTask worker thread to choose which push guide dialog, if any, to request from
 * the feed fragment based on two app settings. The dialog is requested through postShowDialog with
 * a click listener that receives this task, and the time and the showing are then recorded.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

// 根据设置选择要弹出的push引导dialog
public class PushGuideTask extends AsyncTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    final ArticleRecentFragment feedFragment;
    final Context context;

    PushGuideTask(ArticleRecentFragment feedFragment, Context context) {
        this.feedFragment = feedFragment;
        this.context = context;
    }

    @Override
    public Object doInBackground(Object[] params) {
        if (PatchProxy.isSupport(new Object[] {params}, this, changeQuickRedirect, false, 11999, new Class[] {Object[].class}, Object.class)) return PatchProxy.accessDispatch(new Object[] {params}, this, changeQuickRedirect, false, 11999, new Class[] {Object[].class}, Object.class);
        try {
            // If both settings are true, the confirm listener is used. If only pushGuideDoubleShow
            // is true, the message toggle listener is used. If only pushGuide is true, a dismiss
            // listener is used, and getPushImageType 0 selects system_push_status while any other
            // value selects img_popup_notice.
            boolean pushGuideDoubleShow = feedFragment.appSettings.shouldShowPushDialog();
            boolean pushGuide = feedFragment.appSettings.shouldShowPushGuide();
            Logger.debug("push_guide", pushGuideDoubleShow + "   " + pushGuide);
            if (pushGuideDoubleShow || pushGuide) {
                if (pushGuideDoubleShow && pushGuide) {
                    feedFragment.postShowDialog(context, R.drawable.img_popup_notice, new ConfirmDislikeClickListener(this));
                } else if (pushGuideDoubleShow) {
                    feedFragment.postShowDialog(context, R.drawable.img_popup_notice, new MessageToggleClickListener(this));
                } else if (pushGuide) {
                    int resid = (feedFragment.appSettings.getPushImageType() == 0) ? R.drawable.system_push_status : R.drawable.img_popup_notice;
                    feedFragment.postShowDialog(context, resid, new DismissClickListener(this));
                }
                // The show time and the shown record are written only when a dialog was requested.
                feedFragment.appSettings.setPushLastShowTime(System.currentTimeMillis());
                feedFragment.appSettings.recordPushDialogShown();
            }
        } catch (Throwable t) {
            // Any Throwable, including ones from the settings reads, is printed and swallowed, so
            // the task finishes with a null result.
            t.printStackTrace();
        }
        return null;
    }
}
