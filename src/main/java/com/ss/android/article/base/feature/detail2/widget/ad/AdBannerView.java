/*
 * Renders a banner ad with an image, title, description and label. The base constructor calls
 * init, which inflates the layout and caches the child views. Callers then fill the card through
 * the setters and call applyNightMode to switch the card background, text colors and image shading
 * together. Every setter writes to a view cached in init, so none can be used before construction
 * finishes.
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

public class AdBannerView extends AdBaseView {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * These fields are set by init while the base constructor runs; giving them initializers would
     * reset them to null once that constructor returns.
     */
    private NightModeAsyncImageView bannerImage;
    private TextView descView;
    private TextView labelView;
    private TextView titleView;

    public AdBannerView(Context context) {
        super(context);
    }

    @Override
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11627, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11627, new Class[0], Void.TYPE);
        } else {
            // Super.init inflates new_ad_banner_layout into this view, and the lookups below
            // depend on it.
            super.init();
            this.bannerImage = this.findViewById(R.id.ad_banner_image);
            this.titleView = this.findViewById(R.id.ad_banner_title);
            this.descView = this.findViewById(R.id.ad_banner_desc);
            this.labelView = this.findViewById(R.id.ad_banner_label);
        }
    }

    public void setImage(String url, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{url, Integer.valueOf(width), Integer.valueOf(height)}, this, quickRedirect, false, 11628, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, Integer.valueOf(width), Integer.valueOf(height)}, this, quickRedirect, false, 11628, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // The aspect ratio is width over height as floats, e.g. 640 by 320 gives 2.0; a height
            // of 0 yields Infinity, or NaN when both are 0, rather than an exception.
            this.bannerImage.setUrl(url);
            this.bannerImage.setAspectRatio((float) width / (float) height);
        }
    }

    public void setTitleText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, quickRedirect, false, 11629, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, quickRedirect, false, 11629, new Class[]{String.class}, Void.TYPE);
        } else {
            this.titleView.setText(text);
        }
    }

    public void setDescText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, quickRedirect, false, 11630, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, quickRedirect, false, 11630, new Class[]{String.class}, Void.TYPE);
        } else {
            this.descView.setText(text);
        }
    }

    public void setLabelText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, quickRedirect, false, 11631, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, quickRedirect, false, 11631, new Class[]{String.class}, Void.TYPE);
        } else {
            this.labelView.setText(text);
        }
    }

    @Override
    public void applyNightMode(boolean nightMode) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf((byte) (nightMode ? 1 : 0))}, this, quickRedirect, false, 11632, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte) (nightMode ? 1 : 0))}, this, quickRedirect, false, 11632, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // The base call sets this view's own background first; the lines below then theme the
            // children.
            super.applyNightMode(nightMode);
            // passThroughResId receives the resource and the night flag and returns the id to
            // apply, so the same call site serves both modes.
            ViewUtils.setBackgroundResource(this.bannerImage, ThemeResources.passThroughResId(R.drawable.detail_ad_banner_bg, nightMode));
            this.titleView.setTextColor(this.getResources().getColorStateList(ThemeResources.passThroughResId(R.color.detail_ad_banner_title, nightMode)));
            this.descView.setTextColor(this.getResources().getColorStateList(ThemeResources.passThroughResId(R.color.detail_ad_banner_desc, nightMode)));
            this.bannerImage.setNightMode(nightMode);
        }
    }

    /**
     * Called from the base init during construction, so it must return a constant and not read
     * fields of this class.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.new_ad_banner_layout;
    }
}
