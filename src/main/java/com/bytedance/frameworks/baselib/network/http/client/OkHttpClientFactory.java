/*
 * Builds one OkHttpClient per factory instance and caches it. Each client gets a connection pool,
 * fixed timeouts, a network interceptor, FallbackDns, no cookies, an ActivityRecorder interceptor
 * and an optional static ClientConfigurer hook. A static protocolMode is set once through
 * setProtocolMode and picks the protocol list. addProtocols consumes protocolMode by setting it to
 * 4, so after that neither applyProtocols nor getClient changes any client's protocols. getClient
 * does its work while holding the NetworkParams class lock.
 */
package com.bytedance.frameworks.baselib.network.http.client;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Protocol;
import okhttp3.ConnectionPool;
import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public class OkHttpClientFactory {
	public static ChangeQuickRedirect changeQuickRedirect;
	// 1: h2; 2: SPDY/3; 3: HTTP/1.1; 4: already applied
	private static int protocolMode = 0;

	public static void setProtocolMode(int mode) {
		// Only the first positive mode sticks: setProtocolMode(1) followed by setProtocolMode(3)
		// leaves 1, and once addProtocols sets 4 no call changes it.
		if (mode > 0 && protocolMode == 0) {
			protocolMode = mode;
		}
	}

	private static OkHttpClient applyProtocols(OkHttpClient client) {
		if (PatchProxy.isSupport(new Object[]{client}, null, changeQuickRedirect, true, 2703,
				new Class[]{OkHttpClient.class}, OkHttpClient.class)) {
			return (OkHttpClient) PatchProxy.accessDispatch(new Object[]{client}, null, changeQuickRedirect,
					true, 2703, new Class[]{OkHttpClient.class}, OkHttpClient.class);
		}
		// Modes 1 to 3 mean a choice not yet applied. newBuilder copies the client's other
		// settings, so only the protocol list is replaced.
		if (protocolMode > 0 && protocolMode < 4 && client != null) {
			OkHttpClient.Builder builder = client.newBuilder();
			addProtocols(builder);
			return builder.build();
		}
		return client;
	}

	private static void addProtocols(OkHttpClient.Builder builder) {
		if (PatchProxy.isSupport(
				new Object[]{builder}, null, changeQuickRedirect, true, 2704,
				new Class[]{OkHttpClient.Builder.class}, void.class)) {
			PatchProxy.accessDispatch(
					new Object[]{builder}, null, changeQuickRedirect, true, 2704,
					new Class[]{OkHttpClient.Builder.class}, void.class);
			return;
		}
		if (builder != null) {
			List<Protocol> protocols = new ArrayList<Protocol>();
			// Mode 1 gives [h2, http/1.1], mode 2 gives [spdy/3, http/1.1], and mode 3 gives
			// [http/1.1]. Any other value gives all three protocols.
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
			// Setting 4 here marks the choice as applied, so later getClient and applyProtocols
			// calls skip the protocol step.
			protocolMode = 4;
			// HTTP/1.1 is appended last in every mode because OkHttp rejects a protocol list
			// without it.
			protocols.add(Protocol.HTTP_1_1);
			builder.protocols(Collections.unmodifiableList(protocols));
		}
	}

	public static interface ClientConfigurer {
		void configure(OkHttpClient.Builder builder);
	}

	/**
	 * When non-null, this hook runs last in getClient, so whatever it sets replaces the defaults.
	 * It only affects clients built after it is set.
	 */
	private static ClientConfigurer clientConfigurer;

	private OkHttpClient cachedClient;

	public OkHttpClient getClient() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2705,
				new Class[0], OkHttpClient.class)) {
			return (OkHttpClient) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					2705, new Class[0], OkHttpClient.class);
		}
		NetworkParams.ensureInitialized();
		synchronized (NetworkParams.class) {
			if (cachedClient != null) {
				// A cached client built before a mode was chosen is rebuilt here with the chosen
				// protocols, and the rebuilt copy replaces the cache.
				cachedClient = applyProtocols(cachedClient);
				return cachedClient;
			}

			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			if (protocolMode > 0 && protocolMode < 4) {
				addProtocols(builder);
			}
			// Keeps up to 15 idle connections, each for at most 180000 ms (3 minutes).
			builder.connectionPool(new ConnectionPool(15, 3 * 60 * 1000, TimeUnit.MILLISECONDS));

			builder.connectTimeout(15 * 1000, TimeUnit.MILLISECONDS);
			builder.readTimeout(15 * 1000, TimeUnit.MILLISECONDS);
			builder.writeTimeout(15 * 1000, TimeUnit.MILLISECONDS);
			builder.addNetworkInterceptor(new NetworkInterceptor(this));
			builder.dns(new FallbackDns(this));
			builder.cookieJar(CookieJar.NO_COOKIES);
			builder.addInterceptor(new ActivityRecorder());
			if (clientConfigurer != null) {
				clientConfigurer.configure(builder);
			}

			cachedClient = builder.build();
			return cachedClient;
		}
	}

}
