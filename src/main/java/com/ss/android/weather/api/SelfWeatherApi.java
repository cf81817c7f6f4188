/*
 * Issues asynchronous HTTP requests for current, daily, hourly and minutely weather, alarms,
 * current and daily air quality, sun and UV data, and an IP-based location, all against the one
 * host held in config, and records analytics and monitor events around them. Each request method
 * checks the city with isValidLocation, turns it into query parameters with buildParamMap, builds
 * a Retrofit service through createApi, enqueues the call with its own callback object, and then
 * logs a request event. createApi picks the scheme from a per-path flag in httpsFlags, which
 * toggleHttps can flip later. The callback objects receive this instance, and toggleHttps and the
 * report and send*Event methods are non-private, so those objects can reach the flags and event
 * helpers. Every method except the constructor first offers its call to PatchProxy and runs its
 * own body only when PatchProxy declines.
 */
package com.ss.android.weather.api;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.retrofit2.Call;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.NewMediaAppBase;
import com.ss.android.weather.ApiConfig;
import com.ss.android.weather.WeatherDataManager;
import com.ss.android.weather.WeatherProviderHelper;
import com.ss.android.weather.api.model.SelfIPLocation;
import com.ss.android.weather.api.model.air.SelfAirDailyModel;
import com.ss.android.weather.api.model.air.SelfAirNowModel;
import com.ss.android.weather.api.model.alarm.SelfWeatherAlarmModel;
import com.ss.android.weather.api.model.weather.SelfGeoSunDailyModel;
import com.ss.android.weather.api.model.weather.SelfLifeUvDailyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherDailyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherHourlyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherMinutelyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherNowModel;
import com.ss.android.weather.api.source.WeatherDataSource;
import com.ss.android.weather.WeatherDataManager.RequestCallback;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.b.CityUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared implementation of WeatherDataSource, reached through getInstance, because the
 * https flags in httpsFlags must be seen by every request and response that uses the same path.
 */
public class SelfWeatherApi implements WeatherDataSource {
	/**
	 * Maps a path string, or "" for null, to whether requests on that path use https. An absent
	 * entry is read as https, and an entry is created on first read or toggle. ConcurrentHashMap
	 * lets requests and callbacks on different threads read and update the map.
	 */
	private ConcurrentHashMap<String, AtomicBoolean> httpsFlags = new ConcurrentHashMap<>();
    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call in this class, along with a
     * per-method number, to decide whether a call is diverted.
     */
    public static ChangeQuickRedirect redirectState;
	/**
	 * Returns the holder's single instance unless PatchProxy supplies the result instead.
	 */
	public static SelfWeatherApi getInstance() {
        // Each method in this class starts with this check: if PatchProxy.isSupport accepts the
        // arguments, method number and types, the call is passed to accessDispatch and the body in
        // the else branch never runs. Changing a parameter list means changing both Object arrays
        // and both Class arrays to match.
        if(PatchProxy.isSupport(new Object[0], null, redirectState, true, 29582, new Class[0], SelfWeatherApi.class)) {
            return (SelfWeatherApi)PatchProxy.accessDispatch(new Object[0], null, redirectState, true, 29582, new Class[0], SelfWeatherApi.class);
        } else {
            return SingletonHolder.instance;
        }
	}

	/**
	 * Holder idiom: the JVM initialises this nested class, and so builds the instance, on the
	 * first access from getInstance, and class initialisation guarantees it is built once.
	 */
	private static class SingletonHolder {
		private static SelfWeatherApi instance = new SelfWeatherApi();
	}

	/**
	 * Source of the host and of every endpoint path used below, read once in the constructor and
	 * never replaced.
	 */
	ApiConfig config;

	/**
	 * Private, so getInstance is the only way to obtain an instance; config must be set here
	 * before any request method runs.
	 */
	private SelfWeatherApi() {
		config = WeatherProviderHelper.getInstance().getProvider(1);
	}

	/**
	 * Answers whether the given path should be called over https. When no flag exists yet the
	 * answer is true and a true flag is stored, so a first read and a later toggle agree on the
	 * starting value.
	 */
	boolean isUsingHttps(String apiName) {
        if(PatchProxy.isSupport(new Object[]{apiName}, this, redirectState, false, 29580, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{apiName}, this, redirectState, false, 29580, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else {
            // ConcurrentHashMap rejects null keys, so null is folded into the "" key; toggleHttps
            // does the same, so both methods address the same entry.
            if (apiName == null) {
                apiName = "";
            }

            AtomicBoolean httpsFlag = httpsFlags.get(apiName);
            boolean result = false;
            if (httpsFlag != null) {
                result = httpsFlag.get();
            } else {
                // https by default
                result = true;
                httpsFlags.put(apiName, new AtomicBoolean(result));
            }

            Logger.debug("SelfWeatherApi", "isUsingHttps apiName=" + apiName + ",result=" + result);
            return result;
        }
	}

	void toggleHttps(String apiName) {
        if(PatchProxy.isSupport(new Object[]{apiName}, this, redirectState, false, 29581, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiName}, this, redirectState, false, 29581, new Class[]{String.class}, Void.TYPE);
        } else {
            // Without a network every request fails regardless of scheme, so flipping here would
            // only switch away from a working scheme.
            boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext());
            if (isNetworkAvailable) {
                if (apiName == null) {
                    apiName = "";
                }

                // flip the https flag of this api
                boolean apiHttps = false;
                AtomicBoolean httpsFlag = httpsFlags.get(apiName);
                if (httpsFlag != null) {
                    apiHttps = httpsFlag.get();
                    httpsFlag.set(!apiHttps);
                    httpsFlags.put(apiName, httpsFlag);
                } else {
                    // An absent entry means the path has been treated as https, so the flipped
                    // value stored is false.
                    apiHttps = true;
                    httpsFlags.put(apiName, new AtomicBoolean(!apiHttps));
                }

                Logger.debug("SelfWeatherApi", "adjustUsingHttps apiName=" + apiName + ",result=" + String.valueOf(httpsFlags.get(apiName)));
            }
        }
	}

