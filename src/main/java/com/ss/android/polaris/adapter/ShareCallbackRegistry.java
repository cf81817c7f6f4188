/*
 * Keeps pending share callbacks keyed by ShareInfo and calls each one once when a result carrying
 * its transaction arrives. WXShareHelper writes the request's transaction into the ShareInfo
 * before calling register, and dispatchResult later matches on that field. Listeners are held
 * through WeakReference, so the map does not keep them alive.
 */
package com.ss.android.polaris.adapter;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.polaris.browser.bridge.share.ShareResultListener;
import com.bytedance.polaris.model.ShareInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ShareCallbackRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A single map shared by all callers. Putting an equal ShareInfo again replaces the earlier
     * listener.
     */
    private static Map<ShareInfo, WeakReference<ShareResultListener>> callbackMap = new HashMap();

    public static void register(ShareInfo shareInfo, ShareResultListener shareResultListener) {
        if (PatchProxy.isSupport(new Object[]{shareInfo, shareResultListener}, null, changeQuickRedirect, true, 24707, new Class[]{ShareInfo.class, ShareResultListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{shareInfo, shareResultListener}, null, changeQuickRedirect, true, 24707, new Class[]{ShareInfo.class, ShareResultListener.class}, Void.TYPE);
        } else if (shareInfo != null && shareResultListener != null) {
            // Reached only when both arguments are non-null; otherwise no callback will fire for
            // that share.
            callbackMap.put(shareInfo, new WeakReference<>(shareResultListener));
        }
    }

    public static void dispatchResult(String transaction, boolean success) {
        if (PatchProxy.isSupport(new Object[]{transaction, new Byte(success ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 24708, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{transaction, new Byte(success ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 24708, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else if (!StringUtils.isEmpty(transaction)) {
            // A null or empty transaction is ignored. Each pass also drops entries whose listener
            // has been collected. A matched entry is removed after its callback, so a repeated
            // result for the same transaction finds nothing.
            Iterator<Map.Entry<ShareInfo, WeakReference<ShareResultListener>>> it = callbackMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<ShareInfo, WeakReference<ShareResultListener>> next = it.next();
                ShareInfo key = next.getKey();
                ShareResultListener shareResultListener = next.getValue().get();
                if (shareResultListener == null) {
                    it.remove();
                } else if (StringUtils.equal(transaction, key.transaction)) {
                    shareResultListener.onShareResult(key, success);
                    it.remove();
                }
            }
        }
    }
}
