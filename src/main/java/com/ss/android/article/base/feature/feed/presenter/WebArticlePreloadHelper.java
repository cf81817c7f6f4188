package com.ss.android.article.base.feature.feed.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.NetworkUtils;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.common.app.LifeCycleCallback;
import com.ss.android.common.cache.AsyncTaskRunner;
import com.ss.android.common.util.DisplayHelper;
import com.ss.android.common.util.NetworkUtils2;

import java.util.HashSet;
import java.util.Set;

/**
 * Fetches the web page of link articles that the feed shows, ahead of a tap, when the article
 * allows it on the current network (Article.canPreloadWeb). Each article is fetched once; the
 * fetches run on a small background queue.
 */
public class WebArticlePreloadHelper implements LifeCycleCallback {
    static final int RESULT_FAILED = 0;
    static final int RESULT_LOADED = 1;

    private final DisplayHelper networkMonitor;
    private final AsyncTaskRunner<String, Article, Void, Void, Integer> runner;
    private final Set<String> requested = new HashSet<>();

    public WebArticlePreloadHelper(Context context, DisplayHelper networkMonitor) {
        this.networkMonitor = networkMonitor;
        this.runner = new AsyncTaskRunner<>(16, 1, new WebArticlePreloadCallback(this));
    }

    /** Queues the article's page when it may be preloaded and was not asked for yet. */
    public void preload(Article article) {
        if (article == null || networkMonitor == null) {
            return;
        }
        NetworkUtils.NetworkType type = networkMonitor.getNetworkType();
        if (!article.canPreloadWeb(type, type == NetworkUtils.NetworkType.WIFI)) {
            return;
        }
        String key = article.getItemKey();
        synchronized (this) {
            if (TextUtils.isEmpty(key) || !requested.add(key)) {
                return;
            }
        }
        runner.execute(key, article, null, null);
    }

    /** Runs in the background: fetches the page, RESULT_LOADED when it came. */
    int preload(Article article, String key) {
        if (article == null || TextUtils.isEmpty(article.articleUrl)) {
            return RESULT_FAILED;
        }
        try {
            String page = NetworkUtils2.executeGet(-1, article.articleUrl);
            return TextUtils.isEmpty(page) ? RESULT_FAILED : RESULT_LOADED;
        } catch (Exception e) {
            return RESULT_FAILED;
        }
    }

    /** The page's fetches pause while it is paused; they stop with it. */
    @Override
    public void onResume() {
        runner.resume();
    }

    @Override
    public void onPause() {
        runner.pause();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        runner.stop();
    }

    /** A failed fetch may be asked for again later; a loaded page is not fetched again. */
    synchronized void onPreloadResult(int result, String key) {
        if (result != RESULT_LOADED) {
            requested.remove(key);
        }
    }
}
