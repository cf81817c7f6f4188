package com.bytedance.ttstat;

/**
 * Stage times of a screen's content view; see ActivityTracker.
 */
class ViewTracker extends ActivityTracker {
    @Override
    String kind() {
        return "view";
    }
}
