/*
 * Shows a minute-by-minute precipitation screen for one city, together with current temperature,
 * wind, humidity, pressure and air quality. parseIntent builds a PickCityInfo from the launch
 * intent, either from loose location strings for a rain push or from the parcelable written by
 * start. It then sets the title, and requestWeather either fails at once when offline or asks
 * WeatherDataManager.syncRainData. The manager answers through three listener callbacks; each
 * stores its model and calls refreshIfCityChanged, which fills any null model from the manager's
 * getters and renders through refreshContent. The status code pageStatus (1 to 6) is shared by all
 * of these: setPageStatus switches the overlay views and ends pull-to-refresh, and refreshContent
 * moves status 1 or 4 to its final state.
 */
package com.ss.android.weather.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.newmedia.activity.SwipeBackBaseActivity;
import com.ss.android.weather.WeatherDataManager;
import com.ss.android.weather.api.model.air.SelfAirNowModel;
import com.ss.android.weather.api.model.weather.SelfWeatherMinutelyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherNowModel;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.b.CityUtils;
import com.ss.android.weather.view.RainDetailView;
import com.ss.android.weather.view.RefreshableView;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 明细
 */
public class RainDetailActivity extends SwipeBackBaseActivity implements WeatherDataManager.RainDataListener {

    /**
     * Handed to each PatchProxy.isSupport and accessDispatch pair in this class; when isSupport
     * returns true the call is dispatched through PatchProxy and the method's own body below is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Intent extra holding the PickCityInfo parcelable; start writes it, and parseIntent reads it
     * for every entry source except "rain_push".
     */
    public static String cityExtraKey = "key_city_name";
    /**
     * Intent extra naming the entry source. "rain_push" switches parseIntent to loose location
     * extras, "weather_notification" triggers the notification-click event, and any non-empty
     * value turns on reportLoadState.
     */
    public static String enterExtraKey = "rain_enter";

    private TextView detailTitleView;
    private RainDetailView detailView;
    private TextView currentTempView;
    private TextView windView;
    private TextView humidityView;
    private TextView aqiView;
    private TextView pressureView;
    /**
     * Pull-to-refresh container; its isRefreshing flag makes requestWeather pick status 4 or 5
     * instead of 1 or 2.
     */
    private RefreshableView refreshableView;
    private ScrollView scrollView;
    /**
     * The mask, loading and error overlays below are shown and hidden only by setPageStatus; the
     * scroll view is hidden while status is 1 or 2.
     */
    private View maskView;
    private View loadingView;
    private View errorView;

    private View titleBar;
    protected TextView backButton;
    protected
    TextView titleView;
    protected
    ImageView locationIcon;

    // 1 加载中, 2 加载失败, 3 已显示, 4 下拉刷新中, 5 刷新失败, 6 刷新成功
    private int pageStatus = 3;
    /**
     * May be null when the intent lacks the extra, and may be replaced by
     * CityUtils.getBestLocation in updateCityTitle; isSameCity compares callbacks against its
     * formatted name.
     */
    PickCityInfo cityInfo;
    /**
     * The three models are set by the listener callbacks and filled from WeatherDataManager in
     * refreshIfCityChanged. Nothing here resets them before a new request, so a retry or refresh
     * keeps the earlier values until a callback replaces them.
     */
    private SelfWeatherMinutelyModel minutelyModel;
    private SelfWeatherNowModel nowModel;
    private SelfAirNowModel airModel;
    private String enterSource;//降雨页入口

