/*
 * Tracks which dialogs are currently open so video code can ask whether any dialog is showing.
 * Callers register a dialog with addDialog and unregister it with removeDialog on the one shared
 * instance from getInst. When a removal leaves the set empty, RESHOW_END_COVER is posted on the
 * EventBus so listeners can restore the end cover.
 */
package com.ss.android.article.base.feature.video.auto;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.common.event.EventBus;

import java.util.WeakHashMap;

public class DialogShowHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static DialogShowHelper helper = null;
    @SuppressWarnings("unused")
    private int show = 0;
    /**
     * Used as a set: only the keys matter and each value is null. Weak keys let a dialog that is
     * garbage collected without being removed drop out by itself. Adding the same dialog twice
     * keeps a single entry.
     */
    private WeakHashMap<Object, Object> mDialogMap = new WeakHashMap<Object, Object>();

    private DialogShowHelper() {

    }

    public static DialogShowHelper getInst() {
        // When PatchProxy reports a patch for this method, the call is forwarded to it and the
        // body below is skipped; the same guard opens every method here.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 14920, new Class[0],
                DialogShowHelper.class)) {
            return (DialogShowHelper) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    14920,
                    new Class[0], DialogShowHelper.class);
        }
        // Lazy creation with a second check inside the class lock, so two threads arriving
        // together still build only one helper.
        if (helper == null) {
            synchronized (DialogShowHelper.class) {
                if (helper == null)
                    helper = new DialogShowHelper();
            }
        }
        return helper;
    }

    public boolean isDlgShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14921, new Class[0],
                Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14921,
                    new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Any live entry counts as a shown dialog; zero entries means none is open.
        if (mDialogMap.size() == 0)
            return false;
        else
            return true;
    }

    public void addDialog(Object dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 14922, new Class[]{Object.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, 14922,
                    new Class[]{Object.class}, Void.TYPE);
            return;
        }
        if (mDialogMap != null)
            mDialogMap.put(dialog, null);
    }

    public void removeDialog(Object dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 14923, new Class[]{Object.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, 14923,
                    new Class[]{Object.class}, Void.TYPE);
            return;
        }
        if (mDialogMap != null) {
            mDialogMap.remove(dialog);
        }
        // Posted after every removal that leaves the set empty, including removing a dialog that
        // was never added.
        if (mDialogMap.size() == 0) {
            EventBus.post(IVideoController.RESHOW_END_COVER);
        }
    }
}
