/*
 * Connects a question's share data to the share dialog callback. The constructor builds a
 * QuestionShareHelper for the activity, source and question and gives it the question's share data
 * with its share source. Every share item click is then handed to that helper.
 */
package com.ss.android.wenda.answer.list;

import android.app.Activity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.view.ShareActionCallback;
import com.ss.android.article.share.entity.ShareEntity;
import com.ss.android.article.share.dialog.ShareActionListener;
import com.ss.android.wenda.model.Question;
import com.ss.android.wenda.share.QuestionShareHelper;

public class AnswerShareHandler implements ShareActionCallback {
    public static ChangeQuickRedirect quickRedirect;
    private Activity activity;
    private Question question;
    private QuestionShareHelper shareHelper;

    public AnswerShareHandler(Activity activity, Question question, String source) {
        this.activity = activity;
        this.question = question;
        this.shareHelper = new QuestionShareHelper(activity, source, this.question);
        // This reads question.mShareData and its mShareSource, so the question must carry share
        // data before the handler is built.
        this.shareHelper.setShareData(this.question.mShareData, this.question.mShareData.mShareSource);
    }

    @Override
    public boolean onItemClick(ShareEntity entity, View view, ShareActionListener listener) {
        // Unless a patch takes the call, this returns the helper's result for the clicked share
        // entity.
        return PatchProxy.isSupport(new Object[]{entity, view, listener}, this, quickRedirect, false, 30895, new Class[]{ShareEntity.class, View.class, ShareActionListener.class}, Boolean.TYPE) ? (Boolean)PatchProxy.accessDispatch(new Object[]{entity, view, listener}, this, quickRedirect, false, 30895, new Class[]{ShareEntity.class, View.class, ShareActionListener.class}, Boolean.TYPE) : this.shareHelper.share(entity, view, listener);
    }
}
