/*
 * Maps the names of separate preference files to the key prefixes they take in the merged main
 * settings file. It also reports whether the migration flag is set there, reading it from disk
 * only once per process.
 */
package com.ss.android.newmedia.util.prefs;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.NewMediaAppBase;

import java.util.HashMap;

public class PrefsMigration {

    public static ChangeQuickRedirect redirect;

    /**
     * Every prefix ends in "@", which is the character prefixedKey uses to spot a key that already
     * carries one; sources not in this map keep their keys unchanged.
     */
    public static HashMap<String, String> keyPrefixes = new HashMap<>();

    private static String prefsDirName = "shared_prefs";

    private static String prefsFileSuffix = ".xml";

    /**
     * Null until the first isMigrated call, then it holds the value read at that moment, so a
     * later change to the stored flag goes unseen for the rest of the process.
     */
    private static Boolean migrated = null;

    static {
        keyPrefixes.put("category", "cat@");
        keyPrefixes.put("hotword", "hot@");
        keyPrefixes.put("promotion_config", "con@");
        keyPrefixes.put("sp_update_msg", "msg@");
        keyPrefixes.put("sp_update_notification", "not@");
    }

    public static boolean isMigrated() {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, 24508, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, redirect, true, 24508, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (migrated == null) {
            migrated = Boolean.valueOf(NewMediaAppBase.getInstance().getSharedPreferences("main_app_settings", Context.MODE_PRIVATE).getBoolean("main@is_sp_migrated", false));
        }
        return migrated.booleanValue();
    }
}
