package com.ss.android.account.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment with a presenter: it builds the presenter on create (attaching itself as its view),
 * inflates getLayoutId, then finds its views, loads its data, sets the views up and wires them;
 * then the presenter's onCreate runs.
 */
public abstract class MvpFragment extends Fragment {
    private MvpPresenter presenter;

    public abstract MvpPresenter buildPresenter(Context context);

    public abstract int getLayoutId();

    public abstract void initViews(View view);

    public abstract void initData();

    public abstract void setupViews(View view, Bundle savedInstanceState);

    public abstract void initListeners(View view);

    public MvpPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = buildPresenter(getActivity());
        if (this.presenter instanceof BasePresenter) {
            ((BasePresenter<Object>) this.presenter).attachView(this);
        }
    }

    /** The presenter starts once the views exist: it may fill them (the saved mobile number). */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.presenter.onCreate(getArguments(), savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view);
        initData();
        setupViews(view, savedInstanceState);
        initListeners(view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.presenter.onDestroy();
    }
}
