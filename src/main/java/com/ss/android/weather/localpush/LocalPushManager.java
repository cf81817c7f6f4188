/*
 * Schedules, cancels and configures a once-a-day local weather notification, and supplies the
 * drawables and the foreground check it uses. One shared instance combines a remote JSON config
 * from AppData's AB settings with a local switch kept in AppPreferences. scheduleLocalPush uses
 * both to either set an alarm that starts LocalPushService or cancel it. The alarm time is a
 * configured minute of the day plus a random offset, moved to the next day if already past. Static
 * maps turn weather code strings into icon and background resources.
 */
package com.ss.android.weather.localpush;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.DetailFeatureListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.R;
import com.ss.android.newmedia.MediaAppData;
import com.ss.android.newmedia.util.prefs.AppPreferences;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * 天气本地日推推送模块。
 * 该类封装了-本地日推模块的外部需要的公共方法。
 */
public class LocalPushManager implements DetailFeatureListener {
    /**
     * Robust patch hook: when a patch is set here, each method below hands its call to
     * PatchProxy.accessDispatch and returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until the first getInstance call builds it.
     */
    private static LocalPushManager instance = null;

    private boolean initialized = false;

    /**
     * 构造函数。
     */
    private LocalPushManager() {
        // Resets the stored showing flag when the singleton is first built, so a true left by a
        // showing mark that never got its hidden mark does not carry into this process.
        markActivityHidden();
    }

