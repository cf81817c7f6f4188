/*
 * Fallback posted by RenderWaitRunnable. If content loading has not started two seconds later, it
 * reports a message with the article's group and item ids. It then runs the presenter's
 * loadContentTask, which either starts loading now or does nothing because it already ran.
 */
package com.ss.android.article.base.feature.detail2.v2;

import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model2.Article;

public class LoadTimeoutRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RenderWaitRunnable parentTask;

    LoadTimeoutRunnable(RenderWaitRunnable parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10301, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10301, new Class[0], Void.TYPE);
            return;
        }
        if (!parentTask.presenter.contentLoadStarted) {
            Article article = parentTask.presenter.getArticle();
            // Both ids stay 0 when there is no article, so the report is still sent.
            long groupId = 0, itemId = 0;
            if (article != null) {
                groupId = article.getGroupId();
                itemId = article.getItemId();
            }
            ExceptionReporter.reportMessage("超过2秒还没有loadContent，groupId : " + groupId + " itemId:" + itemId);
        }

        // Runs whether or not loading started; the task's own flag keeps a second run from
        // reloading.
        parentTask.presenter.loadContentTask.run();
    }
}
