/*
 * Turns a list of daily forecasts into ViewPager pages, one new DailyDetailView per day, each
 * titled with that day's date. setDays copies the given list into the adapter's own list and calls
 * notifyDataSetChanged. Because getItemPosition always answers POSITION_NONE, the pager then
 * destroys and rebuilds every page. Each page's key object is the view itself, so isViewFromObject
 * compares by identity and destroyItem removes the view it is handed.
 */
package com.ss.android.weather.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.api.model.weather.SelfWeatherDailyModel.SelfDaily;
import com.ss.android.weather.view.DailyDetailView;

import java.util.ArrayList;
import java.util.List;

public class WeatherDetailPagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in the constructor and owned by the adapter; setDays refills it instead of keeping
     * the caller's list.
     */
    private List<SelfDaily> days;
    private ViewPager pager;
    private LayoutInflater inflater;
    /**
     * Application context, used for inflation and page views, so pages hold no reference to the
     * activity.
     */
    private Context appContext;

    public WeatherDetailPagerAdapter(Context context, ViewPager pager) {
        days = new ArrayList<SelfDaily>();
        this.appContext = context.getApplicationContext();
        this.pager = pager;
        inflater = LayoutInflater.from(appContext);
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29551, new Class[0], int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29551,
                    new Class[0], int.class);
        }
        if (days != null) {
            return days.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect,
                false, 29553, new Class[]{ViewGroup.class, int.class, Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this,
                    changeQuickRedirect, false, 29553, new Class[]{ViewGroup.class, int.class, Object.class},
                    void.class);
            return;
        }
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false,
                29552, new Class[]{ViewGroup.class, int.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this,
                    changeQuickRedirect, false, 29552, new Class[]{ViewGroup.class, int.class}, Object.class);
        }
        // A fresh view is built on every call with no recycling; ViewPager calls destroyItem to
        // remove it once it leaves the kept range.
        DailyDetailView dayWeatherView = new DailyDetailView(appContext);
        // ViewPager only asks for positions below getCount, which is the size of days.
        dayWeatherView.setWeatherDayModel(days.get(position));
        container.addView(dayWeatherView);
        return dayWeatherView;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position,
                               Object object) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect,
                false, 29554, new Class[]{ViewGroup.class, int.class, Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this,
                    changeQuickRedirect, false, 29554, new Class[]{ViewGroup.class, int.class, Object.class},
                    void.class);
            return;
        }
        super.setPrimaryItem(container, position, object);
    }

    public void setDays(List<SelfDaily> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 29555,
                new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, 29555,
                    new Class[]{List.class}, void.class);
            return;
        }
        // Clearing first means a null list leaves the pager empty instead of showing the old days.
        days.clear();
        if (list != null) {
            days.addAll(list);
        }
        // Together with POSITION_NONE, this rebuilds all existing pages, not only the changed
        // ones.
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells ViewPager that each existing page is gone, forcing re-instantiation
        // after every data change.
        return POSITION_NONE;
    }

    private String getDate(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 29556,
                new Class[]{int.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this,
                    changeQuickRedirect, false, 29556, new Class[]{int.class}, String.class);
        }
        SelfDaily selfDaily = days.get(position);
        // A null day entry gives an empty title.
        return (selfDaily != null) ? selfDaily.getDate() : "";
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getDateTitle(position);
    }

    public String getDateTitle(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 29557,
                new Class[]{int.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this,
                    changeQuickRedirect, false, 29557, new Class[]{int.class}, String.class);
        }
        // Out-of-range positions give "" instead of throwing; for example, position 5 with five
        // days returns "".
        if (position < 0 || position >= days.size()) {
            return "";
        }
        return getDate(position);
    }
}
