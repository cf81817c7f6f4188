/*
 * Opens the webUrl of an AdminDebugInfo on click. Urls accepted by isHttpUrl open in the app's
 * BrowserActivity with the title passed as an extra. Any other url is sent to the system as an
 * ACTION_VIEW intent, and the system picks the handler.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bytedance.article.common.utils.AppUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.AdminDebugInfo;
import com.ss.android.newmedia.activity.browser.BrowserActivity;

public class AdUrlClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final SuggestionAdapter owner;

    /**
     * Fixed at construction, unlike the adapter's articleInfo, so each listener stays bound to one
     * item.
     */
    final AdminDebugInfo adModel;

    AdUrlClickListener(SuggestionAdapter owner, AdminDebugInfo repost) {
        this.owner = owner;
        adModel = repost;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 11384, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 11384, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (AppUtils.isHttpUrl(adModel.webUrl)) {
            Intent intent = new Intent(owner.activity, BrowserActivity.class);
            intent.putExtra("title", adModel.title);
            // The url travels as the intent data, not as an extra, so BrowserActivity reads it
            // from getData.
            intent.setData(Uri.parse(adModel.webUrl));
            owner.activity.startActivity(intent);
        } else {
            // Uri.parse accepts any non-null string. An unhandled url therefore fails in
            // startActivity, not here.
            Uri uri = Uri.parse(adModel.webUrl);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            try {
                owner.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app handles this url, so the click does nothing.
            }
        }
    }
}
