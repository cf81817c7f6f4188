// Stand-in for the native payload cipher of the report protocol, which no registry serves.
package com.bytedance.frameworks.core.encrypt;

/**
 * Payload encryption of the report protocol ("tt_data=a"). Its cipher is a native library that
 * this build does not ship, so encrypt() answers null and the callers send the plain body.
 */
public final class TTEncryptUtils {
    private TTEncryptUtils() {
    }

    public static byte[] encrypt(byte[] data, int length) {
        return null;
    }
}
