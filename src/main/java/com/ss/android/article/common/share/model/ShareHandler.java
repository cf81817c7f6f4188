package com.ss.android.article.common.share.model;

/**
 * A share channel (WeChat, QQ, system share, copy link, ...): shares one content, with the
 * channel's own extra arguments, and tells whether the share was handed on.
 */
public interface ShareHandler<T> {
    boolean doShare(T content, Object... args);
}
