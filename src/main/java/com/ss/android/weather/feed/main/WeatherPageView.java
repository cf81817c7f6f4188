/*
 * Builds one city's weather page: it inflates one of two layouts depending on the new-background
 * config flag, wires click listeners to the page's views, and fills them from models cached in
 * WeatherDataManager under the formatted city name. bindPage stores the city, runs the see-more
 * check, every refresh step and the banner binding in order. refreshAll and refreshLoadingState
 * instead switch between the content, a lazily inflated error view and a lazily inflated loading
 * view. Shared state lives in the bound city field, the last daily model, the
 * CalendarScrollContext singleton and the banner view's tag.
 */
package com.ss.android.weather.feed.main;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.image.AsyncImageView;
import com.ss.android.weather.WeatherDataManager;
import com.ss.android.weather.api.WeatherApiImpl;
import com.ss.android.weather.api.model.air.SelfAirNowModel;
import com.ss.android.weather.api.model.alarm.SelfWeatherAlarmModel;
import com.ss.android.weather.api.model.weather.SelfWeatherDailyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherHourlyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherMinutelyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherNowModel;
import com.ss.android.weather.api.model.weather.WeatherDailyModel;
import com.ss.android.weather.api.model.weather.WeatherHourlyModel;
import com.ss.android.weather.banner.BannerDetailModel;
import com.ss.android.weather.banner.BannerManager;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.b.CityUtils;
import com.ss.android.weather.view.AlarmIconResolver;
import com.ss.android.weather.view.ObservableScrollView;
import com.ss.android.weather.view.Weather24HourView;
import com.ss.android.weather.view.WeatherBgGroup;
import com.ss.android.weather.view.WeatherBgGroup2;
import com.ss.android.weather.view.WeatherView;

import java.util.List;

import org.json.JSONObject;

public class WeatherPageView extends RelativeLayout {


    /**
     * 今日、明日天气预报的容器
     */
    public View todayTomorrowWeatherBox ;

    /**
     * 今日天气
     */
    public View todayWeatherBox;
    /**
     * 今日天气图标
     */
    public ImageView todayWeatherIcon;

    /**
     * 今日最低/最高温度
     */
    public TextView todayWeatherTempRangeTxt;


    /**
     * 明日天气
     */
    public View tomorrowWeatherBox;



    /**
     * 明日天气图标
     */
    public ImageView tomorrowWeatherIcon;

    /**
     * 明日最低/最高温度
     */
    public TextView tomorrowWeatherTempRangeTxt;


    /**
     * Package-private so classes in this package can read it; it stays null until setCallBack is
     * called.
     */
    WeatherCardCallback callBack;



    /**
     * Fraction of the screen width allowed for the short-rain text. On a 1080 px screen, 1080 *
     * 0.45555556 is about 492.00000 and is cast to 492 px.
     */
    private final float shortRainMaxWidthRatio = 0.45555556f;


    private LayoutInflater layoutInflater;

    private Resources resources;

    public View topCurrentWeatherBox;


    /**
     * 当前温度
     */
    public TextView currentWeatherTempTxt;

    /**
     * 当前天气文字描述
     */
    public TextView currentWeatherChineseTxt;

    /**
     * 当前温度下方的区域，包括了空气质量和降水
     */
    public View currentAirQualityAndRainArea;


    /**
     * 空气质量区域
     */
    public View currentAirQualityArea;


    /**
     * 当前空气质量 数字 + 文字描述
     */
    public TextView currentAirQualityTxt;

    /**
     * 今日天气描述
     */
    private TextView todayWeatherDetail;


    /**
     * 明日天气描述
     */
    private TextView tomorrowWeatherDetail;

    /**
     * Container shown or hidden together with the other content blocks by
     * setWeatherContentVisible.
     */
    private View rainBox;




    /**
     * 短时降水入口
     */
    private View shortRainEntrance;





    /**
     * Resolved from the same id as shortRainEntrance, so both fields point at one view.
     */
    private View shortRainTextEntrance;

    /**
     * 降水 具体文字描述
     */
    private TextView shortRainText;


    /**
     * 天气预警
     */
    private NoticeView alertEntrance;

    /**
     * Kept as a field so the same WarningAlarmClickListener instance stays attached to the alert
     * view.
     */
    private NoticeView.OnNoticeClickListener noticeClickListener;




    /**
     * Holds a WeatherBgGroup or a WeatherBgGroup2, depending on which layout was inflated; the
     * background methods check its runtime type before casting.
     */
    public ViewGroup weatherBgBox;


    public View day15WeatherLabelBox;

    /**
     * 24小时最高温度
     */
    public TextView hour24MaxTempTxt;

    /**
     * 24小时最低温度
     */
    public TextView hour24MinTempTxt;


    /**
     * 查看更多 / 加载状态文字
     */
    public TextView seeMoreWeatherTxt;

    public View hour24WeatherLabelBox;


    public View weatherMoreDataBox;


    public View weatherBigBox;


    /**
     * 点击查看更多按钮
     */
    public View clickSeeMoreBox;


