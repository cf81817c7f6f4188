package com.ss.android.video.core.playurl;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.common.utility.CommentFeature;
import com.ss.android.article.base.feature.app.config.ApiUrls;

import java.util.Map;

/**
 * Builds the play-info address the video engine fetches for a video id: the play api
 * ({@code version/user/ts/sign/vtype/video_id}, as PlayUrlThread signs it) with the item, category,
 * clarity and ad as query parameters, and the engine's own parameters after them.
 */
public class VideoUrlBuilder {
    private VideoUrlBuilder() {
    }

    /**
     * @param position 1 when the article's 0x10000 flag marks it, else 0
     * @param quality  the clarity asked for (1 the default)
     * @param adId     the ad of the video, 0 for none
     * @param params   the engine's parameters (may be null)
     */
    public static String buildUrl(int position, String videoId, long itemId, String category, int quality, long adId, Map params) {
        String version = "1";
        String user = "YOUR_APP_USER";
        String vtype = "mp4";
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        // sign: the key/value pairs in key order followed by the secret key, digested
        String sign = CommentFeature.digest("ts" + ts + "user" + user + "version" + version + "video" + videoId
                + "vtype" + vtype + "YOUR_APP_SECRET_KEY");
        Uri.Builder builder = Uri.parse(ApiUrls.videoPlayUrl + version + "/" + user + "/" + ts + "/" + sign + "/"
                + vtype + "/" + videoId).buildUpon();
        builder.appendQueryParameter("play_type", String.valueOf(position));
        builder.appendQueryParameter("definition", String.valueOf(quality));
        if (itemId > 0) {
            builder.appendQueryParameter("item_id", String.valueOf(itemId));
        }
        if (!TextUtils.isEmpty(category)) {
            builder.appendQueryParameter("category", category);
        }
        if (adId > 0) {
            builder.appendQueryParameter("ad_id", String.valueOf(adId));
        }
        if (params != null) {
            for (Object e : params.entrySet()) {
                Map.Entry entry = (Map.Entry) e;
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.appendQueryParameter(entry.getKey().toString(), entry.getValue().toString());
                }
            }
        }
        return builder.build().toString();
    }
}
