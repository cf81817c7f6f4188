/*
 * Single-method predicate that decides whether a given BaseShareContent is accepted.
 */
package com.ss.android.article.share.listener;

import com.ss.android.article.share.entity.BaseShareContent;

public interface ContentFilter {
    boolean accept(BaseShareContent shareContent);
}
