/*
 * Fans push-service lifecycle events out to a fixed set of listeners. One shared instance, created
 * lazily by getInstance, builds the listener list once in its constructor. Each of the three
 * callbacks then walks that list and forwards the same argument to every listener, in the order
 * the listeners were added. Every public method first checks the patch redirect; when a patch is
 * installed for that method, the call goes to the patch and the method's own body is skipped.
 */
package com.ss.android.newmedia.message;

import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.http.HttpMonitor;
import com.ss.android.message.IPushLifeCycleListener;
import com.ss.android.newmedia.redbadge.RedBadgePushListener;
import com.ss.android.push.PushLifecycleHandler;

import java.util.ArrayList;
import java.util.List;

public class PushLifeCycleManager implements IPushLifeCycleListener {
    public static ChangeQuickRedirect patchRedirect;
    private static PushLifeCycleManager instance;
    /**
     * Filled only in the constructor. The order here is the notification order, so the red-badge
     * listener sees each event before the push handler and the HTTP monitor do.
     */
    private List<IPushLifeCycleListener> listeners = new ArrayList();

    private PushLifeCycleManager() {
        this.listeners.add(new RedBadgePushListener());
        this.listeners.add(new PushLifecycleHandler());
        this.listeners.add(new HttpMonitor());
    }

    public static synchronized PushLifeCycleManager getInstance() {
        PushLifeCycleManager result;
        synchronized (PushLifeCycleManager.class) {
            // When a patch claims this method, the patch supplies the instance and the lazy
            // creation below does not run.
            if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 24004, new Class[0], PushLifeCycleManager.class)) {
                result = (PushLifeCycleManager) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 24004, new Class[0], PushLifeCycleManager.class);
            } else {
                // The class lock is held here, so concurrent first callers still end up sharing
                // one instance.
                if (instance == null) {
                    instance = new PushLifeCycleManager();
                }
                result = instance;
            }
        }
        return result;
    }

    @Override
    public void onNotifyServiceCreate(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 24007, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 24007, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // A listener that throws ends the loop, so the listeners after it miss this event.
        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).onNotifyServiceCreate(context);
        }
    }

    @Override
    public void onNotifyServiceStart(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, patchRedirect, false, 24008, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, patchRedirect, false, 24008, new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).onNotifyServiceStart(intent);
        }
    }

    @Override
    public void onNotifyDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 24009, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 24009, new Class[0], Void.TYPE);
            return;
        }
        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).onNotifyDestroy();
        }
    }
}
