/*
 * Handles the favorites screen's back button: it logs a "back_button" tab event through the
 * activity and then hands control to the activity's onBackBtnClick.
 */
package com.ss.android.article.base.feature.favorite;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackButtonClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    final FavoriteActivity activity;

    BackButtonClickListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 11773, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 11773, new Class[]{View.class}, Void.TYPE);
        } else {
            // The event is sent first, so it is recorded before the activity starts its back
            // handling.
            activity.sendTabEvent("back_button");
            activity.onBackBtnClick();
        }
    }
}
