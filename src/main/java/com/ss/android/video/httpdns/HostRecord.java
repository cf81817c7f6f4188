/*
 * Holds one host's DNS state: a failure flag and counters that HostDnsCache reads.
 */
package com.ss.android.video.httpdns;

public class HostRecord {
    private String host;
    public int hitCount = 0;
    public int localDnsCount = 0;
    public boolean isFail = false;
    public int useHttpDnsCount = 0;

    public String getHost() {
        return this.host;
    }

    public HostRecord(String host) {
        this.host = host;
    }
}
