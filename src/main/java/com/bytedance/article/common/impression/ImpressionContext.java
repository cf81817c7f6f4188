package com.bytedance.article.common.impression;

import org.json.JSONObject;

/**
 * An impression group: the list or page whose items' impressions are reported together. A group
 * names its key, type and extras; implementations name them in one of the forms below, and
 * getKey() gives whichever key the group names.
 */
public interface ImpressionContext {
    default String getImpressionKey() {
        return null;
    }

    default String getImpressionKeyName() {
        return null;
    }

    default String getImpressionId() {
        return null;
    }

    default String getGroupId() {
        return null;
    }

    default int getImpressionType() {
        return -1;
    }

    default int getType() {
        return getImpressionType();
    }

    default JSONObject getImpressionExtras() {
        return null;
    }

    default JSONObject getImpressionExtra() {
        return getImpressionExtras();
    }

    default JSONObject getExtras() {
        return getImpressionExtra();
    }

    /** The group's key: the first of the key forms above that the group gives. */
    default String getKey() {
        String key = getImpressionKey();
        if (key == null) {
            key = getImpressionKeyName();
        }
        if (key == null) {
            key = getImpressionId();
        }
        if (key == null) {
            key = getGroupId();
        }
        return key;
    }
}
