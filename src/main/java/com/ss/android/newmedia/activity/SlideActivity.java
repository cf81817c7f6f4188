/*
 * Wraps an activity's content in a SlideFrameLayout so the user can slide it away, showing the
 * previous activity's content view as a snapshot behind it. onCreateContentView decides whether
 * sliding is possible and builds the layout, which then calls onPanelSlide, onSlideStateChanged
 * and continueSettling as the panel moves. The previous activity is looked up lazily, cached in
 * mPreviousActivity and watched through a PreviousActivityLifecycleCallback, whose destruction
 * callback triggers a fresh lookup. A full slide posts a SlideFinishTask, which reads
 * mNeedFinishActivityFlag and mOnSlideFinishListener to decide whether to call onBackPressed.
 */
package com.ss.android.newmedia.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.Window;

import com.bytedance.article.slide.activity.ActivityStack;
import com.bytedance.article.slide.activity.SlideFrameLayout;
import com.bytedance.common.utility.Logger;
import com.ss.android.common.app.AbsActivity;
import com.ss.android.common.app.LifeCycleMonitor;
import com.ss.android.common.app.LifecycleActivity;

public abstract class SlideActivity extends AbsActivity implements SlideFrameLayout.SlidePanelListener {
    private static final String TAG = "SlideActivity";

    private static final float ACTIVITY_TRANSITION_SCALE_PROPORTION = 0.98f;

    public static final boolean ENABLE = true;

    private Activity mPreviousActivity;
    SlideFinishInterceptor mOnSlideFinishListener;
    private SlideFrameLayout mSlideFrameLayout;
    /**
     * False by default, so setSlideable(true) must be called before onCreateContentView for the
     * layout to start out slideable.
     */
    private boolean mSlideable = false;
    private boolean mPreviousActivitySlideFollow = false;
    private float mBackPreviewViewInitOffset;
    /**
     * Cleared once a lookup finds no previous activity, so ActivityStack is not queried again on
     * every slide frame.
     */
    private boolean mNeedFindActivityFlag = true;
    
    /**
     * Package-private because SlideFinishTask clears it when it runs.
     */
    boolean mNeedFinishActivityFlag = false;
    private LifeCycleMonitor mActivityLifecycleCallbacks = new PreviousActivityLifecycleCallback(this);
    private Runnable mFinishTask = new SlideFinishTask(this);
    
    @Override
    public View onCreateContentView(View content) {
        // Sliding is turned off when there is no previous activity to reveal behind this one.
        if(mSlideable) {
            Pair<View, Activity> previousInfo = getPreviousActivityInfo();
            if(previousInfo == null) {
                mSlideable = false;
            }
        }
        // One third of the screen width, negated: on a 1080 px wide screen the previous snapshot
        // starts at -360 px.
        mBackPreviewViewInitOffset = getResources().getDisplayMetrics().widthPixels*-0.33333334f;
        mSlideFrameLayout = new SlideFrameLayout(this);
        mSlideFrameLayout.setSlideable(mSlideable);
        mSlideFrameLayout.addSlidePanelListener(this);
        // The base class's content view becomes the layout's first child; onPanelSlide later keeps
        // only that child.
        mSlideFrameLayout.addView(super.onCreateContentView(content));
        mSlideFrameLayout.setActivityTransitionScaleProportion(ACTIVITY_TRANSITION_SCALE_PROPORTION);
        return mSlideFrameLayout;
    }
    
