package com.ss.android.article.base.feature.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The comment list under a video detail. A pull past its top or bottom edge goes to the
 * over-scroll listener as onIndexSelected(deltaY, atBottom) (deltaY negative when pulled down at
 * the top), so the page can move the video instead.
 */

public class MyListViewV9 extends ListView {
    private DetailViewCallback<MyListViewV9> overScrolledListener;

    public MyListViewV9(Context context) {
        super(context);
    }

    public MyListViewV9(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListViewV9(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnOverScrolledListener(DetailViewCallback<MyListViewV9> listener) {
        this.overScrolledListener = listener;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        if (overScrolledListener != null && deltaY != 0) {
            overScrolledListener.onIndexSelected(deltaY, deltaY > 0);
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
}
