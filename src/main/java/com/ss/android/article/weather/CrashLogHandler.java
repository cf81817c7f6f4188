/*
 * Crash callback for CrashMonitor that asks the SaveUManager singleton to handle the crash, unless
 * PatchProxy redirects onCrash.
 */
package com.ss.android.article.weather;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.crash.CrashMonitor;
import com.ss.android.saveu.SaveUManager;

public class CrashLogHandler implements CrashMonitor.CrashCallback {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleApplication application;

    CrashLogHandler(ArticleApplication application){
        this.application = application;
    }

    @Override
    public void onCrash(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, patchRedirect, false, 17341, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, patchRedirect, false, 17341, new Class[]{String.class}, Void.TYPE);
        } else {
            // The tag is ignored, and the manager is looked up with the static
            // ArticleApplication.instance rather than the stored application field, so that static
            // must be set before a crash is reported.
            SaveUManager.getInstance(ArticleApplication.instance).handleCrash();
        }
    }

}
