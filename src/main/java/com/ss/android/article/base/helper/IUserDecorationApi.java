/*
 * Retrofit endpoint that fetches user decorations and returns the response body as a raw String.
 */
package com.ss.android.article.base.helper;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;

public interface IUserDecorationApi {
    @GET(value = "/ugc/user/decoration/v1/")
    Call<String> getDecoration(@Query(value = "user_ids") long userIds);
}
