/*
 * Supplies the crash monitor with request headers and the session id to attach to crash reports.
 * CrashInitThread creates one of these when it starts CrashMonitor and passes itself in as the
 * owner.
 */
package com.ss.android.article.base.app;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.crash.log.CrashMonitor;
import com.ss.android.http.legacy.parser.NameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashExtraInfoProvider implements CrashMonitor.InfoProvider {
    public static ChangeQuickRedirect redirect;
    final CrashInitThread crashInitThread;

    CrashExtraInfoProvider(CrashInitThread crashInitThread) {
        this.crashInitThread = crashInitThread;
    }

    @Override
    public Map<String, Object> getHeaders() {
        // PatchProxy may return a replacement map for id 7766 in place of the one built below.
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 7766, new Class[0], Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 7766, new Class[0], Map.class);
        }
        // A new map is built on every call, so each crash report gets the common parameters as
        // they stand at that moment.
        Map<String, Object> hashMap = new HashMap<>();
        List<NameValuePair> arrayList = new ArrayList<>();
        // The true flag is handed unchanged to NetworkUtils.addCommonParams, which fills the list
        // with name/value pairs.
        NetworkUtils.addCommonParams(arrayList, true);
        for (NameValuePair nameValuePair : arrayList) {
            String name = nameValuePair.getName();
            String value = nameValuePair.getValue();
            // Pairs with a null or empty name or value are dropped. A repeated name keeps the last
            // value, since HashMap.put overwrites.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                hashMap.put(name, value);
            }
        }
        return hashMap;
    }

    @Override
    public String getSessionId() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 7767, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 7767, new Class[0], String.class);
        }
        // The session id is read from AppLog at report time, not cached here.
        return AppLog.getSessionId();
    }
}