	private ISelfWeatherApi createApi(String apiName) {
        if(PatchProxy.isSupport(new Object[]{apiName}, this, redirectState, false, 29583, new Class[]{String.class}, ISelfWeatherApi.class)) {
            return (ISelfWeatherApi)PatchProxy.accessDispatch(new Object[]{apiName}, this, redirectState, false, 29583, new Class[]{String.class}, ISelfWeatherApi.class);
        } else {
            boolean isHttps;
            if (isUsingHttps(apiName == null? "":apiName)) {
                isHttps = true;
            } else {
                isHttps = false;
            }

            String host = isHttps ? "https://" + config.getHost() : "http://" + config.getHost();
            return RetrofitUtils.createService(host, ISelfWeatherApi.class);
        }
	}

	/**
	 * Requests current weather. When isValidLocation rejects the city nothing is enqueued, no
	 * event is logged and the callback is never reached from here. needRetry and notifyMock are
	 * passed to the callback object unchanged and are also used for the request event.
	 */
	@Override
	public void getNowWeather(PickCityInfo pickCityInfo, int notifyMock, boolean needRetry, RequestCallback<SelfWeatherNowModel> callback) {
        if(PatchProxy.isSupport(new Object[]{pickCityInfo, notifyMock, new Byte(needRetry ? (byte)1 : (byte)0), callback}, this, redirectState, false, 29584, new Class[]{PickCityInfo.class, Integer.TYPE, Boolean.TYPE, RequestCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo, notifyMock, new Byte(needRetry ? (byte)1 : (byte)0), callback}, this, redirectState, false, 29584, new Class[]{PickCityInfo.class, Integer.TYPE, Boolean.TYPE, RequestCallback.class}, Void.TYPE);
        } else {

            try {
                // Must run before createApi and buildParamMap, so a rejected city causes neither a
                // service build nor a flag entry.
                if (isValidLocation(pickCityInfo)) {
                    ISelfWeatherApi mDataApi = createApi(config.getWeatherNowPath());
                    Map<String, String> params2 = buildParamMap(pickCityInfo);
                    Call<SelfWeatherNowModel> apiCall = mDataApi.getWeatherNow(config.getWeatherNowPath(), true, params2);
                    // Time just before enqueue, handed to the callback object together with the
                    // city and retry flag.
                    long start = System.currentTimeMillis();
                    apiCall.enqueue(new SelfWeatherNowCallback(this, callback, notifyMock, start, pickCityInfo, needRetry));

                    // Logged after enqueue, so the event is sent only when the request was
                    // actually queued without throwing.
                    sendRequestEvent(pickCityInfo, "self_api_weather_now", needRetry);
                }

            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

	}


	/**
	 * Same flow as getNowWeather for the daily forecast; priority and lastType are not used here
	 * and are only forwarded to the callback object.
	 */
	@Override
	public void getDailyWeather(PickCityInfo pickCityInfo, int notifyMock, boolean needRetry, RequestCallback<SelfWeatherDailyModel> callback, int priority, int lastType) {
        if(PatchProxy.isSupport(new Object[]{pickCityInfo, notifyMock, new Byte(needRetry ? (byte)1 : (byte)0), callback, new Integer(priority), new Integer(lastType)}, this, redirectState, false, 29585, new Class[]{PickCityInfo.class, Integer.TYPE, Boolean.TYPE, RequestCallback.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo, notifyMock, new Byte(needRetry ? (byte)1 : (byte)0), callback, new Integer(priority), new Integer(lastType)}, this, redirectState, false, 29585, new Class[]{PickCityInfo.class, Integer.TYPE, Boolean.TYPE, RequestCallback.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            try {

                if (isValidLocation(pickCityInfo)) {
                    ISelfWeatherApi mDataApi = createApi(config.getWeatherDailyPath());
                    Map<String, String> params2 = buildParamMap(pickCityInfo);
                    Call<SelfWeatherDailyModel> apiCall = mDataApi.getWeatherDaily(config.getWeatherDailyPath(), true, params2);
                    long start = System.currentTimeMillis();
                    apiCall.enqueue(new SelfWeatherDailyCallback(this, callback, notifyMock, start, pickCityInfo, needRetry, priority, lastType));

                    sendRequestEvent(pickCityInfo, "self_api_weather_daily", needRetry);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

	}


	/**
	 * Same flow as getNowWeather for the hourly forecast; priority and lastType go to the callback
	 * object unchanged.
	 */
	@Override
	public void getHourlyWeather(PickCityInfo pickCityInfo, int notifyMock, boolean needRetry, RequestCallback<SelfWeatherHourlyModel> callback, int priority, int lastType) {
        if(PatchProxy.isSupport(new Object[]{pickCityInfo, notifyMock, new Byte(needRetry ? (byte)1 : (byte)0), callback, new Integer(priority), new Integer(lastType)}, this, redirectState, false, 29586, new Class[]{PickCityInfo.class, Integer.TYPE, Boolean.TYPE, RequestCallback.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo, notifyMock, new Byte(needRetry ? (byte)1 : (byte)0), callback, new Integer(priority), new Integer(lastType)}, this, redirectState, false, 29586, new Class[]{PickCityInfo.class, Integer.TYPE, Boolean.TYPE, RequestCallback.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            try {

                if (isValidLocation(pickCityInfo)) {
                    ISelfWeatherApi mDataApi = createApi(config.getWeatherHourlyPath());
                    Map<String, String> params2 = buildParamMap(pickCityInfo);
                    Call<SelfWeatherHourlyModel> apiCall = mDataApi.getWeatherHourly(config.getWeatherHourlyPath(), true, params2);
                    long start = System.currentTimeMillis();
                    apiCall.enqueue(new SelfWeatherHourlyCallback(this, callback, notifyMock, start, pickCityInfo, needRetry, priority, lastType));

                    sendRequestEvent(pickCityInfo, "self_api_weather_hourly", needRetry);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

	}


	/**
	 * Same flow as getNowWeather for the minutely forecast, with the request event name
	 * "self_api_weather_minutely".
	 */
	@Override
	public void getMinutelyWeather(PickCityInfo pickCityInfo, int notifyMock, boolean needRetry, RequestCallback<SelfWeatherMinutelyModel> callback) {
        if(PatchProxy.isSupport(new Object[]{pickCityInfo, notifyMock, new Byte(needRetry ? (byte)1 : (byte)0), callback}, this, redirectState, false, 29587, new Class[]{PickCityInfo.class, Integer.TYPE, Boolean.TYPE, RequestCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo, notifyMock, new Byte(needRetry ? (byte)1 : (byte)0), callback}, this, redirectState, false, 29587, new Class[]{PickCityInfo.class, Integer.TYPE, Boolean.TYPE, RequestCallback.class}, Void.TYPE);
        } else {
            try {

                if (isValidLocation(pickCityInfo)) {
                    ISelfWeatherApi mDataApi = createApi(config.getWeatherMinutelyPath());
                    Map<String, String> params2 = buildParamMap(pickCityInfo);
                    Call<SelfWeatherMinutelyModel> apiCall = mDataApi.getWeatherMinutely(config.getWeatherMinutelyPath(), true, params2);
                    long start = System.currentTimeMillis();
                    apiCall.enqueue(new SelfWeatherMinutelyCallback(this, callback, notifyMock, start, pickCityInfo, needRetry));
                    sendRequestEvent(pickCityInfo, "self_api_weather_minutely", needRetry);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }


	}

	/**
	 * Same flow as getNowWeather for weather alarms, with the request event name
	 * "self_api_weather_alarm".
	 */
	@Override
	public void getWeatherAlarm(PickCityInfo pickCityInfo, int notifyMock, boolean needRetry, RequestCallback<SelfWeatherAlarmModel> callback) {
        if(PatchProxy.isSupport(new Object[]{pickCityInfo, notifyMock, new Byte(needRetry ? (byte)1 : (byte)0), callback}, this, redirectState, false, 29588, new Class[]{PickCityInfo.class, Integer.TYPE, Boolean.TYPE, RequestCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo, notifyMock, new Byte(needRetry ? (byte)1 : (byte)0), callback}, this, redirectState, false, 29588, new Class[]{PickCityInfo.class, Integer.TYPE, Boolean.TYPE, RequestCallback.class}, Void.TYPE);
        } else {
            try {

                if (isValidLocation(pickCityInfo)) {
                    ISelfWeatherApi mDataApi = createApi(config.getWeatherAlarmPath());
                    Map<String, String> params2 = buildParamMap(pickCityInfo);
                    Call<SelfWeatherAlarmModel> apiCall = mDataApi.getWeatherAlarm(config.getWeatherAlarmPath(), true, params2);
                    long start = System.currentTimeMillis();
                    apiCall.enqueue(new SelfWeatherAlarmCallback(this, callback, notifyMock, start, pickCityInfo, needRetry));
                    sendRequestEvent(pickCityInfo, "self_api_weather_alarm", needRetry);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }


	}

	/**
	 * Same flow as getNowWeather for current air quality; isNewDay is only passed on to the
	 * callback object.
	 */
	@Override
	public void getNowAir(PickCityInfo pickCityInfo, int notifyMock, boolean needRetry, RequestCallback<SelfAirNowModel> callback, boolean isNewDay) {
        if(PatchProxy.isSupport(new Object[]{pickCityInfo, notifyMock, new Byte(needRetry ? (byte)1 : (byte)0), callback, new Byte(isNewDay ? (byte)1 : (byte)0)}, this, redirectState, false, 29589, new Class[]{PickCityInfo.class, Integer.TYPE, Boolean.TYPE, RequestCallback.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo, notifyMock, new Byte(needRetry ? (byte)1 : (byte)0), callback, new Byte(isNewDay ? (byte)1 : (byte)0)}, this, redirectState, false, 29589, new Class[]{PickCityInfo.class, Integer.TYPE, Boolean.TYPE, RequestCallback.class, Boolean.TYPE}, Void.TYPE);
        } else {
            try {

                if (isValidLocation(pickCityInfo)) {
                    ISelfWeatherApi apiSelf = createApi(config.getAirNowPath());
                    Map<String, String> params2 = buildParamMap(pickCityInfo);
                    Call<SelfAirNowModel> apiCall = apiSelf.getAirNow(config.getAirNowPath(), true, params2);
                    long start = System.currentTimeMillis();
                    apiCall.enqueue(new SelfAirNowCallback(this, callback, notifyMock, start, pickCityInfo, needRetry, isNewDay));

                    sendRequestEvent(pickCityInfo, "self_api_air_now", needRetry);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

	}

	/**
	 * Same flow as getNowWeather for the daily air forecast; lastType is only passed on to the
	 * callback object.
	 */
	@Override
	public void getDailyAir(PickCityInfo pickCityInfo, int notifyMock, boolean needRetry, RequestCallback<SelfAirDailyModel> callback, int lastType) {
        if(PatchProxy.isSupport(new Object[]{pickCityInfo, notifyMock, new Byte(needRetry ? (byte)1 : (byte)0), callback, new Integer(lastType)}, this, redirectState, false, 29590, new Class[]{PickCityInfo.class, Integer.TYPE, Boolean.TYPE, RequestCallback.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo, notifyMock, new Byte(needRetry ? (byte)1 : (byte)0), callback, new Integer(lastType)}, this, redirectState, false, 29590, new Class[]{PickCityInfo.class, Integer.TYPE, Boolean.TYPE, RequestCallback.class, Integer.TYPE}, Void.TYPE);
        } else {
            try {

                if (isValidLocation(pickCityInfo)) {
                    ISelfWeatherApi apiSelf = createApi(config.getAirDailyPath());
                    Map<String, String> params2 = buildParamMap(pickCityInfo);
                    Call<SelfAirDailyModel> apiCall = apiSelf.getAirDaily(config.getAirDailyPath(), true, params2);
                    long start = System.currentTimeMillis();
                    apiCall.enqueue(new SelfAirDailyCallback(this, callback, notifyMock, start, pickCityInfo, needRetry, lastType));
                    sendRequestEvent(pickCityInfo, "self_api_air_daily", needRetry);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

	}

	/**
	 * Same flow as getNowWeather for daily sun data, requested on config's sun path.
	 */
	@Override
	public void getSunDaily(PickCityInfo pickCityInfo, int notifyMock,
							boolean needRetry, RequestCallback<SelfGeoSunDailyModel> callback) {
        if(PatchProxy.isSupport(new Object[]{pickCityInfo, notifyMock, new Byte(needRetry ? (byte)1 : (byte)0), callback}, this, redirectState, false, 29592, new Class[]{PickCityInfo.class, Integer.TYPE, Boolean.TYPE, RequestCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo, notifyMock, new Byte(needRetry ? (byte)1 : (byte)0), callback}, this, redirectState, false, 29592, new Class[]{PickCityInfo.class, Integer.TYPE, Boolean.TYPE, RequestCallback.class}, Void.TYPE);
        } else {
            try {

                if (isValidLocation(pickCityInfo)) {

                    ISelfWeatherApi apiSelf = createApi(config.getSunPath());
                    Map<String, String> params2 = buildParamMap(pickCityInfo);
                    Call<SelfGeoSunDailyModel> apiCall = apiSelf.getGeoSunDaily(config.getSunPath(), true, params2);
                    long start = System.currentTimeMillis();
                    apiCall.enqueue(new SelfGeoSunDailyCallback(this, callback, notifyMock, start, pickCityInfo, needRetry));
                    sendRequestEvent(pickCityInfo, "self_api_geosun_daily", needRetry);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

	}

	/**
	 * Same flow as getNowWeather for daily UV data, requested on config's ultraviolet path.
	 */
	@Override
	public void getUvDaily(PickCityInfo pickCityInfo, int notifyMock,
						   boolean needRetry, RequestCallback<SelfLifeUvDailyModel> callback) {
        if(PatchProxy.isSupport(new Object[]{pickCityInfo, notifyMock, new Byte(needRetry ? (byte)1 : (byte)0), callback}, this, redirectState, false, 29593, new Class[]{PickCityInfo.class, Integer.TYPE, Boolean.TYPE, RequestCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo, notifyMock, new Byte(needRetry ? (byte)1 : (byte)0), callback}, this, redirectState, false, 29593, new Class[]{PickCityInfo.class, Integer.TYPE, Boolean.TYPE, RequestCallback.class}, Void.TYPE);
        } else {
            try {

                if (isValidLocation(pickCityInfo)) {
                    ISelfWeatherApi apiSelf = createApi(config.getUltravioletPath());
                    Map<String, String> params2 = buildParamMap(pickCityInfo);
                    Call<SelfLifeUvDailyModel> apiCall = apiSelf.getLifeUvDaily(config.getUltravioletPath(), true, params2);
                    long start = System.currentTimeMillis();
                    apiCall.enqueue(new SelfLifeUvDailyCallback(this, callback, notifyMock, start, pickCityInfo, needRetry));
                    sendRequestEvent(pickCityInfo, "self_api_lifeuv_daily", needRetry);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
	}


	/**
	 * Requests a location derived from the caller's IP. Unlike the weather methods it needs no
	 * city, so it skips isValidLocation, passes false and a null parameter map to the service,
	 * records no start time and logs no request event.
	 */
	@Override
	public void getIpLocation(RequestCallback<SelfIPLocation> callback) {
        if(PatchProxy.isSupport(new Object[]{callback}, this, redirectState, false, 29594, new Class[]{RequestCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, redirectState, false, 29594, new Class[]{RequestCallback.class}, Void.TYPE);
        } else {
            try {

                ISelfWeatherApi apiSelf = createApi(config.getLocationByIpPath());
                Call<SelfIPLocation> apiCall = apiSelf.getIpLocation(config.getLocationByIpPath(), false, null);
                apiCall.enqueue(new SelfIpLocationCallback(this, callback));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
	}

	/**
	 * Reports a failed call to the monitor, keyed by url, with the duration and exception details.
	 * Failures whose message equals "network not available", ignoring case, are not reported at
	 * all, so offline periods add no failure counts.
	 */
	public void reportFailure(String url, boolean is_retry, int during, Throwable throwable) {
        if(PatchProxy.isSupport(new Object[]{url, new Byte(is_retry ? (byte)1 : (byte)0), new Integer(during), throwable}, this, redirectState, false, 29595, new Class[]{String.class, Boolean.TYPE, Integer.TYPE, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, new Byte(is_retry ? (byte)1 : (byte)0), new Integer(during), throwable}, this, redirectState, false, 29595, new Class[]{String.class, Boolean.TYPE, Integer.TYPE, Throwable.class}, Void.TYPE);
        } else {
            String errMsg = "";
            if (throwable != null) {
                errMsg = throwable.getMessage();
            }

            // A null throwable leaves errMsg as "", which does not match, so the reporting branch
            // is entered.
            if (!"network not available".equalsIgnoreCase(errMsg)) {
                JSONObject metricJson = new JSONObject();
                try {
                    metricJson.put("during", during);
                    metricJson.put("succ", 0);
                    metricJson.put("msg", throwable.getMessage());
                    metricJson.put("canonical_name", throwable.getClass().getCanonicalName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JSONObject dimenJson = new JSONObject();

                try {
                    dimenJson.put("msg", throwable.getMessage());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Retries report under event code 0 and first attempts under 2; reportSuccess uses
                // 1 and 3 for the same split, and reportRequest uses 4.
                if (is_retry) {
                    MonitorReporter.reportIntEventWithExtra(url, 0, metricJson, dimenJson);
                } else {
                    MonitorReporter.reportIntEventWithExtra(url, 2, metricJson, dimenJson);
                }


                // Counted on every reported failure, retry or not, alongside the per-url event
                // above.
                MonitorReporter.reportRate("self_api", "failed", 1.0F);
            }
        }
	}

	/**
	 * Reports a successful call to the monitor with its duration and error_no, marking succ as 1,
	 * and counts it in the "self_api" rate as "succ".
	 */
	public void reportSuccess(String url, boolean is_retry, int during, int error_no) {
        if(PatchProxy.isSupport(new Object[]{url, new Byte(is_retry ? (byte)1 : (byte)0), new Integer(during), new Integer(error_no)}, this, redirectState, false, 29596, new Class[]{String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, new Byte(is_retry ? (byte)1 : (byte)0), new Integer(during), new Integer(error_no)}, this, redirectState, false, 29596, new Class[]{String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            JSONObject metricJson = new JSONObject();
            try {
                metricJson.put("during", during);
                metricJson.put("succ", 1);
                metricJson.put("error_no", error_no);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // Code 1 for a retry and 3 for a first attempt; no dimension object is sent on
            // success.
            if (is_retry) {
                MonitorReporter.reportIntEventWithExtra(url, 1, metricJson, null);
            } else {
                MonitorReporter.reportIntEventWithExtra(url, 3, metricJson, null);
            }


            MonitorReporter.reportRate("self_api", "succ", 1.0F);
        }
	}


	/**
	 * Reports that a request to url was made, under event code 4 with no extra data.
	 */
	public void reportRequest(String url) {
        if(PatchProxy.isSupport(new Object[]{url}, this, redirectState, false, 29597, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, redirectState, false, 29597, new Class[]{String.class}, Void.TYPE);
        } else {
            MonitorReporter.reportIntEvent(url, 4, null);
        }
	}

	/**
	 * Turns the city into query parameters. A located city with a zero longitude or latitude asks
	 * for an IP lookup; any other city sends its coordinates and names. Example: isLocation 1,
	 * longitude 0.000003, latitude 39.9 gives {location=ip, is_location=1}; isLocation 1 with
	 * longitude 116.4 and latitude 39.9 gives lot, lat, admin_area, locality, district and
	 * is_location=1.
	 */
	private Map<String, String> buildParamMap(PickCityInfo pickCityInfo) {
        if(PatchProxy.isSupport(new Object[]{pickCityInfo}, this, redirectState, false, 29598, new Class[]{PickCityInfo.class}, Map.class)) {
            return (Map)PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, redirectState, false, 29598, new Class[]{PickCityInfo.class}, Map.class);
        } else {
            // LinkedHashMap keeps the insertion order, so parameters appear in the URL in the
            // order they are put.
            Map paramMap = new LinkedHashMap();
            if(pickCityInfo != null) {
                if (pickCityInfo.isLocation == 1) {
                    Logger.debug("SelfWeatherApi", "is locate city");
                    boolean isIp;
                    // A coordinate counts as missing when it lies within 1.0E-5 of zero, because a
                    // double read as 0 may not equal 0.0 exactly.
                    if (Math.abs(pickCityInfo.longitude - 0.0D) < 1.0E-5D) {
                        isIp = true;
                    } else {
                        isIp = false;
                    }

                    // Either missing coordinate is enough to fall back to the IP lookup.
                    if (isIp || Math.abs(pickCityInfo.latitude - 0.0D) < 1.0E-5D) {
                        isIp = true;
                    } else {
                        isIp = false;
                    }

                    if (isIp) {
                        paramMap.put("location", "ip");
                    } else {
                        paramMap.put("lot", pickCityInfo.longitude + "");
                        paramMap.put("lat", pickCityInfo.latitude + "");
                        paramMap.put("admin_area", pickCityInfo.provinceName);
                        paramMap.put("locality", pickCityInfo.parentName);
                        paramMap.put("district", pickCityInfo.cityName);
                    }

                    // Added last in both located branches, so it follows either the coordinates or
                    // "location".
                    paramMap.put("is_location", "1");
                } else {
                    // Any isLocation value other than 1 lands here and sends coordinates as they
                    // are; for isLocation 0 isValidLocation has already blocked zero coordinates,
                    // but other values are not checked.
                    Logger.debug("SelfWeatherApi", "not locate city");
                    paramMap.put("is_location", "0");
                    paramMap.put("lot", pickCityInfo.longitude + "");
                    paramMap.put("lat", pickCityInfo.latitude + "");
                    paramMap.put("admin_area", pickCityInfo.provinceName);
                    paramMap.put("locality", pickCityInfo.parentName);
                    paramMap.put("district", pickCityInfo.cityName);
                }
            } else {
                // No city at all is treated as a located city with no coordinates, giving the same
                // parameters as the IP branch.
                paramMap.put("is_location", "1");
                paramMap.put("location", "ip");
            }


            Log.e("SelfWeatherApi", String.format("getParamMap:%s", new Object[]{paramMap}));

            return paramMap;
        }
	}


    /**
     * Rejects only a city that is not located (isLocation 0) and has a longitude or latitude
     * within 1.0E-5 of zero; null and any located city pass. Example: isLocation 0 at (0.0, 31.2)
     * returns false, so no request is sent, while isLocation 1 at (0.0, 0.0) returns true and
     * buildParamMap switches to the IP lookup.
     */
    private boolean isValidLocation(PickCityInfo pickCityInfo) {
        if(PatchProxy.isSupport(new Object[]{pickCityInfo}, this, redirectState, false, 29599, new Class[]{PickCityInfo.class}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, redirectState, false, 29599, new Class[]{PickCityInfo.class}, Boolean.TYPE)).booleanValue();
        } else {
            return pickCityInfo == null?true:(pickCityInfo.isLocation == 0 && (Math.abs(pickCityInfo.longitude - 0.0D) < 1.0E-5D || Math.abs(pickCityInfo.latitude - 0.0D) < 1.0E-5D)?false:true);
        }
    }

	/**
	 * Logs the analytics event for a newly queued request, with the data source fixed as "self",
	 * whether valid cached data already exists, the location type and the retry flag. The event
	 * name comes from getRequestEventName with status 0, so apiName must be one of the
	 * "self_api_*" names to get a specific name.
	 */
	private void sendRequestEvent(PickCityInfo pickCityInfo, String apiName, boolean isRetry) {
        if(PatchProxy.isSupport(new Object[]{pickCityInfo, apiName, new Byte(isRetry ? (byte)1 : (byte)0)}, this, redirectState, false, 29600, new Class[]{PickCityInfo.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo, apiName, new Byte(isRetry ? (byte)1 : (byte)0)}, this, redirectState, false, 29600, new Class[]{PickCityInfo.class, String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("api_data_source", "self");
                // Checks the cache at the moment of the request, before the response can update
                // it.
                jsonObject.put("cache_data", hasCacheData(pickCityInfo, apiName) ? 1 : 0);
                jsonObject.put("is_location", getLocationType(pickCityInfo));
                jsonObject.put("is_retry", isRetry ? 1 : 0);
                EventLogger.log(getRequestEventName(apiName, 0), jsonObject);
                Logger.debug("SelfWeatherApi", "sendApiRequestEvent apiName=" + apiName + ",jsonObject=" + jsonObject);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
	}

	/**
	 * Logs the success event for apiName, with the source label from getSuccessSource in place of
	 * "self". It carries no cache_data field, unlike the request and failure events.
	 */
	void sendSuccessEvent(PickCityInfo pickCityInfo, String apiName, String source, String originSource, boolean isRetry) {
        if(PatchProxy.isSupport(new Object[]{pickCityInfo, apiName, source, originSource, new Byte(isRetry ? (byte)1 : (byte)0)}, this, redirectState, false, 29601, new Class[]{PickCityInfo.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo, apiName, source, originSource, new Byte(isRetry ? (byte)1 : (byte)0)}, this, redirectState, false, 29601, new Class[]{PickCityInfo.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("api_data_source", getSuccessSource(source, originSource));
                jsonObject.put("is_location", getLocationType(pickCityInfo));
                jsonObject.put("is_retry", isRetry ? 1 : 0);
                EventLogger.log(getRequestEventName(apiName, 1), jsonObject);
                Logger.debug("SelfWeatherApi", "sendApiRequestSuccessEvent apiName=" + apiName + ",jsonObject=" + jsonObject);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
	}

	/**
	 * Logs the failure event for apiName, with cache presence, location type, the retry flag, the
	 * exception name both as a code from getErrorType and as raw text, and status as error_no.
	 */
	void sendFailEvent(PickCityInfo pickCityInfo, String apiName, boolean isRetry, String exception, int status) {
        if(PatchProxy.isSupport(new Object[]{pickCityInfo, apiName, new Byte(isRetry ? (byte)1 : (byte)0), exception, new Integer(status)}, this, redirectState, false, 29602, new Class[]{PickCityInfo.class, String.class, Boolean.TYPE, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo, apiName, new Byte(isRetry ? (byte)1 : (byte)0), exception, new Integer(status)}, this, redirectState, false, 29602, new Class[]{PickCityInfo.class, String.class, Boolean.TYPE, String.class, Integer.TYPE}, Void.TYPE);
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("api_data_source", "self");
                jsonObject.put("cache_data", hasCacheData(pickCityInfo, apiName) ? 1 : 0);
                jsonObject.put("is_location", getLocationType(pickCityInfo));
                // The exception is expected to be a fully qualified class name, since getErrorType
                // compares against class names.
                jsonObject.put("error_type", getErrorType(exception));
                jsonObject.put("error_type_msg", exception);
                jsonObject.put("is_retry", isRetry ? 1 : 0);
                jsonObject.put("error_no", status);
                EventLogger.log(getRequestEventName(apiName, 2), jsonObject);
                Logger.debug("SelfWeatherApi", "sendApiRequestFailEvent apiName=" + apiName + ",jsonObject=" + jsonObject);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
	}

	/**
	 * Maps an exception class name, ignoring case, to a code: unknown host 1, socket timeout 2,
	 * plain IOException 3, malformed JSON 4, SSL handshake failure 5. Any other name, null
	 * included, gives 6; subclasses are not matched, so a subclass of IOException gives 6, not 3.
	 */
	private int getErrorType(String exception) {
        if(PatchProxy.isSupport(new Object[]{exception}, this, redirectState, false, 29603, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer)PatchProxy.accessDispatch(new Object[]{exception}, this, redirectState, false, 29603, new Class[]{String.class}, Integer.TYPE)).intValue();
        } else {
            int result;
            if ("java.net.UnknownHostException".equalsIgnoreCase(exception)) {
                result = 1;
            } else if ("java.net.SocketTimeoutException".equalsIgnoreCase(exception)) {
                result = 2;
            } else if ("java.io.IOException".equalsIgnoreCase(exception)) {
                result = 3;
            } else if ("com.google.gson.stream.MalformedJsonException".equalsIgnoreCase(exception)) {
                result = 4;
            } else if ("javax.net.ssl.SSLHandshakeException".equalsIgnoreCase(exception)) {
                result = 5;
            } else {
                result = 6;
            }

            Logger.debug("SelfWeatherApi", "getErrorTypeInt error_msg=" + exception + ",result=" + result);
            return result;
        }
	}

	/**
	 * Labels where successful data came from. Both strings must be non-empty, otherwise the result
	 * stays "illegal_self". A cache-provider source yields a cache label picked by originSource:
	 * the first origin name checked gives its own cache label and any other non-empty origin gives
	 * the second. The two direct provider sources each map to their own label, and any other
	 * source keeps "illegal_self".
	 */
	private String getSuccessSource(String source, String originSource) {
        if(PatchProxy.isSupport(new Object[]{source, originSource}, this, redirectState, false, 29604, new Class[]{String.class, String.class}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{source, originSource}, this, redirectState, false, 29604, new Class[]{String.class, String.class}, String.class);
        } else {
            String result = "illegal_self";
            // Checking both up front means an empty originSource makes even a recognised
            // direct-provider source report "illegal_self".
            if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(originSource)) {
                if ("growth.weather.data_provider.cache_provider".equalsIgnoreCase(source)) {
                    if ("xinzhi".equalsIgnoreCase(originSource)) {
                        result = "self_xinzhi_cache";
                    } else {
                        result = "self_caiyun_cache";
                    }
                } else if ("growth.weather.data_provider.caiyun_provider".equalsIgnoreCase(source)) {
                    result = "self_caiyun";
                } else if ("growth.weather.data_provider.xinzhi_provider".equalsIgnoreCase(source)) {
                    result = "self_xinzhi";
                }
            }

            Logger.debug("SelfWeatherApi", "getSuccessSource source=" + source + ",origin_source=" + originSource + ",result=" + result);
            return result;
        }
	}

	/**
	 * Turns a "self_api_*" name into an event base name and appends a suffix for the status.
	 * Example: ("self_api_air_now", 1) gives "air_now_request_succ"; an unknown name with status 2
	 * gives "illegal_self_request_fail".
	 */
	private String getRequestEventName(String apiName, int status) {
        if(PatchProxy.isSupport(new Object[]{apiName, new Integer(status)}, this, redirectState, false, 29605, new Class[]{String.class, Integer.TYPE}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{apiName, new Integer(status)}, this, redirectState, false, 29605, new Class[]{String.class, Integer.TYPE}, String.class);
        } else {
            String name = "illegal_self_request";
            if ("self_api_weather_now".equalsIgnoreCase(apiName)) {
                name = "weather_now_request";
            } else if ("self_api_weather_daily".equalsIgnoreCase(apiName)) {
                name = "weather_daily_request";
            } else if ("self_api_weather_hourly".equalsIgnoreCase(apiName)) {
                name = "weather_hourly_request";
            } else if ("self_api_weather_minutely".equalsIgnoreCase(apiName)) {
                name = "weather_minutely_request";
            } else if ("self_api_weather_alarm".equalsIgnoreCase(apiName)) {
                name = "weather_alarm_request";
            } else if ("self_api_air_now".equalsIgnoreCase(apiName)) {
                name = "air_now_request";
            } else if ("self_api_air_daily".equalsIgnoreCase(apiName)) {
                name = "air_daily_request";
            } else if ("self_api_geosun_daily".equalsIgnoreCase(apiName)) {
                name = "geo_sun_request";
            } else if ("self_api_lifeuv_daily".equalsIgnoreCase(apiName)) {
                name = "life_uv_request";
            }

            StringBuilder builder = new StringBuilder(name);

            String result = null;
            // 0: request, 1: success, 2: failure
            switch (status) {
                case 0:
                    break;
                case 1:
                    builder.append("_succ");
                    break;
                case 2:
                    builder.append("_fail");
                    break;
            }

            result = builder.toString();
            Logger.debug("SelfWeatherApi", "getRequestStatusEventName apiName=" + apiName + ",result=" + result);
            return result;
        }
	}

	/**
	 * Reports whether the data manager already holds a valid model of the kind named by apiName
	 * for this city. The city is looked up by the name from CityUtils.formatCityName, so it must
	 * match how the data manager stores its models. An unrecognised apiName returns false without
	 * a lookup.
	 */
	private boolean hasCacheData(PickCityInfo pickCityInfo, String apiName) {
        if(PatchProxy.isSupport(new Object[]{pickCityInfo, apiName}, this, redirectState, false, 29606, new Class[]{PickCityInfo.class, String.class}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{pickCityInfo, apiName}, this, redirectState, false, 29606, new Class[]{PickCityInfo.class, String.class}, Boolean.TYPE)).booleanValue();
        } else {
            boolean result = false;
            String cityName = CityUtils.formatCityName(pickCityInfo);
            if ("self_api_weather_now".equalsIgnoreCase(apiName)) {
                SelfWeatherNowModel nowWeather = WeatherDataManager.getInstance(NewMediaAppBase.getInstance()).getNowModel(cityName);
                if (nowWeather != null && nowWeather.isValid()) {
                    result = true;
                } else {
                    result = false;
                }
            } else if ("self_api_weather_daily".equalsIgnoreCase(apiName)) {
                SelfWeatherDailyModel dailyWeather = WeatherDataManager.getInstance(NewMediaAppBase.getInstance()).getDailyModel(cityName);
                if (dailyWeather != null && dailyWeather.isValid()) {
                    result = true;
                } else {
                    result = false;
                }
            } else if ("self_api_weather_hourly".equalsIgnoreCase(apiName)) {
                SelfWeatherHourlyModel hourlyWeather = WeatherDataManager.getInstance(NewMediaAppBase.getInstance()).getHourlyModel(cityName);
                if (hourlyWeather != null && hourlyWeather.isValid()) {
                    result = true;
                } else {
                    result = false;
                }
            } else if ("self_api_weather_minutely".equalsIgnoreCase(apiName)) {
                SelfWeatherMinutelyModel minutelyWeather = WeatherDataManager.getInstance(NewMediaAppBase.getInstance()).getMinutelyModel(cityName);
                if (minutelyWeather != null && minutelyWeather.isValid()) {
                    result = true;
                } else {
                    result = false;
                }
            } else if ("self_api_weather_alarm".equalsIgnoreCase(apiName)) {
                SelfWeatherAlarmModel alarm = WeatherDataManager.getInstance(NewMediaAppBase.getInstance()).getAlarmModel(cityName);
                if (alarm != null && alarm.isValid()) {
                    result = true;
                } else {
                    result = false;
                }
            } else if ("self_api_air_now".equalsIgnoreCase(apiName)) {
                SelfAirNowModel airNow = WeatherDataManager.getInstance(NewMediaAppBase.getInstance()).getAirNowModel(cityName);
                if (airNow != null && airNow.isValid()) {
                    result = true;
                } else {
                    result = false;
                }
            } else if ("self_api_air_daily".equalsIgnoreCase(apiName)) {
                SelfAirDailyModel airDaily = WeatherDataManager.getInstance(NewMediaAppBase.getInstance()).getAirDailyModel(cityName);
                if (airDaily != null && airDaily.isValid()) {
                    result = true;
                } else {
                    result = false;
                }
            } else if ("self_api_geosun_daily".equalsIgnoreCase(apiName)) {
                SelfGeoSunDailyModel geosun = WeatherDataManager.getInstance(NewMediaAppBase.getInstance()).getGeoSunModel(cityName);
                if (geosun != null && geosun.isValid()) {
                    result = true;
                } else {
                    result = false;
                }
            } else if ("self_api_lifeuv_daily".equalsIgnoreCase(apiName)) {
                SelfLifeUvDailyModel uv = WeatherDataManager.getInstance(NewMediaAppBase.getInstance()).getLifeUvModel(cityName);
                if (uv != null && uv.isValid()) {
                    result = true;
                } else {
                    result = false;
                }
            }

            Logger.debug("SelfWeatherApi", "hasCacheData apiName=" + apiName + ",result=" + result);
            return result;
        }
	}

	/**
	 * Classifies the city for events: 1 for a located city with both coordinates away from zero, 0
	 * for a located city missing a coordinate or for no city at all, and 2 for any city whose
	 * isLocation is not 1. The zero test matches buildParamMap, so an event reported as 0
	 * corresponds to a request that asked for an IP lookup.
	 */
	private int getLocationType(PickCityInfo pickCityInfo) {
        if(PatchProxy.isSupport(new Object[]{pickCityInfo}, this, redirectState, false, 29607, new Class[]{PickCityInfo.class}, Integer.TYPE)) {
            return ((Integer)PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, redirectState, false, 29607, new Class[]{PickCityInfo.class}, Integer.TYPE)).intValue();
        } else {
            int isLocation = 0;
            if (pickCityInfo != null) {
                if (pickCityInfo.isLocation == 1) {
                    boolean isIp;
                    if (Math.abs(pickCityInfo.longitude - 0.0D) < 1.0E-5D) {
                        isIp = true;
                    } else {
                        isIp = false;
                    }

                    if (isIp || Math.abs(pickCityInfo.latitude - 0.0D) < 1.0E-5D) {
                        isIp = true;
                    } else {
                        isIp = false;
                    }

                    if (isIp) {
                        isLocation = 0;
                    } else {
                        isLocation = 1;
                    }
                } else {
                    isLocation = 2;
                }
            }

            // toShortString is only called when the city is non-null, so a null city does not
            // throw here.
            Logger.debug("SelfWeatherApi", "getLocationType result=" + isLocation + ",pickCityInfo=" + (pickCityInfo == null ? "null" : pickCityInfo.toShortString()));
            return isLocation;
        }
	}


}
