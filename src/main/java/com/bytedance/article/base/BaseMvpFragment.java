/*
 * Base MVP fragment that records its own lifecycle in three flags and passes resume, pause, stop
 * and destroy on to registered LifeCycleCallback monitors. Each lifecycle override calls the
 * superclass first. It then updates active, viewValid or destroyed, and then notifies the monitors
 * in container order, skipping null entries. Monitors join through registerLifeCycleMonitor and
 * are all dropped after the destroy pass. Every method except the constructor and the three flag
 * getters first asks PatchProxy whether changeRedirect supports the call. If it does, the call
 * goes to PatchProxy.accessDispatch instead of running the method's own body.
 */
package com.bytedance.article.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.bytedance.common.utility.collection.ListenerContainer;
import com.bytedance.frameworks.app.fragment.AbsMvpFragment;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.LifecycleActivity;
import com.ss.android.common.app.ActivityState;
import com.ss.android.common.app.LifeCycleCallback;
import com.ss.android.common.app.DetailViewHolder;
import com.ss.android.common.app.permission.PermissionManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public abstract class BaseMvpFragment<P extends MvpPresenter> extends AbsMvpFragment<P> implements
        ActivityState, LifecycleActivity, DetailViewHolder {
    /**
     * Redirect target passed to every PatchProxy check in this class; the check decides whether a
     * call goes to accessDispatch or to the method's own body.
     */
    public static ChangeQuickRedirect changeRedirect;
    /**
     * True from onResume until the next onPause or onStop; reset to false in onCreate.
     */
    protected boolean active;
    /**
     * True from onViewCreated until onDestroyView or onDestroy, so callers can check it before
     * touching views.
     */
    protected boolean viewValid;
    /**
     * Set in onDestroy and cleared again only by onCreate.
     */
    protected boolean destroyed;
    /**
     * Monitors told of resume, pause, stop and destroy; emptied after the destroy notification.
     */
    private ListenerContainer<LifeCycleCallback> lifeCycleMonitors = new ListenerContainer<LifeCycleCallback>();
    /**
     * Accumulates the entries copied in by putEnterContext.
     */
    private Map<String, String> enterContext = new HashMap<String, String>();

    public BaseMvpFragment() {
    }

    @Override
    public void registerLifeCycleMonitor(LifeCycleCallback monitor) {
        if (PatchProxy.isSupport(new Object[]{monitor}, this, changeRedirect, false, 20, new Class[]{LifeCycleCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{monitor}, this, changeRedirect, false, 20, new Class[]{LifeCycleCallback.class}, Void.TYPE);
        } else {
            // A null monitor is not rejected here, but every forwarding loop below skips null
            // entries.
            this.lifeCycleMonitors.add(monitor);
        }

    }

    @Override
    public void unregisterLifeCycleMonitor(LifeCycleCallback monitor) {
        if (PatchProxy.isSupport(new Object[]{monitor}, this, changeRedirect, false, 21, new Class[]{LifeCycleCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{monitor}, this, changeRedirect, false, 21, new Class[]{LifeCycleCallback.class}, Void.TYPE);
        } else {
            // Lets a monitor stop getting callbacks before destruction; after onDestroy the
            // container is already cleared, so no removal is needed.
            this.lifeCycleMonitors.remove(monitor);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeRedirect, false, 22, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeRedirect, false, 22, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            // All three flags are reset, so the fragment starts out inactive, without a valid view
            // and not destroyed.
            this.active = false;
            this.viewValid = false;
            this.destroyed = false;
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeRedirect, false, 23, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeRedirect, false, 23, new Class[]{View.class, Bundle.class}, Void.TYPE);
        } else {
            super.onViewCreated(view, savedInstanceState);
            // Set only after the superclass has handled the view.
            this.viewValid = true;
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeRedirect, false, 24, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeRedirect, false, 24, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            // Adds a boolean entry to a non-null outState before the superclass writes its own
            // state; a null outState is passed through unchanged.
            if (outState != null) {
                outState.putBoolean("WORKAROUND_FOR_BUG_19917_KEY", true);
            }

            super.onSaveInstanceState(outState);
        }

    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 25, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 25, new Class[0], Void.TYPE);
        } else {
            // The superclass runs first and active is set before the loop, so monitors called here
            // already see isActive() return true.
            super.onResume();
            this.active = true;
            if (!this.lifeCycleMonitors.isEmpty()) {
                Iterator iterator = this.lifeCycleMonitors.iterator();

                while (iterator.hasNext()) {
                    LifeCycleCallback monitor = (LifeCycleCallback) iterator.next();
                    // The null check lets a null registration be skipped instead of breaking the
                    // loop for the monitors after it.
                    if (monitor != null) {
                        monitor.onResume();
                    }
                }
            }

        }

    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 26, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 26, new Class[0], Void.TYPE);
        } else {
            super.onPause();
            // Marked inactive before any monitor hears of the pause.
            this.active = false;
            if (!this.lifeCycleMonitors.isEmpty()) {
                Iterator iterator = this.lifeCycleMonitors.iterator();

                while (iterator.hasNext()) {
                    LifeCycleCallback monitor = (LifeCycleCallback) iterator.next();
                    if (monitor != null) {
                        monitor.onPause();
                    }
                }
            }

        }

    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 27, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 27, new Class[0], Void.TYPE);
        } else {
            super.onStop();
            // active is cleared here too, so it reads false after onStop whether or not onPause
            // ran just before.
            this.active = false;
            if (!this.lifeCycleMonitors.isEmpty()) {
                Iterator iterator = this.lifeCycleMonitors.iterator();

                while (iterator.hasNext()) {
                    LifeCycleCallback monitor = (LifeCycleCallback) iterator.next();
                    if (monitor != null) {
                        monitor.onStop();
                    }
                }
            }

        }

    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 28, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 28, new Class[0], Void.TYPE);
        } else {
            super.onDestroyView();
            // Only the view flag changes; monitors get no callback when the view is destroyed.
            this.viewValid = false;
        }

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 29, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 29, new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
            // viewValid is cleared here as well as in onDestroyView, and destroyed is set before
            // any monitor is notified, so a monitor that calls isDestroyed sees true.
            this.viewValid = false;
            this.destroyed = true;
            if (!this.lifeCycleMonitors.isEmpty()) {
                Iterator iterator = this.lifeCycleMonitors.iterator();

                while (iterator.hasNext()) {
                    LifeCycleCallback monitor = (LifeCycleCallback) iterator.next();
                    if (monitor != null) {
                        monitor.onDestroy();
                    }
                }

                // Clearing after the loop releases every monitor once it has seen onDestroy, so
                // monitors need not unregister themselves.
                this.lifeCycleMonitors.clear();
            }

        }

    }

    @Override
    public boolean isActive() {
        return this.active;
    }

    @Override
    public boolean isViewValid() {
        return this.viewValid;
    }

    @Override
    public boolean isDestroyed() {
        return this.destroyed;
    }

    @Override
    public void setEnterContext(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeRedirect, false, 30, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, changeRedirect, false, 30, new Class[]{Map.class}, Void.TYPE);
        } else if (map != null && map.isEmpty()) {
        }
    }

    /**
     * Merges the given entries into enterContext; a null or empty map changes nothing, and a key
     * that is already present is overwritten. Putting {a=1} and then {a=2, b=3} leaves a=2 and
     * b=3.
     */
    public void putEnterContext(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeRedirect, false, 31, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, changeRedirect, false, 31, new Class[]{Map.class}, Void.TYPE);
        } else if (map != null && !map.isEmpty()) {
            Iterator iterator = map.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                this.enterContext.put((String) entry.getKey(), (String) entry.getValue());
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // For the patch check the boolean is boxed as a Byte of 1 or 0; with no redirect the
        // superclass handles the hint.
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 32, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 32, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            super.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{requestCode, permissions, grantResults}, this, changeRedirect, false, 33, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, permissions, grantResults}, this, changeRedirect, false, 33, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
        } else {
            // Hands the permission names and grant results, with the host activity, to the shared
            // PermissionManager; the requestCode is not passed on.
            PermissionManager.getInstance().onRequestPermissionsResult(this.getActivity(), permissions, grantResults, false);
        }
    }
}
