/*
 * Runs on an IntentService worker thread when a local weather push fires. It first reschedules the
 * next push, then skips this one while the app's package is in the foreground unless the intent
 * carries debug_mode. Otherwise it fetches fresh weather when the network is up and reads the
 * cache when it is not. requestWeather starts two requests whose callbacks are built around this
 * service, and tryShowPush acts only once dailyLoaded and nowLoaded are both true.
 * showPushActivity turns valid data into an intent for LocalPushWeatherActivity, and invalid fresh
 * data is retried once from the cache, because the cached pass runs with cached set to true.
 */
package com.ss.android.weather.localpush;

import android.app.IntentService;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.weather.WeatherDataManager;
import com.ss.android.weather.WeatherProviderHelper;
import com.ss.android.weather.api.model.SelfLocation;
import com.ss.android.weather.api.model.weather.SelfWeatherDailyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherNowModel;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.b.CityUtils;

public class LocalPushService extends IntentService {
    /**
     * Completion flags for the two requests; tryShowPush does nothing until both are true.
     */
    boolean dailyLoaded = false;
    boolean nowLoaded = false;
    /**
     * Latest results of the two requests, read by tryShowPush; the push can still be shown from
     * daily data alone when nowModel is null or failed.
     */
    SelfWeatherDailyModel dailyModel;
    SelfWeatherNowModel nowModel;
    public static ChangeQuickRedirect redirectPatch = null;

    public LocalPushService() {
        super("local_push_service");
    }

    public void onHandleIntent(Intent intent) {
        // When PatchProxy reports a replacement for this method, the call is dispatched to it and
        // the body is skipped; each method here opens with the same guard.
        if (PatchProxy.isSupport(new Object[]{intent}, this, redirectPatch, false, 30332, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, redirectPatch, false, 30332, new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        boolean debugMode;
        // Rescheduling comes before the foreground and network checks, so the next push is planned
        // even when this one is skipped.
        LocalPushManager.getInstance().scheduleLocalPush(getApplication());
        if (intent != null) {
            debugMode = intent.getBooleanExtra("debug_mode", false);
        } else {
            debugMode = false;
        }
        // A debug_mode extra of true bypasses the foreground check; with no intent or no extra the
        // default false keeps the check.
        if (!debugMode && LocalPushManager.isPackageInForeground(this, getPackageName(), AppData.getInstance4())) {
            return;
        }
        // Without a network connection the cached models are shown at once instead of waiting for
        // callbacks.
        if (NetworkUtils2.isNetworkAvailable(getApplicationContext())) {
            requestWeather();
        } else {
            loadCachedWeather();
        }
    }

    private void loadCachedWeather() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 30333, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 30333, new Class[0], Void.TYPE);
            return;
        }
        // Passing true marks the data as cached, so a failed check in showPushActivity ends there
        // instead of calling back into this method.
        showPushActivity(WeatherDataManager.getInstance(this).getDailyModel(null), WeatherDataManager.getInstance(this).getNowModel(null), true);
    }

    /**
     * cached is true for cached input. With fresh data (false), any failed check retries from the cache. With
     * cached data (true), it gives up without showing anything.
     */
    private void showPushActivity(SelfWeatherDailyModel selfWeatherDailyModel, SelfWeatherNowModel selfWeatherNowModel, boolean cached) {
        if (PatchProxy.isSupport(new Object[]{selfWeatherDailyModel, selfWeatherNowModel, new Byte(cached ? (byte) 1 : (byte) 0)}, this, redirectPatch, false, 30334, new Class[]{SelfWeatherDailyModel.class, SelfWeatherNowModel.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{selfWeatherDailyModel, selfWeatherNowModel, new Byte(cached ? (byte) 1 : (byte) 0)}, this, redirectPatch, false, 30334, new Class[]{SelfWeatherDailyModel.class, SelfWeatherNowModel.class, Boolean.TYPE}, Void.TYPE);
        } else if (selfWeatherDailyModel == null || selfWeatherDailyModel.data == null || selfWeatherDailyModel.data.dailyList == null || selfWeatherDailyModel.data.dailyList.size() < 0 || selfWeatherDailyModel.error_no != 0) {
            if (!cached) {
                loadCachedWeather();
            }
        } else {
            // A valid list still needs today's entry: fresh data lacking today falls back to the
            // cache, and a cache lacking it shows nothing.
            SelfWeatherDailyModel.SelfDaily todayDaily = selfWeatherDailyModel.getTodayDaily();
            if (todayDaily == null) {
                if (!cached) {
                    loadCachedWeather();
                }
            } else {
                Intent intent = new Intent(this, LocalPushWeatherActivity.class);
                intent.putExtra("daily_weather", todayDaily);
                SelfLocation selfLocation = selfWeatherDailyModel.data.location;
                if (selfLocation != null) {
                    intent.putExtra("location", selfLocation);
                }
                // Now weather is optional and is attached only with error_no 0, non-null data and
                // now, and only when isRefreshDue reports false for its last_update; otherwise the
                // activity works from the daily entry.
                if (!(selfWeatherNowModel == null || selfWeatherNowModel.error_no != 0 || selfWeatherNowModel.data == null)) {
                    SelfWeatherNowModel.SelfNow selfNow = selfWeatherNowModel.data.now;
                    if (!(selfNow == null || CityUtils.isRefreshDue(selfWeatherNowModel.data.last_update))) {
                        intent.putExtra("now_weather", selfNow);
                    }
                }
                // A service has no activity task of its own, so FLAG_ACTIVITY_NEW_TASK is required
                // to start an activity from it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    final void tryShowPush() {
        if (!PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 30335, new Class[0], Void.TYPE)) {
            // Until both flags are true nothing happens, so a call made after only one request has
            // finished has no effect.
            if (this.dailyLoaded && this.nowLoaded) {
                // An empty list (size 0), a null first entry or a nonzero error_no sends the push
                // to the cache instead of to showPushActivity.
                if (this.dailyModel == null || this.dailyModel.data == null || this.dailyModel.data.dailyList == null || this.dailyModel.data.dailyList.size() <= 0 || this.dailyModel.error_no != 0) {
                    loadCachedWeather();
                } else if (this.dailyModel.data.dailyList.get(0) == null) {
                    loadCachedWeather();
                } else {
                    showPushActivity(this.dailyModel, this.nowModel, false);
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 30335, new Class[0], Void.TYPE);
        }
    }

    private void requestWeather() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 30336, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 30336, new Class[0], Void.TYPE);
            return;
        }
        PickCityInfo bestLocation = CityUtils.getBestLocation();
        // Both requests start for the same best location and run independently; each callback gets
        // this service and that location.
        WeatherProviderHelper.getInstance().getWeatherNowProvider().getNowWeather(bestLocation, 1, false, new WeatherNowCallback(this, bestLocation));
        WeatherProviderHelper.getInstance().getWeatherDailyProvider().getDailyWeather(bestLocation, 1, false, new DailyWeatherCallback(this, bestLocation), 0, 15);
    }
}
