/*
 * Crash callback that hands each reported crash to the SaveUManager singleton, with the same body
 * as CrashLogHandler, unless PatchProxy redirects onCrash.
 */
package com.ss.android.article.weather;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.crash.CrashMonitor;
import com.ss.android.saveu.SaveUManager;

public class SaveUCrashHandler implements CrashMonitor.CrashCallback {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleApplication application;

    SaveUCrashHandler(ArticleApplication application) {
        this.application = application;
    }

    @Override
    public void onCrash(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, patchRedirect, false, 17342, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, patchRedirect, false, 17342, new Class[]{String.class}, Void.TYPE);
        } else {
            // The tag is ignored, and the lookup uses the static ArticleApplication.instance
            // rather than the stored application field, so that static must already be set.
            SaveUManager.getInstance(ArticleApplication.instance).handleCrash();
        }
    }
}
