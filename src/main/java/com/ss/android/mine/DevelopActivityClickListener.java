package com.ss.android.mine;

import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DevelopActivityClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect redirect;
    final BaseSettingActivity activity;

    DevelopActivityClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A Robust replacement, when present, takes over and returns, so no screen is launched
        // from here.
        if (PatchProxy.isSupport(new Object[]{v}, this, redirect, false, 22655, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirect, false, 22655, new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.activity.startActivity(new Intent(this.activity, DevelopActivity.class));
    }
}
