/*
 * Shows the trailing "more" cell of a horizontal video list: a cover with a text label and an
 * arrow, or a loading spinner in their place. onVisibilityChanged lets the base refresh the theme,
 * resizes the cover from the values given to setCoverSize, and shows the spinner only while the
 * cell is visible and the network is up. Taps on the text or arrow post a DataEvent with text
 * "hotsoon_video" on the MessageBus instead of opening a detail page. refreshTheme sets colors,
 * and when AppData reports vivo support it halves the root's alpha and grays the cover.
 */
package com.ss.android.lite.huoshan.feed.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.cover.CoverConfig;
import com.ss.android.article.common.bridge.DataEvent;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.image.AsyncImageView;
import com.ss.android.messagebus.MessageBus;

public class MoreVideoViewHolder extends BaseHorizontalViewHolder implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect10;
    private static final String tag = MoreVideoViewHolder.class.getName();
    /**
     * Width of the reference screen that ratioWidth is measured against; it is 375 unless
     * setCoverSize changes it.
     */
    private float designWidth;
    private RelativeLayout rootLayout;
    private TextView moreText;
    private ImageView arrowView;
    private ProgressBar loadingView;
    private AsyncImageView coverImage;
    /**
     * -1 in both means not set; while ratioWidth is -1, adjustCoverSize leaves the cover at its
     * layout size.
     */
    private float ratioWidth;
    private float ratioHeight;
    private int viewType2;

    public MoreVideoViewHolder(View view, int viewType) {
        super(view, viewType);
        designWidth = 375.0f;
        ratioWidth = -1.0f;
        ratioHeight = -1.0f;

        // Starts as the view type, but onVisibilityChanged later overwrites it with the current
        // position.
        viewType2 = viewType;
        rootLayout = view.findViewById(R.id.item_root_layout);
        coverImage = view.findViewById(R.id.cover_view);
        loadingView = view.findViewById(R.id.ss_loading);
        moreText = view.findViewById(R.id.ss_more);
        moreText.setText(context.getResources().getString(R.string.more_short_video));
        // This holder handles taps on the text and the arrow itself and does not use the base
        // class's detail listener.
        moreText.setOnClickListener(this);
        arrowView = view.findViewById(R.id.more_video_arrow);
        arrowView.setOnClickListener(this);
    }

    /**
     * Takes effect at the next onVisibilityChanged, which calls adjustCoverSize; nothing is
     * resized right away.
     */
    public void setCoverSize(float designWidth, float ratioWidth, float ratioHeight) {
        this.designWidth = designWidth;
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser, int currentPosition) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0), new Integer(currentPosition)}, this, quickRedirect10, false, 21327, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0), new Integer(currentPosition)}, this, quickRedirect10, false, 21327, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // super runs refreshTheme, so colors are applied before the size and visibility changes
        // below.
        super.onVisibilityChanged(isVisibleToUser, currentPosition);
        viewType2 = currentPosition;
        adjustCoverSize(getCoverView());
        // Visible and online means more items are expected, so only the spinner shows; hidden or
        // offline shows the text and arrow, with the text reset.
        if (isVisibleToUser && NetworkUtils2.isNetworkAvailable(context)) {
            ViewUtils.setViewVisibility(loadingView, View.VISIBLE);
            ViewUtils.setViewVisibility(moreText, View.GONE);
            ViewUtils.setViewVisibility(arrowView, View.GONE);
        } else {
            ViewUtils.setViewVisibility(loadingView, View.GONE);
            ViewUtils.setViewVisibility(moreText, View.VISIBLE);
            moreText.setText(context.getResources().getString(R.string.more_short_video));
            ViewUtils.setViewVisibility(arrowView, View.VISIBLE);
        }
    }

    public void adjustCoverSize(View imageView) {
        if (PatchProxy.isSupport(new Object[]{imageView}, this, quickRedirect10, false, 21328, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView}, this, quickRedirect10, false, 21328, new Class[]{View.class}, Void.TYPE);
        } else if (ratioWidth != -1.0f) {
            // On a 1080 px screen with ratioWidth 165 and designWidth 375, the width is 1080 * 165
            // / 375 = 475.2, cut to 475. With ratioHeight 220, the height is 220 / 165 * 475 + 0.5
            // = 633.8, cut to 633, and the 0.5 rounds to the nearest pixel.
            int coverWidth = (int) ((ViewUtils.getScreenWidth(context) * ratioWidth) / designWidth);
            // height follows the given ratio, or the configured cover ratio when none is set
            ViewUtils.updateLayout(imageView, coverWidth, (int) ((ratioHeight != -1.0f ? ratioHeight / ratioWidth : CoverConfig.getInstance().getPicRatio()) * coverWidth + 0.5d));
        }
    }

    @Override
    public void refreshTheme() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect10, false, 21329, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect10, false, 21329, new Class[0], Void.TYPE);
            return;
        }
        // Read on every refresh, so a change in the vivo flag shows at the next refresh.
        boolean isVivo = AppData.getInstance4().isVivoSupported();
        rootLayout.setBackgroundColor(context.getResources().getColor(R.color.huoshan_horizontal_loadmore));
        if (isVivo) {
            rootLayout.setAlpha(0.5f);
        } else {
            rootLayout.setAlpha(1.0f);
        }
        moreText.setTextColor(context.getResources().getColor(R.color.ssxinzi1));
        arrowView.setImageDrawable(context.getResources().getDrawable(R.drawable.all_card_arrow));
        // The gray filter is set only with the vivo flag; null clears a filter left from an
        // earlier refresh.
        coverImage.setColorFilter(isVivo ? AppUtils.getGrayFilter() : null);
        coverImage.setPlaceHolderImage(context.getResources().getDrawable(R.drawable.simple_image_holder_listpage));
        // A zero radius keeps square corners with a 0.5 dp ssxinxian1 border, like styleCoverImage
        // in the base.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(0.0f);
        roundingParams.setBorder(context.getResources().getColor(R.color.ssxinxian1), ViewUtils.dip2Px(context, 0.5f));
        coverImage.getHierarchy().setRoundingParams(roundingParams);
        coverImage.invalidate();
    }

    @Override
    public ImageView getCoverView() {
        return coverImage;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect10, false, 21330, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect10, false, 21330, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Only the text and arrow ids post the event; taps from any other view id do nothing.
        switch (view.getId()) {
            case R.id.ss_more:
            case R.id.more_video_arrow:
                DataEvent event = new DataEvent();
                event.text = "hotsoon_video";
                MessageBus.post(event);
                break;
        }
    }
}
