/*
 * Click listener that asks the detail activity's presenter to refresh the content, keeping only
 * the activity passed in at construction.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import com.ss.android.article.base.feature.detail2.v2.DetailPresenter;
import android.view.View;

// Reloads the detail content on click
public class DetailActionClickListener implements View.OnClickListener {

    final NewDetailActivity activity;
    DetailActionClickListener(NewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The presenter is looked up on each click, so whichever presenter the activity holds at
        // that moment gets the call.
        activity.getPresenter().refreshContent();
    }
}
