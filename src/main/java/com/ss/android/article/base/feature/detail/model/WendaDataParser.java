package com.ss.android.article.base.feature.detail.model;

import org.json.JSONObject;

/**
 * The answer data of a Q&A detail ("wenda_data"): which answer it is, how many the question
 * has, and what the reader may do with it.
 */
public class WendaDataParser {
    public String answerId;
    public int answerCount;
    public boolean canBanComment;
    public boolean commentAllowed;
    public boolean canDeleteAnswer;
    /** Set once the delete request for the answer succeeded. */
    public boolean deleted;

    /** Null input gives null. */
    public static WendaDataParser parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        WendaDataParser data = new WendaDataParser();
        data.answerId = json.optString("answer_id");
        data.answerCount = json.optInt("answer_count");
        data.canBanComment = json.optBoolean("can_ban_comment");
        data.commentAllowed = json.optBoolean("comment_allowed", true);
        data.canDeleteAnswer = json.optBoolean("can_delete_answer");
        return data;
    }
}
