/*
 * Decides whether debug-only features are allowed, by checking the logger's debug flag or whether
 * the build's channel, read from manifest meta-data, is the local test channel. The channel string
 * is cached in a static field shared by all calls.
 */
package com.ss.android.article.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.manifest.ManifestData;

public class ChannelUtils {
    public static ChangeQuickRedirect quickRedirect;
    private static String channel;

    public static boolean isAllowed(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 15849, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 15849, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        } else if (Logger.debug() || isLocalTestChannel(context)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isLocalTestChannel(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 15850, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 15850, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        // The channel is read once from the manifest meta-data and cached.
        if (TextUtils.isEmpty(channel)) {
            channel = ManifestData.getString(context, "meta_umeng_channel");
        }
        // Calling equals on the literal keeps a null channel, as when the meta-data is absent,
        // from throwing: it yields false, and the next call reads the manifest again because the
        // cache is still empty.
        return "local_test".equals(channel);
    }

    /** Whether the channel is the local test channel, whose builds may switch APIs by hand. */
    public static boolean isMatched(String channel) {
        return "local_test".equals(channel);
    }
}
