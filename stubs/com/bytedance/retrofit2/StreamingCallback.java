// Stand-in for the app's retrofit-like HTTP library: a callback that also hears the response on the
// worker thread (b) before the main-thread call, and the request's details before it is sent (a).
package com.bytedance.retrofit2;

public interface StreamingCallback<T> extends Callback<T> {
    void a(CallInfo info);

    void b(Call<T> call, SsResponse<T> response);
}
