package com.bytedance.frameworks.baselib.network.http.client;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import okhttp3.aa;
import okhttp3.ag;

import okio.BufferedSink;

/**
 * Adapts typedOutput to ag. The content type is returned as given, writing goes through the sink's
 * output stream, and b() is delegated.
 */
public final class StreamingRequestBody extends ag {
	public static ChangeQuickRedirect changeQuickRedirect;
	final aa contentType;
	final com.bytedance.retrofit2.c.g typedOutput;

	StreamingRequestBody(aa contentType, com.bytedance.retrofit2.c.g typedOutput) {
		this.contentType = contentType;
		this.typedOutput = typedOutput;
	}

	@Override
	public aa a() {
		return contentType;
	}

	@Override
	public void a(BufferedSink sink) throws IOException {
		if (PatchProxy.isSupport(new Object[]{sink}, this, changeQuickRedirect, false, 2733,
				new Class[]{BufferedSink.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{sink}, this, changeQuickRedirect, false, 2733,
					new Class[]{BufferedSink.class}, void.class);
			return;
		}
		// The stream is taken from the sink and passed on. It is not closed here.
		typedOutput.a(sink.outputStream());
	}

	@Override
	public long b() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2734,
				new Class[0], long.class)) {
			return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
					false, 2734, new Class[0], long.class)).longValue();
		}
		return typedOutput.b();
	}
}
