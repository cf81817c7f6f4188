package com.bytedance.frameworks.baselib.network.http.client;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Protocol;
import okhttp3.ac;
import okhttp3.l;
import okhttp3.p;

public class OkHttpClientFactory {
	public static ChangeQuickRedirect changeQuickRedirect;
	// 1: h2; 2: SPDY/3; 3: HTTP/1.1; 4: already applied
	private static int protocolMode = 0;

	/**
	 * Only the first positive mode is kept. Zero, negative and later values are ignored, so the
	 * mode cannot change once set.
	 */
	public static void setProtocolMode(int mode) {
		if (mode > 0 && protocolMode == 0) {
			protocolMode = mode;
		}
	}

	private static ac applyProtocols(ac client) {
		if (PatchProxy.isSupport(new Object[]{client}, null, changeQuickRedirect, true, 2703,
				new Class[]{ac.class}, ac.class)) {
			return (ac) PatchProxy.accessDispatch(new Object[]{client}, null, changeQuickRedirect,
					true, 2703, new Class[]{ac.class}, ac.class);
		}
		// 0 means unset and 4 means already applied, so only a pending mode 1 to 3 rebuilds the
		// client.
		if (protocolMode > 0 && protocolMode < 4 && client != null) {
			ac.a builder = client.z();
			addProtocols(builder);
			return builder.b();
		}
		return client;
	}

	private static void addProtocols(ac.a builder) {
		if (PatchProxy.isSupport(
				new Object[]{builder}, null, changeQuickRedirect, true, 2704,
				new Class[]{ac.a.class}, void.class)) {
			PatchProxy.accessDispatch(
					new Object[]{builder}, null, changeQuickRedirect, true, 2704,
					new Class[]{ac.a.class}, void.class);
			return;
		}
		if (builder != null) {
			List<Protocol> protocols = new ArrayList<Protocol>();
			switch (protocolMode) {
				case 1: // http2 only
					protocols.add(Protocol.HTTP_2);
					break;
				case 2: // spdy3 only
					protocols.add(Protocol.SPDY_3);
					break;
				case 3: // http/1.x only
					break;
				default:
					protocols.add(Protocol.HTTP_2);
					protocols.add(Protocol.SPDY_3);
					break;
			}
			// Marking the mode applied stops applyProtocols from rebuilding again and makes
			// setProtocolMode ignore later values.
			protocolMode = 4;
			// HTTP/1.1 always goes last: mode 3 gives [HTTP_1_1], the default gives [HTTP_2,
			// SPDY_3, HTTP_1_1].
			protocols.add(Protocol.HTTP_1_1);
			builder.a(Collections.unmodifiableList(protocols));
		}
	}

	public static interface ClientConfigurer {
		void configure(ac.a builder);
	}

	private static ClientConfigurer clientConfigurer;

	private ac cachedClient;

	public ac getClient() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2705,
				new Class[0], ac.class)) {
			return (ac) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					2705, new Class[0], ac.class);
		}
		NetworkParams.ensureInitialized();
		// The lock is on NetworkParams.class, so a pending mode is applied to the cached client at
		// most once.
		synchronized (NetworkParams.class) {
			if (cachedClient != null) {
				// A mode set after the client was cached is applied here by rebuilding from the
				// cached client.
				cachedClient = applyProtocols(cachedClient);
				return cachedClient;
			}

			ac.a builder = new ac.a();
			if (protocolMode > 0 && protocolMode < 4) {
				addProtocols(builder);
			}
			// 3 * 60 * 1000 ms is 180000 ms, three minutes.
			builder.a(new l(15, 3 * 60 * 1000, TimeUnit.MILLISECONDS));

			// Each of these three values is 15000 ms, fifteen seconds.
			builder.a(15 * 1000, TimeUnit.MILLISECONDS);
			builder.b(15 * 1000, TimeUnit.MILLISECONDS);
			builder.c(15 * 1000, TimeUnit.MILLISECONDS);
			builder.b(new NetworkInterceptor(this));
			builder.a(new FallbackDns(this));
			builder.a(p.a);
			builder.a(new ActivityRecorder());
			// This runs last, so the configurer can override everything set above.
			if (clientConfigurer != null) {
				clientConfigurer.configure(builder);
			}

			cachedClient = builder.b();
			return cachedClient;
		}
	}

}
