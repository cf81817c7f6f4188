/*
 * Adapts an OkHttp ResponseBody to the TypedInput interface. mimeType and length read the body's
 * content type and declared length. in opens the byte stream, gunzips it when requested, and wraps
 * it with the owning call in a ResponseInputStream. If opening fails and the call has a response,
 * the error is rethrown as an HttpResponseException with that response's code and message;
 * otherwise it is rethrown as an IOException.
 */
package com.bytedance.frameworks.baselib.network.http.client;

import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.baselib.network.http.ResponseInputStream;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public class OkHttpResponseBody implements com.bytedance.retrofit2.mime.TypedInput {
	public static ChangeQuickRedirect changeQuickRedirect;
	final SsOkHttp3Client.OkHttpCall errorReporter;
	final ResponseBody responseBody;
	/**
	 * When true, in() decompresses the raw byte stream itself instead of returning it as is.
	 */
	final boolean gzipEncoded;

	OkHttpResponseBody(SsOkHttp3Client.OkHttpCall reporter, ResponseBody responseBody, boolean gzipEncoded) {
		this.errorReporter = reporter;
		this.responseBody = responseBody;
		this.gzipEncoded = gzipEncoded;
	}

	@Override
	public String mimeType() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2735,
				new Class[0], String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
					false, 2735, new Class[0], String.class);
		}
		MediaType contentType = responseBody.contentType();
		// Returns null when the response has no Content-Type.
		return contentType == null ? null : contentType.toString();
	}

	@Override
	public long length() throws IOException {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2736,
				new Class[0], long.class)) {
			return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
					false, 2736, new Class[0], long.class)).longValue();
		}
		// OkHttp reports -1 here when the length is unknown.
		return responseBody.contentLength();
	}

	@Override
	public InputStream in() throws IOException {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2737,
				new Class[0], InputStream.class)) {
			return (InputStream) PatchProxy.accessDispatch(new Object[0], this,
					changeQuickRedirect, false, 2737, new Class[0], InputStream.class);
		}
		try {
			InputStream input = responseBody.byteStream();
			if (gzipEncoded) {
				// The GZIPInputStream constructor reads the gzip header at once, so a body that is
				// not gzip fails here and lands in the catch below.
				input = new GZIPInputStream(input);
				if (Logger.isDebugEnabled()) {
					Logger.debug("SsOkHttp3Client", "get gzip response for file download");
				}
			}
			return new ResponseInputStream(input, errorReporter);
		} catch (Throwable t) {
			// For example, a 500 response with message "Server Error" gives the text "reason =
			// Server Error  exception = " followed by the cause's message.
			if (errorReporter.response != null) {
				String errorMsg = errorReporter.response.message();
				// A null message() becomes empty so the message never contains "null".
				if (errorMsg == null)
					errorMsg = "";
				throw new HttpResponseException(errorReporter.response.code(),
						"reason = " + errorMsg + "  exception = " + t.getMessage());
			} else {
				// Without a response there is no status code, so the cause is only wrapped.
				throw new IOException(t);
			}
		}
	}
}
