/*
 * Runs on a handler's thread after a CommentPostTask finishes and posts the task's UpdateNotice to
 * the updateComment event: type 0 whatever the result, and types 1 and 3 only on result 1005 when
 * the server returned a comment or a detail.
 */
package com.ss.android.article.base.feature.update.comment;

import com.ss.android.common.event.EventBus;
import com.ss.android.newmedia.BaseAppData;

public class CommentPostNotifier implements Runnable {
    final CommentPostTask task;
    final int resultCode;

    CommentPostNotifier(CommentPostTask task,  int resultCode) {
        this.task = task;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        if (task.params == null)
            return;
        if (task.params.type == 0)
            EventBus.post(BaseAppData.updateComment, task.params);
        if (resultCode == 1005) {
            if (task.params.type == 3 &&
                    task.params.detail != null)
                EventBus.post(BaseAppData.updateComment, task.params);
            if (task.params.type == 1 &&
                    task.params.comment != null)
                EventBus.post(BaseAppData.updateComment, task.params);
        }

    }
}
