/*
 * Holds one value and its callbacks. set notifies only when the new value differs by equals, with
 * null handled on either side, and the constructors set the first value without notifying.
 */
package com.bytedance.common.databinding;

/**
 * An observable value: set() tells the callbacks when the value changes, notifyChange() always.
 */
public class ObservableField<T> implements Observable {
    private final CallbackList callbacks = new CallbackList();
    private T value;

    public ObservableField() {
    }

    public ObservableField(T value) {
        this.value = value;
    }

    public T get() {
        return this.value;
    }

    public void set(T value) {
        T old = this.value;
        this.value = value;
        // E.g. setting "a" over "a" stays silent, while null to "a" or "a" to null notifies.
        if (old == null ? value != null : !old.equals(value)) {
            notifyChange();
        }
    }

    public void notifyChange() {
        this.callbacks.notify(this);
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        this.callbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        this.callbacks.remove(callback);
    }
}
