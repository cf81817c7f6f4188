/*
 * Acts on a tapped link given as a LinkInfo. onLinkClicked checks the value, then by type either
 * opens it as a web address through UrlOpener or offers an email chooser addressed to it. Both
 * actions use the Context passed to the constructor.
 */
package com.ss.android.article.base.utils.link;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.util.UrlOpener;

import java.util.Locale;

public class LinkActionHandler implements LinkClickListener {

    /**
     * Patch hook: when PatchProxy reports a patch for a method, the call is forwarded to it and
     * the method body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    private final Context context;

    public LinkActionHandler(Context context2) {
        this.context = context2;
    }

    @Override
    public void onLinkClicked(LinkInfo linkInfo) {
        if (PatchProxy.isSupport(new Object[]{linkInfo}, this, quickRedirect, false, 16049, new Class[]{LinkInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{linkInfo}, this, quickRedirect, false, 16049, new Class[]{LinkInfo.class}, Void.TYPE);
        } else if (linkInfo != null && !TextUtils.isEmpty(linkInfo.value)) {
            // LinkSpan.linkify builds type 0 for URLs and type 1 for email addresses; any other
            // type does nothing. A null info or an empty value never gets this far.
            switch (linkInfo.type) {
                case 0:
                    openUrl(linkInfo);
                    return;
                case 1:
                    sendEmail(linkInfo);
                    return;
                default:
                    return;
            }
        }
    }

    public void openUrl(LinkInfo linkInfo) {
        if (PatchProxy.isSupport(new Object[]{linkInfo}, this, quickRedirect, false, 16050, new Class[]{LinkInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{linkInfo}, this, quickRedirect, false, 16050, new Class[]{LinkInfo.class}, Void.TYPE);
            return;
        }
        String lowerCase = linkInfo.value.toLowerCase(Locale.ENGLISH);
        String url = linkInfo.value;
        if (!lowerCase.startsWith("http") && !lowerCase.startsWith("rtsp")) {
            url = "http://" + url;
        }
        UrlOpener.openUrl(this.context, url);
    }

    public void sendEmail(LinkInfo linkInfo) {
        if (PatchProxy.isSupport(new Object[]{linkInfo}, this, quickRedirect, false, 16051, new Class[]{LinkInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{linkInfo}, this, quickRedirect, false, 16051, new Class[]{LinkInfo.class}, Void.TYPE);
            return;
        }
        // A text/html send intent names the single address as its recipient and is wrapped in a
        // chooser titled "Send Email".
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/html");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{linkInfo.value});
        this.context.startActivity(Intent.createChooser(intent, "Send Email"));
    }
}
