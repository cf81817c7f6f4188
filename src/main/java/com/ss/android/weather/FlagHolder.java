/*
 * Immutable wrapper carrying a single boolean set once at construction.
 */
package com.ss.android.weather;

public class FlagHolder {
    public final boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }
}
