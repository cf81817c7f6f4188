package com.bytedance.frameworks.base.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter bound to one view. The host (MvpActivity, AbsMvpFragment) attaches its view, forwards
 * its lifecycle, and detaches the view when it is destroyed; hasMvpView() is false from then on.
 */
public abstract class MvpPresenter<V extends MvpView> {
    private final Context context;
    private V mvpView;
    /** Sub-presenters added by addInteractor; each gets this presenter's view and lifecycle. */
    private final List<MvpPresenter> interactors = new ArrayList<>();

    public MvpPresenter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }

    public void attachView(V view) {
        this.mvpView = view;
        onAttachView(view);
        for (MvpPresenter interactor : interactors) {
            interactor.attachView(view);
        }
    }

    public void detachView() {
        onDetach();
        this.mvpView = null;
        for (MvpPresenter interactor : interactors) {
            interactor.detachView();
        }
    }

    /** Adds a sub-presenter that shares this presenter's view and is handed each lifecycle call. */
    public void addInteractor(MvpPresenter interactor) {
        if (interactor != null && !interactors.contains(interactor)) {
            interactors.add(interactor);
            if (mvpView != null) {
                interactor.attachView(mvpView);
            }
        }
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
        for (MvpPresenter interactor : interactors) {
            interactor.onCreate(extras, savedInstanceState);
        }
    }

    public void onActivityCreated(Bundle savedInstanceState, Bundle frameworkInstanceState) {
        for (MvpPresenter interactor : interactors) {
            interactor.onActivityCreated(savedInstanceState, frameworkInstanceState);
        }
    }

    public void onStart() {
        for (MvpPresenter interactor : interactors) {
            interactor.onStart();
        }
    }

    public void onResume() {
        for (MvpPresenter interactor : interactors) {
            interactor.onResume();
        }
    }

    public void onPause() {
        for (MvpPresenter interactor : interactors) {
            interactor.onPause();
        }
    }

    public void onStop() {
        for (MvpPresenter interactor : interactors) {
            interactor.onStop();
        }
    }

    public void onDestroy() {
        for (MvpPresenter interactor : interactors) {
            interactor.onDestroy();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (MvpPresenter interactor : interactors) {
            interactor.onSaveInstanceState(outState);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (MvpPresenter interactor : interactors) {
            interactor.onActivityResult(requestCode, resultCode, data);
        }
    }
}
