/*
 * Copies a share link through ShareMessageBuilder with the copy_link action. For a ShareArticle
 * that is not an ad and has a non-empty URL, the hosts and the app query value are rewritten
 * first. For any other content, the URL is used unchanged. The result is whatever send() returns,
 * or false when there is no URL to copy.
 */
package com.ss.android.article.common.share.weixin;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.share.model.ShareArticle;
import com.ss.android.article.common.share.model.ShareContent;
import com.ss.android.article.common.share.model.ShareHandler;
import com.ss.android.article.share.builder.ShareMessageBuilder;
import com.ss.android.article.share.entity.ShareAction;

public class CopyLinkChannel implements ShareHandler<ShareContent> {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Held for the builder that sends the copy action.
     */
    private Context context;

    public CopyLinkChannel(Context context) {
        this.context = context;
    }

    @Override
    public boolean doShare(ShareContent shareContent, Object... args) {
        if (PatchProxy.isSupport(new Object[]{shareContent, args}, this, patchRedirect, false, 16761, new Class[]{ShareContent.class, Object[].class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{shareContent, args}, this, patchRedirect, false, 16761, new Class[]{ShareContent.class, Object[].class}, Boolean.TYPE)).booleanValue();
        }
        boolean success = false;
        String shareUrl = shareContent.getShareUrl();
        if ((shareContent instanceof ShareArticle) && !((ShareArticle) shareContent).isAd() && !TextUtils.isEmpty(shareUrl)) {
            Uri.parse(shareUrl).getHost();
            // Move Toutiao links to the app's own share host and tag them with this app.
            shareUrl = shareUrl.replace("www.toutiao.com", "m.newsshare.example").replace("toutiao.com", "m.newsshare.example").replace("m.toutiaoimg.cn", "m.newsshare.example").replaceAll("(app=[^&]*)", "app=news_weather");
        }
        // A null or empty URL skips sending, so success stays false.
        if (!TextUtils.isEmpty(shareUrl)) {
            success = new ShareMessageBuilder(context).setUrl(shareUrl).setAction(ShareAction.copy_link).send();
        }
        return success;
    }
}
