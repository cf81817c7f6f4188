/*
 * Contract through which a view of type T reports index changes, selections and content updates.
 */
package com.ss.android.article.base.feature.detail.view;

import android.view.View;

public abstract interface DetailViewCallback<T extends View> {
  public abstract void onIndexChanged(int index);

  public abstract void onIndexSelected(int index, boolean selected);

  public abstract void onViewUpdated(T view, int index, boolean flag, int start, int end);
}
