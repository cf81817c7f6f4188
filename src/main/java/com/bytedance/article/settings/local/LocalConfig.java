/*
 * Keeps an in-memory snapshot of one preferences file; subclasses only pass its name.
 */
package com.bytedance.article.settings.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.common.app.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/** A group of locally kept settings: load() reads the group's preferences file into memory. */
public abstract class LocalConfig {
    private final String prefName;
    private final Map<String, Object> values = new HashMap<>();

    protected LocalConfig(String prefName) {
        this.prefName = prefName;
    }

    public synchronized void load() {
        Context context = BaseApplication.getAppContext();
        // With no app context yet, the previous snapshot is kept unchanged.
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // Clearing before copying makes keys removed from the file disappear too.
        values.clear();
        values.putAll(prefs.getAll());
    }

    /**
     * Null for a missing key and for every key before the first load. The method is synchronized
     * with load.
     */
    public synchronized Object get(String key) {
        return values.get(key);
    }
}
