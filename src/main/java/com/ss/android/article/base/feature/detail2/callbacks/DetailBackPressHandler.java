/*
 * Intercepts the slide-back gesture of the detail activity and dispatches it by the type of the
 * activity's current fragment. Video and article fragments each get their own gesture hook. Any
 * other case may close the detail.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import com.bytedance.article.slide.activity.SlideActivity;
import com.ss.android.article.base.feature.detail2.video.VideoDetailFragment;

// Handler of the back gesture in detail page
public class DetailBackPressHandler implements SlideActivity.BackInterceptor {
    final NewDetailActivity activity;

    DetailBackPressHandler(NewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean intercept() {
        if (activity.currentFragment instanceof VideoDetailFragment) {
            VideoDetailFragment videoDetailFragment = (VideoDetailFragment) (activity.currentFragment);
            videoDetailFragment.reportBackGesture();
        } else if (activity.currentFragment instanceof NewArticleDetailFragment) {
            ((NewArticleDetailFragment) activity.currentFragment).onGestureBack();
        } else {
            // The detail is closed only when there is no fragment or the fragment is not visible.
            // A visible fragment of any other type leaves the gesture unhandled here.
            if (activity.currentFragment == null || !activity.currentFragment.isVisible()) {
                activity.closeDetail("back_gesture");
            }
        }
        // Returns false whichever branch ran.
        return false;
    }
}
