package com.ss.android.account.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ss.android.article.weather.R;

import java.util.List;

/**
 * Third-party sign-in on the login screen: whether WeChat is installed, and the row of platform
 * icons (WeChat, QQ) whose clicks ask the callback to authorize that platform.
 */
public class WeixinInstallChecker {
    private static final String WEIXIN_PACKAGE = "com.tencent.mm";
    private static final String[] PLATFORMS = {"weixin", "qzone_sns"};
    private static final int[] ICONS = {R.drawable.account_third_party_weixin, R.drawable.account_third_party_qq};
    private static final int[] NAMES = {R.string.ss_pname_weixin, R.string.ss_pname_qzone};

    public interface Callback {
        void authorize(String platform);
    }

    public static boolean isWeixinInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Adds the icon row to layout and returns it; icons receives the icons in platform order
     * (extraIcons stays for platforms beyond the row, none here).
     */
    public static View buildThirdPartyLoginView(Activity activity, ViewGroup layout, List<ImageView> icons,
                                                List<ImageView> extraIcons, final Callback callback) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < PLATFORMS.length; i++) {
            final String platform = PLATFORMS[i];
            ImageView icon = new ImageView(activity);
            icon.setImageResource(ICONS[i]);
            icon.setContentDescription(activity.getString(NAMES[i]));
            icon.setOnClickListener(v -> {
                if (callback != null) {
                    callback.authorize(platform);
                }
            });
            row.addView(icon);
            icons.add(icon);
        }
        layout.addView(row);
        return row;
    }
}
