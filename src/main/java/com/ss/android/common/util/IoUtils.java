/*
 * Stream helpers that read whole files or streams into memory. readFileString calls readFileBytes,
 * which opens the file with openInputStream and passes it to readBytes. readBytes copies it into a
 * ByteArrayOutputStream through copy, which wraps both ends in 512 KiB buffers and closes the
 * input when it finishes. Along this path, failures are logged and become a null result. The
 * exception is copy itself, which rethrows IOException after closing the input.
 */
package com.ss.android.common.util;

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

public class IoUtils {

    /**
     * Each method checks this first: when PatchProxy.isSupport reports a redirect,
     * PatchProxy.accessDispatch supplies the result in place of the body.
     */
    public static ChangeQuickRedirect redirectPatch;

    /**
     * Returns true only when a non-null closeable closes without an IOException. A null argument
     * gives false, and the exception is swallowed.
     */
    public static boolean closeQuietly(Closeable closeable) {
        if (PatchProxy.isSupport(new Object[]{closeable}, null, redirectPatch, true, 18888, new Class[]{Closeable.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{closeable}, null, redirectPatch, true, 18888, new Class[]{Closeable.class}, Boolean.TYPE)).booleanValue();
        }
        if (closeable == null) {
            return false;
        }
        try {
            closeable.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static InputStream toBufferedInput(InputStream inputStream) {
        if (PatchProxy.isSupport(new Object[]{inputStream}, null, redirectPatch, true, 18889, new Class[]{InputStream.class}, InputStream.class)) {
            return (InputStream) PatchProxy.accessDispatch(new Object[]{inputStream}, null, redirectPatch, true, 18889, new Class[]{InputStream.class}, InputStream.class);
        }
        if (inputStream instanceof BufferedInputStream) {
            return inputStream;
        }
        // 524288 bytes is 512 KiB. A stream that is already buffered is returned as it is, so
        // buffers are not stacked.
        return new BufferedInputStream(inputStream, 524288);
    }

    public static OutputStream toBufferedOutput(OutputStream outputStream) {
        if (PatchProxy.isSupport(new Object[]{outputStream}, null, redirectPatch, true, 18890, new Class[]{OutputStream.class}, OutputStream.class)) {
            return (OutputStream) PatchProxy.accessDispatch(new Object[]{outputStream}, null, redirectPatch, true, 18890, new Class[]{OutputStream.class}, OutputStream.class);
        }
        if (outputStream instanceof BufferedOutputStream) {
            return outputStream;
        }
        return new BufferedOutputStream(outputStream, 524288);
    }

    /**
     * Returns null instead of throwing when the file is missing or cannot be opened, after logging
     * under "FileUtils"; readBytes treats that null as nothing to read.
     */
    public static FileInputStream openInputStream(File file) {
        if (PatchProxy.isSupport(new Object[]{file}, null, redirectPatch, true, 18891, new Class[]{File.class}, FileInputStream.class)) {
            return (FileInputStream) PatchProxy.accessDispatch(new Object[]{file}, null, redirectPatch, true, 18891, new Class[]{File.class}, FileInputStream.class);
        }
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            Logger.logException("FileUtils", "catch", e);
            return null;
        }
    }

    /** Copies the input into the output and closes the input; the output stays open. */
    public static void copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        if (PatchProxy.isSupport(new Object[]{inputStream, outputStream}, null, redirectPatch, true, 18894, new Class[]{InputStream.class, OutputStream.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{inputStream, outputStream}, null, redirectPatch, true, 18894, new Class[]{InputStream.class, OutputStream.class}, Void.TYPE);
            return;
        }
        try {
            // Each pass reads at most 524288 bytes into this array and writes exactly the count
            // returned, so a short final read writes no stale bytes.
            byte[] buffer = new byte[524288];
            inputStream = toBufferedInput(inputStream);
            // The wrapper is only flushed, never closed, so the caller's output stream stays open
            // after the copy.
            OutputStream bufferedOutput = toBufferedOutput(outputStream);
            while (true) {
                int read = inputStream.read(buffer);
                if (read != -1) {
                    bufferedOutput.write(buffer, 0, read);
                    // Flushing after every chunk pushes data through to the caller's stream as the
                    // copy proceeds.
                    bufferedOutput.flush();
                } else {
                    // At end of input, the final flush leaves nothing held in the wrapper's
                    // buffer.
                    bufferedOutput.flush();
                    return;
                }
            }
        } catch (IOException e) {
            throw e;
        } finally {
            // Runs on success and on failure. inputStream now refers to the buffered wrapper, and
            // closing that wrapper also closes the stream it wraps.
            closeQuietly(inputStream);
        }
    }

    public static byte[] readBytes(InputStream inputStream) {
        // Stays null for a null input or a failed copy; readFileBytes and readFileString pass that
        // null on.
        byte[] bytes = null;
        if (PatchProxy.isSupport(new Object[]{inputStream}, null, redirectPatch, true, 18895, new Class[]{InputStream.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{inputStream}, null, redirectPatch, true, 18895, new Class[]{InputStream.class}, byte[].class);
        }
        if (inputStream != null) {
            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                byteArrayOutputStream = new ByteArrayOutputStream(524288);
                copy(inputStream, byteArrayOutputStream);
                bytes = byteArrayOutputStream.toByteArray();
            } catch (IOException e) {
                Logger.logException("FileUtils", "catch", e);
            } finally {
                // Closing a ByteArrayOutputStream has no effect, and the bytes have already been
                // taken by this point.
                closeQuietly(byteArrayOutputStream);
            }
        }
        return bytes;
    }

    public static byte[] readFileBytes(File file) {
        if (PatchProxy.isSupport(new Object[]{file}, null, redirectPatch, true, 18896, new Class[]{File.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{file}, null, redirectPatch, true, 18896, new Class[]{File.class}, byte[].class);
        }
        return readBytes(openInputStream(file));
    }

    public static String readFileString(File file) {
        if (PatchProxy.isSupport(new Object[]{file}, null, redirectPatch, true, 18900, new Class[]{File.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{file}, null, redirectPatch, true, 18900, new Class[]{File.class}, String.class);
        }
        // Bytes are decoded with the platform default charset. A null from readFileBytes gives
        // a null result.
        byte[] bytes = readFileBytes(file);
        return bytes == null ? null : new String(bytes);
    }
}
