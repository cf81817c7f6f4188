package com.ss.android.polaris.adapter;

import com.bytedance.polaris.depend.Polaris;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.video.IMediaLayout;

/**
 * Hands the reader's progress toward the red-packet tasks (time in the app, articles read, video
 * watched) to the task SDK as read time.
 */
public class TaskReporter {
    private static final TaskReporter INSTANCE = new TaskReporter();

    public static TaskReporter getInstance() {
        return INSTANCE;
    }

    public void reportStay(long stayMillis) {
        if (stayMillis > 0) {
            Polaris.reportReadTime(stayMillis, true, "stay", null);
        }
    }

    public void reportArticleEvent(Article article, String event) {
        if (article != null) {
            Polaris.reportReadTime(0, true, event, null);
        }
    }

    public void reportVideoEvent(long groupId, long duration, long watchedMillis, IMediaLayout mediaLayout) {
        if (watchedMillis > 0) {
            Polaris.reportReadTime(watchedMillis, true, "video", null);
        }
    }
}
