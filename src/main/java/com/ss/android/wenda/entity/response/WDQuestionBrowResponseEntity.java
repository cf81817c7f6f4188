package com.ss.android.wenda.entity.response;

import com.google.gson.annotations.SerializedName;
import com.ss.android.wenda.model.Answer;
import com.ss.android.wenda.model.Question;

import java.util.List;

/** The first page of a question's answers (/wenda/v1/question/brow/): the question and its nice answers. */
public class WDQuestionBrowResponseEntity {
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
    @SerializedName("question")
    public Question question;
}
