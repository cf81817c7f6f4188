/*
 * Tracks, per host, whether DNS resolution failed and how often HTTP DNS was used, and answers
 * whether a URL should go through HTTP DNS. Records sit in one list keyed by host string.
 * updateRecord creates or updates them by bare host, while shouldUseHttpDns first reduces a URL to
 * its host, looks it up with findRecord, and defaults to true when nothing is recorded. Each
 * method first asks PatchProxy whether to dispatch elsewhere and, if so, skips its own body.
 */
package com.ss.android.video.httpdns;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;

public class HostDnsCache {
    /**
     * Handed to each PatchProxy.isSupport call below to decide whether a method body is bypassed.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String hostName;
    /**
     * Kept in insertion order; lookups scan it linearly and stop at the first host match.
     */
    public ArrayList<HostRecord> hostRecords = new ArrayList<HostRecord>();

    public void clear() {
        // A true result means the redirect handled the call, so the body below does not run.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27844, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27844, new Class[0], Void.TYPE);
            return;
        }
        this.hostRecords.clear();
    }

    private String extractHost(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 27845, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 27845, new Class[]{String.class}, String.class);
        } else if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            Uri uri = Uri.parse(url);
            // getHost can be null for a URL without an authority, such as a relative path;
            // findRecord then treats null as empty and returns null.
            return uri != null ? uri.getHost() : "";
        }
    }

    public HostRecord findRecord(String host) {
        if (PatchProxy.isSupport(new Object[]{host}, this, changeQuickRedirect, false, 27846, new Class[]{String.class}, HostRecord.class)) {
            return (HostRecord) PatchProxy.accessDispatch(new Object[]{host}, this, changeQuickRedirect, false, 27846, new Class[]{String.class}, HostRecord.class);
        } else if (TextUtils.isEmpty(host)) {
            return null;
        } else {
            // Hosts are compared with String.equals, so hosts that differ only in letter case are
            // kept as separate records.
            Iterator<HostRecord> it = this.hostRecords.iterator();
            while (it.hasNext()) {
                HostRecord record = it.next();
                if (host.equals(record.getHost())) {
                    return record;
                }
            }
            return null;
        }
    }

    /**
     * Keys by host as given, with no host extraction, so pass the bare host for shouldUseHttpDns to
     * find it. An empty host never matches, so each such call appends another record.
     */
    public void updateRecord(String host, boolean isFail) {
        if (PatchProxy.isSupport(new Object[]{host, new Byte(isFail ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27848, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{host, new Byte(isFail ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27848, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // An existing record keeps its counters; only isFail is overwritten.
        HostRecord record = findRecord(host);
        if (record != null) {
            record.isFail = isFail;
            return;
        }
        HostRecord hostRecord = new HostRecord(host);
        hostRecord.isFail = isFail;
        this.hostRecords.add(hostRecord);
    }

    public boolean shouldUseHttpDns(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 27849, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 27849, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // A URL with no host, or one never recorded, yields null here and so defaults to HTTP DNS.
        HostRecord record = findRecord(extractHost(url));
        if (record == null) {
            return true;
        }
        // Fall back to local DNS after a failure or once HTTP DNS has been used too often
        if (record.isFail || record.useHttpDnsCount >= 3) {
            Logger.d("ss_video", "should use local dns isFail=" + record.isFail + " useHttpDnsCount=" + record.useHttpDnsCount);
            return false;
        } else if (record.useHttpDnsCount - record.localDnsCount >= 3) {
            Logger.d("ss_video", "httpdns success more then localdns " + (record.useHttpDnsCount - record.localDnsCount));
            return false;
        } else {
            return true;
        }
    }
}
