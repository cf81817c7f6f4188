// Stand-in for the ByteDance utility HashUtils; the digest lives in DigestUtils.
package com.bytedance.common.utility;

public class HashUtils extends DigestUtils {

    public static String hash(String s) {
        return md5Hex(s);
    }
}
