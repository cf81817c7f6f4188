package com.ss.android.mine;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FontSizeClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect redirect;
    /**
     * This is the activity whose methods the callback calls. It is set once, in the constructor.
     */
    final BaseSettingActivity activity;

    FontSizeClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, redirect, false, 22658, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirect, false, 22658, new Class[]{View.class}, Void.TYPE);
        } else {
            this.activity.onFontSizeClick();
        }
    }
}
