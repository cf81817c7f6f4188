/*
 * Serializable holder for a comment's ids, text and rich-text data, creation time, share info,
 * schema, action and repost parameters, with public fields read and written directly.
 */
package com.bytedance.article.common.model.comment;

import com.bytedance.article.common.model.repost.RepostParam;
import com.bytedance.article.common.model.repost.Share;
import com.meituan.robust.ChangeQuickRedirect;
import com.ss.android.account.model.CellData;

import java.io.Serializable;

public class CommentBase implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long id;
    public long item_id;
    public long group_id;
    public String content;
    public String content_decoration;
    public String content_rich_span;
    public long create_time;

    public Share share;

    public String detail_schema;
    public CellData action;
    public RepostParam repost_params;
    public int status;

    /**
     * Falls back to an empty string, not null, when no share object is attached.
     */
    public String getShareUrl() {
        return this.share != null ? this.share.share_url : "";
    }
}