    private View moreBoxLine;


    /**
     * 15天天气
     */
    public WeatherView day15WeatherView;



    /**
     * 24小时天气预报
     */
    public Weather24HourView weather24HourView;


    /**
     * 24小时天气预报的横向 scrollview
     */
    public ObservableScrollView weather24HourScrollView;

    public View hour24Box;




    public View day15WeatherBox;



    /**
     * 天气 banner 的容器
     */
    private View weatherBannerView;


    /**
     * banner 的点击区域
     */
    private View weatherBannerItem;

    /**
     * weather banner 图片
     */
    private AsyncImageView weatherBannerIcon;
    /**
     * weather banner 文字
     */
    private TextView weatherBannerTxt;

    public PickCityInfo pickCityInfo;

    /**
     * Last daily model used by refresh15Days, whether it came from the cache or from the converted
     * mock model.
     */
    SelfWeatherDailyModel weatherDailyModel;

    /**
     * Both views come from ViewStubs and stay null until inflateLoadingView or inflateErrorView
     * runs.
     */
    private LinearLayout weatherLoadingView;
    private LinearLayout weatherErrorView;




    /**
     * Set to true only by playWeatherBgIfAllowed when the animation actually starts; the other
     * background methods set it to false.
     */
    public boolean weatherBgAnimating;



    /**
     * Only a Context constructor exists, so the page is built in code rather than from XML, and
     * all child lookups happen in initView.
     */
    public WeatherPageView(Context context) {
        super(context);
        initView(context);
    }


