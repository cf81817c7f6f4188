/*
 * Persists the patch list in the ies_patch SharedPreferences file, tagged with a version string
 * that setVersion must set first. loadPatches returns stored patches only when the saved tag
 * equals the current version, so after a version change the old list reads as empty. The list is
 * written as one ";"-joined string through PatchParser.
 */
package com.bytedance.patch.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.patch.model.PatchInfo;
import com.bytedance.patch.parse.PatchParser;

import java.util.ArrayList;
import java.util.List;

public class PatchStorage {

    private static final String PATCH_KEY = "patch_key";
    private static final String PATCH_VERSION_KEY = "patch_version_key";
    /**
     * Shared by every call; load and save throw until it is set to a non-empty value.
     */
    private static String version = null;

    public static void setVersion(String version) {
        PatchStorage.version = version;
    }

    private static final String PATCH_SP_NAME = "ies_patch";

    // Stored patches are only returned when they were saved for the current version
    public static List<PatchInfo> loadPatches(Context context) {
        if (context == null) {
            throw new RuntimeException("Context could not be null");
        }
        if (TextUtils.isEmpty(version)) {
            throw new RuntimeException("UPDATE_VERSION_CODE could not be null");
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(PATCH_SP_NAME, Context.MODE_PRIVATE);
        String pathVersion = sharedPreferences.getString(PATCH_VERSION_KEY, null);
        // A missing tag (null) or one from another version yields an empty list without erasing
        // the stored data.
        if (version.equals(pathVersion)) {
            String patchInfos = sharedPreferences.getString(PATCH_KEY, "");
            return PatchParser.split(patchInfos, ";");
        }
        return new ArrayList<>();
    }

    public static void savePatches(Context context, List<PatchInfo> infoList) {
        if (context == null) {
            throw new NullPointerException("Context could not be null");
        }
        if (TextUtils.isEmpty(version)) {
            throw new RuntimeException("UPDATE_VERSION_CODE could not be null");
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(PATCH_SP_NAME, Context.MODE_PRIVATE);
        String patchStr = PatchParser.join(infoList, ";");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Both keys are written in one edit, so the list and its version tag are saved together;
        // apply writes asynchronously.
        editor.putString(PATCH_KEY, patchStr == null ? "" : patchStr);
        editor.putString(PATCH_VERSION_KEY, version);
        editor.apply();
    }

    public static void clearPatches(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PATCH_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Only the list is blanked, and the version tag stays. A later load then splits "" and
        // returns an empty list. commit writes synchronously, unlike savePatches.
        editor.putString(PATCH_KEY, "");
        editor.commit();
    }
}
