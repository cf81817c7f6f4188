/*
 * Draw callback that QuestionBinder attaches to the collapsed question description. After a draw,
 * if the description was truncated or forced to truncate, it copies the shown text into a separate
 * expand view. It makes the last three characters of that copy a clickable span backed by
 * DescSpanClickListener, shows the expand view and removes the original view from layout.
 * DescSpanClickListener reads this object's fields to finish the expansion when the span is
 * tapped.
 */
package com.ss.android.wenda.card;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.EllipsisAppendSuffixTextView;
import com.ss.android.article.base.utils.link.SpanLinkMovementMethod;
import com.ss.android.article.base.utils.link.TextClickSpan;
import com.ss.android.article.common.ThumbGridLayout;
import com.ss.android.article.weather.R;
import com.ss.android.wenda.model.Question;

public class DescExpandListener  implements EllipsisAppendSuffixTextView.DispatchDrawListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These fields are package-visible because DescSpanClickListener reads questionBinder,
     * expandView and question through its owner reference.
     */
    final QuestionBinder questionBinder;
    final EllipsisAppendSuffixTextView descView;
    final TextView expandView;
    final Question question;
    final Resources resources;

    DescExpandListener(QuestionBinder questionBinder, EllipsisAppendSuffixTextView descView,TextView expandView, Question question, Resources res) {
        this.questionBinder = questionBinder;
        this.descView = descView;
        this.expandView = expandView;
        this.question = question;
        this.resources = res;
    }

    @Override
    public void onDispatchDraw() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 31119, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 31119, new Class[0], Void.TYPE);
            return;
        }
        // Runs on every draw but acts only when truncation happened, so a description that fits
        // within the max lines is left alone; once descView is GONE it is no longer drawn.
        if (descView.isEllipsized() || descView.isForceEllipsized()) {
            String text = descView.getText().toString();
            // The thumbnail grid is found through the parent card view so the span listener can
            // reveal it after expansion.
            ThumbGridLayout thumbGridLayout = questionBinder.getParent().view.findViewById(R.id.question_thumb_container);

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            // The key is empty and DescSpanClickListener does not read it; the two span colors
            // come from the ssxinzi5 and ssxinzi2 resources.
            TextClickSpan spanListener = new TextClickSpan("", new DescSpanClickListener(this, thumbGridLayout), this.resources.getColor(R.color.ssxinzi5), this.resources.getColor(R.color.ssxinzi2));
            // the clickable span covers the appended suffix at the end of the text
            spannableStringBuilder.setSpan(spanListener, text.length() - 3, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            expandView.setVisibility(View.VISIBLE);
            expandView.setText(spannableStringBuilder);
            // The movement method routes touches on expandView to the span; without it the span
            // would not get taps.
            expandView.setMovementMethod(new SpanLinkMovementMethod());

            // With descView gone, expandView shows the same text in its place.
            descView.setVisibility(View.GONE);
        }
    }
}
