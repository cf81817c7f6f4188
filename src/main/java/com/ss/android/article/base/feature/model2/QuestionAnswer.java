/*
 * Holds a question and one of its answers, filled from JSON by extractFields and checked by
 * isValid. Call isValid after parsing: until then the ids are 0 and the texts are null, so it
 * returns false.
 */
package com.ss.android.article.base.feature.model2;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class QuestionAnswer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long answerId;
    public long questionId;
    /**
     * Read and reply counts are kept as the raw strings from the JSON and are not parsed into
     * numbers.
     */
    public String readCount;
    public String replyCount;
    public String title;
    public long answerUserId;
    public String answerUserName;
    public String answerAbstract;
    public String answerOpenUrl;
    public String questionOpenUrl;
    public String answerUserProfileImageUrl;

    public void extractFields(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, 13430, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 13430, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (jsonObject != null) {
            this.answerId = jsonObject.optLong("answer_id");
            this.questionId = jsonObject.optLong("question_id");
            this.readCount = jsonObject.optString("read_count");
            this.replyCount = jsonObject.optString("reply_count");
            this.title = jsonObject.optString("title");
            this.answerUserId = jsonObject.optLong("answer_user_id");
            this.answerUserName = jsonObject.optString("answer_user_name");
            this.answerAbstract = jsonObject.optString("answer_abstract");
            this.answerOpenUrl = jsonObject.optString("answer_open_url");
            this.questionOpenUrl = jsonObject.optString("question_open_url");
            this.answerUserProfileImageUrl = jsonObject.optString("answer_user_profile_image_url");
        }
    }

    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13431, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13431, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Only the two ids, the title and the abstract are checked; the user, URLs and counts are
        // not. Example: answer_id 5, question_id 9, title "Why?" and an empty answer_abstract
        // gives false.
        return this.answerId > 0 && this.questionId > 0 && !StringUtils.isEmpty(this.title) && !StringUtils.isEmpty(this.answerAbstract);
    }
}
