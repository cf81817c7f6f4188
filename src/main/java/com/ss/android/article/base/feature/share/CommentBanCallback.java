/*
 * Network callback for a request that bans or allows comments on an answer. On a delivered
 * response it stores the new state in the helper's wenda data, refreshes the dialog's control
 * flags when the listener is a BaseActionDialog, and shows a toast naming the new state. On
 * failure it shows an error toast with a close icon, using the server's own tip when the error is
 * an ApiError.
 */
package com.ss.android.article.base.feature.share;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.BaseActionDialog;
import com.ss.android.article.common.http.ApiError;
import com.ss.android.article.common.model.ActionResponse;
import com.ss.android.article.share.dialog.ShareActionListener;
import com.ss.android.article.weather.R;

public class CommentBanCallback implements Callback<ActionResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    CommentBanCallback(ArticleShareHelper owner, boolean banned, ShareActionListener shareInfo) {
        this.owner = owner;
        this.banned = banned;
        this.shareInfo = shareInfo;
    }

    final ArticleShareHelper owner;
    /**
     * True when the request banned comments; the success path stores its negation as
     * commentAllowed.
     */
    final boolean banned;
    final ShareActionListener shareInfo;

    @Override
    public void onResponse(Call<ActionResponse> call, SsResponse<ActionResponse> response) {
        if (PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect, false, 13681, new Class[]{Call.class, SsResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, response}, this, changeQuickRedirect, false, 13681, new Class[]{Call.class, SsResponse.class}, Void.TYPE);
        } else {
            // The response body is not inspected, so any delivered response is treated as the
            // change having taken effect.
            owner.articleInfo.wendaData.commentAllowed = !banned;
            // Only a BaseActionDialog has updateCtrlFlags; any other listener type is left
            // untouched.
            if (shareInfo != null && shareInfo instanceof BaseActionDialog) {
                ((BaseActionDialog) shareInfo).updateCtrlFlags(owner.ctrlFlags, false, true);

            }
            owner.showToast(0, banned ? R.string.wenda_baned_comment : R.string.wenda_allowed_comment);
        }
    }

    @Override
    public void onFailure(Call<ActionResponse> call, Throwable error) {
        if (PatchProxy.isSupport(new Object[]{call, error}, this, changeQuickRedirect, false, 13682, new Class[]{Call.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, error}, this, changeQuickRedirect, false, 13682, new Class[]{Call.class, Throwable.class}, Void.TYPE);
        } else if (error instanceof ApiError) {
            ViewUtils.displayToastWithIcon(owner.activity, R.drawable.close_popup_textpage, ((ApiError)error).mErrorTips);
        } else {
            ViewUtils.displayToastWithIcon(owner.activity, R.drawable.close_popup_textpage, R.string.network_error);
        }
    }
}
