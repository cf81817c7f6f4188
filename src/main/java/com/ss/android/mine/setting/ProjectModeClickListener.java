/*
 * On click, saves the host entered in ProjectModeActivity, the same saveHost call the editor
 * action listener makes.
 */
package com.ss.android.mine.setting;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProjectModeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final ProjectModeActivity activity;

    ProjectModeClickListener(ProjectModeActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 22808, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 22808, new Class[]{View.class}, Void.TYPE);
        } else {
            // Runs only when PatchProxy reports no patch for this method.
            this.activity.saveHost();
        }
    }
}
