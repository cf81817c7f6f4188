/*
 * Sends single item actions to the server and tracks whether each one still needs sending.
 * submitAction first stores a valid action in the ActionManager2 singleton, then starts an
 * ItemActionThread only when the network is up, handing it the WeakHandler built on this object.
 * Result messages reach handleMsg, where code 1005 counts as success and 1006 as failure. Only a
 * successful result removes the stored action; after a failure, or when the device was offline, it
 * stays stored in ActionManager2.
 */
package com.ss.android.action;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.model.FeedItem;
import com.ss.android.model.ItemAction;

/**
 * Submits item actions and records their send results.
 *
 */
public class DiggActionHelper implements WeakHandler.HandlerCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * WeakHandler whose callback is this object, so messages posted to it land in handleMsg; the
     * same handler is given to each ItemActionThread.
     */
    protected final Handler mHandler;
    protected final Context mContext;

    public DiggActionHelper(Context context) {
        mHandler = new WeakHandler(this);
        // Keeps the application context rather than the caller's context, so the helper does not
        // keep an activity alive.
        mContext = context.getApplicationContext();
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 6855, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 6855, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        boolean success = false;
        // 1005 sets success and then falls through into the 1006 branch, so both codes share the
        // same ItemAction handling and differ only in the flag.
        switch (msg.what) {
            case 1005:
                success = true;
            case 1006:
                // A message whose obj is not an ItemAction, or an invalid action, is dropped
                // without touching ActionManager2.
                ItemAction itemAction = msg.obj instanceof ItemAction ? (ItemAction) msg.obj : null;
                if (itemAction != null && itemAction.isValid()) {
                    recordAction(success, itemAction);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Null or invalid actions are ignored completely: nothing is stored and nothing is sent.
     */
    public void submitAction(ItemAction itemAction, FeedItem item) {
        if (PatchProxy.isSupport(new Object[]{itemAction, item}, this, changeQuickRedirect, false, 6857, new Class[]{ItemAction.class, FeedItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemAction, item}, this, changeQuickRedirect, false, 6857, new Class[]{ItemAction.class, FeedItem.class}, Void.TYPE);
            return;
        }
        if (itemAction != null && itemAction.isValid()) {
            // Stored before any send, so the action is still recorded when there is no network or
            // the later send fails.
            ActionManager2.getInstance().addItemAction(itemAction, item);
            // Offline means no thread is started; the action remains only in ActionManager2.
            if (this.mContext != null && NetworkUtils2.isNetworkAvailable(this.mContext)) {
                new ItemActionThread(this.mContext, this.mHandler, itemAction).start();
            }
        }
    }

    /**
     * Removes the stored action only on success; a failed send leaves it in ActionManager2.
     */
    private void recordAction(boolean success, ItemAction itemAction) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), itemAction}, this, changeQuickRedirect, false, 6858, new Class[]{Boolean.TYPE, ItemAction.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), itemAction}, this, changeQuickRedirect, false, 6858, new Class[]{Boolean.TYPE, ItemAction.class}, Void.TYPE);
        } else if (success && itemAction != null && itemAction.isValid()) {
            ActionManager2.getInstance().removeItemAction(itemAction);
        }
    }
}