    /**
     * Must run before any refresh, because every refresh method writes into the views resolved
     * here.
     */
    private void initView(Context context) {
        layoutInflater = LayoutInflater.from(context);

        resources = context.getResources();
        // The same config flag is read again in refreshWeatherNow, so the background type set
        // there matches the layout inflated here.
        boolean useStyle2 = AppData.getInstance().getAppConfig().isShowNewBg();
        if(useStyle2){
            View.inflate(context, R.layout.weather_item_view2, this);
        }else {
            View.inflate(context, R.layout.weather_item_view, this);
        }
        weatherBgBox = findViewById(R.id.weather_bg_box);
        topCurrentWeatherBox = findViewById(R.id.top_current_weather_box);
        //当前温度
        currentWeatherTempTxt = findViewById(R.id.current_weather_temp_txt);
        currentWeatherChineseTxt = findViewById(R.id.current_weather_chinese_txt);
        //当前温度下面的空气质量和降水合并区域
        currentAirQualityAndRainArea = findViewById(R.id.current_air_quality_and_rain_area);
        //当前空气质量区域
        currentAirQualityArea = findViewById(R.id.current_air_quality_area);
        //当前空气质量
        currentAirQualityTxt = findViewById(R.id.current_air_quality_txt);

        // Uses the short_rain_text_entrance id, the same id as shortRainTextEntrance below, so the
        // click listener set later lands on that shared view.
        shortRainEntrance = findViewById(R.id.short_rain_text_entrance);


        // 今明天气
        todayWeatherIcon =  findViewById(R.id.today_weather_ic_img);
        todayWeatherTempRangeTxt =  findViewById(R.id.today_weather_temp_rang_txt);
        tomorrowWeatherIcon =  findViewById(R.id.tomorrow_weather_ic_img);
        tomorrowWeatherTempRangeTxt =  findViewById(R.id.tomorrow_weather_temp_rang_txt);



        todayWeatherDetail =  findViewById(R.id.today_weather_detail);
        tomorrowWeatherDetail =  findViewById(R.id.tomorrow_weather_detail);

        rainBox = findViewById(R.id.rain_box);

        // Assigned here although the field is declared further down the class; every later use of
        // rainEntrance depends on this lookup.
        rainEntrance = findViewById(R.id.rain_entrance);

        rainEntrance.setOnClickListener(new RainDetailClickListener(this));

        alertEntrance = findViewById(R.id.alert_entrance);

        // Stored in a field before it is passed to the notice view.
        noticeClickListener = new WarningAlarmClickListener(this);
        alertEntrance.setOnNoticeClickListener(noticeClickListener);

        hour24MaxTempTxt = findViewById(R.id.hour_24_max_temp_txt);
        hour24MinTempTxt =  findViewById(R.id.hour_24_min_temp_txt);



        //see more weather
        seeMoreWeatherTxt = (TextView) findViewById(R.id.see_more_weather_txt);


        day15WeatherLabelBox = findViewById(R.id.day_15_weather_label_box);

        weatherMoreDataBox = findViewById(R.id.weater_more_data_box);
        // Each label box gets its own touch listener that holds a reference to this page.
        day15WeatherLabelBox.setOnTouchListener(new HeaderTouchBlocker(this));


        hour24WeatherLabelBox = findViewById(R.id.hour_24_weather_label_box);
        hour24WeatherLabelBox.setOnTouchListener(new FooterTouchBlocker(this));

        weatherBigBox = findViewById(R.id.weather_big_box);

        clickSeeMoreBox = findViewById(R.id.click_see_more_box);

        moreBoxLine = findViewById(R.id.more_box_line);


        day15WeatherBox = findViewById(R.id.day_15_weather_box);

        // Measures the box before layout with an AT_MOST screen-width bound. A height spec of 0 is
        // the UNSPECIFIED mode with size 0, so only the width is constrained.
        weatherBigBox.measure(View.MeasureSpec.makeMeasureSpec(ViewUtils.getScreenWidth(getContext()), View.MeasureSpec.AT_MOST), 0);

        // Looks up the same id as day15WeatherBox, so both fields refer to one view, typed here as
        // WeatherView.
        day15WeatherView = findViewById(R.id.day_15_weather_box);

        weather24HourView = findViewById(R.id.weather_24_hour_view);

        hour24Box = findViewById(R.id.hour_24_box);

        weather24HourScrollView = findViewById(R.id.weather_24_hour_view_scroll_view);

        // Gives the 24-hour chart a reference to the horizontal scroll view that wraps it.
        weather24HourView.setHorizontalScrollView(weather24HourScrollView);


        //添加点击事件 今明天气
        todayTomorrowWeatherBox =findViewById( R.id.today_tomorrow_weather_box);
        todayWeatherBox =findViewById(R.id.today_weather_box);
        tomorrowWeatherBox =findViewById(R.id.tomorrow_weather_box);


        // One listener instance is shared by the icon, the temperature range and the surrounding
        // box, so a tap on any of them does the same thing.
        TodayForecastClickListener todayForecastClickListener1 = new TodayForecastClickListener(this);
        todayWeatherIcon.setOnClickListener(todayForecastClickListener1);
        todayWeatherTempRangeTxt.setOnClickListener(todayForecastClickListener1);
        todayWeatherBox.setOnClickListener(todayForecastClickListener1);


        TomorrowForecastClickListener tomorrowForecastClickListener1 = new TomorrowForecastClickListener(this);
        tomorrowWeatherIcon.setOnClickListener(tomorrowForecastClickListener1);
        tomorrowWeatherTempRangeTxt.setOnClickListener(tomorrowForecastClickListener1);
        tomorrowWeatherBox.setOnClickListener(tomorrowForecastClickListener1);


        TemperatureClickListener temperatureClickListener1 = new TemperatureClickListener(this);
        currentWeatherChineseTxt.setOnClickListener(temperatureClickListener1);
        currentWeatherTempTxt.setOnClickListener(temperatureClickListener1);


        PollutionIndexClickListener pollutionIndexClickListener1 =new PollutionIndexClickListener(this);
        currentAirQualityArea.setOnClickListener(pollutionIndexClickListener1);

        ShortRainClickListener shortRainClickListener =new ShortRainClickListener(this);
        shortRainEntrance.setOnClickListener(shortRainClickListener);

        // Despite its local name, this is a DayClickListener that handles item clicks in the
        // 15-day list.
        DayClickListener tomorrowForecastClickListener =new DayClickListener(this);
        day15WeatherView.setOnWeatherItemClickListener(tomorrowForecastClickListener);




        shortRainTextEntrance = findViewById(R.id.short_rain_text_entrance);
        shortRainText =  findViewById(R.id.short_rain_text);
        //降水文字最大宽度为屏幕宽度的 0.45555556
        shortRainText.setMaxWidth((int)(ViewUtils.getScreenWidth(getContext())* shortRainMaxWidthRatio));

        // Reads the shared scroll state. In mode 2 the more-data box starts at the stored
        // translation; in any other mode the see-more box starts fully transparent.
        if(CalendarScrollContext.getInstance().getMode()== 2){
            weatherMoreDataBox.setTranslationY(CalendarScrollContext.getInstance().getMoreDataTranslationY());
        }else {
            clickSeeMoreBox.setAlpha(0);
        }

    }


    /**
     * Leaves the previous text untouched when the cached now-model, its data or its now entry is
     * missing.
     */
    public void refreshWeatherNow(PickCityInfo pickCityInfo) {
        String key = CityUtils.formatCityName(pickCityInfo);
        SelfWeatherNowModel weatherNowModel = WeatherDataManager.getInstance(getContext()).getNowModel(key);
        if (weatherNowModel == null || weatherNowModel.data == null || weatherNowModel.data.now == null) {
            return;
        } else {
            Logger.d("WeatherItemView", "refreshWeatherNow: weatherNowModel = " + weatherNowModel);
            // Appends a degree sign, so a temperature of 23 shows as "23°".
            currentWeatherTempTxt.setText(weatherNowModel.data.now.temperature + "\u00B0");
            currentWeatherChineseTxt.setText(weatherNowModel.data.now.text);

            // Only the background class that matches the inflated layout is updated. The older
            // group is also invalidated so it redraws.
            if (AppData.getInstance().getAppConfig().isShowNewBg()){
                if (weatherBgBox != null && weatherBgBox instanceof WeatherBgGroup2) {
                    ((WeatherBgGroup2)weatherBgBox).setWeatherNow(weatherNowModel.data.now);
                }
            }else {
                if (weatherBgBox != null && weatherBgBox instanceof WeatherBgGroup) {
                    ((WeatherBgGroup)weatherBgBox).setWeatherNow(weatherNowModel.data.now);
                    weatherBgBox.invalidate();
                }
            }

        }

    }

