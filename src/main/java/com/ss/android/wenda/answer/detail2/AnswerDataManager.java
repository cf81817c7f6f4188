package com.ss.android.wenda.answer.detail2;

import android.os.Handler;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadManager;
import com.ss.android.article.base.feature.detail.presenter.CommentQuery;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.model.FeedItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer page's data: the answer's detail (its content), its information and its comment
 * pages, loaded through the detail's loader (CommentLoadManager), whose answers reach the page as
 * its CommentLoadListener. The next answer is loaded ahead into the article database.
 */
class AnswerDataManager {
    private final AnswerDetailFragment fragment;
    private final CommentLoadManager loader;
    private final String category;

    AnswerDataManager(AnswerDetailFragment fragment, Handler handler, String category, String apiParam, String extraJson) {
        this.fragment = fragment;
        this.category = category;
        JSONObject extra = null;
        if (!StringUtils.isEmpty(extraJson)) {
            try {
                extra = new JSONObject(extraJson);
            } catch (JSONException e) {
                // a malformed gd_ext_json adds nothing
            }
        }
        this.loader = new CommentLoadManager(category, "answer_detail", extra, fragment.adId, fragment, handler, 0);
        this.loader.setLogExtra(apiParam);
    }

    void loadDetail(String key, Article article, FeedItem item) {
        loader.loadDetail(key, article, item);
    }

    void loadDetail(Article article, FeedItem item, long adId) {
        if (article != null) {
            loader.loadDetail(article.getItemKey(), article, item != null ? item : article);
        }
    }

    /** The next answer, read ahead into the database so that it opens at once. */
    void loadAnswer(String key, Article article, final FeedItem item) {
        if (item == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArticleDetail detail = CommentLoadManager.requestDetail(item);
                ArticleDbHelper db = ArticleDbHelper.getInstance(fragment.appContext);
                if (detail != null && db != null && item instanceof Article) {
                    db.insertArticleDetail((Article) item, detail, null, null, null, detail.updateTime);
                }
            }
        }, "answer-next").start();
    }

    void loadArticleInfo(String key, Article article) {
        loader.loadArticleInfo(category, article, null);
    }

    void loadComments(String key, CommentQuery query) {
        loader.loadComments(key, query);
    }

    void submit(String key, CommentQuery query) {
        loader.queryComments(key, query);
    }

    /** The first comment page of the answer again (after the reader wrote one elsewhere). */
    void refreshComments() {
        if (fragment.article != null) {
            loader.loadComments(category, fragment.article, (String) null);
        }
    }

    void onResume() {
        loader.onResume();
    }

    void onStop() {
        loader.onStop();
    }

    void onDestroy() {
        loader.onDestroy();
    }
}
