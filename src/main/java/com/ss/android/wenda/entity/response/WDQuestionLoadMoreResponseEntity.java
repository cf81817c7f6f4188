/*
 * Gson-bound fields of a further page of a question's nice answers;
 * ResponseConverter.toAnswerListResponse copies them into an AnswerListResponse, skipping null
 * answers and putting errTips into both tips and message.
 */
package com.ss.android.wenda.entity.response;

import com.google.gson.annotations.SerializedName;
import com.ss.android.wenda.model.Answer;

import java.util.List;

/** A further page of a question's nice answers (/wenda/v1/question/loadmore/). */
public class WDQuestionLoadMoreResponseEntity {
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
