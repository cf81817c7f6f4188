// Stand-in for the ByteDance utility DigestUtils under its shortened name; the work lives in DigestUtils.
package com.bytedance.common.utility;

public class c_2 extends DigestUtils {

    public static String b(String s) {
        return md5Hex(s);
    }
}
