/*
 * Merges several separate SharedPreferences files into "main_app_settings" once and records the
 * outcome in that file. keyPrefixes maps each source file name to the prefix its keys receive, and
 * AppPrefs uses the same map to rewrite keys when reading. migrate copies the values, clears and
 * deletes the sources, then stores the done flag. A failure instead raises a retry counter, which
 * canMigrate checks before the next attempt. isMigrated caches the flag in memory after its first
 * read.
 */
package com.ss.android.article.base.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.common.utility.compat.EditorCompat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.NewMediaAppBase;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PrefsMigrator {

    public static ChangeQuickRedirect quickRedirect = null;

    /**
     * Null until the first isMigrated call reads the stored flag; migrate assigns it directly.
     */
    private static Boolean migrated = null;

    /**
     * Maps source file name to key prefix. Every prefix ends in "@", which AppPrefs.prefixKey uses
     * to spot keys that already carry one.
     */
    public static HashMap<String, String> keyPrefixes = new HashMap<>();

    /**
     * Together with prefsFileSuffix, forms the path <data dir>/shared_prefs/<name>.xml used when
     * deleting source files.
     */
    private static String prefsDirName;

    private static String prefsFileSuffix;

    static {
        keyPrefixes.put("category", "cat@");
        keyPrefixes.put("hotword", "hot@");
        keyPrefixes.put("promotion_config", "con@");
        keyPrefixes.put("sp_update_msg", "msg@");
        keyPrefixes.put("sp_update_notification", "not@");
        prefsDirName = "shared_prefs";
        prefsFileSuffix = ".xml";
    }

    // Copies the listed preference files into main_app_settings with prefixed keys, then deletes them.
    public static void migrate() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 15945, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 15945, new Class[0], Void.TYPE);
        } else if (!isMigrated() && canMigrate()) {
            Iterator<String> it = keyPrefixes.keySet().iterator();
            SharedPreferences sharedPreferences = NewMediaAppBase.getAppContext().getSharedPreferences("main_app_settings", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            try {
                while (it.hasNext()) {
                    String next = it.next();
                    if (!TextUtils.isEmpty(next)) {
                        SharedPreferences sharedPreferences2 = NewMediaAppBase.getAppContext().getSharedPreferences(next, Context.MODE_PRIVATE);
                        Map all = sharedPreferences2.getAll();
                        if (all != null && all.size() > 0) {
                            // Each value is stored as prefix + key, so "last" from hotword becomes
                            // "hot@last". Only Integer, Boolean, Float, Long and String values are
                            // copied.
                            for (String next2 : (Set<String>) all.keySet()) {
                                Object value = all.get(next2);
                                String newKey = TextUtils.isEmpty(keyPrefixes.get(next)) ? next2 : keyPrefixes.get(next) + next2;
                                if (value instanceof Integer) {
                                    edit.putInt(newKey, ((Integer) value).intValue());
                                } else if (value instanceof Boolean) {
                                    edit.putBoolean(newKey, ((Boolean) value).booleanValue());
                                } else if (value instanceof Float) {
                                    edit.putFloat(newKey, ((Float) value).floatValue());
                                } else if (value instanceof Long) {
                                    edit.putLong(newKey, ((Long) value).longValue());
                                } else if (value instanceof String) {
                                    edit.putString(newKey, (String) value);
                                }
                            }
                            // A source is emptied only after all its values are queued on the main
                            // editor; that editor is applied later.
                            EditorCompat.apply(sharedPreferences2.edit().clear());
                        }
                    }
                }
                // Set before the files are deleted and before the flag is stored, so AppPrefs
                // already reads the main file during the rest of this call.
                migrated = Boolean.valueOf(true);
                for (String name : keyPrefixes.keySet()) {
                    // Deleting the XML file removes the source on disk as well as clearing it.
                    deletePrefsFile(name);
                }
                // A single apply writes every copied value together with the done flag.
                edit.putBoolean("main@is_sp_migrated", true);
                EditorCompat.apply(edit);
            } catch (Exception e) {
                // On failure, the counter is raised and applied together with any values already
                // queued on the editor. The done flag is not written, so a later call tries again.
                migrated = Boolean.valueOf(false);
                edit.putInt("main@sp_migrate_count", sharedPreferences.getInt("main@sp_migrate_count", 0) + 1);
                EditorCompat.apply(edit);
            }
        }
    }

    private static void deletePrefsFile(String prefsName) {
        String dataDir = null;
        if (PatchProxy.isSupport(new Object[]{prefsName}, null, quickRedirect, true, 15946, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{prefsName}, null, quickRedirect, true, 15946, new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(prefsName)) {
            // The data directory is the parent of getFilesDir; if either is null, nothing is
            // deleted.
            if (!(NewMediaAppBase.getAppContext().getFilesDir() == null || NewMediaAppBase.getAppContext().getFilesDir().getParentFile() == null)) {
                dataDir = NewMediaAppBase.getAppContext().getFilesDir().getParentFile().getAbsolutePath();
            }
            if (!TextUtils.isEmpty(dataDir)) {
                String prefsDir = dataDir + "/" + prefsDirName + "/";
                File file = new File(prefsDir + prefsName + prefsFileSuffix);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    public static boolean isMigrated() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 15947, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 15947, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Reads main@is_sp_migrated only once. Later calls return the cached value, including one
        // set by migrate.
        if (migrated == null) {
            migrated = Boolean.valueOf(NewMediaAppBase.getAppContext().getSharedPreferences("main_app_settings", Context.MODE_PRIVATE).getBoolean("main@is_sp_migrated", false));
        }
        return migrated.booleanValue();
    }

    // Gives up after more than three failed attempts.
    private static boolean canMigrate() {
        // Example: a stored count of 3 still allows a run. If that run fails, the count becomes 4
        // and migrate stops trying.
        return PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 15948, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 15948, new Class[0], Boolean.TYPE)).booleanValue() : NewMediaAppBase.getAppContext().getSharedPreferences("main_app_settings", Context.MODE_PRIVATE).getInt("main@sp_migrate_count", 0) <= 3;
    }
}
