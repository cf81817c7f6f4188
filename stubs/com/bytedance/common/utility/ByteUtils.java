// Stand-in for the ByteDance utility ByteUtils; the hex form lives in DigestUtils.
package com.bytedance.common.utility;

public class ByteUtils extends DigestUtils {

    public static String toHexString(byte[] bytes) {
        return toHex(bytes);
    }
}
