/*
 * Gson-bound fields of a further page of folded answers;
 * ResponseConverter.toOtherAnswerListResponse copies them into an OtherAnswerListResponse through
 * the same fill as the nice-answer pages, so null answers are dropped.
 */
package com.ss.android.wenda.entity.response;

import com.google.gson.annotations.SerializedName;
import com.ss.android.wenda.model.Answer;

import java.util.List;

/** A further page of a question's other (folded) answers (/wenda/v1/questionother/loadmore/). */
public class WDQuestionOtherLoadMoreResponseEntity {
    @SerializedName("err_no")
    public int errNo;
    @SerializedName("err_tips")
    public String errTips;
    @SerializedName("ans_list")
    public List<Answer> answerList;
    @SerializedName("has_more")
    public boolean hasMore;
    @SerializedName("offset")
    public int offset;
}
