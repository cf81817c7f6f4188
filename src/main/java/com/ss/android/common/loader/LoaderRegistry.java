/*
 * Keeps a process-wide list of registered loaders with no nulls or duplicates; readers get a copy
 * that later registrations leave unchanged.
 */
package com.ss.android.common.loader;

import java.util.ArrayList;
import java.util.List;

/** The data loaders the app registers at start. */
public class LoaderRegistry {
    private static final List<Object> sLoaders = new ArrayList<>();

    public static synchronized void register(Object loader) {
        if (loader != null && !sLoaders.contains(loader)) {
            sLoaders.add(loader);
        }
    }

    public static synchronized List<Object> getLoaders() {
        return new ArrayList<>(sLoaders);
    }
}