    private boolean pending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 29506, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 29506, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The listener is registered before parseIntent starts syncRainData, so that callbacks
        // for this request reach this activity. It is removed again in onDestroy.
        WeatherDataManager.getInstance(this).addRainDataListener(this);
        // Views must be bound before the listeners are attached, and both before parseIntent,
        // which uses titleView and refreshableView; reportNotificationClick comes last because
        // parseIntent sets enterSource.
        bindViews();
        bindListeners();
        parseIntent();
        reportNotificationClick();

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29507, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29507, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        WeatherDataManager.getInstance(this).removeRainDataListener(this);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29508, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29508, new Class[0], Void.TYPE);
            return;
        }
        // When this screen is the task root, for example when it was started in a new task from a
        // notification, the app's launch intent is started after finish so that leaving this
        // screen opens the app. The intent is fetched before finish is called.
        if (!isFinishing()) {
            Intent mainActIntent = null;
            if (this.isTaskRoot()) {
                mainActIntent = IntentUtils.getLaunchIntent(this, getPackageName());
            }
            finish();
            if (mainActIntent != null) {
                startActivity(mainActIntent);
            }
        }
    }

    /**
     * Also called by retry and pull-to-refresh, so it rereads the same launch intent each time and
     * starts a new request.
     */
    public void parseIntent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29509, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29509, new Class[0], Void.TYPE);
            return;
        }
        // Resetting to 3 first makes the setPageStatus call in requestWeather (1 or 2, or 4 or 5
        // on pull-to-refresh) differ from the current status, so the overlay views are always
        // switched. This matters on retry (from 2) and on pull-to-refresh.
        pageStatus = 3;
        Intent intent = getIntent();
        enterSource = intent.getStringExtra(enterExtraKey);
        // The push path parses latitude and longitude from strings. A null or malformed value is
        // swallowed, leaving 0.0; if latitude parses but longitude fails, the parsed latitude is
        // kept and longitude stays 0.0.
        if ("rain_push".equals(enterSource)) {
            String district = intent.getStringExtra("district");
            String city = intent.getStringExtra("city");
            String province = intent.getStringExtra("province");
            String latitudeStr = intent.getStringExtra("latitude");
            String longitudeStr = intent.getStringExtra("longitude");
            double latitude = 0.0;
            double longitude = 0.0;
            try {
                latitude = Double.parseDouble(latitudeStr);
                longitude = Double.parseDouble(longitudeStr);
            } catch (Throwable ignored) {

            }
            cityInfo = new PickCityInfo(district, city, province, longitude, latitude, 0);
        } else {
            // Yields null when the extra is absent; updateCityTitle then returns early, but
            // requestWeather still runs with a null city.
            cityInfo = intent.getParcelableExtra(cityExtraKey);
        }
        updateCityTitle();
        requestWeather();
    }

    /**
     * Sets the page status before syncing, so that refreshContent later finds 1 or 4 and can
     * resolve it. When the network is down no request is made and the page goes straight to 2
     * (full error overlay) or 5 (refresh-failed toast).
     */
    private void requestWeather() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29513, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29513, new Class[0], Void.TYPE);
            return;
        }
        // 没网的情况，刷新的时候，提示显示
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.no_net_toast);
            setPageStatus(refreshableView.isRefreshing() ? 5 : 2);
        } else {
            setPageStatus(refreshableView.isRefreshing() ? 4 : 1);
            WeatherDataManager.getInstance(this).syncRainData(cityInfo);
        }
    }



    /**
     * Runs after each callback that passes refreshIfCityChanged and draws whatever models are
     * present. Each show method leaves its view unchanged when its field is missing, so earlier
     * text stays visible.
     */
    private void refreshContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29514, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29514, new Class[0], Void.TYPE);
            return;
        }
        if (minutelyModel != null) {
            showWeatherText(minutelyModel);
            showPrecipitation(minutelyModel);
        }
        if (nowModel != null){
            showCurrentTemp(nowModel);
            showWind(nowModel);
            showHumidity(nowModel);
            showPressure(nowModel);
        }
        if (airModel != null) {
            showAqi(airModel);
        }
        // Only 1 and 4 are resolved here. For example, if a call comes in with status 1 while
        // airModel is still null, status becomes 2; a later call with all three models then leaves
        // 2 unchanged, because neither branch matches.
        if (pageStatus == 4) {
            if (minutelyModel == null || airModel == null || nowModel == null) {
                setPageStatus(5);
            } else {
                setPageStatus(6);
            }
        } else if (pageStatus == 1) {
            if (minutelyModel == null || airModel == null || nowModel == null) {
                setPageStatus(2);
            } else {
                setPageStatus(3);
            }
        }
        // Runs on every call, after the status above has been resolved, so reportLoadState sees 5
        // or 6 for a finished refresh.
        if (!TextUtils.isEmpty(enterSource)) {
            reportLoadState(minutelyModel, nowModel, airModel);
        }

    }


    /**
     * Leaves the previous headline in place when the text is missing or empty.
     */
    private void showWeatherText(@NotNull final SelfWeatherMinutelyModel minutelyModel) {
        if (PatchProxy.isSupport(new Object[]{minutelyModel}, this, changeQuickRedirect, false, 29515, new Class[]{SelfWeatherMinutelyModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{minutelyModel}, this, changeQuickRedirect, false, 29515, new Class[]{SelfWeatherMinutelyModel.class}, Void.TYPE);
            return;
        }
        if (minutelyModel.data != null && minutelyModel.data.weather != null
                && !TextUtils.isEmpty(minutelyModel.data.weather.text)) {
            detailTitleView.setText(minutelyModel.data.weather.text);
        }
    }


    /**
     * RainDetailView receives the whole minutely model and draws the precipitation from it.
     */
    private void showPrecipitation(@NotNull final SelfWeatherMinutelyModel minutelyModel) {
        if (PatchProxy.isSupport(new Object[]{minutelyModel}, this, changeQuickRedirect, false, 29516, new Class[]{SelfWeatherMinutelyModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{minutelyModel}, this, changeQuickRedirect, false, 29516, new Class[]{SelfWeatherMinutelyModel.class}, Void.TYPE);
            return;
        }
        if (minutelyModel.data != null && minutelyModel.data.weather != null) {
            detailView.setPrecipitation(minutelyModel);
        }
    }


    private void showCurrentTemp(@NotNull final SelfWeatherNowModel nowModel) {
        if (PatchProxy.isSupport(new Object[]{nowModel}, this, changeQuickRedirect, false, 29517, new Class[]{SelfWeatherNowModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{nowModel}, this, changeQuickRedirect, false, 29517, new Class[]{SelfWeatherNowModel.class}, Void.TYPE);
            return;
        }
        if (nowModel.data != null && nowModel.data.now != null
                && !TextUtils.isEmpty(nowModel.data.now.temperature)) {
            // Requires a non-empty temperature string; it is inserted into the
            // rain_current_temp_format string as-is.
            currentTempView.setText(getString(R.string.rain_current_temp_format, nowModel.data.now.temperature));
        }
    }


    private void showWind(@NotNull final SelfWeatherNowModel nowModel) {
        if (PatchProxy.isSupport(new Object[]{nowModel}, this, changeQuickRedirect, false, 29518, new Class[]{SelfWeatherNowModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{nowModel}, this, changeQuickRedirect, false, 29518, new Class[]{SelfWeatherNowModel.class}, Void.TYPE);
            return;
        }
        // Wind is shown only when both the direction and the scale are non-empty.
        if (nowModel.data != null && nowModel.data.now != null && !TextUtils.isEmpty(nowModel.data.now.wind_direction) && !TextUtils.isEmpty(nowModel.data.now.wind_scale)) {
            windView.setText(getString(R.string.rain_wind_format, nowModel.data.now.wind_direction, nowModel.data.now.wind_scale));
        }

    }


    private void showHumidity(@NotNull final SelfWeatherNowModel nowModel) {
        if (PatchProxy.isSupport(new Object[]{nowModel}, this, changeQuickRedirect, false, 29519, new Class[]{SelfWeatherNowModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{nowModel}, this, changeQuickRedirect, false, 29519, new Class[]{SelfWeatherNowModel.class}, Void.TYPE);
            return;
        }
        if (nowModel.data != null && nowModel.data.now != null) {
            // The (int) cast drops any fractional part, so a humidity of 67.8 is shown as 67.
            humidityView.setText(getString(R.string.rain_humidity_format, (int) nowModel.data.now.getHumidity()));
        }
    }


    private void showAqi(@NotNull final SelfAirNowModel airNowModel) {
        if (PatchProxy.isSupport(new Object[]{airNowModel}, this, changeQuickRedirect, false, 29520, new Class[]{SelfAirNowModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{airNowModel}, this, changeQuickRedirect, false, 29520, new Class[]{SelfAirNowModel.class}, Void.TYPE);
            return;
        }
        if (airNowModel.data != null && airNowModel.data.air != null
                && !TextUtils.isEmpty(airNowModel.data.air.aqi)
                && !TextUtils.isEmpty(airNowModel.data.air.quality)) {
            // Both aqi and quality must be non-empty, or the view keeps its old text.
            aqiView.setText(getString(R.string.rain_aqi_format, airNowModel.data.air.aqi, airNowModel.data.air.quality));
        }
    }

    private void showPressure(@NotNull final SelfWeatherNowModel nowModel) {
        if (PatchProxy.isSupport(new Object[]{nowModel}, this, changeQuickRedirect, false, 29521, new Class[]{SelfWeatherNowModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{nowModel}, this, changeQuickRedirect, false, 29521, new Class[]{SelfWeatherNowModel.class}, Void.TYPE);
            return;
        }
        if (nowModel.data != null && nowModel.data.now != null) {
            // Only data and now are checked; getPressure's result goes into the format string
            // unchecked.
            pressureView.setText(getString(R.string.rain_pressure_format, nowModel.data.now.getPressure()));
        }
    }

    @Override
    public ImmersiveStatusBar.StatusBarConfig getImmersedStatusBarConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29523, new Class[0], ImmersiveStatusBar.StatusBarConfig.class)) {
            return (ImmersiveStatusBar.StatusBarConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29523, new Class[0], ImmersiveStatusBar.StatusBarConfig.class);
        }
        ImmersiveStatusBar.StatusBarConfig config = new ImmersiveStatusBar.StatusBarConfig();
        // bindViews pairs with this config by setting the title bar's top margin to
        // getStatusBarHeight, leaving room at the top of the screen.
        config.setStatusBarVisible(false);
        return config;
    }

    @Override
    public int getLayout() {
        return R.layout.rain_detail_activity_layout;
    }

    /**
     * Entry point for other screens; enter becomes enterSource and decides the analytics events
     * sent from here.
     */
    public static void start(Context context, PickCityInfo cityInfo, String enter) {
        if (PatchProxy.isSupport(new Object[]{context, cityInfo, enter}, null, changeQuickRedirect, true, 29522, new Class[]{Context.class, PickCityInfo.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, cityInfo, enter}, null, changeQuickRedirect, true, 29522, new Class[]{Context.class, PickCityInfo.class, String.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(context, RainDetailActivity.class);
        intent.putExtra(cityExtraKey, cityInfo);
        intent.putExtra(enterExtraKey, enter);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // such as a service or the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29510, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29510, new Class[0], Void.TYPE);
            return;
        }
        titleBar = findViewById(R.id.title_bar);
        backButton = findViewById(R.id.back);
        locationIcon = findViewById(R.id.location_icon);
        titleView = findViewById(R.id.title);
        detailTitleView = findViewById(R.id.rain_detail_title);
        detailView = findViewById(R.id.rain_detail_view);
        currentTempView = findViewById(R.id.current_temp);
        windView = findViewById(R.id.rain_wind_title);
        humidityView = findViewById(R.id.rain_humidity_title);
        aqiView = findViewById(R.id.rain_aqi_title);
        pressureView = findViewById(R.id.rain_pressure_title);
        // A tap on this button calls finish directly, so the launch-intent step in onBackPressed
        // is not taken on this path.
        backButton.setOnClickListener(new RainBackClickListener());
        // The cast requires the title bar's parent to give it MarginLayoutParams; otherwise a
        // ClassCastException is thrown here.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
        lp.topMargin = getImmersedStatusBarHelper().getStatusBarHeight();
        titleBar.requestLayout();

        refreshableView = findViewById(R.id.refreshable_view);
        scrollView = findViewById(R.id.scroll_view);
        maskView = findViewById(R.id.full_mask);
        loadingView = findViewById(R.id.full_loading);
        errorView = findViewById(R.id.full_error);
    }

    private void bindListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29511, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29511, new Class[0], Void.TYPE);
            return;
        }
        // Taps on the loading overlay are ignored while loading (status 1); in any other status a
        // tap hides the overlays by setting status 3.
        loadingView.setOnClickListener(new RainEmptyClickListener());
        errorView.setOnClickListener(new RainRetryClickListener());
        refreshableView.setRefreshListener(new RainRefreshListener());
    }

    /**
     * Picks the title from cityName, falling back to parentName. A location entry with both names
     * empty is first replaced by CityUtils.getBestLocation; because this runs before
     * requestWeather, the request uses the replacement city. The location icon is only ever shown
     * here, never hidden.
     */
    private void updateCityTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29512, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29512, new Class[0], Void.TYPE);
            return;
        }
        if (cityInfo == null) return;
        if (TextUtils.isEmpty(cityInfo.cityName) && TextUtils.isEmpty(cityInfo.parentName)
                && cityInfo.isLocation > 0) {
            // 定位城市第一条
            cityInfo = CityUtils.getBestLocation();
        }
        if (cityInfo == null) return;
        if (!(TextUtils.isEmpty(cityInfo.cityName) && TextUtils.isEmpty(cityInfo.parentName))) {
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


    /**
     * Sends one "rain_detail" event per render: 1 means the part passed its model check and 0
     * means it did not or was absent. now_weather_state is 0 if either the now model or the air
     * model fails.
     */
    private void reportLoadState(SelfWeatherMinutelyModel minutelyModel, SelfWeatherNowModel nowModel,
                                 SelfAirNowModel airNowModel) {
        if (PatchProxy.isSupport(new Object[]{minutelyModel, nowModel, airNowModel}, this, changeQuickRedirect, false, 29524, new Class[]{SelfWeatherMinutelyModel.class, SelfWeatherNowModel.class, SelfAirNowModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{minutelyModel, nowModel, airNowModel}, this, changeQuickRedirect, false, 29524, new Class[]{SelfWeatherMinutelyModel.class, SelfWeatherNowModel.class, SelfAirNowModel.class}, Void.TYPE);
            return;
        }
        try {
            boolean rainDescriptionError = (minutelyModel == null || !minutelyModel.isDescriptionCorrect());
            boolean rainDetailError = (minutelyModel == null || !minutelyModel.isPrecipitationCorrect());
            boolean nowWeatherError = (nowModel == null || !nowModel.isRainDetailDataCorrect() || airNowModel == null || !airNowModel.isDataCorrect());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("rain_description_state", rainDescriptionError ? 0 : 1);
            jsonObject.put("rain_state", rainDetailError ? 0 : 1);
            jsonObject.put("now_weather_state", nowWeatherError ? 0 : 1);
            jsonObject.put("rain_enter", enterSource);
            // Statuses 5 and 6 are results of pull-to-refresh, reported as type 2; statuses 1 to 4
            // are reported as type 1.
            if (pageStatus == 6 ||
                    pageStatus == 5) {
                jsonObject.put("rain_refresh_type", 2);
            } else {
                jsonObject.put("rain_refresh_type", 1);
            }
            EventLogger.logEvent("rain_detail", jsonObject);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onMinutelyLoaded(PickCityInfo pickCityInfo, SelfWeatherMinutelyModel minutelyModel) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo, minutelyModel}, this, changeQuickRedirect, false, 29525, new Class[]{PickCityInfo.class, SelfWeatherMinutelyModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo, minutelyModel}, this, changeQuickRedirect, false, 29525, new Class[]{PickCityInfo.class, SelfWeatherMinutelyModel.class}, Void.TYPE);
            return;
        }
        // The model is stored first, and refreshIfCityChanged then decides whether the screen is
        // redrawn.
        this.minutelyModel = minutelyModel;
        refreshIfCityChanged(pickCityInfo);
    }

    @Override
    public void onNowLoaded(PickCityInfo pickCityInfo, SelfWeatherNowModel nowModel) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo, nowModel}, this, changeQuickRedirect, false, 29526, new Class[]{PickCityInfo.class, SelfWeatherNowModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo, nowModel}, this, changeQuickRedirect, false, 29526, new Class[]{PickCityInfo.class, SelfWeatherNowModel.class}, Void.TYPE);
            return;
        }
        this.nowModel = nowModel;
        refreshIfCityChanged(pickCityInfo);
    }

    @Override
    public void onAirNowLoaded(PickCityInfo pickCityInfo, SelfAirNowModel model) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo, model}, this, changeQuickRedirect, false, 29527, new Class[]{PickCityInfo.class, SelfAirNowModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo, model}, this, changeQuickRedirect, false, 29527, new Class[]{PickCityInfo.class, SelfAirNowModel.class}, Void.TYPE);
            return;
        }
        this.airModel = model;
        refreshIfCityChanged(pickCityInfo);
    }




    /**
     * 如果是当前城市数据变更，则刷新界面显示
     */
    private void refreshIfCityChanged(PickCityInfo pickCityInfo) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, changeQuickRedirect, false, 29528, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, changeQuickRedirect, false, 29528, new Class[]{PickCityInfo.class}, Void.TYPE);
            return;
        }
        // Rendering waits while the manager reports this city's weather as pending, and callbacks
        // for another city are not rendered.
        if (!isSameCity(pickCityInfo) || WeatherDataManager.getInstance(this).isWeatherPending(pickCityInfo))
            return;
        // A rain sync already out when this screen opened (the main screen's) stands in for the
        // screen's own; its answers that came before the screen listened are in the manager.
        String cityName = CityUtils.formatCityName(cityInfo);
        if (minutelyModel == null) minutelyModel = WeatherDataManager.getInstance(this).getMinutelyModel(cityName);
        if (nowModel == null) nowModel = WeatherDataManager.getInstance(this).getNowModel(cityName);
        if (airModel == null) airModel = WeatherDataManager.getInstance(this).getAirNowModel(cityName);
        refreshContent();
    }



    private boolean isSameCity(PickCityInfo pickCityInfo) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, changeQuickRedirect, false, 29529, new Class[]{PickCityInfo.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, changeQuickRedirect, false, 29529, new Class[]{PickCityInfo.class}, Boolean.TYPE);
        }
        // Cities match by their formatted names, so two PickCityInfo objects with the same
        // formatted name count as the same city.
        return CityUtils.formatCityName(cityInfo).equals(CityUtils.formatCityName(pickCityInfo));
    }



    /**
     * Status meanings are listed on pageStatus. The overlays switch only when the status changes,
     * but stopping the refresh and storing the new status happen on every call. For example, going
     * from 4 to 6 shows the content, shows the success toast and stops the refresh spinner.
     */
    void setPageStatus(int status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, false, 29530, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, changeQuickRedirect, false, 29530, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (pageStatus != status) {
            // Statuses 3, 4, 5 and 6 all show the content with no overlay; only 5 and 6 add a
            // toast, and only when the status changes.
            if (1 == status) {
                maskView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
            } else if (2 == status) {
                maskView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            } else if (4 == status) {
                // 一些正确的状态显示
                maskView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            } else if (5 == status) {

                maskView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                ToastUtils.showToast(this, R.string.top_refresh_fail);
            } else if (3 == status) {// 遮罩消失，页面显示

                maskView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            } else if (6 == status) {

                maskView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                ToastUtils.showToast(this, R.string.top_refresh_success);
            }
        }
        Logger.debug("RainDetailActivity", "status=" + status + ",isRefreshing=" + refreshableView.isRefreshing());
        // Status 5 stops the refresh even when isRefreshing is false, as happens on the offline
        // path in requestWeather.
        if (refreshableView.isRefreshing() || status == 5) {
            refreshableView.stopRefreshing();
        }
        // Stored last, so the comparison above is made against the previous status.
        pageStatus = status;
    }

    private void reportNotificationClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29531, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29531, new Class[0], Void.TYPE);
            return;
        }
        // Sends the event only for the notification entry source, once per onCreate.
        if (!TextUtils.isEmpty(enterSource) && "weather_notification".equals(enterSource)) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("click_position", "weather");
                EventLogger.logEvent("click_weather_notification", obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class RainRetryClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Retry works only from the full error state; parseIntent resets the status to 3 and
            // issues a new request.
            if (pageStatus == 2) {
                parseIntent();
            }
        }
    }

    private class RainEmptyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (pageStatus != 1) {// 消失
                setPageStatus(3);
            }
        }
    }

    private class RainRefreshListener implements RefreshableView.RefreshListener {

        @Override
        public void onPull() {

        }

        @Override
        public void onRelease() {

        }

        @Override
        public void onRefresh() {
            // isRefreshing is true here, so requestWeather chooses status 4, or 5 when offline,
            // and the full-screen overlays stay hidden.
            parseIntent();
        }
    }

    private class RainBackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
