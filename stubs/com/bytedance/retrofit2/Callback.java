// Stand-in for the app's retrofit-like HTTP library: hears how a call ended. Implementers write
// either the onResponse/onFailure pair or the short a(call, ...) pair; each pair calls the other.
package com.bytedance.retrofit2;

public interface Callback<T> {
    default void onResponse(Call<T> call, SsResponse<T> response) {
        a(call, response);
    }

    default void onFailure(Call<T> call, Throwable t) {
        a(call, t);
    }

    default void a(Call<T> call, SsResponse<T> response) {
        onResponse(call, response);
    }

    default void a(Call<T> call, Throwable t) {
        onFailure(call, t);
    }
}
