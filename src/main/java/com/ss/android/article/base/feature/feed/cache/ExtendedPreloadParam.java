package com.ss.android.article.base.feature.feed.cache;

/**
 * 拓展功能的预加载参数
 */
public interface ExtendedPreloadParam<PARAM> extends PreloadParam<PARAM> {
}
