/*
 * Renders one forecast day as a row: week label, month/day, day and night text with icons, wind,
 * an air-quality badge and a TemperatureView. setWeatherDayModel fills all of these and dims days
 * before today. setAirModel, if called afterwards, replaces the badge text and background set
 * there. setMaxTemp and setMinTemp pass bounds to the TemperatureView, and getTempX and getTempY
 * report where that view sits.
 */
package com.ss.android.weather.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.weather.api.model.air.SelfAirDailyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherDailyModel.SelfDaily;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WeatherDailyHolder extends LinearLayout {
    /**
     * When PatchProxy accepts this for a method, that method's body is skipped and the call is
     * dispatched instead; every method here begins with that check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView weekText;
    private TextView dateText;
    private TextView dayWeatherText;
    private TextView nightWeatherText;
    private TextView windText;
    private TextView airQualityText;
    private ImageView dayWeatherIcon;
    private ImageView nightWeatherIcon;
    private TemperatureView temperatureView;
    /**
     * Cached in initView for the two text colors that tell past days from the others.
     */
    private Resources resources;
    private View rootView;

    public WeatherDailyHolder(Context context) {
        this(context, null);
    }

    public WeatherDailyHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, 30534, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, 30534, new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        resources = context.getResources();

        // Inflated without a parent and added below as the only child, with full-width,
        // content-height params.
        rootView = View.inflate(context, R.layout.day_weather_item, null);

        weekText = rootView.findViewById(R.id.tv_week);
        dateText = rootView.findViewById(R.id.tv_date);
        dayWeatherText = rootView.findViewById(R.id.tv_day_weather);
        nightWeatherText = rootView.findViewById(R.id.tv_night_weather);
        temperatureView = rootView.findViewById(R.id.ttv_day);
        windText = rootView.findViewById(R.id.tv_wind_ori);
        airQualityText = rootView.findViewById(R.id.current_air_quality_txt);
        dayWeatherIcon = rootView.findViewById(R.id.iv_day_weather);
        nightWeatherIcon = rootView.findViewById(R.id.iv_night_weather);

        rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(rootView);
    }

    /**
     * X of the TemperatureView relative to its own parent in the row layout, including any
     * translation and truncated to int; 0 when the view is missing.
     */
    public int getTempX() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30535, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30535, new Class[0], Integer.TYPE);
        }
        if (null != temperatureView)
            return (int) temperatureView.getX();
        return 0;
    }

    /**
     * Same as getTempX for the vertical position.
     */
    public int getTempY() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30536, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30536, new Class[0], Integer.TYPE);
        }
        if (null != temperatureView)
            return (int) temperatureView.getY();
        return 0;
    }

    /**
     * Null input leaves the row untouched. The date is parsed first, so an unparsable date changes
     * nothing, but an exception later in the body keeps the fields set before it.
     */
    public void setWeatherDayModel(SelfDaily weatherDaily) {
        if (PatchProxy.isSupport(new Object[]{weatherDaily}, this, changeQuickRedirect, false, 30537, new Class[]{SelfDaily.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{weatherDaily}, this, changeQuickRedirect, false, 30537, new Class[]{SelfDaily.class}, Void.TYPE);
            return;
        }
        if (null == weatherDaily) {
            return;
        }
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date d = dateFormat.parse(weatherDaily.getDate());
            weekText.setText(AlarmIconResolver.getWeekText(weatherDaily.getDate(), "yyyy-MM-dd"));

            // Date.getMonth is zero-based, so month index 2 with day 5 prints "3/5"; no zero
            // padding is added.
            dateText.setText((d.getMonth() + 1) + "/" + d.getDate());

            dayWeatherText.setText(weatherDaily.text_day);
            nightWeatherText.setText(weatherDaily.text_night);
            temperatureView.setWeatherDayModel(weatherDaily);

            windText.setText(weatherDaily.wind_direction + "风");

            // Fixed text here, with a background looked up for an empty quality; setAirModel
            // overwrites both when air data is set afterwards.
            airQualityText.setText("良");

            // mutate gives each drawable its own state, so the alpha set below dims only this
            // row's copy and not other users of the same resource.
            Drawable aqiBackground = AlarmIconResolver.getAirQualityBackground(getContext(), "").mutate();
            Drawable nightDrawable = AlarmIconResolver.getWeatherIcon(getContext(), weatherDaily.code_night).mutate();
            Drawable dayDrawable = AlarmIconResolver.getWeatherIcon(getContext(), weatherDaily.code_day).mutate();
            // Past days get the before-today color, and alpha 99 of 255 (about 39% opacity) on the
            // badge and both icons. Both branches set every color and drawable, so a row reused
            // for another day keeps nothing of the previous day's look.
            if (weatherDaily.isBeforeToday()) {
                weekText.setTextColor(resources.getColor(R.color.weather_item_before_text_color));
                dateText.setTextColor(resources.getColor(R.color.weather_item_before_text_color));
                dayWeatherText.setTextColor(resources.getColor(R.color.weather_item_before_text_color));
                nightWeatherText.setTextColor(resources.getColor(R.color.weather_item_before_text_color));
                windText.setTextColor(resources.getColor(R.color.weather_item_before_text_color));
                airQualityText.setTextColor(resources.getColor(R.color.weather_item_before_text_color));
                aqiBackground.setAlpha(99);
                airQualityText.setBackgroundDrawable(aqiBackground);

                nightDrawable.setAlpha(99);
                nightWeatherIcon.setImageDrawable(nightDrawable);

                dayDrawable.setAlpha(99);
                dayWeatherIcon.setImageDrawable(dayDrawable);
            } else {
                weekText.setTextColor(resources.getColor(R.color.weather_item_text_color));
                dateText.setTextColor(resources.getColor(R.color.weather_item_text_color));
                dayWeatherText.setTextColor(resources.getColor(R.color.weather_item_text_color));
                nightWeatherText.setTextColor(resources.getColor(R.color.weather_item_text_color));
                windText.setTextColor(resources.getColor(R.color.weather_item_text_color));
                airQualityText.setTextColor(resources.getColor(R.color.weather_item_text_color));
                airQualityText.setBackgroundDrawable(aqiBackground);

                nightWeatherIcon.setImageDrawable(nightDrawable);

                dayWeatherIcon.setImageDrawable(dayDrawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null input is ignored. The label falls back to the same fixed text as setWeatherDayModel
     * when quality is empty, while the badge background is always looked up from the quality as
     * given. Past days get the dimmed color and an alpha 99 background, as in setWeatherDayModel.
     */
    public void setAirModel(SelfAirDailyModel.SelfDaily airModel) {
        if (PatchProxy.isSupport(new Object[]{airModel}, this, changeQuickRedirect, false, 30538, new Class[]{SelfAirDailyModel.SelfDaily.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{airModel}, this, changeQuickRedirect, false, 30538, new Class[]{SelfAirDailyModel.SelfDaily.class}, Void.TYPE);
            return;
        }
        if (null == airModel) {
            return;
        }
        Logger.debug("WeatherItemView", "setAirModel() called with: daily = [" + airModel + "]");
        if (airQualityText != null) {
            if (!TextUtils.isEmpty(airModel.quality)) {
                airQualityText.setText(airModel.quality);
            } else {
                airQualityText.setText("良");
            }
            if (airModel.isBeforeToday()) {
                airQualityText.setTextColor(resources.getColor(R.color.weather_item_before_text_color));
                Drawable drawable = AlarmIconResolver.getAirQualityBackground(getContext(), airModel.quality).mutate();
                drawable.setAlpha(99);
                airQualityText.setBackgroundDrawable(drawable);
            } else {

                airQualityText.setTextColor(resources.getColor(R.color.weather_item_text_color));
                Drawable drawable = AlarmIconResolver.getAirQualityBackground(getContext(), airModel.quality).mutate();
                airQualityText.setBackgroundDrawable(drawable);
            }

            // Queues a redraw of the label and then of the whole row.
            airQualityText.postInvalidate();
            this.postInvalidate();
        }
    }

    /**
     * Forwards the bound to the TemperatureView; when that view is missing the call does nothing.
     */
    public void setMaxTemp(int tempNum) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tempNum)}, this, changeQuickRedirect, false, 30539, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tempNum)}, this, changeQuickRedirect, false, 30539, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (null != temperatureView)
            temperatureView.setMaxTemp(tempNum);
    }

    /**
     * Same as setMaxTemp, for the lower bound.
     */
    public void setMinTemp(int tempNum) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tempNum)}, this, changeQuickRedirect, false, 30540, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tempNum)}, this, changeQuickRedirect, false, 30540, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (null != temperatureView)
            temperatureView.setMinTemp(tempNum);
    }
}
