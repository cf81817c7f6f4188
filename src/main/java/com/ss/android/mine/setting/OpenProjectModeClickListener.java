/*
 * Opens ProjectModeActivity when the view this listener is attached to is clicked; the
 * SettingActivity given at construction is both the Intent's context and the one that starts it.
 */
package com.ss.android.mine.setting;

import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OpenProjectModeClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final SettingActivity activity;

    OpenProjectModeClickListener(SettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 22850, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 22850, new Class[]{View.class}, Void.TYPE);
        } else {
            // An explicit intent, so the target class is resolved directly and no intent filter is
            // involved.
            Intent intent = new Intent(activity, ProjectModeActivity.class);
            activity.startActivity(intent);
        }
    }
}
