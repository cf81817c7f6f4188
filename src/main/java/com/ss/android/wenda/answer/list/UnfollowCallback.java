/*
 * Handles the server reply to an unfollow-question request made from the answer list fragment. A
 * body with error code 0 clears the follow button's selection and shows a confirmation toast. A
 * nonzero code shows the server's error tips. A network failure shows a generic failure toast.
 * Replies with a null response, a null body or a fragment whose view is no longer valid are
 * dropped.
 */
package com.ss.android.wenda.answer.list;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.Call;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.model.ActionResponse;
import com.ss.android.common.util.ToastUtils;

public class UnfollowCallback implements com.bytedance.retrofit2.Callback<ActionResponse> {
    public static ChangeQuickRedirect quickRedirect;
    final AnswerListFragment fragment;

    UnfollowCallback(AnswerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ActionResponse> call, SsResponse<ActionResponse> response) {
        if (PatchProxy.isSupport(new Object[]{call, response}, this, quickRedirect, false, 30953, new Class[]{Call.class, SsResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, response}, this, quickRedirect, false, 30953, new Class[]{Call.class, SsResponse.class}, Void.TYPE);
        } else if (response != null) {
            ActionResponse actionResponse = response.body();
            // isViewValid keeps the title bar update and the toast from running after the
            // fragment's view is gone.
            if (actionResponse != null && this.fragment.isViewValid()) {
                if (actionResponse.mErrorCode != 0) {
                    ToastUtils.showToast(this.fragment.activity, actionResponse.mErrorTips);
                } else {
                    // Passing false deselects the follow button, the reverse of what
                    // FollowCallback does on success.
                    this.fragment.titleBar.setFollowQuestionBtnSeleted(false);
                    ToastUtils.showToast(this.fragment.activity, "取消关注");
                }

            }
        }
    }

    @Override
    public void onFailure(Call<ActionResponse> call, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{call, throwable}, this, quickRedirect, false, 30954, new Class[]{Call.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, throwable}, this, quickRedirect, false, 30954, new Class[]{Call.class, Throwable.class}, Void.TYPE);
        } else {
            // This runs without checking isViewValid, and the toast says the operation failed.
            ToastUtils.showToast(this.fragment.activity, "操作失败");
        }
    }
}
