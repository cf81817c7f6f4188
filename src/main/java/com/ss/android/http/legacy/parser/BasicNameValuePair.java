/*
 * Adds nothing to NameValuePair, which rejects a null name.
 */
package com.ss.android.http.legacy.parser;

/** A plain name-value pair. */
public class BasicNameValuePair extends NameValuePair {
    public BasicNameValuePair(String name, String value) {
        super(name, value);
    }
}
