/*
 * Requests the question page from the brow endpoint and turns the server entity into a
 * QuestionBrowResponse, which AnswerListLoader.appendBrowResponse can repack as an answer page. It
 * follows the same ConvertingCall pattern as the loadmore call, using IWendaApi.niceAnswerPage.
 */
package com.ss.android.wenda.answerlist;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.topic.TopicRetrofitManager;
import com.ss.android.topic.data.call.ConvertingCall;
import com.ss.android.wenda.IWendaApi;
import com.ss.android.wenda.entity.response.WDQuestionBrowResponseEntity;
import com.ss.android.wenda.model.ResponseConverter;
import com.ss.android.wenda.model.response.QuestionBrowResponse;

import java.util.Map;

public class NiceAnswerPageCall extends ConvertingCall<WDQuestionBrowResponseEntity, QuestionBrowResponse> {

    public static ChangeQuickRedirect quickRedirect;

    public NiceAnswerPageCall(Map<String, String> params, Callback<QuestionBrowResponse> callback) {
        // Only the path and the result type differ from NiceAnswerLoadMoreCall; the callback
        // receives a QuestionBrowResponse.
        super(false, "/wenda/v1/question/brow/", params, callback);
    }

    @Override
    public Call<WDQuestionBrowResponseEntity> createCall(boolean isGet, String url,
                                                               Map<String, String> params) {
        // Each method first lets the Robust patch hook return its own result.
        if (PatchProxy.isSupport(new Object[]{new Byte(isGet ? (byte) 1 : (byte) 0), url, params}, this, quickRedirect, false, 30999, new Class[]{boolean.class, String.class, Map.class}, Call.class)) {
            return (Call)PatchProxy.accessDispatch(new Object[]{new Byte(isGet ? (byte) 1 : (byte) 0), url, params}, this, quickRedirect, false, 30999, new Class[]{boolean.class, String.class, Map.class}, Call.class);
        }else {
            IWendaApi api = TopicRetrofitManager
                    .createService("http://api.wenda.example", IWendaApi.class);
            // A GET sends the params as the query string with no body, and a POST sends no query
            // map and a body from buildParams. A null service gives a null call.
            return api != null ? api.niceAnswerPage(isGet ? "GET" : "POST", url,
                    isGet ? params : null, isGet ? null : buildParams(params)) : null;
        }
    }

    @Override public QuestionBrowResponse convert(WDQuestionBrowResponseEntity data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, quickRedirect, false, 31000, new Class[]{WDQuestionBrowResponseEntity.class}, QuestionBrowResponse.class)) {
            return (QuestionBrowResponse)PatchProxy.accessDispatch(new Object[]{data}, this, quickRedirect, false, 31000, new Class[]{WDQuestionBrowResponseEntity.class}, QuestionBrowResponse.class);
        }else {
            // The mapping from entity to model lives in ResponseConverter.
            return ResponseConverter.toQuestionBrowResponse(data);
        }
    }
}
