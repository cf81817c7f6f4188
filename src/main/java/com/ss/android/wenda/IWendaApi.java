/*
 * Declares the question-and-answer HTTP endpoints as bytedance retrofit2 service methods, each
 * returning a Call that the caller executes or enqueues. Five methods take a verb, a URL, a query
 * map and a body, so one signature serves both GET and POST. The call classes in this document
 * pass "GET" with the query map and a null body, or "POST" with a null map and a body built from
 * the same parameters. The other two methods post a prepared body to a fixed path or send form
 * fields to a URL the caller gives.
 */
package com.ss.android.wenda;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.ss.android.article.common.model.ActionResponse;
import com.ss.android.wenda.entity.response.WDQuestionBrowResponseEntity;
import com.ss.android.wenda.entity.response.WDQuestionLoadMoreResponseEntity;
import com.ss.android.wenda.entity.response.WDQuestionOtherBrowResponseEntity;
import com.ss.android.wenda.entity.response.WDQuestionOtherLoadMoreResponseEntity;

import java.util.Map;

public interface IWendaApi {

    /**
     * Fixed path; the whole request payload comes from the TypedOutput body.
     */
    @POST(value = "/wenda/v1/commit/followquestion/")
    Call<ActionResponse> followQuestion(@com.bytedance.retrofit2.http.Body TypedOutput body);

    /**
     * The {CUSTOM} placeholder is replaced per call by the first String argument, which callers
     * set to "GET" or "POST". With encoded = true, query values are sent as given, so callers must
     * pass them already URL-encoded.
     */
    @com.bytedance.retrofit2.http.HTTP(method = "{CUSTOM}")
    Call<WDQuestionLoadMoreResponseEntity> niceAnswer(@com.bytedance.retrofit2.http.Method(a = "CUSTOM") String url,
                                                         @com.bytedance.retrofit2.http.Url String  customUrl,
                                                         @com.bytedance.retrofit2.http.QueryMap(encoded = true) Map<String, String> map,
                                                         @com.bytedance.retrofit2.http.Body TypedOutput body);

    @com.bytedance.retrofit2.http.HTTP(method = "{CUSTOM}")
    Call<WDQuestionBrowResponseEntity> niceAnswerPage(@com.bytedance.retrofit2.http.Method(a = "CUSTOM") String url,
                                                         @com.bytedance.retrofit2.http.Url String  customUrl,
                                                         @com.bytedance.retrofit2.http.QueryMap(encoded = true) Map<String, String> map,
                                                         @com.bytedance.retrofit2.http.Body TypedOutput body);

    @com.bytedance.retrofit2.http.HTTP(method = "{CUSTOM}")
    Call<WDQuestionOtherLoadMoreResponseEntity> normalAnswer(@com.bytedance.retrofit2.http.Method(a = "CUSTOM") String url,
                                                                @com.bytedance.retrofit2.http.Url String  customUrl,
                                                                @com.bytedance.retrofit2.http.QueryMap(encoded = true) Map<String, String> map,
                                                                @com.bytedance.retrofit2.http.Body TypedOutput body);

    @com.bytedance.retrofit2.http.HTTP(method = "{CUSTOM}")
    Call<WDQuestionOtherBrowResponseEntity> normalAnswerPage(@com.bytedance.retrofit2.http.Method(a = "CUSTOM") String url,
                                                                @com.bytedance.retrofit2.http.Url String  customUrl,
                                                                @com.bytedance.retrofit2.http.QueryMap(encoded = true) Map<String, String> map,
                                                                @com.bytedance.retrofit2.http.Body TypedOutput body);

    /**
     * Unlike the four methods above, the response is left as a String rather than converted to an
     * entity.
     */
    @com.bytedance.retrofit2.http.HTTP(method = "{CUSTOM}")
    Call<String> concernBrow(@com.bytedance.retrofit2.http.Method(a = "CUSTOM") String url,
                                @com.bytedance.retrofit2.http.Url String  customUrl,
                                @com.bytedance.retrofit2.http.QueryMap(encoded = true) Map<String, String> map,
                                @com.bytedance.retrofit2.http.Body TypedOutput body);

    /**
     * Form fields from answerParam go into the POST body with no further encoding; max is handed
     * to the MaxLength annotation.
     */
    @POST
    @FormUrlEncoded
    Call<ActionResponse> postFormUrl(@com.bytedance.retrofit2.http.MaxLength int max,
                                        @com.bytedance.retrofit2.http.Url String url,
                                        @com.bytedance.retrofit2.http.FieldMap(encoded = true) Map<String, String> answerParam);
}
