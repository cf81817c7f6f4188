package com.ss.android.article.base.feature.feed.model.huoshan;

import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A feed card of short videos (cell type 48): its id, how its videos are prefetched and the videos
 * it holds ("data", each a short-video cell).
 */
public class HuoshanCardEntity {
    public long id;
    public int prefetch_type;
    public List<UGCVideoEntity> data = new ArrayList<>();

    /** Reads the card; false when it has no positive id. Videos without an id are skipped. */
    public boolean extractFields(JSONObject json) {
        if (json == null) {
            return false;
        }
        id = json.optLong("id");
        if (id <= 0) {
            return false;
        }
        prefetch_type = json.optInt("prefetch_type");
        data = new ArrayList<>();
        JSONArray videos = json.optJSONArray("data");
        if (videos != null) {
            for (int i = 0; i < videos.length(); i++) {
                JSONObject video = videos.optJSONObject(i);
                if (video == null) {
                    continue;
                }
                UGCVideoEntity entity = new UGCVideoEntity(video.optLong("id"));
                entity.extractFields(video);
                if (entity.id > 0) {
                    data.add(entity);
                }
            }
        }
        return true;
    }
}
