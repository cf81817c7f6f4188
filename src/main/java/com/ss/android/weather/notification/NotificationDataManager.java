/*
 * Holds the latest weather values, feed item and icon bitmap for a notification in one shared
 * instance. loadWeather sends three separate provider requests: current conditions, daily forecast
 * and minutely text. Their callbacks write straight into the package-private fields, and each then
 * reports to the same LoadCallback. The feed item and icon bitmap are set from outside through
 * setters. isDataReady decides whether enough of these values are filled in to render.
 */
package com.ss.android.weather.notification;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.weather.WeatherProviderHelper;
import com.ss.android.weather.city.model.PickCityInfo;

public class NotificationDataManager {
    /**
     * Each method first asks PatchProxy.isSupport about this redirect. When it accepts the call,
     * the call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static NotificationDataManager sInstance = null;
    private String cityName;
    /**
     * These fields are package-private so the weather callbacks in this package can write them
     * directly. A weatherIcon of zero or less counts as missing in isDataReady.
     */
    int weatherIcon;
    String publishTime;
    String temperature;
    String weatherText;
    String minutelyText;
    String highTemperature;
    String lowTemperature;
    private CellRef cellRef;
    private Bitmap iconBitmap;

    public interface LoadCallback {
        void onLoaded();

        void onFailed();
    }

    private NotificationDataManager() {
    }

    /**
     * The second null check, made inside the class lock, stops two threads that both saw null from
     * each building an instance.
     */
    public static NotificationDataManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 30372, new Class[0], NotificationDataManager.class)) {
            return (NotificationDataManager) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 30372, new Class[0], NotificationDataManager.class);
        }
        if (sInstance == null) {
            synchronized (NotificationDataManager.class) {
                if (sInstance == null) {
                    sInstance = new NotificationDataManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * With a null cityInfo nothing is requested and loadCallback is never called. Fields are only
     * overwritten by responses that carry data, so a failed request leaves the earlier values in
     * place.
     */
    public void loadWeather(PickCityInfo cityInfo, LoadCallback loadCallback) {
        if (PatchProxy.isSupport(new Object[]{cityInfo, loadCallback}, this, quickRedirect, false, 30373, new Class[]{PickCityInfo.class, LoadCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cityInfo, loadCallback}, this, quickRedirect, false, 30373, new Class[]{PickCityInfo.class, LoadCallback.class}, Void.TYPE);
        } else if (cityInfo != null) {
            // The city name is set right away, before any request returns, so it is present even
            // when every request fails.
            this.cityName = resolveCityName(cityInfo);
            // The three requests go out without waiting on each other. Each callback calls
            // loadCallback on its own, so one load can produce several onLoaded calls.
            WeatherProviderHelper.getInstance().getWeatherNowProvider().getNowWeather(cityInfo, 0, false, new WeatherNowCallback(this, loadCallback));
            WeatherProviderHelper.getInstance().getWeatherDailyProvider().getDailyWeather(cityInfo, 0, false, new WeatherDailyCallback(this, loadCallback), 0, 2);
            WeatherProviderHelper.getInstance().getWeatherMinutelyProvider().getMinutelyWeather(cityInfo, 0, false, new WeatherMinutelyCallback(this, loadCallback));
        }
    }

    public CellRef getCellRef() {
        return this.cellRef;
    }

    public void setCellRef(CellRef cellRef) {
        this.cellRef = cellRef;
    }

    public int getWeatherIcon() {
        return this.weatherIcon;
    }

    public String getTemperature() {
        return this.temperature;
    }

    public String getLowTemperature() {
        return this.lowTemperature;
    }

    public String getHighTemperature() {
        return this.highTemperature;
    }

    public String getWeatherText() {
        return this.weatherText;
    }

    public String getMinutelyText() {
        return this.minutelyText;
    }

    public String getCityName() {
        return this.cityName;
    }

    public String getPublishTime() {
        return this.publishTime;
    }

    public Bitmap getIconBitmap() {
        return this.iconBitmap;
    }

    public void setIconBitmap(Bitmap bitmap) {
        this.iconBitmap = bitmap;
    }

    // With feed data shown, the feed item and its image are required as well.
    public boolean isDataReady() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30374, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30374, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (AppData.inst().getAppSettings().isShowNotificationFeedData()) {
            if (this.cellRef != null && this.iconBitmap != null && !this.iconBitmap.isRecycled() && this.weatherIcon > 0 && !TextUtils.isEmpty(this.temperature) && !TextUtils.isEmpty(this.lowTemperature) && !TextUtils.isEmpty(this.highTemperature) && !TextUtils.isEmpty(this.weatherText) && !TextUtils.isEmpty(this.cityName) && !TextUtils.isEmpty(this.publishTime)) {
                return true;
            }
            return false;
        } else if (this.weatherIcon <= 0 || TextUtils.isEmpty(this.temperature) || TextUtils.isEmpty(this.lowTemperature) || TextUtils.isEmpty(this.highTemperature) || TextUtils.isEmpty(this.weatherText) || TextUtils.isEmpty(this.cityName) || TextUtils.isEmpty(this.publishTime)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Uses cityName, or parentName when cityName is null or empty. Returns "" when both are empty
     * or when pickCityInfo is null, and that makes isDataReady fail. For example, an empty
     * cityName with parentName "A" gives "A".
     */
    private String resolveCityName(PickCityInfo pickCityInfo) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, quickRedirect, false, 30375, new Class[]{PickCityInfo.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, quickRedirect, false, 30375, new Class[]{PickCityInfo.class}, String.class);
        }
        if (pickCityInfo != null) {
            if (!TextUtils.isEmpty(pickCityInfo.cityName)) {
                return pickCityInfo.cityName;
            }
            if (!TextUtils.isEmpty(pickCityInfo.parentName)) {
                return pickCityInfo.parentName;
            }
        }
        return "";
    }
}
