package com.ss.android.article.base.feature.user.account.presenter;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.ss.android.account.model.ResponseWrapper;
import com.ss.android.account.model.UserAuditModel;
import com.ss.android.article.weather.R;

/**
 * Answer to saving the name, bio and avatar: the returned audit state is merged, the new values go
 * into SpipeData with a toast and are shown from there, and the pending edits are cleared.
 */
class UserAuditCallback implements Callback<ResponseWrapper<UserAuditModel>> {
    final AccountEditPresenter presenter;

    UserAuditCallback(AccountEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<ResponseWrapper<UserAuditModel>> call, SsResponse<ResponseWrapper<UserAuditModel>> response) {
        this.presenter.saveRequested = false;
        ResponseWrapper<UserAuditModel> body = response != null ? response.body() : null;
        if (body != null && body.isSuccess()) {
            AccountEditPresenter.dispatchMergeAuditInfo(this.presenter, body.getData());
            AccountEditPresenter.dispatchSyncUserInfo(this.presenter, true);
            this.presenter.applyAuditState();
            this.presenter.resetState();
        } else {
            this.presenter.showToast(R.drawable.close_popup_textpage, null);
        }
    }

    @Override
    public void onFailure(Call<ResponseWrapper<UserAuditModel>> call, Throwable t) {
        this.presenter.saveRequested = false;
        this.presenter.showToast(R.drawable.close_popup_textpage, null);
    }
}
