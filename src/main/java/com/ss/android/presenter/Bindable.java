/*
 * Declares the single callback through which a model object is pushed in.
 */
package com.ss.android.presenter;

public interface Bindable {
    void setModel(Object model);
}
