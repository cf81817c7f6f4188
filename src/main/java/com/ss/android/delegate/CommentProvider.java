/*
 * Contract for a comment feature: caching a hint per key, creating a comment dialog for an
 * activity, and naming a detail fragment class.
 */
package com.ss.android.delegate;

import android.app.Activity;

import com.ss.android.comment.CommentDialogApi;

public interface CommentProvider {
  void cacheCommentHint(String key, String hint);
  
  CommentDialogApi createCommentDialog(Activity activity);
  
  Class<?> getCommentDetailFragmentClass();
}
