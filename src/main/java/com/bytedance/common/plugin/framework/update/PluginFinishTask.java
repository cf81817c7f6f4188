/*
 * Runs the helper's doUpdate on a background thread, then sets the helper's shared started flag
 * back to false.
 */
package com.bytedance.common.plugin.framework.update;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 执行更新
 */
public class PluginFinishTask extends AsyncTask<Void, Void, Void> {
    public static ChangeQuickRedirect quickRedirect;
    final PluginUpdateHelper helper;

    PluginFinishTask(PluginUpdateHelper helper) {
        this.helper = helper;
    }

    @Override
    public Void doInBackground(Void... params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, quickRedirect, false, 1837, new Class[]{Void[].class}, Void.class)) {
            return (Void) PatchProxy.accessDispatch(new Object[]{params}, this, quickRedirect, false, 1837, new Class[]{Void[].class}, Void.class);
        }
        // An Exception thrown by doUpdate is printed and swallowed, so control still reaches the
        // reset of the started flag below.
        try {
            helper.doUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        helper.started.getAndSet(false);
        return null;
    }

}
