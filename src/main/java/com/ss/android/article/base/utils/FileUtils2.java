/*
 * Stream and file helpers that read a whole file into memory. A path is checked, opened as a
 * FileInputStream and copied in 512 KiB chunks into a byte array, and readString turns those bytes
 * into a String. Failures become null returns with a logged warning, except where a
 * FileNotFoundException is declared, and copy closes its input stream in a finally block once
 * reading ends. Each public method first lets a hot patch in quickRedirect replace its body.
 */
package com.ss.android.article.base.utils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils2 {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * 524288 bytes is 512 KiB; the same size is used for the copy buffer, both buffering wrappers
     * and the starting capacity of the in-memory sink.
     */
    static final int BUFFER_SIZE = 524288;

    /**
     * Returns true only when a non-null closeable closed without an IOException; a null argument
     * and a failed close both give false, so callers cannot tell them apart.
     */
    public static boolean closeSilently(Closeable closeable) {
        if (PatchProxy.isSupport(new Object[]{closeable}, null, quickRedirect, true, 15835, new Class[]{Closeable.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{closeable}, null, quickRedirect, true, 15835, new Class[]{Closeable.class}, Boolean.TYPE)).booleanValue();
        }
        boolean closed;
        if (closeable != null) {
            try {
                closeable.close();
                closed = true;
            } catch (IOException e) {
                closed = false;
            }
        } else {
            closed = false;
        }
        return closed;
    }

    public static InputStream bufferedInput(InputStream inputStream) {
        if (PatchProxy.isSupport(new Object[]{inputStream}, null, quickRedirect, true, 15836, new Class[]{InputStream.class}, InputStream.class)) {
            return (InputStream) PatchProxy.accessDispatch(new Object[]{inputStream}, null, quickRedirect, true, 15836, new Class[]{InputStream.class}, InputStream.class);
        }
        // An already buffered stream is returned as is, so wrapping it twice never stacks a second
        // 512 KiB buffer.
        return inputStream instanceof BufferedInputStream ? inputStream : new BufferedInputStream(inputStream, 524288);
    }

    public static OutputStream bufferedOutput(OutputStream outputStream) {
        if (PatchProxy.isSupport(new Object[]{outputStream}, null, quickRedirect, true, 15837, new Class[]{OutputStream.class}, OutputStream.class)) {
            return (OutputStream) PatchProxy.accessDispatch(new Object[]{outputStream}, null, quickRedirect, true, 15837, new Class[]{OutputStream.class}, OutputStream.class);
        }
        return outputStream instanceof BufferedOutputStream ? outputStream : new BufferedOutputStream(outputStream, 524288);
    }

    public static FileInputStream openInputStream(File file) {
        if (PatchProxy.isSupport(new Object[]{file}, null, quickRedirect, true, 15838, new Class[]{File.class}, FileInputStream.class)) {
            return (FileInputStream) PatchProxy.accessDispatch(new Object[]{file}, null, quickRedirect, true, 15838, new Class[]{File.class}, FileInputStream.class);
        }
        // A missing or unopenable file yields null after a warning instead of an exception, so
        // callers must handle null, as readBytes(InputStream) does by returning null.
        FileInputStream fileInputStream = null;
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException fileNotFoundException) {
            Logger.w("FileUtils", "catch", fileNotFoundException);
            return fileInputStream;
        }
    }

    public static boolean fileExists(File file) {
        if (PatchProxy.isSupport(new Object[]{file}, null, quickRedirect, true, 15840, new Class[]{File.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{file}, null, quickRedirect, true, 15840, new Class[]{File.class}, Boolean.TYPE)).booleanValue();
        }
        // A null file counts as absent rather than throwing.
        return file != null && file.exists();
    }

    public static void copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        if (PatchProxy.isSupport(new Object[]{inputStream, outputStream}, null, quickRedirect, true, 15841, new Class[]{InputStream.class, OutputStream.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{inputStream, outputStream}, null, quickRedirect, true, 15841, new Class[]{InputStream.class, OutputStream.class}, Void.TYPE);
            return;
        }
        // Only the input side is closed here; the caller owns the output stream.
        InputStream bufferedInput = inputStream;
        try {
            // Each chunk is written and flushed at once; a 1,200,000-byte file may arrive, for
            // example, as reads of 524288, 524288 and 151424 bytes, giving three writes and three
            // flushes before the final flush.
            byte[] bArr = new byte[BUFFER_SIZE];
            bufferedInput = bufferedInput(inputStream);
            OutputStream bufferedOutput = bufferedOutput(outputStream);
            while (true) {
                int read = bufferedInput.read(bArr);
                if (read == -1) {
                    break;
                }
                bufferedOutput.write(bArr, 0, read);
                bufferedOutput.flush();
            }
            bufferedOutput.flush();
        } catch (IOException e) {
            throw e;
        } finally {
            closeSilently(bufferedInput);
        }
    }

    public static byte[] readBytes(InputStream inputStream) {
        if (PatchProxy.isSupport(new Object[]{inputStream}, null, quickRedirect, true, 15842, new Class[]{InputStream.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{inputStream}, null, quickRedirect, true, 15842, new Class[]{InputStream.class}, byte[].class);
        } else if (inputStream == null) {
            return null;
        } else {
            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                // The in-memory sink starts at 512 KiB and grows as needed; closing it in the
                // finally block does not affect the returned array, which toByteArray has already
                // copied.
                byteArrayOutputStream = new ByteArrayOutputStream(BUFFER_SIZE);
                copy(inputStream, byteArrayOutputStream);
                return byteArrayOutputStream.toByteArray();
            } catch (IOException e) {
                // Read errors are logged and reported as null, never thrown.
                Logger.w("FileUtils", "catch", e);
                return null;
            } finally {
                closeSilently(byteArrayOutputStream);
            }
        }
    }

    public static byte[] readBytes(File file) {
        if (PatchProxy.isSupport(new Object[]{file}, null, quickRedirect, true, 15843, new Class[]{File.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{file}, null, quickRedirect, true, 15843, new Class[]{File.class}, byte[].class);
        }
        // Any failure to open or read the file shows up only as a null result.
        return readBytes(openInputStream(file));
    }

    public static byte[] readBytes(String path) throws FileNotFoundException {
        if (PatchProxy.isSupport(new Object[]{path}, null, quickRedirect, true, 15844, new Class[]{String.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{path}, null, quickRedirect, true, 15844, new Class[]{String.class}, byte[].class);
        }
        File file = new File(path);
        // A missing path or a directory fails here, with the absolute path as the message, before
        // any stream is opened.
        if (!fileExists(file) || !file.isFile()) {
            throw new FileNotFoundException(file.getAbsolutePath());
        }
        return readBytes(file);
    }

    public static String readString(String path) throws FileNotFoundException {
        if (PatchProxy.isSupport(new Object[]{path}, null, quickRedirect, true, 15848, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{path}, null, quickRedirect, true, 15848, new Class[]{String.class}, String.class);
        }
        byte[] bytes = readBytes(path);
        // Null here means the file existed but could not be opened or read; it is reported with
        // the same exception type as a missing file.
        if (bytes == null) {
            throw new FileNotFoundException(new File(path).getAbsolutePath());
        }
        // Decodes with the platform's default charset, so the same bytes can give different text
        // on devices with different defaults.
        return new String(bytes);
    }
}
