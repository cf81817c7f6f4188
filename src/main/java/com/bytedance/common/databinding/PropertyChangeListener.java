package com.bytedance.common.databinding;

/**
 * A property-change callback; see OnPropertyChangedCallback.
 */
public interface PropertyChangeListener extends OnPropertyChangedCallback {
}
