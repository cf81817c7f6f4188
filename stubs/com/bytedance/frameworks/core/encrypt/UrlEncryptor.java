// Stand-in for the native URL signing of the report protocol, which no registry serves.
package com.bytedance.frameworks.core.encrypt;

import android.util.Pair;

import java.util.List;

/**
 * URL signing of the report protocol. Like TTEncryptUtils its cipher is native and not shipped:
 * the URL is returned unchanged and no extra headers are added.
 */
public final class UrlEncryptor {
    private UrlEncryptor() {
    }

    public static String encryptUrl(String url, List<Pair<String, String>> headers) {
        return url;
    }
}
