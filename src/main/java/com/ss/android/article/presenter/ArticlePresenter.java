package com.ss.android.article.presenter;

import android.app.Activity;
import android.os.Handler;

import com.ss.android.article.base.feature.main.MainTabView;

/**
 * The main screen's presenter: it tells its callback when the screen resumes and when the tasks
 * (polaris) tab is selected, while the screen is not finishing.
 */
public class ArticlePresenter {
    private final Activity activity;
    private Callback callback;

    public interface Callback {
        void onResume();

        void onPolarisTabSelected();
    }

    public ArticlePresenter(Activity activity, MainTabView mainTabView, Handler handler) {
        this.activity = activity;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void onResume() {
        if (callback != null && !activity.isFinishing()) {
            callback.onResume();
        }
    }

    public void onPolarisTabSelected() {
        if (callback != null && !activity.isFinishing()) {
            callback.onPolarisTabSelected();
        }
    }
}
