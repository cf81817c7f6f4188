package com.ss.android.wenda.model.response;

/** A page of a question's other (folded) answers. */
public class OtherAnswerListResponse extends AnswerListResponse {
}
