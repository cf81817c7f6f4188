/*
 * Opens the web address held in the article info's adminDebugInfo when the header's title link is
 * tapped. Addresses accepted by AppUtils.isHttpUrl go to BrowserActivity with the title as an
 * extra, and any other address is handed to the system as an ACTION_VIEW intent.
 */
package com.ss.android.article.base.feature.detail2.picgroup.header;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bytedance.article.common.utils.AppUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.newmedia.activity.browser.BrowserActivity;

public class TitleClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final PicGroupHeader header;
    final ArticleInfo articleInfo;

    TitleClickListener(PicGroupHeader header, ArticleInfo articleInfo) {
        this.header = header;
        this.articleInfo = articleInfo;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 9899, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 9899, new Class[]{View.class}, Void.TYPE);
            return;
        }

        // Uses the info captured when the link was built; when it has no adminDebugInfo the tap
        // does nothing.
        if (articleInfo.adminDebugInfo != null) {
            if (AppUtils.isHttpUrl(articleInfo.adminDebugInfo.webUrl)) {
                Intent intent = new Intent(header.activity, BrowserActivity.class);
                intent.putExtra("title", articleInfo.adminDebugInfo.title);
                intent.setData(Uri.parse(articleInfo.adminDebugInfo.webUrl));
                header.activity.startActivity(intent);
            } else {
                Uri uri = Uri.parse(articleInfo.adminDebugInfo.webUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // If no app can handle the address, the ActivityNotFoundException is swallowed and
                // the tap has no effect; the BrowserActivity branch has no such catch.
                try {
                    header.activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        }
    }
}
