/*
 * Holds one header's name and value, fixed at construction; toString gives the header line form,
 * e.g. "Accept: text/html".
 */
package com.ss.android.http.legacy.parser;

import com.ss.android.http.legacy.Header;

/** A plain HTTP header. */
public class BasicHeader implements Header {
    private final String name;
    private final String value;

    /**
     * Neither argument is checked, so a null part prints as "null".
     */
    public BasicHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}
