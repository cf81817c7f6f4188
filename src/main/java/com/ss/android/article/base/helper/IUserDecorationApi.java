package com.ss.android.article.base.helper;

import com.bytedance.retrofit2.ApiCall;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;

public interface IUserDecorationApi {
    @GET(value = "/ugc/user/decoration/v1/")
    ApiCall<String> getDecoration(@Query(value = "user_ids") long userIds);
}
