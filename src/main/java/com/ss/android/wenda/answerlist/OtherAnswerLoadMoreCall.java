/*
 * Loads further pages of a question's other answers from the questionother loadmore endpoint
 * through IWendaApi.normalAnswer, and converts each entity into an OtherAnswerListResponse. It
 * mirrors NiceAnswerLoadMoreCall: the constructor fixes the path, createCall picks the query map
 * or the body by verb, and convert delegates to ResponseConverter.
 */
package com.ss.android.wenda.answerlist;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.topic.TopicRetrofitManager;
import com.ss.android.topic.data.call.ConvertingCall;
import com.ss.android.wenda.IWendaApi;
import com.ss.android.wenda.entity.response.WDQuestionOtherLoadMoreResponseEntity;
import com.ss.android.wenda.model.ResponseConverter;
import com.ss.android.wenda.model.response.OtherAnswerListResponse;

import java.util.Map;

public class OtherAnswerLoadMoreCall extends ConvertingCall<WDQuestionOtherLoadMoreResponseEntity,
        OtherAnswerListResponse> {

    public static ChangeQuickRedirect quickRedirect;

    public OtherAnswerLoadMoreCall(Map<String, String> params, Callback<OtherAnswerListResponse> callback) {
        // The callback is typed to the converted OtherAnswerListResponse.
        super(false, "/wenda/v1/questionother/loadmore/", params, callback);
    }

    @Override public Call<WDQuestionOtherLoadMoreResponseEntity> createCall(boolean isGet,
                                                                                  String url,
                                                                                  Map<String, String> params) {
        // When a Robust patch claims the call, its returned call is used and the lines below do
        // not run.
        if (PatchProxy.isSupport(new Object[]{new Byte(isGet ? (byte) 1 : (byte) 0), url, params}, this, quickRedirect, false, 31004, new Class[]{boolean.class, String.class, Map.class}, Call.class)) {
            return (Call)PatchProxy.accessDispatch(new Object[]{new Byte(isGet ? (byte) 1 : (byte) 0), url, params}, this, quickRedirect, false, 31004, new Class[]{boolean.class, String.class, Map.class}, Call.class);
        }else {
            IWendaApi api = TopicRetrofitManager
                    .createService("http://api.wenda.example", IWendaApi.class);
            // With isGet true, the params become the query map and the body is null; with false,
            // the map is null and buildParams builds the body from the same params. Without a
            // service the result is null.
            return api != null ? api.normalAnswer(isGet ? "GET" : "POST", url,
                    isGet ? params : null, isGet ? null : buildParams(params)) : null;
        }
    }

    @Override public OtherAnswerListResponse convert(WDQuestionOtherLoadMoreResponseEntity data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, quickRedirect, false, 31005, new Class[]{WDQuestionOtherLoadMoreResponseEntity.class}, OtherAnswerListResponse.class)) {
            return (OtherAnswerListResponse)PatchProxy.accessDispatch(new Object[]{data}, this, quickRedirect, false, 31005, new Class[]{WDQuestionOtherLoadMoreResponseEntity.class}, OtherAnswerListResponse.class);
        }else {
            // No fields are mapped here; ResponseConverter does the whole conversion.
            return ResponseConverter.toOtherAnswerListResponse(data);
        }
    }

}
