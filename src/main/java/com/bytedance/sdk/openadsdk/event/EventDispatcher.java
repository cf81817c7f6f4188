/*
 * Keeps one shared EventDispatcher per process and passes DetailModel objects into the
 * avatarPrompt<EventRecord> taken from avatarLayout when that instance is built. Callers get the
 * instance with getInstance() and then call addListener(). Each method first asks PatchProxy
 * whether a patched body should run, and runs its own code only when none applies.
 */
package com.bytedance.sdk.openadsdk.event;

import android.support.annotation.NonNull;

import com.bytedance.sdk.openadsdk.core.avatarLayout;
import com.bytedance.sdk.openadsdk.core.avatarPrompt;
import com.bytedance.sdk.openadsdk.core.model.DetailModel;
import com.bytedance.sdk.openadsdk.data.EventRecord;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EventDispatcher {
    /**
     * Volatile, so a thread that sees a non-null value from the double-checked locking in
     * getInstance() also sees a fully constructed object.
     */
    private static volatile EventDispatcher instance;
    // Hot-patch redirect installed by the Robust framework
    public static ChangeQuickRedirect changeQuickRedirect;
    private avatarPrompt<EventRecord> dispatcher;

    private EventDispatcher() {
        this.dispatcher = avatarLayout.getAvatarPrompt();
    }

    public static EventDispatcher getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 4670, new Class[0], EventDispatcher.class)) {
            return (EventDispatcher) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 4670, new Class[0], EventDispatcher.class);
        }
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                // The outer check skips the lock once the instance exists. This inner check stops
                // two threads that both saw null from building two instances.
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }

    public void addListener(@NonNull DetailModel detailModel) {
        if (PatchProxy.isSupport(new Object[]{detailModel}, this, changeQuickRedirect, false, 4671, new Class[]{DetailModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailModel}, this, changeQuickRedirect, false, 4671, new Class[]{DetailModel.class}, Void.TYPE);
        } else {
            this.dispatcher.add(detailModel);
        }
    }
}
