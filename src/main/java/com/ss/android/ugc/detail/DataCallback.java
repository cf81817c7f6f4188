/*
 * Single-method callback that hands an untyped result back to its caller.
 */
package com.ss.android.ugc.detail;

public interface DataCallback {
  void onResult(Object result);
}