    /**
     * Shows the AQI and the quality text separated by a space. When the model, its data or its air
     * entry is missing, the field keeps its old value.
     */
    public void refreshAirNow(PickCityInfo pickCityInfo) {

        String key = CityUtils.formatCityName(pickCityInfo);
        SelfAirNowModel airNowModel = WeatherDataManager.getInstance(getContext()).getAirNowModel(key);
        if (airNowModel == null || airNowModel.data == null || airNowModel.data.air == null) {
            return;
        } else {
            Logger.d("WeatherItemView", "refreshAirNow: airNowModel = " + airNowModel);
            currentAirQualityTxt.setText(airNowModel.data.air.aqi + " " + airNowModel.data.air.quality);
        }


    }

    /**
     * Uses the cached daily model when both its raw list and its filtered list are non-empty;
     * otherwise it converts the mock daily model from WeatherDataManager.
     */
    public void refresh15Days(PickCityInfo pickCityInfo) {
        Logger.d("WeatherItemView", "refresh15Days pickCityInfo=" + pickCityInfo);


        String key = CityUtils.formatCityName(pickCityInfo);

        SelfWeatherDailyModel weatherDailyModel1 = WeatherDataManager.getInstance(getContext()).getDailyModel(key);
        if (weatherDailyModel1 == null || weatherDailyModel1.data == null || CollectionUtils.isEmpty(weatherDailyModel1.data.dailyList)||CollectionUtils.isEmpty(weatherDailyModel1.data.filterFirstIfNecessary())) {
            WeatherDailyModel weatherDailyModel2 = WeatherDataManager.getInstance(getContext()).getMockDailyModel();
            weatherDailyModel1 = WeatherApiImpl.getInstance().convertDaily(weatherDailyModel2);
            // The field is overwritten with the converted mock before that model is checked, so it
            // can be left null or empty when the method returns early.
            weatherDailyModel = weatherDailyModel1;

            if (weatherDailyModel1 == null || weatherDailyModel1.data == null || CollectionUtils.isEmpty(weatherDailyModel1.data.dailyList)||CollectionUtils.isEmpty(weatherDailyModel1.data.filterFirstIfNecessary())) {
                return;
            }

        }
        Logger.d("WeatherItemView", "refresh15Days pickCityInfo=" + pickCityInfo + " weatherDailyModel size=" + weatherDailyModel1.data.dailyList.size() + " data=" + weatherDailyModel1);
        weatherDailyModel = weatherDailyModel1;
        // The list passed to the 15-day view is the filtered list, not the raw dailyList.
        List<SelfWeatherDailyModel.SelfDaily> dailyList = weatherDailyModel1.data.filterFirstIfNecessary();
        day15WeatherView.setList(dailyList);

    }

    private View rainEntrance;
    private String alertSchemeUrl = "sslocal://webview?url=http%3A%2F%2Fweather.example%2Fweather_alarm%2F%3Falert_id%3Dcaiyun_11010841600000_20180716091600%26from_push%3D0&hide_bar=1&hide_status_bar=1&back_button_color=white";



    /**
     * Unlike refresh15Days, there is no mock fallback here. With no cached daily data the method
     * returns and the today/tomorrow views keep what they showed before.
     */
    public void refreshTodayAndTomorrow(PickCityInfo pickCityInfo) {
        Logger.d("WeatherItemView", "refreshTodayAndTomorrow pickCityInfo=" + pickCityInfo);
        String key = CityUtils.formatCityName(pickCityInfo);

        SelfWeatherDailyModel weatherDailyModel1 = WeatherDataManager.getInstance(getContext()).getDailyModel(key);
        if (weatherDailyModel1 == null || weatherDailyModel1.data == null || CollectionUtils.isEmpty(weatherDailyModel1.data.dailyList)) {
            return;
        }
        SelfWeatherDailyModel.SelfDaily today = weatherDailyModel1.getTodayDaily();
        SelfWeatherDailyModel.SelfDaily tomorrow = weatherDailyModel1.getTommowDaily();
        Logger.d("WeatherItemView", "refreshTodayAndTomorrow: today = " + today + " tomorrow = " + tomorrow);
        if (today != null) {
            // Fills the min/max string resource with the low and high values converted to strings.
            todayWeatherTempRangeTxt.setText(resources.getString(R.string.min_max_temperature_place, "" + today.low, "" + today.high));

            //天气图标
            todayWeatherIcon.setImageDrawable(AlarmIconResolver.getWeatherIcon(getContext(), today.code_day));

            //天气描述
            todayWeatherDetail.setText(today.text_day);
        } else {
            // If the model has no entry for today, the text fields show "N/A" and the default
            // icon.
            todayWeatherTempRangeTxt.setText("N/A");
            todayWeatherIcon.setImageDrawable(AlarmIconResolver.getDefaultWeatherIcon(getContext()));
            todayWeatherDetail.setText("N/A");
        }

        if (tomorrow != null) {
            tomorrowWeatherTempRangeTxt.setText(resources.getString(R.string.min_max_temperature_place, "" + tomorrow.low, "" + tomorrow.high));
            //天气图标
            tomorrowWeatherIcon.setImageDrawable(AlarmIconResolver.getWeatherIcon(getContext(), tomorrow.code_day));
            //天气描述
            tomorrowWeatherDetail.setText(tomorrow.text_day);
        }else {
            tomorrowWeatherTempRangeTxt.setText("N/A");
            tomorrowWeatherIcon.setImageDrawable(AlarmIconResolver.getDefaultWeatherIcon(getContext()));
            tomorrowWeatherDetail.setText("N/A");
        }



    }

