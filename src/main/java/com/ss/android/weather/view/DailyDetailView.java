/*
 * Shows the full detail of one forecast day in a scrolling panel. initView inflates the layout
 * once and caches its views. setWeatherDayModel then runs every bind helper; each fills its
 * section, sometimes hides it, and reports whether its data was present. The date string goes
 * through setDate to a CalendarDate, which fills the lunar and yi/ji lines and is kept in
 * selectedDate. One event is logged per call: success, or a failure that lists a token for each
 * section that failed.
 */
package com.ss.android.weather.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.huangli.CalendarDate;
import com.ss.android.huangli.HuangLiManager;
import com.ss.android.huangli.LunarDate;
import com.ss.android.weather.api.model.weather.SelfWeatherDailyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherDailyModel.SelfDaily;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DailyDetailView extends ScrollView {
    /**
     * When PatchProxy.isSupport accepts this for a method, that call is handed to
     * PatchProxy.accessDispatch and the method's own body is skipped; every method in this class
     * except the constructors starts with that check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //<editor-fold desc="View">
    private TextView chineseWeatherText;
    private ImageView weatherIcon;
    private TextView tempText;
    private View aqiPart;
    private TextView aqiText;
    private TextView aqiImage;
    private View humidityLightPart;
    private TextView humidityText;
    private TextView lightText;
    private View windPart;
    private TextView windText;
    private View sunPart;
    private View sunrisePart;
    private View sunriseTxtView;
    private TextView sunriseText;
    private TextView sunsetText;
    private View huangliPart;
    private TextView dayText;
    private TextView weekText;
    private TextView lunarText;
    private TextView yiText;
    private TextView jiText;
    /**
     * Root of the inflated layout; every other view field is looked up inside it, and it is the
     * single child this ScrollView holds.
     */
    private View rootView;
    //</editor-fold>

    Context context;

    public DailyDetailView(Context context) {
        this(context, null);
    }

    public DailyDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    private void initView(Context con, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{con, attrs}, this, changeQuickRedirect, false, 30523, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{con, attrs}, this, changeQuickRedirect, false, 30523, new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // Stored for the getString calls in the bind helpers and for starting the calendar screen
        // from HuangLiClickListener, so it must be set before any bind runs.
        this.context = con;
        // Inflated without a parent, so the root has no layout params of its own; full width and
        // content height are set on it below, before it is added.
        rootView = View.inflate(context, R.layout.weather_detail_view, null);
        chineseWeatherText = rootView.findViewById(R.id.weather_chinese_txt);
        weatherIcon = rootView.findViewById(R.id.weather_ic_img);
        tempText = rootView.findViewById(R.id.weather_temp_txt);
        aqiPart = rootView.findViewById(R.id.aqi_part);
        aqiText = rootView.findViewById(R.id.aqi_txt);
        aqiImage = rootView.findViewById(R.id.aqi_image);
        humidityLightPart = rootView.findViewById(R.id.humidity_light_part);
        humidityText = rootView.findViewById(R.id.humidity_txt);
        lightText = rootView.findViewById(R.id.light_txt);
        windPart = rootView.findViewById(R.id.wind_part);
        windText = rootView.findViewById(R.id.wind_txt);
        sunPart = rootView.findViewById(R.id.sun_part);
        sunrisePart = rootView.findViewById(R.id.sunrise_part);
        sunriseTxtView = rootView.findViewById(R.id.sunrise_txt);
        sunriseText = rootView.findViewById(R.id.sunrise_txt);
        sunsetText = rootView.findViewById(R.id.sunset_txt);

        huangliPart = rootView.findViewById(R.id.huangli_part);
        dayText = rootView.findViewById(R.id.day_txt);
        weekText = rootView.findViewById(R.id.week_txt);
        lunarText = rootView.findViewById(R.id.lunar_txt);

        yiText = rootView.findViewById(R.id.yi_txt);
        jiText = rootView.findViewById(R.id.ji_txt);

        rootView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // Tapping the calendar block opens the calendar screen for the date last stored in
        // selectedDate.
        huangliPart.setOnClickListener(new HuangLiClickListener(this));

        addView(rootView);
    }

    /**
     * Fills every section from one day's data and logs the outcome. Each helper is called into its
     * own variable before being and-ed with ok, so a failed section never stops later sections
     * from binding; if only wind fails, all other sections still fill and the failure event
     * carries just the wind token.
     */
    public void setWeatherDayModel(SelfWeatherDailyModel.SelfDaily selfDaily) {
        if (PatchProxy.isSupport(new Object[]{selfDaily}, this, changeQuickRedirect, false, 30524, new Class[]{SelfWeatherDailyModel.SelfDaily.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{selfDaily}, this, changeQuickRedirect, false, 30524, new Class[]{SelfWeatherDailyModel.SelfDaily.class}, Void.TYPE);
            return;
        }
        // A null day leaves the views as they were and logs the failure event with all seven
        // section tokens, as if every section had failed.
        if (null == selfDaily) {
            StringBuilder errInfo = new StringBuilder(20);
            errInfo.append("forecast_err").append(" ");
            errInfo.append("forecast_air_err").append(" ");
            errInfo.append("forecast_fengli_err").append(" ");
            errInfo.append("forecast_richuluo_err").append(" ");
            errInfo.append("forecast_shidu_err").append(" ");
            errInfo.append("forecast_ziwaixian_err").append(" ");
            errInfo.append("forecast_huangli_err");
            Bundle bundle = new Bundle();
            bundle.putString("fail_type", errInfo.toString());
            EventLogger.logEvent("forecast_detail_fail", bundle);
            return;
        }

        boolean bindDayWeatherResult = bindDayWeather(selfDaily);
        boolean ok = bindDayWeatherResult;
        boolean bindAirResult = bindAir(selfDaily);
        ok = bindAirResult && ok;
        boolean bindWindResult = bindWind(selfDaily);
        ok = bindWindResult && ok;
        boolean bindSunTimesResult = bindSunTimes(selfDaily);
        ok = bindSunTimesResult && ok;
        boolean bindHumidityResult = bindHumidity(selfDaily);
        ok = bindHumidityResult && ok;
        boolean bindUvResult = bindUvLife(selfDaily);
        ok = bindUvResult && ok;

        // Humidity and UV share one row, and neither helper changes its visibility, so the row
        // shows only when both succeed; one alone still hides it.
        if (bindHumidityResult && bindUvResult) {
            ViewUtils.setViewVisibility(humidityLightPart, View.VISIBLE);
        } else {
            ViewUtils.setViewVisibility(humidityLightPart, View.GONE);
        }

        // The calendar block depends on the date string alone; setDate returns false for an empty
        // or unparsable date.
        boolean bindLunarDate = setDate(selfDaily.getDate());
        ok = bindLunarDate && ok;

        // A success event carries no bundle; a failure lists, in section order, a token followed
        // by a space for each failed part.
        if (ok) {
            EventLogger.logEvent("forecast_detail_success", (Bundle) null);
        } else {
            StringBuilder error = new StringBuilder(20);
            if (!bindDayWeatherResult) {
                error.append("forecast_err");
                error.append(" ");
            }
            if (!bindAirResult) {
                error.append("forecast_air_err");
                error.append(" ");
            }
            if (!bindWindResult) {
                error.append("forecast_fengli_err");
                error.append(" ");
            }
            if (!bindSunTimesResult) {
                error.append("forecast_richuluo_err");
                error.append(" ");
            }
            if (!bindHumidityResult) {
                error.append("forecast_shidu_err");
                error.append(" ");
            }
            if (!bindUvResult) {
                error.append("forecast_ziwaixian_err");
                error.append(" ");
            }
            if (!bindLunarDate) {
                error.append("forecast_huangli_err");
                error.append(" ");
            }
            Bundle bundle = new Bundle();
            bundle.putString("fail_type", error.toString());
            EventLogger.logEvent("forecast_detail_fail", bundle);
        }
    }

    /**
     * Sets the icon from the day code and the low-high range, then builds the weather text. With
     * day text A and night text B it shows A, the separator string, then B; if night equals day it
     * shows A alone; with only a night text it shows the separator followed by that text. Returns
     * true when the built text and the range string are both non-empty.
     */
    private boolean bindDayWeather(SelfDaily selfDaily) {
        if (PatchProxy.isSupport(new Object[]{selfDaily}, this, changeQuickRedirect, false, 30525, new Class[]{SelfDaily.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{selfDaily}, this, changeQuickRedirect, false, 30525, new Class[]{SelfDaily.class}, Boolean.TYPE);
        }
        Drawable icon = AlarmIconResolver.getWeatherIcon(getContext(), selfDaily.code_day);
        weatherIcon.setImageDrawable(icon);

        String tmpRangeString = context.getString(R.string.min_max_temperature, selfDaily.getLowInt() + "", selfDaily.getHighInt() + "");
        tempText.setText(tmpRangeString);

        String weather = "";
        if (!TextUtils.isEmpty(selfDaily.text_day)) {
            weather = selfDaily.text_day;
        }
        if (!TextUtils.isEmpty(selfDaily.text_night) && !selfDaily.text_night.equals(weather)) {
            weather += context.getString(R.string.day_night_temperature) + selfDaily.text_night;
        }
        chineseWeatherText.setText(weather);
        return !TextUtils.isEmpty(weather) && !TextUtils.isEmpty(tmpRangeString);
    }

    /**
     * Both direction and scale are required; otherwise the whole wind section is hidden and false
     * is returned. On success the section is shown again, which matters when the view was hidden
     * for an earlier day.
     */
    private boolean bindWind(SelfDaily selfDaily) {
        if (PatchProxy.isSupport(new Object[]{selfDaily}, this, changeQuickRedirect, false, 30526, new Class[]{SelfDaily.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{selfDaily}, this, changeQuickRedirect, false, 30526, new Class[]{SelfDaily.class}, Boolean.TYPE);
        }
        if (TextUtils.isEmpty(selfDaily.wind_direction) || TextUtils.isEmpty(selfDaily.wind_scale)) {
            ViewUtils.setViewVisibility(windPart, View.GONE);
            return false;
        } else {
            windText.setText(context.getString(R.string.rain_wind_format, selfDaily.wind_direction, selfDaily.wind_scale));
            ViewUtils.setViewVisibility(windPart, View.VISIBLE);
            return true;
        }
    }

    /**
     * Checks the raw humidity string but formats the value from getHumidity, cast to int so any
     * fractional part is dropped. On failure the old text stays, and the shared row is hidden by
     * the caller.
     */
    private boolean bindHumidity(SelfDaily selfDaily) {
        if (PatchProxy.isSupport(new Object[]{selfDaily}, this, changeQuickRedirect, false, 30527, new Class[]{SelfDaily.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{selfDaily}, this, changeQuickRedirect, false, 30527, new Class[]{SelfDaily.class}, Boolean.TYPE);
        }
        if (TextUtils.isEmpty(selfDaily.humidity)) {
            return false;
        } else {
            humidityText.setText(context.getString(R.string.rain_humidity_format, ((int) selfDaily.getHumidity())));
            return true;
        }
    }

    /**
     * Uses only the UV description; a missing model or empty description returns false without
     * touching the label.
     */
    private boolean bindUvLife(SelfDaily selfDaily) {
        if (PatchProxy.isSupport(new Object[]{selfDaily}, this, changeQuickRedirect, false, 30528, new Class[]{SelfDaily.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{selfDaily}, this, changeQuickRedirect, false, 30528, new Class[]{SelfDaily.class}, Boolean.TYPE);
        }
        if (selfDaily.mLifeUvDailyModel == null || TextUtils.isEmpty(selfDaily.mLifeUvDailyModel.desc)) {
            return false;
        } else {
            lightText.setText(selfDaily.mLifeUvDailyModel.desc);
            return true;
        }
    }

    /**
     * Sunrise and sunset are shown exactly as given; both must be present, or the whole sun
     * section is hidden.
     */
    private boolean bindSunTimes(SelfDaily selfDaily) {
        if (PatchProxy.isSupport(new Object[]{selfDaily}, this, changeQuickRedirect, false, 30529, new Class[]{SelfDaily.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{selfDaily}, this, changeQuickRedirect, false, 30529, new Class[]{SelfDaily.class}, Boolean.TYPE);
        }
        if (selfDaily.mGeoSunDailyModel == null
                || TextUtils.isEmpty(selfDaily.mGeoSunDailyModel.sunrise)
                || TextUtils.isEmpty(selfDaily.mGeoSunDailyModel.sunset)) {
            ViewUtils.setViewVisibility(sunPart, View.GONE);
            return false;
        } else {
            sunriseText.setText(selfDaily.mGeoSunDailyModel.sunrise);
            sunsetText.setText(selfDaily.mGeoSunDailyModel.sunset);
            ViewUtils.setViewVisibility(sunPart, View.VISIBLE);
            return true;
        }
    }

    /**
     * Needs the air model with both an AQI value and a quality text. The quality text is the label
     * and also picks the badge background through AlarmIconResolver, while the AQI value is drawn
     * as text on that badge.
     */
    private boolean bindAir(SelfDaily selfDaily) {
        if (PatchProxy.isSupport(new Object[]{selfDaily}, this, changeQuickRedirect, false, 30530, new Class[]{SelfDaily.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{selfDaily}, this, changeQuickRedirect, false, 30530, new Class[]{SelfDaily.class}, Boolean.TYPE);
        }
        if (selfDaily.mAirDailyModel == null
                || TextUtils.isEmpty(selfDaily.mAirDailyModel.aqi)
                || TextUtils.isEmpty(selfDaily.mAirDailyModel.quality)) {
            ViewUtils.setViewVisibility(aqiPart, View.GONE);
            return false;
        } else {
            aqiText.setText(selfDaily.mAirDailyModel.quality);
            aqiImage.setBackgroundDrawable(AlarmIconResolver.getAirQualityBackground(getContext(), selfDaily.mAirDailyModel.quality));
            aqiImage.setText(selfDaily.mAirDailyModel.aqi);
            ViewUtils.setViewVisibility(aqiPart, View.VISIBLE);
            return true;
        }
    }

    /**
     * Date last bound by bindLunarDate, null until one binds; HuangLiClickListener reads it to
     * open the calendar screen on that day.
     */
    CalendarDate selectedDate;

    /**
     * Expects yyyy-MM-dd. An empty string returns false at once, and any parse or binding
     * exception is printed and also yields false.
     */
    public boolean setDate(String date) {
        if (PatchProxy.isSupport(new Object[]{date}, this, changeQuickRedirect, false, 30531, new Class[]{String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{date}, this, changeQuickRedirect, false, 30531, new Class[]{String.class}, Boolean.TYPE);
        }
        if (TextUtils.isEmpty(date)) {
            return false;
        }
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range field rolls over instead
            // of failing; month 13, for example, moves into the next year.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date d = dateFormat.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);

            // keep only the parsed year, month and day on a fresh calendar
            Calendar calendar1 = Calendar.getInstance();
            // Calendar.set(year, month, day) keeps the hour, minute, second and millisecond of the
            // moment of the call, so the millis later passed to the calendar screen carry the
            // current time of day.
            calendar1.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            return bindLunarDate(new CalendarDate(calendar1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stores the date for the click handler first. It then fills the day number, the week label
     * and the lunar line from the date's LunarDate, and fills the yi and ji lines from
     * HuangLiManager.
     */
    private boolean bindLunarDate(CalendarDate calendarDate) {
        if (PatchProxy.isSupport(new Object[]{calendarDate}, this, changeQuickRedirect, false, 30532, new Class[]{CalendarDate.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{calendarDate}, this, changeQuickRedirect, false, 30532, new Class[]{CalendarDate.class}, Boolean.TYPE);
        }
        selectedDate = calendarDate;
        LunarDate lunarDate = calendarDate.getLunar();

        // Pads single-digit days with a zero: 7 becomes "07", while 15 stays "15".
        String dayDateString = lunarDate.getDayOfMonth() < 10 ? "0" + lunarDate.getDayOfMonth() : String.valueOf(lunarDate.getDayOfMonth());
        dayText.setText(dayDateString);
        weekText.setText(String.format("周%s", lunarDate.getWeekDay()));

        lunarText.setText(String.format("%s年 %s月 %s日", lunarDate.getLunarYear(), lunarDate.getLunarMonth(), lunarDate.getLunarDay()));

        HuangLiManager.YijiModel yijiModel = HuangLiManager.getInstance().getYiJi(lunarDate);

        // A null model or empty text shows the none_yi_ji string. Dots in the text become spaces,
        // so entries read as space-separated words.
        if (yijiModel != null && !TextUtils.isEmpty(yijiModel.yi)) {
            yiText.setText(yijiModel.yi.replace(".", " "));
        } else {
            yiText.setText(R.string.none_yi_ji);
        }

        if (yijiModel != null && !TextUtils.isEmpty(yijiModel.ji)) {
            jiText.setText(yijiModel.ji.replace(".", " "));
        } else {
            jiText.setText(R.string.none_yi_ji);
        }

        // The yi and ji fallbacks do not affect the result; only the day, week and lunar texts are
        // checked.
        return !TextUtils.isEmpty(dayDateString) && !TextUtils.isEmpty(lunarText.getText()) && !TextUtils.isEmpty(weekText.getText());
    }


}
