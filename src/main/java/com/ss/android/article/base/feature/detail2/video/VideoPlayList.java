package com.ss.android.article.base.feature.detail2.video;

import com.ss.android.article.base.feature.model2.Article;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos a video detail plays one after another; auto-play takes the entry after the one shown.
 */
public class VideoPlayList {
    public final List<Article> articles = new ArrayList<>();
}