    /**
     * The local airNowModel actually holds the hourly model. When the cache has no hourly list,
     * the converted mock hourly model is used instead.
     */
    public void refreshWeatherHourly(PickCityInfo pickCityInfo) {
        Logger.d("WeatherItemView", "refreshWeatherHourly pickCityInfo=" + pickCityInfo);
        String key = CityUtils.formatCityName(pickCityInfo);
        SelfWeatherHourlyModel airNowModel = WeatherDataManager.getInstance(getContext()).getHourlyModel(key);
        if (airNowModel == null || airNowModel.data == null || CollectionUtils.isEmpty(airNowModel.data.hourlyList)) {
            WeatherHourlyModel weatherHourlyModel = WeatherDataManager.getInstance(getContext()).getMockHourlyModel();
            airNowModel = WeatherApiImpl.getInstance().convertHourly(weatherHourlyModel);
        }

        // Checked a second time because the mock conversion can also produce no usable list.
        if (airNowModel == null || airNowModel.data == null || CollectionUtils.isEmpty(airNowModel.data.hourlyList)) {
            return;
        }
        Logger.d("WeatherItemView", "refreshWeatherHourly data=" + airNowModel);
        weather24HourView.setWeatherHourlyModel(airNowModel);
        // A space is appended to the max and min values before they are shown.
        hour24MaxTempTxt.setText(airNowModel.getMaxTemp() + " ");
        hour24MinTempTxt.setText(airNowModel.getMinTemp() + " ");

    }

    /**
     * 绑定城市并刷新全部天气数据
     *
     * @param pickCityInfo
     */
    public void bindPage(PickCityInfo pickCityInfo) {
        // Order matters: the see-more check runs first so its box and flag are set before the
        // content is filled in.
        Logger.d("WeatherItemView", "bindPage pickCityInfo=" + pickCityInfo);
        this.pickCityInfo = pickCityInfo;
        checkWeatherDataEmpty(this.pickCityInfo);
        refreshWeatherNow(this.pickCityInfo);
        refreshAirNow(this.pickCityInfo);
        refresh15Days(this.pickCityInfo);
        refreshTodayAndTomorrow(this.pickCityInfo);
        refreshWeatherHourly(this.pickCityInfo);
        refreshWeatherMinutely(this.pickCityInfo);
        refreshWeatherAlarm(this.pickCityInfo);
        // Content is made visible and the error and loading views are hidden only when the manager
        // reports displayable weather. Otherwise the visibility left by earlier calls stays as it
        // is.
        if(WeatherDataManager.getInstance(getContext()).hasDisplayableWeather(this.pickCityInfo)){
            setWeatherContentVisible(true);
            ViewUtils.setViewVisibility(weatherErrorView, View.GONE);
            ViewUtils.setViewVisibility(weatherLoadingView, View.GONE);
        }
        // Passes true, so bindBanner skips the same-banner check and always runs the daily limit
        // check and records the showing.
        bindBanner(BannerManager.getInstance().getFirstBanner(this.pickCityInfo), true);
    }


