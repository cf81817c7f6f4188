package com.ss.android.common.track;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/** Reads the install-source track that a build may leave in the APK's zip comment. */
public class ApkTrackReader {
    private ApkTrackReader() {
    }

    /** The zip comment of the APK as text, or null when it has none. */
    public static String read(String apkPath) {
        try (RandomAccessFile file = new RandomAccessFile(apkPath, "r")) {
            long length = file.length();
            int scan = (int) Math.min(length, 22 + 0xffff);
            byte[] bytes = new byte[scan];
            file.seek(length - scan);
            file.readFully(bytes);
            ByteBuffer tail = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = scan - 22; i >= 0; i--) {
                if (tail.getInt(i) == 0x06054b50) {
                    int commentLength = tail.getShort(i + 20) & 0xffff;
                    if (commentLength == 0 || i + 22 + commentLength > scan) {
                        return null;
                    }
                    return new String(bytes, i + 22, commentLength, Charset.forName("UTF-8"));
                }
            }
        } catch (Exception e) {
            // not a zip file
        }
        return null;
    }
}
