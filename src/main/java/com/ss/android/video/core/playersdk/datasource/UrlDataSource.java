/*
 * Supplies the video engine with a fetch URL for an article video. The constructors store the
 * video id, article, category, quality and start offset. apiForFetcher then passes them, with the
 * engine's parameter map, to VideoUrlDepend.urlWithVideoId.
 */
package com.ss.android.video.core.playersdk.datasource;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.video.VideoUrlDepend;
import com.ss.ttvideoengine.DataSource;

import java.util.Map;

public class UrlDataSource implements DataSource {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String videoId;
    private Article article;
    private long offset;
    private String category;
    private int quality = 1;

    public UrlDataSource(String vid, Article article, String category, long offset) {
        // The shorter constructor fixes quality at 1, the same value as the field's default.
        this(vid, article, category, 1, offset);
    }

    public UrlDataSource(String vid, Article article, String category, int quality, long offset) {
        this.videoId = vid;
        this.article = article;
        this.category = category;
        this.offset = offset;
        this.quality = quality;
    }

    @Override
    public String apiForFetcher(Map IMap, int apiVersion) {
        // Robust hotfix dispatch
        if (PatchProxy.isSupport(new Object[]{IMap, new Integer(apiVersion)}, this, changeQuickRedirect, false, 28218,
                new Class[]{Map.class, int.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{IMap, new Integer(apiVersion)}, this, changeQuickRedirect, false, 28218,
                    new Class[]{Map.class, int.class}, String.class);
        }
        // A null article is allowed: its position flag and item id both fall back to 0. The video
        // id, category, quality and offset pass through as given, and apiVersion is not used here.
        return VideoUrlDepend.urlWithVideoId(article != null ? article.getFlag10000Position() : 0, videoId, article != null ? article.mItemId : 0, category, quality, offset, IMap);
    }
}
