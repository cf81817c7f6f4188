package com.ss.android.article.base.feature.detail2.video;

/**
 * The recommendation result a video detail's handler receives (message 10); the detail keeps the
 * last one.
 */
public class RecommendData {
}
