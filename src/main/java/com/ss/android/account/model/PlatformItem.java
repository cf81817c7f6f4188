/*
 * Describes a sign-in platform by a fixed key and a string resource for its display name, plus
 * mutable binding, login, token, expiry and open id state. Three shared instances are created once
 * and findByName returns one of them by key, so state written to a found item is seen by every
 * other holder of that constant.
 */
package com.ss.android.account.model;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class PlatformItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final PlatformItem QZONE = new PlatformItem("qzone_sns", R.string.ss_pname_qzone);
    public static final PlatformItem MOBILE = new PlatformItem("mobile", R.string.ss_pname_mobile);
    public static final PlatformItem WEIXIN = new PlatformItem("weixin", R.string.ss_pname_weixin);
    private static final PlatformItem[] PLATFORMS;
    public final String name;
    public final int nameResId;
    public boolean bound;
    public boolean loggedIn;
    public boolean sessionValid;
    public boolean showed;
    public long lastCheckTime;
    public String accessToken;
    public String refreshToken;
    public long expireTime;
    public boolean enabled;
    public String openId;
    public long lastUpdateTime;
    
    static {
        // Runs after the three constants above, which initialize first in textual order, so no
        // entry is null; findByName checks them in this order.
        PLATFORMS = new PlatformItem[] { QZONE, MOBILE, WEIXIN };
    }
    
    public PlatformItem(String name, int nameResId) {
        super();
        lastCheckTime = -1;
        this.name = name;
        this.nameResId = nameResId;
        bound = false;
        loggedIn = false;
        sessionValid = false;
        accessToken = "";
        // Only refreshToken starts null; accessToken and openId start as empty strings.
        refreshToken = null;
        enabled = false;
        openId = "";
    }
    
    public static PlatformItem findByName(String name) {
        if (PatchProxy.isSupport(new Object[] { name }, null, changeQuickRedirect, true, 6568,
                new Class[] { String.class }, PlatformItem.class)) {
            return (PlatformItem) PatchProxy.accessDispatch(new Object[] { name }, null, changeQuickRedirect, true,
                    6568, new Class[] { String.class }, PlatformItem.class);
        }
        PlatformItem[] platforms = PLATFORMS;
        int length = platforms.length;
        for (int i = 0; i < length; i++) {
            PlatformItem item = platforms[i];
            // TextUtils.equals matches two nulls, but every entry's name is non-null, so a null or
            // unknown name falls through to the debug log and a null return.
            if (TextUtils.equals(item.name, name))
                return item;
        }
        Logger.d("PlatformItem", (new StringBuilder()).append("Could not find platform by name ").append(name)
                .toString());
        return null;
    }
}
