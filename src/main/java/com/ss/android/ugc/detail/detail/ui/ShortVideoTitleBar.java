/*
 * A title bar inflated from XML. Once inflated, it finds its close, more and top-type children.
 * Close and more taps go to a single Callback, which is read at tap time, so it may be set before
 * or after inflation. If no callback is set, taps do nothing. Every child lookup is null-checked,
 * so a layout without one of these views still works, and the matching methods simply do nothing.
 */
package com.ss.android.ugc.detail.detail.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ss.android.article.weather.R;

/**
 * The detail page's title bar: a close button, a more button and the logo of the app the video
 * comes from (its "top type").
 */
public class ShortVideoTitleBar extends RelativeLayout {
    private Callback callback;
    private ImageView topTypeView;

    public ShortVideoTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // If the layout has no title_top_type view, setVideoTopTypeImage, setTopType and
        // resetTopType become no-ops.
        topTypeView = findViewById(R.id.title_top_type);
        View close = findViewById(R.id.title_close);
        if (close != null) {
            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is read on each tap, so replacing it later redirects the
                    // clicks.
                    if (callback != null) {
                        callback.onCloseClick();
                    }
                }
            });
        }
        View more = findViewById(R.id.title_more);
        if (more != null) {
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onMoreClick();
                    }
                }
            });
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setVideoTopTypeImage(int resId) {
        if (topTypeView != null) {
            // This sets only the image. Whether the logo shows depends on setTopType or
            // resetTopType.
            topTypeView.setImageResource(resId);
        }
    }

    /**
     * Shows the source logo for videos of group source 16 and 19; 21 (this app's own) shows none.
     */
    public void setTopType(int type) {
        if (topTypeView != null) {
            // For example, type 16 shows the logo, while 21 or 0 hide it. Any value other than 16
            // or 19 hides it.
            topTypeView.setVisibility(type == 16 || type == 19 ? View.VISIBLE : View.GONE);
        }
    }

    public void resetTopType() {
        if (topTypeView != null) {
            topTypeView.setVisibility(View.GONE);
        }
    }

    public void show() {
        // This only ever makes the bar visible. Nothing in this class hides the whole bar.
        setVisibility(View.VISIBLE);
    }

    public interface Callback {
        void onCloseClick();

        void onMoreClick();
    }
}
