/*
 * Share dialog for a question, shown in QUESTION_ACTION mode with HTML sharing on. Its item clicks
 * go to the given AnswerShareHandler. buildActionLists replaces the parent's lists with three
 * share actions and no other actions.
 */
package com.ss.android.wenda.answer.list;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.view.ShareDialog;
import com.ss.android.article.base.ui.BaseActionDialog;
import com.ss.android.article.share.entity.ShareAction;
import com.ss.android.article.share.util.ShareItemUtils;
import com.ss.android.article.weather.R;
import com.ss.android.wenda.model.Question;

import java.util.ArrayList;
import java.util.EnumSet;

public class QuestionActionDialog extends ShareDialog {
    public static ChangeQuickRedirect quickRedirect;
    private Activity activity;
    private Question question;

    public QuestionActionDialog(Activity activity, AnswerShareHandler shareHandler, Question question) {
        // The share handler given to super receives the dialog's item clicks.
        super(activity, shareHandler, 214, "", BaseActionDialog.DisplayMode.QUESTION_ACTION, EnumSet.of(BaseActionDialog.CtrlFlag.hasHtmlShare));
        this.question = question;
        this.activity = activity;
    }

    @Override
    public void buildActionLists() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30906, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30906, new Class[0], Void.TYPE);
        } else {
            this.cancelText.setText(R.string.favorite_btn_cancel);
            // Only the wxtimeline, wx and qq share actions are offered, in that order.
            this.shareActions = ShareItemUtils.listOf(new ShareAction[]{ShareAction.wxtimeline, ShareAction.wx, ShareAction.qq});
            // An empty list leaves the dialog with no actions beyond sharing.
            this.moreActions = new ArrayList();
        }
    }
}
