/*
 * Keeps weather data in memory, one entry per city in separate maps for the now, daily, hourly,
 * air, minutely, alarm, sunrise and UV models, and files an empty city name under the key "loc". A
 * single shared instance loads the "loc" entry from SharedPreferences when it is created.
 * loadCityModels fills the other cities from their stored JSON, and cacheCityJsons writes them
 * back through buildCacheJson. syncWeather and syncRainData send the network requests and reset
 * per-city counters. Those counters are raised through the add methods and decide whether a sync
 * still counts as pending. onNowLoaded and onDailyLoaded store results, link related models by
 * date and persist the "loc" ones, while listeners and analytics events report progress.
 */
package com.ss.android.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.collection.ListenerContainer;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.weather.api.model.MockData;
import com.ss.android.weather.api.model.air.AirDailyModel;
import com.ss.android.weather.api.model.air.AirNowModel;
import com.ss.android.weather.api.model.air.SelfAirDailyModel;
import com.ss.android.weather.api.model.air.SelfAirNowModel;
import com.ss.android.weather.api.model.alarm.SelfWeatherAlarmModel;
import com.ss.android.weather.api.model.weather.SelfGeoSunDailyModel;
import com.ss.android.weather.api.model.weather.SelfLifeUvDailyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherDailyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherHourlyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherMinutelyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherNowModel;
import com.ss.android.weather.api.model.weather.WeatherDailyModel;
import com.ss.android.weather.api.model.weather.WeatherHourlyModel;
import com.ss.android.weather.api.model.weather.WeatherNowModel;
import com.ss.android.weather.city.database.CityPickerDbManager;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.b.CityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * The model maps are plain HashMaps read and written without locking. The counters and the
 * request-state tables use ConcurrentHashMap, holding AtomicInteger values or inner HashMaps.
 */
public class WeatherDataManager {
    /**
     * Each method first asks PatchProxy.isSupport with this field and its own arguments. When that
     * check succeeds, the call is forwarded to PatchProxy.accessDispatch, whose result is
     * returned, and the method's own body does not run.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * object to other threads.
     */
    private static volatile WeatherDataManager instance;

    private Gson gson;
    private Context context;

    /**
     * Each of these maps is keyed by CityUtils.formatCityName, and "loc" stands for an empty name.
     * A value may be null when a stored JSON string was empty, because Gson returns null for empty
     * input.
     */
    public HashMap<String, SelfWeatherNowModel> nowModels;
    public HashMap<String, SelfWeatherDailyModel> dailyModels;
    public HashMap<String, SelfWeatherHourlyModel> hourlyModels;
    public HashMap<String, SelfAirNowModel> airNowModels;
    public HashMap<String, SelfAirDailyModel> airDailyModels;
    public HashMap<String, SelfWeatherMinutelyModel> minutelyModels;
    public HashMap<String, SelfWeatherAlarmModel> alarmModels;
    public HashMap<String, SelfGeoSunDailyModel> geoSunModels;
    public HashMap<String, SelfLifeUvDailyModel> lifeUvModels;

    private PickCityInfo currentCity;

    private SharedPreferences sharedPreferences;

    /**
     * Holds 1 while syncWeather has started a round, and then 2 or 3 once markRequestState records
     * whether displayable data exists. clearCityCache removes the entry.
     */
    private HashMap<String, Integer> requestStateCodes;

    /**
     * These keys name the individual requests inside each city's map in requestStates.
     * setRequestStatus writes them and reportApiRequestState reads them.
     */
    private final String nowRequestStateKey = "weather_now_request_state";
    private final String dailyRequestStateKey = "weather_daily_request_state";
    private final String minutelyRequestStateKey = "weather_minutely_request_state";
    private final String alarmRequestStateKey = "weather_alarm_request_state";
    private final String airNowRequestStateKey = "air_now_request_state";
    private final String hourlyRequestStateKey = "weather_hourly_request_state";
    private final String airDailyRequestStateKey = "air_daily_request_state";
    private final String geoSunRequestStateKey = "geo_sun_request_state";
    private final String lifeUvRequestStateKey = "life_uv_request_state";
    private final int requestStateDone = 1;
    private final int requestStateIdle = 0;
    /**
     * Maps a formatted city name to (request key → requestStateDone or requestStateIdle). Only the
     * outer map is concurrent; each inner map is a plain HashMap.
     */
    private ConcurrentHashMap<String, Map<String, Integer>> requestStates = new ConcurrentHashMap<>();

    /**
     * These keys name the data kinds inside each city's map in impStates. There they mark data
     * that arrived and passed isDataCorrect rather than requests that completed.
     */
    private final String nowImpStateKey = "weather_now_imp_state";
    private final String dailyImpStateKey = "weather_daily_imp_state";
    private final String minutelyImpStateKey = "weather_minutely_imp_state";
    private final String alarmImpStateKey = "weather_alarm_imp_state";
    private final String airNowImpStateKey = "air_now_imp_state";
    private final String hourlyImpStateKey = "wearther_hourly_imp_state";
    private final String airDailyImpStateKey = "air_daily_imp_state";
    private final String geoSunImpStateKey = "geo_sun_imp_state";
    private final String lifeUvImpStateKey = "life_uv_imp_state";
    private final int impStateDone = 1;
    private final int impStateIdle = 0;
    /**
     * updateImpState rebuilds one city's map in full each time, and reportApiShowState reads it.
     */
    private ConcurrentHashMap<String, Map<String, Integer>> impStates = new ConcurrentHashMap<>();

    //retryCount的上限，达到后不再视为等待中
    private final int maxRetryCount =
            10;
    /**
     * syncWeather raises this once per round that gets past the loading check, and passes its
     * value to each request of that round. syncRainData and syncAlarmData pass 0 instead.
     */
    AtomicInteger autoIncreaseTimes = new AtomicInteger(0);
    /**
     * hasPendingRetry reads this. syncWeather resets it to 1 and addRetryCount raises it. For
     * example, 1 plus additions totalling 9 reaches maxRetryCount (10), and the city then stops
     * counting as pending.
     */
    private ConcurrentHashMap<String, AtomicInteger> retryCounts = new ConcurrentHashMap<>();

    //weatherRequestCount的上限，达到后不再视为等待中
    private final int maxWeatherRetryCount =
            4;
    /**
     * Used by syncRainData through isWeatherPending. setWeatherRequestCount resets it and
     * addWeatherRequestCount raises it.
     */
    private ConcurrentHashMap<String, AtomicInteger> weatherRequestCounts = new ConcurrentHashMap<>();

    private boolean started = false;

    /**
     * isRainLoading reads this and treats 1 to 5 as loading. syncWeather resets it to 1 at the
     * start of each round.
     */
    private ConcurrentHashMap<String, AtomicInteger> rainRequestCounts = new ConcurrentHashMap<>();
    /**
     * syncWeather resets this to 1 and addSyncRequestCount raises it.
     */
    private ConcurrentHashMap<String, AtomicInteger> syncRequestCounts = new ConcurrentHashMap<>();

    /**
     * Keeps the application context, so the long-lived singleton does not hold on to an activity.
     * All maps must exist before loadWeatherModels runs, because that method fills them.
     */
    private WeatherDataManager(Context context) {
        this.context = context.getApplicationContext();
        gson = new Gson();
        nowModels = new HashMap<>();
        dailyModels = new HashMap<>();
        hourlyModels = new HashMap<>();
        airNowModels = new HashMap<>();
        airDailyModels = new HashMap<>();
        minutelyModels = new HashMap<>();
        alarmModels = new HashMap<>();
        geoSunModels = new HashMap<>();
        lifeUvModels = new HashMap<>();
        requestStateCodes = new HashMap<>();
        loadWeatherModels();
    }

