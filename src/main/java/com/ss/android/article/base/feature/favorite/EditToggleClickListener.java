/*
 * Toggles the favorites screen between edit and normal mode: each click flips the activity's
 * editMode, relabels the right button as cancel or edit to match, and passes the new mode to the
 * favorites fragment when that fragment exists and is shown.
 */
package com.ss.android.article.base.feature.favorite;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class EditToggleClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    final FavoriteActivity activity;

    EditToggleClickListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 11774, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 11774, new Class[]{View.class}, Void.TYPE);
        } else {
            activity.editMode = !activity.editMode;
            if (activity.editMode) {
                activity.mRightBtn.setText(R.string.favorite_btn_cancel);
            } else {
                activity.mRightBtn.setText(R.string.favorite_btn_edit);
            }
            // A hidden or absent fragment is skipped, so it gets no setUserVisible call for this
            // toggle.
            if (activity.favoriteFragment != null && !activity.favoriteFragment
                    .isHidden()) {
                activity.favoriteFragment.setUserVisible(activity.editMode);
            }
        }
    }
}
