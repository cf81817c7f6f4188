package com.bytedance.common.databinding;

/**
 * Told when an observed value changes: sender is the changed observable.
 */
public interface OnPropertyChangedCallback {
    void onPropertyChanged(Object sender, int propertyId);
}
