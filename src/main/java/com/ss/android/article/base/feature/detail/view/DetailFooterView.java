package com.ss.android.article.base.feature.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The footer of an article's detail page, below its content (the detail fragments hold one). */
public class DetailFooterView extends LinearLayout {
    public DetailFooterView(Context context) {
        super(context);
    }

    public DetailFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
