/*
 * Receives the result of the dislike request that ShortVideoShareHelper.dislikeVideo sends:
 * success shows a confirmation toast through the helper, and errors are ignored.
 */
package com.ss.android.ugc.detail.detail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.ugc.detail.detail.request.DislikeCallback;

public class DislikeResultCallback implements DislikeCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShortVideoShareHelper shareHelper;

    DislikeResultCallback(ShortVideoShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void onSuccess(long groupId) {
        // If PatchProxy reports a replacement for this method, that replacement runs with the same
        // arguments and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{new Long(groupId)}, this, changeQuickRedirect, false, 26177, new Class[]{long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId)}, this, changeQuickRedirect, false, 26177, new Class[]{long.class}, Void.TYPE);
            return;
        }

        // The toast uses the helper's stored activity, so nothing appears if that activity is
        // null.
        shareHelper.showToast(0, R.string.dislike_video_success);
    }

    @Override
    public void onError(Exception e) {
    }
}
