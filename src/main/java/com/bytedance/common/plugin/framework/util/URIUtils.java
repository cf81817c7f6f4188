/*
 * Builds URIs from their parts and rewrites an existing URI onto another host or into relative
 * form. createUri joins scheme, host, port, path, query and fragment into one string and parses it
 * with java.net.URI. Both rewriteUri methods take the raw path, query and fragment from the input
 * URI and pass them to createUri, together with the host's scheme, name and port, or with no host
 * at all.
 */
package com.bytedance.common.plugin.framework.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URI;
import java.net.URISyntaxException;

public class URIUtils {
    public static ChangeQuickRedirect quickRedirect;

    public static URI createUri(String scheme, String host, int port, String path, String query, String fragment) throws URISyntaxException {
        if (PatchProxy.isSupport(new Object[]{scheme, host, new Integer(port), path, query, fragment}, null, quickRedirect, true, 1931, new Class[]{String.class, String.class, Integer.TYPE, String.class, String.class, String.class}, URI.class)) {
            return (URI) PatchProxy.accessDispatch(new Object[]{scheme, host, new Integer(port), path, query, fragment}, null, quickRedirect, true, 1931, new Class[]{String.class, String.class, Integer.TYPE, String.class, String.class, String.class}, URI.class);
        }
        StringBuilder buffer = new StringBuilder();
        // Scheme and port are written only when there is a host, so with a null host the result
        // starts at the path.
        if (host != null) {
            if (scheme != null) {
                buffer.append(scheme);
                buffer.append("://");
            }
            buffer.append(host);
            // Zero and negative ports, including the -1 that HttpHost uses for no port, are left
            // out.
            if (port > 0) {
                buffer.append(':');
                buffer.append(port);
            }
        }
        // The path always starts with a slash: a null path gives /, and a path a becomes /a.
        if (path == null || !path.startsWith("/")) {
            buffer.append('/');
        }
        if (path != null) {
            buffer.append(path);
        }
        if (query != null) {
            buffer.append('?');
            buffer.append(query);
        }
        if (fragment != null) {
            buffer.append('#');
            buffer.append(fragment);
        }
        return new URI(buffer.toString());
    }

    public static URI rewriteUri(URI uri, HttpHost host, boolean dropFragment) throws URISyntaxException {
        if (PatchProxy.isSupport(new Object[]{uri, host, new Byte(dropFragment ? (byte) 1 : 0)}, null, quickRedirect, true, 1932, new Class[]{URI.class, HttpHost.class, Boolean.TYPE}, URI.class)) {
            return (URI) PatchProxy.accessDispatch(new Object[]{uri, host, new Byte(dropFragment ? (byte) 1 : 0)}, null, quickRedirect, true, 1932, new Class[]{URI.class, HttpHost.class, Boolean.TYPE}, URI.class);
        } else if (uri == null) {
            throw new IllegalArgumentException("URI may nor be null");
        } else if (host != null) {
            // The raw getters keep percent-escapes as written, so the rebuilt string is parsed
            // without first decoding them.
            return createUri(host.getScheme(), host.getHostname(), host.getPort(), uri.getRawPath(), uri.getRawQuery(), dropFragment ? null : uri.getRawFragment());
        } else {
            // With no host, the result is relative and holds only path, query and fragment.
            return createUri(null, null, -1, uri.getRawPath(), uri.getRawQuery(), dropFragment ? null : uri.getRawFragment());
        }
    }

    public static URI rewriteUri(URI uri, HttpHost target) throws URISyntaxException {
        if (PatchProxy.isSupport(new Object[]{uri, target}, null, quickRedirect, true, 1933, new Class[]{URI.class, HttpHost.class}, URI.class)) {
            return (URI) PatchProxy.accessDispatch(new Object[]{uri, target}, null, quickRedirect, true, 1933, new Class[]{URI.class, HttpHost.class}, URI.class);
        }
        // Delegates with dropFragment false, so the fragment is kept.
        return rewriteUri(uri, target, false);
    }
}
