// Stand-in for the TTNet network library's generic API: a GET for text and a file download, to a
// path relative to the base URL.
package com.bytedance.ttnet;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedInput;
import java.util.List;
import java.util.Map;

public interface INetworkApi {
    @GET
    Call<String> doGet(@AddCommonParam boolean addCommonParams, @MaxLength int maxLength, @Url String path,
            @QueryMap(encoded = true) Map<String, String> query, @HeaderList List<Header> headers, @ExtraInfo Object extraInfo);

    @GET
    @Streaming
    Call<TypedInput> downloadFile(@AddCommonParam boolean addCommonParams, @MaxLength int maxLength, @Url String path,
            @QueryMap(encoded = true) Map<String, String> query, @HeaderList List<Header> headers, @ExtraInfo Object extraInfo);
}