    /**
     * 获取单例模式的 LocalPushManager 实例。
     * 该方法保证只会创建一次 LocalPushManager 的实例对象。
     *
     * @return LocalPushManager 实例。
     */
    public static LocalPushManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 30314, new Class[0], LocalPushManager.class)) {
            return (LocalPushManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 30314, new Class[0], LocalPushManager.class);
        }
        // The outer test skips the lock once the instance exists; the inner test under the class
        // lock stops two first callers from each building one.
        if (instance == null) {
            synchronized (LocalPushManager.class) {
                if (instance == null) {
                    instance = new LocalPushManager();
                }
            }
        }
        return instance;
    }

    /**
     * 在界面展示时，必须调用该方法。
     */
    public void markActivityShowing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30315, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30315, new Class[0], Void.TYPE);
        } else {
            // Kept in AppPreferences under the key that markActivityHidden clears and
            // isActivityShowing reads; the three must use the same key.
            AppPreferences.getInstance().putBoolean("is_local_push_weather_daily_activity_showing", true);
        }
    }

    /**
     * 已经调用过 markActivityShowing() 方法后，在界面消失时，必须调用该方法。
     */
    public void markActivityHidden() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30316, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30316, new Class[0], Void.TYPE);
        } else {
            AppPreferences.getInstance().putBoolean("is_local_push_weather_daily_activity_showing", false);
        }
    }

    /**
     * 前台界面是否正在展示。
     *
     * @return 如果界面正在展示同时也调用了 markActivityShowing()，则返回 True。
     */
    @Override
    public boolean isActivityShowing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30317, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30317, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            // Reads false when the key has never been written.
            return AppPreferences.getInstance().getBoolean("is_local_push_weather_daily_activity_showing", false);
        }
    }

    /**
     * 调度下一次本地消息推送；开关未打开时取消调度。
     *
     * @param context 上下文，为空时不做任何操作。
     */
    public void scheduleLocalPush(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 30318, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 30318, new Class[]{Context.class}, Void.TYPE);
        } else if (context != null) {
            // Both the remote config and the local switch must be on; otherwise any pending alarm
            // is removed and nothing new is set.
            if (!isRemotePushEnabled()) {
                cancelAlarm(context);
                return;
            }
            // If the alarm service is unavailable, nothing is scheduled and no error is raised.
            AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
            if (alarmManager != null) {
                Intent intent = new Intent();
                intent.setClass(context, LocalPushService.class);
                // Request code 1 and an intent aimed at LocalPushService must match cancelAlarm
                // exactly, because PendingIntents are compared on these; changing one side alone
                // would leave the alarm impossible to cancel.
                PendingIntent pendingIntent = PendingIntent.getService(context, 1, intent, 134217728);
                // Removes any earlier alarm for this PendingIntent, so only the newly computed
                // time remains.
                alarmManager.cancel(pendingIntent);
                long triggerTime = computeTriggerTime();
                Logger.debug("LocalPushManager", "triger time : " + triggerTime);
                // From Android M, setExactAndAllowWhileIdle lets the alarm fire in Doze; from
                // KitKat plain set may be deferred, so setExact is used; older releases deliver
                // set at the given time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(0, triggerTime, pendingIntent);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(0, triggerTime, pendingIntent);
                } else {
                    alarmManager.set(0, triggerTime, pendingIntent);
                }
            }
        }
    }

    /**
     * 取消对本地推送的定时调度。
     *
     * @param context 上下文，为空时不做任何操作。
     */
    public void cancelAlarm(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 30319, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 30319, new Class[]{Context.class}, Void.TYPE);
        } else if (context != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
            if (alarmManager != null) {
                Intent intent = new Intent();
                intent.setClass(context, LocalPushService.class);
                // Rebuilds a PendingIntent equal to the one scheduleLocalPush registers, which is
                // what lets cancel match it.
                alarmManager.cancel(PendingIntent.getService(context, 1, intent, 134217728));
            }
        }
    }

    /**
     * 计算下一次本地推送的定时调度的时间。
     *
     * @return 定时调度的时间
     */
    private long computeTriggerTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30320, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30320, new Class[0], Long.TYPE)).longValue();
        }
        // The base is today with hour, minute and second cleared; the millisecond field keeps its
        // current value.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Date zeroDate = calendar.getTime();
        int remindTimeByMinutes = getRemindTimeMinutes();
        long now = System.currentTimeMillis();
        // Each call draws a new offset, so repeated scheduling lands at different minutes within
        // the allowed range.
        int offsetMinutes = getRandomOffsetMinutes();
        // Adds the remind minutes and the offset to the base. For example, remind time 420 with
        // offset +15 gives base + 435 minutes, i.e. 07:15 today; with offset -60 it gives 06:00.
        long duration8to9 = ((((long) remindTimeByMinutes) * 60) * 1000) + zeroDate.getTime() + ((offsetMinutes * 60) * 1000);
        // If that moment is now or already past, one day (86400000 ms) is added: at 08:00, a
        // target of 07:15 becomes 07:15 tomorrow. Remind time 0 with offset -30 gives 23:30
        // yesterday, which moves to 23:30 today.
        return duration8to9 <= now ? 86400000 + duration8to9 : duration8to9;
    }

    /**
     * 远程配置与本地开关是否都已打开。
     *
     * @return 两者都打开时返回 True。
     */
    public boolean isRemotePushEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30321, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30321, new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean remoteEnabled = false;
        // A null config makes the remote side count as off.
        JSONObject jsonObject = AppData.getInstance().getAbSettings().getLocalPushWeatherDailyRemindConfig();
        if (jsonObject != null) {
            remoteEnabled = jsonObject.optBoolean("local_push_weather_daily_remind_remote_switcher", false);
        }
        // The remote switch defaults to false and the local switch to true, so a user who never
        // touched the setting is enabled as soon as the remote config turns it on.
        return remoteEnabled && AppPreferences.getInstance().getBoolean("local_push_weather_daily_remind_local_switcher", true);
    }

    /**
     * 用户本地设置的开关是否打开。
     *
     * @return 用户设置的开关是否打开。
     */
    public boolean isLocalSwitchOn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30322, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30322, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Uses the same key and true default as isRemotePushEnabled, but skips the remote check.
        return AppPreferences.getInstance().getBoolean("local_push_weather_daily_remind_local_switcher", true);
    }

    /**
     * 配置项是否打开。
     *
     * @return 配置项是否打开。
     */
    @Override
    public boolean isRemoteSwitchOn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30323, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30323, new Class[0], Boolean.TYPE)).booleanValue();
        }
        JSONObject jsonObject = AppData.getInstance().getAbSettings().getLocalPushWeatherDailyRemindConfig();
        if (jsonObject != null) {
            // Uses the same key and false default as isRemotePushEnabled.
            return jsonObject.optBoolean("local_push_weather_daily_remind_remote_switcher", false);
        }
        return false;
    }

    /**
     * 设置本地开关。
     *
     * @param enabled 开关的值。
     * @return 设置是否成功。
     */
    public boolean setLocalSwitchEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30324, new Class[]{Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30324, new Class[]{Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        } else {
            // The value is saved first because scheduleLocalPush reads it back through
            // isRemotePushEnabled. Turning the switch on while the remote switch is off therefore
            // still ends in cancelAlarm.
            AppPreferences.getInstance().putBoolean("local_push_weather_daily_remind_local_switcher", enabled);
            if (enabled) {
                scheduleLocalPush(AppData.getInstance().getApplication());
            } else {
                cancelAlarm(AppData.getInstance().getApplication());
            }
            // Returns true on every path; no failure is reported.
            return true;
        }
    }

    /**
     * 获取该通知默认的弹出时间（多少分钟后）。
     *
     * @return 基于凌晨 0 点时刻的通知时间（分）。
     */
    public int getRemindTimeMinutes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30325, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30325, new Class[0], Integer.TYPE)).intValue();
        }
        JSONObject jsonObject = AppData.getInstance().getAbSettings().getLocalPushWeatherDailyRemindConfig();
        if (jsonObject == null) {
            // 420 minutes after midnight is 07:00.
            return 420;
        }
        int timeConfigure = jsonObject.optInt("local_push_weather_daily_remind_time_by_minutes", 420);
        // Values from 0 to 1440 inclusive are used as they are; anything outside that range, such
        // as -5 or 1500, falls back to 420.
        return (timeConfigure < 0 || timeConfigure > 1440) ? 420 : timeConfigure;
    }

    /**
     * 打开天气日推设置界面。
     *
     * @param from 来源标记。
     */
    @Override
    public void openSettings(String from) {
        if (PatchProxy.isSupport(new Object[]{from}, this, changeQuickRedirect, false, 30326, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{from}, this, changeQuickRedirect, false, 30326, new Class[]{String.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(AppData.getInstance().getApplication(), LocalPushWeatherSettingActivity.class);
        intent.putExtra("enter_from", from);
        // The activity is started from the application context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppData.getInstance().getApplication().startActivity(intent);
    }

    /**
     * Maps weather code strings "0" to "38" to notification background drawables;
     * getBackgroundDrawable trims the code before looking it up.
     */
    public static HashMap<String, Integer> backgroundIcons = new HashMap();

    static {
        backgroundIcons.put("0", R.drawable.ic_local_push_remind_bg_sun);
        backgroundIcons.put("1", R.drawable.ic_local_push_remind_bg_sun);
        backgroundIcons.put("2", R.drawable.ic_local_push_remind_bg_sun);
        backgroundIcons.put("3", R.drawable.ic_local_push_remind_bg_sun);
        backgroundIcons.put("4", R.drawable.ic_local_push_remind_bg_cloudy);
        backgroundIcons.put("5", R.drawable.ic_local_push_remind_bg_cloudy);
        backgroundIcons.put("6", R.drawable.ic_local_push_remind_bg_cloudy);
        backgroundIcons.put("7", R.drawable.ic_local_push_remind_bg_cloudy);
        backgroundIcons.put("8", R.drawable.ic_local_push_remind_bg_cloudy);
        backgroundIcons.put("9", R.drawable.ic_local_push_remind_bg_cloudy);
        backgroundIcons.put("10", R.drawable.ic_local_push_remind_bg_rain);
        backgroundIcons.put("11", R.drawable.ic_local_push_remind_bg_rain);
        backgroundIcons.put("12", R.drawable.ic_local_push_remind_bg_rain);
        backgroundIcons.put("13", R.drawable.ic_local_push_remind_bg_rain);
        backgroundIcons.put("14", R.drawable.ic_local_push_remind_bg_rain);
        backgroundIcons.put("15", R.drawable.ic_local_push_remind_bg_rain);
        backgroundIcons.put("16", R.drawable.ic_local_push_remind_bg_rain);
        backgroundIcons.put("17", R.drawable.ic_local_push_remind_bg_rain);
        backgroundIcons.put("18", R.drawable.ic_local_push_remind_bg_rain);
        backgroundIcons.put("19", R.drawable.ic_local_push_remind_bg_rain);
        backgroundIcons.put("20", R.drawable.ic_local_push_remind_bg_rain);
        backgroundIcons.put("21", R.drawable.ic_local_push_remind_bg_snow);
        backgroundIcons.put("22", R.drawable.ic_local_push_remind_bg_snow);
        backgroundIcons.put("23", R.drawable.ic_local_push_remind_bg_snow);
        backgroundIcons.put("24", R.drawable.ic_local_push_remind_bg_snow);
        backgroundIcons.put("25", R.drawable.ic_local_push_remind_bg_snow);
        backgroundIcons.put("26", R.drawable.ic_local_push_remind_bg_sand_storm);
        backgroundIcons.put("27", R.drawable.ic_local_push_remind_bg_sand_storm);
        backgroundIcons.put("28", R.drawable.ic_local_push_remind_bg_sand_storm);
        backgroundIcons.put("29", R.drawable.ic_local_push_remind_bg_sand_storm);
        backgroundIcons.put("30", R.drawable.ic_local_push_remind_bg_fog);
        backgroundIcons.put("31", R.drawable.ic_local_push_remind_bg_fog);
        backgroundIcons.put("32", R.drawable.ic_local_push_remind_bg_wind);
        backgroundIcons.put("33", R.drawable.ic_local_push_remind_bg_wind);
        backgroundIcons.put("34", R.drawable.ic_local_push_remind_bg_wind);
        backgroundIcons.put("35", R.drawable.ic_local_push_remind_bg_wind);
        backgroundIcons.put("36", R.drawable.ic_local_push_remind_bg_wind);
        backgroundIcons.put("37", R.drawable.ic_local_push_remind_bg_cloudy);
        backgroundIcons.put("38", R.drawable.ic_local_push_remind_bg_sun);
    }

    /**
     * Maps the same codes as backgroundIcons to small icons, and adds code "99"; getIconDrawable
     * reads it.
     */
    public static HashMap<String, Integer> icons = new HashMap();

    static {
        icons.put("0", R.drawable.ic_local_push_remind_sun);
        icons.put("1", R.drawable.ic_local_push_remind_sun);
        icons.put("2", R.drawable.ic_local_push_remind_sun);
        icons.put("3", R.drawable.ic_local_push_remind_sun);
        icons.put("4", R.drawable.ic_local_push_remind_cloudy);
        icons.put("5", R.drawable.ic_local_push_remind_cloudy);
        icons.put("6", R.drawable.ic_local_push_remind_cloudy);
        icons.put("7", R.drawable.ic_local_push_remind_cloudy);
        icons.put("8", R.drawable.ic_local_push_remind_cloudy);
        icons.put("9", R.drawable.ic_local_push_remind_cloudy);
        icons.put("10", R.drawable.ic_local_push_remind_rain);
        icons.put("11", R.drawable.ic_local_push_remind_rain);
        icons.put("12", R.drawable.ic_local_push_remind_rain);
        icons.put("13", R.drawable.ic_local_push_remind_rain);
        icons.put("14", R.drawable.ic_local_push_remind_rain);
        icons.put("15", R.drawable.ic_local_push_remind_rain);
        icons.put("16", R.drawable.ic_local_push_remind_rain);
        icons.put("17", R.drawable.ic_local_push_remind_rain);
        icons.put("18", R.drawable.ic_local_push_remind_rain);
        icons.put("19", R.drawable.ic_local_push_remind_rain);
        icons.put("20", R.drawable.ic_local_push_remind_rain);
        icons.put("21", R.drawable.ic_local_push_remind_snow);
        icons.put("22", R.drawable.ic_local_push_remind_snow);
        icons.put("23", R.drawable.ic_local_push_remind_snow);
        icons.put("24", R.drawable.ic_local_push_remind_snow);
        icons.put("25", R.drawable.ic_local_push_remind_snow);
        icons.put("26", R.drawable.ic_local_push_remind_sand_storm);
        icons.put("27", R.drawable.ic_local_push_remind_sand_storm);
        icons.put("28", R.drawable.ic_local_push_remind_sand_storm);
        icons.put("29", R.drawable.ic_local_push_remind_sand_storm);
        icons.put("30", R.drawable.ic_local_push_remind_fog);
        icons.put("31", R.drawable.ic_local_push_remind_fog);
        icons.put("32", R.drawable.ic_local_push_remind_wind);
        icons.put("33", R.drawable.ic_local_push_remind_wind);
        icons.put("34", R.drawable.ic_local_push_remind_wind);
        icons.put("35", R.drawable.ic_local_push_remind_wind);
        icons.put("36", R.drawable.ic_local_push_remind_wind);
        icons.put("37", R.drawable.ic_local_push_remind_cloudy);
        icons.put("38", R.drawable.ic_local_push_remind_sun);
        icons.put("99", R.drawable.ic_local_push_remind_sun);
    }

    /**
     * 获取当前天气的背景图。
     *
     * @param context 上下文。
     * @param code 天气对应的 code.
     * @return 背景图。
     */
    public static Drawable getBackgroundDrawable(Context context, String code) {
        if (PatchProxy.isSupport(new Object[]{context, code}, null, changeQuickRedirect, true, 30327, new Class[]{Context.class, String.class}, Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{context, code}, null, changeQuickRedirect, true, 30327, new Class[]{Context.class, String.class}, Drawable.class);
        }
        try {
            // A null code throws here and is caught, so it ends in the default just like an
            // unknown code. For example, " 12 " trims to "12" and yields the rain background.
            Integer resource = backgroundIcons.get(code.trim());
            // A missing key or a non-positive id falls through to the default background.
            if (resource != null && resource.intValue() > 0) {
                return context.getResources().getDrawable(resource.intValue());
            }
        } catch (Exception exception) {
            Logger.error("LocalPushManager", exception.getMessage(), exception);
        }
        // The sun background is the fallback for unknown, null or failing codes.
        return context.getResources().getDrawable(R.drawable.ic_local_push_remind_bg_sun);
    }

    /**
     * 获取当前天气的天气小图标。
     *
     * @param context 上下文。
     * @param code 天气对应的 code.
     * @return 天气小图标。
     */
    public static Drawable getIconDrawable(Context context, String code) {
        if (PatchProxy.isSupport(new Object[]{context, code}, null, changeQuickRedirect, true, 30328, new Class[]{Context.class, String.class}, Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{context, code}, null, changeQuickRedirect, true, 30328, new Class[]{Context.class, String.class}, Drawable.class);
        }
        try {
            // Lookup and fallback follow getBackgroundDrawable, but use the icons map.
            Integer resource = icons.get(code.trim());
            if (resource != null && resource.intValue() > 0) {
                return context.getResources().getDrawable(resource.intValue());
            }
        } catch (Exception exception) {
            Logger.error("LocalPushManager", exception.getMessage(), exception);
        }
        // The sun icon is the fallback for unknown, null or failing codes.
        return context.getResources().getDrawable(R.drawable.ic_local_push_remind_sun);
    }

    /**
     * 判断当前包名对应的的应用是否处于前台。
     *
     * @param context 用于操作 ActivityManger 的上下文。
     * @param packageName 需要判断是否处于前台的包名。
     * @param appData 相关的应用设置类。
     * @return True - 包名对应的应用处于前台，否则为 False。
     */
    public static boolean isPackageInForeground(Context context, String packageName, MediaAppData appData) {
        if (PatchProxy.isSupport(new Object[]{context, packageName, appData}, null, changeQuickRedirect, true, 30329, new Class[]{Context.class, String.class, MediaAppData.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, packageName, appData}, null, changeQuickRedirect, true, 30329, new Class[]{Context.class, String.class, MediaAppData.class}, Boolean.TYPE)).booleanValue();
        }
        // An empty or null package name is never treated as being in the foreground.
        if (StringUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            List<ActivityManager.RunningAppProcessInfo> procInfos = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
            if (procInfos == null) {
                // A null process list is treated as not in the foreground.
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                // Only processes with importance 100 and a non-empty package list are examined.
                if (processInfo.importance == 100 && processInfo.pkgList != null && processInfo.pkgList.length != 0) {
                    for (String pkgName : processInfo.pkgList) {
                        // A package match counts only while appData also reports a current
                        // activity; a foreground process with no tracked activity returns false.
                        if (packageName.equals(pkgName) && appData.getCurrentActivity() != null) {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure, such as a null context, is logged and the method returns false.
            Logger.error("LocalPushManager", e.getMessage(), e);
        }
        return false;
    }

    /**
     * 调试方法，触发本地天气日推。
     */
    @Override
    public void triggerDebugPush() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30330, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30330, new Class[0], Void.TYPE);
        } else if (Logger.isDebugEnabled()) {
            Intent intent = new Intent(AppData.getInstance().getApplication(), LocalPushService.class);
            // Starts LocalPushService directly with debug_mode set, without waiting for the alarm.
            intent.putExtra("debug_mode", true);
            AppData.getInstance().getApplication().startService(intent);
        }
    }

    /**
     * 获取随机的偏移时间。
     *
     * @return 随机的偏移时间。
     */
    private int getRandomOffsetMinutes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30331, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30331, new Class[0], Integer.TYPE)).intValue();
        }
        // Seeded with the current time in milliseconds.
        Random random = new Random(System.currentTimeMillis());
        int requestMinutesRange = 60;
        JSONObject jsonObject = AppData.getInstance().getAbSettings().getLocalPushWeatherDailyRemindConfig();
        if (jsonObject != null) {
            // The range, called R below, comes from config and defaults to 60 when the key or the
            // whole config is missing.
            requestMinutesRange = jsonObject.optInt("key_local_push_request_range_by_minutes", 60);
        }
        // A negative range is replaced by 60; a range of 0 always yields an offset of 0.
        if (requestMinutesRange < 0) {
            requestMinutesRange = 60;
        }
        // nextInt(2R+1) gives 0 to 2R, and subtracting R centres it. With R = 60 the offset is -60
        // to 60 minutes, so the default 07:00 push falls between 06:00 and 08:00.
        return random.nextInt((requestMinutesRange * 2) + 1) - requestMinutesRange;
    }
}
