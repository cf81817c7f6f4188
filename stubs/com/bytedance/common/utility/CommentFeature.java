// Stand-in for the ByteDance utility digest helpers under the name CommentFeature; the work lives in DigestUtils.
package com.bytedance.common.utility;

import java.io.File;

public class CommentFeature extends DigestUtils {

    public static String encode(String s) {
        return md5Hex(s);
    }

    public static String hash(String s) {
        return md5Hex(s);
    }

    public static String hashKey(String s) {
        return md5Hex(s);
    }

    public static String hashFile(File file) {
        return md5Hex(file);
    }

    /** A file name for a URL's content: the MD5 of the URL. */
    public static String getFileName(String url) {
        return md5Hex(url);
    }
}
