/*
 * Chooses which WeatherDataSource serves each kind of weather or air-quality request, and builds
 * an ApiConfig for a numeric provider type. One shared instance, reached through getInstance, is
 * held by a lazily initialized holder class. Each feature getter first checks isApiEnabled: when
 * true it reads a per-feature boolean switch from the IWeatherApiSwitchDepend service, otherwise
 * it reads the matching flag from AppData's AB settings; a true value selects type 1 and a false
 * value selects that feature's fallback type. getApiByType then turns the chosen type into a
 * concrete data source. Every method begins with a PatchProxy check that can replace its body with
 * a dispatched result.
 */
package com.ss.android.weather;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.common.module.IWeatherApiSwitchDepend;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.ss.android.weather.api.CaiyunWeatherApiImpl;
import com.ss.android.weather.api.SelfWeatherApi;
import com.ss.android.weather.api.WeatherApiImpl;
import com.ss.android.weather.api.source.WeatherDataSource;

public class WeatherProviderHelper {
    /**
     * Handed to every PatchProxy.isSupport and accessDispatch call in the class; each method pairs
     * it with its own integer id, its argument types and its return type.
     */
    public static ChangeQuickRedirect patchRedirect;

    public static WeatherProviderHelper getInstance() {
        // Static method, so the patch check passes null as the receiver and true as the static
        // flag; otherwise it reads SingletonHolder.instance, which triggers that holder's
        // initialization on first use.
        return (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 29478, new Class[0], WeatherProviderHelper.class) ? (WeatherProviderHelper) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 29478, new Class[0], WeatherProviderHelper.class) : SingletonHolder.instance);
    }


    /**
     * Private so that the only instance is the one SingletonHolder creates.
     */
    private WeatherProviderHelper() {
    }

    /** Provider types: 1 self-hosted, 2 seniverse, 3 caiyun. */
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.SOURCE)
    public @interface WeatherProviderType {
    }

    /**
     * Allocates a new object on every call. Only type 1 yields an InHouseWeatherApiConfig; types 2,
     * 3 and any other value all yield a ThirdPartyWeatherApiConfig.
     */
    public ApiConfig getProvider(@WeatherProviderHelper.WeatherProviderType int type) {
        // Boxes the int argument into an Object array for the patch check; if a patch is present,
        // its returned ApiConfig is used and none of the branches below run.
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, patchRedirect, false, 29479, new Class[]{Integer.TYPE}, ApiConfig.class)) {
            return (ApiConfig) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, patchRedirect, false, 29479, new Class[]{Integer.TYPE}, ApiConfig.class);
        }
        if (1 == type) {
            return new InHouseWeatherApiConfig();
        } else if (2 == type) {
            return new ThirdPartyWeatherApiConfig();
        } else if (3 == type) {
            return new ThirdPartyWeatherApiConfig();
        }
        return new ThirdPartyWeatherApiConfig();
    }


    // Provider types: 1 self-hosted, 2 seniverse, 3 caiyun; anything else falls back to seniverse.
    private WeatherDataSource getApiByType(@WeatherProviderHelper.WeatherProviderType int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, patchRedirect, false, 29480, new Class[]{Integer.TYPE}, WeatherDataSource.class)) {
            return (WeatherDataSource) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, patchRedirect, false, 29480, new Class[]{Integer.TYPE}, WeatherDataSource.class);
        }
        // Returns each class's own getInstance() result rather than constructing a new object the
        // way getProvider does.
        if (1 == type) {
            return SelfWeatherApi.getInstance();
        } else if (2 == type) {
            return WeatherApiImpl.getInstance();
        } else if (3 == type) {
            return CaiyunWeatherApiImpl.getInstance();
        }
        return WeatherApiImpl.getInstance();
    }


    public WeatherDataSource getWeatherNowProvider() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29481, new Class[0], WeatherDataSource.class)) {
            return (WeatherDataSource) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29481, new Class[0], WeatherDataSource.class);
        }
        // Assigned on every branch of the nested if/else, so it is definitely set by the time it
        // is returned.
        WeatherDataSource sourceOnSwitch;
        // The debug switch and the AB setting are never both read: when isApiEnabled() is true
        // only the switch store decides, otherwise only AppData's AB settings do.
        if (isApiEnabled()) {
            // The default of false means that with no stored value the switch selects type 2
            // (WeatherApiImpl). Example: a debug build with sp_api_enable_switch true and
            // sp_weather_now_switch true gives getApiByType(1), which is SelfWeatherApi.
            boolean switchOn = ServiceLocator.getServiceOrProxy(IWeatherApiSwitchDepend.class).getApiSwitch("sp_weather_now_switch", false);
            if (switchOn) {
                Logger.debug("WeatherProviderHelper", "getWeatherNowProvider debug self");
                sourceOnSwitch = getApiByType(1);
            } else {
                Logger.debug("WeatherProviderHelper", "getWeatherNowProvider debug seniverse");
                sourceOnSwitch = getApiByType(2);
            }
        } else {
            // Reached in release builds or when the enable switch is off; a true AB flag picks
            // SelfWeatherApi and a false one picks WeatherApiImpl.
            boolean weatherNowEnable = AppData.getInstance().getAbSettings().isWeatherNowSelfApiEnable();
            if (weatherNowEnable) {
                Logger.debug("WeatherProviderHelper", "getWeatherNowProvider release self");
                sourceOnSwitch = getApiByType(1);
            } else {
                Logger.debug("WeatherProviderHelper", "getWeatherNowProvider release seniverse");
                sourceOnSwitch = getApiByType(2);
            }
        }
        return sourceOnSwitch;
    }

    /**
     * Same selection as getWeatherNowProvider, keyed on sp_weather_daily_switch in the debug path
     * and isWeatherDailySelfApiEnable in the AB path; the local named weatherNowEnable holds the
     * daily flag here.
     */
    public WeatherDataSource getWeatherDailyProvider() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29482, new Class[0], WeatherDataSource.class)) {
            return (WeatherDataSource) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29482, new Class[0], WeatherDataSource.class);
        }
        WeatherDataSource sourceOnSwitch;
        if (isApiEnabled()) {
            boolean switchOn = ServiceLocator.getServiceOrProxy(IWeatherApiSwitchDepend.class).getApiSwitch("sp_weather_daily_switch", false);
            if (switchOn) {
                Logger.debug("WeatherProviderHelper", "getWeatherDailyProvider debug self");
                sourceOnSwitch = getApiByType(1);
            } else {
                Logger.debug("WeatherProviderHelper", "getWeatherDailyProvider debug seniverse");
                sourceOnSwitch = getApiByType(2);
            }
        } else {
            boolean weatherNowEnable = AppData.getInstance().getAbSettings().isWeatherDailySelfApiEnable();
            if (weatherNowEnable) {
                Logger.debug("WeatherProviderHelper", "getWeatherDailyProvider release self");
                sourceOnSwitch = getApiByType(1);
            } else {
                Logger.debug("WeatherProviderHelper", "getWeatherDailyProvider release seniverse");
                sourceOnSwitch = getApiByType(2);
            }
        }
        return sourceOnSwitch;
    }

    /**
     * Same selection, keyed on sp_weather_hourly_switch and isWeatherHourlySelfApiEnable; false in
     * either path yields type 2.
     */
    public WeatherDataSource getWeatherHourlyProvider() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29483, new Class[0], WeatherDataSource.class)) {
            return (WeatherDataSource) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29483, new Class[0], WeatherDataSource.class);
        }
        WeatherDataSource sourceOnSwitch;
        if (isApiEnabled()) {
            boolean switchOn = ServiceLocator.getServiceOrProxy(IWeatherApiSwitchDepend.class).getApiSwitch("sp_weather_hourly_switch", false);
            if (switchOn) {
                Logger.debug("WeatherProviderHelper", "getWeatherHourlyProvider debug self");
                sourceOnSwitch = getApiByType(1);
            } else {
                Logger.debug("WeatherProviderHelper", "getWeatherHourlyProvider debug seniverse");
                sourceOnSwitch = getApiByType(2);
            }
        } else {
            boolean weatherNowEnable = AppData.getInstance().getAbSettings().isWeatherHourlySelfApiEnable();
            if (weatherNowEnable) {
                Logger.debug("WeatherProviderHelper", "getWeatherHourlyProvider release self");
                sourceOnSwitch = getApiByType(1);
            } else {
                Logger.debug("WeatherProviderHelper", "getWeatherHourlyProvider release seniverse");
                sourceOnSwitch = getApiByType(2);
            }
        }
        return sourceOnSwitch;
    }

    /**
     * Follows the same two-path choice, but its fallback is type 3, CaiyunWeatherApiImpl, rather
     * than type 2; a true switch or AB flag still yields SelfWeatherApi.
     */
    public WeatherDataSource getWeatherMinutelyProvider() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29484, new Class[0], WeatherDataSource.class)) {
            return (WeatherDataSource) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29484, new Class[0], WeatherDataSource.class);
        }
        WeatherDataSource sourceOnSwitch;
        if (isApiEnabled()) {
            boolean switchOn = ServiceLocator.getServiceOrProxy(IWeatherApiSwitchDepend.class).getApiSwitch("sp_weather_minutely_switch", false);
            if (switchOn) {
                Logger.debug("WeatherProviderHelper", "getWeatherMinutelyProvider debug self");
                sourceOnSwitch = getApiByType(1);
            } else {
                Logger.debug("WeatherProviderHelper", "getWeatherMinutelyProvider debug caiyun");
                // Example: a debug build with the enable switch on and sp_weather_minutely_switch
                // unset reads false and lands here, returning CaiyunWeatherApiImpl.
                sourceOnSwitch = getApiByType(3);
            }
        } else {
            boolean weatherNowEnable = AppData.getInstance().getAbSettings().isWeatherMinutelySelfApiEnable();
            if (weatherNowEnable) {
                Logger.debug("WeatherProviderHelper", "getWeatherMinutelyProvider release self");
                sourceOnSwitch = getApiByType(1);
            } else {
                Logger.debug("WeatherProviderHelper", "getWeatherMinutelyProvider release caiyun");
                sourceOnSwitch = getApiByType(3);
            }
        }
        return sourceOnSwitch;
    }

    /**
     * Ignores every switch and AB flag and resolves type 1 to SelfWeatherApi.getInstance(), unless
     * a patch takes over.
     */
    public WeatherDataSource getSelfProvider() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29485, new Class[0], WeatherDataSource.class)) {
            return (WeatherDataSource) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29485, new Class[0], WeatherDataSource.class);
        }
        return getApiByType(1);
    }


    /**
     * Air-quality counterpart of the weather getters, keyed on sp_air_now_switch and
     * isAirNowSelfApiEnable, and falling back to type 2.
     */
    public WeatherDataSource getAirNowProvider() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29486, new Class[0], WeatherDataSource.class)) {
            return (WeatherDataSource) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29486, new Class[0], WeatherDataSource.class);
        }
        WeatherDataSource sourceOnSwitch;
        if (isApiEnabled()) {
            boolean switchOn = ServiceLocator.getServiceOrProxy(IWeatherApiSwitchDepend.class).getApiSwitch("sp_air_now_switch", false);
            if (switchOn) {
                Logger.debug("WeatherProviderHelper", "getAirNowProvider debug self");
                sourceOnSwitch = getApiByType(1);
            } else {
                Logger.debug("WeatherProviderHelper", "getAirNowProvider debug seniverse");
                sourceOnSwitch = getApiByType(2);
            }
        } else {
            boolean weatherNowEnable = AppData.getInstance().getAbSettings().isAirNowSelfApiEnable();
            if (weatherNowEnable) {
                Logger.debug("WeatherProviderHelper", "getAirNowProvider release self");
                sourceOnSwitch = getApiByType(1);
            } else {
                Logger.debug("WeatherProviderHelper", "getAirNowProvider release seniverse");
                sourceOnSwitch = getApiByType(2);
            }
        }
        return sourceOnSwitch;
    }

    /**
     * Keyed on sp_air_daily_switch and isAirDailySelfApiEnable; otherwise identical to
     * getAirNowProvider, including the type 2 fallback.
     */
    public WeatherDataSource getAirDailyProvider() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29487, new Class[0], WeatherDataSource.class)) {
            return (WeatherDataSource) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29487, new Class[0], WeatherDataSource.class);
        }
        WeatherDataSource sourceOnSwitch;
        if (isApiEnabled()) {
            boolean switchOn = ServiceLocator.getServiceOrProxy(IWeatherApiSwitchDepend.class).getApiSwitch("sp_air_daily_switch", false);
            if (switchOn) {
                Logger.debug("WeatherProviderHelper", "getAirDailyProvider debug self");
                sourceOnSwitch = getApiByType(1);
            } else {
                Logger.debug("WeatherProviderHelper", "getAirDailyProvider debug seniverse");
                sourceOnSwitch = getApiByType(2);
            }
        } else {
            boolean weatherNowEnable = AppData.getInstance().getAbSettings().isAirDailySelfApiEnable();
            if (weatherNowEnable) {
                Logger.debug("WeatherProviderHelper", "getAirDailyProvider release self");
                sourceOnSwitch = getApiByType(1);
            } else {
                Logger.debug("WeatherProviderHelper", "getAirDailyProvider release seniverse");
                sourceOnSwitch = getApiByType(2);
            }
        }
        return sourceOnSwitch;
    }


    /**
     * Like getSelfProvider, this skips all switches and returns the type 1 source;
     * getSelfDailyProvider and getSelfHourlyProvider below do the same.
     */
    public WeatherDataSource getSelfNowProvider() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29489, new Class[0], WeatherDataSource.class)) {
            return (WeatherDataSource) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29489, new Class[0], WeatherDataSource.class);
        }
        return getApiByType(1);
    }

    /**
     * Returns the same type 1 source as getSelfNowProvider, without consulting
     * sp_weather_daily_switch or the AB settings.
     */
    public WeatherDataSource getSelfDailyProvider() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29490, new Class[0], WeatherDataSource.class)) {
            return (WeatherDataSource) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29490, new Class[0], WeatherDataSource.class);
        }
        return getApiByType(1);
    }

    /**
     * Type 1 regardless of sp_weather_hourly_switch or isWeatherHourlySelfApiEnable.
     */
    public WeatherDataSource getSelfHourlyProvider() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29491, new Class[0], WeatherDataSource.class)) {
            return (WeatherDataSource) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29491, new Class[0], WeatherDataSource.class);
        }
        return getApiByType(1);
    }


    // The per-feature debug switches only apply in debug builds with the API switch turned on.
    private boolean isApiEnabled() {
        // Boolean.TYPE is given as the return type, so the patched result arrives boxed and is
        // unwrapped with booleanValue().
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29492, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29492, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Short-circuit: the sp_api_enable_switch store is not queried when Logger.debug() is false.
        return Logger.debug() && ServiceLocator.getServiceOrProxy(IWeatherApiSwitchDepend.class).getApiSwitch("sp_api_enable_switch", false);
    }

    private static class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialized, which the JVM does once, on the first
         * getInstance() that reaches this field; later calls read the same reference.
         */
        private static WeatherProviderHelper instance = new WeatherProviderHelper();
    }
}
