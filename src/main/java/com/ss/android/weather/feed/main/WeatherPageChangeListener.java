/*
 * Drives the weather screen when the city pager settles on a page. It makes that page's city the
 * fragment's currentCity, rebinds the title and views, picks a scroll mode and loading hint, and
 * falls back to the best known location when the page has no city name. It ends by requesting a
 * weather sync and a banner refresh as needed. currentCity is shared with the other listeners, and
 * it is set first and may be replaced by the located city before the sync uses it.
 */
package com.ss.android.weather.feed.main;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.weather.WeatherDataManager;
import com.ss.android.weather.banner.BannerManager;
import com.ss.android.weather.city.model.BaseCityInfo;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.b.CityUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;

import org.json.JSONObject;

public class WeatherPageChangeListener implements ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeatherFragment fragment;

    WeatherPageChangeListener(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Scroll progress and scroll state changes are ignored; only the final selection does work.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int pos) {
        // Becomes true only when the location fallback below replaces currentCity, which forces a
        // sync.
        boolean syncWeather = false;
        if (PatchProxy.isSupport(new Object[] {Integer.valueOf(pos)}, this, changeQuickRedirect,
                false, 30242, new Class[] {Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {Integer.valueOf(pos)}, this, changeQuickRedirect,
                    false, 30242, new Class[] {Integer.TYPE}, Void.TYPE);
            return;
        }
        if (AppData.getInstance4().getAppConfig().isBgAnimationActive()) {
            this.fragment.cityPagerAdapter.resumeCurrentCard();
        }
        // Every later lookup in this method is keyed on currentCity, so it is replaced first.
        this.fragment.currentCity = this.fragment.cityPagerAdapter.getCityAt(pos);
        this.fragment.bindWeatherNowTitle(WeatherDataManager.getInstance(this.fragment.getContext())
                .getNowModel(CityUtils.formatCityName(this.fragment.currentCity)));
        this.fragment.cityPagerAdapter.setCurrentPosition(pos);
        // The views, hint and banner are refreshed only while the full news feed is not shown.
        if (!this.fragment.newsFullShown) {
            this.fragment.hideHint();
            this.fragment.refreshWeatherViews(true);
            this.fragment.showBannerView();
        }
        boolean hasCache = WeatherDataManager.getInstance(this.fragment.getContext())
                .hasDisplayableWeather(this.fragment.currentCity);
        // When no displayable weather is cached for the city and the weather screen is showing,
        // the calendar scroll context is switched to mode 2.
        if (!hasCache && !this.fragment.newsFullShown && CalendarScrollContext.getInstance().getMode() != 2) {
            CalendarScrollContext.getInstance().setMode(2);
        }
        // Cached weather with a card that is not yet ready hides the card. When background
        // animation is on, a card with daily data is shown again just below.
        if (hasCache && !this.fragment.cityPagerAdapter.isCurrentCardReady()) {
            this.fragment.cityPagerAdapter.onCardHidden();
        }
        if (AppData.getInstance4().getAppConfig().isBgAnimationActive() && WeatherDataManager.getInstance(this.fragment.getContext()).hasDailyData(this.fragment.currentCity)) {
            this.fragment.cityPagerAdapter.onCardShown();
        }
        // The error hint appears only when the loading setting is on and the network is
        // unavailable; in every other case the hint box is hidden.
        if (AppData.getInstance4().getAppSettings().isShowWeatherLoading()) {
            if (!NetworkUtils2.isNetworkAvailable(this.fragment.getActivity())) {
                this.fragment.showErrorHint();
            } else {
                ViewUtils.setViewVisibility(this.fragment.hintMsgBox, View.GONE);
            }
        } else {
            ViewUtils.setViewVisibility(this.fragment.hintMsgBox, View.GONE);
        }
        // An empty formatted name means this page has no named city, so the best known location is
        // tried instead.
        if (TextUtils.isEmpty(CityUtils.formatCityName(this.fragment.currentCity))) {
            PickCityInfo bestLocation = CityUtils.getBestLocation();
            if (CityUtils.isLocationValid(bestLocation)) {
                String newLocation = CityUtils.formatCityAddress((BaseCityInfo) bestLocation);
                String oldLocation = CityUtils.formatCityAddress((BaseCityInfo) this.fragment.currentCity);
                // Switches only when there is no current city, or the new address is non-empty and
                // differs. For example, old address A and new address B switches and syncs; a new
                // address that is empty or equal to A keeps the old city.
                if (this.fragment.currentCity == null || (!TextUtils.isEmpty(newLocation) && !TextUtils.equals(newLocation, oldLocation))) {
                    this.fragment.currentCity = bestLocation;
                    syncWeather = true;
                }
            }
            this.fragment.updateLocatedCityName();
        } else {
            ViewUtils.setViewVisibility(this.fragment.locationIcon, View.GONE);
            this.fragment.weatherTitleLocalTxt.setText(this.fragment.currentCity.cityName);
        }
        boolean isNeedUpdate = this.fragment.needsWeatherUpdate();
        Logger.d("WeatherFragment",
                "onPageSelected mCityInfo=" + this.fragment.currentCity + " syncWeather=" + syncWeather + " isNeedUpdate=" + isNeedUpdate);
        // The sync uses true when either the fallback switched cities or the fragment reports an
        // update is needed.
        if (syncWeather || isNeedUpdate) {
            WeatherDataManager.getInstance(this.fragment.getContext()).syncWeather(this.fragment.currentCity, true);
        }
        if (BannerManager.getInstance().shouldRefresh(this.fragment.currentCity)) {
            this.fragment.startBannerThread();
        }
        // The switch event is logged on every selection, even when no sync or banner refresh
        // happened.
        EventLogger.onEvent("switch_city_weather", (JSONObject) null);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
