package com.ss.android.article.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The bottom info row of a feed card (its counts and source), laid out in the card's layout. */
public class U11NewBottomInfoLayout extends LinearLayout {
    public U11NewBottomInfoLayout(Context context) {
        super(context);
    }

    public U11NewBottomInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
