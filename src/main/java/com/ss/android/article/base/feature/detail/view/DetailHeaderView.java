package com.ss.android.article.base.feature.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The header of an article's detail page, above its content (the detail fragments hold one). */
public class DetailHeaderView extends LinearLayout {
    public DetailHeaderView(Context context) {
        super(context);
    }

    public DetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
