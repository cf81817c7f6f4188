/*
 * Runnable posted by SlideActivity when a slide completes: it clears the pending-finish flag and,
 * unless an interceptor claims the finish or mStatusStopped is set, calls onBackPressed and
 * overrides the pending transition with R.anim.none for both enter and exit.
 */
package com.ss.android.newmedia.activity;

import com.bytedance.common.utility.Logger;
import com.ss.android.article.weather.R;

public class SlideFinishTask implements Runnable {
   final SlideActivity slideActivity;

    SlideFinishTask(SlideActivity activity) {
        this.slideActivity = activity;
    }

    @Override
    public void run() {
        if(Logger.debug()) {
            Logger.d("SlideActivity", "SlideActivity mFinishTask.run()   finish activity.");
        }
        slideActivity.mNeedFinishActivityFlag = false;
        if((slideActivity.mOnSlideFinishListener == null || !slideActivity.mOnSlideFinishListener.interceptSlideFinish()) && !slideActivity.mStatusStopped) {
            slideActivity.onBackPressed();
            slideActivity.superOverridePendingTransition(R.anim.none, R.anim.none);
        }
    }
}
