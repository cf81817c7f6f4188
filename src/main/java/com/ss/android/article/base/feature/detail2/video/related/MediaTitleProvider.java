/*
 * Maps a list position to an impression key. The owner's articleInfo list is picked by mediaType:
 * 8 and 11 read videoCells, 9 relatedNewsItems, 10 galleryInfos and 17 relatedWendas. Any other
 * type, or a null articleInfo, leaves every list null and yields "". Three checks then run in
 * order, and each later match overwrites the key set by an earlier one.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.impression.ImpressionMonitor;
import com.ss.android.article.base.feature.model2.AdWrapper;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.QuestionAnswer;
import com.ss.android.article.base.utils.ArticleUtils;

import java.util.List;

/**
 * Impression monitor whose item text is a key for the item at a position, chosen by mediaType.
 * Anything it cannot key gets an empty id, as RelatedImpressionIdProvider does.
 */
public class MediaTitleProvider extends ImpressionMonitor {
    public static ChangeQuickRedirect redirectTarget;
    final SuggestionAdapter owner;
    final  int mediaType;
    /**
     * When true, the article's videoId goes to buildItemKey as a third part; otherwise null is
     * passed.
     */
    final  boolean useAltSource;

    MediaTitleProvider(SuggestionAdapter owner, String trigger, int pos, int mediaType, boolean useAltSource) {
        super(trigger, pos);
        this.owner = owner;
        this.mediaType = mediaType;
        this.useAltSource = useAltSource;
    }

    @Override
    public String getImpressionId(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, redirectTarget, false, 11380, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, redirectTarget, false, 11380, new Class[]{Integer.TYPE}, String.class);
        }
        String source = null;
        List<AdWrapper> cells = null;
        List<Article> videos = null;
        List<QuestionAnswer> wendas = null;
        if (owner.articleInfo != null) {
            switch (mediaType) {
                case 8:
                    cells = owner.articleInfo.videoCells;
                    break;
                case 9:
                    videos = owner.articleInfo.relatedNewsItems;
                    break;
                case 10:
                    videos = owner.articleInfo.galleryInfos;
                    break;
                case 11:
                    cells = owner.articleInfo.videoCells;
                    break;
                case 17:
                    wendas = owner.articleInfo.relatedWendas;
                    break;

            }
        }

        // The Article lists are bounds-checked on both ends here, and an out-of-range position
        // gives "".
        if (position >= 0 && videos != null && position < videos.size()) {
            Article article = videos.get(position);
            if (article == null) {
                source = "";
            } else if (article.mGroupId > 0) {
                source = ArticleUtils.buildItemKey(article.mGroupId, article.mItemId, useAltSource ? article.videoId : null);
            } else {
                String schema = null;
                if (!TextUtils.isEmpty(article.openPageUrl)) {
                    schema = article.openPageUrl;
                } else if (!TextUtils.isEmpty(article.openUrl)) {
                    schema = article.openUrl;
                }
                if (TextUtils.isEmpty(schema)) {
                    source = "";
                } else {
                    source = schema;
                }
            }
        } else {
            source = "";
        }

        // Question-and-answer items are keyed as questionId_answerId, so question 12 and answer 34
        // give "12_34". A null entry keeps "".
        if (mediaType == 17 && wendas != null && position < wendas.size()) {
            QuestionAnswer metaModel = wendas.get(position);
            if (metaModel != null) {
                source = metaModel.questionId + "_" + metaModel.answerId;
            }
        }

        // Types 8 and 11 key the cell's meta Article by group and item id, and a null meta keeps
        // "".
        if ((mediaType == 8 || mediaType == 11) && cells != null && position < cells.size()) {
            Article article = cells.get(position).meta;
            if (article != null) {
                source = ArticleUtils.buildItemKey(article.mGroupId, article.mItemId, useAltSource ? article.videoId :  null);
            }
        }
        return source;
    }
}
