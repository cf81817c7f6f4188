/*
 * Keeps a process-wide cache of pre-inflated views, keyed by layout resource id, so getView can
 * return a ready view instead of inflating. On API 21+ with jobEnabled, getView takes a cached
 * view, rebinds its InflaterContext to the requesting activity, or inflates a new one. It then
 * schedules a prefetch: after 2000 ms PrefetchRunnable calls postPrefetch, which adds a
 * PrefetchIdleHandler that refills that layout's list with one view when the main thread is idle.
 * The instance registers with the application for memory callbacks; onLowMemory empties every
 * list, and onTrimMemory does nothing.
 */
package com.ss.android.article.common;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.prefetch.PrefetchHelper;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

public class ViewPool implements ComponentCallbacks2, PrefetchHelper.Listener {
    /**
     * volatile so the double-checked locking in get publishes a fully constructed instance to
     * other threads.
     */
    private static volatile ViewPool instance;


    /**
     * The first caller creates the singleton under the class lock and registers it with the
     * application once; later calls return the stored instance without locking.
     */
    public static ViewPool get() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 16293, new Class[0], ViewPool.class)) {
            return (ViewPool) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 16293, new Class[0], ViewPool.class);
        }
        if (instance == null) {
            synchronized (ViewPool.class) {
                if (instance == null) {
                    instance = new ViewPool();
                    BaseApplication.getInstance().registerComponentCallbacks(instance);
                }
                return instance;
            }
        }
        return instance;
    }

    /**
     * Lists may hold null entries. pollCachedView skips them and removeNullViews strips them, and
     * lists are emptied but kept on low memory.
     */
    final SparseArray<List<View>> viewCache = new SparseArray<>();

    private ViewPool() {
        PrefetchHelper.addListener(this);
    }

    /**
     * new Handler() binds to the looper of the thread that constructs the singleton, so the first
     * get() must run on a thread with a looper; prefetch tasks run on that looper.
     */
    private Handler handler = new Handler();

    private AppData appConfig = AppData.getInstance4();
    private boolean cacheEnabled = appConfig.isVivoSupported();

    /**
     * attachToRoot is false, so the parent supplies only layout params and the returned view is
     * not added to it.
     */
    final View createView(@NonNull Context context, ViewGroup parent, int layoutId) {
        if (PatchProxy.isSupport(new Object[]{context, parent, new Integer(layoutId)}, this, changeQuickRedirect, false, 16294, new Class[]{Context.class, ViewGroup.class, int.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context, parent, new Integer(layoutId)}, this, changeQuickRedirect, false, 16294, new Class[]{Context.class, ViewGroup.class, int.class}, View.class);
        }
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    @Nullable
    private View pollCachedView(int layoutId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(layoutId)}, this, changeQuickRedirect, false, 16295, new Class[]{int.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(layoutId)}, this, changeQuickRedirect, false, 16295, new Class[]{int.class}, View.class);
        }
        List<View> list = viewCache.get(layoutId);
        View result = null;
        if (!CollectionUtils.isEmpty(list)) {
            for (Iterator<View> it = list.iterator(); it.hasNext(); ) {
                result = it.next();
                it.remove();
                if (result == null) {
                    continue;
                } else {
                    break;
                }
            }
            if (result != null) {
                return result;
            }
        }
        return result;
    }

    /**
     * Walks the getBaseContext chain until it finds an InflaterContext. It returns null at the
     * first context that is not a ContextWrapper, and also after 500 steps.
     */
    private InflaterContext findWrapper(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 16296, new Class[]{Context.class}, InflaterContext.class)) {
            return (InflaterContext) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 16296, new Class[]{Context.class}, InflaterContext.class);
        }
        int safeCount = 0;
        while (context != null && safeCount < 500) {
            safeCount += 1;
            if (context instanceof InflaterContext) {
                return (InflaterContext) context;
            }
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * LOLLIPOP is API level 21; below it getView always inflates directly.
     */
    private boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public View getView(@NonNull Activity activity, ViewGroup parent, int layoutId, boolean jobEnabled) {
        if (PatchProxy.isSupport(new Object[]{activity, parent, new Integer(layoutId), new Byte(jobEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16297, new Class[]{Activity.class, ViewGroup.class, int.class, boolean.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{activity, parent, new Integer(layoutId), new Byte(jobEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16297, new Class[]{Activity.class, ViewGroup.class, int.class, boolean.class}, View.class);
        }
        View view = null;
        // The cache is used only when both hold; otherwise nothing is read from or scheduled for
        // the pool.
        boolean enablePool = isAtLeastLollipop() && jobEnabled;
        if (enablePool) {
            view = pollCachedView(layoutId);
            if (view != null) {
                // A cached view is reused only if its context chain contains an InflaterContext;
                // otherwise it is reported, discarded, and a fresh view is inflated below.
                InflaterContext wrapper = findWrapper(view.getContext());
                if (wrapper != null) {
                    wrapper.setBaseContext(activity);
                    wrapper.allowOtherServices();
                } else {
                    ExceptionReporter.reportMessage("target context is not MutableContextWrapper");
                    view = null;
                }
            }
            if (view == null) {
                view = createView(activity, parent, layoutId);
            }
            // A prefetch is scheduled after every pooled call, hit or miss. parent != null becomes
            // requireGroup, so with a null parent the idle handler only needs the activity to stay
            // alive.
            schedulePrefetch(new WeakReference<Activity>(activity), new WeakReference<ViewGroup>(parent), parent != null, layoutId);
        } else {
            view = createView(activity, parent, layoutId);
        }
        return view;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only registers the idle handler when called on the main looper; on any other thread the
     * request is silently dropped.
     */
    void postPrefetch(@NonNull WeakReference<Activity> activityRef, WeakReference<ViewGroup> parentRef, boolean containerRequired, int layoutId) {
        if (PatchProxy.isSupport(new Object[]{activityRef, parentRef, new Byte(containerRequired ? (byte) 1 : (byte) 0), new Integer(layoutId)}, this, changeQuickRedirect, false, 16298, new Class[]{WeakReference.class, WeakReference.class, boolean.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activityRef, parentRef, new Byte(containerRequired ? (byte) 1 : (byte) 0), new Integer(layoutId)}, this, changeQuickRedirect, false, 16298, new Class[]{WeakReference.class, WeakReference.class, boolean.class, int.class}, void.class);
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Looper.myQueue().addIdleHandler(new PrefetchIdleHandler(this, activityRef, parentRef, containerRequired, layoutId));
        }
    }

    private void schedulePrefetch(@NonNull WeakReference<Activity> activityRef, WeakReference<ViewGroup> parentRef, boolean containerRequired, int layoutId) {
        if (PatchProxy.isSupport(new Object[]{activityRef, parentRef, new Byte(containerRequired ? (byte) 1 : (byte) 0), new Integer(layoutId)}, this, changeQuickRedirect, false, 16299, new Class[]{WeakReference.class, WeakReference.class, boolean.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activityRef, parentRef, new Byte(containerRequired ? (byte) 1 : (byte) 0), new Integer(layoutId)}, this, changeQuickRedirect, false, 16299, new Class[]{WeakReference.class, WeakReference.class, boolean.class, int.class}, void.class);
            return;
        }
        // The 2000 ms delay runs before the idle handler is even registered.
        handler.postDelayed(new PrefetchRunnable(this, activityRef, parentRef, containerRequired, layoutId), 2000L);
    }

    /**
     * Removes every null entry for the layout and keeps the order of the remaining views.
     */
    final void removeNullViews(int layoutId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(layoutId)}, this, changeQuickRedirect, false, 16300, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(layoutId)}, this, changeQuickRedirect, false, 16300, new Class[]{int.class}, void.class);
            return;
        }
        List<View> list = viewCache.get(layoutId);
        if (!CollectionUtils.isEmpty(list)) {
            View result = null;
            for (Iterator<View> it = list.iterator(); it.hasNext(); ) {
                result = it.next();
                if (result == null) {
                    it.remove();
                }
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    /**
     * Clears each list but keeps the keys, so later lookups get an empty list rather than null and
     * PrefetchIdleHandler refills the same list.
     */
    private void clearAllViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16301, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16301, new Class[0], void.class);
            return;
        }
        for (int i = 0, size = viewCache.size(); i < size; i += 1) {
            List<View> list = viewCache.valueAt(i);
            if (!CollectionUtils.isEmpty(list)) {
                list.clear();
            }
        }
    }

    @Override
    public void onLowMemory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16302, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16302, new Class[0], void.class);
            return;
        }
        clearAllViews();
    }
}
