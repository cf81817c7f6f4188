package com.ss.android.lite.huoshan.feed.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The horizontal list of short videos inside a feed card (HuoshanCardViewHolder.contentList);
 * HuoshanHorizontalCardController gives it its layout manager, adapter and scroll listeners.
 */
public class HuoshanHorizontalRecyclerView extends RecyclerView {
    public HuoshanHorizontalRecyclerView(Context context) {
        super(context);
    }

    public HuoshanHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
