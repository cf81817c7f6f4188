/*
 * Click handler that FoldReasonBinder attaches to the fold reason text. It logs a question/why
 * event, passes the reason's mOpenUrl through AdsAppBaseActivity.replaceScheme and opens the
 * result with UrlOpener.
 */
package com.ss.android.wenda.card;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.browser.AdsAppBaseActivity;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.wenda.model.Question;

public class FoldReasonClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final FoldReasonBinder foldBinder;
    final Question question;

    FoldReasonClickListener(FoldReasonBinder foldReasonBinder, Question question) {
        this.foldBinder = foldReasonBinder;
        this.question = question;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 31117, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 31117, new Class[]{View.class}, Void.TYPE);
            return;
        }
        EventLogger2.onEvent(v.getContext(), "question", "why");
        // mAnswerFoldReason is used without a null check; FoldReasonBinder attaches this listener
        // only when the reason is non-null and has a non-empty title.
        String openUrl = AdsAppBaseActivity
                .replaceScheme(question.mAnswerFoldReason.mOpenUrl);
        UrlOpener.openUrl(v.getContext(), openUrl);
    }
}
