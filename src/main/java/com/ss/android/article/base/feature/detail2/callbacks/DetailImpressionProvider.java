/*
 * Supplies the impression key, type and extras for the article detail fragment. Once the
 * fragment's article is loaded, the key and extras come from it. Before that, the key falls back
 * to the presenter's detail context group id and the extras carry only the comment params.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import com.bytedance.article.common.comment.CommentParams;
import com.bytedance.article.common.impression.ImpressionContext;
import com.ss.android.article.base.utils.JsonParamsBuilder;

import org.json.JSONObject;

// Provider of detail page's impression
public class DetailImpressionProvider implements ImpressionContext {
    final NewArticleDetailFragment fragment;

    DetailImpressionProvider(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getImpressionKeyName() {
        if (fragment.article != null) {
            return String.valueOf(fragment.article.mGroupId);
        } else {
            // The presenter must be an ArticleDetailPresenter2 here, or the cast throws
            // ClassCastException.
            return String.valueOf(((ArticleDetailPresenter2)fragment.getPresenter()).getDetailContext().groupId);
        }
    }

    @Override
    public int getImpressionType() {
        // The same type for every impression this provider reports.
        return 2;
    }

    @Override
    public JSONObject getImpressionExtras() {
        if (fragment.article != null) {
            JsonParamsBuilder builder = new JsonParamsBuilder();
            builder.putLong("item_id", fragment.article.mItemId);
            builder.putInt("aggr_type", fragment.article.mAggrType);
            return CommentParams.addCommentParams(builder.getJson());
        } else {
            // Without an article, item_id and aggr_type are left out.
            return CommentParams.addCommentParams(null);
        }
    }
}
