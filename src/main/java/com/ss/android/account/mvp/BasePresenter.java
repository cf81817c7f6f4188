/*
 * A presenter keeps its view only between attachView and detachView. onDestroy detaches it, so
 * work that finishes later must check isViewAttached or allow for a null getView.
 */
package com.ss.android.account.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * A presenter bound to its view while the view lives; getView is null once it is detached.
 */
public abstract class BasePresenter<V> implements MvpPresenter {
    private final Context context;
    /**
     * The handler is bound to the main looper, so anything posted through getHandler runs on the
     * UI thread, whichever thread posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private V view;

    public BasePresenter(Context context) {
        this.context = context;
    }

    public void attachView(V view) {
        // A second attach replaces the first view.
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return this.view;
    }

    public boolean isViewAttached() {
        return this.view != null;
    }

    public Context getContext() {
        return this.context;
    }

    public Handler getHandler() {
        return this.handler;
    }

    @Override
    public void onCreate(Bundle args, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroy() {
        detachView();
    }
}
