/*
 * Pages through a question's answers. createRequest builds the parameters for the next page and
 * returns a NiceAnswerLoadMoreCall with this loader as its callback, and appendPage merges each
 * returned page into the shared answer list. appendBrowResponse lets a response from the question
 * page endpoint enter the same path by repacking it as an AnswerListResponse.
 */
package com.ss.android.wenda.answerlist;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.retrofit2.Call;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.topic.data.PageListLoader;
import com.ss.android.wenda.model.Answer;
import com.ss.android.wenda.model.response.AnswerListResponse;
import com.ss.android.wenda.model.response.QuestionBrowResponse;

import java.util.HashMap;
import java.util.List;

public class AnswerListLoader extends PageListLoader<AnswerListResponse, Answer> {

    public static ChangeQuickRedirect quickRedirect;
    private String qid;
    private String apiParam;
    private String gdExtJson;

    public AnswerListLoader(String qid, String apiParam, String gdExtJson) {
        this.qid = qid;
        this.apiParam = apiParam;
        this.gdExtJson = gdExtJson;
    }

    @Override public Call<AnswerListResponse> createRequest() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 31001, new Class[0], Call.class)) {
            return (Call)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 31001, new Class[0], Call.class);
        }else {
            HashMap<String, String> params = new HashMap<String, String>();
            // Each page holds 20 answers; api_param is sent only when it is non-empty.
            params.put("count", String.valueOf(20));
            params.put("qid", qid);
            params.put("gd_ext_json", gdExtJson);
            if (!StringUtils.isEmpty(apiParam)) {
                params.put("api_param", apiParam);
            }

            int offset = 0;
            // A refresh or the first request starts at offset 0; otherwise the offset from the
            // last response is used, so a last offset of 40 requests offset=40.
            if (getLastResponse() != null && !isRefresh()) {
                offset = getLastResponse().offset;
            }
            params.put("offset", String.valueOf(offset));

            return new NiceAnswerLoadMoreCall(params, this);
        }
    }

    @Override public void appendPage(AnswerListResponse response, List<Answer> data) {
        if (PatchProxy.isSupport(new Object[]{response, data}, this, quickRedirect, false, 31002, new Class[]{AnswerListResponse.class, List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{response, data}, this, quickRedirect, false, 31002, new Class[]{AnswerListResponse.class, List.class}, void.class);
        }else {
            // A null response or list leaves the data as it is.
            if (response == null || data == null) {
                return;
            }
            boolean isRefresh = isRefresh();
            // A refresh replaces the list instead of extending it.
            if (isRefresh) {
                data.clear();
            }
            for (Answer answer : response.getAnswerList()) {
                // Answers already present, as judged by contains, are skipped, so overlapping
                // pages add no duplicates.
                if (!data.contains(answer)) {
                    data.add(answer);
                }
            }
        }
    }

    public void appendBrowResponse(QuestionBrowResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, quickRedirect, false, 31003, new Class[]{QuestionBrowResponse.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, quickRedirect, false, 31003, new Class[]{QuestionBrowResponse.class}, void.class);
        }else {
            // Copies the fields one by one into the loader's own response type and runs
            // handleResponse, so this page goes through the same handling as one fetched by
            // createRequest. The answer list is shared with the original response, not copied.
            AnswerListResponse newResponse = new AnswerListResponse();
            newResponse.errorCode = response.errorCode;
            newResponse.errorTips = response.errorTips;
            newResponse.hasMore = response.hasMore;
            newResponse.offset = response.offset;
            newResponse.answerList = response.answerList;

            handleResponse(newResponse);
        }
    }
}
