/*
 * Fills the answer list's section title with the answer count and its display suffix, sharing the
 * cached count with the adapter that created this presenter.
 */
package com.ss.android.wenda.answerlist;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.presenter.ViewPresenter;
import com.ss.android.wenda.answer.detail2.WDFontUtils;
import com.ss.android.wenda.model.Answer;

public class AnswerCountPresenter extends ViewPresenter {

    public static ChangeQuickRedirect quickRedirect;

    final AnswerListAdapter adapter;

    AnswerCountPresenter(AnswerListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override public void setModel(Object model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, quickRedirect, false, 30996, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, quickRedirect, false, 30996, new Class[]{Object.class}, void.class);
        }else {
            if (model instanceof Answer) {

                TextView text = (TextView) getViewFinder().getCurrentView();
                // A positive count set through setAnswerCount wins; otherwise the number of rows
                // loaded so far is used and stored. For example, 0 with 12 rows shows and keeps
                // 12, so later binds no longer follow getCount.
                adapter.answerCount = adapter.answerCount > 0 ? adapter.answerCount
                        : adapter.getCount();
                text.setText(adapter.answerCount + adapter.displayConfig.getAnswerCountSuffix());
                WDFontUtils.applyFontSize(text, WDFontUtils.FontViewType.ANSWER_NUM);
            }
        }
    }
}
