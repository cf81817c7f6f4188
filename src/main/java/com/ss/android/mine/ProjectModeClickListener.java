package com.ss.android.mine;

import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.mine.setting.ProjectModeActivity;

public class ProjectModeClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect redirect;
    final BaseSettingActivity activity;

    ProjectModeClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A Robust replacement for this method, when present, runs instead and returns before any
        // Intent is built.
        if (PatchProxy.isSupport(new Object[]{view}, this, redirect, false, 22653, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirect, false, 22653, new Class[]{View.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(this.activity, ProjectModeActivity.class);
        this.activity.startActivity(intent);
    }
}
