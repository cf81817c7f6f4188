package com.bytedance.frameworks.baselib.network.http.impl;

/** The request being sent, as NetworkConfig.CookieProvider.loadCookies receives it (no member of it is used). */
public class RequestImpl {
}
