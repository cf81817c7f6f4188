/*
 * Hands every callback invocation, with all of its arguments, to the adapter's handleAction and
 * returns whatever that returns.
 */
package com.ss.android.article.base.feature.detail2.comment;

import com.ss.android.common.event.Callback;

public class CommentCallbackForwarder implements Callback {
    final CommentAdapter owner;

    CommentCallbackForwarder(CommentAdapter owner) {
        this.owner = owner;
    }

    @Override
    public Object onCallback(Object... params) {
        return owner.handleAction(params);
    }
}
