/*
 * Single-method callback signalling that some operation has finished, with no result.
 */
package com.ss.android.article.base.feature.detail.view;

public abstract interface DetailCallback {
  public abstract void onComplete();
}
