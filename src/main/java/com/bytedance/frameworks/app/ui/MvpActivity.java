package com.bytedance.frameworks.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.bytedance.frameworks.base.mvp.MvpView;

/**
 * Activity that owns a presenter. onCreate builds the presenter (onCreatePresenter, which
 * defaults to createPresenter), attaches this activity as its view, sets the content of
 * getLayoutId() through wrapContent, runs the init hooks and then the presenter's onCreate with
 * the intent's extras. The lifecycle is forwarded to the presenter, which is detached on destroy.
 */
public abstract class MvpActivity<P extends MvpPresenter> extends AppCompatActivity implements MvpView {
    private P presenter;

    public P onCreatePresenter(Context context) {
        return createPresenter(context);
    }

    public P createPresenter(Context context) {
        return null;
    }

    public P getPresenter() {
        return this.presenter;
    }

    /** The content layout; 0 leaves the content to the subclass. */
    public int getLayoutId() {
        return 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = onCreatePresenter(this);
        if (this.presenter != null) {
            this.presenter.attachView(this);
        }
        onPreInit();
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(wrapContent(LayoutInflater.from(this).inflate(layoutId, null)));
        }
        initialize();
        onPostInit();
        if (this.presenter != null) {
            Intent intent = getIntent();
            this.presenter.onCreate(intent != null ? intent.getExtras() : null, savedInstanceState);
        }
    }

    public void onPreInit() {
    }

    /** Runs initViews, bindListeners, initActions and initData, in this order. */
    public void initialize() {
        initViews();
        bindListeners();
        initActions();
        initData();
    }

    public void initViews() {
    }

    public void bindListeners() {
    }

    public void initActions() {
    }

    public void initData() {
    }

    public void onPostInit() {
    }

    /** Wraps the inflated content before it is set; by default through wrapContentView. */
    public View wrapContent(View rootView) {
        return wrapContentView(rootView);
    }

    public View wrapContentView(View containView) {
        return containView;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (this.presenter != null) {
            this.presenter.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.presenter != null) {
            this.presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.presenter != null) {
            this.presenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.presenter != null) {
            this.presenter.onStop();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.presenter != null) {
            this.presenter.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.presenter != null) {
            this.presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            this.presenter.onDestroy();
            this.presenter.detachView();
        }
    }
}
