package com.ss.android.article.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.newmedia.activity.browser.BrowserActivity;

/** Opens a link of a page in the in-app browser; the host of the link goes with it as its label. */
public class BrowserOpener {

    public static void open(Activity activity, String url, boolean fromDetail, String host) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.setData(Uri.parse(url));
        if (!TextUtils.isEmpty(host)) {
            intent.putExtra("gd_label", host);
        }
        intent.putExtra("from_detail", fromDetail);
        activity.startActivity(intent);
    }
}
