/*
 * Reacts to a banner image finishing its load through the drawee controller callback. It first
 * records in CalendarScrollContext that a banner exists. It then decides whether this display
 * counts as a new showing against the banner's daily limit. Finally it makes the banner box
 * visible, tags it with the banner id and wires the icon's click to the landing URL when one is
 * set.
 */
package com.ss.android.weather.feed.main;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.banner.BannerDetailModel;
import com.ss.android.weather.banner.BannerManager;
import com.ss.android.weather.city.b.CityUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;

public class WeatherImageListener extends BaseControllerListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When true, every load counts as a new showing, even if the same banner is already visible.
     */
    final boolean forceShow;
    final WeatherFragment fragment;
    final BannerDetailModel weather;

    WeatherImageListener(WeatherFragment fragment, boolean forceShow, BannerDetailModel weather) {
        this.fragment = fragment;
        this.forceShow = forceShow;
        this.weather = weather;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        if (PatchProxy.isSupport(new Object[] {id, imageInfo, animatable}, this, changeQuickRedirect,
                false, 30236, new Class[] {String.class, Object.class, Animatable.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {id, imageInfo, animatable}, this,
                    changeQuickRedirect, false, 30236,
                    new Class[] {String.class, Object.class, Animatable.class}, Void.TYPE);
            return;
        }
        // Only the first banner changes the context. If the scroll mode is already 2, it is
        // reapplied now that a banner is present.
        if (!CalendarScrollContext.getInstance().hasBanner()) {
            CalendarScrollContext.getInstance().setHasBanner(true);
            if (CalendarScrollContext.getInstance().getMode() == 2) {
                CalendarScrollContext.getInstance().reapplyMode();
            }
        }
        boolean show = true;
        // A showing is left uncounted only when forceShow is false, the box is VISIBLE and its tag
        // is an Integer equal to this banner's id. For example, a visible box tagged 7 with banner
        // id 7 gives show false, while banner id 8 gives show true.
        if (!(this.forceShow || this.fragment.bannerViewBox.getVisibility() != View.VISIBLE
                || !(this.fragment.bannerViewBox.getTag() instanceof Integer))) {
            int id2 = ((Integer) this.fragment.bannerViewBox.getTag()).intValue();
            if (this.weather.id == id2) {
                show = false;
            } else {
                show = true;
            }
        }
        if (show) {
            // When today's count for this id has reached dayShowTimes, the box is hidden and the
            // method returns. In that case no show report, tag or click listener is set.
            if (BannerManager.getInstance().isLimitReached(this.weather.id, this.weather.dayShowTimes, BannerManager.getInstance().getTodayDate())) {
                ViewUtils.setViewVisibility(this.fragment.bannerViewBox, View.GONE);
                return;
            }
            BannerManager.getInstance().recordShown(this.weather.id);
        }
        CityUtils.reportConfigureShow("b");
        // The id is stored in the tag so that a later load of the same banner is recognised by the
        // check above and is not counted again.
        this.fragment.bannerViewBox.setTag(Integer.valueOf(this.weather.id));
        ViewUtils.setViewVisibility(this.fragment.bannerViewBox, View.VISIBLE);
        // Without a landing URL, any earlier click listener is cleared, so a reused icon does not
        // keep opening a previous banner's link.
        if (!StringUtils.isEmpty(this.weather.landingUrl)) {
            this.fragment.bannerIcon.setOnClickListener(new WeatherTipClickListener(this));
        } else {
            this.fragment.bannerIcon.setOnClickListener(null);
        }
    }
}
