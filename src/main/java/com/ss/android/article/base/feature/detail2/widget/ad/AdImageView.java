/*
 * Shows an image ad card with a label. The base constructor inflates new_ad_image_layout, and this
 * init caches the image and label views. setImage loads the picture and sizes it from the given
 * dimensions, setText fills the label, and applyNightMode themes the image frame and shading on
 * top of the base background.
 */
package com.ss.android.article.base.feature.detail2.widget.ad;

import android.content.Context;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.weather.R;
import com.ss.android.theme.ThemeResources;

public class AdImageView extends AdBaseView {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * These fields are assigned inside init while the base constructor runs; an initializer here
     * would overwrite them with null afterwards.
     */
    private NightModeAsyncImageView image;
    private TextView labelView;

    public AdImageView(Context context) {
        super(context);
    }

    @Override
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11635, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11635, new Class[0], Void.TYPE);
        } else {
            // Must come first: it inflates the layout that the two lookups search.
            super.init();
            this.image = this.findViewById(R.id.ad_image);
            this.labelView = this.findViewById(R.id.ad_image_label);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.new_ad_image_layout;
    }

    public void setImage(String url, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{url, Integer.valueOf(width), Integer.valueOf(height)}, this, quickRedirect, false, 11636, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, Integer.valueOf(width), Integer.valueOf(height)}, this, quickRedirect, false, 11636, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            this.image.setUrl(url);
            // For example, 300 by 400 gives a ratio of 0.75; both values are converted to float
            // first so the division keeps the fraction, and a height of 0 gives Infinity or NaN
            // instead of throwing.
            this.image.setAspectRatio((float) width / (float) height);
        }
    }

    public void setText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, quickRedirect, false, 11637, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, quickRedirect, false, 11637, new Class[]{String.class}, Void.TYPE);
        } else {
            this.labelView.setText(text);
        }
    }

    @Override
    public void applyNightMode(boolean nightMode) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf((byte) (nightMode ? 1 : 0))}, this, quickRedirect, false, 11638, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte) (nightMode ? 1 : 0))}, this, quickRedirect, false, 11638, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            super.applyNightMode(nightMode);
            // The image gets the banner background drawable for the current mode, separate from
            // the card background set by the base call.
            ViewUtils.setBackgroundResource(this.image, ThemeResources.passThroughResId(R.drawable.detail_ad_banner_bg, nightMode));
            this.image.setNightMode(nightMode);
        }
    }
}
