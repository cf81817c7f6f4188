// Stand-in for the local video proxy server: none runs, so the first url is played as is.
package com.toutiao.proxyserver;

public class ProxyServer {
    private static final ProxyServer INSTANCE = new ProxyServer();
    private boolean started;

    public static ProxyServer getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }

    public String getProxyUrl(String key, String... urls) {
        return urls == null || urls.length == 0 ? null : urls[0];
    }
}
