/*
 * Ends the save on every outcome by clearing saveRequested and redrawing the basic-info rows; only
 * a "success" message with an account present writes the pending gender, birthday and location
 * into SpipeData.
 */
package com.ss.android.article.base.feature.user.account.presenter;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.MessageResponse;
import com.ss.android.article.weather.R;

/**
 * Answer to saving gender, birthday and location: once the server takes them, they go into
 * SpipeData and the rows are shown again.
 */
class UserInfoCallback implements Callback<MessageResponse> {
    final AccountEditPresenter presenter;

    UserInfoCallback(AccountEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<MessageResponse> call, SsResponse<MessageResponse> response) {
        this.presenter.saveRequested = false;
        MessageResponse body = response != null ? response.body() : null;
        // Without an account the reply counts as failed and a toast shows, even if the server
        // accepted it.
        SpipeData account = this.presenter.getAccountManager();
        if (body != null && "success".equals(body.getMessage()) && account != null) {
            // Only "1" and "2" are parsed, so parseInt cannot throw here; any other gender,
            // including null, leaves the stored gender unchanged.
            if ("1".equals(this.presenter.gender) || "2".equals(this.presenter.gender)) {
                account.setGender(Integer.parseInt(this.presenter.gender));
            }
            // Null fields were not edited and keep their stored value.
            if (this.presenter.birthday != null) {
                account.setBirthday(this.presenter.birthday);
            }
            if (this.presenter.location != null) {
                account.setLocation(this.presenter.location.toString());
            }
        } else {
            this.presenter.showToast(R.drawable.close_popup_textpage, null);
        }
        // Runs on both branches, so the rows are redrawn from SpipeData whether or not it changed.
        this.presenter.applyBasicInfo();
    }

    @Override
    public void onFailure(Call<MessageResponse> call, Throwable t) {
        this.presenter.saveRequested = false;
        this.presenter.showToast(R.drawable.close_popup_textpage, null);
        this.presenter.applyBasicInfo();
    }
}
