/*
 * Shows a mixed banner ad card: an image plus a description and a label. The base constructor
 * inflates new_ad_mix_banner_layout, and init caches the three children. bind copies the
 * description and label from an AdInfo, and setImage loads and sizes the picture. applyNightMode
 * re-themes the card, replacing the background that the base call sets.
 */
package com.ss.android.article.base.feature.detail2.widget.ad;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.AdInfo;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.weather.R;
import com.ss.android.theme.ThemeResources;

public class AdMixBannerView extends AdBaseView {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * These fields are set during the base constructor through init; adding initializers would
     * reset them to null.
     */
    private NightModeAsyncImageView image;
    private TextView descView;
    private TextView labelView;

    public AdMixBannerView(Context context) {
        super(context);
    }

    @Override
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11639, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11639, new Class[0], Void.TYPE);
        } else {
            super.init();
            this.image = this.findViewById(R.id.ad_mix_banner_image);
            this.descView = this.findViewById(R.id.ad_mix_banner_desc);
            this.labelView = this.findViewById(R.id.ad_mix_banner_label);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.new_ad_mix_banner_layout;
    }

    public void bind(AdInfo adInfo) {
        if (PatchProxy.isSupport(new Object[]{adInfo}, this, quickRedirect, false, 11640, new Class[]{AdInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adInfo}, this, quickRedirect, false, 11640, new Class[]{AdInfo.class}, Void.TYPE);
        } else if (adInfo != null) {
            this.descView.setText(adInfo.description);
            this.labelView.setText(adInfo.label);
        }
    }

    public void setImage(String url, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{url, Integer.valueOf(width), Integer.valueOf(height)}, this, quickRedirect, false, 11641, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, Integer.valueOf(width), Integer.valueOf(height)}, this, quickRedirect, false, 11641, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            this.image.setUrl(url);
            // Width 1080 and height 540 give a ratio of 2.0; a height of 0 gives Infinity, or NaN
            // if width is 0 too.
            this.image.setAspectRatio((float) width / (float) height);
        }
    }

    @Override
    public void applyNightMode(boolean nightMode) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf((byte) (nightMode ? 1 : 0))}, this, quickRedirect, false, 11642, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte) (nightMode ? 1 : 0))}, this, quickRedirect, false, 11642, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // The base call sets bg_detail_action on this view; the next lines replace it with the
            // banner drawable, so this order decides which background wins.
            super.applyNightMode(nightMode);
            Resources resources = this.getContext().getResources();
            // One resolved id serves both the card background and the image background.
            int backgroundRes = ThemeResources.passThroughResId(R.drawable.detail_ad_banner_bg, nightMode);
            ViewUtils.setBackgroundResource(this, backgroundRes);
            ViewUtils.setBackgroundResource(this.image, backgroundRes);
            this.descView.setTextColor(this.getResources().getColorStateList(ThemeResources.passThroughResId(R.color.detail_ad_banner_desc, nightMode)));
            this.image.setNightMode(nightMode);
            // The label color comes from a fixed resource and ignores the night flag.
            this.labelView.setTextColor(resources.getColorStateList(R.color.ssxinzi12));
        }
    }
}
