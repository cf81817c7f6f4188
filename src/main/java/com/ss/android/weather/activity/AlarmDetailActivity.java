/*
 * Shows the weather alarms for one city, passed in as a PickCityInfo extra. onCreate registers the
 * activity as a WeatherDataManager alarm listener, binds the views, resolves the city (falling
 * back to the best location fix for an unnamed location city) and starts loadAlarms. loadAlarms
 * either shows the error overlay at once or shows loading and asks WeatherDataManager to sync. The
 * result returns through onAlarmLoaded, which picks one of four page states in setPageStatus and
 * fills the list with showAlarms. The listener is removed in onDestroy.
 */
package com.ss.android.weather.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.newmedia.activity.SwipeBackBaseActivity;
import com.ss.android.weather.WeatherDataManager;
import com.ss.android.weather.api.model.alarm.SelfWeatherAlarmModel;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.b.CityUtils;
import com.ss.android.weather.view.AlarmItemView;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class AlarmDetailActivity extends SwipeBackBaseActivity implements WeatherDataManager.AlarmListener {
    /**
     * Every method first checks this hook through PatchProxy.isSupport; when that returns true,
     * the method passes its arguments to PatchProxy.accessDispatch, returns that result and skips
     * its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Despite the key's wording, the value stored under it is the whole Parcelable PickCityInfo,
     * written by start and read back in loadCityInfo.
     */
    public static String EXTRA_CITY_NAME = "key_city_name";
    // 页面控件
    private View titleBar;
    private TextView backButton;
    private ImageView locationIcon;
    private TextView titleView;
    private ScrollView alarmScrollView;
    private LinearLayout alarmContent;

    /**
     * Overlay views switched only by setPageStatus: in states 1, 2 and 4 the mask shows with
     * exactly one of loading, error or no-alarm, and the scroll view is hidden.
     */
    private View fullMask;
    private View fullLoading;
    private View fullError;
    private View fullNoAlarm;

    // 页面“蒙层”状态
    private int pageStatus = 3; // 当前状态

    /**
     * May be null when the extra is missing. It may be replaced by CityUtils.getBestLocation() and
     * is passed unchanged to syncAlarmData.
     */
    private PickCityInfo cityInfo; // 对应的城市

    public static void start(Context context, PickCityInfo city) {
        if (PatchProxy.isSupport(new Object[] { context, city }, null, patchRedirect, true, 29493,
                new Class[]{ Context.class, PickCityInfo.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { context, city }, null, patchRedirect, true, 29493,
                    new Class[]{ Context.class, PickCityInfo.class }, Void.TYPE);
        } else {
            Intent intent = new Intent(context, AlarmDetailActivity.class);
            intent.putExtra(EXTRA_CITY_NAME, city);
            context.startActivity(intent);
        }
    }

    @Override
    public ImmersiveStatusBar.StatusBarConfig getImmersedStatusBarConfig() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29494,
                new Class[0], ImmersiveStatusBar.StatusBarConfig.class)) {
            return (ImmersiveStatusBar.StatusBarConfig) PatchProxy.accessDispatch(
                    new Object[0], this, patchRedirect, false, 29494,
                    new Class[0], ImmersiveStatusBar.StatusBarConfig.class);
        } else {
            // The status bar is hidden here; initViews then pushes the title bar down by the
            // status bar height so it is not drawn under it.
            ImmersiveStatusBar.StatusBarConfig config = new ImmersiveStatusBar.StatusBarConfig();
            config.setStatusBarVisible(false);
            return config;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.alarm_detail_activity_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[] { savedInstanceState }, this, patchRedirect, false, 29495,
                new Class[]{ Bundle.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { savedInstanceState }, this, patchRedirect, false, 29495,
                    new Class[]{ Bundle.class }, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);

            // The listener is registered before initData so that the sync started by loadAlarms
            // can deliver its result to onAlarmLoaded.
            WeatherDataManager.getInstance(this).addAlarmListener(this);

            // initViews must run first, because loadCityInfo writes titleView and locationIcon,
            // and loadAlarms calls setPageStatus, which touches the overlay views.
            initViews();
            initData();
        }
    }

    /**
     * 初始化页面控件
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29496,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29496,
                    new Class[0], Void.TYPE);
        } else {
            // title bar
            titleBar = findViewById(R.id.title_bar);
            backButton = findViewById(R.id.back);
            locationIcon = findViewById(R.id.location_icon);
            titleView = findViewById(R.id.title);

            // title bar
            ((ViewGroup.MarginLayoutParams) titleBar.getLayoutParams()).topMargin = getImmersedStatusBarHelper().getStatusBarHeight();
            // The topMargin was changed in place on the existing layout params, so a layout pass
            // is requested to apply it.
            titleBar.requestLayout();

            // 返回按钮
            backButton.setOnClickListener(new AlarmBackClickListener(this));

            // 灾害预警详情内容
            alarmScrollView = findViewById(R.id.alarm_scroll_view);
            alarmContent = findViewById(R.id.alarm_content);

            // 页面蒙层
            fullMask = findViewById(R.id.full_mask);
            fullLoading = findViewById(R.id.full_loading);
            fullError = findViewById(R.id.full_error);
            fullNoAlarm = findViewById(R.id.full_no_alarm);

            // 重试事件
            fullError.setOnClickListener(new AlarmRefreshClickListener(this));
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29497,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29497,
                    new Class[0], Void.TYPE);
        } else {
            // The city must be resolved before loadAlarms, which sends cityInfo to the sync
            // request.
            loadCityInfo();
            loadAlarms();
        }
    }

    /**
     * 初始化城市信息
     */
    private void loadCityInfo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29498,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29498,
                    new Class[0], Void.TYPE);
        } else {
            cityInfo = getIntent().getParcelableExtra(EXTRA_CITY_NAME);
            // A location entry with both names empty has no fix yet, so the best location is taken
            // instead; if that is null or still has no name, the title and icon are left as the
            // layout defines them.
            if (cityInfo != null) {
                // 定位城市，尝试取一次定位信息
                if (TextUtils.isEmpty(cityInfo.cityName)
                        && TextUtils.isEmpty(cityInfo.parentName)
                        && cityInfo.isLocation > 0) {
                    // 定位信息没有准备好
                    cityInfo = CityUtils.getBestLocation();
                }

                // 目前仍然没取到，那么就放弃定位
                if (cityInfo != null
                        && (!TextUtils.isEmpty(cityInfo.cityName) || !TextUtils.isEmpty(cityInfo.parentName))) {
                    // The title prefers cityName and falls back to parentName; for example,
                    // cityName "" and parentName "A" gives the title "A".
                    if (!TextUtils.isEmpty(cityInfo.cityName)) {
                        titleView.setText(cityInfo.cityName);
                    } else {
                        titleView.setText(cityInfo.parentName);
                    }

                    if (cityInfo.isLocation > 0) {
                        ViewUtils.setViewVisibility(locationIcon, View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 加载灾害预警详情的数据 
     */
    final void loadAlarms() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29499,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29499,
                    new Class[0], Void.TYPE);
        } else {
            // When offline, no request is made and the error overlay is shown directly. Otherwise
            // the loading overlay stays up until onAlarmLoaded replaces it.
            if (!NetworkUtils2.isNetworkAvailable(this)) {
                ToastUtils.showToast(this, R.string.no_net_toast);
                setPageStatus(2);
            } else {
                setPageStatus(1);
                WeatherDataManager.getInstance(this).syncAlarmData(cityInfo);
            }
        }
    }

    private void showAlarms(List<SelfWeatherAlarmModel.SelfWeatherAlarmContent> alarms) {
        if (PatchProxy.isSupport(new Object[]{ alarms }, this, patchRedirect, false, 29500,
                new Class[]{ List.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ alarms }, this, patchRedirect, false, 29500,
                    new Class[]{ List.class }, Void.TYPE);
        } else {
            // Earlier items are cleared first so that reloading never stacks a second copy of the
            // list.
            alarmContent.removeAllViews();

            // Items are added in the order set by AlarmPubdateComparator, so the sort must happen
            // before the loop.
            Collections.sort(alarms, new AlarmPubdateComparator(this));
            if (!CollectionUtils.isEmpty(alarms)) {
                for (SelfWeatherAlarmModel.SelfWeatherAlarmContent alarm : alarms) {
                    AlarmItemView alarmItem = new AlarmItemView(this);
                    alarmItem.setWeatherAlarmModel(alarm);
                    alarmContent.addView(alarmItem);
                }
            }
        }
    }

    private void setPageStatus(int status) {
        if (PatchProxy.isSupport(new Object[]{ status }, this, patchRedirect, false, 29501,
                new Class[]{ int.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ status }, this, patchRedirect, false, 29501,
                    new Class[]{ int.class }, Void.TYPE);
        } else {
            // Views and the show event change only when the state differs from pageStatus. The log
            // line and the field update run on every call. Codes: 1 loading, 2 error, 3 has
            // alarms, 4 no alarms; any other value changes no views but is still stored.
            if (pageStatus != status) {
                if (1 == status) {
                    // 加载中
                    fullMask.setVisibility(View.VISIBLE);
                    fullLoading.setVisibility(View.VISIBLE);
                    fullError.setVisibility(View.GONE);
                    fullNoAlarm.setVisibility(View.GONE);
                    alarmScrollView.setVisibility(View.GONE);
                } else if (2 == status) {
                    // 加载失败
                    fullMask.setVisibility(View.VISIBLE);
                    fullLoading.setVisibility(View.GONE);
                    fullError.setVisibility(View.VISIBLE);
                    fullNoAlarm.setVisibility(View.GONE);
                    alarmScrollView.setVisibility(View.GONE);

                    // An exception from event logging is swallowed so that it cannot interrupt the
                    // overlay switch that has already happened.
                    try {
                        EventLogger.onEvent("warning_error_show", (JSONObject) null);
                    } catch (Exception e) {
                    }
                } else if (3 == status) {
                    // 有预警
                    fullMask.setVisibility(View.GONE);
                    fullLoading.setVisibility(View.GONE);
                    fullError.setVisibility(View.GONE);
                    fullNoAlarm.setVisibility(View.GONE);
                    alarmScrollView.setVisibility(View.VISIBLE);

                    try {
                        EventLogger.onEvent("warning_page_show", (JSONObject) null);
                    } catch (Exception e) {
                    }
                } else if (4 == status) {
                    // 无预警
                    fullMask.setVisibility(View.VISIBLE);
                    fullLoading.setVisibility(View.GONE);
                    fullError.setVisibility(View.GONE);
                    fullNoAlarm.setVisibility(View.VISIBLE);
                    alarmScrollView.setVisibility(View.GONE);

                    try {
                        EventLogger.onEvent("warning_none_show", (JSONObject) null);
                    } catch (Exception e) {
                    }
                }
            }

            Logger.debug("AlarmDetailActivity", "status=" + status);
            pageStatus = status;
        }
    }

    @Override
    public void onAlarmLoaded(PickCityInfo info, SelfWeatherAlarmModel model) {
        if (PatchProxy.isSupport(new Object[] { info, model }, this, patchRedirect, false, 29502,
            new Class[]{ PickCityInfo.class, SelfWeatherAlarmModel.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { info, model }, this, patchRedirect, false, 29502,
            new Class[]{ PickCityInfo.class, SelfWeatherAlarmModel.class }, Void.TYPE);
        } else if (model == null) {
            // A null model counts as a failed load and shows the retry overlay.
            setPageStatus(2);
        } else if (!CollectionUtils.isEmpty(model.getAlarm())) {
            // The list is made visible with state 3 and then filled, so the scroll view shows the
            // freshly built items.
            setPageStatus(3);
            showAlarms(model.getAlarm());
        } else {
            // A model whose alarm list is null or empty shows the no-alarm overlay. The info
            // argument is not read in any branch.
            setPageStatus(4);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29503, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29503, new Class[0],
                    Void.TYPE);
        } else {
            super.onDestroy();

            // Unregistering stops WeatherDataManager from calling back into the destroyed
            // activity.
            WeatherDataManager.getInstance(this).removeAlarmListener(this);
        }
    }
}
