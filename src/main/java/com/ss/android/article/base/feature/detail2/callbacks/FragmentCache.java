/*
 * Keeps a process-wide pool of NewArticleDetailFragment instances so an article detail can reuse a
 * prebuilt fragment instead of constructing one on demand. obtainFragment takes the head of the
 * pool or builds a new fragment. When it is called on the main thread, it also queues a
 * PoolPrefillIdleHandler that tops the pool back up to two during idle time. The singleton
 * registers itself for component callbacks when it is created, and a low-memory signal empties the
 * pool.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FragmentCache implements ComponentCallbacks2 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * volatile so that the double-checked creation in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile FragmentCache instance;
    /**
     * A synchronized LinkedList shared with PoolPrefillIdleHandler, which adds to it; a
     * check-then-remove sequence still has to lock on the list itself.
     */
    final List<NewArticleDetailFragment> fragmentPool = Collections.synchronizedList(new LinkedList<NewArticleDetailFragment>());

    private FragmentCache() {
    }

    public static FragmentCache getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 10157, new Class[0], FragmentCache.class)) {
            return (FragmentCache) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 10157, new Class[0], FragmentCache.class);
        }
        if (instance == null) {
            synchronized (FragmentCache.class) {
                if (instance == null) {
                    instance = new FragmentCache();
                    // Registration happens once, inside the lock, so onLowMemory is wired to
                    // exactly one instance.
                    BaseApplication.getInstance().registerComponentCallbacks(instance);
                }
            }
        }
        return instance;
    }

    public NewArticleDetailFragment obtainFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10158, new Class[0], NewArticleDetailFragment.class)) {
            return (NewArticleDetailFragment) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10158, new Class[0], NewArticleDetailFragment.class);
        }
        NewArticleDetailFragment pollPooledFragment = pollPooledFragment();
        // An empty pool falls back to a freshly built fragment, so an empty pool still yields a
        // fragment.
        if (pollPooledFragment == null) {
            pollPooledFragment = createFragment();
        }
        // Refill the pool once the main thread is idle
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Off the main thread no prefill is scheduled; each main-thread call adds another idle
            // handler, and each handler removes itself once the pool reaches two.
            Looper.myQueue().addIdleHandler(new PoolPrefillIdleHandler(this));
        }
        return pollPooledFragment;
    }

    @NonNull
    final NewArticleDetailFragment createFragment() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10159, new Class[0], NewArticleDetailFragment.class) ? (NewArticleDetailFragment) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10159, new Class[0], NewArticleDetailFragment.class) : new NewArticleDetailFragment();
    }

    private NewArticleDetailFragment pollPooledFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10160, new Class[0], NewArticleDetailFragment.class)) {
            return (NewArticleDetailFragment) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10160, new Class[0], NewArticleDetailFragment.class);
        }
        // Locking the list makes the isEmpty check and remove(0) atomic against the idle handler's
        // adds and onLowMemory's clear.
        synchronized (this.fragmentPool) {
            if (this.fragmentPool.isEmpty()) {
                return null;
            }
            return this.fragmentPool.remove(0);
        }
    }

    /**
     * Trim levels are ignored; only onLowMemory releases pooled fragments.
     */
    @Override
    public void onTrimMemory(int i) {
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void onLowMemory() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10161, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10161, new Class[0], Void.TYPE);
        } else {
            // Drops every pooled fragment; the next obtainFragment then creates a fragment and, on
            // the main thread, schedules a refill.
            this.fragmentPool.clear();
        }
    }
}
