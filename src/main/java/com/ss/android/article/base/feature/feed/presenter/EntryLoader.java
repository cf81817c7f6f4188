package com.ss.android.article.base.feature.feed.presenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.article.base.feature.model2.CategoryTipEntry;
import com.ss.android.common.util.NetworkUtils2;

import org.json.JSONObject;

/**
 * Fetches the tip of a category tab: how much is new in the category since the entry's end time.
 * GET {@link #TIP_URL}?category=KEY&amp;min_behot_time=END_TIME[&amp;city=CITY] answers
 * {"message": "success", "data": {"text": "...", "sub_text": "..."}}.
 */
public class EntryLoader {
    public static final String TIP_URL = "http://api.example/2/article/v4/refresh_tips/";

    /**
     * Fills entry.text and entry.subText for entry.key and sets entry.fetched on success; on a
     * failed request the entry stays unfetched.
     */
    public static void load(Context context, CategoryTipEntry entry) throws Exception {
        if (entry == null || TextUtils.isEmpty(entry.key)) {
            return;
        }
        Uri.Builder builder = Uri.parse(TIP_URL).buildUpon()
                .appendQueryParameter("category", entry.key)
                .appendQueryParameter("min_behot_time", String.valueOf(entry.endTime));
        if (!TextUtils.isEmpty(entry.cityName)) {
            builder.appendQueryParameter("city", entry.cityName);
        }
        String response = NetworkUtils2.executeGet(-1, builder.build().toString());
        if (TextUtils.isEmpty(response)) {
            return;
        }
        JSONObject json = new JSONObject(response);
        if (!"success".equals(json.optString("message"))) {
            return;
        }
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return;
        }
        entry.text = data.optString("text", "");
        entry.subText = data.optString("sub_text", "");
        entry.fetched = true;
    }
}
