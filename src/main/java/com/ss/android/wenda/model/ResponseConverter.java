/*
 * Maps the Gson-bound answer-page entities onto AnswerListResponse and its subclasses, which the
 * answer list pages through. Each public method returns null for a null entity, builds the
 * matching response type and hands the shared fields to fill. Only the first-page conversion also
 * copies the question, so on later pages hasNiceAnswer falls back to whether the page has any
 * answers.
 */
package com.ss.android.wenda.model;

import com.ss.android.wenda.entity.response.WDQuestionBrowResponseEntity;
import com.ss.android.wenda.entity.response.WDQuestionLoadMoreResponseEntity;
import com.ss.android.wenda.entity.response.WDQuestionOtherLoadMoreResponseEntity;
import com.ss.android.wenda.model.response.AnswerListResponse;
import com.ss.android.wenda.model.response.OtherAnswerListResponse;
import com.ss.android.wenda.model.response.QuestionBrowResponse;

import java.util.List;

/** Turns the answer-list server entities into the responses the list reads. */
public class ResponseConverter {

    public static QuestionBrowResponse toQuestionBrowResponse(WDQuestionBrowResponseEntity entity) {
        if (entity == null) {
            return null;
        }
        QuestionBrowResponse response = new QuestionBrowResponse();
        fill(response, entity.errNo, entity.errTips, entity.hasMore, entity.offset, entity.answerList);
        response.question = entity.question;
        return response;
    }

    public static AnswerListResponse toAnswerListResponse(WDQuestionLoadMoreResponseEntity entity) {
        if (entity == null) {
            return null;
        }
        AnswerListResponse response = new AnswerListResponse();
        fill(response, entity.errNo, entity.errTips, entity.hasMore, entity.offset, entity.answerList);
        return response;
    }

    public static OtherAnswerListResponse toOtherAnswerListResponse(WDQuestionOtherLoadMoreResponseEntity entity) {
        if (entity == null) {
            return null;
        }
        OtherAnswerListResponse response = new OtherAnswerListResponse();
        fill(response, entity.errNo, entity.errTips, entity.hasMore, entity.offset, entity.answerList);
        return response;
    }

    private static void fill(AnswerListResponse response, int errNo, String errTips, boolean hasMore, int offset, List<Answer> answers) {
        response.errorCode = errNo;
        response.errorTips = errTips;
        // errTips fills both errorTips and errorMessage, so code reading either field sees the
        // server's text.
        response.errorMessage = errTips;
        response.hasMore = hasMore;
        response.offset = offset;
        // A null list leaves the response's own empty list in place; null entries are skipped, so
        // for example [a, null, b] becomes [a, b].
        if (answers != null) {
            for (Answer answer : answers) {
                if (answer != null) {
                    response.answerList.add(answer);
                }
            }
        }
    }
}
