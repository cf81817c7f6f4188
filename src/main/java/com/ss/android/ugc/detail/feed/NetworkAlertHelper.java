/*
 * Gives an existing AlertDialog a custom title view showing the network alert text, then shows the
 * dialog and returns it.
 */
package com.ss.android.ugc.detail.feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.dialog.AlertDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Network alert helper class
 */
public class NetworkAlertHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Map<String, String> urlMap = new HashMap<>();

    static {
        urlMap.put("follow", "https://d.shortlink.example/68rU/");
        urlMap.put("digg", "https://d.shortlink.example/PbHf/");
        urlMap.put("nickname", "https://d.shortlink.example/8tXD/");
        urlMap.put("avatar", "https://d.shortlink.example/Voe/");
        urlMap.put("comment_icon", "https://d.shortlink.example/SU3y/");
        urlMap.put("comment_enter", "https://d.shortlink.example/e4kv/");
        urlMap.put("comment_reply", "https://d.shortlink.example/U9jT/");
        urlMap.put("comment_avatar", "https://d.shortlink.example/Fwwc/");
        urlMap.put("comment_nickname", "https://d.shortlink.example/fLcY/");
        urlMap.put("comment_digg", "https://d.shortlink.example/hMx3/");
        urlMap.put("enter_detail", "https://d.shortlink.example/Rq1v/");
    }

    public static AlertDialog showNetworkAlert(AlertDialog alertDialog) {
        if (PatchProxy.isSupport(new Object[]{alertDialog}, null, changeQuickRedirect, true, 27206, new Class[]{AlertDialog.class}, AlertDialog.class)) {
            return (AlertDialog) PatchProxy.accessDispatch(new Object[]{alertDialog}, null, changeQuickRedirect, true, 27206, new Class[]{AlertDialog.class}, AlertDialog.class);
        }
        // A null dialog yields null, and nothing is shown.
        if (alertDialog == null) {
            return null;
        }
        // The dialog's own context drives both the dp-to-pixel conversion and the colour lookup.
        Context context = alertDialog.getContext();
        TextView tv1 = new TextView(alertDialog.getContext());
        // The title spans the dialog width and is
        // as tall as its text.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.CENTER;
        tv1.setLayoutParams(params1);
        // Requests an ellipsis at the end when the title text is cut off.
        tv1.setEllipsize(TextUtils.TruncateAt.END);
        // Without font padding, the 22 dp top padding alone sets the gap above the text.
        tv1.setIncludeFontPadding(false);
        tv1.setTextColor(alertDialog.getContext().getResources().getColor(R.color.ssxinzi3));
        // The 15 scales with the user's font size setting.
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
        // The casts drop any fraction: at density 2.0 the padding is 48 px at the sides and 44 px
        // on top, and at density 1.5 it is 36 px and 33 px.
        int leftRrightPadding = (int) ViewUtils.dipToPx(context, 24.0F);
        int topPadding = (int) ViewUtils.dipToPx(context, 22.0F);
        // The bottom padding is zero, so the text sits directly on whatever the dialog places
        // below it.
        tv1.setPadding(leftRrightPadding, topPadding, leftRrightPadding, 0);
        tv1.setText(R.string.network_alert_title);
        alertDialog.setCustomView(tv1);
        alertDialog.show();
        // The same dialog instance comes back, now shown, so the caller can keep it and dismiss it
        // later.
        return alertDialog;
    }
}