    /**
     * On the first call for a city, the counter starts at the given amount; later calls add to it,
     * so a negative amount lowers it. The city key comes from formatCityName, the same key the
     * matching check uses.
     */
    void addRetryCount(PickCityInfo city, int retryCount) {
        if (PatchProxy.isSupport(new Object[]{city, retryCount}, this, quickRedirect, false,
                29366, new Class[]{PickCityInfo.class, int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{city, retryCount}, this, quickRedirect,
                    false, 29366, new Class[]{PickCityInfo.class, int.class},
                    void.class);
            return;
        }
        String cityName = CityUtils.formatCityName(city);
        AtomicInteger oldData = retryCounts.get(cityName);
        if (oldData == null) {
            oldData = new AtomicInteger(retryCount);
            retryCounts.put(cityName, oldData);
        } else {
            oldData.addAndGet(retryCount);
            retryCounts.put(cityName, oldData);
        }
    }

    /**
     * Pending means a count from 1 to 9: zero, negative, missing or 10 and above all give false.
     */
    boolean hasPendingRetry(PickCityInfo city) {
        if (PatchProxy.isSupport(new Object[]{city}, this, quickRedirect, false, 29367,
                new Class[]{PickCityInfo.class},
                boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{city}, this,
                    quickRedirect, false, 29367,
                    new Class[]{PickCityInfo.class}, boolean.class);
        }
        String cityName = CityUtils.formatCityName(city);
        AtomicInteger oldData = retryCounts.get(cityName);
        return oldData != null && oldData.get() > 0 && oldData.get() < maxRetryCount;
    }

    /**
     * Puts in a new AtomicInteger instead of changing the old one, so a counter object fetched
     * earlier no longer affects this city.
     */
    private void setRetryCount(PickCityInfo city, int retryCount) {
        if (PatchProxy.isSupport(new Object[]{city, retryCount}, this, quickRedirect, false,
                29368,
                new Class[]{PickCityInfo.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{city, retryCount}, this, quickRedirect, false,
                    29368,
                    new Class[]{PickCityInfo.class, int.class}, void.class);
            return;
        }
        String cityName = CityUtils.formatCityName(city);
        AtomicInteger oldData = new AtomicInteger(retryCount);
        retryCounts.put(cityName, oldData);
    }

    /**
     * Works like addRetryCount, but on the counter that isWeatherPending checks against
     * maxWeatherRetryCount.
     */
    final void addWeatherRequestCount(PickCityInfo city, int weatherRequestCount) {
        if (PatchProxy.isSupport(new Object[]{city, weatherRequestCount}, this, quickRedirect,
                false, 29369,
                new Class[]{PickCityInfo.class, int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{city, weatherRequestCount}, this, quickRedirect,
                    false, 29369, new Class[]{PickCityInfo.class, int.class}, void.class);
            return;
        }
        String cityName = CityUtils.formatCityName(city);
        AtomicInteger oldData = weatherRequestCounts.get(cityName);
        if (oldData == null) {
            oldData = new AtomicInteger(weatherRequestCount);
            weatherRequestCounts.put(cityName, oldData);
        } else {
            oldData.addAndGet(weatherRequestCount);
            weatherRequestCounts.put(cityName, oldData);
        }
    }

    /**
     * For example, syncRainData sets the count to 1 and it stays pending. Three more additions of
     * 1 bring it to 4, and it is no longer pending.
     */
    public boolean isWeatherPending(PickCityInfo city) {
        if (PatchProxy.isSupport(new Object[]{city}, this, quickRedirect, false, 29370,
                new Class[]{PickCityInfo.class},
                boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{city}, this,
                    quickRedirect, false, 29370,
                    new Class[]{PickCityInfo.class}, boolean.class);
        }
        // With no counter yet, the city is not pending, so the first syncRainData call for it goes
        // ahead.
        String cityName = CityUtils.formatCityName(city);
        AtomicInteger oldData = weatherRequestCounts.get(cityName);
        return oldData != null && oldData.get() > 0 && oldData.get() < maxWeatherRetryCount;
    }

    /**
     * Replaces the counter outright. syncRainData calls this with 1 to open a new round.
     */
    private void setWeatherRequestCount(PickCityInfo city, int weatherRequestCount) {
        if (PatchProxy.isSupport(new Object[]{city, weatherRequestCount}, this, quickRedirect,
                false, 29371,
                new Class[]{PickCityInfo.class, int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{city, weatherRequestCount}, this, quickRedirect,
                    false, 29371, new Class[]{PickCityInfo.class, int.class}, void.class);
            return;
        }
        String cityName = CityUtils.formatCityName(city);
        AtomicInteger oldData = new AtomicInteger(weatherRequestCount);
        weatherRequestCounts.put(cityName, oldData);
    }

    /**
     * The context argument matters only on the first call, which builds the instance; later calls
     * ignore it. The second null check inside the lock stops two threads from each building one.
     */
    public static WeatherDataManager getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 29372,
                new Class[]{Context.class}, WeatherDataManager.class)) {
            return (WeatherDataManager) PatchProxy.accessDispatch(new Object[]{context}, null,
                    quickRedirect, true, 29372,
                    new Class[]{Context.class}, WeatherDataManager.class);
        }
        if (instance == null) {
            synchronized (WeatherDataManager.class) {
                if (instance == null) {
                    instance = new WeatherDataManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Created on first use from BaseApplication rather than the stored context. Every later call
     * returns the same preferences object.
     */
    public SharedPreferences getPreferences() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 29373, new Class[0],
                SharedPreferences.class)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[0], this,
                    quickRedirect, false, 29373,
                    new Class[0], SharedPreferences.class);
        }
        if (sharedPreferences == null) {
            sharedPreferences =
                    BaseApplication.getInstance().getSharedPreferences("weather_date_sp",
                            Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /**
     * Fills the "loc" entries from SharedPreferences. Only the five now/daily/hourly/air models
     * depend on the stored format version; sunrise and UV are always read in their Self* form.
     */
    private void loadWeatherModels() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 29374, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 29374,
                    new Class[0], void.class);
            return;
        }
        try {
            // Version 0, which is also the result when the key is missing, means the strings hold
            // the raw API shapes and must be wrapped in Self* constructors. Any other value means
            // they were stored in the Self* shape already.
            int version = getPreferences().getInt("key_weather_data_version", 0);
            Logger.debug("WeatherDataManager", "initWeatherModel weatherDataVersion=" + version);
            SelfWeatherNowModel selfWeatherNowModel;
            SelfWeatherDailyModel selfWeatherDailyModel;
            SelfWeatherHourlyModel selfWeatherHourlyModel;
            SelfAirNowModel selfAirNowModel;
            SelfAirDailyModel selfAirDailyModel;
            if (version == 0) {
                // An empty or missing preference makes Gson return null here, so the Self*
                // constructor receives null.
                WeatherNowModel weatherNowModel =
                        gson.fromJson(getPreferences().getString("key_current_weather", ""),
                                WeatherNowModel.class);
                selfWeatherNowModel = new SelfWeatherNowModel(weatherNowModel);

                WeatherDailyModel weatherDailyModel =
                        gson.fromJson(getPreferences().getString("key_weather_daily", ""),
                                WeatherDailyModel.class);
                selfWeatherDailyModel = new SelfWeatherDailyModel(weatherDailyModel);

                WeatherHourlyModel weatherHourlyModel =
                        gson.fromJson(getPreferences().getString("key_weather_hourly", ""),
                                WeatherHourlyModel.class);
                selfWeatherHourlyModel = new SelfWeatherHourlyModel(weatherHourlyModel);

                AirNowModel airNowModel =
                        gson.fromJson(getPreferences().getString("key_air_now", ""),
                                AirNowModel.class);
                selfAirNowModel = new SelfAirNowModel(airNowModel);

                AirDailyModel airDailyModel =
                        gson.fromJson(getPreferences().getString("key_air_daily", ""),
                                AirDailyModel.class);
                selfAirDailyModel = new SelfAirDailyModel(airDailyModel);
            } else {
                // In this branch, a missing preference leaves the model itself null, and a null
                // value is then stored in the map.
                selfWeatherNowModel =
                        gson.fromJson(getPreferences().getString("key_current_weather", ""),
                                SelfWeatherNowModel.class);
                selfWeatherDailyModel =
                        gson.fromJson(getPreferences().getString("key_weather_daily", ""),
                                SelfWeatherDailyModel.class);
                selfWeatherHourlyModel =
                        gson.fromJson(getPreferences().getString("key_weather_hourly", ""),
                                SelfWeatherHourlyModel.class);
                selfAirNowModel =
                        gson.fromJson(getPreferences().getString("key_air_now", ""),
                                SelfAirNowModel.class);
                selfAirDailyModel =
                        gson.fromJson(getPreferences().getString("key_air_daily", ""),
                                SelfAirDailyModel.class);
            }
            // Read in the Self* shape whatever the version, so older stored data only affects the
            // five models above.
            SelfGeoSunDailyModel selfGeoSunDailyModel =
                    gson.fromJson(getPreferences().getString("key_geo_sun_daily", ""),
                            SelfGeoSunDailyModel.class);
            SelfLifeUvDailyModel selfLifeUvDailyModel =
                    gson.fromJson(getPreferences().getString("key_life_uv_daily", ""),
                            SelfLifeUvDailyModel.class);

            // These puts come after all parsing, so a malformed value in any key throws first and
            // leaves every "loc" entry unset.
            nowModels.put("loc", selfWeatherNowModel);
            dailyModels.put("loc", selfWeatherDailyModel);
            hourlyModels.put("loc", selfWeatherHourlyModel);
            airNowModels.put("loc", selfAirNowModel);
            airDailyModels.put("loc", selfAirDailyModel);
            geoSunModels.put("loc", selfGeoSunDailyModel);
            lifeUvModels.put("loc", selfLifeUvDailyModel);

            // Links models stored together: the air-now data goes into the now model, and the
            // air-daily, sunrise and UV entries go into the daily entries with matching dates.
            // Each call returns early when its inputs are missing.
            attachAirDailyToDaily("loc");
            attachAirNowToNow("loc");
            attachGeoSunToDaily("loc");
            attachLifeUvToDaily("loc");

            Logger.debug("WeatherDataManager"
                , "initWeatherModel: selfWeatherNowModel=" + selfWeatherNowModel
                + ", selfWeatherDailyModel=" + selfWeatherDailyModel
                + ", selfWeatherHourlyModel=" + selfWeatherHourlyModel
                + ", selfAirNowModel=" + selfAirNowModel
                + ", selfAirDailyModel=" + selfAirDailyModel
                + ", selfGeoSunDailyModel=" + selfGeoSunDailyModel
                + ", selfLifeUvDailyModel=" + selfLifeUvDailyModel);
        } catch (Throwable e) {
            // Any failure is only printed. The getters then return null for "loc" until a sync
            // stores fresh data.
            e.printStackTrace();
        }
    }

    /**
     * A null or empty name, which TextUtils.isEmpty treats the same, reads the "loc" entry. The
     * other getters follow the same rule.
     */
    public SelfWeatherNowModel getNowModel(String cityName) {
        if (PatchProxy.isSupport(new Object[]{cityName}, this, quickRedirect, false, 29375,
                new Class[]{String.class},
                SelfWeatherNowModel.class)) {
            return (SelfWeatherNowModel) PatchProxy.accessDispatch(new Object[]{cityName}, this,
                    quickRedirect, false, 29375,
                    new Class[]{String.class}, SelfWeatherNowModel.class);
        }
        if (TextUtils.isEmpty(cityName)) {
            cityName = "loc";
        }
        return nowModels.get(cityName);
    }

    /**
     * Returns "" instead of null when no model exists, so buildCacheJson always puts a string
     * under each key.
     */
    public String getNowModelJson(String cityName) {
        if (PatchProxy.isSupport(new Object[]{cityName}, this, quickRedirect, false, 29376,
                new Class[]{String.class},
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cityName}, this, quickRedirect,
                    false, 29376,
                    new Class[]{String.class}, String.class);
        }
        String nowJson = "";
        SelfWeatherNowModel selfWeatherNowModel = getNowModel(cityName);
        if (selfWeatherNowModel != null) {
            nowJson = gson.toJson(selfWeatherNowModel);
        }
        return nowJson;
    }

    /**
     * Looks up the daily map, with a null or empty name mapped to "loc".
     */
    public SelfWeatherDailyModel getDailyModel(String cityName) {
        if (PatchProxy.isSupport(new Object[]{cityName}, this, quickRedirect, false, 29377,
                new Class[]{String.class},
                SelfWeatherDailyModel.class)) {
            return (SelfWeatherDailyModel) PatchProxy.accessDispatch(new Object[]{cityName}, this,
                    quickRedirect, false, 29377,
                    new Class[]{String.class}, SelfWeatherDailyModel.class);
        }
        if (TextUtils.isEmpty(cityName)) {
            cityName = "loc";
        }
        return dailyModels.get(cityName);
    }

