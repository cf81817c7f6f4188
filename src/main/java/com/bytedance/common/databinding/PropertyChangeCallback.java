package com.bytedance.common.databinding;

/**
 * A property-change callback; see OnPropertyChangedCallback.
 */
public interface PropertyChangeCallback extends OnPropertyChangedCallback {
}
