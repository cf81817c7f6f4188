package com.bytedance.article.common.impression;

/**
 * An impression group held by an adapter; see ImpressionContext.
 */
public interface ImpressionGroup extends ImpressionContext {
}
