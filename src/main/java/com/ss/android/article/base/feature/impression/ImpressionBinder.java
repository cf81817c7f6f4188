package com.ss.android.article.base.feature.impression;

import com.bytedance.article.common.impression.ImpressionContext;
import com.bytedance.article.common.impression.ImpressionController;
import com.bytedance.article.common.impression.ImpressionInfo;

/** Binds an item's view to its impression group, so the time it is seen is tracked. */
public interface ImpressionBinder {
    void bindImpression(ImpressionContext group, ImpressionInfo item, ImpressionController view);
}
