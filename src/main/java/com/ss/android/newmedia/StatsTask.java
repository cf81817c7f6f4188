/*
 * Background task that fills a fresh string map through AppLog.a and then through TtnetUtils.a
 * with the host's mAppContext, in that order. doInBackground forwards the AsyncTask arguments to
 * applyCommonParams, which always returns null, so the task produces no result.
 */
package com.ss.android.newmedia;

import android.os.AsyncTask;

import com.bytedance.ttnet.utils.TtnetUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLog;

import java.util.HashMap;

public class StatsTask extends AsyncTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    final MediaAppData host;

    StatsTask(MediaAppData data) {
        this.host = data;
    }

    public Void applyCommonParams(Void... params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 23071, new Class[]{Void[].class}, Void.class))
            return (Void) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 23071, new Class[]{Void[].class}, Void.class);
        else {
            // The map is local and is neither returned nor stored here, so whatever the two calls
            // put into it is visible only to them.
            HashMap<String, String> map = new HashMap<>();
            AppLog.a(map);
            TtnetUtils.a(this.host.mAppContext, map);
            return null;
        }
    }

    @Override
    public Object doInBackground(Object[] params) {
        return this.applyCommonParams((Void[]) params);
    }
}
