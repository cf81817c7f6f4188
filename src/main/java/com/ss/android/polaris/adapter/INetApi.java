/*
 * Declares the HTTP calls as a Retrofit-style service: each method takes its full address through
 * @Url and returns an unexecuted Call whose body stays a raw TypedInput for the caller to decode.
 * The two GET methods differ only in @Streaming. Of the two POST methods, one sends a prepared
 * TypedOutput body and the other form-encodes a field map.
 */
package com.ss.android.polaris.adapter;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.http.Url;

import java.util.List;
import java.util.Map;

public interface INetApi {
    /**
     * With encoded = true the query values go into the URL as given, so callers must
     * percent-encode them first.
     */
    @GET
    Call<com.bytedance.retrofit2.mime.TypedInput> getRawPb(@AddCommonParam boolean addCommonParams, @MaxLength int maxBytes, @Url String url, @QueryMap(encoded = true) Map<String, String> params, @HeaderList List<com.bytedance.retrofit2.client.Header> list, @ExtraInfo Object object);

    @GET
    @Streaming
    Call<com.bytedance.retrofit2.mime.TypedInput> getStream(@AddCommonParam boolean addCommonParams, @MaxLength int maxBytes, @Url String url, @QueryMap(encoded = true) Map<String, String> params, @HeaderList List<com.bytedance.retrofit2.client.Header> list, @ExtraInfo Object object);

    @POST
    Call<com.bytedance.retrofit2.mime.TypedInput> postPbDataNoStream(@MaxLength int maxBytes, @Url String url, @Body com.bytedance.retrofit2.mime.TypedOutput typedByteArray, @HeaderList List<com.bytedance.retrofit2.client.Header> list, @AddCommonParam boolean addCommonParams);

    /**
     * postParams become URL query parameters, while params are sent as already-encoded form fields
     * of the streamed request.
     */
    @FormUrlEncoded
    @POST
    @Streaming
    Call<com.bytedance.retrofit2.mime.TypedInput> postStream(@MaxLength int maxBytes, @Url String url, @QueryMap Map<String, String> postParams, @FieldMap(encoded = true) Map<String, String> params, @HeaderList List<com.bytedance.retrofit2.client.Header> list, @ExtraInfo Object object);
}
