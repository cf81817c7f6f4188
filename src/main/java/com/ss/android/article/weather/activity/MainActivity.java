/*
 * Main screen built on ArticleMainActivity. It records startup timing around onCreate and onResume
 * and keeps a static set of weak references to live instances. After creation, it submits a
 * background preload task when any WangMeng ad setting is on. onCreate finishes the other tracked
 * instances before calling super.onCreate, and onDestroy removes this instance's reference. Every
 * lifecycle method and helper here first defers to PatchProxy when patchRedirect holds a patch.
 */
package com.ss.android.article.weather.activity;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.bytedance.ttstat.StartupTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.main.ArticleMainActivity;
import com.ss.android.perf.PerfTracer;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

/**
 * Main screen; a new instance finishes any older live instance.
 */
public class MainActivity extends ArticleMainActivity  {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Weak references let finished activities be collected even if their entry is never removed.
     * WeakReference compares by identity, so remove matches only the exact selfRef object.
     */
    private static Set<WeakReference<MainActivity>> activeActivities = new HashSet<>();
    /**
     * One reference per instance, created together with the object, so the add in onCreate and the
     * remove in onDestroy use the same key.
     */
    private WeakReference<MainActivity> selfRef = new WeakReference<>(this);



    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 17351, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 17351, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            // The start marks come before the cleanup loop and the end marks after super.onCreate,
            // so the measured span includes both.
            StartupTracker.markViewCreate(this);
            PerfTracer.Launch.mark("MainActivity#onCreateStart");

            // Any Throwable from the loop or the set updates is swallowed, so super.onCreate and
            // the timing marks still run.
            try {
                // Finishes every still-referenced instance other than this one; null entries and
                // cleared references are skipped.
                for (WeakReference<MainActivity> weakActivity : activeActivities) {
                    if (weakActivity != null) {
                        Activity activity = weakActivity.get();
                        if (activity != null && activity != this) {
                            activity.finish();
                        }
                    }
                }

                // Cleared only after the loop, so the set is not changed while it is being
                // iterated; afterwards it holds just this instance.
                activeActivities.clear();
                activeActivities.add(selfRef);
            } catch (Throwable e) {
                //noop
            }

            super.onCreate(savedInstanceState);

            StartupTracker.markViewStart(this);
            PerfTracer.Launch.mark("MainActivity#onCreateEnd");

            // The preload task is submitted only when initPresenters reports that a WangMeng ad
            // setting is enabled.
            if (initPresenters()) {
                setupWindowHelpers();
            }
        }
    }

    /**
     * @return true if any WangMeng ad placement is enabled in the app settings
     */
    private boolean initPresenters() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17352, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17352, new Class[0], Boolean.TYPE);
        } else if (AppData.getInstance4().getAppSettings().isUseWangMengAd() ||
                AppData.getInstance4().getAppSettings().isShowWangMengCommentAd() ||
                AppData.getInstance4().getAppSettings().isTiktokUseWangMengAd()) {
            return true;
        } else {
            return false;
        }
    }

    private void setupWindowHelpers() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17353, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17353, new Class[0], Void.TYPE);
            return;
        }
        // Each call creates a new WangMengPreloader given this activity and passes it to
        // BackgroundTask.submit.
        BackgroundTask preloadTask = new WangMengPreloader(this);
        BackgroundTask.submit(preloadTask);
    }


    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17354, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17354, new Class[0], Void.TYPE);
        } else {
            // markViewResume is recorded before super.onResume and markViewPause after it.
            StartupTracker.markViewResume(this);
            super.onResume();
            StartupTracker.markViewPause(this);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17355, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17355, new Class[0], Void.TYPE);
        } else {
            // super.onDestroy runs first, and any Throwable from the removal is swallowed.
            super.onDestroy();
            try {
                // If a newer instance's onCreate already cleared the set, this entry is gone and
                // remove does nothing.
                activeActivities.remove(selfRef);
            } catch (Throwable e) {
                //noop
            }
        }
    }


}
