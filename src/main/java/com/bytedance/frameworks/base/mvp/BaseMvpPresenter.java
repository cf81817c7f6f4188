package com.bytedance.frameworks.base.mvp;

import android.content.Context;

/**
 * Presenter of a fragment: its host also forwards onActivityCreated.
 */
public abstract class BaseMvpPresenter<V extends MvpView> extends AbsMvpPresenter<V> {
    public BaseMvpPresenter(Context context) {
        super(context);
    }
}
