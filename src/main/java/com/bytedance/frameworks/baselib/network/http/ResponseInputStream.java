/*
 * Wraps a response body stream together with the SsCall it came from, forwarding reads, skip,
 * available and mark/reset to the inner stream. With no inner stream (the no-argument constructor,
 * or a null argument) each method falls back to InputStream's own behaviour, and read() returns
 * -1, so the wrapper acts as an already empty stream. Closing closes the inner stream first, then
 * calls b() on the connection, which ties that call to this stream's lifetime.
 */
package com.bytedance.frameworks.baselib.network.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;

public class ResponseInputStream extends InputStream {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null when the no-argument constructor was used; every override then takes its fallback
     * branch.
     */
    private InputStream inputStream;
    /**
     * Used only by close, after the inner stream; if null, close only closes the stream.
     */
    private com.bytedance.retrofit2.client.SsCall connection;

    public ResponseInputStream(InputStream inputStream, com.bytedance.retrofit2.client.SsCall connection) {
        this.inputStream = inputStream;
        this.connection = connection;
    }

    public ResponseInputStream() {
    }

    /**
     * Without an inner stream, InputStream.read(byte[]) calls read(buffer, 0, buffer.length) here,
     * which reaches read() and returns -1 for a non-empty buffer, or 0 for an empty one.
     */
    @Override
    public int read(byte[] buffer) throws IOException {
        if (PatchProxy.isSupport(new Object[]{buffer}, this, changeQuickRedirect, false, 2565,
                new Class[]{byte[].class}, int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{buffer}, this, changeQuickRedirect, false, 2565,
                    new Class[]{byte[].class}, int.class);
        }
        if (inputStream != null) {
            return inputStream.read(buffer);
        }
        return super.read(buffer);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (PatchProxy.isSupport(new Object[]{buffer, Integer.valueOf(offset), Integer.valueOf(length)}, this,
                changeQuickRedirect, false, 2566, new Class[]{byte[].class, int.class, int.class}, int.class)) {
            return (Integer) PatchProxy.accessDispatch(
                    new Object[]{buffer, Integer.valueOf(offset), Integer.valueOf(length)}, this, changeQuickRedirect,
                    false, 2566, new Class[]{byte[].class, int.class, int.class}, int.class);
        }
        if (inputStream != null) {
            return inputStream.read(buffer, offset, length);
        }
        return super.read(buffer, offset, length);
    }

    /**
     * Without an inner stream, InputStream.skip reads through read(byte[], int, int), reaches end
     * of stream at once and returns 0.
     */
    @Override
    public long skip(long byteCount) throws IOException {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(byteCount)}, this, changeQuickRedirect, false, 2567,
                new Class[]{long.class}, long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{Long.valueOf(byteCount)}, this, changeQuickRedirect,
                    false, 2567, new Class[]{long.class}, long.class);
        }
        if (inputStream != null) {
            return inputStream.skip(byteCount);
        }
        return super.skip(byteCount);
    }

    /**
     * Without an inner stream, InputStream.available returns 0.
     */
    @Override
    public int available() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2568, new Class[0], int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2568,
                    new Class[0], int.class);
        }
        if (inputStream != null) {
            return inputStream.available();
        }
        return super.available();
    }

    @Override
    public synchronized void mark(int readlimit) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(readlimit)}, this, changeQuickRedirect, false, 2569,
                new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(readlimit)}, this, changeQuickRedirect, false, 2569,
                    new Class[]{int.class}, void.class);
            return;
        }
        if (inputStream != null) {
            inputStream.mark(readlimit);
            return;
        }
        super.mark(readlimit);
    }

    /**
     * Without an inner stream, InputStream.reset throws IOException, which matches markSupported
     * returning false.
     */
    @Override
    public synchronized void reset() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2570, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2570, new Class[0], void.class);
            return;
        }
        if (inputStream != null) {
            inputStream.reset();
            return;
        }
        super.reset();
    }

    @Override
    public boolean markSupported() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2571, new Class[0],
                boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2571,
                    new Class[0], boolean.class);
        }
        if (inputStream != null) {
            return inputStream.markSupported();
        }
        return super.markSupported();
    }

    @Override
    public int read() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2572, new Class[0], int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2572,
                    new Class[0], int.class);
        }
        if (inputStream != null) {
            return inputStream.read();
        }
        // Signals end of stream instead of throwing, so the fallbacks in the other read and skip
        // methods end here.
        return -1;
    }

    @Override
    public void close() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2573, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2573, new Class[0], void.class);
            return;
        }
        // The connection is released even if closing the stream throws. An error from closing the
        // stream is passed to the caller; anything thrown by the release is printed and swallowed.
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } finally {
            try {
                if (connection != null) {
                    connection.b();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        // Reached only if the inner close did not throw; InputStream.close itself does nothing.
        super.close();
    }
}
