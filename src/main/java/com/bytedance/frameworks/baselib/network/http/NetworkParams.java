// Stand-in for the network library's process-wide parameters: the optional DNS resolver its okhttp client asks first.
package com.bytedance.frameworks.baselib.network.http;

import java.net.InetAddress;
import java.util.List;

public final class NetworkParams {
    private static volatile DnsResolver dnsResolver;

    private NetworkParams() {
    }

    /** Resolves a host name; an empty or null answer lets the system resolver try. */
    public interface DnsResolver {
        List<InetAddress> lookup(String hostname) throws Exception;
    }

    public static void setDnsResolver(DnsResolver resolver) {
        dnsResolver = resolver;
    }

    public static DnsResolver getDnsResolver() {
        return dnsResolver;
    }

    public static boolean isDnsResolverEnabled() {
        return dnsResolver != null;
    }

    /** The parameters are plain static fields, ready once the class is loaded. */
    public static void ensureInitialized() {
    }
}
