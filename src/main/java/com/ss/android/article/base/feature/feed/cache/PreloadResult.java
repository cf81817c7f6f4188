/*
 * Plain holder for the outcome of a preload, created through two factories that set either an
 * error code or a status code, each with a message.
 */
package com.ss.android.article.base.feature.feed.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PreloadResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int statusCode;
    public int errorCode;
    public String message;

    /**
     * Starts false, and neither factory sets it, so it changes only through direct assignment.
     */
    public boolean finished = false;

    public static PreloadResult ofError(int errorCode, String message) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(errorCode), message}, null, changeQuickRedirect, true, 12192, new Class[]{Integer.TYPE, String.class}, PreloadResult.class)) {
            return (PreloadResult) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(errorCode), message}, null, changeQuickRedirect, true, 12192, new Class[]{Integer.TYPE, String.class}, PreloadResult.class);
        }
        PreloadResult result = new PreloadResult();
        // statusCode stays 0 in an error result.
        result.errorCode = errorCode;
        result.message = message;
        return result;
    }

    public static PreloadResult ofStatus(int statusCode, String message) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(statusCode), message}, null, changeQuickRedirect, true, 12193, new Class[]{Integer.TYPE, String.class}, PreloadResult.class)) {
            return (PreloadResult) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(statusCode), message}, null, changeQuickRedirect, true, 12193, new Class[]{Integer.TYPE, String.class}, PreloadResult.class);
        }
        PreloadResult result = new PreloadResult();
        // errorCode stays 0 here, so a status result reads as error code 0.
        result.statusCode = statusCode;
        result.message = message;
        return result;
    }

}
