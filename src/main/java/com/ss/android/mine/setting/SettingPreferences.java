/*
 * Stores the settings screen's search engine and text size choices as ints in a private
 * SharedPreferences file. When nothing is saved, the getters fall back to 0 for the search engine
 * and 1 for text size. Both setters go through putInt. clearAll removes every key, so both getters
 * return those defaults again. SettingActivity reads the search engine here and calls clearAll
 * when it clears the image caches.
 */
package com.ss.android.mine.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SettingPreferences {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Key names inside the file; renaming them would make values already saved unreachable.
     */
    private static final String KEY_SEARCH = "search";
    private static final String KEY_TEXTSIZE = "textsize";

    /**
     * Assigned once in the constructor and used by every getter and setter.
     */
    @NonNull
    private SharedPreferences prefs;

    /** The settings screen's own preferences file. */
    public SettingPreferences(Context context) {
        // MODE_PRIVATE limits the file to this app.
        prefs = context.getSharedPreferences("setting_preferences", Context.MODE_PRIVATE);
    }

    public int getSearchEngine() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22788, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22788, new Class[0], Integer.TYPE)).intValue();
        } else {
            // Returns 0 when no value is saved. SettingActivity uses the result directly as an
            // array index, so only valid positions should be stored.
            return prefs.getInt(KEY_SEARCH, 0);
        }
    }

    /**
     * Set search engine
     *
     * @param index search engine index
     */
    public void setSearchEngine(int index) {
        if (PatchProxy.isSupport(new Object[]{index}, this, patchRedirect, false, 22789, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{index}, this, patchRedirect, false, 22789, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            putInt(KEY_SEARCH, index);
        }
    }

    /**
     * Get font size
     *
     * @return font size index
     */
    public int getTextSize() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22790, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22790, new Class[0], Integer.TYPE)).intValue();
        } else {
            // Returns 1 when no value is saved.
            return prefs.getInt(KEY_TEXTSIZE, 1);
        }
    }

    /**
     * Set font size
     *
     * @param textSize font size index
     */
    public void setTextSize(int textSize) {
        if (PatchProxy.isSupport(new Object[]{textSize}, this, patchRedirect, false, 22791, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textSize}, this, patchRedirect, false, 22791, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            putInt(KEY_TEXTSIZE, textSize);
        }
    }

    private void putInt(@NonNull String key, int value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, patchRedirect, false, 22793, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, patchRedirect, false, 22793, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
        } else {
            // apply updates the in-memory values at once and writes to disk in the background, so
            // a getter called right afterwards already sees the new value.
            prefs.edit().putInt(key, value).apply();
        }
    }

    public void clearAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22795, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22795, new Class[0], Void.TYPE);
        } else {
            SharedPreferences.Editor edit = prefs.edit();
            // clear and apply run on one editor, so every key is removed in a single write.
            edit.clear();
            edit.apply();
        }
    }
}
