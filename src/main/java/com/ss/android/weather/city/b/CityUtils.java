/*
 * Static helpers for the weather city screens. They format city names and elapsed times, decide
 * whether weather data is stale against the refresh interval from app settings, build a
 * PickCityInfo for the device location, open system settings screens and send analytics events.
 * getBestLocation chains loadCachedLocation, isLocationValid and getSystemDefaultLocation, and
 * both settings openers check canResolveIntent before calling startActivity. Every method first
 * asks PatchProxy whether patchRedirect should handle the call; if so, it returns the dispatched
 * result and skips its own body. No state is kept apart from the single patchRedirect field.
 */
package com.ss.android.weather.city.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.app.permission.PermissionManager;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.location.ColdBootManager;
import com.ss.android.weather.city.model.BaseCityInfo;
import com.ss.android.weather.city.model.PickCityInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CityUtils {

    /**
     * Read by the PatchProxy check at the top of every method here; when that check reports
     * support, the method's own body does not run.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Returns label as a SpannableString with every occurrence of word coloured; for example,
     * label "ab-ab" with word "ab" gets spans over 0–2 and 3–5.
     */
    public static SpannableString highlightMatches(int color, String label, String word) {
        SpannableString spannableString;
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(color), label, word}, null, patchRedirect, true, 29878, new Class[]{Integer.TYPE, String.class, String.class}, SpannableString.class)) {
            return (SpannableString) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(color), label, word}, null, patchRedirect, true, 29878, new Class[]{Integer.TYPE, String.class, String.class}, SpannableString.class);
        }
        SpannableString spannableString2 = new SpannableString(label);
        try {
            // The word is quoted before compiling, so metacharacters match as literal text. Any
            // exception is caught below, and the label then comes back with no styling.
            Matcher matcher = Pattern.compile(Pattern.quote(word)).matcher(spannableString2);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted later at either edge of
                // a match does not pick up the colour.
                spannableString2.setSpan(new ForegroundColorSpan(color), start, end, 33);
            }
            spannableString = spannableString2;
        } catch (Exception e) {
            spannableString = spannableString2;
        }
        return spannableString;
    }

    /**
     * Requests both coarse and fine location; LocationPermissionCallback starts ColdBootManager
     * whichever way the user answers.
     */
    public static void requestLocationPermission(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, patchRedirect, true, 29879, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, patchRedirect, true, 29879, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        PermissionManager permissionManager = PermissionManager.getInstance();
        String[] permissions = new String[2];
        permissions[0] = "android.permission.ACCESS_COARSE_LOCATION";
        permissions[1] = "android.permission.ACCESS_FINE_LOCATION";
        permissionManager.requestPermissions(activity, permissions, new LocationPermissionCallback());
    }

    /**
     * True only when the timestamp parses and is older than the weather refresh interval from app
     * settings; a null or unparsable string returns false, so bad input never forces a refresh.
     * The pattern has no zone, so the string is read in the device's default time zone.
     */
    public static boolean isRefreshDue(String updateTimeStr) {
        if (PatchProxy.isSupport(new Object[]{updateTimeStr}, null, patchRedirect, true, 29880, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{updateTimeStr}, null, patchRedirect, true, 29880, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            long currentTimeMillis = System.currentTimeMillis();
            Calendar instance = Calendar.getInstance();
            instance.setTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(updateTimeStr));
            // The comparison is strict: an age exactly equal to the interval is not yet due, and a
            // timestamp in the future gives a negative age and false.
            if (currentTimeMillis - instance.getTimeInMillis() > AppData.getInstance().getAppSettings().getWeatherRefreshInterval()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Parses the same pattern as isRefreshDue but catches only ParseException, logging it and
     * returning an empty string; other exceptions propagate to the caller.
     */
    public static String formatTimeAgo(String timeRfc3339) {
        String duration;
        if (PatchProxy.isSupport(new Object[]{timeRfc3339}, null, patchRedirect, true, 29881, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{timeRfc3339}, null, patchRedirect, true, 29881, new Class[]{String.class}, String.class);
        }
        try {
            Calendar instance = Calendar.getInstance();
            instance.setTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(timeRfc3339));
            // formatDuration receives elapsed milliseconds, which are negative when the timestamp
            // lies in the future.
            duration = formatDuration(System.currentTimeMillis() - instance.getTimeInMillis());
        } catch (ParseException e) {
            e.printStackTrace();
            duration = "";
        }
        return duration;
    }

    /**
     * Worked example: 7,500,000 ms gives 7500 s, 2 hours and 300 s left over, so 5 minutes and the
     * result "2小时5分钟". Leftover seconds under a minute are dropped.
     */
    private static String formatDuration(long durationMillis) {
        if (PatchProxy.isSupport(new Object[]{new Long(durationMillis)}, null, patchRedirect, true, 29882, new Class[]{Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(durationMillis)}, null, patchRedirect, true, 29882, new Class[]{Long.TYPE}, String.class);
        }
        long totalSeconds = durationMillis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        StringBuilder sb = new StringBuilder();
        // Hours appear only when positive, but minutes are always appended, so exactly 3,600,000
        // ms gives "1小时0分钟".
        if (hours > 0) {
            sb.append(String.valueOf(hours)).append("小时");
        }
        // Show at least one minute
        if (minutes < 1 && hours == 0) {
            // For example, 30,000 ms gives 30 s, 0 hours and 0 minutes, which is raised here to 1.
            // A future time less than an hour ahead gives negative minutes with zero hours and
            // also prints "1分钟".
            minutes = 1;
        }
        sb.append(String.valueOf(minutes)).append("分钟");
        return sb.toString();
    }

    /**
     * Millisecond version of isRefreshDue with the same strict comparison against the settings
     * interval. An input of 0 counts as the epoch, so it is due whenever the interval is shorter
     * than the time since then.
     */
    public static boolean isRefreshDue(long lastUpdateTimeMillis) {
        if (PatchProxy.isSupport(new Object[]{new Long(lastUpdateTimeMillis)}, null, patchRedirect, true, 29883, new Class[]{Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Long(lastUpdateTimeMillis)}, null, patchRedirect, true, 29883, new Class[]{Long.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (System.currentTimeMillis() - lastUpdateTimeMillis > AppData.getInstance().getAppSettings().getWeatherRefreshInterval()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Whole minutes elapsed, truncated toward zero: 119 seconds gives 1 and a future time gives a
     * negative count. Any parse failure gives 0, which cannot be told apart from a time less than
     * a minute old.
     */
    public static int minutesSince(String since) {
        if (PatchProxy.isSupport(new Object[]{since}, null, patchRedirect, true, 29884, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{since}, null, patchRedirect, true, 29884, new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        try {
            long currentTimeMillis = System.currentTimeMillis();
            Calendar instance = Calendar.getInstance();
            instance.setTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(since));
            return (int) ((currentTimeMillis - instance.getTimeInMillis()) / 60000);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Checks only the coarse permission, while requestLocationPermission asks for fine as well; a
     * null context returns false without calling PermissionManager.
     */
    public static boolean hasLocationPermission(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 29885, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 29885, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        } else if (context != null && PermissionManager.getInstance().hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns an empty string for a null city or any city whose isLocation is non-zero, so the
     * device-location entries built below (isLocation 1) never get a name here.
     */
    public static String formatCityName(PickCityInfo city) {
        if (PatchProxy.isSupport(new Object[]{city}, null, patchRedirect, true, 29886, new Class[]{PickCityInfo.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{city}, null, patchRedirect, true, 29886, new Class[]{PickCityInfo.class}, String.class);
        } else if (city == null || city.isLocation != 0) {
            return "";
        } else {
            StringBuilder strBuilder = new StringBuilder();
            // The province is prefixed only when it differs from the city name, with no separator:
            // province "P" and city "C" give "PC", while province "A" and city "A" give just "A".
            if (!TextUtils.isEmpty(city.provinceName) && !city.provinceName.equals(city.cityName)) {
                strBuilder.append(city.provinceName);
            }
            if (!TextUtils.isEmpty(city.cityName)) {
                strBuilder.append(city.cityName);
            }
            return strBuilder.toString();
        }
    }

    /**
     * Builds a device-location entry from the JSON that ColdBootManager holds. With no JSON, or on
     * any Throwable, the object is still returned with isLocation set and whatever fields were
     * filled before the failure.
     */
    public static PickCityInfo loadCachedLocation() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 29887, new Class[0], PickCityInfo.class)) {
            return (PickCityInfo) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 29887, new Class[0], PickCityInfo.class);
        }
        PickCityInfo city = new PickCityInfo();
        city.isLocation = 1;
        try {
            JSONObject location = ColdBootManager.getInstance(BaseApplication.getAppContext()).getLocationJson();
            if (location != null) {
                // Coordinates are copied only when both keys exist, so a half-present pair never
                // sets one axis alone.
                if (location.has("latitude") && location.has("longitude")) {
                    city.longitude = location.optDouble("longitude");
                    city.latitude = location.optDouble("latitude");
                }
                // The district is the finest level and becomes cityName, with the city as
                // parentName. Missing keys become empty strings rather than null.
                String mSubLocality = location.optString("district", "");
                String mCityName = location.optString("city", "");
                String mProvinceName = location.optString("province", "");
                city.cityName = mSubLocality;
                city.parentName = mCityName;
                city.provinceName = mProvinceName;
            }
        } catch (Throwable th) {
        }
        return city;
    }

    /**
     * Fallback that reads the Address held by ColdBootManager and maps sub-locality, locality and
     * admin area onto the same cityName, parentName and provinceName layout as loadCachedLocation.
     * With no Address, only isLocation is set. Address getters can return null, so names here may
     * be null rather than empty.
     */
    public static PickCityInfo getSystemDefaultLocation() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 29888, new Class[0], PickCityInfo.class)) {
            return (PickCityInfo) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 29888, new Class[0], PickCityInfo.class);
        }
        PickCityInfo city = new PickCityInfo();
        city.isLocation = 1;
        Address sysAddress = ColdBootManager.getInstance(BaseApplication.getAppContext()).getAddress();
        if (sysAddress != null) {
            city.cityName = sysAddress.getSubLocality();
            city.parentName = sysAddress.getLocality();
            city.provinceName = sysAddress.getAdminArea();
            // Address.getLatitude and getLongitude throw IllegalStateException when no coordinates
            // were set; that is logged, and the names already copied are kept.
            try {
                city.longitude = sysAddress.getLongitude();
                city.latitude = sysAddress.getLatitude();
            } catch (Throwable th) {
                Logger.logThrowable("Utils", "getSysDefaultLocation", th);
            }
        }
        return city;
    }

    /**
     * Prefers the cached JSON location and falls back to the system Address only when
     * isLocationValid rejects it. The fallback is returned without being checked, so callers may
     * get an entry that isLocationValid would also reject.
     */
    public static PickCityInfo getBestLocation() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 29889, new Class[0], PickCityInfo.class)) {
            return (PickCityInfo) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 29889, new Class[0], PickCityInfo.class);
        }
        PickCityInfo latestLocation = loadCachedLocation();
        if (isLocationValid(latestLocation)) {
            return latestLocation;
        }
        return getSystemDefaultLocation();
    }

    /**
     * Joins cityName and parentName with one space, dropping parentName when it is empty or equal
     * to cityName. For example, "D" and "C" give "D C", and an empty cityName gives just "C" with
     * no leading space.
     */
    public static String formatCityAddress(BaseCityInfo baseCityInfo) {
        if (PatchProxy.isSupport(new Object[]{baseCityInfo}, null, patchRedirect, true, 29891, new Class[]{BaseCityInfo.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{baseCityInfo}, null, patchRedirect, true, 29891, new Class[]{BaseCityInfo.class}, String.class);
        } else if (baseCityInfo == null) {
            return "";
        } else {
            StringBuilder strBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(baseCityInfo.cityName)) {
                strBuilder.append(baseCityInfo.cityName);
            }
            // TextUtils.equals treats two nulls as equal and a single null as unequal, so this
            // comparison cannot throw.
            if (!TextUtils.isEmpty(baseCityInfo.parentName) && !TextUtils.equals(baseCityInfo.cityName, baseCityInfo.parentName)) {
                if (strBuilder.length() > 0) {
                    strBuilder.append(" ");
                }
                strBuilder.append(baseCityInfo.parentName);
            }
            return strBuilder.toString();
        }
    }

    /**
     * Valid means both coordinates are non-zero and at least one of cityName or parentName is
     * non-empty; an exact 0.0 on either axis is treated as unset.
     */
    public static boolean isLocationValid(BaseCityInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, null, patchRedirect, true, 29892, new Class[]{BaseCityInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{info}, null, patchRedirect, true, 29892, new Class[]{BaseCityInfo.class}, Boolean.TYPE)).booleanValue();
        } else if (info == null || info.latitude == 0.0d || info.longitude == 0.0d) {
            return false;
        } else {
            if (TextUtils.isEmpty(info.cityName) && TextUtils.isEmpty(info.parentName)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Like formatCityAddress, but it also appends provinceName and does not drop duplicates, so
     * city "C", parent "C" and province "P" give "C C P". A space is added only when something
     * already precedes the part.
     */
    public static String formatFullAddress(BaseCityInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, null, patchRedirect, true, 29893, new Class[]{BaseCityInfo.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{info}, null, patchRedirect, true, 29893, new Class[]{BaseCityInfo.class}, String.class);
        } else if (info == null) {
            return "";
        } else {
            StringBuilder strBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(info.cityName)) {
                strBuilder.append(info.cityName);
            }
            if (!TextUtils.isEmpty(info.parentName)) {
                if (strBuilder.length() > 0) {
                    strBuilder.append(" ");
                }
                strBuilder.append(info.parentName);
            }
            if (!TextUtils.isEmpty(info.provinceName)) {
                if (strBuilder.length() > 0) {
                    strBuilder.append(" ");
                }
                strBuilder.append(info.provinceName);
            }
            return strBuilder.toString();
        }
    }

    /**
     * Opens this app's details page in system settings. Returns false when no activity handles the
     * intent or when anything throws, including a null context; otherwise returns true.
     */
    public static boolean openAppSettings(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 29894, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 29894, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        boolean result = true;
        try {
            // The package: scheme URI tells the details screen which app to show.
            Uri packageURI = Uri.parse("package:" + context.getPackageName());
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageURI);
            // NEW_TASK is needed so that a non-Activity context, such as the application, can
            // start the screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Resolving first means a device without this settings screen returns false instead of
            // reaching startActivity with nothing to handle the intent.
            if (canResolveIntent(intent, context)) {
                context.startActivity(intent);
            } else {
                result = false;
            }
        } catch (Exception e) {
            return false;
        }
        return result;
    }

    /**
     * Same flow as openAppSettings, but for the system location-source settings screen, which
     * takes no data URI.
     */
    public static boolean openLocationSettings(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 29895, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 29895, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        boolean result = true;
        try {
            Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (canResolveIntent(intent, context)) {
                context.startActivity(intent);
            } else {
                result = false;
            }
        } catch (Exception e) {
            return false;
        }
        return result;
    }

    /**
     * True when at least one activity matches. 65536 is PackageManager.MATCH_DEFAULT_ONLY, so only
     * activities that accept the default category count, as startActivity requires for an implicit
     * intent.
     */
    public static boolean canResolveIntent(Intent intent, Context ctx) {
        if (PatchProxy.isSupport(new Object[]{intent, ctx}, null, patchRedirect, true, 29896, new Class[]{Intent.class, Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{intent, ctx}, null, patchRedirect, true, 29896, new Class[]{Intent.class, Context.class}, Boolean.TYPE)).booleanValue();
        } else if (ctx == null || intent == null) {
            return false;
        } else {
            List<ResolveInfo> list = ctx.getPackageManager().queryIntentActivities(intent, 65536);
            if (list == null || list.size() <= 0) {
                return false;
            }
            return true;
        }
    }

    /**
     * Each report method packs its arguments into a Bundle under fixed keys and sends one
     * EventLogger event; changing a key or event name changes what gets recorded.
     */
    public static void reportCacheWeather(int weatherData) {
        if (PatchProxy.isSupport(new Object[]{new Integer(weatherData)}, null, patchRedirect, true, 29897, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(weatherData)}, null, patchRedirect, true, 29897, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        Bundle b = new Bundle();
        b.putInt("cache_weather", weatherData);
        EventLogger.onEvent("homepage_update_dynamic", b);
    }

    /**
     * behave_state is also the key used by reportTextState, so both events carry the same field
     * name.
     */
    public static void reportRefreshButton(int inOrOut, String click) {
        if (PatchProxy.isSupport(new Object[]{new Integer(inOrOut), click}, null, patchRedirect, true, 29898, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(inOrOut), click}, null, patchRedirect, true, 29898, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        Bundle b = new Bundle();
        b.putInt("location_or", inOrOut);
        b.putString("behave_state", click);
        EventLogger.onEvent("homepage_refresh_button", b);
    }

    public static void reportTextState(String textType, String behaveState) {
        if (PatchProxy.isSupport(new Object[]{textType, behaveState}, null, patchRedirect, true, 29899, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textType, behaveState}, null, patchRedirect, true, 29899, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        Bundle b = new Bundle();
        b.putString("text_type", textType);
        b.putString("behave_state", behaveState);
        EventLogger.onEvent("homepage_text_state", b);
    }

    /**
     * reportConfigureShow and reportConfigureClick send the same configure_type key under
     * different event names, so one type string lines up across both events.
     */
    public static void reportConfigureShow(String configureType) {
        if (PatchProxy.isSupport(new Object[]{configureType}, null, patchRedirect, true, 29900, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{configureType}, null, patchRedirect, true, 29900, new Class[]{String.class}, Void.TYPE);
            return;
        }
        Bundle b = new Bundle();
        b.putString("configure_type", configureType);
        EventLogger.onEvent("configure_show", b);
    }

    public static void reportConfigureClick(String configureType) {
        if (PatchProxy.isSupport(new Object[]{configureType}, null, patchRedirect, true, 29901, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{configureType}, null, patchRedirect, true, 29901, new Class[]{String.class}, Void.TYPE);
            return;
        }
        Bundle b = new Bundle();
        b.putString("configure_type", configureType);
        EventLogger.onEvent("configure_click", b);
    }

    // Cuts the name at the first administrative suffix (city, county, district, province)
    public static String simplifyCityName(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, null, patchRedirect, true, 29902, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{name}, null, patchRedirect, true, 29902, new Class[]{String.class}, String.class);
        } else if (TextUtils.isEmpty(name)) {
            // Null or empty input yields a single space rather than an empty string.
            return " ";
        } else {
            // The checks run in this fixed order, not by position in the string: "A区B市" contains
            // 市, so it is split there and gives "A区B". Taking element 0 keeps only the text before
            // the first occurrence.
            if (name.contains("市")) {
                return name.split("市")[0];
            }
            if (name.contains("县")) {
                return name.split("县")[0];
            }
            if (name.contains("区")) {
                return name.split("区")[0];
            }
            if (!name.contains("省")) {
                return name;
            }
            return name.split("省")[0];
        }
    }
}
