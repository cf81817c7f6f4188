/*
 * Holds a static Bundle slot that clearCachedBundle resets to null.
 */
package com.ss.android.article.base.app;

import android.os.Bundle;

public abstract class BundleHolder {
    private static Bundle cachedBundle;

    public static void clearCachedBundle(){
        cachedBundle = null;
    }

}
