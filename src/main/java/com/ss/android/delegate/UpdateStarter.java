/*
 * Contract for starting an update action thread from a context and an update notice.
 */
package com.ss.android.delegate;

import android.content.Context;

import com.ss.android.article.base.feature.update.feed.UpdateNotice;

public interface UpdateStarter {
  void startUpdateActionThread(Context context, UpdateNotice notice);
}
