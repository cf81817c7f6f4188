/*
 * On click, triggers a debug push through the DetailFeatureListener service.
 */
package com.ss.android.mine.setting;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.DetailFeatureListener;
import com.ss.android.article.common.module.service.ServiceLocator;

public class ServiceClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final ProjectModeActivity activity;

    ServiceClickListener(ProjectModeActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 22809, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 22809, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // When getService yields null, the click does nothing; unlike getServiceOrProxy in the
        // switch listeners, this result is checked.
        DetailFeatureListener listener = ServiceLocator.getService(DetailFeatureListener.class);
        if (listener != null) {
            listener.triggerDebugPush();
        }
    }
}