    public void refreshWeatherMinutely(PickCityInfo pickCityInfo) {
        // Continues only when short rain is enabled and the city is null or has isLocation == 1;
        // any other city hides both rain entrances.
        if (!AppData.getInstance().getAppSettings().isWeatherShortRainEnable() || !(pickCityInfo == null || pickCityInfo.isLocation == 1)) {
            shortRainTextEntrance.setVisibility(GONE);
            rainEntrance.setVisibility(GONE);
            return;
        }
        String key = CityUtils.formatCityName(pickCityInfo);
        SelfWeatherMinutelyModel selfWeatherMinutelyModel = WeatherDataManager.getInstance(getContext()).getMinutelyModel(key);
        Logger.d("WeatherItemView", "refreshWeatherMinutely selfWeatherMinutelyModel=" + selfWeatherMinutelyModel);
        if (selfWeatherMinutelyModel == null) {
            rainEntrance.setVisibility(GONE);
            shortRainTextEntrance.setVisibility(GONE);
            return;
        }

        //显示降水小入口
        boolean ishasRain = selfWeatherMinutelyModel.hasRain();

        // The small rain entrance appears only when the minutely model reports rain. The text
        // entrance below is shown in both cases, either with the rain description or with the
        // no-rain-in-2-hours string.
        rainEntrance.setVisibility(ishasRain ? VISIBLE : GONE);
        String rainDescription ;
        if(ishasRain){
            Bundle params = new Bundle();
            params.putString("shortrain_button_position", "homepage_button");
            EventLogger.logEvent("shortrain_button_show", params);
            rainDescription = selfWeatherMinutelyModel.getRainDescription();
        }else {
            rainDescription = getResources().getString(R.string.no_rain_in_2_hours);
        }
        shortRainTextEntrance.setVisibility(VISIBLE);


        shortRainText .setText(rainDescription);
        // A text-entrance show event is logged each time this point is reached. A button show
        // event is logged above only when it is raining.
        Bundle params = new Bundle();
        params.putString("shortrain_button_position", "homepage_text");
        EventLogger.logEvent("shortrain_button_show", params);
    }


