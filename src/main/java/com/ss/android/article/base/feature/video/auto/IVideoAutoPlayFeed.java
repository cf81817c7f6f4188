/*
 * Declares what a feed-side video auto-play controller must offer. It is handed the list view,
 * share helper and card height. It holds the current article and play position, is told about
 * full-screen entry and exit, and reports and clears a count of auto-plays in the feed.
 */
package com.ss.android.article.base.feature.video.auto;

import android.content.Context;
import android.widget.ListView;

import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.common.event.EventBus;

public interface IVideoAutoPlayFeed {
    /**
     * A single shared key object that every implementer and caller reads, created once when the
     * interface is initialised.
     */
    public static final EventBus.PrefKey TYPE_VIDEO_AUTO_PLAY_IN_FEED = new EventBus.PrefKey("__type_video_auto_play_in_feed__");

    public void setArticleShareHelper(ArticleShareHelper mHelper);

    public void setListView(ListView mList);

    public int getCardHeight();

    public void setPlayPosition(int playPosition);

    public int getPlayPosition();

    public void onTryToPlay(boolean enter);

    public void setCardHeight(int mHeight);

    public void setCurrentArticle(Article currentArticle);

    public Article getCurrentArticle();

    public ListView getListView();

    /**
     * Returns an Article, so callers receive the candidate itself rather than a yes/no answer.
     */
    public Article shouldAutoPlayNextVideo();

    public void onAutoPlayFinish();

    public void autoPlayNextVideo();

    public void onEnterFullScreen(Context context);

    public void onExitFullScreen(Context context);

    public void notifyNormalAutoPlay();

    public void notifyFullscreenAutoPlay();

    public void clearAutoPlayCountInFeed();

    public long getAutoPlayCountInFeed();

    public boolean isDlgShowing();

    /**
     * 返回下一个CellRef
     */
    public CellRef getNextCellRef();
}