    @Override
    public void onSlideStateChanged(int newState) {
        if(newState == 1) {
            getSlideFrameLayout().clearFocus();
        }
    }
    
    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // True only once the panel has fully left, so continueSettling can repost the finish task
        // after settling ends.
        mNeedFinishActivityFlag = slideOffset >= 1.0f;
        if (slideOffset <= 0) {
            offsetPreviousSnapshot(null, 0);
        } else if(slideOffset < 1.0f) {
            // The snapshot moves from the initial offset toward 0 as the slide grows: at 0.25 on a
            // 1080 px screen it sits at -360 × 0.75 = -270 px.
            offsetPreviousSnapshot(getPreviousActivityInfo(), mBackPreviewViewInitOffset * (1.0f - slideOffset));
        } else {
            offsetPreviousSnapshot(getPreviousActivityInfo(), 0);
            int count = mSlideFrameLayout.getChildCount();
            if(count >= 2) {
                mSlideFrameLayout.removeViews(1, count-1);//keep only the first child view
            }
            // Posted rather than run inline so the finish happens after the current slide callback
            // returns.
            mSlideFrameLayout.post(mFinishTask);
        }
    }

    @Override
    public void continueSettling(View settlingView, boolean settling) {
        if(mNeedFinishActivityFlag && !settling) {
            mNeedFinishActivityFlag = false;
            // Removing first keeps at most one finish task queued when the full-slide branch has
            // already posted one.
            mSlideFrameLayout.removeCallbacks(mFinishTask);
            mSlideFrameLayout.post(mFinishTask);
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }
    
    public boolean isSlideable() {
        return mSlideable;
    }
    
    /**
     * Safe to call before the layout exists; the value is then applied when onCreateContentView
     * builds it.
     */
    public void setSlideable(boolean enable) {
        mSlideable = enable;
        if(mSlideFrameLayout != null) {
            mSlideFrameLayout.setSlideable(enable);
        }
    }
    
    public void setOnSlideFinishListener(SlideFinishInterceptor listener) {
        mOnSlideFinishListener = listener;
    }
    
    public SlideFrameLayout getSlideFrameLayout() {
        return mSlideFrameLayout;
    }
    
    public void setPreviousActivitySlideFollow(boolean enable) {
        mPreviousActivitySlideFollow = enable;
    }
    
    public void resetSlideState() {
        if (mSlideFrameLayout != null) {
            mSlideFrameLayout.reset();
        }
    }

    private Pair<View, Activity> getPreviousActivityInfo() {
        Pair<View, Activity> previousInfo = null;

        // May return null, in which case the caller receives null instead of a pair.
        Activity previousActivity = getPreviousPreviewActivity();
        if (previousActivity != null) {
            View v = previousActivity.findViewById(android.R.id.content);
            previousInfo = Pair.create(v, previousActivity);
        }
        return previousInfo;
    }
    
    private Activity getPreviousPreviewActivity() {
        Activity activity = mPreviousActivity;
        // A finishing activity is dropped from the cache so a new lookup can run.
        if(activity != null && activity.isFinishing()) {
            activity = mPreviousActivity = null;
        }
        if(activity == null && mNeedFindActivityFlag) {
            activity = ActivityStack.getPreviousActivity(this);
            mPreviousActivity = activity;
            if(activity == null) {
                mNeedFindActivityFlag = false;
            }
            // Watching the found activity lets its destruction trigger
            // onPreviousActivityDestroyed; release undoes this registration.
            if(activity instanceof LifecycleActivity) {
                ((LifecycleActivity)activity).registerLifeCycleMonitor(mActivityLifecycleCallbacks);
            }
        }
        return activity;
    }

    private void offsetPreviousSnapshot(Pair<View, Activity> previewViewInfo, float offset) {
        if(mSlideFrameLayout != null) {
            // Without follow mode the snapshot never moves, whatever offset the caller computed.
            if(!mPreviousActivitySlideFollow) {
                offset = 0;
            }
            
            View view = null;
            Drawable backgroundDrawable = null;
            if(previewViewInfo != null) {
                view = previewViewInfo.first;
                Activity activity = previewViewInfo.second;
                // Gives a refreshable previous activity the chance to update its content before it
                // is drawn as the snapshot.
                if (view != null && (activity instanceof PreviewRefreshable)) {
                    ((PreviewRefreshable) activity).refresh();
                }
                if(activity != null) {
                    Window activityWindow = activity.getWindow();
                    // The decor background is handed to the layout along with the view so the
                    // snapshot keeps the previous window's background.
                    backgroundDrawable = activityWindow.getDecorView().getBackground();
                }
            }
            mSlideFrameLayout.offsetPreviousSnapshot(view, offset, backgroundDrawable);
        }
    }

    final void onPreviousActivityDestroyed() {
        if (Logger.debug()) {
            Logger.d(TAG, "onPreviousActivityDestroyed(), previous activity destroy. Current activity = "
                    + getLocalClassName() + " Previous activity = "
                    + (mPreviousActivity != null ? mPreviousActivity.getLocalClassName() : ""));
        }
        release();
        mPreviousActivity = getPreviousPreviewActivity();//try to find next previous activity
        if (Logger.debug()) {
            Logger.d(TAG, "try to find previous activity = "
                    + (mPreviousActivity != null? mPreviousActivity.getLocalClassName() : "null"));
        }
        // With no further previous activity, sliding is disabled and lookups stop.
        if(mPreviousActivity == null) {
            mNeedFindActivityFlag = false;
            setSlideable(false);
        }
    } 

    private void release() {
        // Unregisters before clearing so the destroyed or outgoing activity stops calling back
        // into this one.
        if (mPreviousActivity instanceof LifecycleActivity) {
            ((LifecycleActivity) mPreviousActivity)
                    .unregisterLifeCycleMonitor(mActivityLifecycleCallbacks);
        }
        mPreviousActivity = null;
    }

    // Calls the base class transition directly, bypassing any subclass override.
    void superOverridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Implemented by a previous activity that wants refresh called each time its content is shown
     * behind a slide.
     */
    public interface PreviewRefreshable {
        void refresh();
    }

    /**
     * Returning true stops SlideFinishTask from calling onBackPressed after a full slide.
     */
    public interface SlideFinishInterceptor {
        boolean interceptSlideFinish();
    }
}
