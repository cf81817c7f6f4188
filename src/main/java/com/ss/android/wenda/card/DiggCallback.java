/*
 * Receives the server result of a digg request sent by DiggPresenter. Success is not acted on, and
 * a failure only writes a debug log with the presenter's type and the answer id when
 * Logger.debug() is on. The digg already applied on the card therefore stays in place either way.
 */
package com.ss.android.wenda.card;

import android.util.Log;

import com.bytedance.common.utility.Logger;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.model.ActionResponse;
import com.ss.android.wenda.model.Answer;

public class DiggCallback implements Callback<ActionResponse> {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * The clicked answer, kept so that the failure log can name its id.
     */
    final Answer answer;
    final DiggPresenter presenter;

    DiggCallback(DiggPresenter presenter, Answer answer) {
        this.presenter = presenter;
        this.answer = answer;
    }

    @Override
    public void onResponse(Call<ActionResponse> call, SsResponse<ActionResponse> response) {
    }

    @Override
    public void onFailure(Call<ActionResponse> call, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{call, throwable}, this, quickRedirect, false, 31113, new Class[]{Call.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, throwable}, this, quickRedirect, false, 31113, new Class[]{Call.class, Throwable.class}, Void.TYPE);
        } else if (Logger.debug()) {
            Log.d("DiggAnswerPresenter", "digg answer failed, mType = " + presenter.type + ", answer.mAnsId = " + this.answer.mAnsId);
        }
    }
}
