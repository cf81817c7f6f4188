/*
 * Lets OkHttp send a TypedOutput as a request body, writing it straight into OkHttp's sink when
 * OkHttp asks for the body.
 */
package com.bytedance.frameworks.baselib.network.http.client;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * Adapts typedOutput to RequestBody. The content type is returned as given, writing goes through the sink's
 * output stream, and length() is delegated.
 */
public final class StreamingRequestBody extends RequestBody {
	public static ChangeQuickRedirect changeQuickRedirect;
	final MediaType contentType;
	final com.bytedance.retrofit2.mime.TypedOutput typedOutput;

	StreamingRequestBody(MediaType contentType, com.bytedance.retrofit2.mime.TypedOutput typedOutput) {
		this.contentType = contentType;
		this.typedOutput = typedOutput;
	}

	@Override
	public MediaType contentType() {
		return contentType;
	}

	@Override
	public void writeTo(BufferedSink sink) throws IOException {
		// If PatchProxy reports a redirect for this method, the dispatched call replaces the write
		// below.
		if (PatchProxy.isSupport(new Object[]{sink}, this, changeQuickRedirect, false, 2733,
				new Class[]{BufferedSink.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{sink}, this, changeQuickRedirect, false, 2733,
					new Class[]{BufferedSink.class}, void.class);
			return;
		}
		// Bytes written to the output stream go into the buffered sink, which OkHttp flushes and
		// closes after this returns.
		typedOutput.writeTo(sink.outputStream());
	}

	@Override
	public long contentLength() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2734,
				new Class[0], long.class)) {
			return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
					false, 2734, new Class[0], long.class)).longValue();
		}
		// OkHttp sends this as Content-Length, and a value of -1 makes it use chunked transfer
		// encoding instead.
		return typedOutput.length();
	}
}
