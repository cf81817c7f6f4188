/*
 * Receives the server result of a bury request sent by BuryPresenter; both callbacks return
 * without acting, so the count and state already applied on the card stay as they are on success
 * and on failure.
 */
package com.ss.android.wenda.card;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.ss.android.article.common.model.ActionResponse;

public class BuryCallback implements Callback<ActionResponse> {
    final BuryPresenter presenter;

    BuryCallback(BuryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<ActionResponse> call, SsResponse<ActionResponse> response) {
    }

    @Override
    public void onFailure(Call<ActionResponse> call, Throwable throwable) {
    }
}
