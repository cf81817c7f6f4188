/*
 * Forwards each action position from the action presenter to the activity, unchanged, as the
 * activity's tool bar position.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import com.ss.android.article.base.feature.detail2.stat.DetailActionPresenter;

// Forwards action positions to the detail activity
public class DetailPageChangeListener implements DetailActionPresenter.ActionListener {
    final NewDetailActivity activity;

    DetailPageChangeListener(NewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(int pos) {
        this.activity.setToolBarPosition(pos);
    }
}
