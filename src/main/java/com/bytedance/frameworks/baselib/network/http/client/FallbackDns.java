/*
 * Resolves host names for OkHttp. When NetworkParams reports that the custom DNS resolver is
 * enabled, the lookup asks that resolver first. It falls back to Dns.SYSTEM when the resolver is
 * null, throws, or returns a null or empty list. When the custom resolver is disabled, the lookup
 * goes straight to the system resolver.
 */
package com.bytedance.frameworks.baselib.network.http.client;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

public class FallbackDns implements Dns {
	public static ChangeQuickRedirect changeQuickRedirect;
	final OkHttpClientFactory owner;

	FallbackDns(OkHttpClientFactory factory) {
		owner = factory;
	}

	@Override
	public List<InetAddress> lookup(String hostname) throws UnknownHostException {
		// If PatchProxy reports a redirect for this method, its accessDispatch result is returned
		// and the body below is skipped.
		if (PatchProxy.isSupport(new Object[]{hostname}, this, changeQuickRedirect, false, 2707,
				new Class[]{String.class}, List.class)) {
			return (List<InetAddress>) PatchProxy.accessDispatch(new Object[]{hostname}, this,
					changeQuickRedirect, false, 2707, new Class[]{String.class}, List.class);
		}
		if (!NetworkParams.isDnsResolverEnabled()) {
			return Dns.SYSTEM.lookup(hostname);
		}
		List<InetAddress> addresses = null;
		// Any exception from the custom resolver is caught, leaving addresses null so the system
		// lookup below decides the result.
		try {
			NetworkParams.DnsResolver resolver = NetworkParams.getDnsResolver();
			if (resolver != null) {
				addresses = resolver.lookup(hostname);
			}
		} catch (Exception ignored) {
		}

		// fall back to the system resolver when the custom one yields nothing
		if (addresses == null || addresses.isEmpty()) {
			addresses = Dns.SYSTEM.lookup(hostname);
		}

		// Dns.SYSTEM.lookup throws UnknownHostException rather than returning empty, so a result
		// reaching here came from one of the two resolvers.
		return addresses;
	}
}
