/*
 * Presenter used for several views of the folded-answer area; setModel branches on the bound
 * view's id. The container gets a listener that opens the folded answer list, and the count text
 * shows the normal answer count plus a configured suffix. The reason layout shows a clickable fold
 * reason title or is hidden, and the top divider gets a color. fromType and fromPage come from the
 * constructor and are read by both click listeners.
 */
package com.ss.android.wenda.card;

import android.content.res.Resources;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.presenter.ViewPresenter;
import com.ss.android.wenda.a.AnswerDisplayConfig;
import com.ss.android.wenda.model.Question;

public class FoldReasonBinder extends ViewPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-visible so FoldAnswerClickListener can read fromType and fromPage when clicked.
     */
    String fromType;
    String fromPage;

    public FoldReasonBinder(String fromType, String fromPage){
        this.fromType = fromType;
        this.fromPage = fromPage;
    }
    @Override
    public void setModel(Object model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 31114, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, 31114, new Class[]{Object.class}, Void.TYPE);
            return;
        }
        if (model instanceof Question) {
            Question question = (Question) model;
            Resources res = getView().getResources();

            int id = getView().getId();
            // This is a separate if rather than part of the chain below; a view has one id, so at
            // most one of the branches runs.
            if (id == R.id.folder_answer_tv_container) {
                getViewFinder().show().setOnClickListener(new FoldAnswerClickListener(this, question));
            }
            if (id == R.id.folder_answer_tv) {
                // With 12 normal answers, the text is "12" followed by the suffix from
                // AnswerDisplayConfig.
                String format = question.mNormalAnswerCount + AnswerDisplayConfig.getInstance().getAnswerCountSuffix();
                getViewFinder().show().setText(format);
            }  else if (id == R.id.fold_reason_layout) {
                // A missing reason or an empty title hides the whole reason layout, so no empty
                // clickable row is shown.
                if (question.mAnswerFoldReason != null && !StringUtils.isEmpty(question.mAnswerFoldReason.mTitle)) {
                    TextView foldReasonView = (TextView) getViewFinder().findView(R.id.fold_reason_tv);
                    foldReasonView.setText(question.mAnswerFoldReason.mTitle);
                    foldReasonView
                            .setOnClickListener(new FoldReasonClickListener(this, question));
                } else {
                    getViewFinder().hide();
                }
            } else if (id == R.id.fold_reason_top_divider) {
                getViewFinder().setBackgroundColor(res.getColor(R.color.ssxinxian1));
            }
        }
    }

}
