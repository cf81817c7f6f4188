package com.ss.android.emoji.http;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.GET;

/** The emoji service: the user's emoji order as a JSON array of codes. */
public interface IEmojiApi {
    @GET("/emoji/v1/sort/")
    Call<String> getEmojiSort();
}
