/*
 * A serializable holder for three optional strings that PostCommentThread sends as request
 * parameters.
 */
package com.ss.android.action.comment.model;

import java.io.Serializable;

public class CommentRichSpanRelated implements Serializable {
    public String mention_user;
    public String mention_concern;
    public String text_rich_span;
}
