package com.ss.android.article.common.model;

import org.json.JSONObject;

/** What the two-line header of a feed card (U11TopTwoLineLayout) shows and logs. */
public class U11TopTwoLineData {
    /** 9: a post, whose author may be followed from the header. */
    public int type;
    public long userId;
    public String name;
    public String avatarUrl;
    /** The author's verification as JSON (avatar_icon: icon, width, height). */
    public String authInfo;
    public String label;
    public String reason;
    public String time;
    /** The author's profile schema; empty for the default profile page. */
    public String schema;
    public String categoryName;
    public int groupSource;
    public long groupId;
    public long itemId;
    public JSONObject logPb;
    public long value;
    public long extValue;
    public JSONObject extJson;
    public JSONObject headImageClickParams;
    public boolean isShortVideo;
    public boolean useEventV3;
    public boolean isSending;
    public boolean isSendFailed;
}
