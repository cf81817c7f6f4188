package com.ss.android.video.httpdns;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Per-host record of DNS outcomes that decides whether a URL is resolved through HTTP DNS or local
 * DNS. Records match by exact host string.
 */
public class HostDnsCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String hostName;
    public ArrayList<HostRecord> hostRecords = new ArrayList<HostRecord>();

    public void clear() {
        // When a Robust patch covers this method, PatchProxy runs it and the body below is
        // skipped; every method here opens with the same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27844, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27844, new Class[0], Void.TYPE);
            return;
        }
        this.hostRecords.clear();
    }

    private String extractHost(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, 27845, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, 27845, new Class[]{String.class}, String.class);
        } else if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            Uri parse = Uri.parse(str);
            // A URL with no host part gives null, which findRecord treats as empty.
            return parse != null ? parse.getHost() : "";
        }
    }

    public HostRecord findRecord(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, 27846, new Class[]{String.class}, HostRecord.class)) {
            return (HostRecord) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, 27846, new Class[]{String.class}, HostRecord.class);
        } else if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            Iterator<HostRecord> it = this.hostRecords.iterator();
            while (it.hasNext()) {
                HostRecord next = it.next();
                if (str.equals(next.getHost())) {
                    return next;
                }
            }
            return null;
        }
    }

    /**
     * Keys by str as given, with no host extraction, so pass the bare host for shouldUseHttpDns to
     * find it. An empty str never matches, so each such call appends another record.
     */
    public void updateRecord(String str, boolean z) {
        if (PatchProxy.isSupport(new Object[]{str, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27848, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27848, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        HostRecord findRecord = findRecord(str);
        if (findRecord != null) {
            findRecord.isFail = z;
            return;
        }
        HostRecord hostRecord = new HostRecord(str);
        hostRecord.isFail = z;
        this.hostRecords.add(hostRecord);
    }

    public boolean shouldUseHttpDns(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, 27849, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, 27849, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Unknown hosts, and URLs without a host, default to HTTP DNS.
        HostRecord findRecord = findRecord(extractHost(str));
        if (findRecord == null) {
            return true;
        }
        // Fall back to local DNS after a failure or once HTTP DNS has been used too often
        if (findRecord.isFail || findRecord.useHttpDnsCount >= 3) {
            Logger.d("ss_video", "should use local dns isFail=" + findRecord.isFail + " useHttpDnsCount=" + findRecord.useHttpDnsCount);
            return false;
        } else if (findRecord.useHttpDnsCount - findRecord.localDnsCount >= 3) {
            Logger.d("ss_video", "httpdns success more then localdns " + (findRecord.useHttpDnsCount - findRecord.localDnsCount));
            return false;
        } else {
            return true;
        }
    }
}
