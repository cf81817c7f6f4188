/*
 * Forwards a click to the settings activity so that it shows its load-image dialog.
 */
package com.ss.android.mine;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoadImageClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final BaseSettingActivity settingsActivity;

    LoadImageClickListener(BaseSettingActivity owner) {
        this.settingsActivity = owner;
    }

    @Override
    public void onClick(View v) {
        // With a hot patch registered for this id, the patch runs instead of the forward.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 22638, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 22638, new Class[]{View.class}, Void.TYPE);
        } else {
            this.settingsActivity.showLoadImageDialog();
        }
    }
}
