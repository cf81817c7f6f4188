/*
 * Declares one callback that hands an Android Context to initialization code.
 */
package com.bytedance.article.common;

import android.content.Context;

public interface ContextInitializer<T> {
  void initialize(Context context);
}
