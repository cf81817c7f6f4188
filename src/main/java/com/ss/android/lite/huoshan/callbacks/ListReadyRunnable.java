package com.ss.android.lite.huoshan.callbacks;

import com.bytedance.common.utility.ViewUtils;

/**
 * Posted when the list is built: the notify bar added as the list's header starts collapsed
 * (zero height), as after onStop, until a tip opens it.
 */
public class ListReadyRunnable implements Runnable {

    final ArticleStaggeredFragment fragment;

    ListReadyRunnable(ArticleStaggeredFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.notifyBarHelper != null) {
            ViewUtils.updateLayout(fragment.notifyBarHelper.getView(), -3, 0);
        }
    }
}
