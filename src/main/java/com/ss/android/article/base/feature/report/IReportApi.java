package com.ss.android.article.base.feature.report;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The report requests: a user (form fields), an article or a video (a JSON body). Each answers
 * {"message": "success"} or an error message.
 */
public interface IReportApi {
    @FormUrlEncoded
    @POST("/feedback/1/report_user/")
    Call<String> reportUser(@FieldMap Map<String, String> params);

    @POST("/feedback/1/report_json/")
    Call<String> reportArticle(@Body JsonObject params);

    @POST("/video_api/report/")
    Call<String> reportVideo(@Body JsonObject params);
}
