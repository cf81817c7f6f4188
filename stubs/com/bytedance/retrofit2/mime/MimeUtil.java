// Stand-in for the app's retrofit-like HTTP library: reads the charset out of a content type.
package com.bytedance.retrofit2.mime;

import java.util.Locale;

public final class MimeUtil {
    private MimeUtil() {
    }

    /** The charset named in the content type, or the fallback when it names none. */
    public static String parseCharset(String mimeType, String fallback) {
        if (mimeType == null) {
            return fallback;
        }
        for (String part : mimeType.split(";")) {
            String p = part.trim();
            if (p.toLowerCase(Locale.US).startsWith("charset=")) {
                String charset = p.substring(8).trim();
                if (charset.startsWith("\"") && charset.endsWith("\"") && charset.length() > 1) {
                    charset = charset.substring(1, charset.length() - 1);
                }
                return charset.isEmpty() ? fallback : charset;
            }
        }
        return fallback;
    }
}
