/*
 * Builds the forecast strip as one WeatherDailyHolder per list entry inside a horizontal
 * LinearLayout wrapped in an ObservableScrollView. setList clears the old holders, finds the
 * highest high and lowest low over the non-null days, and gives both to every holder before its
 * day, so all holders draw on one scale. Each holder gets a click listener carrying itself, its
 * index and the whole list. Scrolling is observed through a DailyScrollListener bound to this
 * view.
 */
package com.ss.android.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ss.android.weather.api.model.weather.SelfWeatherDailyModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The 15-day forecast strip: one WeatherDailyHolder per day in a horizontal scroll view. The
 * temperature views of all days share the list's highest and lowest temperature, so their curves
 * line up; a tapped day goes to the day click listener and a finished scroll is logged.
 */
public class WeatherView extends FrameLayout {
    /**
     * Package-visible, unlike the other fields, so other classes in this package can reach it.
     */
    OnDayClickListener dailyClickListener;
    private final ObservableScrollView scrollView;
    private final LinearLayout dayBox;
    private final List<WeatherDailyHolder> holders = new ArrayList<>();

    public WeatherView(Context context) {
        this(context, null);
    }

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = new ObservableScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        dayBox = new LinearLayout(context);
        dayBox.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(dayBox, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        scrollView.setScrollViewListener(new DailyScrollListener(this));
    }

    public void setOnWeatherItemClickListener(OnDayClickListener listener) {
        this.dailyClickListener = listener;
    }

    public void setList(List<SelfWeatherDailyModel.SelfDaily> dailyList) {
        // Old holders are dropped first, so a null or empty list leaves the strip blank.
        dayBox.removeAllViews();
        holders.clear();
        if (dailyList == null || dailyList.isEmpty()) {
            return;
        }
        int maxTemp = Integer.MIN_VALUE;
        // If every entry is null, the extremes stay at MIN_VALUE and MAX_VALUE and are still
        // passed to the holders.
        int minTemp = Integer.MAX_VALUE;
        for (SelfWeatherDailyModel.SelfDaily daily : dailyList) {
            if (daily != null) {
                maxTemp = Math.max(maxTemp, daily.getHighInt());
                minTemp = Math.min(minTemp, daily.getLowInt());
            }
        }
        // Each day takes one fifth of the screen width, so five fit on screen and the rest are
        // reached by scrolling. A 1080 px wide screen gives 216 px per day.
        int itemWidth = getResources().getDisplayMetrics().widthPixels / 5;
        for (int i = 0; i < dailyList.size(); i++) {
            SelfWeatherDailyModel.SelfDaily daily = dailyList.get(i);
            WeatherDailyHolder holder = new WeatherDailyHolder(getContext());
            holder.setMaxTemp(maxTemp);
            holder.setMinTemp(minTemp);
            // A null day still gets a holder and a listener, which keeps holder positions equal to
            // list indices.
            holder.setWeatherDayModel(daily);
            if (daily != null && daily.mAirDailyModel != null) {
                holder.setAirModel(daily.mAirDailyModel);
            }
            holder.setOnClickListener(new DailyClickListener(this, holder, i, dailyList));
            dayBox.addView(holder, new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            holders.add(holder);
        }
    }

    public interface OnDayClickListener {
        void onDayClick(WeatherDailyHolder dailyHolder, int position, SelfWeatherDailyModel.SelfDaily daily);
    }
}
