package com.ss.android.mine;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoadImageChoiceListener implements DialogInterface.OnClickListener {

    public static ChangeQuickRedirect redirect;
    final BaseSettingActivity activity;

    LoadImageChoiceListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, Integer.valueOf(which)}, this, redirect, false, 22651, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, Integer.valueOf(which)}, this, redirect, false, 22651, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // No range check happens here, and which is forwarded as it arrives; picking the first
        // item passes 0.
        dialog.dismiss();
        this.activity.setLoadImageMode(which);
    }
}
