/*
 * Inflates the same origin video card layout as HuoshanVideoHolder but leaves initViews and
 * bindData empty. Cards built by this holder therefore receive no data or callback wiring from
 * this class.
 */
package com.ss.android.lite.huoshan.feedad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.article.base.feature.feed.FeedItemCallback;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.weather.R;

public class HuoshanVideoOriginHolder extends BaseFeedViewHolder {
    private static final String tag = HuoshanVideoHolder.class.getSimpleName();
    private static final int layoutRes = R.layout.tab_huoshan_video_origin;

    public HuoshanVideoOriginHolder(ViewGroup parent, Context context, FeedItemCallback callback) {
        // The view is inflated with the parent's layout params but is not attached, because
        // attachToRoot is false.
        super(LayoutInflater.from(context).inflate(layoutRes, parent, false), context, callback);
    }

    @Override
    public void initViews(View rootView) {

    }

    /**
     * Ignores the cell and position, so the card keeps its layout defaults.
     */
    @Override
    public void bindData(CellRef data, int position) {

    }
}
