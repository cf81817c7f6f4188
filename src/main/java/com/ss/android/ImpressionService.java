package com.ss.android;

import android.content.SharedPreferences;

import com.ss.android.model.FeedItem;
import com.ss.android.model.ItemType;
import com.ss.android.storage.ImpressionStore;

import org.json.JSONObject;

/**
 * The app-wide data service (the app data registers itself): the settings the server last sent,
 * the app settings file, settings to send back, and the store of impressions and cached items.
 */
public interface ImpressionService {
    /** The settings that the server last sent (null before any came). */
    JSONObject getSettingsJson();

    default JSONObject getSettings() {
        return getSettingsJson();
    }

    SharedPreferences getPreferences();

    void handleItem(int type, FeedItem item);

    /** Queues one user setting to be sent to the server. */
    void addSettingItem(String key, int value);

    default void updateSetting(String key, int value) {
        addSettingItem(key, value);
    }

    String getChannelName();

    /** The store for items of that type (null: the app keeps none). */
    ImpressionStore getDataProvider(ItemType itemType);

    default ImpressionStore getImpressionStore(ItemType itemType) {
        return getDataProvider(itemType);
    }
}
