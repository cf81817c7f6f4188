// Stand-in for the app's retrofit-like HTTP library: one request that can run now or in the background.
package com.bytedance.retrofit2;

public interface Call<T> extends Cloneable {
    /** Runs the request on this thread. */
    SsResponse<T> a() throws Exception;

    /** Runs the request in the background; the callback hears on the main thread. */
    void a(Callback<T> callback);

    /** Cancels the request. */
    void b();

    /** Whether it was cancelled. */
    boolean e();

    /** A fresh call for the same request. */
    Call<T> f();

    default SsResponse<T> execute() throws Exception {
        return a();
    }

    default void enqueue(Callback<T> callback) {
        a(callback);
    }

    default void cancel() {
        b();
    }

    default boolean isCanceled() {
        return e();
    }
}
