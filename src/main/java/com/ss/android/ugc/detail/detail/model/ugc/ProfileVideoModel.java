package com.ss.android.ugc.detail.detail.model.ugc;

import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;

import java.util.List;

/**
 * The answer of the profile's "load more videos" request: a message, the cells and whether more
 * follow.
 */
public class ProfileVideoModel {
    public String message;
    public List<CellData> data;
    public boolean has_more;

    public static class CellData {
        public UGCVideoEntity.UGCVideo raw_data;
    }
}