    /**
     * Returns "" when the daily model is missing.
     */
    public String getDailyModelJson(String cityName) {
        if (PatchProxy.isSupport(new Object[]{cityName}, this, quickRedirect, false, 29378,
                new Class[]{String.class},
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cityName}, this, quickRedirect,
                    false, 29378,
                    new Class[]{String.class}, String.class);
        }
        String dailyJson = "";
        SelfWeatherDailyModel selfWeatherDailyModel = getDailyModel(cityName);
        if (selfWeatherDailyModel != null) {
            dailyJson = gson.toJson(selfWeatherDailyModel);
        }
        return dailyJson;
    }

    /**
     * Looks up the hourly map, with a null or empty name mapped to "loc".
     */
    public SelfWeatherHourlyModel getHourlyModel(String cityName) {
        if (PatchProxy.isSupport(new Object[]{cityName}, this, quickRedirect, false, 29379,
                new Class[]{String.class},
                SelfWeatherHourlyModel.class)) {
            return (SelfWeatherHourlyModel) PatchProxy.accessDispatch(new Object[]{cityName}, this,
                    quickRedirect, false, 29379,
                    new Class[]{String.class}, SelfWeatherHourlyModel.class);
        }
        if (TextUtils.isEmpty(cityName)) {
            cityName = "loc";
        }
        return hourlyModels.get(cityName);
    }

    /**
     * Returns "" when the hourly model is missing.
     */
    public String getHourlyModelJson(String cityName) {
        if (PatchProxy.isSupport(new Object[]{cityName}, this, quickRedirect, false, 29380,
                new Class[]{String.class},
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cityName}, this, quickRedirect,
                    false, 29380,
                    new Class[]{String.class}, String.class);
        }
        String hourlyJson = "";
        SelfWeatherHourlyModel selfWeatherHourlyModel = getHourlyModel(cityName);
        if (selfWeatherHourlyModel != null) {
            hourlyJson = gson.toJson(selfWeatherHourlyModel);
        }
        return hourlyJson;
    }

    /**
     * Looks up the air-now map, with a null or empty name mapped to "loc".
     */
    public SelfAirNowModel getAirNowModel(String cityName) {
        if (PatchProxy.isSupport(new Object[]{cityName}, this, quickRedirect, false, 29381,
                new Class[]{String.class},
                SelfAirNowModel.class)) {
            return (SelfAirNowModel) PatchProxy.accessDispatch(new Object[]{cityName}, this,
                    quickRedirect, false, 29381,
                    new Class[]{String.class}, SelfAirNowModel.class);
        }
        if (TextUtils.isEmpty(cityName)) {
            cityName = "loc";
        }
        return airNowModels.get(cityName);
    }

    /**
     * Returns "" when the air-now model is missing.
     */
    public String getAirNowModelJson(String cityName) {
        if (PatchProxy.isSupport(new Object[]{cityName}, this, quickRedirect, false, 29382,
                new Class[]{String.class},
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cityName}, this, quickRedirect,
                    false, 29382,
                    new Class[]{String.class}, String.class);
        }
        String airNowJson = "";
        SelfAirNowModel selfAirNowModel = getAirNowModel(cityName);
        if (selfAirNowModel != null) {
            airNowJson = gson.toJson(selfAirNowModel);
        }
        return airNowJson;
    }

    /**
     * Looks up the air-daily map, with a null or empty name mapped to "loc".
     */
    public SelfAirDailyModel getAirDailyModel(String cityName) {
        if (PatchProxy.isSupport(new Object[]{cityName}, this, quickRedirect, false, 29383,
                new Class[]{String.class},
                SelfAirDailyModel.class)) {
            return (SelfAirDailyModel) PatchProxy.accessDispatch(new Object[]{cityName}, this,
                    quickRedirect, false, 29383,
                    new Class[]{String.class}, SelfAirDailyModel.class);
        }
        if (TextUtils.isEmpty(cityName)) {
            cityName = "loc";
        }
        return airDailyModels.get(cityName);
    }

    /**
     * Private, and used in this class by buildCacheJson; it returns "" when the model is missing.
     */
    private String getAirDailyModelJson(String cityName) {
        if (PatchProxy.isSupport(new Object[]{cityName}, this, quickRedirect, false, 29384,
                new Class[]{String.class},
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cityName}, this, quickRedirect,
                    false, 29384,
                    new Class[]{String.class}, String.class);
        }
        String airDailyJson = "";
        SelfAirDailyModel selfAirDailyModel = getAirDailyModel(cityName);
        if (selfAirDailyModel != null) {
            airDailyJson = gson.toJson(selfAirDailyModel);
        }
        return airDailyJson;
    }

    /**
     * Looks up the sunrise map, with a null or empty name mapped to "loc".
     */
    public SelfGeoSunDailyModel getGeoSunModel(String cityName) {
      if (PatchProxy.isSupport(new Object[]{cityName}, this, quickRedirect, false, 29385,
            new Class[]{String.class},
            SelfGeoSunDailyModel.class)) {
        return (SelfGeoSunDailyModel) PatchProxy.accessDispatch(new Object[]{cityName}, this,
            quickRedirect, false, 29385,
            new Class[]{String.class}, SelfGeoSunDailyModel.class);
      }
        if (TextUtils.isEmpty(cityName)) {
            cityName = "loc";
        }
        return geoSunModels.get(cityName);
    }

    /**
     * Private, and used in this class by buildCacheJson; it returns "" when the model is missing.
     */
    private String getGeoSunModelJson(String cityName) {
       if (PatchProxy.isSupport(new Object[]{cityName}, this, quickRedirect, false, 29386,
          new Class[]{String.class},
          String.class)) {
        return (String) PatchProxy.accessDispatch(new Object[]{cityName}, this, quickRedirect,
           false, 29386,
           new Class[]{String.class}, String.class);
      }
        String geoSunJson = "";
        SelfGeoSunDailyModel selfGeoSunDailyModel = getGeoSunModel(cityName);
        if (selfGeoSunDailyModel != null) {
            geoSunJson = gson.toJson(selfGeoSunDailyModel);
        }
        return geoSunJson;
    }

    /**
     * Looks up the UV map, with a null or empty name mapped to "loc".
     */
    public SelfLifeUvDailyModel getLifeUvModel(String cityName) {
      if (PatchProxy.isSupport(new Object[]{cityName}, this, quickRedirect, false, 29387,
          new Class[]{String.class},
          SelfLifeUvDailyModel.class)) {
        return (SelfLifeUvDailyModel) PatchProxy.accessDispatch(new Object[]{cityName}, this,
            quickRedirect, false, 29387,
            new Class[]{String.class}, SelfLifeUvDailyModel.class);
      }
        if (TextUtils.isEmpty(cityName)) {
            cityName = "loc";
        }
        return lifeUvModels.get(cityName);
    }

    /**
     * Returns "" when the UV model is missing.
     */
    public String getLifeUvModelJson(String cityName) {
      if (PatchProxy.isSupport(new Object[]{cityName}, this, quickRedirect, false, 29388,
          new Class[]{String.class},
          String.class)) {
        return (String) PatchProxy.accessDispatch(new Object[]{cityName}, this, quickRedirect,
            false, 29388,
            new Class[]{String.class}, String.class);
      }
        String lifeUvJson = "";
        SelfLifeUvDailyModel selfLifeUvDailyModel = getLifeUvModel(cityName);
        if (selfLifeUvDailyModel != null) {
            lifeUvJson = gson.toJson(selfLifeUvDailyModel);
        }
        return lifeUvJson;
    }

    /**
     * True only when the air-daily, air-now, daily, now and hourly models all exist and report
     * isValid. Sunrise, UV, minutely and alarm data do not count. The && chain stops at the first
     * missing model, so isValid is never called on null.
     */
    public boolean hasAllWeatherData(PickCityInfo city) {
       if (PatchProxy.isSupport(new Object[]{city}, this, quickRedirect, false, 29389,
          new Class[]{PickCityInfo.class},
          boolean.class)) {
        return (boolean) PatchProxy.accessDispatch(new Object[]{city}, this,
           quickRedirect, false, 29389,
           new Class[]{PickCityInfo.class}, boolean.class);
      }
        String cityName = CityUtils.formatCityName(city);
        return getAirDailyModel(cityName) != null
            && getAirDailyModel(cityName).isValid()
            && getAirNowModel(cityName) != null
            && getAirNowModel(cityName).isValid()
            && getDailyModel(cityName) != null
            && getDailyModel(cityName).isValid()
            && getNowModel(cityName) != null
            && getNowModel(cityName).isValid()
            && getHourlyModel(cityName) != null
            && getHourlyModel(cityName).isValid();
    }

    /**
     * Same as hasAllWeatherData except that air-now data is not required.
     */
    public boolean hasCoreWeatherData(PickCityInfo city) {
      if (PatchProxy.isSupport(new Object[]{city}, this, quickRedirect, false, 29390,
          new Class[]{PickCityInfo.class},
          boolean.class)) {
        return (boolean) PatchProxy.accessDispatch(new Object[]{city}, this,
            quickRedirect, false, 29390,
            new Class[]{PickCityInfo.class}, boolean.class);
      }
        String cityName = CityUtils.formatCityName(city);
        return getAirDailyModel(cityName) != null
            && getAirDailyModel(cityName).isValid()
            && getDailyModel(cityName) != null
            && getDailyModel(cityName).isValid()
            && getNowModel(cityName) != null
            && getNowModel(cityName).isValid()
            && getHourlyModel(cityName) != null
            && getHourlyModel(cityName).isValid();
    }

    /**
     * When the loading setting is off, this reports true whatever is cached. In that case
     * markRequestState always records 2.
     */
    public boolean hasDisplayableWeather(PickCityInfo city) {
       if (PatchProxy.isSupport(new Object[]{city}, this, quickRedirect, false, 29391,
          new Class[]{PickCityInfo.class},
          boolean.class)) {
        return (boolean) PatchProxy.accessDispatch(new Object[]{city}, this,
           quickRedirect, false, 29391,
           new Class[]{PickCityInfo.class}, boolean.class);
      }
        // This setting check comes before any lookup, so with the setting off a city with no data
        // still counts as displayable.
        if (!AppData.getInstance4().getAppSettings().isShowWeatherLoading()) {
            return true;
        }

        String cityName = CityUtils.formatCityName(city);

        return getDailyModel(cityName) != null
            && getDailyModel(cityName).isValid()
            && getNowModel(cityName) != null
            && getNowModel(cityName).isValid();
    }

    /**
     * Answers from the now model alone: true when it exists and reports isValid.
     */
    public boolean hasDailyData(PickCityInfo city) {
       if (PatchProxy.isSupport(new Object[]{city}, this, quickRedirect, false, 29392,
          new Class[]{PickCityInfo.class},
          boolean.class)) {
        return (boolean) PatchProxy.accessDispatch(new Object[]{city}, this,
           quickRedirect, false, 29392,
           new Class[]{PickCityInfo.class}, boolean.class);
      }
        String cityName = CityUtils.formatCityName(city);

        return getNowModel(cityName) != null
            && getNowModel(cityName).isValid();
    }

    /**
     * Records 2 when hasDisplayableWeather is true and 3 otherwise. For example, with the loading
     * setting on and a valid now model but no daily model, the city gets 3.
     */
    public void markRequestState(PickCityInfo city) {
      if (PatchProxy.isSupport(new Object[]{city}, this, quickRedirect, false, 29393,
          new Class[]{PickCityInfo.class},
          void.class)) {
        PatchProxy.accessDispatch(new Object[]{city}, this, quickRedirect, false, 29393,
            new Class[]{PickCityInfo.class}, void.class);
        return;
      }
        String cityName = CityUtils.formatCityName(city);
        if (TextUtils.isEmpty(cityName)) {
            cityName = "loc";
        }
        requestStateCodes.put(cityName,
            hasDisplayableWeather(city) ? 2 : 3);
    }



    /**
     * Loading means a count from 1 to 5. After syncWeather sets it to 1, additions totalling 5
     * bring it to 6, and loading ends.
     */
    public boolean isRainLoading(PickCityInfo city) {
       if (PatchProxy.isSupport(new Object[]{city}, this, quickRedirect, false, 29395,
          new Class[]{PickCityInfo.class},
          boolean.class)) {
        return (boolean) PatchProxy.accessDispatch(new Object[]{city}, this,
           quickRedirect, false, 29395,
           new Class[]{PickCityInfo.class}, boolean.class);
      }
        String cityName = CityUtils.formatCityName(city);
        AtomicInteger oldData = rainRequestCounts.get(cityName);
        return oldData != null && oldData.get() > 0
            && oldData.get() < 6;
    }

    /**
     * Replaces the counter with a fresh one. syncWeather uses this to start each round at 1.
     */
    private void setRainRequestCount(PickCityInfo city,
        int rainRequestDoneCount) {
      if (PatchProxy.isSupport(new Object[]{city, rainRequestDoneCount}, this, quickRedirect,
          false, 29396,
          new Class[]{PickCityInfo.class, int.class}, void.class)) {
        PatchProxy.accessDispatch(new Object[]{city, rainRequestDoneCount}, this, quickRedirect,
            false, 29396,
            new Class[]{PickCityInfo.class, int.class}, void.class);
        return;
      }
        String cityName = CityUtils.formatCityName(city);
        AtomicInteger oldData = new AtomicInteger(rainRequestDoneCount);
        rainRequestCounts.put(cityName, oldData);
    }

    /**
     * Adds to the rain counter, or creates it with this amount when the city has none yet.
     */
    final void addRainRequestCount(PickCityInfo city, int rainRequestDoneCount) {
      if (PatchProxy.isSupport(new Object[]{city, rainRequestDoneCount}, this, quickRedirect, false,
          29397,
          new Class[]{PickCityInfo.class, int.class},
          void.class)) {
        PatchProxy.accessDispatch(new Object[]{city, rainRequestDoneCount}, this, quickRedirect,
            false, 29397,
            new Class[]{PickCityInfo.class, int.class}, void.class);
        return;
      }
        String cityName = CityUtils.formatCityName(city);
        AtomicInteger oldData = rainRequestCounts.get(cityName);
        if (oldData == null) {
            oldData = new AtomicInteger(rainRequestDoneCount);
            rainRequestCounts.put(cityName, oldData);
        } else {
            oldData.addAndGet(rainRequestDoneCount);
            rainRequestCounts.put(cityName, oldData);
        }
    }


    /**
     * Replaces the sync counter. syncWeather starts each round at 1.
     */
    private void setSyncRequestCount(PickCityInfo city,
        int syncRequestDoneCount) {
        if (PatchProxy.isSupport(new Object[]{city, syncRequestDoneCount}, this, quickRedirect,
            false, 29399, new Class[]{PickCityInfo.class, int.class},
            void.class)) {
            PatchProxy.accessDispatch(new Object[]{city, syncRequestDoneCount}, this,
                quickRedirect,
                false, 29399, new Class[]{PickCityInfo.class, int.class}, void.class);
            return;
        }
        String cityName = CityUtils.formatCityName(city);
        AtomicInteger oldData = new AtomicInteger(syncRequestDoneCount);
        syncRequestCounts.put(cityName, oldData);
    }

    /**
     * Adds to the sync counter, or creates it with this amount when the city has none yet.
     */
    final void addSyncRequestCount(PickCityInfo city, int syncRequestDoneCount) {
        if (PatchProxy.isSupport(new Object[]{city, syncRequestDoneCount}, this, quickRedirect,
            false, 29400,
            new Class[]{PickCityInfo.class, int.class},
            void.class)) {
            PatchProxy.accessDispatch(new Object[]{city, syncRequestDoneCount}, this,
                quickRedirect,
                false, 29400,
                new Class[]{PickCityInfo.class, int.class}, void.class);
            return;
        }
        String cityName = CityUtils.formatCityName(city);
        AtomicInteger oldData = syncRequestCounts.get(cityName);
        if (oldData == null) {
            oldData = new AtomicInteger(syncRequestDoneCount);
            syncRequestCounts.put(cityName, oldData);
        } else {
            oldData.addAndGet(syncRequestDoneCount);
            syncRequestCounts.put(cityName, oldData);
        }
    }

    /**
     * Never forces, so a city whose rain counter is still between 1 and 5 is skipped.
     */
    public void refreshWeather(PickCityInfo city) {
        if (PatchProxy.isSupport(new Object[]{city}, this, quickRedirect, false, 29401,
            new Class[]{PickCityInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{city}, this, quickRedirect, false, 29401,
                new Class[]{PickCityInfo.class}, void.class);
            return;
        }
        syncWeather(city, false);
    }

    /**
     * The steps run in this order: active check, network check, loading check, counter reset, then
     * one request per data kind. Each request gets its own callback object holding this manager
     * and the city. Minutely and alarm requests may be replaced by marking them done at once.
     */
    public void syncWeather(PickCityInfo city, boolean force) {
        if (PatchProxy.isSupport(new Object[]{city, new Byte(force ? (byte) 1 : (byte) 0)}, this,
            quickRedirect, false, 29402,
            new Class[]{PickCityInfo.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{city, new Byte(force ? (byte) 1 : (byte) 0)}, this,
                quickRedirect, false, 29402,
                new Class[]{PickCityInfo.class, boolean.class}, void.class);
            return;
        }
        // In the background, only an event is logged. No listener is told and no state changes, so
        // a listener waiting for onSyncFinished gets nothing.
        if (!AppData.getInstance4().isAppActive()) {
            EventLogger.logEvent("try_sync_weather_in_background", (JSONObject) null);
            return;
        }

        String cityName = CityUtils.formatCityName(city);
        // Offline, the listener is told onNoNetwork and then onSyncFinished. The request state is
        // recorded from cached data, because no request will set it.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, R.string.no_net_toast);

            if (weatherListener != null) {
                weatherListener.onNoNetwork(city);
            }
            if (weatherListener != null) {
                weatherListener.onSyncFinished(city);
            }

            markRequestState(city);
            reportNetworkStatus(0);
            return;
        } else {
            reportNetworkStatus(1);
        }

        // This reads the rain counter, which the previous round of syncWeather set.
        boolean isLoading = isRainLoading(city);
        Logger.debug("WeatherDataManager",
            "synWeather() called with city = " + city + "  isforce = ["
                + force + "]  isLoading= " + isLoading);

        // A forced call ignores a round still in progress and starts a new one over it.
        if (isLoading && !force) {
            return;
        }

        // All three counters restart at 1 before any request is sent, which overwrites totals left
        // by an earlier round.
        setRainRequestCount(city, 1);
        setSyncRequestCount(city, 1);
        setRetryCount(city, 1);
        if (weatherListener != null) {
            weatherListener.onSyncStarted(city);
        }

        // The state code is set to 1 only after the early returns, so a skipped call leaves the
        // previous code in place.
        requestStateCodes.put(cityName, 1);

        // Raised once per round; every request of the round then reads it with get().
        autoIncreaseTimes.addAndGet(1);
        Logger.debug("WeatherDataManager",
            "autoIncreaseTimes=" + autoIncreaseTimes + ",city=" + (city != null
                ? city.toShortString() : "null"));

        //请求Now
        WeatherProviderHelper.getInstance().getWeatherNowProvider()
            .getNowWeather(city, autoIncreaseTimes.get(), false,
                new WeatherNowLocalCallback(this, city));

        //请求Daily
        WeatherProviderHelper.getInstance().getWeatherDailyProvider().getDailyWeather(city,
            autoIncreaseTimes.get(), false,
            new WeatherDailyCallback(this, city), 0, 15);

        //请求Hourly
        WeatherProviderHelper.getInstance().getWeatherHourlyProvider().getHourlyWeather(city,
            autoIncreaseTimes.get(), false,
            new WeatherHourlyCallback(this, city), 0, 24);

        //请求Air Now
        WeatherProviderHelper.getInstance().getAirNowProvider().getNowAir(city,
            autoIncreaseTimes.get(), false,
            new AirNowSyncCallback(this, city), true);

        //请求Air Daily
        WeatherProviderHelper.getInstance().getAirDailyProvider().getDailyAir(city,
            autoIncreaseTimes.get(), false,
            new AirDailyCallback(this, city), 15);

        // A null city is treated as the located city here. Other cities, or a disabled setting,
        // skip the minutely request.
        if (isMinutelyEnabled() && (city == null || city.isLocation == 1)) {
            //请求Minutely，只有定位城市开启
            WeatherProviderHelper.getInstance().getWeatherMinutelyProvider()
                .getMinutelyWeather(city, autoIncreaseTimes.get(), false,
                    new WeatherMinutelySyncCallback(this, city));
        } else {
            // With no minutely request sent, the minutely request is marked done and
            // moduleListener is told at once. The request-state report therefore does not wait for
            // a response that will never come.
            setRequestStatus(CityUtils.formatCityName(city), minutelyRequestStateKey,
                requestStateDone);
            Logger.debug("WeatherDataManager",
                "getWeatherMinutely close current=" + autoIncreaseTimes + ",auto="
                    + autoIncreaseTimes);
            moduleListener.onMinutelyFinished(city);
        }


        // Uses the alarm setting only; unlike minutely, alarms are requested for every city.
        if (isAlarmEnabled()) {
            //请求Alarm信息
            WeatherProviderHelper.getInstance().getSelfProvider()
                .getWeatherAlarm(city, autoIncreaseTimes.get(), false,
                    new WeatherAlarmSyncCallback(this, city));
        } else {
            // Same short path as minutely: marked done, and moduleListener is told right away.
            setRequestStatus(CityUtils.formatCityName(city), alarmRequestStateKey,
                requestStateDone);
            Logger.debug("WeatherDataManager",
                "getWeatherAlarm close current=" + autoIncreaseTimes + ",auto="
                    + autoIncreaseTimes);
            moduleListener.onAlarmFinished(city);
        }


        //请求日升日落信息信息
        WeatherProviderHelper.getInstance().getSelfProvider().getSunDaily(city,
            autoIncreaseTimes.get(), false,
            new GeoSunDailyCallback(this, city));

        //请求生活紫外线数据信息
        WeatherProviderHelper.getInstance().getSelfProvider().getUvDaily(city,
            autoIncreaseTimes.get(), false,
            new LifeUvDailyCallback(this, city));

        // Logged once the whole round has been sent, with is_location from getLocationType.
        reportAllApiRequest(city);
    }

    /**
     * Sets each daily entry's mAirDailyModel to the air-daily entry with the same date. The inner
     * loop breaks on the first match, so with duplicate dates the earliest air entry wins. Both
     * lists are scanned in full, which costs daily size times air size comparisons.
     */
    final void attachAirNowToNow(String cityName) {
        if (PatchProxy.isSupport(new Object[]{cityName}, this, quickRedirect, false, 29403,
            new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{cityName}, this, quickRedirect, false, 29403,
                new Class[]{String.class}, void.class);
            return;
        }
        // Missing maps, a missing model, or an empty list on either side leave the daily entries
        // unchanged.
        if (dailyModels == null || airDailyModels == null) {
            return;
        }

        SelfWeatherDailyModel selfWeatherDailyModel = dailyModels.get(cityName);
        SelfAirDailyModel selfAirDailyModel = airDailyModels.get(cityName);
        if (selfWeatherDailyModel == null || selfWeatherDailyModel.data == null ||
            CollectionUtils.isEmpty(selfWeatherDailyModel.data.dailyList)) {
            return;
        }
        if (selfAirDailyModel == null || selfAirDailyModel.data == null ||
            CollectionUtils.isEmpty(selfAirDailyModel.data.dailyList)) {
            return;
        }

        int dailySize = selfWeatherDailyModel.data.dailyList.size();
        for (int i = 0; i < dailySize; i++) {
            SelfWeatherDailyModel.SelfDaily selfDaily = selfWeatherDailyModel.data.dailyList.get(i);
            int airDailySize = selfAirDailyModel.data.dailyList.size();

            for (int j = 0; j < airDailySize; j++) {
                SelfAirDailyModel.SelfDaily selfAirDailyInternal =
                    selfAirDailyModel.data.dailyList.get(j);
                if (selfDaily != null && selfAirDailyInternal != null
                    && selfAirDailyInternal.getDate().equals(selfDaily.getDate())) {
                    selfDaily.mAirDailyModel = selfAirDailyInternal;
                    break;
                }
            }
        }
    }


    /**
     * Copies the air-now model's data.air into the now model's data.now.mAirNowModel. It does
     * nothing unless both chains down to those fields are non-null.
     */
    final void attachAirDailyToDaily(String cityName) {
        if (PatchProxy.isSupport(new Object[]{cityName}, this, quickRedirect, false, 29404,
            new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{cityName}, this, quickRedirect, false, 29404,
                new Class[]{String.class}, void.class);
            return;
        }
        if (nowModels == null || airNowModels == null) {
            return;
        }

        SelfWeatherNowModel selfWeatherNowModel = nowModels.get(cityName);
        SelfAirNowModel selfAirNowModel = airNowModels.get(cityName);
        if (selfWeatherNowModel == null || selfWeatherNowModel.data == null
            || selfWeatherNowModel.data.now == null) {
            return;
        }
        if (selfAirNowModel == null || selfAirNowModel.data == null ||
            selfAirNowModel.data.air == null) {
            return;
        }
        selfWeatherNowModel.data.now.mAirNowModel = selfAirNowModel.data.air;
    }

    /**
     * Sets each daily entry's mGeoSunDailyModel from the sunrise list by equal date. This loop has
     * no break, so with duplicate dates the last match wins.
     */
    final void attachGeoSunToDaily(String cityName) {
      if (PatchProxy.isSupport(new Object[]{cityName}, this, quickRedirect, false, 29405,
          new Class[]{String.class}, void.class)) {
        PatchProxy.accessDispatch(new Object[]{cityName}, this, quickRedirect, false, 29405,
            new Class[]{String.class}, void.class);
        return;
      }
        if (dailyModels == null || geoSunModels == null) {
            return;
        }

        SelfWeatherDailyModel selfWeatherDailyModel = dailyModels.get(cityName);
        SelfGeoSunDailyModel selfGeoSunDailyModel = geoSunModels.get(cityName);
        if (selfWeatherDailyModel == null || selfWeatherDailyModel.data == null ||
            CollectionUtils.isEmpty(selfWeatherDailyModel.data.dailyList)) {
            return;
        }
        if (selfGeoSunDailyModel == null || selfGeoSunDailyModel.data == null
            || CollectionUtils.isEmpty(selfGeoSunDailyModel.data.sun)) {
            return;
        }

        int dailySize = selfWeatherDailyModel.data.dailyList.size();
        for (int i = 0; i < dailySize; i++) {
            SelfWeatherDailyModel.SelfDaily selfDaily = selfWeatherDailyModel.data.dailyList.get(i);
            int geoSunSize = selfGeoSunDailyModel.data.sun.size();

            for (int j = 0; j < geoSunSize; j++) {
                SelfGeoSunDailyModel.SelfDaily selfGeoSunDailyModelInter = selfGeoSunDailyModel.data.sun.get(j);
                if (selfDaily != null && selfGeoSunDailyModelInter != null
                    && selfDaily.getDate().equals(selfGeoSunDailyModelInter.getDate())) {
                    selfDaily.mGeoSunDailyModel = selfGeoSunDailyModelInter;
                }
            }
        }
    }

    /**
     * Sets each daily entry's mLifeUvDailyModel from the UV list by equal date. As with sunrise,
     * the last match wins.
     */
    final void attachLifeUvToDaily(String cityName) {
      if (PatchProxy.isSupport(new Object[]{cityName}, this, quickRedirect, false, 29406,
          new Class[]{String.class}, void.class)) {
        PatchProxy.accessDispatch(new Object[]{cityName}, this, quickRedirect, false, 29406,
            new Class[]{String.class}, void.class);
        return;
      }
        if (dailyModels == null || lifeUvModels == null) {
            return;
        }
        SelfWeatherDailyModel selfWeatherDailyModel = dailyModels.get(cityName);
        SelfLifeUvDailyModel selfLifeUvDailyModel = lifeUvModels.get(cityName);
        if (selfWeatherDailyModel == null || selfWeatherDailyModel.data == null
            || CollectionUtils.isEmpty(selfWeatherDailyModel.data.dailyList)) {
            return;
        }
        if (selfLifeUvDailyModel == null || selfLifeUvDailyModel.data == null
            || CollectionUtils.isEmpty(selfLifeUvDailyModel.data.ultraviolet)) {
            return;
        }

        int dailySize = selfWeatherDailyModel.data.dailyList.size();
        for (int i = 0; i < dailySize; i++) {
            SelfWeatherDailyModel.SelfDaily selfDaily = selfWeatherDailyModel.data.dailyList.get(i);
            int uvSize = selfLifeUvDailyModel.data.ultraviolet.size();

            for (int j = 0; j < uvSize; j++) {
                SelfLifeUvDailyModel.SelfDaily selfLifeUvDailyModelInter =
                    selfLifeUvDailyModel.data.ultraviolet.get(j);
                if (selfDaily != null && selfLifeUvDailyModelInter != null
                    && selfDaily.getDate().equals(selfLifeUvDailyModelInter.getDate())) {
                    selfDaily.mLifeUvDailyModel = selfLifeUvDailyModelInter;
                }
            }
        }
    }

    /**
     * Holds one listener at a time: setWeatherListener replaces it and accepts null. Callers in
     * this class null-check it before each call.
     */
    WeatherListener weatherListener = null;

    public void setWeatherListener(WeatherListener listener) {
        weatherListener = listener;
    }

    /**
     * Can hold many listeners. syncRainData calls them directly when minutely data is disabled.
     */
    ListenerContainer<RainDataListener> rainDataListeners = new ListenerContainer<>();

    /**
     * Can hold many listeners. syncAlarmData calls them with null when alarms are disabled.
     */
    ListenerContainer<AlarmListener> alarmListeners = new ListenerContainer<>();

    /**
     * A null listener is ignored.
     */
    public void addRainDataListener(RainDataListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect, false, 29407,
            new Class[]{RainDataListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, quickRedirect, false, 29407,
                new Class[]{RainDataListener.class}, void.class);
            return;
        }
        if (listener == null || rainDataListeners == null) {
            return;
        }
        rainDataListeners.add(listener);
    }

    /**
     * A null listener is ignored.
     */
    public void removeRainDataListener(RainDataListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect, false, 29408,
            new Class[]{RainDataListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, quickRedirect, false, 29408,
                new Class[]{RainDataListener.class}, void.class);
            return;
        }
        if (listener == null || rainDataListeners == null) {
            return;
        }
        rainDataListeners.remove(listener);
    }

    /**
     * A null listener is ignored.
     */
    public void addAlarmListener(AlarmListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect, false, 29409,
            new Class[]{AlarmListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, quickRedirect, false, 29409,
                new Class[]{AlarmListener.class}, void.class);
            return;
        }
        if (listener == null || alarmListeners == null) {
            return;
        }
        alarmListeners.add(listener);
    }

    /**
     * A null listener is ignored.
     */
    public void removeAlarmListener(AlarmListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect, false, 29410,
            new Class[]{AlarmListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, quickRedirect, false, 29410,
                new Class[]{AlarmListener.class}, void.class);
            return;
        }
        if (listener == null || alarmListeners == null) {
            return;
        }
        alarmListeners.remove(listener);
    }

    /**
     * Created with this manager at construction. syncWeather calls it without a null check, so it
     * must stay non-null.
     */
    ModuleListener moduleListener = new CityPickListener(this);

    /**
     * Called directly by requestIpLocation with (null, 0) when offline.
     */
    IpLocationCallback ipLocationCallback = null;

    public void setIpLocationCallback(IpLocationCallback listener) {
        ipLocationCallback = listener;
    }

    /**
     * Uses the shared Gson instance that the persistence code also uses.
     */
    String toJson(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, quickRedirect, false, 29413,
            new Class[]{Object.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{obj}, this, quickRedirect, false,
                29413, new Class[]{Object.class}, String.class);
        }
        return gson.toJson(obj);
    }

    /**
     * Builds one JSON object holding each model's JSON string under the same keys that
     * loadCityModels reads. It always writes version 1, so loadCityModels takes its Self* branch
     * when reading it back. Minutely and alarm data are not included. A missing model becomes "".
     * If building fails, the result is "".
     */
    public String buildCacheJson(String cityName) {
        if (PatchProxy.isSupport(new Object[]{cityName}, this, quickRedirect, false, 29414,
            new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cityName}, this, quickRedirect,
                false, 29414, new Class[]{String.class}, String.class);
        }
        String jsonResult = "";

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key_current_weather", getNowModelJson(cityName));
            jsonObject.put("key_weather_daily", getDailyModelJson(cityName));
            jsonObject.put("key_weather_hourly", getHourlyModelJson(cityName));
            jsonObject.put("key_air_now", getAirNowModelJson(cityName));
            jsonObject.put("key_air_daily", getAirDailyModelJson(cityName));
            jsonObject.put("key_geo_sun_daily", getGeoSunModelJson(cityName));
            jsonObject.put("key_life_uv_daily", getLifeUvModelJson(cityName));
            // Version 1 tells loadCityModels that the strings are already in the Self* shape. For
            // example, a city cached here is later parsed straight into SelfWeatherNowModel.
            jsonObject.put("key_weather_data_version", 1);
            jsonResult = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonResult;
    }


    /**
     * A null or empty name clears only the "loc" state code and keeps the "loc" models. A real
     * name removes its now, daily, hourly and air entries plus its state code. Sunrise, UV,
     * minutely and alarm entries stay, as do its counters and request states.
     */
    public void clearCityCache(String cityName) {
        if (PatchProxy.isSupport(new Object[]{cityName}, this, quickRedirect, false, 29415,
            new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{cityName}, this, quickRedirect, false, 29415,
                new Class[]{String.class}, void.class);
            return;
        }
        if (TextUtils.isEmpty(cityName)) {
            cityName = "loc";
        } else {
            nowModels.remove(cityName);
            dailyModels.remove(cityName);
            hourlyModels.remove(cityName);
            airNowModels.remove(cityName);
            airDailyModels.remove(cityName);
        }
        requestStateCodes.remove(cityName);
    }

    /**
     * Rebuilds the model maps for each non-located city from its cityWeather JSON, applying the
     * same version rule as loadWeatherModels. Each city is parsed on its own, so one bad entry
     * does not stop the rest.
     */
    public void loadCityModels(List<PickCityInfo> cities) {
        if (PatchProxy.isSupport(new Object[]{cities}, this, quickRedirect, false, 29416,
            new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{cities}, this, quickRedirect, false, 29416,
                new Class[]{List.class}, void.class);
            return;
        }
        if (cities == null || cities.size() <= 0) {
            return;
        }
        int citySize = cities.size();
        for (int i = 0; i < citySize; i++) {
            PickCityInfo pickCityInfo = cities.get(i);
            // Located cities (isLocation other than 0) are skipped, since their data lives under
            // "loc" in preferences.
            if (pickCityInfo == null || pickCityInfo.isLocation != 0) {
                continue;
            }
            String cityName = CityUtils.formatCityName(pickCityInfo);
            try {
                // If cityWeather does not parse as a JSON object, the catch below skips this city
                // and none of its entries are replaced.
                JSONObject jsonObject = new JSONObject(pickCityInfo.cityWeather);
                int version = jsonObject.optInt("key_weather_data_version", 0);
                Logger.debug("WeatherDataManager", "initWeatherModels city=" + cityName
                    + ",weatherDataVersion=" + version);

                SelfWeatherNowModel selfWeatherNowModel;
                SelfWeatherDailyModel selfWeatherDailyModel;
                SelfWeatherHourlyModel selfWeatherHourlyModel;
                SelfAirNowModel selfAirNowModel;
                SelfAirDailyModel selfAirDailyModel;
                // Version 0 is also the default when the key is missing, so untagged data is
                // treated as the raw API shape.
                if (version == 0) {
                    WeatherNowModel weatherNowModel =
                        gson.fromJson(jsonObject.optString("key_current_weather", ""),
                            WeatherNowModel.class);
                    selfWeatherNowModel = new SelfWeatherNowModel(weatherNowModel);

                    WeatherDailyModel weatherDailyModel =
                        gson.fromJson(jsonObject.optString("key_weather_daily", ""),
                            WeatherDailyModel.class);
                    selfWeatherDailyModel = new SelfWeatherDailyModel(weatherDailyModel);

                    WeatherHourlyModel weatherHourlyModel =
                        gson.fromJson(jsonObject.optString("key_weather_hourly", ""),
                            WeatherHourlyModel.class);
                    selfWeatherHourlyModel = new SelfWeatherHourlyModel(weatherHourlyModel);

                    AirNowModel airNowModel =
                        gson.fromJson(jsonObject.optString("key_air_now", ""),
                            AirNowModel.class);
                    selfAirNowModel = new SelfAirNowModel(airNowModel);

                    AirDailyModel airDailyModel =
                        gson.fromJson(jsonObject.optString("key_air_daily", ""),
                            AirDailyModel.class);
                    selfAirDailyModel = new SelfAirDailyModel(airDailyModel);
                } else {
                    selfWeatherNowModel =
                        gson.fromJson(jsonObject.optString("key_current_weather", ""),
                            SelfWeatherNowModel.class);
                    selfWeatherDailyModel =
                        gson.fromJson(jsonObject.optString("key_weather_daily", ""),
                            SelfWeatherDailyModel.class);
                    selfWeatherHourlyModel =
                        gson.fromJson(jsonObject.optString("key_weather_hourly", ""),
                            SelfWeatherHourlyModel.class);
                    selfAirNowModel =
                        gson.fromJson(jsonObject.optString("key_air_now", ""),
                            SelfAirNowModel.class);
                    selfAirDailyModel =
                        gson.fromJson(jsonObject.optString("key_air_daily", ""),
                            SelfAirDailyModel.class);
                }

                SelfGeoSunDailyModel selfGeoSunDailyModel =
                    gson.fromJson(jsonObject.optString("key_geo_sun_daily", ""),
                        SelfGeoSunDailyModel.class);
                SelfLifeUvDailyModel selfLifeUvDailyModel =
                    gson.fromJson(jsonObject.optString("key_life_uv_daily", ""),
                        SelfLifeUvDailyModel.class);

                // These puts run only after every parse succeeded, so a city never gets a partial
                // update from one call.
                nowModels.put(cityName, selfWeatherNowModel);
                dailyModels.put(cityName, selfWeatherDailyModel);
                hourlyModels.put(cityName, selfWeatherHourlyModel);
                airNowModels.put(cityName, selfAirNowModel);
                airDailyModels.put(cityName, selfAirDailyModel);
                geoSunModels.put(cityName, selfGeoSunDailyModel);
                lifeUvModels.put(cityName, selfLifeUvDailyModel);

                // Links the fresh entries in the same way as at startup. All four calls read only
                // this city's key.
                attachAirNowToNow(cityName);
                attachAirDailyToDaily(cityName);
                attachGeoSunToDaily(cityName);
                attachLifeUvToDaily(cityName);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Writes buildCacheJson output for each non-located city through CityPickerDbManager, which is
     * the counterpart of loadCityModels. Null entries and located cities are skipped.
     */
    public void cacheCityJsons(List<PickCityInfo> pickCityInfos) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfos}, this, quickRedirect, false, 29417,
            new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfos}, this, quickRedirect, false,
                29417, new Class[]{List.class}, void.class);
            return;
        }
        if (pickCityInfos == null || pickCityInfos.size() <= 0) {
            return;
        }
        CityPickerDbManager dbManager = CityPickerDbManager.getInstance();
        for (int i = 0; i < pickCityInfos.size(); i++) {
            PickCityInfo info = pickCityInfos.get(i);
            if (info == null || info.isLocation != 0) {
                continue;
            }
            String cacheJson = buildCacheJson(CityUtils.formatCityName(info));
            if (dbManager != null) {
                dbManager.updateCityWeather(info, cacheJson);
            }
        }
    }


    /**
     * Read from app settings on every call, so a settings change takes effect at the next sync.
     */
    private boolean isMinutelyEnabled() {
     if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 29418, new Class[0],
         boolean.class)) {
      return (boolean) PatchProxy.accessDispatch(new Object[0], this,
          quickRedirect, false, 29418,
          new Class[0], boolean.class);
     }
        return AppData.getInstance4().getAppSettings().isWeatherShortRainEnable();
    }


    /**
     * Read from app settings on every call.
     */
    private boolean isAlarmEnabled() {
     if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 29419, new Class[0],
         boolean.class)) {
      return (boolean) PatchProxy.accessDispatch(new Object[0], this,
          quickRedirect, false, 29419,
          new Class[0], boolean.class);
     }
        return AppData.getInstance4().getAppSettings().isWeatherAlertEnable();
    }

    //测试用假数据

    public WeatherDailyModel getMockDailyModel() {
     if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 29420,
         new Class[0],
         WeatherDailyModel.class)) {
      return (WeatherDailyModel) PatchProxy.accessDispatch(new Object[0], this,
          quickRedirect, false, 29420,
          new Class[0], WeatherDailyModel.class);
     }
        // Returns null if MockData.dailyJson does not parse; the exception is only printed.
        WeatherDailyModel dailyModel = null;
        try {
            String dailyJson = MockData.dailyJson;
            dailyModel = gson.fromJson(dailyJson, WeatherDailyModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dailyModel;
    }


    /**
     * Returns null if MockData.hourlyJson does not parse; the exception is only printed.
     */
    public WeatherHourlyModel getMockHourlyModel() {
     if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 29421,
         new Class[0],
         WeatherHourlyModel.class)) {
      return (WeatherHourlyModel) PatchProxy.accessDispatch(new Object[0], this,
          quickRedirect, false, 29421,
          new Class[0], WeatherHourlyModel.class);
     }
        WeatherHourlyModel hourlyModel = null;
        try {
            String hourlyJson = MockData.hourlyJson;
            hourlyModel = gson.fromJson(hourlyJson, WeatherHourlyModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hourlyModel;
    }

    /**
     * Looks up the alarm map, with a null or empty name mapped to "loc".
     */
    public SelfWeatherAlarmModel getAlarmModel(String cityName) {
     if (PatchProxy.isSupport(new Object[]{cityName}, this, quickRedirect, false, 29422,
         new Class[]{String.class},
         SelfWeatherAlarmModel.class)) {
      return (SelfWeatherAlarmModel) PatchProxy.accessDispatch(new Object[]{cityName}, this,
          quickRedirect, false, 29422,
          new Class[]{String.class}, SelfWeatherAlarmModel.class);
     }
        if (TextUtils.isEmpty(cityName)) {
            cityName = "loc";
        }
        return alarmModels.get(cityName);
    }

    /**
     * Looks up the minutely map, with a null or empty name mapped to "loc".
     */
    public SelfWeatherMinutelyModel getMinutelyModel(String cityName) {
      if (PatchProxy.isSupport(new Object[]{cityName}, this, quickRedirect, false, 29423,
          new Class[]{String.class},
          SelfWeatherMinutelyModel.class)) {
        return (SelfWeatherMinutelyModel) PatchProxy.accessDispatch(new Object[]{cityName}, this,
            quickRedirect, false, 29423,
            new Class[]{String.class}, SelfWeatherMinutelyModel.class);
      }
        if (TextUtils.isEmpty(cityName)) {
            cityName = "loc";
        }
        return minutelyModels.get(cityName);
    }

    //上报网络状态

    public void reportNetworkStatus(int status) {
      if (PatchProxy.isSupport(new Object[]{new Integer(status)}, this, quickRedirect, false, 29424,
          new Class[]{int.class},
          void.class)) {
        PatchProxy.accessDispatch(new Object[]{new Integer(status)}, this, quickRedirect, false, 29424,
            new Class[]{int.class}, void.class);
        return;
      }
        // syncWeather sends 0 when offline and 1 otherwise.
        MonitorReporter.reportIntEvent("weather_network_status", status, null);
    }

    /**
     * Logs one all_api_request event per syncWeather round. Failures while building the event are
     * printed only.
     */
    private void reportAllApiRequest(PickCityInfo city) {
     if (PatchProxy.isSupport(new Object[]{city}, this, quickRedirect, false, 29425,
         new Class[]{PickCityInfo.class},
         void.class)) {
      PatchProxy.accessDispatch(new Object[]{city}, this, quickRedirect, false, 29425,
          new Class[]{PickCityInfo.class}, void.class);
      return;
     }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("is_location", getLocationType(city));
            EventLogger.logEvent("all_api_request", jsonObject);
            Logger.debug("WeatherDataManager",
                "all_api_request times=" + autoIncreaseTimes
                    + ",city=" + (city != null ? city.toShortString() : "null")
                    + ",jsonObject=" + jsonObject);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //report接口完成状态

    public void reportApiRequestState(PickCityInfo city) {
        if (PatchProxy.isSupport(new Object[]{city}, this, quickRedirect, false, 29426,
            new Class[]{PickCityInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{city}, this, quickRedirect, false, 29426,
                new Class[]{PickCityInfo.class}, void.class);
            return;
        }
        // Sends three api_request_state events, one per tier. Tier 1 needs now, daily, air now,
        // minutely and alarm. Tier 2 adds hourly and air daily. Tier 3 adds sunrise and UV. A met
        // tier sends 1, 2 or 3, and a missed tier sends -1, -2 or -3. A city with no entry in
        // requestStates sends nothing.
        try {
            String cityName = CityUtils.formatCityName(city);
            Map<String, Integer> requestStateData = requestStates.get(cityName);
            if (requestStateData == null) {
                return;
            }

            Integer nowStateData = requestStateData.get(nowRequestStateKey);
            Integer dailyStateData = requestStateData.get(dailyRequestStateKey);
            Integer airNowStateData = requestStateData.get(airNowRequestStateKey);
            Integer minutelyStateData = requestStateData.get(minutelyRequestStateKey);
            Integer alarmStateData = requestStateData.get(alarmRequestStateKey);

            Integer hourlyStateData = requestStateData.get(hourlyRequestStateKey);
            Integer airDailyStateData = requestStateData.get(airDailyRequestStateKey);

            Integer geoSunStateData = requestStateData.get(geoSunRequestStateKey);
            Integer lifeUvStateData = requestStateData.get(lifeUvRequestStateKey);

            // Each Integer is null-checked before ==, because comparing with the int constant
            // unboxes it and a null would throw. For example, an idle daily request (0) fails all
            // three tiers.
            if (nowStateData != null && nowStateData == requestStateDone
                && dailyStateData != null && dailyStateData == requestStateDone
                && airNowStateData != null && airNowStateData == requestStateDone
                && minutelyStateData != null && minutelyStateData == requestStateDone
                && alarmStateData != null && alarmStateData == requestStateDone) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("api_state_type", 1);
                jsonObject.put("is_location", getLocationType(city));
                EventLogger.logEvent("api_request_state", jsonObject);
                Logger.debug("WeatherDataManager", "api_request_state first jsonObject=" + jsonObject);
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("api_state_type", -1);
                jsonObject.put("is_location", getLocationType(city));
                EventLogger.logEvent("api_request_state", jsonObject);
                Logger.debug("WeatherDataManager", "api_request_state first jsonObject=" + jsonObject);
            }

            // Builds on tier 1, so a city that fails tier 1 also fails this tier and the next.
            if (nowStateData != null && nowStateData == requestStateDone
                && dailyStateData != null && dailyStateData == requestStateDone
                && airNowStateData != null && airNowStateData == requestStateDone
                && minutelyStateData != null && minutelyStateData == requestStateDone
                && alarmStateData != null && alarmStateData == requestStateDone
                && hourlyStateData != null && hourlyStateData == requestStateDone
                && airDailyStateData != null && airDailyStateData == requestStateDone) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("api_state_type", 2);
                jsonObject.put("is_location", getLocationType(city));
                EventLogger.logEvent("api_request_state", jsonObject);
                Logger.debug("WeatherDataManager", "api_request_state second jsonObject=" + jsonObject);
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("api_state_type", -2);
                jsonObject.put("is_location", getLocationType(city));
                EventLogger.logEvent("api_request_state", jsonObject);
                Logger.debug("WeatherDataManager", "api_request_state second jsonObject=" + jsonObject);
            }

            // The full set: all nine requests must be done.
            if (nowStateData != null && nowStateData == requestStateDone
                && dailyStateData != null && dailyStateData == requestStateDone
                && airNowStateData != null && airNowStateData == requestStateDone
                && minutelyStateData != null && minutelyStateData == requestStateDone
                && alarmStateData != null && alarmStateData == requestStateDone
                && hourlyStateData != null && hourlyStateData == requestStateDone
                && airDailyStateData != null && airDailyStateData == requestStateDone
                && geoSunStateData != null && geoSunStateData == requestStateDone
                && lifeUvStateData != null && lifeUvStateData == requestStateDone) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("api_state_type", 3);
                jsonObject.put("is_location", getLocationType(city));
                EventLogger.logEvent("api_request_state", jsonObject);
                Logger.debug("WeatherDataManager", "api_request_state third jsonObject=" + jsonObject);
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("api_state_type", -3);
                jsonObject.put("is_location", getLocationType(city));
                EventLogger.logEvent("api_request_state", jsonObject);
                Logger.debug("WeatherDataManager", "api_request_state third jsonObject=" + jsonObject);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //上报数据到达状态

    void reportWeatherDataImp(PickCityInfo city) {
        if (PatchProxy.isSupport(new Object[]{city}, this, quickRedirect, false, 29427,
            new Class[]{PickCityInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{city}, this, quickRedirect, false, 29427,
                new Class[]{PickCityInfo.class}, void.class);
            return;
        }
        // Logs one weather_data_imp event with is_location from getLocationType.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("is_location", getLocationType(city));
            EventLogger.logEvent("weather_data_imp", jsonObject);
            Logger.debug("WeatherDataManager",
                "weather_data_imp times=" + autoIncreaseTimes
                    + ",city=" + (city != null ? city.toShortString() : "null")
                    + ",jsonObject=" + jsonObject);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //更新到达状态数据结构

    private void updateImpState(PickCityInfo city) {
        if (PatchProxy.isSupport(new Object[]{city}, this, quickRedirect, false, 29428,
            new Class[]{PickCityInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{city}, this, quickRedirect, false, 29428,
                new Class[]{PickCityInfo.class}, void.class);
            return;
        }
        String cityName = CityUtils.formatCityName(city);
        // The old map is dropped and a fresh one built. Data that has since gone missing loses its
        // done mark instead of keeping it from earlier.
        impStates.remove(cityName);
        Map<String, Integer> tempMap = new HashMap<>();

        SelfWeatherNowModel selfWeatherNowModel = getNowModel(cityName);
        if (selfWeatherNowModel != null && selfWeatherNowModel.isDataCorrect()) {
            tempMap.put(nowImpStateKey, impStateDone);
        }

        SelfWeatherDailyModel selfWeatherDailyModel = getDailyModel(cityName);
        if (selfWeatherDailyModel != null && selfWeatherDailyModel.isDataCorrect()) {
            tempMap.put(dailyImpStateKey, impStateDone);
        }

        // When minutely data is not requested for this city, it is marked done anyway. This
        // mirrors syncWeather, so the skipped request does not hold back reportApiShowState.
        if (isMinutelyEnabled() && (city == null || city.isLocation == 1)) {
            SelfWeatherMinutelyModel selfWeatherMinutelyModel = getMinutelyModel(cityName);
            if (selfWeatherMinutelyModel != null && selfWeatherMinutelyModel.isDataCorrect()) {
                tempMap.put(minutelyImpStateKey, impStateDone);
            }
        } else {
            tempMap.put(minutelyImpStateKey, impStateDone);
        }

        // A disabled alarm setting marks alarms done for the same reason.
        if (isAlarmEnabled()) {
            SelfWeatherAlarmModel selfWeatherAlarmModel = getAlarmModel(cityName);
            if (selfWeatherAlarmModel != null && selfWeatherAlarmModel.isDataCorrect()) {
                tempMap.put(alarmImpStateKey, impStateDone);
            }
        } else {
            tempMap.put(alarmImpStateKey, impStateDone);
        }

        SelfAirNowModel selfAirNowModel = getAirNowModel(cityName);
        if (selfAirNowModel != null && selfAirNowModel.isDataCorrect()) {
            tempMap.put(airNowImpStateKey, impStateDone);
        }

        SelfWeatherHourlyModel selfWeatherHourlyModel = getHourlyModel(cityName);
        if (selfWeatherHourlyModel != null && selfWeatherHourlyModel.isDataCorrect()) {
            tempMap.put(hourlyImpStateKey, impStateDone);
        }

        SelfAirDailyModel selfAirDailyModel = getAirDailyModel(cityName);
        if (selfAirDailyModel != null && selfAirDailyModel.isDataCorrect()) {
            tempMap.put(airDailyImpStateKey, impStateDone);
        }

        SelfGeoSunDailyModel selfGeoSunDailyModel = getGeoSunModel(cityName);
        if (selfGeoSunDailyModel != null && selfGeoSunDailyModel.isDataCorrect()) {
            tempMap.put(geoSunImpStateKey, impStateDone);
        }

        SelfLifeUvDailyModel selfLifeUvDailyModel = getLifeUvModel(cityName);
        if (selfLifeUvDailyModel != null && selfLifeUvDailyModel.isDataCorrect()) {
            tempMap.put(lifeUvImpStateKey, impStateDone);
        }

        // The map is stored only after every check, so readers never see a half-built map from
        // this call.
        impStates.put(cityName, tempMap);
    }

    //判断数据到达状态

    private void reportApiShowState(PickCityInfo city) {
      if (PatchProxy.isSupport(new Object[]{city}, this, quickRedirect, false, 29429,
          new Class[]{PickCityInfo.class}, void.class)) {
        PatchProxy.accessDispatch(new Object[]{city}, this, quickRedirect, false, 29429,
            new Class[]{PickCityInfo.class}, void.class);
        return;
      }
        // Uses the same tier rules as reportApiRequestState, but reads impStates (data that
        // arrived and is correct) and logs api_show_state. A city that updateImpState has never
        // processed sends nothing.
        try {
            String cityName = CityUtils.formatCityName(city);
            Map<String, Integer> requestStateData = impStates.get(cityName);
            if (requestStateData == null) {
                return;
            }

            Integer nowStateData = requestStateData.get(nowImpStateKey);
            Integer dailyStateData = requestStateData.get(dailyImpStateKey);
            Integer airNowStateData = requestStateData.get(airNowImpStateKey);
            Integer minutelyStateData = requestStateData.get(minutelyImpStateKey);
            Integer alarmStateData = requestStateData.get(alarmImpStateKey);

            Integer hourlyStateData = requestStateData.get(hourlyImpStateKey);
            Integer airDailyStateData = requestStateData.get(airDailyImpStateKey);

            Integer geoSunStateData = requestStateData.get(geoSunImpStateKey);
            Integer lifeUvStateData = requestStateData.get(lifeUvImpStateKey);

            // The null checks guard the unboxing in ==, as in reportApiRequestState.
            if (nowStateData != null && nowStateData == impStateDone
                && dailyStateData != null && dailyStateData == impStateDone
                && airNowStateData != null && airNowStateData == impStateDone
                && minutelyStateData != null && minutelyStateData == impStateDone
                && alarmStateData != null && alarmStateData == impStateDone) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("api_state_type", 1);
                jsonObject.put("is_location", getLocationType(city));
                EventLogger.logEvent("api_show_state", jsonObject);
                Logger.debug("WeatherDataManager", "api_show_state first jsonObject=" + jsonObject);
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("api_state_type", -1);
                jsonObject.put("is_location", getLocationType(city));
                EventLogger.logEvent("api_show_state", jsonObject);
                Logger.debug("WeatherDataManager", "api_show_state first jsonObject=" + jsonObject);
            }

            if (nowStateData != null && nowStateData == impStateDone
                && dailyStateData != null && dailyStateData == impStateDone
                && airNowStateData != null && airNowStateData == impStateDone
                && minutelyStateData != null && minutelyStateData == impStateDone
                && alarmStateData != null && alarmStateData == impStateDone
                && hourlyStateData != null && hourlyStateData == impStateDone
                && airDailyStateData != null && airDailyStateData == impStateDone) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("api_state_type", 2);
                jsonObject.put("is_location", getLocationType(city));
                EventLogger.logEvent("api_show_state", jsonObject);
                Logger.debug("WeatherDataManager", "api_show_state second jsonObject=" + jsonObject);
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("api_state_type", -2);
                jsonObject.put("is_location", getLocationType(city));
                EventLogger.logEvent("api_show_state", jsonObject);
                Logger.debug("WeatherDataManager", "api_show_state second jsonObject=" + jsonObject);
            }

            if (nowStateData != null && nowStateData == impStateDone
                && dailyStateData != null && dailyStateData == impStateDone
                && airNowStateData != null && airNowStateData == impStateDone
                && minutelyStateData != null && minutelyStateData == impStateDone
                && alarmStateData != null && alarmStateData == impStateDone
                && hourlyStateData != null && hourlyStateData == impStateDone
                && airDailyStateData != null && airDailyStateData == impStateDone
                && geoSunStateData != null && geoSunStateData == impStateDone
                && lifeUvStateData != null && lifeUvStateData == impStateDone) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("api_state_type", 3);
                jsonObject.put("is_location", getLocationType(city));
                EventLogger.logEvent("api_show_state", jsonObject);
                Logger.debug("WeatherDataManager", "api_show_state third jsonObject=" + jsonObject);
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("api_state_type", -3);
                jsonObject.put("is_location", getLocationType(city));
                EventLogger.logEvent("api_show_state", jsonObject);
                Logger.debug("WeatherDataManager", "api_show_state third jsonObject=" + jsonObject);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A null city is stored under "" rather than "loc", so readers must use the same
     * formatCityName value to find it. A later status for a key overwrites the earlier one.
     */
    void setRequestStatus(String city, @NotNull String requestKey, int requestStatus) {
      if (PatchProxy.isSupport(new Object[]{city, requestKey, new Integer(requestStatus)}, this,
          quickRedirect, false, 29430,
          new Class[]{String.class, String.class, int.class}, void.class)) {
        PatchProxy.accessDispatch(new Object[]{city, requestKey, new Integer(requestStatus)}, this,
            quickRedirect, false, 29430,
            new Class[]{String.class, String.class, int.class}, void.class);
        return;
      }
        city = city == null ? "" : city;
        Map<String, Integer> tempMap = requestStates.get(city);
        Logger.debug("WeatherDataManager",
            "setRequestStatus city=" + city + "request=" + requestKey + ",map=" + tempMap);
        // Remove-then-put has the same effect as a single put. The inner map is a plain HashMap
        // shared by every caller for this city.
        if (tempMap != null) {
            tempMap.remove(requestKey);
            tempMap.put(requestKey, requestStatus);
        } else {
            Map<String, Integer> newMap = new HashMap<>();
            newMap.put(requestKey, requestStatus);
            requestStates.put(city, newMap);
        }
    }

    /**
     * Offline, the callback gets (null, 0) right away and no request is sent. Otherwise the result
     * comes back through IpLocationRequestCallback.
     */
    public void requestIpLocation() {
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 29431, new Class[0],
          void.class)) {
        PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 29431,
            new Class[0], void.class);
        return;
      }
        Logger.debug("WeatherDataManager", "requestIpLocation");
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            if (ipLocationCallback != null) {
                ipLocationCallback.onIpLocationResult(null, 0);
            }
            return;
        }
        WeatherProviderHelper.getInstance().getSelfProvider()
            .getIpLocation(new IpLocationRequestCallback(this));
    }

    /**
     * Refreshes only now, air-now and minutely data, using the weather counter instead of the rain
     * counter. Every request here passes 0 in place of autoIncreaseTimes.
     */
    public void syncRainData(PickCityInfo city) {
      if (PatchProxy.isSupport(new Object[]{city}, this, quickRedirect, false, 29432,
          new Class[]{PickCityInfo.class}, void.class)) {
        PatchProxy.accessDispatch(new Object[]{city}, this, quickRedirect, false, 29432,
            new Class[]{PickCityInfo.class}, void.class);
        return;
      }
        // Offline, only a toast is shown; no listener is told.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, R.string.no_net_toast);
            return;
        }

        boolean isLoading = isWeatherPending(city);
        Logger.debug("WeatherDataManager",
            "syncRainData() called with city = " + (city != null ? city.toShortString()
                : "null")
                + ",isLoading= " + isLoading);

        // A round still counted as pending makes this call a no-op; unlike syncWeather, there is
        // no force option.
        if (isLoading) {
            return;
        }

        // Reset to 1 before the requests, so each round starts from the same base.
        setWeatherRequestCount(city, 1);
        WeatherProviderHelper.getInstance().getWeatherNowProvider()
            .getNowWeather(city, 0, false, new WeatherNowCallback(this, city));
        WeatherProviderHelper.getInstance().getAirNowProvider()
            .getNowAir(city, 0, false, new AirNowCallback(this, city), true);
        // This check uses the setting only, not whether the city is the located one as syncWeather
        // does.
        if (isMinutelyEnabled()) {
            WeatherProviderHelper.getInstance().getWeatherMinutelyProvider()
                .getMinutelyWeather(city, 0, false, new WeatherMinutelyCallback(this, city));
        } else {
            // The skipped minutely request still adds 1 to the weather counter and tells each rain
            // listener with a null model. That keeps the count moving toward maxWeatherRetryCount.
            addWeatherRequestCount(city, 1);
            if (rainDataListeners != null) {
                for (RainDataListener listener : rainDataListeners) {
                    listener.onMinutelyLoaded(city, (SelfWeatherMinutelyModel) null);
                }
            }
        }
    }

    /**
     * With alarms enabled, the result arrives through WeatherAlarmCallback. With alarms disabled,
     * each alarm listener is called at once with null.
     */
    public void syncAlarmData(PickCityInfo city) {
      if (PatchProxy.isSupport(new Object[]{city}, this, quickRedirect, false, 29433,
          new Class[]{PickCityInfo.class}, void.class)) {
        PatchProxy.accessDispatch(new Object[]{city}, this, quickRedirect, false, 29433,
            new Class[]{PickCityInfo.class}, void.class);
        return;
      }
        if (isAlarmEnabled()) {
            WeatherProviderHelper.getInstance().getSelfProvider()
                .getWeatherAlarm(city, 0, false, new WeatherAlarmCallback(this, city));
        } else {
            if (alarmListeners != null) {
                for (AlarmListener listener : alarmListeners) {
                    listener.onAlarmLoaded(city, null);
                }
            }
        }
    }

    /**
     * Maps a city to the is_location value used in analytics events. A null city gives 0.
     */
    private int getLocationType(PickCityInfo pickCityInfo) {
      if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, quickRedirect, false, 29434,
          new Class[]{PickCityInfo.class},
          int.class)) {
        return (int) PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this,
            quickRedirect, false, 29434,
            new Class[]{PickCityInfo.class}, int.class);
      }
        //0 定位失败 1 定位成功 2 非定位城市
        int result = 0;
        if (pickCityInfo != null) {
            if (pickCityInfo.isLocation == 1) {
                // A located city with either coordinate within 0.00001 of zero counts as 0. For
                // example, latitude 0.000004 gives 0 even when the longitude is valid. Any
                // non-located city gives 2.
                if (Math.abs(pickCityInfo.longitude - 0.0) < 0.00001
                    || Math.abs(pickCityInfo.latitude - 0.0) < 0.00001) {
                    result = 0;
                } else {
                    result = 1;
                }
            } else {
                result = 2;
            }
        }
        Logger.debug("WeatherDataManager",
            "getLocationType result=" + result + ",pickCityInfo=" + (pickCityInfo != null
                ? pickCityInfo.toShortString() : "null"));
        return result;
    }

    /**
     * One method per request kind. syncWeather calls onMinutelyFinished and onAlarmFinished
     * directly when those requests are skipped.
     */
    interface ModuleListener {
        void onNowFinished(PickCityInfo city);

        void onDailyFinished(PickCityInfo city);

        void onHourlyFinished(PickCityInfo city);

        void onAirNowFinished(PickCityInfo city);

        void onAirDailyFinished(PickCityInfo city);

        void onMinutelyFinished(PickCityInfo city);

        void onAlarmFinished(PickCityInfo city);

        void onGeoSunFinished(PickCityInfo city);

        void onLifeUvFinished(PickCityInfo city);
    }

    /**
     * Receives sync progress for the single registered listener. onSyncStarted and onSyncFinished
     * come from syncWeather, and onWeatherDailyLoaded from onDailyLoaded.
     */
    public interface WeatherListener {
        void onCityWeatherLoaded(PickCityInfo city);

        void onWeatherNowLoaded(PickCityInfo city, SelfWeatherNowModel model);

        void onWeatherDailyLoaded(PickCityInfo city, boolean networkConnected);

        void onLocationWeatherNow(SelfWeatherNowModel model);

        void onCityWeatherRefreshed(PickCityInfo city);

        void onWeatherHourlyLoaded(PickCityInfo city, boolean networkConnected);

        void onNoNetwork(PickCityInfo city);

        void onAirNowLoaded(PickCityInfo city, boolean networkConnected);

        void onSyncFinished(PickCityInfo city);

        void onAirDailyLoaded(PickCityInfo city, boolean networkConnected);

        void onSyncStarted(PickCityInfo city);
    }

    public void setCurrentCity(PickCityInfo city) {
        currentCity = city;
    }

    public PickCityInfo getCurrentCity() {
        return currentCity;
    }

    /**
     * requestIpLocation calls this with (null, 0) when there is no network.
     */
    public interface IpLocationCallback {
        void onIpLocationResult(PickCityInfo pickCityInfo, int i);
    }


    public interface RequestCallback<T> {

        void onSuccess(int i, T t);

        void onError(int i, Throwable th);
    }

    /**
     * syncRainData calls onMinutelyLoaded with a null model when minutely data is disabled.
     */
    public interface RainDataListener {
        void onAirNowLoaded(PickCityInfo city, SelfAirNowModel selfAirNowModel);

        void onMinutelyLoaded(PickCityInfo city, SelfWeatherMinutelyModel selfWeatherMinutelyModel);

        void onNowLoaded(PickCityInfo city, SelfWeatherNowModel selfWeatherNowModel);
    }


    /**
     * syncAlarmData calls onAlarmLoaded with a null model when alarms are disabled.
     */
    public interface AlarmListener {
        void onAlarmLoaded(PickCityInfo city, SelfWeatherAlarmModel selfWeatherAlarmModel);
    }

    /**
     * Success is decided from the model itself: non-null with error_no 0. On success, the model is
     * stored and linked to the air-daily, sunrise and UV data already held. The "loc" copy is
     * persisted, the listener is told, and the daily request is marked done. Otherwise it is
     * marked idle and nothing is stored.
     */
    public void onDailyLoaded(PickCityInfo city, int errorCode,
        SelfWeatherDailyModel selfWeatherDailyModel) {
        if (PatchProxy.isSupport(new Object[]{city, new Integer(errorCode), selfWeatherDailyModel},
            this,
            quickRedirect, false, 29435,
            new Class[]{PickCityInfo.class, int.class, SelfWeatherDailyModel.class},
            void.class)) {
            PatchProxy.accessDispatch(
                new Object[]{city, new Integer(errorCode), selfWeatherDailyModel}, this,
                quickRedirect, false, 29435,
                new Class[]{PickCityInfo.class, int.class, SelfWeatherDailyModel.class},
                void.class);
            return;
        }
        String cityName = CityUtils.formatCityName(city);
        // An empty formatted name files the model under "loc", the same key the getters use.
        if (selfWeatherDailyModel != null && selfWeatherDailyModel.error_no == 0) {
            if (TextUtils.isEmpty(cityName)) {
                dailyModels.put("loc", selfWeatherDailyModel);
                attachAirNowToNow("loc");
                attachGeoSunToDaily("loc");
                attachLifeUvToDaily("loc");
            } else {
                dailyModels.put(cityName, selfWeatherDailyModel);
                attachAirNowToNow(cityName);
                attachGeoSunToDaily(cityName);
                attachLifeUvToDaily(cityName);
            }
            // Only the "loc" model goes to preferences. Other cities reach storage in this class
            // only through cacheCityJsons.
            try {
                if (TextUtils.isEmpty(cityName)) {
                    getPreferences().edit()
                        .putString("key_weather_daily", toJson(selfWeatherDailyModel))
                        .apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The listener is told before the request state is set, so a listener that reads
            // requestStates will still see the old daily status.
            if (weatherListener != null) {
                weatherListener.onWeatherDailyLoaded(city, true);
            }
            setRequestStatus(cityName, dailyRequestStateKey, requestStateDone);
        } else {
            // A failed load keeps the previous daily model and only marks the request idle, which
            // fails every tier in reportApiRequestState.
            setRequestStatus(cityName, dailyRequestStateKey, requestStateIdle);
        }
    }

    /**
     * On success, stores the now model, links the held air-now data into it and persists the "loc"
     * copy. It then posts a WeatherRefreshMessage with code 2 on MessageBus. Unlike onDailyLoaded,
     * it records no request status, and a failed load changes nothing.
     */
    public void onNowLoaded(PickCityInfo city, int errorCode,
        SelfWeatherNowModel selfWeatherNowModel) {
        if (PatchProxy.isSupport(new Object[]{city, new Integer(errorCode), selfWeatherNowModel},
            this,
            quickRedirect, false, 29436,
            new Class[]{PickCityInfo.class, int.class, SelfWeatherNowModel.class},
            void.class)) {
            PatchProxy.accessDispatch(
                new Object[]{city, new Integer(errorCode), selfWeatherNowModel}, this,
                quickRedirect, false, 29436,
                new Class[]{PickCityInfo.class, int.class, SelfWeatherNowModel.class},
                void.class);
            return;
        }
        String cityName = CityUtils.formatCityName(city);
        if (selfWeatherNowModel != null && selfWeatherNowModel.error_no == 0) {
            if (TextUtils.isEmpty(cityName)) {
                nowModels.put("loc", selfWeatherNowModel);
                attachAirDailyToDaily("loc");
            } else {
                nowModels.put(cityName, selfWeatherNowModel);
                attachAirDailyToDaily(cityName);
            }

            // A failure to persist is logged and does not stop the message below.
            try {
                if (TextUtils.isEmpty(cityName)) {
                    getPreferences().edit()
                        .putString("key_current_weather", toJson(selfWeatherNowModel)).apply();
                }
            } catch (Throwable e) {
                Logger.error("WeatherDataManager", e.getMessage(), e);
            }

            // Posted only on success, after the map and preferences are updated, so receivers
            // reading getNowModel see the new model.
            MessageBus.post(
                new WeatherRefreshMessage(2, city, selfWeatherNowModel));
        }
    }
}
