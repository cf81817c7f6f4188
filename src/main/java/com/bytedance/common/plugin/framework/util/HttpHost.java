package com.bytedance.common.plugin.framework.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Locale;

public final class HttpHost implements Cloneable {
    public static ChangeQuickRedirect quickRedirect;
    protected final String hostname;
    /**
     * Used only by equals and hashCode, so that hostnames differing only in case match.
     */
    protected final String lowerHostname;
    /**
     * A value of -1 means no port, and toUriString then prints none.
     */
    protected final int port;
    protected final String scheme;

    public HttpHost(String hostname, int port, String scheme) {
        if (hostname == null) {
            throw new IllegalArgumentException("Host name may not be null");
        }
        this.hostname = hostname;
        // Locale.ENGLISH makes the lowercasing independent of the device's default locale.
        this.lowerHostname = hostname.toLowerCase(Locale.ENGLISH);
        if (scheme != null) {
            this.scheme = scheme.toLowerCase(Locale.ENGLISH);
        } else {
            this.scheme = "http";
        }
        this.port = port;
    }

    public String getHostname() {
        return this.hostname;
    }

    public int getPort() {
        return this.port;
    }

    public String getScheme() {
        return this.scheme;
    }

    public String toUriString() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1891, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1891, new Class[0], String.class);
        }
        CharArrayBuffer buffer = new CharArrayBuffer(32);
        buffer.append(this.scheme);
        buffer.append("://");
        buffer.append(this.hostname);
        if (this.port != -1) {
            buffer.append(':');
            buffer.append(Integer.toString(this.port));
        }
        return buffer.toString();
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1893, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1893, new Class[0], String.class);
        }
        return toUriString();
    }

    public boolean equals(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, quickRedirect, false, 1894, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, quickRedirect, false, 1894, new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        } else if (obj == null) {
            return false;
        } else {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof HttpHost)) {
                return false;
            }
            HttpHost that = (HttpHost) obj;
            // Hosts that differ only in case, such as Srv and srv, are equal when port and scheme
            // match. The scheme is already lowercase from the constructor.
            if (!this.lowerHostname.equals(that.lowerHostname) || this.port != that.port || !this.scheme.equals(that.scheme)) {
                return false;
            }
            return true;
        }
    }

    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1895, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1895, new Class[0], Integer.TYPE)).intValue();
        }
        // Computes ((17*37 + lowerHostname hash)*37 + port)*37 + scheme hash, with int overflow
        // wrapping. It uses the same fields that equals compares, so equal hosts get equal hashes.
        return LangUtils.hashObject(LangUtils.combine(LangUtils.hashObject(17, this.lowerHostname), this.port), this.scheme);
    }

    public Object clone() throws CloneNotSupportedException {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1896, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1896, new Class[0], Object.class);
        }
        // Succeeds because the class implements Cloneable. The copy shares the same immutable
        // field values.
        return super.clone();
    }
}
