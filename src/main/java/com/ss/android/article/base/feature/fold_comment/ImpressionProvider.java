package com.ss.android.article.base.feature.fold_comment;

import com.bytedance.article.common.impression.ImpressionContext;
import com.ss.android.article.base.feature.action.FeedActionListener;

/**
 * Supplies the helpers used to record impressions and feed actions.
 */
public interface ImpressionProvider {
    ImpressionContext getImpressionHelper();
    FeedActionListener getEventHelper();
}
