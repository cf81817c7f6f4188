// Stand-in for the app's retrofit-like HTTP library: one request that can run now or in the background.
package com.bytedance.retrofit2;

public interface Call<T> extends Cloneable {
    /** Runs the request on this thread. */
    SsResponse<T> execute() throws Exception;

    /** Runs the request in the background; the callback hears on the main thread. */
    void enqueue(Callback<T> callback);

    /** Cancels the request. */
    void cancel();

    /** Whether it was cancelled. */
    boolean isCanceled();

    /** A fresh call for the same request. */
    Call<T> f();

}
