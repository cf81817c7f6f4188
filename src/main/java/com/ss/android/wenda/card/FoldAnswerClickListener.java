/*
 * Click handler that FoldReasonBinder sets on the folded-answer container. It logs a question/fold
 * event, then starts FoldAnswerListActivity for the question's mQid with the binder's fromType and
 * a URL built from the binder's fromPage with enter-from parameters for "question".
 */
package com.ss.android.wenda.card;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.wenda.WendaUrlHelper;
import com.ss.android.wenda.answer.list.FoldAnswerListActivity;
import com.ss.android.wenda.model.Question;

public class FoldAnswerClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final FoldReasonBinder foldBinder;
    final Question question;

    FoldAnswerClickListener(FoldReasonBinder foldAnswerBinder,
            Question question) {
        this.foldBinder = foldAnswerBinder;
        this.question = question;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 31116, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 31116, new Class[]{View.class}, Void.TYPE);
            return;
        }
        EventLogger2.onEvent(v.getContext(), "question", "fold");
        // fromPage and fromType are read from the binder at click time rather than copied when the
        // listener is built.
        String enterFromUrl = WendaUrlHelper
                .appendEnterFromParams(foldBinder.fromPage,
                        "question");
        FoldAnswerListActivity.start(v.getContext(), question.mQid,
                foldBinder.fromType, enterFromUrl);
    }
}
