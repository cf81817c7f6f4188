// Stand-in for the app's retrofit-like HTTP library: hears how a call ended.
package com.bytedance.retrofit2;

public interface Callback<T> {
    default void onResponse(Call<T> call, SsResponse<T> response) {
        a(call, response);
    }

    default void onFailure(Call<T> call, Throwable t) {
        a(call, t);
    }

    // The short names below stay only until the callers use the names above.
    default void a(Call<T> call, SsResponse<T> response) {
        onResponse(call, response);
    }

    default void a(Call<T> call, Throwable t) {
        onFailure(call, t);
    }
}
