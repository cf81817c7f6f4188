package com.ss.android.http.legacy.encoding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.http.legacy.parser.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Encodes name-value pairs as an application/x-www-form-urlencoded string.
 */
public class UrlEncodedUtils {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Formats a list of name-value pairs using the given encoding scheme.
     *
     * @param parameters
     *            Parameter list
     * @param charset
     *            The encoding scheme to use when writing the WWW Form content.
     *
     * @return String of format &lt;name1=value1&gt;&amp;&lt;name2=value2&gt;.
     * @throws IllegalArgumentException
     *             if the specified encoding is not supported.
     */
    public static String format(final List<? extends NameValuePair> parameters,
                                final String charset) {
        if (PatchProxy.isSupport(new Object[]{parameters, charset}, null, changeRedirect, true, 20866, new Class[]{List.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{parameters, charset}, null, changeRedirect, true, 20866, new Class[]{List.class, String.class}, String.class);
        }
        final StringBuilder result = new StringBuilder();
        // A null list throws NullPointerException here. An empty list yields "".
        for (final NameValuePair parameter : parameters) {
            final String encodedName = encodeValue(parameter.getName(), charset);
            final String value = parameter.getValue();
            // A null value is written as an empty value, so the pair still appears as "name=".
            // Names get no null check.
            final String encodedValue = value != null ? encodeValue(value, charset) : "";
            // The separator goes only between pairs, so [a=1, b=2] gives "a=1&b=2".
            if (result.length() > 0) {
                result.append("&");
            }
            result.append(encodedName);
            result.append("=");
            result.append(encodedValue);
        }
        return result.toString();
    }

    private static String encodeValue(String value, String charset) {
        String encoded;
        if (PatchProxy.isSupport(new Object[]{value, charset}, null, changeRedirect, true, 20868, new Class[]{String.class, String.class}, String.class)) {
            encoded = (String) PatchProxy.accessDispatch(new Object[]{value, charset}, null, changeRedirect, true, 20868, new Class[]{String.class, String.class}, String.class);
        } else {
            try {
                // A null charset falls back to ISO-8859-1.
                encoded = URLEncoder.encode(value, charset != null ? charset : "ISO-8859-1");
            } catch (UnsupportedEncodingException e) {
                // The checked encoding failure is rethrown unchecked, matching the
                // IllegalArgumentException documented on format.
                throw new IllegalArgumentException(e);
            }
        }
        return encoded;
    }
}
