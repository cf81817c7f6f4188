/*
 * Feeds a ViewPager with one WeatherPageView per city and forwards lifecycle and refresh calls to
 * one page. setCities copies the given list, tells the pager the data changed, and starts a
 * CityLocationUpdater over that list to fill missing coordinates from the city database.
 * instantiateItem builds a new page for each position and records it in cards, and destroyItem
 * drops it, so cards holds only attached pages. Every method acting on the current card except
 * getCurrentCard finds it through lookupCurrentCard, keyed by currentPosition, which only
 * setCurrentPosition changes; setPrimaryItem separately tracks currentCard, which getCurrentCard
 * returns.
 */
package com.ss.android.weather.feed.main;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.banner.BannerDetailModel;
import com.ss.android.weather.city.model.PickCityInfo;

import java.util.ArrayList;
import java.util.List;

public class CityPagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The adapter's own copy of the caller's list, null until the first non-null setCities; the
     * same object is handed to CityLocationUpdater, which writes coordinates into its elements.
     */
    private List<PickCityInfo> cities;
    private Context context;
    /**
     * Pages keyed by pager position, filled by instantiateItem and cleared by destroyItem; a
     * missing key means no page is attached at that position.
     */
    private SparseArrayCompat<WeatherPageView> cards = new SparseArrayCompat();
    private LayoutInflater inflater;
    private ViewPager pager;
    /**
     * Last page the ViewPager reported as primary; it can differ from the page lookupCurrentCard
     * returns when currentPosition has not been updated.
     */
    private WeatherPageView currentCard;
    private WeatherCardCallback callback;
    /**
     * Key used by lookupCurrentCard; starts at 0 and changes only through setCurrentPosition.
     */
    private int currentPosition = 0;

    // Lets CityLocationUpdater reach the private location check.
    static boolean checkInvalidLocation(CityPagerAdapter adapter, PickCityInfo city) {
        return adapter.isInvalidLocation(city);
    }

    /**
     * Keeps the application context rather than the given one, so every page view and the inflater
     * are built on the application context.
     */
    public CityPagerAdapter(Context context, ViewPager pager, WeatherCardCallback callback) {
        this.context = context.getApplicationContext();
        this.pager = pager;
        this.inflater = LayoutInflater.from(this.context);
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // Each method here that starts with PatchProxy.isSupport runs its body only when no
        // redirect is installed on quickRedirect; otherwise accessDispatch handles the call and
        // its result is returned. Returns 0 before any setCities.
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30285,
                new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0],
                this, quickRedirect, false, 30285, new Class[0], Integer.TYPE)).intValue()
                : this.cities != null ? this.cities.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (PatchProxy.isSupport(new Object[] { container, position }, this, quickRedirect,
                false, 30286, new Class[] { ViewGroup.class, Integer.TYPE }, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[] { container, position }, this,
                    quickRedirect, false, 30286, new Class[] { ViewGroup.class, Integer.TYPE },
                    Object.class);
        } else {
            // A new page is built on every call and nothing is reused from cards; putting it at
            // this position replaces any page recorded there.
            WeatherPageView card = new WeatherPageView(this.context);
            card.setCallBack(this.callback);
            card.bindPage(this.getCity(position));
            container.addView(card);
            this.cards.put(position, card);
            // The page itself is the key object, which isViewFromObject relies on.
            return card;
        }
    }

    public PickCityInfo getCity(int position) {
        // Has no bounds check, so an index outside the list throws from List.get; returns null
        // before any setCities.
        return PatchProxy.isSupport(new Object[] { position }, this, quickRedirect, false, 30287,
                new Class[]{Integer.TYPE}, PickCityInfo.class) ? (PickCityInfo) PatchProxy.accessDispatch(
                new Object[] { position }, this, quickRedirect, false, 30287,
                new Class[]{Integer.TYPE}, PickCityInfo.class) : this.cities != null ?
                this.cities.get(position) : null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport( new Object[] { container, position, object }, this, quickRedirect,
                false, 30288, new Class[]{ViewGroup.class, Integer.TYPE, Object.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { container, position, object }, this, quickRedirect,
                    false, 30288, new Class[]{ViewGroup.class, Integer.TYPE, Object.class},
                    Void.TYPE);
        } else {
            // Removing the position from cards stops lookupCurrentCard from returning a detached
            // page; if currentPosition points here, the lookup returns null and the forwarding
            // calls do nothing.
            container.removeView((View) object);
            this.cards.remove(position);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport( new Object[] { container, position, object }, this, quickRedirect,
                false, 30289,
                new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { container, position, object }, this,
                    quickRedirect, false, 30289,
                    new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
        } else {
            super.setPrimaryItem(container, position, object);
            // The cast holds because every key instantiateItem returns is a WeatherPageView.
            this.currentCard = (WeatherPageView) object;
        }
    }

    public WeatherPageView getCurrentCard() {
        return this.currentCard;
    }

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }

    /**
     * A null argument is ignored and the old list and pages stay. The argument must not be the
     * list getCities returns, because clear would empty it before addAll copies from it. The list
     * is reloaded before notifyDataSetChanged so the rebuilt pages see the new cities, and the
     * location preload runs last on that same list.
     */
    public void setCities(List<PickCityInfo> cities) {
        if (PatchProxy.isSupport( new Object[] { cities }, this, quickRedirect, false, 30290,
                new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { cities }, this, quickRedirect, false, 30290,
                    new Class[]{List.class}, Void.TYPE);
        } else if (cities != null) {
            if (this.cities == null) {
                this.cities = new ArrayList();
            } else {
                this.cities.clear();
            }

            this.cities.addAll(cities);
            this.notifyDataSetChanged();
            this.preloadCityLocations(this.cities);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE: every existing page is reported as gone, so after
        // notifyDataSetChanged the ViewPager destroys and re-creates all pages rather than keeping
        // ones bound to old cities.
        return -2;
    }

    public PickCityInfo getCityAt(int index) {
        // Returns null before any setCities or when index is at or past the end; for example, with
        // three cities getCityAt(3) is null while getCity(3) throws.
        return PatchProxy.isSupport(new Object[] { index }, this, quickRedirect, false, 30291,
                new Class[] { Integer.TYPE }, PickCityInfo.class) ? (PickCityInfo) PatchProxy.accessDispatch(
                new Object[] { index }, this, quickRedirect, false, 30291,
                new Class[] { Integer.TYPE }, PickCityInfo.class) : this.cities != null && index < this.cities.size() ? this.cities.get(index) : null;
    }

    /**
     * Returns the adapter's own list, not a copy; changes made through it do not call
     * notifyDataSetChanged.
     */
    public List<PickCityInfo> getCities() {
        return this.cities;
    }

    /**
     * Each method below that calls lookupCurrentCard does nothing when no page is attached at
     * currentPosition, for example before the pager has built that page or after it has been
     * destroyed.
     */
    public void refreshCurrentCard() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30293,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30293,
                    new Class[0], Void.TYPE);
        } else {
            WeatherPageView card = this.lookupCurrentCard();
            if (card != null) {
                card.checkWeatherDataEmpty(card.pickCityInfo);
                card.refreshLoadingState(card.pickCityInfo);
            }
        }
    }

    public void onCardHidden() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30294,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30294,
                    new Class[0], Void.TYPE);
        } else {
            WeatherPageView card = this.lookupCurrentCard();
            if (card != null) {
                card.refreshAll(card.pickCityInfo);
            }
        }
    }

    public void stopCurrentCard() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30295, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30295, new Class[0], Void.TYPE);
        } else {
            WeatherPageView card = this.lookupCurrentCard();
            if (card != null) {
                card.pauseWeatherBg();
            }
        }
    }

    public void pauseCurrentCard() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30296, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30296, new Class[0], Void.TYPE);
        } else {
            WeatherPageView card = this.lookupCurrentCard();
            if (card != null) {
                // Stopped rather than paused: onCardShown's start restarts a stopped animation but
                // not a paused one.
                card.stopWeatherBg();
            }
        }
    }

    public void onCardShown() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30297, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30297, new Class[0], Void.TYPE);
        } else {
            WeatherPageView card = this.lookupCurrentCard();
            if (card != null) {
                card.playWeatherBgIfAllowed();
            }
        }
    }

    public void resumeCurrentCard() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30298, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30298, new Class[0], Void.TYPE);
        } else {
            WeatherPageView card = this.lookupCurrentCard();
            if (card != null) {
                // Uses the page's weatherBgAnimating flag to choose between stopWeatherBg when it
                // is set and pauseWeatherBg when it is not.
                if (card.weatherBgAnimating) {
                    card.stopWeatherBg();
                } else {
                    card.pauseWeatherBg();
                }
            }
        }
    }

    public void showCurrentCard() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30299, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30299, new Class[0], Void.TYPE);
        } else {
            WeatherPageView card = this.lookupCurrentCard();
            if (card != null) {
                card.refreshWeatherNow(card.pickCityInfo);
            }
        }
    }

    public void hideCurrentCard() {
        if (PatchProxy.isSupport( new Object[0], this, quickRedirect, false, 30300, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30300, new Class[0], Void.TYPE);
        } else {
            WeatherPageView card = this.lookupCurrentCard();
            if (card != null) {
                card.refreshAirNow(card.pickCityInfo);
            }
        }
    }

    public void onCardActivated() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30302, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30302, new Class[0], Void.TYPE);
        } else {
            WeatherPageView card = this.lookupCurrentCard();
            if (card != null) {
                card.refreshWeatherMinutely(card.pickCityInfo);
            }

        }
    }

    public void onCardDeactivated() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30303, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30303, new Class[0], Void.TYPE);
        } else {
            WeatherPageView card = this.lookupCurrentCard();
            if (card != null) {
                card.refreshWeatherAlarm(card.pickCityInfo);
            }

        }
    }

    public boolean isCurrentCardReady() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30306, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30306, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            WeatherPageView card = this.lookupCurrentCard();
            // Defaults to true when no page is found, so a missing page never counts as not ready.
            return card != null ? card.isTemperatureShown() : true;
        }
    }

    /**
     * Acts only when the incoming city, the list entry at index 0 and the page attached at
     * position 0 all have isLocation > 0. Only that page receives the new city; the adapter's list
     * keeps its old entry at index 0, and nothing happens when position 0 has no attached page.
     */
    public void updateLocationCity(PickCityInfo city) {
        if (PatchProxy.isSupport(new Object[] { city }, this, quickRedirect, false, 30308,
                new Class[] { PickCityInfo.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { city }, this, quickRedirect, false, 30308,
                    new Class[] { PickCityInfo.class }, Void.TYPE);
        } else if (city != null && city.isLocation > 0) {
            PickCityInfo locationCity = this.getCityAt(0);
            if (locationCity != null && locationCity.isLocation > 0) {
                if (this.cards.get(0) != null) {
                    WeatherPageView locationCard = this.cards.get(0);
                    if (locationCard.getCity() != null && locationCard.getCity().isLocation > 0) {
                        locationCard.setCity(city);
                    }
                }
            }
        }
    }


    public void updateCard(BannerDetailModel banner, boolean isReArrange) {
        // The boolean travels to the redirect as a Byte of 1 or 0; the body passes both arguments
        // to the page found by lookupCurrentCard.
        if (PatchProxy.isSupport( new Object[] { banner, new Byte(isReArrange ? (byte) 1 : (byte) 0) }, this, quickRedirect,
                false, 30309, new Class[]{BannerDetailModel.class, Boolean.TYPE},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { banner, new Byte(isReArrange ? (byte) 1 : (byte) 0) }, this, quickRedirect,
                    false, 30309,
                    new Class[]{BannerDetailModel.class, Boolean.TYPE}, Void.TYPE);
        } else {
            WeatherPageView card = this.lookupCurrentCard();
            if (card != null) {
                card.bindBanner(banner, isReArrange);
            }
        }
    }

    /**
     * Reads cards at currentPosition, not currentCard, and returns null when no page is attached
     * there.
     */
    private WeatherPageView lookupCurrentCard() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30310,
                new Class[0], WeatherPageView.class) ? (WeatherPageView) PatchProxy.accessDispatch(
                new Object[0], this, quickRedirect, false, 30310, new Class[0], WeatherPageView.class) : this.cards != null ? this.cards.get(this.currentPosition) : null;
    }

    /**
     * Skipped for an empty list. The count is taken now, so the updater walks only the cities
     * present at this call, and its coordinate writes land on the same objects getCity returns.
     */
    private void preloadCityLocations(List<PickCityInfo> cities) {
        if (PatchProxy.isSupport(new Object[] { cities }, this, quickRedirect, false, 30311,
                new Class[] { List.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { cities }, this, quickRedirect, false, 30311,
                    new Class[] { List.class }, Void.TYPE);
        } else if (!CollectionUtils.isEmpty(cities)) {
            int cityCount = cities.size();
            (new CityLocationUpdater(this, cityCount, cities)).start();
        }
    }

    private boolean isInvalidLocation(PickCityInfo city) {
        // True only for a non-null city with isLocation == 0 whose longitude or latitude lies
        // within 1e-5 of zero. Example: longitude 116.4 and latitude 0.000004 give |0.000004| <
        // 0.00001, so the result is true; a city with isLocation 1 is false whatever its
        // coordinates.
        return PatchProxy.isSupport(new Object[] { city }, this, quickRedirect, false, 30312,
                new Class[] { PickCityInfo.class }, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(
                new Object[] { city }, this, quickRedirect, false, 30312,
                new Class[] { PickCityInfo.class }, Boolean.TYPE)).booleanValue() :
                city != null && city.isLocation == 0 && (Math.abs(city.longitude - 0.0D) < 1.0E-5D || Math.abs(city.latitude - 0.0D) < 1.0E-5D);
    }
}
