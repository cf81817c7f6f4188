/*
 * Builds signed HTTP requests for current, daily and hourly weather and for current and daily air
 * quality, sends them asynchronously, and turns the responses into the app's own models. Each
 * fetch method formats the city name and asks createWeatherApi for a service, which picks https or
 * http for that endpoint path from the shared httpsUsageByApi map. It then builds signed query
 * parameters with getCityParamMap, enqueues the call with a callback object that is handed this
 * instance, and logs a request event. toggleHttps, the report methods, the success and fail event
 * methods and the extract and convert helpers are not called inside this class; they are left for
 * the callback objects. One instance is reached through getInstance, and every method first gives
 * PatchProxy the chance to run in place of its body.
 */
package com.ss.android.weather.api;

import android.location.Address;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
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
import com.ss.android.weather.api.model.ServerModel;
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
import com.ss.android.weather.api.source.WeatherDataSource;
import com.ss.android.weather.WeatherDataManager.RequestCallback;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.b.CityUtils;

import java.security.SignatureException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherApiImpl implements WeatherDataSource {
    /**
     * Static hook handed to every PatchProxy.isSupport and accessDispatch call below; it is the
     * single point through which any method body here can be bypassed.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Provider returned for argument 2. It supplies the host, API user, API key and endpoint
     * paths. It is read once, when the singleton is built, so later calls keep using that same
     * provider.
     */
    ApiConfig apiConfig = WeatherProviderHelper.getInstance().getProvider(2);

    /**
     * Holder idiom: SingletonHolder is initialised only when this line first reads it, and JVM
     * class initialisation runs once, so every caller gets the same instance.
     */
    public static WeatherApiImpl getInstance() {
        // Same guard as in every method of the class: when PatchProxy.isSupport reports a
        // replacement, the result of accessDispatch is returned and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 29630, new Class[0], WeatherApiImpl.class)) {
            return (WeatherApiImpl) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 29630, new Class[0], WeatherApiImpl.class);
        } else {
            return SingletonHolder.instance;
        }
    }

    /**
     * Loaded lazily on the first getInstance call, which is what defers building the single
     * instance (and reading apiConfig) until then.
     */
    private static class SingletonHolder {
        private static WeatherApiImpl instance = new WeatherApiImpl();
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private WeatherApiImpl() {
    }

    /**
     * Per-endpoint scheme flag, where true means https. Keys are the strings createWeatherApi
     * passes (the endpoint paths from apiConfig), with null stored as the empty string. A missing
     * key counts as https.
     */
    private ConcurrentHashMap<String, AtomicBoolean> httpsUsageByApi = new ConcurrentHashMap<>();

    boolean isUsingHttps(String apiName) {
        if (PatchProxy.isSupport(new Object[]{apiName}, this, patchRedirect, false, 29631, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{apiName}, this, patchRedirect, false, 29631, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // ConcurrentHashMap rejects null keys, so null is folded into the empty string here and in
        // toggleHttps, and both methods always address the same entry.
        if (apiName == null) {
            apiName = "";
        }
        AtomicBoolean usingHttpsFlag = httpsUsageByApi.get(apiName);
        boolean usingHttps;
        if (usingHttpsFlag != null) {
            usingHttps = usingHttpsFlag.get();
        } else {
            // The first lookup for a path stores true, so every endpoint starts on https until
            // toggleHttps flips it.
            AtomicBoolean flag = new AtomicBoolean(true);
            httpsUsageByApi.put(apiName, flag);
            usingHttps = true;
        }
        Logger.d("WeatherApi", "isUsingHttps apiName=" + apiName + ",result=" + usingHttps);
        return usingHttps;
    }

    /**
     * Flips the stored scheme flag for one endpoint path. For a path never seen, it stores false,
     * which is the same result as flipping the default true. For example, isUsingHttps on a new
     * path gives true, one toggle makes it false, and a second toggle makes it true again. The
     * next createWeatherApi call for that path uses the new scheme.
     */
    void toggleHttps(String apiName) {
        if (PatchProxy.isSupport(new Object[]{apiName}, this, patchRedirect, false, 29632, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiName}, this, patchRedirect, false, 29632, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (apiName == null) {
            apiName = "";
        }
        AtomicBoolean usingHttpsFlag = httpsUsageByApi.get(apiName);
        if (usingHttpsFlag != null) {
            usingHttpsFlag.set(!usingHttpsFlag.get());
            httpsUsageByApi.put(apiName, usingHttpsFlag);
        } else {
            httpsUsageByApi.put(apiName, new AtomicBoolean(false));
        }
        Logger.d("WeatherApi", "adjustUsingHttps apiName=" + apiName + ",result=" + httpsUsageByApi.get(apiName));
    }

    /**
     * Builds the signed parameter set used when no city name is available, taking the location
     * from cold-boot data. LinkedHashMap keeps insertion order: sig, ts, ttl, uid (or key), then
     * location and language, then whatever the caller adds.
     */
    private Map<String, String> getDefaultParamMap() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29633, new Class[0], Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29633, new Class[0], Map.class);
        }
        Map<String, String> params = new LinkedHashMap<>();
        try {
            // The timestamp is epoch milliseconds, and ttl is fixed at 1800.
            String timeStamp = String.valueOf(new Date().getTime());
            String ttl = String.valueOf(1800);
            String uid = apiConfig.getApiUser();
            // The string to sign has the exact form "ts=T&ttl=1800&uid=U". sig is the HMAC of this
            // string, so the ts, ttl and uid put below must be the same values that were signed.
            String paramsToBeSigned = "ts=" + timeStamp + "&" +
                    "ttl=" + ttl + "&" +
                    "uid=" + uid ;
            String apiKey = apiConfig.getApiKey();
            String encryptedSign = computeHmacSha1(paramsToBeSigned,apiKey);
            params.put("sig", encryptedSign);//签名
            params.put("ts", timeStamp);//当前时间戳
            params.put("ttl", ttl);//秒，签名过期时间
            params.put("uid", uid);//用户唯一标识
        } catch (Throwable e) {
            e.printStackTrace();
            params.put("key", apiConfig.getApiKey());
        }

        // Location priority is: the cold-boot JSON when it has both latitude and longitude; else
        // the Address coordinates; else the Address locality if it is non-empty; else, only when
        // there is no Address at all, "ip". An Address with neither coordinates nor locality
        // leaves location out entirely.
        Address coldStartLocation = ColdBootManager.getInstance(BaseApplication.getAppContext()).getAddress();
        JSONObject locationJson = ColdBootManager.getInstance(BaseApplication.getAppContext()).getLocationJson();//将冷启动的经纬度传回服务器

        if(locationJson != null && locationJson.has("latitude") && locationJson.has("longitude")){
            // Coordinates are sent as "latitude:longitude". For example, latitude 12.5 and
            // longitude 34.25 become "12.5:34.25".
            params.put("location", locationJson.optDouble("latitude") + ":"
                    + locationJson.optDouble("longitude"));
        } else if (coldStartLocation != null) {
            if (coldStartLocation.hasLatitude() && coldStartLocation.hasLongitude()) {
                params.put("location", coldStartLocation.getLatitude() + ":"
                        + coldStartLocation.getLongitude());
            } else {
                String city = coldStartLocation.getLocality();
                if (!StringUtils.isEmpty(city))
                    params.put("location", city);
            }
        } else {
            //兜底方案，默认用客户端ip传递IP地址的经纬度
            params.put("location", "ip");
        }
        Log.d("WeatherApi", "getDefaultParamMap: localtion = " + params.get("location"));
        // Every request made through either parameter builder asks for this same language.
        params.put("language", "zh-Hans");
        return params;
    }

    /**
     * Builds the signed parameters for a named city. A null or empty name falls back to
     * getDefaultParamMap, so the location then comes from cold-boot data instead. The signing
     * block repeats getDefaultParamMap's, so a change to the signed fields must be made in both
     * places.
     */
    private Map<String, String> getCityParamMap(String cityName) {
        if (PatchProxy.isSupport(new Object[]{cityName}, this, patchRedirect, false, 29634, new Class[]{String.class}, Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{cityName}, this, patchRedirect, false, 29634, new Class[]{String.class}, Map.class);
        }

        if (TextUtils.isEmpty(cityName)) {
            return getDefaultParamMap();
        }

        Map<String, String> params = new LinkedHashMap<>();

        try {
            String timeStamp = String.valueOf(new Date().getTime());
            String ttl = String.valueOf(1800);
            String uid = apiConfig.getApiUser();
            String paramsToBeSigned = "ts=" + timeStamp + "&" +
                    "ttl=" + ttl + "&" +
                    "uid=" + uid;
            String apiKey = apiConfig.getApiKey();
            String encryptedSign = computeHmacSha1(paramsToBeSigned, apiKey);
            params.put("sig", encryptedSign);//签名
            params.put("ts", timeStamp);//当前时间戳
            params.put("ttl", ttl);//秒，签名过期时间
            params.put("uid", uid);//用户唯一标识
        } catch (Throwable e) {
            e.printStackTrace();
            params.put("key", apiConfig.getApiKey());
        }

        // Here the location is the formatted city name as given, which replaces the cold-boot
        // lookup of the default map.
        params.put("location", cityName);
        Log.e("WeatherApi", "getCityParamMap: localtion = " + params.get("location"));
        params.put("language", "zh-Hans");
        return params;
    }

    private IWeatherApi createWeatherApi(String apiName) {
        if (PatchProxy.isSupport(new Object[]{apiName}, this, patchRedirect, false, 29635, new Class[]{String.class}, IWeatherApi.class)) {
            return (IWeatherApi) PatchProxy.accessDispatch(new Object[]{apiName}, this, patchRedirect, false, 29635, new Class[]{String.class}, IWeatherApi.class);
        }
        // 每个接口各自记录当前使用 https 还是 http
        String scheme = isUsingHttps(apiName == null ? "" : apiName) ? "https://" : "http://";
        return RetrofitUtils.createService(scheme + apiConfig.getHost(), IWeatherApi.class);
    }

    @Override
    public void getNowWeather(PickCityInfo cityInfo, int requestCode, boolean isRetry, RequestCallback<SelfWeatherNowModel> callback) {
        if (PatchProxy.isSupport(new Object[]{cityInfo, new Integer(requestCode), new Byte(isRetry ? (byte) 1 : (byte) 0), callback}, this, patchRedirect, false, 29636, new Class[]{PickCityInfo.class, Integer.TYPE, Boolean.TYPE, RequestCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cityInfo, new Integer(requestCode), new Byte(isRetry ? (byte) 1 : (byte) 0), callback}, this, patchRedirect, false, 29636, new Class[]{PickCityInfo.class, Integer.TYPE, Boolean.TYPE, RequestCallback.class}, Void.TYPE);
            return;
        }
        // Any exception while building or enqueuing the request is only printed. In that case the
        // callback is never invoked for this request, and no request event is logged.
        try {
            String location = CityUtils.formatCityName(cityInfo);
            // The endpoint path serves both as the key for the https flag and as the path argument
            // of the call, so a toggle affects exactly this endpoint.
            IWeatherApi api = createWeatherApi(apiConfig.getWeatherNowPath());
            Map<String, String> params = getCityParamMap(location);
            // Unit "c" is added after the shared parameters, so it follows language in the query
            // order.
            params.put("unit", "c");
            Call<ServerModel<WeatherNowModel>> weatherNow = api.getWeatherNow(apiConfig.getWeatherNowPath(), false, params);
            // The start time goes to the callback together with the request details. It is the
            // only place from which a duration for reportSuccess or reportFailure can be derived.
            long startTime = System.currentTimeMillis();
            weatherNow.enqueue(new SeniverseWeatherNowCallback(this, callback, requestCode, startTime, cityInfo, isRetry));
            // The event is logged only after enqueue succeeds. The api name string must match the
            // ones tested in getRequestStatusEventName and hasCacheData, or the event gets the
            // fallback prefix and cache_data 0.
            sendApiRequestEvent(cityInfo, "seniverse_api_weather_now", isRetry);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as getNowWeather, adding the start offset and day count as string parameters. For
     * example, start 0 and days 3 send "start"="0" and "days"="3". Both values are also passed to
     * the callback.
     */
    @Override
    public void getDailyWeather(PickCityInfo cityInfo, int requestCode, boolean isRetry, RequestCallback<SelfWeatherDailyModel> callback, int start, int days) {
        if (PatchProxy.isSupport(new Object[]{cityInfo, new Integer(requestCode), new Byte(isRetry ? (byte) 1 : (byte) 0), callback, new Integer(start), new Integer(days)}, this, patchRedirect, false, 29637, new Class[]{PickCityInfo.class, Integer.TYPE, Boolean.TYPE, RequestCallback.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cityInfo, new Integer(requestCode), new Byte(isRetry ? (byte) 1 : (byte) 0), callback, new Integer(start), new Integer(days)}, this, patchRedirect, false, 29637, new Class[]{PickCityInfo.class, Integer.TYPE, Boolean.TYPE, RequestCallback.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        try {
            String location = CityUtils.formatCityName(cityInfo);
            IWeatherApi api = createWeatherApi(apiConfig.getWeatherDailyPath());
            Map<String, String> params = getCityParamMap(location);
            params.put("unit", "c");
            params.put("start", String.valueOf(start));
            params.put("days", String.valueOf(days));
            Call<ServerModel<WeatherDailyModel>> weatherDaily = api.getWeatherDaily(apiConfig.getWeatherDailyPath(), false, params);
            long startTime = System.currentTimeMillis();
            weatherDaily.enqueue(new WeatherDailyCallback(this, callback, requestCode, startTime, cityInfo, isRetry, start, days));
            sendApiRequestEvent(cityInfo, "seniverse_api_weather_daily", isRetry);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as getDailyWeather, but with an hour count instead of a day count, and sent to the
     * hourly endpoint path.
     */
    @Override
    public void getHourlyWeather(PickCityInfo cityInfo, int requestCode, boolean isRetry, RequestCallback<SelfWeatherHourlyModel> callback, int start, int hours) {
        if (PatchProxy.isSupport(new Object[]{cityInfo, new Integer(requestCode), new Byte(isRetry ? (byte) 1 : (byte) 0), callback, new Integer(start), new Integer(hours)}, this, patchRedirect, false, 29638, new Class[]{PickCityInfo.class, Integer.TYPE, Boolean.TYPE, RequestCallback.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cityInfo, new Integer(requestCode), new Byte(isRetry ? (byte) 1 : (byte) 0), callback, new Integer(start), new Integer(hours)}, this, patchRedirect, false, 29638, new Class[]{PickCityInfo.class, Integer.TYPE, Boolean.TYPE, RequestCallback.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        try {
            String location = CityUtils.formatCityName(cityInfo);
            IWeatherApi api = createWeatherApi(apiConfig.getWeatherHourlyPath());
            Map<String, String> params = getCityParamMap(location);
            params.put("unit", "c");
            params.put("start", String.valueOf(start));
            params.put("hours", String.valueOf(hours));
            Call<ServerModel<WeatherHourlyModel>> weatherHourly = api.getWeatherHourly(apiConfig.getWeatherHourlyPath(), false, params);
            long startTime = System.currentTimeMillis();
            weatherHourly.enqueue(new WeatherHourlyCallback(this, callback, requestCode, startTime, cityInfo, isRetry, start, hours));
            sendApiRequestEvent(cityInfo, "seniverse_api_weather_hourly", isRetry);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the weather calls, this sends no unit. Instead, scope is "city" when cityScopeOnly is
     * true and "all" otherwise, and the flag is also handed to the callback.
     */
    @Override
    public void getNowAir(PickCityInfo cityInfo, int requestCode, boolean isRetry, RequestCallback<SelfAirNowModel> callback, boolean cityScopeOnly) {
        if (PatchProxy.isSupport(new Object[]{cityInfo, new Integer(requestCode), new Byte(isRetry ? (byte) 1 : (byte) 0), callback, new Byte(cityScopeOnly ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 29639, new Class[]{PickCityInfo.class, Integer.TYPE, Boolean.TYPE, RequestCallback.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cityInfo, new Integer(requestCode), new Byte(isRetry ? (byte) 1 : (byte) 0), callback, new Byte(cityScopeOnly ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 29639, new Class[]{PickCityInfo.class, Integer.TYPE, Boolean.TYPE, RequestCallback.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        try {
            String location = CityUtils.formatCityName(cityInfo);
            IWeatherApi api = createWeatherApi(apiConfig.getAirNowPath());
            Map<String, String> params = getCityParamMap(location);
            if (cityScopeOnly) {
                params.put("scope", "city");
            } else {
                params.put("scope", "all");
            }
            Call<ServerModel<AirNowModel>> airNow = api.getAirNow(apiConfig.getAirNowPath(), false, params);
            long startTime = System.currentTimeMillis();
            airNow.enqueue(new AirNowCallback(this, callback, requestCode, startTime, cityInfo, isRetry, cityScopeOnly));
            sendApiRequestEvent(cityInfo, "seniverse_api_air_now", isRetry);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the day count on top of the signed city parameters, and passes the same count to
     * the callback.
     */
    @Override
    public void getDailyAir(PickCityInfo cityInfo, int requestCode, boolean isRetry, RequestCallback<SelfAirDailyModel> callback, int days) {
        if (PatchProxy.isSupport(new Object[]{cityInfo, new Integer(requestCode), new Byte(isRetry ? (byte) 1 : (byte) 0), callback, new Integer(days)}, this, patchRedirect, false, 29640, new Class[]{PickCityInfo.class, Integer.TYPE, Boolean.TYPE, RequestCallback.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cityInfo, new Integer(requestCode), new Byte(isRetry ? (byte) 1 : (byte) 0), callback, new Integer(days)}, this, patchRedirect, false, 29640, new Class[]{PickCityInfo.class, Integer.TYPE, Boolean.TYPE, RequestCallback.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        try {
            String location = CityUtils.formatCityName(cityInfo);
            IWeatherApi api = createWeatherApi(apiConfig.getAirDailyPath());
            Map<String, String> params = getCityParamMap(location);
            params.put("days", String.valueOf(days));
            Call<ServerModel<AirDailyModel>> airDaily = api.getAirDaily(apiConfig.getAirDailyPath(), false, params);
            long startTime = System.currentTimeMillis();
            airDaily.enqueue(new AirDailyCallback(this, callback, requestCode, startTime, cityInfo, isRetry, days));
            sendApiRequestEvent(cityInfo, "seniverse_api_air_daily", isRetry);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getWeatherAlarm(PickCityInfo cityInfo, int requestCode, boolean isRetry, RequestCallback<SelfWeatherAlarmModel> callback) {
    }

    @Override
    public void getMinutelyWeather(PickCityInfo cityInfo, int requestCode, boolean isRetry, RequestCallback<SelfWeatherMinutelyModel> callback) {
    }

    @Override
    public void getSunDaily(PickCityInfo cityInfo, int requestCode, boolean isRetry, RequestCallback<SelfGeoSunDailyModel> callback) {
    }

    @Override
    public void getUvDaily(PickCityInfo cityInfo, int requestCode, boolean isRetry, RequestCallback<SelfLifeUvDailyModel> callback) {
    }

    /**
     * Makes no network request. It reports success at once with code 0 and a null location, and
     * does nothing when the callback is null.
     */
    @Override
    public void getIpLocation(RequestCallback<SelfIPLocation> callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, patchRedirect, false, 29641, new Class[]{RequestCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, patchRedirect, false, 29641, new Class[]{RequestCallback.class}, Void.TYPE);
            return;
        }
        if (callback != null) {
            callback.onSuccess(0, (SelfIPLocation) null);
        }
    }

    /**
     * HMAC-SHA1 over the UTF-8 bytes of data, keyed with the UTF-8 bytes of key. The 20-byte
     * digest is Base64-encoded with NO_WRAP into a 28-character string with no line break, so it
     * fits in one query value. Any failure, including a null key or null data, becomes a
     * SignatureException, which both parameter builders catch.
     */
    private String computeHmacSha1(String data, String key) throws SignatureException {
        if (PatchProxy.isSupport(new Object[]{data, key}, this, patchRedirect, false, 29642, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{data, key}, this, patchRedirect, false, 29642, new Class[]{String.class, String.class}, String.class);
        }
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(keySpec);
            return Base64.encodeToString(mac.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new SignatureException("Failed to generate HMAC : " + e.getMessage());
        }
    }

    /**
     * Reports one failed call to the monitor under the api name, with the duration and error
     * details. The skip check treats a null error as an empty message, so only an error whose
     * message is exactly "network not available" (ignoring case) goes unreported.
     */
    public void reportFailure(String apiName, boolean isHttps, int duration, Throwable error) {
        if (PatchProxy.isSupport(new Object[]{apiName, new Byte(isHttps ? (byte) 1 : (byte) 0), new Integer(duration), error}, this, patchRedirect, false, 29643, new Class[]{String.class, Boolean.TYPE, Integer.TYPE, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiName, new Byte(isHttps ? (byte) 1 : (byte) 0), new Integer(duration), error}, this, patchRedirect, false, 29643, new Class[]{String.class, Boolean.TYPE, Integer.TYPE, Throwable.class}, Void.TYPE);
            return;
        }
        // 无网络导致的失败不上报
        if ("network not available".equalsIgnoreCase(error != null ? error.getMessage() : "")) {
            return;
        }
        // The status object carries the duration, succ 0, and the error's message and canonical
        // class name. The extra object repeats the message.
        JSONObject status = new JSONObject();
        try {
            status.put("during", duration);
            status.put("succ", 0);
            status.put("msg", error.getMessage());
            status.put("canonical_name", error.getClass().getCanonicalName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put("msg", error.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Failure is reported with status 0 over https and 2 over http. reportSuccess uses
        // 1 and 3, and reportEvent uses 4.
        if (isHttps) {
            MonitorReporter.reportIntEventWithExtra(apiName, 0, status, extra);
        } else {
            MonitorReporter.reportIntEventWithExtra(apiName, 2, status, extra);
        }
        // Besides the per-api event, a shared counter is bumped, so failures from all endpoints
        // are added up under one metric.
        MonitorReporter.reportMetric("seniverse_api", "failed", 1.0F);
    }

    /**
     * Success counterpart of reportFailure: status carries the duration and succ 1, with no extra
     * object, and the per-api status is 1 over https or 3 over http.
     */
    public void reportSuccess(String apiName, boolean isHttps, int duration, int code) {
        if (PatchProxy.isSupport(new Object[]{apiName, new Byte(isHttps ? (byte) 1 : (byte) 0), new Integer(duration), new Integer(code)}, this, patchRedirect, false, 29644, new Class[]{String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiName, new Byte(isHttps ? (byte) 1 : (byte) 0), new Integer(duration), new Integer(code)}, this, patchRedirect, false, 29644, new Class[]{String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        JSONObject status = new JSONObject();
        try {
            status.put("during", duration);
            status.put("succ", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isHttps) {
            MonitorReporter.reportIntEventWithExtra(apiName, 1, status, null);
        } else {
            MonitorReporter.reportIntEventWithExtra(apiName, 3, status, null);
        }
        // Shared success counter, the counterpart of the failed counter in reportFailure.
        MonitorReporter.reportMetric("seniverse_api", "succ", 1.0F);
    }

    /**
     * Sends a bare status-4 event for the api name, with no status or extra data.
     */
    public void reportEvent(String apiName) {
        if (PatchProxy.isSupport(new Object[]{apiName}, this, patchRedirect, false, 29645, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiName}, this, patchRedirect, false, 29645, new Class[]{String.class}, Void.TYPE);
            return;
        }
        MonitorReporter.reportIntEvent(apiName, 4, null);
    }

    /**
     * Converts only the first element of the response's result list. It returns null when the
     * response, its body or the list is null or empty, or when that first element is null.
     */
    SelfWeatherNowModel extractWeatherNow(SsResponse<ServerModel<WeatherNowModel>> response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, patchRedirect, false, 29646, new Class[]{SsResponse.class}, SelfWeatherNowModel.class)) {
            return (SelfWeatherNowModel) PatchProxy.accessDispatch(new Object[]{response}, this, patchRedirect, false, 29646, new Class[]{SsResponse.class}, SelfWeatherNowModel.class);
        }
        if (response != null && response.body() != null && !CollectionUtils.isEmpty(response.body().mResults)) {
            WeatherNowModel model = response.body().mResults.get(0);
            if (model != null) {
                return new SelfWeatherNowModel(model);
            }
        }
        return null;
    }

    /**
     * Wraps a single hourly model in the app's model, and passes null through as null.
     */
    public SelfWeatherHourlyModel convertHourly(WeatherHourlyModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, patchRedirect, false, 29647, new Class[]{WeatherHourlyModel.class}, SelfWeatherHourlyModel.class)) {
            return (SelfWeatherHourlyModel) PatchProxy.accessDispatch(new Object[]{model}, this, patchRedirect, false, 29647, new Class[]{WeatherHourlyModel.class}, SelfWeatherHourlyModel.class);
        }
        SelfWeatherHourlyModel selfModel = null;
        if (model != null) {
            selfModel = new SelfWeatherHourlyModel(model);
        }
        return selfModel;
    }

    /**
     * Wraps a single daily model in the app's model, and passes null through as null.
     */
    public SelfWeatherDailyModel convertDaily(WeatherDailyModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, patchRedirect, false, 29648, new Class[]{WeatherDailyModel.class}, SelfWeatherDailyModel.class)) {
            return (SelfWeatherDailyModel) PatchProxy.accessDispatch(new Object[]{model}, this, patchRedirect, false, 29648, new Class[]{WeatherDailyModel.class}, SelfWeatherDailyModel.class);
        }
        SelfWeatherDailyModel selfModel = null;
        if (model != null) {
            selfModel = new SelfWeatherDailyModel(model);
        }
        return selfModel;
    }

    /**
     * Same first-result rule as extractWeatherNow, applied to current air quality.
     */
    SelfAirNowModel extractAirNow(SsResponse<ServerModel<AirNowModel>> response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, patchRedirect, false, 29649, new Class[]{SsResponse.class}, SelfAirNowModel.class)) {
            return (SelfAirNowModel) PatchProxy.accessDispatch(new Object[]{response}, this, patchRedirect, false, 29649, new Class[]{SsResponse.class}, SelfAirNowModel.class);
        }
        if (response != null && response.body() != null && !CollectionUtils.isEmpty(response.body().mResults)) {
            AirNowModel model = response.body().mResults.get(0);
            if (model != null) {
                return new SelfAirNowModel(model);
            }
        }
        return null;
    }

    /**
     * Same first-result rule as extractWeatherNow, applied to daily air quality.
     */
    SelfAirDailyModel extractAirDaily(SsResponse<ServerModel<AirDailyModel>> response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, patchRedirect, false, 29650, new Class[]{SsResponse.class}, SelfAirDailyModel.class)) {
            return (SelfAirDailyModel) PatchProxy.accessDispatch(new Object[]{response}, this, patchRedirect, false, 29650, new Class[]{SsResponse.class}, SelfAirDailyModel.class);
        }
        if (response != null && response.body() != null && !CollectionUtils.isEmpty(response.body().mResults)) {
            AirDailyModel model = response.body().mResults.get(0);
            if (model != null) {
                return new SelfAirDailyModel(model);
            }
        }
        return null;
    }

    /**
     * Logs the request event under the bare event prefix (status 0). It records whether valid
     * cached data already exists for the city, the location type and the retry flag. Any exception
     * while building the JSON or logging is only printed.
     */
    private void sendApiRequestEvent(PickCityInfo cityInfo, String apiName, boolean isRetry) {
        if (PatchProxy.isSupport(new Object[]{cityInfo, apiName, new Byte(isRetry ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 29651, new Class[]{PickCityInfo.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cityInfo, apiName, new Byte(isRetry ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 29651, new Class[]{PickCityInfo.class, String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("api_data_source", "xinzhi");
            // Evaluated before the response arrives, so it reflects the cache as it stood when the
            // request was sent.
            jsonObject.put("cache_data", hasCacheData(cityInfo, apiName) ? 1 : 0);
            jsonObject.put("is_location", getLocationType(cityInfo));
            jsonObject.put("is_retry", isRetry ? 1 : 0);
            EventLogger.onEvent(getRequestStatusEventName(apiName, 0), jsonObject);
            Logger.d("WeatherApi", "sendApiRequestEvent apiName=" + apiName + ",jsonObject=" + jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Success event, with the "_succ" suffix from status 1. It omits cache_data, and the detail
     * and message arguments are not put into the event.
     */
    void sendRequestSuccessEvent(PickCityInfo cityInfo, String apiName, String detail, String message, boolean isRetry) {
        if (PatchProxy.isSupport(new Object[]{cityInfo, apiName, detail, message, new Byte(isRetry ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 29652, new Class[]{PickCityInfo.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cityInfo, apiName, detail, message, new Byte(isRetry ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 29652, new Class[]{PickCityInfo.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("api_data_source", "xinzhi");
            jsonObject.put("is_location", getLocationType(cityInfo));
            jsonObject.put("is_retry", isRetry ? 1 : 0);
            EventLogger.onEvent(getRequestStatusEventName(apiName, 1), jsonObject);
            Logger.d("WeatherApi", "sendRequestSuccessEvent apiName=" + apiName + ",jsonObject=" + jsonObject);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Fail event, with the "_fail" suffix from status 2. It records the cache state, the numeric
     * error type, the raw error type name it was mapped from and the caller's error number.
     */
    void sendRequestFailEvent(PickCityInfo cityInfo, String apiName, boolean isRetry, String errorTypeName, int errorNo) {
        if (PatchProxy.isSupport(new Object[]{cityInfo, apiName, new Byte(isRetry ? (byte) 1 : (byte) 0), errorTypeName, new Integer(errorNo)}, this, patchRedirect, false, 29653, new Class[]{PickCityInfo.class, String.class, Boolean.TYPE, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cityInfo, apiName, new Byte(isRetry ? (byte) 1 : (byte) 0), errorTypeName, new Integer(errorNo)}, this, patchRedirect, false, 29653, new Class[]{PickCityInfo.class, String.class, Boolean.TYPE, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("api_data_source", "xinzhi");
            jsonObject.put("cache_data", hasCacheData(cityInfo, apiName) ? 1 : 0);
            jsonObject.put("is_location", getLocationType(cityInfo));
            jsonObject.put("error_type", getErrorTypeInt(errorTypeName));
            jsonObject.put("error_type_msg", errorTypeName);
            jsonObject.put("is_retry", isRetry ? 1 : 0);
            jsonObject.put("error_no", errorNo);
            EventLogger.onEvent(getRequestStatusEventName(apiName, 2), jsonObject);
            Logger.d("WeatherApi", "sendRequestFailEvent apiName=" + apiName + ",jsonObject=" + jsonObject);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a fully qualified exception class name to a code by exact, case-insensitive match: 1 to
     * 5 for the five names listed, 6 for anything else. Subclasses do not match their parent's
     * name; for example, java.net.ConnectException gives 6, not 3. A null name also gives 6.
     */
    private int getErrorTypeInt(String errorName) {
        if (PatchProxy.isSupport(new Object[]{errorName}, this, patchRedirect, false, 29654, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{errorName}, this, patchRedirect, false, 29654, new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        int errorType = 6;
        if ("java.net.UnknownHostException".equalsIgnoreCase(errorName)) {
            errorType = 1;
        } else if ("java.net.SocketTimeoutException".equalsIgnoreCase(errorName)) {
            errorType = 2;
        } else if ("java.io.IOException".equalsIgnoreCase(errorName)) {
            errorType = 3;
        } else if ("com.google.gson.stream.MalformedJsonException".equalsIgnoreCase(errorName)) {
            errorType = 4;
        } else if ("javax.net.ssl.SSLHandshakeException".equalsIgnoreCase(errorName)) {
            errorType = 5;
        }
        Logger.d("WeatherApi", "getErrorTypeInt error_msg=" + errorName + ",result=" + errorType);
        return errorType;
    }

    /**
     * status: 0 请求, 1 成功, 2 失败
     */
    private String getRequestStatusEventName(String apiName, int status) {
        if (PatchProxy.isSupport(new Object[]{apiName, new Integer(status)}, this, patchRedirect, false, 29655, new Class[]{String.class, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{apiName, new Integer(status)}, this, patchRedirect, false, 29655, new Class[]{String.class, Integer.TYPE}, String.class);
        }
        // Fallback prefix for any api name not listed below, so the request, success and fail
        // events still get distinct names.
        String eventPrefix = "illegal_xinzhi_request";
        if ("seniverse_api_weather_now".equalsIgnoreCase(apiName)) {
            eventPrefix = "weather_now_request";
        } else if ("seniverse_api_weather_daily".equalsIgnoreCase(apiName)) {
            eventPrefix = "weather_daily_request";
        } else if ("seniverse_api_weather_hourly".equalsIgnoreCase(apiName)) {
            eventPrefix = "weather_hourly_request";
        } else if ("seniverse_api_air_now".equalsIgnoreCase(apiName)) {
            eventPrefix = "air_now_request";
        } else if ("seniverse_api_air_daily".equalsIgnoreCase(apiName)) {
            eventPrefix = "air_daily_request";
        }
        StringBuilder builder = new StringBuilder(eventPrefix);
        // Status 1 appends "_succ" and status 2 appends "_fail". Status 0, or any other value,
        // leaves the bare prefix. For example, the air-daily api name with status 2 gives
        // "air_daily_request_fail".
        if (status != 0) {
            if (status == 1) {
                builder.append("_succ");
            } else if (status == 2) {
                builder.append("_fail");
            }
        }
        String eventName = builder.toString();
        Logger.d("WeatherApi", "getRequestStatusEventName apiName=" + apiName + ",result=" + eventName);
        return eventName;
    }

    /**
     * True only when the data manager holds a valid cached model of the matching kind for the
     * formatted city name. An unknown api name gives false. The initial true is replaced in every
     * branch, so it never decides the result by itself.
     */
    private boolean hasCacheData(PickCityInfo cityInfo, String apiName) {
        if (PatchProxy.isSupport(new Object[]{cityInfo, apiName}, this, patchRedirect, false, 29656, new Class[]{PickCityInfo.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{cityInfo, apiName}, this, patchRedirect, false, 29656, new Class[]{PickCityInfo.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        boolean hasCache = true;
        String location = CityUtils.formatCityName(cityInfo);
        if ("seniverse_api_weather_now".equalsIgnoreCase(apiName)) {
            SelfWeatherNowModel model = WeatherDataManager.getInstance(NewMediaAppBase.getInstance()).getNowModel(location);
            hasCache = model != null && model.isValid();
        } else if ("seniverse_api_weather_daily".equalsIgnoreCase(apiName)) {
            SelfWeatherDailyModel model = WeatherDataManager.getInstance(NewMediaAppBase.getInstance()).getDailyModel(location);
            if (model == null || !model.isValid()) {
                hasCache = false;
            }
        } else if ("seniverse_api_weather_hourly".equalsIgnoreCase(apiName)) {
            SelfWeatherHourlyModel model = WeatherDataManager.getInstance(NewMediaAppBase.getInstance()).getHourlyModel(location);
            if (model == null || !model.isValid()) {
                hasCache = false;
            }
        } else if ("seniverse_api_air_now".equalsIgnoreCase(apiName)) {
            SelfAirNowModel model = WeatherDataManager.getInstance(NewMediaAppBase.getInstance()).getAirNowModel(location);
            if (model == null || !model.isValid()) {
                hasCache = false;
            }
        } else if ("seniverse_api_air_daily".equalsIgnoreCase(apiName)) {
            SelfAirDailyModel model = WeatherDataManager.getInstance(NewMediaAppBase.getInstance()).getAirDailyModel(location);
            if (model == null || !model.isValid()) {
                hasCache = false;
            }
        } else {
            hasCache = false;
        }
        Logger.d("WeatherApi", "hasCacheData apiName=" + apiName + ",result=" + hasCache);
        return hasCache;
    }

    /**
     * 0: 无城市信息或定位城市没有有效经纬度, 1: 有效的定位城市, 2: 非定位城市
     */
    private int getLocationType(PickCityInfo cityInfo) {
        if (PatchProxy.isSupport(new Object[]{cityInfo}, this, patchRedirect, false, 29657, new Class[]{PickCityInfo.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{cityInfo}, this, patchRedirect, false, 29657, new Class[]{PickCityInfo.class}, Integer.TYPE)).intValue();
        }
        // Null city info stays 0. A located city (isLocation 1) becomes 1 only when both
        // coordinates differ from zero by at least 1e-5; for example, a latitude of 0.000001 keeps
        // it at 0. Any other isLocation value gives 2, whatever its coordinates.
        int locationType = 0;
        if (cityInfo != null) {
            if (cityInfo.isLocation == 1) {
                if (!(Math.abs(cityInfo.longitude - 0.0) < 1e-05) && !(Math.abs(cityInfo.latitude - 0.0) < 1e-05)) {
                    locationType = 1;
                }
            } else {
                locationType = 2;
            }
        }
        // Uses toShortString for non-null city info and the text "null" otherwise, so logging
        // never dereferences a null object.
        Logger.d("WeatherApi", new StringBuilder().append("getLocationType result=").append(locationType).append(",pickCityInfo=")
                .append(cityInfo != null ? cityInfo.toShortString() : "null").toString());
        return locationType;
    }

}
