/*
 * On click, calls ProjectModeActivity.saveFeedFullType, the same save that the feed full type
 * editor action triggers on Done or Enter.
 */
package com.ss.android.mine.setting;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProjectModeResetListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final ProjectModeActivity activity;

    ProjectModeResetListener(ProjectModeActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 22806, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 22806, new Class[]{View.class}, Void.TYPE);
        } else {
            // Reached only when no patch claims this method.
            this.activity.saveFeedFullType();
        }
    }
}
