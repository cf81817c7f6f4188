/*
 * Reverses or repeats the dislike when the notice bar's cancel text is tapped, by calling
 * DetailHelper.toggleDislike.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.view.View;

public class NotifyCancelClickListener implements View.OnClickListener {

    final DetailHelper presenter;

    NotifyCancelClickListener(DetailHelper presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.toggleDislike();
    }
}
