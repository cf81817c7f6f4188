package com.ss.android.wenda.model.response;

import com.ss.android.topic.data.model.Page;
import com.ss.android.wenda.model.Answer;
import com.ss.android.wenda.model.Question;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a question's answers as the list shows it: the answers, the paging state, the
 * server's error (0 is none) and, on the first page, the question.
 */
public class AnswerListResponse implements Page<Answer> {
    public int errorCode;
    public String errorTips;
    public String errorMessage;
    public boolean hasMore;
    public int offset;
    public List<Answer> answerList = new ArrayList<>();
    public Question question;
    public String extra;

    public List<Answer> getAnswerList() {
        return answerList;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public List<Answer> getItems() {
        return answerList;
    }

    /** The question has nice answers (the first page's count, else this page's answers). */
    public boolean hasNiceAnswer() {
        return question != null ? question.mNiceAnswerCount > 0 : !answerList.isEmpty();
    }
}
