/*
 * Stores the weather API's on/off switches and integer settings by key in one private
 * SharedPreferences file. The getters return the stored value, or the caller's default when the
 * key is absent. Each setter changes one key per edit. Unless a patch takes over, all four public
 * methods go through getSp, which opens the file from the application context on first use and
 * caches it.
 */
package com.ss.android.weather.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.common.utility.compat.EditorCompat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.module.IWeatherApiSwitchDepend;
import com.ss.android.newmedia.NewMediaAppBase;

// Each method first hands over to an installed Robust patch, if there is one.
public class WeatherApiSwitchDependImpl implements IWeatherApiSwitchDepend {
    /**
     * This is the name of the preferences file; renaming it would leave values saved under the old
     * name unread.
     */
    private static final String WEATHER_API_SWITCH_SP = "weather_api_switch_sp";
    /**
     * Holds the installed patch, if there is one, and PatchProxy checks it at the start of each
     * method below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static SharedPreferences sp = null;

    @Override
    public boolean getApiSwitch(@SpKey String key, boolean defaultValue) {
        // The boolean argument is passed to the patch boxed as a Byte, 1 for true and 0 for false,
        // while the declared parameter type stays Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29668, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29668, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // An absent key returns defaultValue, so getApiSwitch(key, true) returns true until
        // setApiSwitch has stored a value for that key.
        return getSp().getBoolean(key, defaultValue);
    }

    @Override
    public void setApiSwitch(@SpKey String key, boolean enable) {
        if (PatchProxy.isSupport(new Object[]{key, new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29669, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29669, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        SharedPreferences.Editor editor = getSp().edit();
        editor.putBoolean(key, enable);
        EditorCompat.apply(editor);
    }

    private SharedPreferences getSp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29670, new Class[0], SharedPreferences.class)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29670, new Class[0], SharedPreferences.class);
        }
        // The cache is static, so the file is opened once and every instance of this class then
        // shares the same SharedPreferences object.
        if (sp == null) {
            sp = NewMediaAppBase.getAppContext().getSharedPreferences(WEATHER_API_SWITCH_SP, Context.MODE_PRIVATE);
        }
        return sp;
    }

    @Override
    public int getInt(@SpKey String key, int defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, new Integer(defaultValue)}, this, changeQuickRedirect, false, 29671, new Class[]{String.class, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{key, new Integer(defaultValue)}, this, changeQuickRedirect, false, 29671, new Class[]{String.class, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // Integers share the file with the boolean switches, so a key must keep one type;
        // SharedPreferences throws ClassCastException if a boolean key is read as an int.
        return getSp().getInt(key, defaultValue);
    }

    @Override
    public void setInt(String key, int value) {
        if (PatchProxy.isSupport(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 29672, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 29672, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        SharedPreferences.Editor editor = getSp().edit();
        editor.putInt(key, value);
        EditorCompat.apply(editor);
    }
}
