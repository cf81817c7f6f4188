package com.ss.android.article.base.feature.detail2;

/**
 * The detail page's state behind a related album item (ArticleItem.detailInfo): the album row
 * marks it liked when clicked, the album dialog hides the album when closed.
 */
public interface DetailInfo {
    void setUserLike(boolean like);

    void setAlbumVisible(boolean visible);
}
