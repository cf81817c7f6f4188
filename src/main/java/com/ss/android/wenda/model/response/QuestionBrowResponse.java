package com.ss.android.wenda.model.response;

/** The first page of a question's answers, with the question. */
public class QuestionBrowResponse extends AnswerListResponse {
}
