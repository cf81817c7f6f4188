/*
 * Turns module-finished events for a city into one follow-up step. Each handler raises the
 * manager's retry count for that city and asks hasPendingRetry whether anything is still
 * outstanding. Only when nothing is outstanding are the rain sync, the alarm sync and the report
 * started. Counting lives in the manager, keyed by the PickCityInfo passed in, so the order in
 * which modules finish does not matter: whichever reports last does the follow-up.
 */
package com.ss.android.weather;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.city.model.PickCityInfo;

/**
 * Every ModuleListener event gets the same handling. The city's module count (set to 1 when
 * syncWeather starts) is added to. Once all nine modules have finished (the count reaches 10), rain
 * and alarm data are synced and the report is sent. Keep all nine methods in step when changing
 * this sequence.
 */
public class CityPickListener implements WeatherDataManager.ModuleListener {
    /**
     * Patch hook consulted at the top of every handler; being static, one value serves all
     * instances.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Every handler reads and writes through this manager; it is final and set only by the
     * constructor.
     */
    final WeatherDataManager dataManager;

    /**
     * Package-private, so only code in this package can create the listener.
     */
    CityPickListener(WeatherDataManager manager) {
        this.dataManager = manager;
    }

    @Override
    public void onNowFinished(PickCityInfo pickCityInfo) {
        // When a patch is registered for this handler it runs with the same city and returns, so
        // neither the count nor the follow-up happens here.
        if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, patchRedirect, false, 29439, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, patchRedirect, false, 29439, new Class[]{PickCityInfo.class}, Void.TYPE);
            return;
        }
        // The sync's own module count. The write happens before hasPendingRetry reads it.
        this.dataManager.addRetryCount(pickCityInfo, 1);
        // Until the last module has finished nothing is done, so a sync does not restart itself.
        if (!this.dataManager.hasPendingRetry(pickCityInfo)) {
            // The calls run in this fixed order: rain sync, alarm sync and finally the report.
            this.dataManager.syncRainData(pickCityInfo);
            // Gets the same PickCityInfo whose count was just checked, so the alarm sync targets
            // the city that finished.
            this.dataManager.syncAlarmData(pickCityInfo);
            // Sent from whichever handler call found nothing pending for this city.
            this.dataManager.reportWeatherDataImp(pickCityInfo);
        }
    }

    /**
     * Identical to onNowFinished.
     */
    @Override
    public void onDailyFinished(PickCityInfo pickCityInfo) {
        // Each handler has its own numeric id, and the same id appears in both isSupport and
        // accessDispatch.
        if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, patchRedirect, false, 29440, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, patchRedirect, false, 29440, new Class[]{PickCityInfo.class}, Void.TYPE);
            return;
        }
        this.dataManager.addRetryCount(pickCityInfo, 1);
        if (!this.dataManager.hasPendingRetry(pickCityInfo)) {
            this.dataManager.syncRainData(pickCityInfo);
            this.dataManager.syncAlarmData(pickCityInfo);
            this.dataManager.reportWeatherDataImp(pickCityInfo);
        }
    }

    /**
     * Hourly results count the same as any other module; no handler has priority over another.
     */
    @Override
    public void onHourlyFinished(PickCityInfo pickCityInfo) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, patchRedirect, false, 29441, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, patchRedirect, false, 29441, new Class[]{PickCityInfo.class}, Void.TYPE);
            return;
        }
        this.dataManager.addRetryCount(pickCityInfo, 1);
        // If this call finds nothing pending, the hourly handler is the one that starts the
        // follow-up.
        if (!this.dataManager.hasPendingRetry(pickCityInfo)) {
            this.dataManager.syncRainData(pickCityInfo);
            this.dataManager.syncAlarmData(pickCityInfo);
            this.dataManager.reportWeatherDataImp(pickCityInfo);
        }
    }

    /**
     * Same increment and check for air-now; the PickCityInfo passed in is the only thing that
     * tells cities apart in this class.
     */
    @Override
    public void onAirNowFinished(PickCityInfo pickCityInfo) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, patchRedirect, false, 29442, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, patchRedirect, false, 29442, new Class[]{PickCityInfo.class}, Void.TYPE);
            return;
        }
        this.dataManager.addRetryCount(pickCityInfo, 1);
        if (!this.dataManager.hasPendingRetry(pickCityInfo)) {
            this.dataManager.syncRainData(pickCityInfo);
            this.dataManager.syncAlarmData(pickCityInfo);
            this.dataManager.reportWeatherDataImp(pickCityInfo);
        }
    }

    /**
     * Air-daily completion goes through the identical sequence.
     */
    @Override
    public void onAirDailyFinished(PickCityInfo pickCityInfo) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, patchRedirect, false, 29443, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, patchRedirect, false, 29443, new Class[]{PickCityInfo.class}, Void.TYPE);
            return;
        }
        // Each call adds exactly one, and nothing checks which module reported, so a repeated
        // event counts twice.
        this.dataManager.addRetryCount(pickCityInfo, 1);
        if (!this.dataManager.hasPendingRetry(pickCityInfo)) {
            this.dataManager.syncRainData(pickCityInfo);
            this.dataManager.syncAlarmData(pickCityInfo);
            this.dataManager.reportWeatherDataImp(pickCityInfo);
        }
    }

    /**
     * syncWeather also calls this directly when minutely is off, so that module counts as finished.
     */
    @Override
    public void onMinutelyFinished(PickCityInfo pickCityInfo) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, patchRedirect, false, 29444, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, patchRedirect, false, 29444, new Class[]{PickCityInfo.class}, Void.TYPE);
            return;
        }
        // Whether this comes from a minutely response or a direct call, the effect on the count is
        // the same single increment.
        this.dataManager.addRetryCount(pickCityInfo, 1);
        if (!this.dataManager.hasPendingRetry(pickCityInfo)) {
            this.dataManager.syncRainData(pickCityInfo);
            this.dataManager.syncAlarmData(pickCityInfo);
            this.dataManager.reportWeatherDataImp(pickCityInfo);
        }
    }

    /**
     * syncWeather also calls this directly when alarms are off.
     */
    @Override
    public void onAlarmFinished(PickCityInfo pickCityInfo) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, patchRedirect, false, 29445, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, patchRedirect, false, 29445, new Class[]{PickCityInfo.class}, Void.TYPE);
            return;
        }
        // Same single increment as every other handler.
        this.dataManager.addRetryCount(pickCityInfo, 1);
        if (!this.dataManager.hasPendingRetry(pickCityInfo)) {
            this.dataManager.syncRainData(pickCityInfo);
            this.dataManager.syncAlarmData(pickCityInfo);
            this.dataManager.reportWeatherDataImp(pickCityInfo);
        }
    }

    /**
     * onGeoSunFinished follows the same increment-then-check rule.
     */
    @Override
    public void onGeoSunFinished(PickCityInfo pickCityInfo) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, patchRedirect, false, 29446, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, patchRedirect, false, 29446, new Class[]{PickCityInfo.class}, Void.TYPE);
            return;
        }
        this.dataManager.addRetryCount(pickCityInfo, 1);
        if (!this.dataManager.hasPendingRetry(pickCityInfo)) {
            this.dataManager.syncRainData(pickCityInfo);
            this.dataManager.syncAlarmData(pickCityInfo);
            this.dataManager.reportWeatherDataImp(pickCityInfo);
        }
    }

    /**
     * Last handler in the class; its body matches the other eight except for its patch id.
     */
    @Override
    public void onLifeUvFinished(PickCityInfo pickCityInfo) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, patchRedirect, false, 29447, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, patchRedirect, false, 29447, new Class[]{PickCityInfo.class}, Void.TYPE);
            return;
        }
        this.dataManager.addRetryCount(pickCityInfo, 1);
        // Changing the follow-up here alone would make the outcome depend on which module happened
        // to finish last.
        if (!this.dataManager.hasPendingRetry(pickCityInfo)) {
            this.dataManager.syncRainData(pickCityInfo);
            this.dataManager.syncAlarmData(pickCityInfo);
            this.dataManager.reportWeatherDataImp(pickCityInfo);
        }
    }
}
