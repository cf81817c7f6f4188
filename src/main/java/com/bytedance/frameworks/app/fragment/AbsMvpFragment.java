/*
 * Gives each fragment a presenter that lives from onCreate to onDestroy, plus a fixed order of
 * view hooks. The presenter exists before any view, so onInit and every view hook can reach it
 * through getPresenter, and it receives onCreate only after both initViews overloads have run.
 * Each forward checks for null, so a subclass without a presenter gets only the hooks.
 */
package com.bytedance.frameworks.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.bytedance.frameworks.base.mvp.MvpView;

/**
 * Fragment that owns a presenter. onCreate builds it (onCreatePresenter, which defaults to
 * createPresenter) and attaches this fragment as its view; onCreateView inflates getLayoutId();
 * onViewCreated runs the view hooks and starts the presenter with the fragment's arguments once
 * initViews has bound the views (setupViews and later hooks use what its onCreate makes). The
 * lifecycle is forwarded and the presenter is detached on destroy.
 */
public abstract class AbsMvpFragment<P extends MvpPresenter> extends Fragment implements MvpView {
    private P presenter;

    /**
     * Override point that defaults to createPresenter; a null result turns every presenter forward
     * into a no-op.
     */
    public P onCreatePresenter(Context context) {
        return createPresenter(context);
    }

    public P createPresenter(Context context) {
        return null;
    }

    public P getPresenter() {
        return this.presenter;
    }

    /**
     * 0 means no layout: onCreateView then falls back to Fragment's own, which returns no view
     * unless overridden.
     */
    public int getLayoutId() {
        return 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = onCreatePresenter(getActivity());
        if (this.presenter != null) {
            // The view is attached before onInit, so onInit already sees a presenter whose view is
            // set.
            this.presenter.attachView(this);
        }
        onInit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutId != 0 ? inflater.inflate(layoutId, container, false) : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // For each hook, the one-argument overload runs before the two-argument one.
        initViews(view);
        initViews(view, savedInstanceState);
        if (this.presenter != null) {
            // getArguments() may be null when the fragment was created without arguments.
            this.presenter.onCreate(getArguments(), savedInstanceState);
        }
        setupViews(view);
        setupViews(view, savedInstanceState);
        bindListeners(view);
        initActions(view);
        initListeners(view);
        onViewReady(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        // Skipped when onCreateView returned no view, while the no-argument initData still runs.
        if (getView() != null) {
            initData(getView(), savedInstanceState);
        }
        if (this.presenter != null) {
            // The arguments go first and the saved state second, in the same order as
            // presenter.onCreate.
            this.presenter.onActivityCreated(getArguments(), savedInstanceState);
        }
    }

    public void onInit() {
    }

    public void initViews(View view) {
    }

    public void initViews(View view, Bundle savedInstanceState) {
    }

    public void setupViews(View view) {
    }

    public void setupViews(View view, Bundle savedInstanceState) {
    }

    public void bindListeners(View view) {
    }

    public void initActions(View view) {
    }

    public void initListeners(View view) {
    }

    public void onViewReady(View view) {
    }

    public void initData() {
    }

    public void initData(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.presenter != null) {
            this.presenter.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.presenter != null) {
            this.presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.presenter != null) {
            this.presenter.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.presenter != null) {
            this.presenter.onStop();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.presenter != null) {
            this.presenter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.presenter != null) {
            this.presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            // onDestroy comes before detachView, so the presenter still has its view while it
            // tears down; afterwards hasMvpView() is false.
            this.presenter.onDestroy();
            this.presenter.detachView();
        }
    }
}
