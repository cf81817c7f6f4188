/*
 * Factory interface whose single create method yields an instance of a MediaAppData subtype.
 */
package com.ss.android.newmedia;

public interface Provider<T extends MediaAppData> {
    T create();
}
