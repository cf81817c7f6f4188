/*
 * Static getters that report SDK metadata. Some return fixed strings, and the rest read values
 * from other SDK classes. getAppTag and getDeviceModel use the context held by avatarLayout,
 * getConfigKey reads the DetailSource singleton, and getAppName uses a context the caller passes
 * in. Only the getters that go through PatchProxy can be replaced by a hot patch. The constant
 * getters return their literals directly.
 */
package com.bytedance.sdk.openadsdk.info;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.ActivityState;
import com.bytedance.sdk.openadsdk.core.DetailSource;
import com.bytedance.sdk.openadsdk.core.avatarLayout;
import com.bytedance.sdk.openadsdk.location.DeviceUtils;
import com.bytedance.sdk.openadsdk.location.avatarProgress;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AdSdkInfo {
    // Hot-patch redirect installed by the Robust framework
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This getter, like getTypeCode and getOpenNewsType, has no PatchProxy check, so a hot patch
     * cannot change its returned literal.
     */
    public static String getVersion() {
        return "1.9.3.1";
    }

    public static String getTypeCode() {
        return "34";
    }

    public static String getAppTag() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 4546, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 4546, new Class[0], String.class);
        }
        // The tag comes from avatarLayout's stored context, not from the caller's, so this depends
        // on that context having been set first.
        return avatarProgress.getTag(avatarLayout.getContext());
    }

    public static String getConfigKey() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 4547, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 4547, new Class[0], String.class);
        }
        return DetailSource.getInstance().getConfigKey();
    }

    public static String getDeviceModel() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 4548, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 4548, new Class[0], String.class);
        }
        return DeviceUtils.getModel(avatarLayout.getContext());
    }

    public static String getOpenNewsType() {
        return "open_news";
    }

    public static String getAppName(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 4549, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 4549, new Class[]{Context.class}, String.class);
        }
        // Unlike the other lookups, this one uses the caller's Context, passed unchanged to
        // ActivityState.getName, so the result can differ with the context given.
        return ActivityState.getName(context);
    }
}