    public void refreshWeatherAlarm(PickCityInfo pickCityInfo) {
        Logger.d("WeatherItemView", "refreshWeatherAlarm pickCityInfo=" + pickCityInfo);
        // When alerts are disabled, the notice view is hidden and its flipping is stopped.
        if (!AppData.getInstance().getAppSettings().isWeatherAlertEnable()) {

            //隐藏告警
            alertEntrance.setVisibility(View.GONE);
            alertEntrance.stopFlipping();
            return;
        }
        String key = CityUtils.formatCityName(pickCityInfo);
        SelfWeatherAlarmModel selfWeatherAlarmModel = WeatherDataManager.getInstance(getContext()).getAlarmModel(key);

        Logger.d("WeatherItemView", "refreshWeatherAlarm selfWeatherAlarmModel=" + selfWeatherAlarmModel);
        if (selfWeatherAlarmModel == null || !selfWeatherAlarmModel.hasAlarm()) {
            //隐藏告警
            alertEntrance.setVisibility(View.GONE);
            alertEntrance.stopFlipping();
        } else {
            //显示告警数据
            alertEntrance.setVisibility(View.VISIBLE);
            alertEntrance.setData(selfWeatherAlarmModel.getAlarm());
            // Flipping starts only when setData produced more than one child, so a single alarm
            // stays still.
            if (alertEntrance.getChildCount() > 1) {
                alertEntrance.startFlipping();
            } else {
                alertEntrance.stopFlipping();
            }
            //上报预警按钮展示事件
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("warning_num", selfWeatherAlarmModel.getAlarm().size());
                EventLogger.logJsonEvent("warning_button_show",jsonObject );
            }catch (Exception e){

            }
        }

    }

    /**
     * 检查天气数据，更新"查看更多"区域；数据未就绪时返回 true
     */
    public boolean checkWeatherDataEmpty(PickCityInfo pickCityInfo) {
        // Returns true in both branches that treat the data as not ready, and false when data is
        // present. The branch depends on the isShowWeatherLoading setting.
        Logger.d("WeatherItemView", "checkWeatherDataEmpty pickCityInfo=" + pickCityInfo);
        boolean hasShownLoadView = false;
        if (AppData.getInstance().getAppSettings().isShowWeatherLoading()) {
            // With the loading setting on and nothing displayable, the see-more box and its line
            // are made invisible and no CalendarScrollContext flag is written.
            if (!WeatherDataManager.getInstance(getContext()).hasDisplayableWeather(pickCityInfo)) {
                clickSeeMoreBox.setVisibility(INVISIBLE);
                moreBoxLine.setVisibility(INVISIBLE);
                hasShownLoadView = true;
            } else {
                seeMoreWeatherTxt.setText(R.string.scroll_sww_more_weather);
                seeMoreWeatherTxt.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.arrow_drawable_padding));
                seeMoreWeatherTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_icon), null);
                clickSeeMoreBox.setOnClickListener(new RetryClickListener(this));
                clickSeeMoreBox.setVisibility(VISIBLE);
                moreBoxLine.setVisibility(VISIBLE);
            }
        } else {
            // Without the loading setting, the decision is based on core weather data, and the
            // result is also written to the shared CalendarScrollContext flag.
            if (!WeatherDataManager.getInstance(getContext()).hasCoreWeatherData(pickCityInfo)) {
                (CalendarScrollContext.getInstance()).setWeatherDataEmpty(true);
                // When the network is up, the box shows the loading text with a
                // PickCityClickListener; offline it shows the error text with a NoOpClickListener.
                // In both cases the arrow drawable is cleared.
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    seeMoreWeatherTxt.setText(R.string.weather_data_is_loading);
                    seeMoreWeatherTxt.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    clickSeeMoreBox.setOnClickListener(new PickCityClickListener(this, pickCityInfo));
                } else {
                    seeMoreWeatherTxt.setText(R.string.weather_date_error);
                    seeMoreWeatherTxt.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    clickSeeMoreBox.setOnClickListener(new NoOpClickListener(this));
                }
                clickSeeMoreBox.setVisibility(VISIBLE);
                moreBoxLine.setVisibility(VISIBLE);
                hasShownLoadView = true;
            } else {
                (CalendarScrollContext.getInstance()).setWeatherDataEmpty(false);
                seeMoreWeatherTxt.setText(R.string.scroll_sww_more_weather);
                seeMoreWeatherTxt.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.arrow_drawable_padding));
                seeMoreWeatherTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_icon), null);
                clickSeeMoreBox.setOnClickListener(new ReloadClickListener(this));
                clickSeeMoreBox.setVisibility(VISIBLE);
                moreBoxLine.setVisibility(VISIBLE);
            }
        }
        return hasShownLoadView;

    }






    /**
     * Stores the callback for this page; it is not passed on to other objects here.
     */
    public void setCallBack(WeatherCardCallback callBack) {
        this.callBack = callBack;
    }

    public PickCityInfo getCity() {
        return pickCityInfo;
    }

    public void setCity(PickCityInfo pickCityInfo) {
        this.pickCityInfo = pickCityInfo;
    }


    /**
     * A ViewStub can be inflated only once, so the null check keeps this call from running twice.
     */
    private void inflateLoadingView() {
        if (weatherLoadingView == null) {
            weatherLoadingView = (LinearLayout) ((ViewStub) findViewById(R.id.weather_loading_view)).inflate();
        }
    }

    /**
     * Also inflated only once; a tap on the error view reloads through ReloadClickListener.
     */
    private void inflateErrorView() {
        if (weatherErrorView == null) {
            weatherErrorView = (LinearLayout) ((ViewStub) findViewById(R.id.weather_error_view)).inflate();
            if (weatherErrorView != null) {
                weatherErrorView.setOnClickListener(new ReloadClickListener(this));
            }
        }
    }

    /**
     * Showing the loading view hides the content and the error view and reports cache weather with
     * 0. Hiding it only hides the loading view.
     */
    private void showLoadingView(boolean show) {
        if (show) {
            setWeatherContentVisible(false);
            inflateLoadingView();
            ViewUtils.setViewVisibility(weatherLoadingView, View.VISIBLE);
            ViewUtils.setViewVisibility(weatherErrorView, View.GONE);
            CityUtils.reportCacheWeather(0);
        } else {
            ViewUtils.setViewVisibility(weatherLoadingView, View.GONE);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden blocks keep their space and the layout does
     * not shift when they come back.
     */
    public void setWeatherContentVisible(boolean visible) {
        ViewUtils.setViewVisibility(currentWeatherTempTxt, visible ? View.VISIBLE : View.INVISIBLE);
        ViewUtils.setViewVisibility(currentWeatherChineseTxt, visible ? View.VISIBLE : View.INVISIBLE);
        ViewUtils.setViewVisibility(currentAirQualityAndRainArea, visible ? View.VISIBLE : View.INVISIBLE);
        ViewUtils.setViewVisibility(todayTomorrowWeatherBox, visible ? View.VISIBLE : View.INVISIBLE);
        ViewUtils.setViewVisibility(rainBox, visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Runs the see-more check first, then either shows the error view or fills the five main
     * sections and clears the error view. The minutely, alarm and banner refreshes are not run
     * here.
     */
    public void refreshAll(PickCityInfo pickCityInfo) {
        checkWeatherDataEmpty(pickCityInfo);
        if (!WeatherDataManager.getInstance(getContext()).hasDisplayableWeather(pickCityInfo)) {
            showErrorView(true);
        } else {
            refreshWeatherNow(pickCityInfo);
            refreshAirNow(pickCityInfo);
            refresh15Days(pickCityInfo);
            refreshTodayAndTomorrow(pickCityInfo);
            refreshWeatherHourly(pickCityInfo);
            showErrorView(false);
        }
    }

    /**
     * The refresh-button report reads isLocation from the bound pickCityInfo field, not from the
     * argument passed to refreshAll.
     */
    private void showErrorView(boolean show) {
        if (show) {
            inflateErrorView();
            ViewUtils.setViewVisibility(weatherErrorView, View.VISIBLE);
            ViewUtils.setViewVisibility(weatherLoadingView, View.GONE);
            setWeatherContentVisible(false);

            CityUtils.reportRefreshButton(pickCityInfo.isLocation, "show");
        } else {
            ViewUtils.setViewVisibility(weatherErrorView, View.GONE);
            ViewUtils.setViewVisibility(weatherLoadingView, View.GONE);
            setWeatherContentVisible(true);
        }
    }

    /**
     * Shows the loading view while nothing displayable is cached for the given city; otherwise
     * only the loading view is hidden.
     */
    public void refreshLoadingState(PickCityInfo pickCityInfo) {
        if (!WeatherDataManager.getInstance(getContext()).hasDisplayableWeather(pickCityInfo)) {
            showLoadingView(true);
        } else {
            showLoadingView(false);
        }
    }

    /**
     * Returns true only for VISIBLE, so after setWeatherContentVisible(false) leaves the text
     * INVISIBLE it returns false.
     */
    public boolean isTemperatureShown() {
        if (currentWeatherTempTxt.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Inflates the banner stub on first use and resolves its click area, icon and text from the
     * inflated view.
     */
    private void inflateBannerView() {
        if (weatherBannerView == null) {
            weatherBannerView = ((ViewStub) findViewById(R.id.weather_banner_view)).inflate();
            if (weatherBannerView != null) {
                weatherBannerItem = weatherBannerView.findViewById(R.id.weather_banner_item);
                weatherBannerIcon = weatherBannerView.findViewById(R.id.weather_banner_icon);
                weatherBannerTxt = weatherBannerView.findViewById(R.id.weather_banner_txt);
            }
        }
    }

    /**
     * A null banner hides the banner view. isOnScree == false lets an unchanged, already visible
     * banner skip the limit check and the show counter.
     */
    public void bindBanner(BannerDetailModel banner, boolean isOnScree) {
        if(banner!= null) {

            inflateBannerView();
            if (weatherBannerView != null) {
                //与正在显示的 banner 相同时不再检查和记录展示次数
                boolean isEqual = false;
                if(!isOnScree) {
                    // The Integer check guards the cast, because the tag is set only by this
                    // method and is missing before the first banner is bound.
                    if (weatherBannerView.getVisibility() == View.VISIBLE && weatherBannerView.getTag() instanceof Integer) {
                        int oldId = (int) weatherBannerView.getTag();
                        // Example: with isOnScree false and a visible banner whose tag holds the
                        // same id, isEqual becomes true and the daily count is not increased
                        // again.
                        if (banner.id == oldId) {
                            isEqual = true;
                        }
                    }
                }
                if(!isEqual) {
                    // When the daily show limit for this banner id is reached for today, the
                    // banner is hidden and nothing else is bound.
                    if(BannerManager.getInstance().isLimitReached(banner.id, banner.dayShowTimes, BannerManager.getInstance().getTodayDate())){
                        ViewUtils.setViewVisibility(weatherBannerView, View.GONE);
                        return;
                    }
                    BannerManager.getInstance().recordShown(banner.id);
                }
                CityUtils.reportConfigureShow("a");
                // The stored id is what the equality check above reads back on the next call.
                weatherBannerView.setTag(banner.id);
                ViewUtils.setViewVisibility(weatherBannerView, View.VISIBLE);
                // An empty image URL hides the icon, so only the text is shown.
                if(TextUtils.isEmpty(banner.imageUrl)) {
                    ViewUtils.setViewVisibility(weatherBannerIcon, View.GONE);
                } else {
                    ViewUtils.setViewVisibility(weatherBannerIcon, View.VISIBLE);
                    weatherBannerIcon.setImageURI(Uri.parse(banner.imageUrl));
                }
                weatherBannerTxt.setText(banner.showText);
                // Without a landing URL the click listener is cleared, so a tap on the banner does
                // nothing.
                if(!StringUtils.isEmpty(banner.landingUrl)) {
                    weatherBannerItem.setOnClickListener(new OpenUrlClickListener(this, banner));
                } else {
                    weatherBannerItem.setOnClickListener(null);
                }
            }
        } else {
            ViewUtils.setViewVisibility(weatherBannerView, View.GONE);
        }

    }
    /**
     * Only acts when the background is WeatherBgGroup2, which is the new-background layout.
     */
    public void pauseWeatherBg(){
        if (weatherBgBox != null && weatherBgBox instanceof WeatherBgGroup2) {
            ((WeatherBgGroup2)weatherBgBox).pauseAnimation();
            weatherBgAnimating = false;
        }
    }
    /**
     * Like pauseWeatherBg, this does nothing unless the background is WeatherBgGroup2.
     */
    public void resumeWeatherBg(){
        if (weatherBgBox != null && weatherBgBox instanceof WeatherBgGroup2) {
            ((WeatherBgGroup2)weatherBgBox).resumeAnimation();
            weatherBgAnimating = false;
        }
    }


    /**
     * Starts the animation only when the background is a WeatherBgGroup2 that reports the
     * animation as allowed; only then is weatherBgAnimating set to true.
     */
    public void playWeatherBgIfAllowed() {
        if (weatherBgBox != null && weatherBgBox instanceof WeatherBgGroup2 && ((WeatherBgGroup2)weatherBgBox).isAnimationAllowed()) {
            ((WeatherBgGroup2)weatherBgBox).startAnimation();
            weatherBgAnimating = true;
        }
    }

    /**
     * Stops the new-background animation and clears the animating flag; with the older background
     * class it does nothing.
     */
    public void stopWeatherBg() {
        if (weatherBgBox != null && weatherBgBox instanceof WeatherBgGroup2) {
            ((WeatherBgGroup2)weatherBgBox).stopAnimation();
            weatherBgAnimating = false;
        }
    }
}
