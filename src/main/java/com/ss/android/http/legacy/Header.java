package com.ss.android.http.legacy;

/** An HTTP header: its name and value. */
public interface Header {
    String getName();

    String getValue();
}
