// Stand-in for the app's retrofit-like HTTP library: one request that can run now or in the background.
package com.bytedance.retrofit2;

public interface Call<T> extends Cloneable {
    /** Runs the request on this thread. */
    default SsResponse<T> execute() throws Exception {
        return a();
    }

    /** Runs the request in the background; the callback hears on the main thread. */
    default void enqueue(Callback<T> callback) {
        a(callback);
    }

    /** Cancels the request. */
    default void cancel() {
        b();
    }

    /** Whether it was cancelled. */
    default boolean isCanceled() {
        return e();
    }

    /** A fresh call for the same request. */
    Call<T> f();

    // The short names below stay only until the callers use the names above.
    default SsResponse<T> a() throws Exception {
        return execute();
    }

    default void a(Callback<T> callback) {
        enqueue(callback);
    }

    default void b() {
        cancel();
    }

    default boolean e() {
        return isCanceled();
    }
}
