/*
 * Pay service base class whose onCreate first passes the service to the installer from
 * AppStatus.getAmigoInstaller, then runs AbsWXPayService.onCreate. A null installer skips only the
 * first step. When PatchProxy reports a patch, neither step runs.
 */
package com.bytedance.article.common.pay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.AppStatus;
import com.ss.android.pay.AbsWXPayService;

public abstract class HookPayService extends AbsWXPayService {
    public static ChangeQuickRedirect patchRedirect;

    public HookPayService() {
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 644, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 644, new Class[0], Void.TYPE);
        } else {
            AppStatus.AmigoInstaller installer = AppStatus.getAmigoInstaller();
            if (installer != null) {
                installer.install(this);
            }

            super.onCreate();
        }
    }
}
