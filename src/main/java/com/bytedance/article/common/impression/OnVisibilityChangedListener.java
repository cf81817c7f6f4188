/*
 * Callback for a monitored view turning visible or hidden.
 */
package com.bytedance.article.common.impression;

public interface OnVisibilityChangedListener {
    void onVisibilityChanged(boolean isVisible);
}
