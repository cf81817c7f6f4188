/*
 * Maps a platform name to its approve-badge drawable resource. It returns 0 when the name is null
 * or matches none of the six known names.
 */
package com.bytedance.article.common.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public final class PlatformIconUtils {
    /**
     * When PatchProxy reports a replacement through this field, getPlatformIconRes returns its
     * result instead.
     */
    public static ChangeQuickRedirect quickRedirect;
    public static int getPlatformIconRes(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, null, quickRedirect, true, 1007, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{name}, null, quickRedirect, true, 1007, new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        // Matching is exact and case-sensitive, so "sina_weibo" gives the sina icon and
        // "Sina_Weibo" gives 0. Resource id 0 never names a real resource.
        if (name != null) {
            return name.equals("kaixin_sns") ? R.drawable.platform_approve_kaixin : name
                .equals("qzone_sns") ? R.drawable.platform_approve_qzone : name
                .equals("renren_sns") ? R.drawable.platform_approve_renren : name
                .equals("qq_weibo") ? R.drawable.platform_approve_qqweibo : name
                .equals("sina_weibo") ? R.drawable.platform_approve_sina : name
                .equals("mobile") ? R.drawable.platform_approve_mobile : 0;
        } else {
            return 0;
        }
    }
}
