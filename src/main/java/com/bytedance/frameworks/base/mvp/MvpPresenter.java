package com.bytedance.frameworks.base.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Presenter bound to one view. The host (MvpActivity, AbsMvpFragment) attaches its view, forwards
 * its lifecycle, and detaches the view when it is destroyed; hasMvpView() is false from then on.
 */
public abstract class MvpPresenter<V extends MvpView> {
    private final Context context;
    private V mvpView;

    public MvpPresenter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }

    public void attachView(V view) {
        this.mvpView = view;
        onAttachView(view);
    }

    public void detachView() {
        onDetach();
        this.mvpView = null;
    }

    public V getMvpView() {
        return this.mvpView;
    }

    public boolean hasMvpView() {
        return this.mvpView != null;
    }

    public void onAttachView(V view) {
    }

    public void onDetach() {
    }

    /** extras: the intent's extras or the fragment's arguments; savedInstanceState may be null. */
    public void onCreate(Bundle extras, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState, Bundle frameworkInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
