/*
 * Fetches minute-level precipitation for a city from the Caiyun service and reports each request's
 * outcome to monitoring and event logs. getMinutelyWeather resolves coordinates through
 * getLongitudeLatitude and builds a Retrofit service with createApi. It then fills the configured
 * path with the API key, longitude and latitude, enqueues a CaiyunMinutelyCallback and logs a
 * request event. The httpsFlags map is the shared state: isUsingHttps reads it to choose the
 * scheme, and adjustUsingHttps flips it. parseMinutelyResponse and the send*Event methods are
 * visible to other classes, so the response side can build a SelfWeatherMinutelyModel and record
 * success, failure or cancellation. Every method with a body, apart from the constructor, first
 * asks PatchProxy.isSupport and, when that is true, returns the result of
 * PatchProxy.accessDispatch instead of running its own code.
 */
package com.ss.android.weather.api;

import android.location.Address;
import android.util.Pair;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.location.ColdBootManager;
import com.ss.android.newmedia.NewMediaAppBase;
import com.ss.android.weather.ApiConfig;
import com.ss.android.weather.WeatherDataManager;
import com.ss.android.weather.WeatherProviderHelper;
import com.ss.android.weather.api.model.SelfIPLocation;
import com.ss.android.weather.api.model.air.SelfAirDailyModel;
import com.ss.android.weather.api.model.air.SelfAirNowModel;
import com.ss.android.weather.api.model.alarm.SelfWeatherAlarmModel;
import com.ss.android.weather.api.model.caiyunweather.CaiyunWeatherMinutelyModel;
import com.ss.android.weather.api.model.weather.SelfGeoSunDailyModel;
import com.ss.android.weather.api.model.weather.SelfLifeUvDailyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherDailyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherHourlyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherMinutelyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherNowModel;
import com.ss.android.weather.api.source.WeatherDataSource;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.b.CityUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 彩云天气API
 * 分钟级降水
 */
public class CaiyunWeatherApiImpl implements WeatherDataSource{
    /**
     * Log tag shared by every Logger call in this class; the EVENT_PARAMETER_* names below are the
     * JSON keys written into event and monitor payloads.
     */
    private static final String TAG = "CaiyunWeatherApi";
    private static final String EVENT_PARAMETER_API_DATA_SOURCE = "api_data_source";
    private static final String EVENT_PARAMETER_CACHE_DATA = "cache_data";
    private static final String EVENT_PARAMETER_IS_LOCATION = "is_location";
    private static final String EVENT_PARAMETER_IS_RETRY = "is_retry";
    private static final String EVENT_PARAMETER_ERROR_TYPE = "error_type";
    private static final String EVENT_PARAMETER_ERROR_TYPE_MSG = "error_type_msg";
    private static final String EVENT_PARAMETER_ERROR_NO = "error_no";
    private static final String EVENT_PARAMETER_DURING = "during";
    private static final String EVENT_PARAMETER_SUCC = "succ";
    private static final String EVENT_PARAMETER_MSG = "msg";
    /**
     * Monitor status codes passed to MonitorReporter.reportIntEventWithExtra: failures use 0 or 2
     * and successes use 1; sendSuccessEvent and sendCancelEvent also pass the literals 3 and 4.
     */
    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_SUCCESS = 1;
    private static final int STATUS_FAIL = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Configuration that supplies the host, the minutely path template and the API key; it is read
     * once, when the singleton is constructed.
     */
    final ApiConfig apiConfig = WeatherProviderHelper
            .getInstance().getProvider(3);
    /**
     * Maps a request path to whether the next service for it uses https; a missing entry means
     * https. A concurrent map with AtomicBoolean values lets request and response threads read and
     * flip it without extra locking.
     */
    private ConcurrentHashMap<String, AtomicBoolean> httpsFlags =
            new ConcurrentHashMap<>();

