/*
 * Wraps one boolean set at construction; there is no setter, so it cannot change afterward.
 */
package com.ss.android.common;

public class FlagHolder {
    private boolean enabled = false;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return this.enabled;
    }
}
