/*
 * Runnable that sends empty message 104 to the wrapper's operation handler and does no player work
 * itself.
 */
package com.ss.android.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrepareTask implements Runnable {
    public static ChangeQuickRedirect redirector;
    final SSMediaPlayerWrapper wrapper;

    PrepareTask(SSMediaPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 27691, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 27691, new Class[0], Void.TYPE);
        } else if (this.wrapper.mOpHandler != null) {
            this.wrapper.mOpHandler.sendEmptyMessage(104);
        }
    }
}
