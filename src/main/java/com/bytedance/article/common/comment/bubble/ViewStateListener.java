/*
 * Callback for changes in a view's float progress and in a boolean showing state.
 */
package com.bytedance.article.common.comment.bubble;

import android.view.View;

public interface ViewStateListener {

    void onViewProgressChanged(View view, float progress);

    void onStateChanged(boolean isShowing);
}
