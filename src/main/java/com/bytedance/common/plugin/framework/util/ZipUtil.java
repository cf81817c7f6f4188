/*
 * Computes a CRC32 over a zip file's central directory, and separately checks whether a file opens
 * as a zip. computeZipCrc opens the file read-only and calls readCentralDirectory, which finds the
 * end-of-central-directory record and reads the directory's size and offset. It then calls
 * computeEntryCrc to hash that many bytes starting at that offset, and the file is closed
 * afterwards even on failure. isValidZip instead relies on java.util.zip.ZipFile to open and close
 * the file.
 */
package com.bytedance.common.plugin.framework.util;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ZipUtil {
    public static ChangeQuickRedirect quickRedirect;

    static class CentralDirectory {
        /**
         * Start offset and size, in bytes, of the central directory, as read from the end record.
         */
        long offset;
        long size;

        CentralDirectory() {
        }
    }

    public static long computeZipCrc(File file) throws IOException {
        if (PatchProxy.isSupport(new Object[]{file}, null, quickRedirect, true, 1936, new Class[]{File.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{file}, null, quickRedirect, true, 1936, new Class[]{File.class}, Long.TYPE)).longValue();
        }
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            // The result is an unsigned 32-bit CRC held in a long.
            return computeEntryCrc(raf, readCentralDirectory(raf));
        } finally {
            raf.close();
        }
    }

    static CentralDirectory readCentralDirectory(RandomAccessFile raf) throws IOException, ZipException {
        if (PatchProxy.isSupport(new Object[]{raf}, null, quickRedirect, true, 1937, new Class[]{RandomAccessFile.class}, CentralDirectory.class)) {
            return (CentralDirectory) PatchProxy.accessDispatch(new Object[]{raf}, null, quickRedirect, true, 1937, new Class[]{RandomAccessFile.class}, CentralDirectory.class);
        }
        // The end record is at least 22 bytes long, so its signature can start no later than 22
        // bytes before the end of the file.
        long scanOffset = raf.length() - 22;
        if (scanOffset < 0) {
            throw new ZipException("File too short to be a zip file: " + raf.length());
        }
        // A comment of up to 65535 bytes may follow the record, so the scan goes back at most
        // 65536 bytes, clamped to 0 for small files. Example: a 100-byte file is scanned from
        // offset 78 down to 0.
        long stopOffset = scanOffset - 65536;
        if (stopOffset < 0) {
            stopOffset = 0;
        }
        // readInt reads big-endian while zip fields are little-endian, so the end-record signature
        // constant is byte-reversed before being compared with the raw int.
        int endSig = Integer.reverseBytes(101010256);
        do {
            raf.seek(scanOffset);
            if (raf.readInt() == endSig) {
                // Skips the four 2-byte fields (disk numbers and entry counts) that sit between
                // the signature and the directory size.
                raf.skipBytes(2);
                raf.skipBytes(2);
                raf.skipBytes(2);
                raf.skipBytes(2);
                CentralDirectory dir = new CentralDirectory();
                // Each 4-byte field is byte-reversed into little-endian order and masked with
                // 4294967295L, so values above the int range stay positive.
                dir.size = ((long) Integer.reverseBytes(raf.readInt())) & 4294967295L;
                dir.offset = ((long) Integer.reverseBytes(raf.readInt())) & 4294967295L;
                return dir;
            }
            // The scan moves back one byte at a time, so the record is found at any alignment.
            scanOffset--;
        } while (scanOffset >= stopOffset);
        throw new ZipException("End Of Central Directory signature not found");
    }

    static long computeEntryCrc(RandomAccessFile raf, CentralDirectory dir) throws IOException {
        if (PatchProxy.isSupport(new Object[]{raf, dir}, null, quickRedirect, true, 1938, new Class[]{RandomAccessFile.class, CentralDirectory.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{raf, dir}, null, quickRedirect, true, 1938, new Class[]{RandomAccessFile.class, CentralDirectory.class}, Long.TYPE)).longValue();
        }
        CRC32 crc = new CRC32();
        long remaining = dir.size;
        raf.seek(dir.offset);
        // Each pass reads at most 16384 bytes and never goes past the directory's end. Example: a
        // 20000-byte directory is hashed in reads of 16384 and then 3616 bytes.
        int crcReadSize = (int) Math.min(16384, remaining);
        byte[] crcBuf = new byte[16384];
        int readSize = raf.read(crcBuf, 0, crcReadSize);
        // The loop stops early if the file ends before dir.size bytes are read, and the CRC then
        // covers only the bytes read. With size 0, the first read asks for 0 bytes, gets 0, and
        // the loop exits with the CRC of no data.
        while (readSize != -1) {
            crc.update(crcBuf, 0, readSize);
            remaining -= (long) readSize;
            if (remaining == 0) {
                break;
            }
            readSize = raf.read(crcBuf, 0, (int) Math.min(16384, remaining));
        }
        return crc.getValue();
    }

    public static boolean isValidZip(File zipFile) {
        if (PatchProxy.isSupport(new Object[]{zipFile}, null, quickRedirect, true, 1939, new Class[]{File.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{zipFile}, null, quickRedirect, true, 1939, new Class[]{File.class}, Boolean.TYPE)).booleanValue();
        }
        boolean valid = false;
        // The file counts as valid only when it both opens and closes without error. A failed
        // close logs a warning and leaves the result false.
        try {
            ZipFile zf = new ZipFile(zipFile);
            try {
                zf.close();
                valid = true;
            } catch (IOException e) {
                Log.w("ZipUtil", "Failed to close zip file: " + zipFile.getAbsolutePath());
            }
        } catch (ZipException e) {
            Log.w("ZipUtil", "File " + zipFile.getAbsolutePath() + " is not a valid zip file.", e);
        } catch (IOException e) {
            Log.w("ZipUtil", "Got an IOException trying to open zip file: " + zipFile.getAbsolutePath(), e);
        }
        return valid;
    }

}
