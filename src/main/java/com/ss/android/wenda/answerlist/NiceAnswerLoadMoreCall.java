/*
 * Fetches one more page of a question's answers from the loadmore endpoint and converts the server
 * entity into the AnswerListResponse that AnswerListLoader consumes. ConvertingCall drives the
 * work: createCall builds the request through IWendaApi.niceAnswer, and convert maps the result
 * through ResponseConverter.
 */
package com.ss.android.wenda.answerlist;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.topic.TopicRetrofitManager;
import com.ss.android.topic.data.call.ConvertingCall;
import com.ss.android.wenda.IWendaApi;
import com.ss.android.wenda.entity.response.WDQuestionLoadMoreResponseEntity;
import com.ss.android.wenda.model.ResponseConverter;
import com.ss.android.wenda.model.response.AnswerListResponse;

import java.util.Map;

public class NiceAnswerLoadMoreCall extends ConvertingCall<WDQuestionLoadMoreResponseEntity,
        AnswerListResponse> {

    public static ChangeQuickRedirect quickRedirect;

    public NiceAnswerLoadMoreCall(Map<String, String> params, Callback<AnswerListResponse> callback) {
        // The loadmore path and the params go to the superclass; the callback receives the
        // converted AnswerListResponse, not the raw entity.
        super(false, "/wenda/v1/question/loadmore/", params, callback);
    }

    @Override
    public Call<WDQuestionLoadMoreResponseEntity> createCall(boolean isGet,
                                                                   String url, Map<String, String> params) {
        // The Robust patch hook may answer the call first.
        if (PatchProxy.isSupport(new Object[]{new Byte(isGet ? (byte) 1 : (byte) 0), url, params}, this, quickRedirect, false, 30997, new Class[]{boolean.class, String.class, Map.class}, Call.class)) {
            return (Call)PatchProxy.accessDispatch(new Object[]{new Byte(isGet ? (byte) 1 : (byte) 0), url, params}, this, quickRedirect, false, 30997, new Class[]{boolean.class, String.class, Map.class}, Call.class);
        }else {
            IWendaApi api = TopicRetrofitManager
                    .createService("http://api.wenda.example", IWendaApi.class);
            // For GET, the params travel as the query map with a null body; otherwise the map is
            // null and buildParams turns the params into the body. A null service yields a null
            // call.
            return api != null ? api.niceAnswer(isGet ? "GET" : "POST", url, isGet ? params : null,
                    isGet ? null : buildParams(params)) : null;
        }
    }

    @Override
    public AnswerListResponse convert(WDQuestionLoadMoreResponseEntity entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, quickRedirect, false, 30998, new Class[]{WDQuestionLoadMoreResponseEntity.class}, AnswerListResponse.class)) {
            return (AnswerListResponse)PatchProxy.accessDispatch(new Object[]{entity}, this, quickRedirect, false, 30998, new Class[]{WDQuestionLoadMoreResponseEntity.class}, AnswerListResponse.class);
        }else {
            // Conversion is delegated; this class adds only the entity and result types.
            return ResponseConverter.toAnswerListResponse(entity);
        }

    }
}