    /**
     * @return instance of CaiyunWeatherApiImpl
     */
    public static CaiyunWeatherApiImpl getInstance(){
        // When a patch handles this call, the patched result replaces the singleton lookup.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 29558, new Class[0], CaiyunWeatherApiImpl.class)) {
            return (CaiyunWeatherApiImpl) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 29558, new Class[0], CaiyunWeatherApiImpl.class);
        }
        // The holder class is initialised on first access, so the single instance is created
        // lazily and, under Java class-init rules, only once even if threads race.
        return SingletonHolder.instance;
    }

    private CaiyunWeatherApiImpl(){
    }

    @Override
    public void getNowWeather(PickCityInfo pickCityInfo, int flag, boolean requestAtOnce, WeatherDataManager.RequestCallback<SelfWeatherNowModel> callback) {

    }

    @Override
    public void getDailyWeather(PickCityInfo pickCityInfo, int flag, boolean requestAtOnce, WeatherDataManager.RequestCallback<SelfWeatherDailyModel> callback, int aqi, int uv) {

    }

    @Override
    public void getHourlyWeather(PickCityInfo pickCityInfo, int flag, boolean requestAtOnce, WeatherDataManager.RequestCallback<SelfWeatherHourlyModel> callback, int aqi, int uv) {

    }

    @Override
    public void getMinutelyWeather(PickCityInfo pickCityInfo, final int flag, final boolean requestAtOnce,
                                   final WeatherDataManager.RequestCallback<SelfWeatherMinutelyModel> callback) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo, Integer.valueOf(flag), Byte.valueOf(requestAtOnce ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 29562, new Class[]{PickCityInfo.class, Integer.TYPE, Boolean.TYPE, WeatherDataManager.RequestCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo, Integer.valueOf(flag), Byte.valueOf(requestAtOnce ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 29562, new Class[]{PickCityInfo.class, Integer.TYPE, Boolean.TYPE, WeatherDataManager.RequestCallback.class}, Void.TYPE);
            return;
        }
        try {
            // The path template also serves as the key into httpsFlags, so the scheme choice is
            // tracked per endpoint rather than per host.
            ICaiyunWeatherApi api = createApi(apiConfig.getWeatherMinutelyPath());
            // The pair holds longitude first and latitude second, which matches the order the
            // format arguments expect after the API key.
            Pair<Double, Double> t = getLongitudeLatitude(pickCityInfo);
            String url = String.format(apiConfig.getWeatherMinutelyPath(),
                    apiConfig.getApiKey(), t.first, t.second);
            if(Logger.debug()) {
                Logger.debug(TAG, "getWeatherMinutely url = " + url);
            }
            // A zero in either coordinate means no usable location was found, so no request is
            // sent and the callback is not invoked from here. For example, a saved city stored
            // with longitude 0 is skipped while its coordinates are loaded.
            if (t.first != 0 && t.second != 0) {
                Call<CaiyunWeatherMinutelyModel> call = api.getWeatherMinutely(url, false);
                // The start time goes to the callback so that it can compute the request duration
                // later.
                final long startTime = System.currentTimeMillis();
                call.enqueue(new CaiyunMinutelyCallback(this, callback, flag, startTime, pickCityInfo, requestAtOnce));
                // requestAtOnce is passed as the isRetry flag of the request event, and the event
                // is logged only after the call has been enqueued.
                sendRequestEvent(pickCityInfo, "caiyun_api_weather_minutely", requestAtOnce);
            } else {
                Logger.e(TAG, "getWeatherMinutely latitude longitude error, url :" + url);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void getNowAir(PickCityInfo pickCityInfo, int flag, boolean requestAtOnce, WeatherDataManager.RequestCallback<SelfAirNowModel> callback, boolean refresh) {

    }

    @Override
    public void getDailyAir(PickCityInfo pickCityInfo, int flag, boolean requestAtOnce, WeatherDataManager.RequestCallback<SelfAirDailyModel> callback, int aqi) {

    }

    @Override
    public void getWeatherAlarm(PickCityInfo pickCityInfo, int flag, boolean requestAtOnce, WeatherDataManager.RequestCallback<SelfWeatherAlarmModel> callback) {

    }

    @Override
    public void getIpLocation(WeatherDataManager.RequestCallback<SelfIPLocation> callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, 29563, new Class[]{WeatherDataManager.RequestCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, 29563, new Class[]{WeatherDataManager.RequestCallback.class}, Void.TYPE);
            return;
        }
        if (callback != null) {
            // Reports success immediately with code 0 and a null model, without any network call,
            // so callers must handle a null location.
            callback.onSuccess(0, null);
        }
    }

    @Override
    public void getSunDaily(PickCityInfo pickCityInfo, int flag, boolean requestAtOnce, WeatherDataManager.RequestCallback<SelfGeoSunDailyModel> callback) {

    }

    @Override
    public void getUvDaily(PickCityInfo pickCityInfo, int flag, boolean requestAtOnce, WeatherDataManager.RequestCallback<SelfLifeUvDailyModel> callback) {

    }

    /**
     * Returns (longitude, latitude) and uses (0, 0) to mean unknown. A null info, or any positive
     * isLocation, takes the device's cold-boot location; otherwise the city's stored coordinates
     * are used.
     */
    private Pair<Double, Double> getLongitudeLatitude(PickCityInfo info){
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 29564, new Class[]{PickCityInfo.class}, Pair.class)) {
            return (Pair<Double, Double>) PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 29564, new Class[]{PickCityInfo.class}, Pair.class);
        }
        Pair<Double, Double> t;
        double longitude = 0;
        double latitude = 0;
        if (info == null || info.isLocation > 0) {
            try {
                Address address = ColdBootManager.getInstance(BaseApplication.getAppContext()).getAddress();
                JSONObject jsonObject = ColdBootManager.getInstance(BaseApplication.getAppContext()).getLocationJson();
                // The cold-boot location JSON wins over the Address, and the Address is used only
                // when the JSON lacks either key.
                if (jsonObject != null && jsonObject.has("latitude") && jsonObject.has("longitude")) {
                    longitude = jsonObject.optDouble("longitude");
                    latitude = jsonObject.optDouble("latitude");
                } else if (null != address && address.hasLatitude() && address.hasLongitude()) {
                    longitude = address.getLongitude();
                    latitude = address.getLatitude();
                }
            } catch (Throwable throwable) {
                Logger.info(TAG, "getLongAndLatFromCity error", throwable);
                // Resetting latitude alone is enough to make the caller's nonzero check fail, so
                // the request is skipped after an error.
                latitude = 0;
            }
        } else {
            longitude = info.longitude;
            latitude = info.latitude;
            // A missing stored coordinate starts a coordinate lookup for the city, but this call
            // still returns the zero values already copied from info.
            if (longitude == 0 || latitude == 0) {
                locateCity(info);
            }
        }
        // Pair.create boxes the doubles, so the caller's comparisons with 0 unbox them again.
        t = Pair.create(longitude, latitude);
        return t;
    }

    /**
     * 定位城市坐标信息
     * @param info  定位城市信息
     */
    private void locateCity(PickCityInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 29565, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 29565, new Class[]{PickCityInfo.class}, Void.TYPE);
            return;
        }
        // The loader receives this instance and the city info; what it does with the coordinates
        // it finds is decided inside CityCoordinateLoader.
        CityCoordinateLoader loader = new CityCoordinateLoader(this, info);
        loader.start();
    }

    /**
     * The argument is used only as the httpsFlags key; the service base URL is always the scheme
     * plus the configured host, and the full request URL is passed per call.
     */
    private ICaiyunWeatherApi createApi(final String base_url){
        if (PatchProxy.isSupport(new Object[]{base_url}, this, changeQuickRedirect, false, 29561, new Class[]{String.class}, ICaiyunWeatherApi.class)) {
            return (ICaiyunWeatherApi) PatchProxy.accessDispatch(new Object[]{base_url}, this, changeQuickRedirect, false, 29561, new Class[]{String.class}, ICaiyunWeatherApi.class);
        }
        boolean ishttps = isUsingHttps(base_url);
        final String http_scheme = ishttps ? "https://" : "http://";
        return RetrofitUtils.createService(http_scheme + apiConfig.getHost(), ICaiyunWeatherApi.class);
    }

    boolean isUsingHttps(String apiName) {
        if (PatchProxy.isSupport(new Object[]{apiName}, this, changeQuickRedirect, false, 29559, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{apiName}, this, changeQuickRedirect, false, 29559, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // https is the default: an unknown path returns true and records a true flag, so later
        // adjustments have an entry to flip.
        boolean result = true;
        // A null name is folded into the empty-string key, because ConcurrentHashMap does not
        // accept null keys.
        if (apiName == null) {
            apiName = "";
        }
        AtomicBoolean isUse = this.httpsFlags.get(apiName);
        if (isUse != null) {
            result = isUse.get();
        } else {
            this.httpsFlags.put(apiName, new AtomicBoolean(true));
        }
        Logger.debug(TAG, "isUsingHttps apiName=" + apiName + ",result=" + result);
        return result;
    }

    void adjustUsingHttps(String apiName) {
        if (PatchProxy.isSupport(new Object[]{apiName}, this, changeQuickRedirect, false, 29560, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiName}, this, changeQuickRedirect, false, 29560, new Class[]{String.class}, Void.TYPE);
        } else if (NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext())) {
            if (apiName == null) {
                apiName = "";
            }
            AtomicBoolean isUseHttps = this.httpsFlags.get(apiName);
            if (isUseHttps != null) {
                // Each call flips the scheme: true becomes false and false becomes true. Two
                // adjustments in a row therefore return the path to https.
                isUseHttps.set(!isUseHttps.get());
                this.httpsFlags.put(apiName, isUseHttps);
            } else {
                // Without an entry the path was implicitly on https, so storing false has the same
                // effect as a flip from the default.
                this.httpsFlags.put(apiName, new AtomicBoolean(false));
            }
            Logger.debug(TAG, "adjustUsingHttps apiName=" + apiName + ",result=" + this.httpsFlags.get(apiName));
        }
    }

    SelfWeatherMinutelyModel parseMinutelyResponse(SsResponse<CaiyunWeatherMinutelyModel> response){
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, 29566, new Class[]{SsResponse.class}, SelfWeatherMinutelyModel.class)) {
            return (SelfWeatherMinutelyModel) PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, 29566, new Class[]{SsResponse.class}, SelfWeatherMinutelyModel.class);
        }
        SelfWeatherMinutelyModel result = null;
        // Returns null unless the response, its body() value and that value's result are all
        // non-null, so callers must handle null.
        if (response != null && response.body() != null && response.body().result != null) {
            CaiyunWeatherMinutelyModel model = response.body();
            // The whole body is wrapped, not only its result field; the checks above ensure that
            // body and result are present.
            result = new SelfWeatherMinutelyModel(model);
        }
        return result;
    }

    public void sendFailEvent(String apiName, boolean requestAtOnce,
                              int during, Throwable error) {
        if (PatchProxy.isSupport(new Object[]{apiName, Byte.valueOf(requestAtOnce ? (byte) 1 : (byte) 0), Integer.valueOf(during), error}, this, changeQuickRedirect, false, 29567, new Class[]{String.class, Boolean.TYPE, Integer.TYPE, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiName, Byte.valueOf(requestAtOnce ? (byte) 1 : (byte) 0), Integer.valueOf(during), error}, this, changeQuickRedirect, false, 29567, new Class[]{String.class, Boolean.TYPE, Integer.TYPE, Throwable.class}, Void.TYPE);
            return;
        }
        // A null error yields an empty message, which does not match the offline text, so it still
        // goes on to be reported.
        String msg = (error != null) ? error.getMessage() : "";
        // Failures whose message is "network not available" (compared without regard to case) are
        // left out of both the monitor event and the failure counter.
        if (!"network not available".equalsIgnoreCase(msg)) {
            JSONObject metric = new JSONObject();
            try {
                metric.put(EVENT_PARAMETER_DURING, during);
                metric.put(EVENT_PARAMETER_SUCC, 0);
                metric.put("msg", error.getMessage());
                metric.put("canonical_name",  error.getClass().getCanonicalName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONObject extra = new JSONObject();
            try {
                extra.put(EVENT_PARAMETER_MSG, error.getMessage());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String service = apiName;
            // The immediate-request flag selects the status code: true reports STATUS_DEFAULT (0)
            // and false reports STATUS_FAIL (2).
            if(requestAtOnce) {
                MonitorReporter.reportIntEventWithExtra(service, STATUS_DEFAULT, metric, extra);
            } else {
                MonitorReporter.reportIntEventWithExtra(service, STATUS_FAIL, metric, extra);
            }
            // The aggregate "caiyun_api"/"failed" counter is bumped once per reported failure, in
            // addition to the per-API event.
            MonitorReporter.reportMetric("caiyun_api", "failed", 1.0F);
        }
    }

    public void sendSuccessEvent(String apiName, boolean requestAtOnce, int during, int error_no) {
        if (PatchProxy.isSupport(new Object[]{apiName, Byte.valueOf(requestAtOnce ? (byte) 1 : (byte) 0), Integer.valueOf(during), Integer.valueOf(error_no)}, this, changeQuickRedirect, false, 29568, new Class[]{String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiName, Byte.valueOf(requestAtOnce ? (byte) 1 : (byte) 0), Integer.valueOf(during), Integer.valueOf(error_no)}, this, changeQuickRedirect, false, 29568, new Class[]{String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        JSONObject metric = new JSONObject();
        try {
            metric.put(EVENT_PARAMETER_DURING, during);
            metric.put(EVENT_PARAMETER_SUCC, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String service = apiName;
        // Success status is STATUS_SUCCESS (1) for immediate requests and 3 otherwise; the
        // aggregate "succ" counter is bumped either way.
        if (requestAtOnce) {
            MonitorReporter.reportIntEventWithExtra(service, STATUS_SUCCESS, metric, null);
        } else {
            MonitorReporter.reportIntEventWithExtra(service, 3, metric, null);
        }
        MonitorReporter.reportMetric("caiyun_api", "succ", 1.0F);
    }

    public void sendCancelEvent(String apiName) {
        if (PatchProxy.isSupport(new Object[]{apiName}, this, changeQuickRedirect, false, 29569, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiName}, this, changeQuickRedirect, false, 29569, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Cancellation carries status 4 and has no metric payload.
        MonitorReporter.reportIntEvent(apiName, 4, null);
    }

    private static class SingletonHolder {
        private static CaiyunWeatherApiImpl instance = new CaiyunWeatherApiImpl();
    }

    /**
     * Logs the plain request event (status 0). It records whether a valid cached minutely model
     * already exists for the city, the location type and the retry flag.
     */
    private void sendRequestEvent(PickCityInfo pickCityInfo, String apiName, boolean isRetry) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo, apiName, Byte.valueOf(isRetry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29570, new Class[]{PickCityInfo.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo, apiName, Byte.valueOf(isRetry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29570, new Class[]{PickCityInfo.class, String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(EVENT_PARAMETER_API_DATA_SOURCE, "caiyun");
            jsonObject.put(EVENT_PARAMETER_CACHE_DATA, hasCacheData(pickCityInfo, apiName) ? 1 : 0);
            jsonObject.put(EVENT_PARAMETER_IS_LOCATION, getLocationType(pickCityInfo));
            jsonObject.put(EVENT_PARAMETER_IS_RETRY, isRetry ? 1 : 0);
            // For the minutely API the event name resolves to "weather_minutely_request"; any
            // other name falls back to "illegal_request".
            EventLogger.logEvent(getRequestStatusEventName(apiName, 0), jsonObject);
            Logger.debug(TAG, "sendApiRequestEvent apiName=" + apiName + ",jsonObject=" + jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the success event (status 1). Unlike the request and failure events, it records no
     * cache flag; the service and eventName arguments are not read.
     */
    void sendRequestSuccessEvent(PickCityInfo pickCityInfo, String apiName, String service, String eventName, boolean isRetry) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo, apiName, service, eventName, Byte.valueOf(isRetry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29571, new Class[]{PickCityInfo.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo, apiName, service, eventName, Byte.valueOf(isRetry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29571, new Class[]{PickCityInfo.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(EVENT_PARAMETER_API_DATA_SOURCE, "caiyun");
            jsonObject.put(EVENT_PARAMETER_IS_LOCATION, getLocationType(pickCityInfo));
            jsonObject.put(EVENT_PARAMETER_IS_RETRY, isRetry ? 1 : 0);
            EventLogger.logEvent(getRequestStatusEventName(apiName, 1), jsonObject);
            Logger.debug(TAG, "sendApiRequestSuccessEvent apiName=" + apiName + ",jsonObject=" + jsonObject);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Logs the failure event (status 2) with both a numeric error type and the raw exception class
     * name, plus the caller's error code.
     */
    void sendRequestFailEvent(PickCityInfo pickCityInfo, String apiName, boolean isRetry, String throwableName, int errorCode) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo, apiName, Byte.valueOf(isRetry ? (byte) 1 : (byte) 0), throwableName, Integer.valueOf(errorCode)}, this, changeQuickRedirect, false, 29572, new Class[]{PickCityInfo.class, String.class, Boolean.TYPE, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo, apiName, Byte.valueOf(isRetry ? (byte) 1 : (byte) 0), throwableName, Integer.valueOf(errorCode)}, this, changeQuickRedirect, false, 29572, new Class[]{PickCityInfo.class, String.class, Boolean.TYPE, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(EVENT_PARAMETER_API_DATA_SOURCE, "caiyun");
            jsonObject.put(EVENT_PARAMETER_CACHE_DATA, hasCacheData(pickCityInfo, apiName) ? 1 : 0);
            jsonObject.put(EVENT_PARAMETER_IS_LOCATION, getLocationType(pickCityInfo));
            // The type comes from matching the exact class name, so subclasses not listed in
            // getErrorType fall into type 6.
            jsonObject.put(EVENT_PARAMETER_ERROR_TYPE, getErrorType(throwableName));
            jsonObject.put(EVENT_PARAMETER_ERROR_TYPE_MSG, throwableName);
            jsonObject.put(EVENT_PARAMETER_IS_RETRY, isRetry ? 1 : 0);
            jsonObject.put(EVENT_PARAMETER_ERROR_NO, errorCode);
            EventLogger.logEvent(getRequestStatusEventName(apiName, 2), jsonObject);
            Logger.debug(TAG, "sendApiRequestFailEvent apiName=" + apiName + ",jsonObject=" + jsonObject);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 将异常类名映射为错误类型编号，未知类型为6
     */
    private int getErrorType(String throwableName) {
        if (PatchProxy.isSupport(new Object[]{throwableName}, this, changeQuickRedirect, false, 29573, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{throwableName}, this, changeQuickRedirect, false, 29573, new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        // The match is by exact class name, ignoring case. For example,
        // "java.net.SocketTimeoutException" gives 2, while a subclass of IOException with its own
        // name gives 6 rather than 3.
        int result = 6;
        if ("java.net.UnknownHostException".equalsIgnoreCase(throwableName)) {
            result = 1;
        } else if ("java.net.SocketTimeoutException".equalsIgnoreCase(throwableName)) {
            result = 2;
        } else if ("java.io.IOException".equalsIgnoreCase(throwableName)) {
            result = 3;
        } else if ("com.google.gson.stream.MalformedJsonException".equalsIgnoreCase(throwableName)) {
            result = 4;
        } else if ("javax.net.ssl.SSLHandshakeException".equalsIgnoreCase(throwableName)) {
            result = 5;
        }
        Logger.debug(TAG, "getErrorTypeInt error_msg=" + throwableName + ",result=" + result);
        return result;
    }

    private String getRequestStatusEventName(String apiName, int status) {
        if (PatchProxy.isSupport(new Object[]{apiName, Integer.valueOf(status)}, this, changeQuickRedirect, false, 29574, new Class[]{String.class, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{apiName, Integer.valueOf(status)}, this, changeQuickRedirect, false, 29574, new Class[]{String.class, Integer.TYPE}, String.class);
        }
        // Example: ("caiyun_api_weather_minutely", 2) gives "weather_minutely_request_fail", and
        // status 0 gives the bare "weather_minutely_request".
        String eventName = "illegal_request";
        if ("caiyun_api_weather_minutely".equalsIgnoreCase(apiName)) {
            eventName = "weather_minutely_request";
        }
        StringBuilder sb = new StringBuilder(eventName);
        // A status other than 0, 1 or 2 adds no suffix and yields the same name as status 0.
        if (status != 0) {
            if (status == 1) {
                sb.append("_succ");
            } else if (status == 2) {
                sb.append("_fail");
            }
        }
        eventName = sb.toString();
        Logger.debug(TAG, "getRequestStatusEventName apiName=" + apiName + ",result=" + eventName);
        return eventName;
    }

    private boolean hasCacheData(PickCityInfo pickCityInfo, String apiName) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo, apiName}, this, changeQuickRedirect, false, 29575, new Class[]{PickCityInfo.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{pickCityInfo, apiName}, this, changeQuickRedirect, false, 29575, new Class[]{PickCityInfo.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        boolean result = false;
        // The cache is keyed by the formatted city name, so this must use the same formatting as
        // the code that stores minutely models.
        String cityName = CityUtils.formatCityName(pickCityInfo);
        // Only the minutely API consults the cache, so any other API name reports no cached data.
        if ("caiyun_api_weather_minutely".equalsIgnoreCase(apiName)) {
            SelfWeatherMinutelyModel weatherNowModel = WeatherDataManager.getInstance(NewMediaAppBase.getInstance()).getMinutelyModel(cityName);
            // A cached model counts only when isValid() holds, so stale or empty entries are
            // reported as missing.
            if (weatherNowModel != null && weatherNowModel.isValid()) {
                result = true;
            }
        }
        Logger.debug(TAG, "hasCacheData apiName=" + apiName + ",result=" + result);
        return result;
    }

    /**
     * Returns 0 for a null city and 2 when isLocation is anything but 1. When isLocation is 1, it
     * returns 1 only if both stored coordinates are at least 1e-5 away from zero.
     */
    private int getLocationType(PickCityInfo pickCityInfo) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, changeQuickRedirect, false, 29576, new Class[]{PickCityInfo.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, changeQuickRedirect, false, 29576, new Class[]{PickCityInfo.class}, Integer.TYPE)).intValue();
        }
        int result = 0;
        if (pickCityInfo != null) {
            // This tests isLocation == 1, while getLongitudeLatitude treats any positive
            // isLocation as a located city.
            if (pickCityInfo.isLocation == 1) {
                // Example: a located city stored at (0.0, 31.2) fails the longitude test and
                // reports 0, while (121.5, 31.2) reports 1.
                result = !(Math.abs(pickCityInfo.longitude - 0.0d) < 1.0E-5d) && !(Math.abs(pickCityInfo.latitude - 0.0d) < 1.0E-5d) ? 1 : 0;
            } else {
                result = 2;
            }
        }
        Logger.debug(TAG, "getLocationType result=" + result + ",pickCityInfo=" + (pickCityInfo != null ? pickCityInfo.toShortString() : "null"));
        return result;
    }

}
