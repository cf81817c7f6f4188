/*
 * Declares three account endpoints for Retrofit to turn into HTTP calls: two form-encoded POSTs
 * that update the user's profile and one GET that reads audit state. The main profile update and
 * the audit query are both typed to return a ResponseWrapper around UserAuditModel, so the same
 * model parses either reply.
 */
package com.ss.android.account.http;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.ss.android.account.model.MessageResponse;
import com.ss.android.account.model.ResponseWrapper;
import com.ss.android.account.model.UserAuditModel;

import java.util.Map;

public interface IAccountApi {

    @FormUrlEncoded
    @POST(value = "/2/user/update/v3/")
    Call<ResponseWrapper<UserAuditModel>> saveUserInfo(@Field(value = "name") String name,
                                                      @Field(value = "description") String description,
                                                      @Field(value = "avatar") String avatarSign);

    @FormUrlEncoded
    @POST(value = "/user/profile/update_extra/")
    Call<MessageResponse> saveExtraUserInfo(@FieldMap Map<String, String> params);

    @GET(value = "/2/user/audit_info/")
    Call<ResponseWrapper<UserAuditModel>> getUserAuditInfo();

}
