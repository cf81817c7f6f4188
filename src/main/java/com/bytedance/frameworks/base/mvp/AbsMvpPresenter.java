package com.bytedance.frameworks.base.mvp;

import android.content.Context;

/**
 * Base class of the app's presenters; all behaviour is in MvpPresenter.
 */
public abstract class AbsMvpPresenter<V extends MvpView> extends MvpPresenter<V> {
    public AbsMvpPresenter(Context context) {
        super(context);
    }
}
