/*
 * Serializable holder of repost parameters, made of public mutable fields with no behaviour; the
 * int constants beside them are plain values that callers assign or compare, and nothing here
 * checks that a field holds one of them.
 */
package com.bytedance.article.common.model.repost;

import java.io.Serializable;

public class RepostParam implements Serializable{
    public static final int COMMENT_REPOST_TYPE_ARTICLE = 211;
    public static final int COMMENT_REPOST_TYPE_THREAD = 212;
    public static final int REPOST_TYPE_INNERLINK = 215;
    /**
     * A new instance leaves every number at 0 and every String null, and 0 matches none of the
     * constants declared in this class.
     */
    public int repost_type;
    public long fw_id;
    public long fw_user_id;
    public int fw_id_type;
    public long opt_id;
    public int opt_id_type;

    public static final int FW_ID_TYPE_UGC_VIDEO = 6;
    public static final int FW_ID_TYPE_THREAD = 2;
    public static final int FW_ID_TYPE_REPLY = 3;
    public static final int FW_ID_TYPE_ITEM = 4;
    public static final int FW_ID_TYPE_GROUP = 5;
    //评论
    public static final int FW_ID_TYPE_COMMENT = 1;
    // 提问
    public static final int FW_ID_TYPE_QUESTION = 1026;
    // 回答
    public static final int FW_ID_TYPE_ANSWER = 1025;

    public static final int XIGUA_LIVE_TYPE = 217;
    public String cover_url;
    public String title;
}
