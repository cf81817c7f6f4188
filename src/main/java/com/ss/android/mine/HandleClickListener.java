package com.ss.android.mine;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HandleClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect redirect;
    final BaseSettingActivity activity;

    HandleClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If Robust reports a replacement, that replacement runs instead and the dialog is not
        // requested here.
        if (PatchProxy.isSupport(new Object[]{v}, this, redirect, false, 22645, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirect, false, 22645, new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.activity.showClearCacheDialog();
    }
}
