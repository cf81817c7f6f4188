package com.ss.android.wenda.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * A question's title drawn with its answer count after it: the two-style text view of the app,
 * named here by its parts (the question and the count). Sizes are given in px.
 */
public class MultiStyleTextView extends com.ss.android.article.base.ui.MultiStyleTextView {
    public MultiStyleTextView(Context context) {
        super(context);
    }

    public MultiStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiStyleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private float toDp(float px) {
        return px / getResources().getDisplayMetrics().density;
    }

    public void setQuestionTextSize(float px) {
        setContentTextSize(toDp(px));
    }

    public void setAnswerCountTextSize(float px) {
        setSuffixTextSize(toDp(px));
    }

    public void setQuestionTextType(Typeface typeface) {
        setContentTypeface(typeface);
    }

    public void setQuestionTextColor(int color) {
        setContentTextColor(color);
    }

    /** The question's text and, after it, the answer count's text. */
    public void setContent(String question, String answerCount) {
        setTextWithSuffix(question, answerCount);
    }
}
