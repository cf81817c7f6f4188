package com.ss.android.weather;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.city.model.PickCityInfo;

/**
 * Every ModuleListener event gets the same handling. The city's weather request count is set to 1.
 * Then, unless the city is still pending, weather is refreshed, rain and alarm data are synced,
 * and the report is sent. Keep all eight methods in step when changing this sequence.
 */
public class CityPickListener implements WeatherDataManager.ModuleListener {
    public static ChangeQuickRedirect patchRedirect;
    final WeatherDataManager dataManager;

    CityPickListener(WeatherDataManager manager) {
        this.dataManager = manager;
    }

    @Override
    public void onNowFinished(PickCityInfo pickCityInfo) {
        // When a patch is registered, it replaces this method and the body below does not run.
        if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, patchRedirect, false, 29439, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, patchRedirect, false, 29439, new Class[]{PickCityInfo.class}, Void.TYPE);
            return;
        }
        // The count is set to 1, not added to. Repeated events therefore never accumulate a count.
        // The write happens before isWeatherPending reads it.
        this.dataManager.setWeatherRequestCount(pickCityInfo, 1);
        // A pending city is skipped entirely, so overlapping events do not start a second refresh.
        if (!this.dataManager.isWeatherPending(pickCityInfo)) {
            // The calls run in this fixed order: refresh first, then rain sync, alarm sync and
            // finally the report.
            this.dataManager.refreshWeather(pickCityInfo);
            this.dataManager.syncRainData2(pickCityInfo);
            this.dataManager.syncAlarmData(pickCityInfo);
            this.dataManager.reportWeatherDataImp(pickCityInfo);
        }
    }

    /**
     * Identical to onNowFinished. A finished module triggers the same full refresh as a started
     * one.
     */
    @Override
    public void onDailyFinished(PickCityInfo pickCityInfo) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, patchRedirect, false, 29440, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, patchRedirect, false, 29440, new Class[]{PickCityInfo.class}, Void.TYPE);
            return;
        }
        this.dataManager.setWeatherRequestCount(pickCityInfo, 1);
        if (!this.dataManager.isWeatherPending(pickCityInfo)) {
            this.dataManager.refreshWeather(pickCityInfo);
            this.dataManager.syncRainData2(pickCityInfo);
            this.dataManager.syncAlarmData(pickCityInfo);
            this.dataManager.reportWeatherDataImp(pickCityInfo);
        }
    }

    @Override
    public void onHourlyFinished(PickCityInfo pickCityInfo) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, patchRedirect, false, 29441, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, patchRedirect, false, 29441, new Class[]{PickCityInfo.class}, Void.TYPE);
            return;
        }
        this.dataManager.setWeatherRequestCount(pickCityInfo, 1);
        if (!this.dataManager.isWeatherPending(pickCityInfo)) {
            this.dataManager.refreshWeather(pickCityInfo);
            this.dataManager.syncRainData2(pickCityInfo);
            this.dataManager.syncAlarmData(pickCityInfo);
            this.dataManager.reportWeatherDataImp(pickCityInfo);
        }
    }

    @Override
    public void onAirNowFinished(PickCityInfo pickCityInfo) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, patchRedirect, false, 29442, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, patchRedirect, false, 29442, new Class[]{PickCityInfo.class}, Void.TYPE);
            return;
        }
        this.dataManager.setWeatherRequestCount(pickCityInfo, 1);
        if (!this.dataManager.isWeatherPending(pickCityInfo)) {
            this.dataManager.refreshWeather(pickCityInfo);
            this.dataManager.syncRainData2(pickCityInfo);
            this.dataManager.syncAlarmData(pickCityInfo);
            this.dataManager.reportWeatherDataImp(pickCityInfo);
        }
    }

    /**
     * A cancelled air request refreshes exactly as a finished one does.
     */
    @Override
    public void onAirDailyFinished(PickCityInfo pickCityInfo) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, patchRedirect, false, 29443, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, patchRedirect, false, 29443, new Class[]{PickCityInfo.class}, Void.TYPE);
            return;
        }
        this.dataManager.setWeatherRequestCount(pickCityInfo, 1);
        if (!this.dataManager.isWeatherPending(pickCityInfo)) {
            this.dataManager.refreshWeather(pickCityInfo);
            this.dataManager.syncRainData2(pickCityInfo);
            this.dataManager.syncAlarmData(pickCityInfo);
            this.dataManager.reportWeatherDataImp(pickCityInfo);
        }
    }

    /**
     * Closing the minutely module triggers the full refresh, not just a rain resync.
     */
    @Override
    public void onMinutelyFinished(PickCityInfo pickCityInfo) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, patchRedirect, false, 29444, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, patchRedirect, false, 29444, new Class[]{PickCityInfo.class}, Void.TYPE);
            return;
        }
        this.dataManager.setWeatherRequestCount(pickCityInfo, 1);
        if (!this.dataManager.isWeatherPending(pickCityInfo)) {
            this.dataManager.refreshWeather(pickCityInfo);
            this.dataManager.syncRainData2(pickCityInfo);
            this.dataManager.syncAlarmData(pickCityInfo);
            this.dataManager.reportWeatherDataImp(pickCityInfo);
        }
    }

    /**
     * Closing the alarm module also refreshes weather and rain, not only the alarm data.
     */
    @Override
    public void onAlarmFinished(PickCityInfo pickCityInfo) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, patchRedirect, false, 29445, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, patchRedirect, false, 29445, new Class[]{PickCityInfo.class}, Void.TYPE);
            return;
        }
        this.dataManager.setWeatherRequestCount(pickCityInfo, 1);
        if (!this.dataManager.isWeatherPending(pickCityInfo)) {
            this.dataManager.refreshWeather(pickCityInfo);
            this.dataManager.syncRainData2(pickCityInfo);
            this.dataManager.syncAlarmData(pickCityInfo);
            this.dataManager.reportWeatherDataImp(pickCityInfo);
        }
    }

    @Override
    public void onGeoSunFinished(PickCityInfo pickCityInfo) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, patchRedirect, false, 29446, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, patchRedirect, false, 29446, new Class[]{PickCityInfo.class}, Void.TYPE);
            return;
        }
        this.dataManager.setWeatherRequestCount(pickCityInfo, 1);
        if (!this.dataManager.isWeatherPending(pickCityInfo)) {
            this.dataManager.refreshWeather(pickCityInfo);
            this.dataManager.syncRainData2(pickCityInfo);
            this.dataManager.syncAlarmData(pickCityInfo);
            this.dataManager.reportWeatherDataImp(pickCityInfo);
        }
    }

    @Override
    public void onLifeUvFinished(PickCityInfo pickCityInfo) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, patchRedirect, false, 29447, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, patchRedirect, false, 29447, new Class[]{PickCityInfo.class}, Void.TYPE);
            return;
        }
        this.dataManager.setWeatherRequestCount(pickCityInfo, 1);
        if (!this.dataManager.isWeatherPending(pickCityInfo)) {
            this.dataManager.refreshWeather(pickCityInfo);
            this.dataManager.syncRainData2(pickCityInfo);
            this.dataManager.syncAlarmData(pickCityInfo);
            this.dataManager.reportWeatherDataImp(pickCityInfo);
        }
    }
}
