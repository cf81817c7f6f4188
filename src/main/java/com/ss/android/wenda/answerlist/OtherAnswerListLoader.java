/*
 * Builds each page request for a question's other answers from fixed constructor values plus an
 * offset taken from the previous response.
 */
package com.ss.android.wenda.answerlist;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.retrofit2.Call;
import com.ss.android.topic.data.PageListLoader;
import com.ss.android.wenda.model.Answer;
import com.ss.android.wenda.model.response.OtherAnswerListResponse;

import java.util.HashMap;

/**
 * Pages a question's other (folded) answers, 20 per request, from the offset the last page ended
 * at.
 */
public class OtherAnswerListLoader extends PageListLoader<OtherAnswerListResponse, Answer> {
    private final String qid;
    private final String apiParam;
    private final String gdExtJson;

    public OtherAnswerListLoader(String qid, String apiParam, String gdExtJson) {
        this.qid = qid;
        this.apiParam = apiParam;
        this.gdExtJson = gdExtJson;
    }

    @Override
    public Call<OtherAnswerListResponse> createRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("count", String.valueOf(20));
        params.put("qid", qid);
        // Sent even when null or empty, unlike api_param, which is left out then.
        params.put("gd_ext_json", gdExtJson);
        if (!StringUtils.isEmpty(apiParam)) {
            params.put("api_param", apiParam);
        }
        // A first load or a refresh starts at 0; otherwise the server's offset from the last page
        // is used, e.g. a page answering offset 20 makes the next request ask from 20.
        int offset = getLastResponse() != null && !isRefresh() ? getLastResponse().offset : 0;
        params.put("offset", String.valueOf(offset));
        return new OtherAnswerLoadMoreCall(params, this);
    }
}
