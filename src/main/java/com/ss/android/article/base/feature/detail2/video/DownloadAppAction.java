/*
 * Permission action that handles a tap on the partner app's download once permission is granted.
 * It looks up an existing download for the partner's Android download url. A known download is
 * handled according to its status. With no known download, it logs a banner click and starts a new
 * download. When the owner has no partner data, perform does nothing. onResult is empty.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.permission.PermissionAction;
import com.ss.android.download.api.model.DownloadModel;
import com.ss.android.downloadlib.core.download.AppDownloadManager;
import com.ss.android.newmedia.util.UrlOpener;
import com.bytedance.common.utility.ViewUtils;

import org.json.JSONObject;

public class DownloadAppAction extends PermissionAction {
    final VideoDetailFragment owner;
    final JSONObject extras;
    final boolean fromPlayer;

    DownloadAppAction(VideoDetailFragment owner, boolean fromPlayer, JSONObject extras) {
        this.owner = owner;
        this.fromPlayer = fromPlayer;
        this.extras = extras;
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onResult(String message) {
    }

    @Override
    public void perform() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11084, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11084, new Class[0], Void.TYPE);
            return;
        }
        // downloadModel stays null when there is no partner data. In that case neither branch
        // below runs, because the else-if checks the same field.
        DownloadModel downloadModel = null;
        if (owner.thirdPartnerData != null) {
            downloadModel = AppDownloadManager.getInstance(owner.appContext).queryDownloadInfo(owner.thirdPartnerData.androidDownloadUrl);
        }
        // A known download with a positive id is routed by status. Status 1 or 2 only shows the
        // toast. Any other status goes to handleDownloadStatus, and the toast is shown first
        // unless the status is 8.
        if (downloadModel != null && downloadModel.downloadId > 0) {
            if (downloadModel.status == 1 || downloadModel.status == 2) {
                ViewUtils.showToastWithIcon(owner.appContext, R.drawable.doneicon_popup_textpage,
                        R.string.toast_download_app);
            } else {
                if (downloadModel.status != 8) {
                    ViewUtils.showToastWithIcon(owner.appContext, R.drawable.doneicon_popup_textpage,
                            R.string.toast_download_app);
                }
                // creates the shared instance if needed; the result is not used
                AppDownloadManager.getInstance(owner.appContext);
                AppDownloadManager.handleDownloadStatus(owner.appContext, downloadModel.status, downloadModel.downloadId, null);
            }
        } else if (owner.thirdPartnerData != null) {
            // With no existing download, the click is logged under a player or subscribe tag
            // chosen by fromPlayer, and a new download is started with the given extras.
            owner.sendBannerEvent(fromPlayer ? "player_click_download" : "subscribe_click_download", false);
            UrlOpener.startDownload(owner.thirdPartnerData.androidDownloadUrl, owner.thirdPartnerData.packageName, owner.appContext, true, false, true, false, extras);
        }
    }
}
