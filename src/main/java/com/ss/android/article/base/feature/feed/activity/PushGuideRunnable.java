/*
 * Runnable that builds the feed's push guide dialog and shows it from the host fragment. The
 * dialog gets the anchor type and the default title and content strings. The text from
 * appSettings.getPushGuideText replaces the content when it is non-empty, and the OK button is
 * wired to the given listener. The dialog is stored in the host's guideDialog and shown only when
 * the context is present and the host view is still valid.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.content.Context;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.PushGuideDialog;
import com.ss.android.article.weather.R;

public class PushGuideRunnable implements Runnable {

    public static ChangeQuickRedirect changeRedirect;
    final ArticleRecentFragment host;
    final Context context;
    /**
     * Passed to setContent as its first argument along with the default title and content.
     */
    final int anchorType;
    final View.OnClickListener okListener;

    PushGuideRunnable(ArticleRecentFragment host, Context context, int anchorType, View.OnClickListener okListener) {
        this.host = host;
        this.context = context;
        this.anchorType = anchorType;
        this.okListener = okListener;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 11981, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 11981, new Class[0], Void.TYPE);
            return;
        }
        PushGuideDialog dlg = new PushGuideDialog(this.context, "push_guide_feed");
        dlg.setContent(this.anchorType, R.string.push_guide_title, R.string.push_guide_content);
        String custom = this.host.appSettings.getPushGuideText();
        // A null or empty custom text leaves the default content string in place.
        if (!StringUtils.isEmpty(custom)) {
            dlg.setContentText(custom);
        }
        dlg.setConfirmButton(R.string.ok, this.okListener);
        // Checked when the task runs. If the host view is no longer valid, the dialog is dropped
        // without being stored or shown.
        if (this.context != null && this.host.isViewValid()) {
            this.host.guideDialog = dlg;
            dlg.show();
        }
    }
}
