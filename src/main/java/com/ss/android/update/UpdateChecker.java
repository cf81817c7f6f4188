package com.ss.android.update;

/** Checks for a newer version of the app (the update SDK; see UpdateSignatureConfig). */
public interface UpdateChecker {
    /** The checker used while the update SDK is off: it never finds a newer version. */
    UpdateChecker DEFAULT_CHECKER = new UpdateChecker() {
    };

    /** True when a newer version is known. */
    default boolean isUpdateAvailable() {
        return false;
    }
}
