package com.ss.android.article.common.share.model;

/**
 * A share channel that records what it shares, per content kind, as the pending share result.
 */
public interface ShareCallback<T> extends ShareHandler<T> {
    void applyContent(ShareArticle article, int result);

    void applyAuth(ShareAuthEvent forumItem, int result);

    void applyHttp(ShareHttpResponse updateItem, int result);

    void applyFail(ShareFailEvent coverItem, int result);

    void applyAttachment(ShareAttachment pictureItem, int result);

    void applyTarget(ShareChannel entryItem, int result);

    void applyText(ShareCard essay, int result);

    void applyTimeout(ShareBundle profileItem, int result);
}
