package com.ss.android.mine;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CheckVersionClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect redirect;
    final BaseSettingActivity activity;

    CheckVersionClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Unless Robust supplies a replacement for this method, the click falls through to
        // checkVersion.
        if (PatchProxy.isSupport(new Object[]{view}, this, redirect, false, 22654, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirect, false, 22654, new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.activity.checkVersion();
    }
}
