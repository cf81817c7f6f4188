package com.ss.android.article.base.feature.feed.cache;

/**
 * 预加载请求的抽象
 */
public interface PreloadParam<PARAM> {
}
