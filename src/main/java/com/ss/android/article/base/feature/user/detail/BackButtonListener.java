/*
 * Handles clicks on the profile title bar's back button by passing them to the title bar's
 * activity as a back press, and does nothing when that activity is null.
 */
package com.ss.android.article.base.feature.user.detail;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackButtonListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final ProfileTitleBar owner;

    BackButtonListener(ProfileTitleBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // When a patch is registered for this method, the patch handles the click and the body
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 14559, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 14559, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (owner.activity != null) {
            owner.activity.onBackPressed();
        }
    }
}
