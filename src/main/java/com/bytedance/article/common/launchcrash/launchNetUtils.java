/*
 * Sends a byte payload as an HTTP POST and returns the response body. sendRequest can compress the
 * body with gzip or deflate and can encrypt it before handing it to doHttpRequest. doHttpRequest
 * lets a registered UrlProcessor rewrite the URL, passes the URL through BackendHost.resolve,
 * opens the connection, writes the body and reads the reply, unzipping it when the server marks it
 * gzip. The UrlProcessor is held in one static field shared by all callers. Network failures
 * surface as thrown exceptions, while a null URL or a gzip write error yields null.
 */
package com.bytedance.article.common.launchcrash;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.frameworks.core.encrypt.TTEncryptUtils;
import com.bytedance.frameworks.core.encrypt.UrlEncryptor;
import com.bytedance.ttnet.BackendHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class launchNetUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static UrlProcessor urlProcessor;

    /**
     * nativeInt is 0, 1 and 2 in declaration order; sendRequest compares the constants themselves,
     * not these numbers.
     */
    public enum CompressType {
        NONE(0),
        GZIP(1),
        DEFLATER(2);
        
        public static ChangeQuickRedirect changeQuickRedirect;
        final int nativeInt;

        private CompressType(int i) {
            this.nativeInt = i;
        }
    }

    /**
     * Receives the URL and the body about to be sent and returns the URL to use instead; it runs
     * before host resolution and URL encryption.
     */
    public interface UrlProcessor {
        String process(String url, byte[] data);
    }

    /**
     * Replaces the processor for all later requests in the process; passing null turns rewriting
     * off.
     */
    public static void setUrlProcessor(UrlProcessor processor) {
        urlProcessor = processor;
    }

    /**
     * Always sends POST with output enabled and returns the response bytes, already unzipped;
     * exceptions from the connection propagate to the caller.
     */
    static byte[] sendRequest(long reserved, String url, byte[] data, CompressType compressType, String contentType, boolean encrypt) throws Throwable {
        if (PatchProxy.isSupport(new Object[]{new Long(reserved), url, data, compressType, contentType, new Byte(encrypt ? (byte) 1 : 0)}, (Object) null, changeQuickRedirect, true, 500, new Class[]{Long.TYPE, String.class, byte[].class, CompressType.class, String.class, Boolean.TYPE}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{new Long(reserved), url, data, compressType, contentType, new Byte(encrypt ? (byte) 1 : 0)}, (Object) null, changeQuickRedirect, true, 500, new Class[]{Long.TYPE, String.class, byte[].class, CompressType.class, String.class, Boolean.TYPE}, byte[].class);
        } else if (url == null) {
            return null;
        } else {
            // A null payload becomes an empty body, and doHttpRequest then skips writing entirely
            // because the length is 0.
            byte[] body = data == null ? new byte[0] : data;
            int length = body.length;
            String encoding = null;
            String requestUrl = url;
            // Compression applies only above 128 bytes: a 100-byte body goes out as is, with no
            // Content-Encoding, even when GZIP was requested.
            if (CompressType.GZIP == compressType && length > 128) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(8192);
                GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
                try {
                    gZIPOutputStream.write(body);
                } catch (Throwable th) {
                    // A write failure drops the whole request and returns null; the finally block
                    // still closes the gzip stream.
                    return null;
                } finally {
                    gZIPOutputStream.close();
                }
                // Read only after close, because GZIPOutputStream writes its trailer on close;
                // reading earlier would give a truncated stream.
                body = byteArrayOutputStream.toByteArray();
                encoding = "gzip";
            } else if (CompressType.DEFLATER == compressType && length > 128) {
                ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream(8192);
                Deflater deflater = new Deflater();
                deflater.setInput(body);
                deflater.finish();
                byte[] buffer = new byte[8192];
                while (!deflater.finished()) {
                    // deflate returns how many bytes it put into buffer, so each pass copies just
                    // that many; the loop ends once all input marked by finish has been
                    // compressed.
                    byteArrayOutputStream2.write(buffer, 0, deflater.deflate(buffer));
                }
                // end releases the deflater's native memory right away instead of leaving it for
                // garbage collection.
                deflater.end();
                body = byteArrayOutputStream2.toByteArray();
                encoding = "deflate";
            }
            // Encryption works on the already compressed bytes, and the Content-Encoding header
            // still names the compression.
            if (encrypt) {
                byte[] encrypted = TTEncryptUtils.encrypt(body, body.length);
                // Without an encrypted body the plain one is sent unchanged
                if (encrypted != null) {
                    requestUrl = requestUrl + "&tt_data=a";
                    contentType = "application/octet-stream;tt-data=a";
                    body = encrypted;
                }
                // Passing true here also encrypts the URL in doHttpRequest, even when the body
                // stayed plain.
                return doHttpRequest(requestUrl, body, contentType, encoding, "POST", true, true);
            }
            return doHttpRequest(requestUrl, body, contentType, encoding, "POST", true, false);
        }
    }

    private static byte[] doHttpRequest(String url, byte[] data, String contentType, String contentEncoding, String method, boolean doOutput, boolean encrypt) throws Throwable {
        if (PatchProxy.isSupport(new Object[]{url, data, contentType, contentEncoding, method, new Byte(doOutput ? (byte) 1 : 0), new Byte(encrypt ? (byte) 1 : 0)}, (Object) null, changeQuickRedirect, true, 501, new Class[]{String.class, byte[].class, String.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{url, data, contentType, contentEncoding, method, new Byte(doOutput ? (byte) 1 : 0), new Byte(encrypt ? (byte) 1 : 0)}, (Object) null, changeQuickRedirect, true, 501, new Class[]{String.class, byte[].class, String.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE}, byte[].class);
        }
        HttpURLConnection httpURLConnection = null;
        try {
            byte[] result;
            String responseEncoding;
            if (urlProcessor != null) {
                // The processor sees the body in its final form, after compression and encryption.
                url = urlProcessor.process(url, data);
            }
            // The report server's host goes to the address the settings give (BackendHost).
            url = BackendHost.resolve(url);
            List<Pair<String, String>> linkedList = new LinkedList<>();
            // encryptUrl fills linkedList with header pairs, which are copied onto the connection
            // below; null pairs are skipped.
            httpURLConnection = (HttpURLConnection) (encrypt ? new URL(UrlEncryptor.encryptUrl(url, linkedList)) : new URL(url)).openConnection();
            if (encrypt && linkedList != null && !linkedList.isEmpty()) {
                for (Pair pair : linkedList) {
                    if (pair != null) {
                        httpURLConnection.setRequestProperty((String) pair.first, (String) pair.second);
                    }
                }
            }
            if (doOutput) {
                httpURLConnection.setDoOutput(true);
            } else {
                httpURLConnection.setDoOutput(false);
            }
            if (contentType != null) {
                httpURLConnection.setRequestProperty("Content-Type", contentType);
            }
            if (contentEncoding != null) {
                httpURLConnection.setRequestProperty("Content-Encoding", contentEncoding);
            }
            // Advertising gzip is why the response may need unzipping below.
            httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
            if (method == null) {
                // This check runs after the connection is opened; the finally block still
                // disconnects it.
                throw new IllegalArgumentException("request method is not null");
            }
            httpURLConnection.setRequestMethod(method);
            // An empty body is never written, so no output stream is opened for it.
            if (data != null && data.length > 0) {
                DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
                dataOutputStream.write(data);
                dataOutputStream.flush();
                dataOutputStream.close();
            }
            // Any status other than 200, including other 2xx codes, ends the call with a
            // RuntimeException carrying the server's message.
            if (httpURLConnection.getResponseCode() != 200) {
                throw new RuntimeException(httpURLConnection.getResponseMessage());
            }
            InputStream inputStream = httpURLConnection.getInputStream();
            responseEncoding = httpURLConnection.getContentEncoding();
            // Only a Content-Encoding of gzip, in any letter case, is unzipped; deflate or no
            // encoding is read raw.
            if (TextUtils.isEmpty(responseEncoding) || !responseEncoding.equalsIgnoreCase("gzip")) {
                result = readStream(inputStream);
            } else {
                InputStream gZIPInputStream = new GZIPInputStream(inputStream);
                result = readStream(gZIPInputStream);
                if (gZIPInputStream != null) {
                    gZIPInputStream.close();
                }
            }
            if (inputStream != null) {
                inputStream.close();
            }
            return result;
        } catch (Throwable th) {
            throw th;
        } finally {
            // Runs on success and failure alike, so the connection is released however the call
            // ends.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    /**
     * Reads up to 8192 bytes per call until end of stream, then closes the stream it was given;
     * callers cannot read from that stream afterwards.
     */
    public static byte[] readStream(InputStream inputStream) throws IOException {
        if (PatchProxy.isSupport(new Object[]{inputStream}, (Object) null, changeQuickRedirect, true, 502, new Class[]{InputStream.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{inputStream}, (Object) null, changeQuickRedirect, true, 502, new Class[]{InputStream.class}, byte[].class);
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (true) {
            int read = inputStream.read(buffer);
            if (-1 == read) {
                break;
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
        if (inputStream != null) {
            inputStream.close();
        }
        return byteArrayOutputStream.toByteArray();
    }
}
