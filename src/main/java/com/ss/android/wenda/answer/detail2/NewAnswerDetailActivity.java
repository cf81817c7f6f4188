package com.ss.android.wenda.answer.detail2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail2.callbacks.NewDetailActivity;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.activity.TransitionToastActivity;
import com.ss.android.newmedia.util.UrlOpener;

/**
 * The screen of one answer, opened with the extras of a "sslocal://wenda_detail" link
 * (SocialService.createIntentWithExtras): group_id (the answer id), item_id, aggr_type and the
 * page's own arguments, which AnswerDetailFragment reads. It holds the answer (an Article) and,
 * once loaded, its detail, with a title bar (the question's title, the author) and a tool bar
 * (the comment count, the favourite state).
 */
public class NewAnswerDetailActivity extends TransitionToastActivity {

    private Article article;
    private ArticleDetail detailModel;
    private AnswerDetailFragment fragment;
    private DetailActivityCallback detailCallback;
    private TextView titleView;
    private TextView userView;
    private TextView commentCountView;
    private TextView favoriteView;
    private View loadingView;

    /** Opens an answer from its schema ("sslocal://wenda_detail?ansid=..."), which leads here. */
    public static void start(Context context, String schema) {
        if (context == null || TextUtils.isEmpty(schema)) {
            return;
        }
        UrlOpener.openSchema(context, schema);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.answer_detail_activity);
        titleView = findViewById(R.id.title);
        userView = findViewById(R.id.user_name);
        commentCountView = findViewById(R.id.comment_count);
        favoriteView = findViewById(R.id.favorite_btn);
        loadingView = findViewById(R.id.loading_view);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // the tool bar: the comments (or back to the answer) and the favourite
        commentCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment != null) {
                    fragment.onCommentClicked();
                }
            }
        });
        favoriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment != null) {
                    fragment.onFavoriteClicked();
                }
            }
        });
        Intent intent = getIntent();
        long groupId = intent.getLongExtra("group_id", 0);
        if (groupId <= 0) {
            finish();
            return;
        }
        article = new Article(groupId, intent.getLongExtra("item_id", groupId), intent.getIntExtra("aggr_type", 1));
        // An answer read before keeps its counts and its detail in the article database.
        ArticleDbHelper db = ArticleDbHelper.getInstance(this);
        if (db != null) {
            Article stored = db.queryArticle(article);
            if (stored != null) {
                article = stored;
            }
            detailModel = db.queryArticleDetail(article, true);
        }
        // No detail yet: the page asks this screen to load it.
        article.pendingDetail = detailModel == null;
        fragment = new AnswerDetailFragment();
        fragment.setArguments(intent.getExtras() != null ? intent.getExtras() : new Bundle());
        getSupportFragmentManager().beginTransaction().replace(R.id.answer_fragment_container, fragment).commit();
    }

    public Article getArticle() {
        return article;
    }

    public ArticleDetail getDetailModel() {
        return detailModel;
    }

    void setDetailCallback(DetailActivityCallback callback) {
        this.detailCallback = callback;
    }

    /** Loads the answer's detail; the page hears it in onDetailLoaded. */
    public void loadArticle(Article article) {
        if (fragment != null && article != null) {
            setLoadingVisible(true);
            fragment.loadAnswerDetail(article);
        }
    }

    public void onDetailLoaded(String key, Article article, ArticleDetail detail) {
        setLoadingVisible(false);
        if (detail == null || article == null || fragment == null) {
            return;
        }
        article.pendingDetail = false;
        if (article == this.article) {
            detailModel = detail;
            if (!TextUtils.isEmpty(detail.wendaTitle)) {
                updateTitle(detail.wendaTitle);
            }
        }
        fragment.onDetailRefreshed(article, detail);
    }

    /** A gallery answer is shown by the article screen. */
    public void onGalleryArticle(Article article) {
        if (article == null) {
            return;
        }
        Intent intent = new Intent(this, NewDetailActivity.class);
        intent.putExtra("view_single_id", true);
        intent.putExtra("group_id", article.mGroupId);
        intent.putExtra("item_id", article.mItemId);
        intent.putExtra("aggr_type", article.mAggrType);
        startActivity(intent);
        finish();
    }

    public void onArticleDeleted(Article article) {
        setLoadingVisible(false);
        updateTitle(getString(R.string.answer_deleted));
        setCommentsEnabled(false);
    }

    public void updateTitle(String title) {
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
    }

    public void showUserInfo(String name, String avatarUrl, View.OnClickListener listener) {
        if (userView != null) {
            userView.setText(name);
            userView.setVisibility(View.VISIBLE);
            userView.setOnClickListener(listener);
        }
    }

    public void setCommentCount(int count) {
        if (commentCountView != null) {
            commentCountView.setText(count > 0 ? String.valueOf(count) : getString(R.string.answer_comment));
        }
    }

    public void setCommentsEnabled(boolean enabled) {
        if (commentCountView != null) {
            commentCountView.setEnabled(enabled);
        }
    }

    public void setRepinState(boolean repin) {
        if (favoriteView != null) {
            favoriteView.setSelected(repin);
            favoriteView.setText(getString(repin ? R.string.answer_favorited : R.string.answer_favorite));
        }
    }

    public void setLoadingVisible(boolean visible) {
        if (loadingView != null) {
            loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The page went back in its own web history. */
    public void onDetailBack() {
        setLoadingVisible(false);
    }

    /** The page left view (auto play pauses with it); the screen holds no player. */
    public void onDetailPaused() {
    }

    public void onDetailResumed() {
    }

    /** Leaves the screen; the label says how (back key, button, gesture). */
    public void finishWithEvent(String label) {
        EventLogger.onEvent(this, "answer_detail", label);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (detailCallback != null) {
            detailCallback.onBackPressed();
        } else if (fragment != null && fragment.isAdded()) {
            fragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
