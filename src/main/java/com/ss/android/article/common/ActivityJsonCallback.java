/*
 * Callback contract that hands an activity and a JSON payload to a receiver.
 */
package com.ss.android.article.common;

import android.app.Activity;

import org.json.JSONObject;

public interface ActivityJsonCallback {
    void onResult(Activity activity, JSONObject data);
}
