/*
 * Caches three values read from the AppData singleton in static fields, loading all of them
 * together on the first getter call and serving the cached copies afterwards. Each public method
 * and the loader first ask PatchProxy whether a redirect is installed, and if so they run that in
 * place of their own body.
 */
package com.ss.android.article.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

public class ArticleAppConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static int firstValue;
    private static boolean loaded;
    private static int secondValue;
    private static String thirdValue;

    public static int getFirstValue() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 16205, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 16205, new Class[0], Integer.TYPE)).intValue();
        }
        // Triggers the one-time load, so only the first call reads AppData and later calls reuse
        // the cached fields.
        ensureLoaded();
        return firstValue;
    }

    public static int getSecondValue() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 16206, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 16206, new Class[0], Integer.TYPE)).intValue();
        }
        ensureLoaded();
        return secondValue;
    }

    /**
     * Loads at most once per process: once loaded is true, later changes in AppData are not seen
     * by the getters.
     */
    private static void ensureLoaded() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 16208, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 16208, new Class[0], Void.TYPE);
        } else if (!loaded) {
            firstValue = AppData.getInstance().getViewMode();
            secondValue = AppData.getInstance().getItemType();
            thirdValue = AppData.getInstance().getTitle();
            // Set last, so loaded turns true only after all three fields hold the values read
            // above.
            loaded = true;
        }
    }
}
