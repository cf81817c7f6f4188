/*
 * Shows a swipeable day-by-day forecast for one city, opened through launch with a PickCityInfo
 * and a date string. onCreate runs initData, which reads both extras and loads the city's daily
 * model from WeatherDataManager. It then finds the requested day, builds the pager, tab strip and
 * title, and opens that day. The daily list is shared by the pager adapter, the background and the
 * date lookup, so it must be loaded before any of them. Tab and page listeners call back into
 * selectDay and updateBackground so the background matches the visible day.
 */
package com.ss.android.weather.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.huangli.HuangLiManager;
import com.ss.android.newmedia.activity.SwipeBackBaseActivity;
import com.ss.android.weather.WeatherDataManager;
import com.ss.android.weather.api.model.weather.SelfWeatherDailyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherDailyModel.SelfDaily;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.b.CityUtils;
import com.ss.android.weather.view.AlarmIconResolver;
import com.ss.android.weather.view.DateTabStrip;

import java.util.List;

public class WeatherDetailActivity extends SwipeBackBaseActivity {
    // Set by the Robust hot-patch framework when a patch is loaded
    public static ChangeQuickRedirect changeQuickRedirect;

    private DateTabStrip tabStrip;
    private ViewPager viewPager;
    private View rootView;
    private View titleBar;
    private TextView titleView;
    private ImageView locationIcon;
    private TextView backButton;
    /**
     * Intent extra key under which launch stores the PickCityInfo and initData reads it back.
     */
    public static String cityNameExtraKey = "key_city_name";
    /**
     * Extra key for the date string that is compared against each day's getDate() value.
     */
    public static String dateExtraKey = "key_current_date";
    private PickCityInfo cityInfo;
    private WeatherDetailPagerAdapter pagerAdapter;
    /**
     * Stays null when no daily model exists for the city; the adapter then treats it as no days,
     * and updateBackground falls back to the default picture.
     */
    private List<SelfDaily> dailyList;
    /**
     * Position of the day to open first; it is 0 unless findDateIndex finds the requested date.
     */
    private int dateIndex = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 29535,
                new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 29535,
                    new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
        // HuangLiManager loads its JSON with this activity before the views are built.
        HuangLiManager.getInstance().loadJson(this);
        initData();
    }

    public void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29536, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29536, new Class[0], void.class);
            return;
        }
        Intent intent = getIntent();
        cityInfo = intent.getParcelableExtra(cityNameExtraKey);
        // Loaded before findDateIndex, which searches this list; with no list, the index falls
        // back to 0.
        loadDailyList();
        String dateString = intent.getStringExtra(dateExtraKey);
        dateIndex = findDateIndex(dateString);
        // initViews must run before bindTitle, because bindTitle writes into titleView, which is
        // found there.
        initViews();
        bindTitle();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29537, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29537, new Class[0], void.class);
            return;
        }
        rootView = findViewById(R.id.weather_detail_root_view);
        titleBar = findViewById(R.id.title_bar);
        backButton = findViewById(R.id.back);
        locationIcon = findViewById(R.id.location_icon);
        titleView = findViewById(R.id.title);
        backButton.setOnClickListener(new WeatherBackClickListener(this));
        viewPager = findViewById(R.id.detail_view_pager);
        pagerAdapter = new WeatherDetailPagerAdapter(this, viewPager);
        // Days are handed to the adapter before it is attached, so the pager's first layout
        // already has the full count.
        pagerAdapter.setDays(dailyList);
        viewPager.setAdapter(pagerAdapter);
        // The tab strip is wired after setAdapter, so setViewPager gets a pager that already has
        // its adapter.
        initTabStrip();
        ((ViewGroup.MarginLayoutParams) titleBar.getLayoutParams()).topMargin =
                getImmersedStatusBarHelper().getStatusBarHeight();
        titleBar.requestLayout();
        // Opens the requested day last, once the adapter and listeners are in place, and sets its
        // background.
        selectDay(dateIndex);
    }

    private void bindTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29538, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29538, new Class[0], void.class);
            return;
        }
        // With a null cityInfo, the title keeps whatever the layout gave it.
        if (cityInfo != null) {
            // A location entry with neither name falls back to CityUtils.getBestLocation(), which
            // may return null and is checked again below.
            if (TextUtils.isEmpty(cityInfo.cityName) && TextUtils.isEmpty(cityInfo.parentName) && cityInfo.isLocation > 0) {
                cityInfo = CityUtils.getBestLocation();
            }
            if (cityInfo != null && (!TextUtils.isEmpty(cityInfo.cityName) || !TextUtils.isEmpty(cityInfo.parentName))) {
                // cityName takes priority over parentName; for example, an empty cityName and a
                // parentName of "P" show "P".
                if (!TextUtils.isEmpty(cityInfo.cityName)) {
                    titleView.setText(cityInfo.cityName);
                } else {
                    titleView.setText(cityInfo.parentName);
                }
                // The location icon is only ever made visible here and never hidden, so
                // non-location cities keep the layout's visibility.
                if (cityInfo.isLocation > 0) {
                    com.bytedance.common.utility.UIUtils.setViewVisibility(locationIcon, View.VISIBLE);
                }
            }
        }
    }

    private void initTabStrip() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29539, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29539, new Class[0], void.class);
            return;
        }
        tabStrip = findViewById(R.id.date_tab_strip);
        tabStrip.setStyle(DateTabStrip.Style.Light);
        tabStrip.setShowBottomLine(false);
        // The text size is set to 12 and then to 14 two lines down, so 14 is the size that takes
        // effect.
        tabStrip.setTabTextSize(12.0F);
        tabStrip.setTabSelectBgColor(getResources().getColor(R.color.tab_select_bg_color));
        tabStrip.setTabTextSize(14.0F);
        tabStrip.setIsScaleSelectedTabText(true);
        // Tab taps go to WeatherTabListener and page changes go to WeatherPageChangeListener,
        // which redraws the background.
        tabStrip.setOnTabClickListener(new WeatherTabListener(this));
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new WeatherPageChangeListener(this));
    }

    private void loadDailyList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29540, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29540, new Class[0], void.class);
            return;
        }
        // The WeatherDataManager lookup key is the city name as formatted by CityUtils.
        String key = CityUtils.formatCityName(cityInfo);
        SelfWeatherDailyModel model = WeatherDataManager.getInstance(this)
                .getDailyModel(key);
        if (model != null && model.data != null) {
            // filterFirstIfNecessary decides which days the list holds; the activity only keeps
            // its result.
            dailyList = model.data.filterFirstIfNecessary();
        }
    }

    void updateBackground(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 29541,
                new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 29541,
                    new Class[]{int.class}, void.class);
            return;
        }
        // Default background, kept when the position is out of range, the list is null or the day
        // entry is null; for example, position 3 with three days keeps it.
        Drawable drawable = getResources().getDrawable(R.drawable.pic_duoyun_bg);
        if (dailyList != null && dailyList.size() > position && position >= 0) {
            SelfDaily daily = dailyList.get(position);
            if (daily != null) {
                drawable = AlarmIconResolver.getWeatherBackground(this, daily);
            }
        }
        // Every call replaces the whole root background.
        rootView.setBackgroundDrawable(drawable);
    }

    /**
     * Called at start-up and on tab reselect. It jumps without animation and still updates the
     * background when the pager is null.
     */
    final void selectDay(int dayIndex) {
        if (PatchProxy.isSupport(new Object[]{new Integer(dayIndex)}, this, changeQuickRedirect, false, 29542,
                new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(dayIndex)}, this, changeQuickRedirect, false, 29542,
                    new Class[]{int.class}, void.class);
            return;
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(dayIndex, false);
        }
        updateBackground(dayIndex);
    }

    @Override
    public int getLayout() {
        return R.layout.weather_detail_activity_layout;
    }

    public static void launch(Context context, PickCityInfo cityInfo, String dateString) {
        // This method is static, so the patch check passes null as the target and true as the
        // static flag.
        if (PatchProxy.isSupport(new Object[]{context, cityInfo, dateString}, null, changeQuickRedirect, true, 29543,
                new Class[]{Context.class, PickCityInfo.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, cityInfo, dateString}, null, changeQuickRedirect, true, 29543,
                    new Class[]{Context.class, PickCityInfo.class, String.class}, void.class);
            return;
        }
        Intent intent = new Intent(context, WeatherDetailActivity.class);
        intent.putExtra(cityNameExtraKey, cityInfo);
        intent.putExtra(dateExtraKey, dateString);
        // Starting an activity from a non-Activity context, such as an application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public ImmersiveStatusBar.StatusBarConfig getImmersedStatusBarConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29544, new Class[0],
                ImmersiveStatusBar.StatusBarConfig.class)) {
            return (ImmersiveStatusBar.StatusBarConfig) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, 29544, new Class[0], ImmersiveStatusBar.StatusBarConfig.class);
        }
        // The returned config marks the status bar as not visible for this screen.
        ImmersiveStatusBar.StatusBarConfig config = new ImmersiveStatusBar.StatusBarConfig();
        config.setStatusBarVisible(false);
        return config;
    }

    /**
     * Returns the first position whose getDate() equals date, or 0 otherwise; for example, dates
     * [d1, d2, d3] and date d2 give 1. Null entries are skipped, and an empty date or list returns
     * 0 at once.
     */
    private int findDateIndex(String date) {
        // Declared before the patch check, so it also serves as the value for both early returns.
        int dateIndex = 0;
        if (PatchProxy.isSupport(new Object[]{date}, this, changeQuickRedirect, false, 29545,
                new Class[]{String.class}, int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{date}, this, changeQuickRedirect, false, 29545,
                    new Class[]{String.class}, int.class);
        }
        if (TextUtils.isEmpty(date)) {
            return dateIndex;
        }
        if (CollectionUtils.isEmpty(dailyList)) {
            return dateIndex;
        }
        int size = dailyList.size();
        for (int i = 0; i < size; i++) {
            SelfDaily selfDaily = dailyList.get(i);
            if (selfDaily != null) {
                String itemDate = selfDaily.getDate();
                // TextUtils.equals accepts a null on either side.
                if (TextUtils.equals(itemDate, date)) {
                    dateIndex = i;
                    // break keeps the first match when two days share a date.
                    break;
                }
            }
        }
        return dateIndex;
    }
}
