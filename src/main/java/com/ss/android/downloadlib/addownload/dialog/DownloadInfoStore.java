/*
 * Stores a map of download models keyed by numeric id as one JSON string in a private
 * SharedPreferences entry, with each id mapped to the model's JSON object. The caller picks the
 * preferences file and key, so saveInfos and loadInfos round-trip only when given the same pair.
 * Both use the context held by AdSettingsHolder.
 */
package com.ss.android.downloadlib.addownload.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.downloadad.api.model.AdDownloadModel;
import com.ss.android.downloadlib.addownload.AdSettingsHolder;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class DownloadInfoStore {
    public static ChangeQuickRedirect patchRedirect;

    DownloadInfoStore() {

    }

    Map<Long, AdDownloadModel> loadInfos(String prefsName, String key) {
        if (PatchProxy.isSupport(new Object[]{prefsName, key}, this, patchRedirect, false, 20153,
                new Class[]{String.class, String.class}, Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{prefsName, key}, this, patchRedirect, false, 20153,
                    new Class[]{String.class, String.class}, Map.class);
        }
        // Keeps entries in the order the keys are read; the method never returns null.
        Map<Long, AdDownloadModel> linkedHashMap = new LinkedHashMap<>();
        try {
            // A missing key yields the empty default, so an empty map is returned.
            String string = AdSettingsHolder.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, "");
            if (!TextUtils.isEmpty(string)) {
                JSONObject json = new JSONObject(string);
                Iterator keys = json.keys();
                while (keys.hasNext()) {
                    String id = (String) keys.next();
                    JSONObject info = json.optJSONObject(id);
                    // Values that are not JSON objects are skipped.
                    if (info != null) {
                        // A non-numeric key makes Long.valueOf throw; the catch below then ends
                        // the loop, and the entries read so far are returned.
                        linkedHashMap.put(Long.valueOf(id), AdDownloadModel.fromJson(info));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return linkedHashMap;
    }

    /**
     * Replaces the stored string as a whole; for example a map of id 5 to a model is written as
     * {"5": model JSON}.
     */
    void saveInfos(String prefsName, String key, Map<Long, AdDownloadModel> map) {
        if (PatchProxy.isSupport(new Object[]{prefsName, key, map}, this, patchRedirect, false, 20154,
                new Class[]{String.class, String.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{prefsName, key, map}, this, patchRedirect, false, 20154,
                    new Class[]{String.class, String.class, Map.class}, Void.TYPE);
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // If building any entry throws, the loop stops and the entries added so far are still
            // written below.
            for (Map.Entry entry : map.entrySet()) {
                if (entry != null) {
                    json.put(String.valueOf(entry.getKey()), ((AdDownloadModel) entry.getValue()).toJson());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // apply writes in the background; an empty map stores "{}".
        AdSettingsHolder.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, json.toString()).apply();
    }
}
