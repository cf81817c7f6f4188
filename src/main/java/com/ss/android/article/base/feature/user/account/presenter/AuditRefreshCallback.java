/*
 * Clears the presenter's auditRequested flag on every outcome, so another audit request can be
 * sent, and on a successful body runs merge, sync and apply in that order.
 */
package com.ss.android.article.base.feature.user.account.presenter;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.ss.android.account.model.ResponseWrapper;
import com.ss.android.account.model.UserAuditModel;

/**
 * Answer to the audit-info request: the audit state is merged, the account's current values are
 * copied into SpipeData without a toast, and shown from there.
 */
class AuditRefreshCallback implements Callback<ResponseWrapper<UserAuditModel>> {
    final AccountEditPresenter presenter;

    AuditRefreshCallback(AccountEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<ResponseWrapper<UserAuditModel>> call, SsResponse<ResponseWrapper<UserAuditModel>> response) {
        // Cleared before the body is checked, so a missing or failed body also frees the flag.
        this.presenter.auditRequested = false;
        ResponseWrapper<UserAuditModel> body = response != null ? response.body() : null;
        if (body != null && body.isSuccess()) {
            AccountEditPresenter.dispatchMergeAuditInfo(this.presenter, body.getData());
            // false means no toast; the sync follows the merge so SpipeData holds the merged
            // values before applyAuditState draws them.
            AccountEditPresenter.dispatchSyncUserInfo(this.presenter, false);
            this.presenter.applyAuditState();
        }
    }

    @Override
    public void onFailure(Call<ResponseWrapper<UserAuditModel>> call, Throwable t) {
        this.presenter.auditRequested = false;
    }
}
