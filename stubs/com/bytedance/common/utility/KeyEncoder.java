// Stand-in for the ByteDance utility KeyEncoder: keys as MD5 hex; the digest lives in DigestUtils.
package com.bytedance.common.utility;

public class KeyEncoder extends DigestUtils {

    public static String encode(String s) {
        return md5Hex(s);
    }
}
