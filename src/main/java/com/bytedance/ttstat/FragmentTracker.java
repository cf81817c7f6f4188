package com.bytedance.ttstat;

/**
 * Stage times of a screen's first fragment; see ActivityTracker.
 */
class FragmentTracker extends ActivityTracker {
    @Override
    String kind() {
        return "fragment";
    }
}
