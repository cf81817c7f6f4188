/*
 * Finishes the description expansion when the span created by DescExpandListener is tapped. It
 * marks the binder as expanded, replaces the truncated text in the expand view with the full
 * description, and shows the thumbnail grid if the description has images.
 */
package com.ss.android.wenda.card;

import android.view.View;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.utils.link.TextClickSpan;
import com.ss.android.article.common.ThumbGridLayout;

public class DescSpanClickListener implements TextClickSpan.SpanClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DescExpandListener owner;
    final ThumbGridLayout thumbLayout;

    DescSpanClickListener(final DescExpandListener owner, ThumbGridLayout thumbLayout) {
        this.owner = owner;
        this.thumbLayout = thumbLayout;
    }

    @Override
    public void onSpanClick(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 31120, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 31120, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // With descExpanded set, later QuestionBinder.setModel calls skip the collapse setup for
        // the description.
        owner.questionBinder.descExpanded = true;
        // Uses the same prefix as QuestionBinder, so the full text starts the same way as the
        // collapsed one.
        owner.expandView.setText("\u63cf\u8ff0: " + owner.question.mQuestionDesc.mContent);
        // If the description has no images, the grid keeps its current visibility.
        if (!CollectionUtils.isEmpty(owner.question.mQuestionDesc.mThumbImages)) {
            thumbLayout.setVisibility(View.VISIBLE);
        }
    }
}
