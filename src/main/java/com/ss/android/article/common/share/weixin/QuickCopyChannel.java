/*
 * Copies share content in one of three ways, chosen by the runtime type of the content. An article
 * is handed to ShareContentHelper.shareArticleAsHtml using data from a ShareEntry passed as the
 * first extra argument. A card is turned into formatted text from its content, an optional photo
 * tip and a URL. A link item sends its URL as content along with its title. Null context or
 * content, and any other type, return false. It inherits the dispatcher callbacks that write the
 * shared pendingResult, but doShare itself never touches that state.
 */
package com.ss.android.article.common.share.weixin;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.share.base.AbstractShareDispatcher;
import com.ss.android.article.common.share.content.ShareContentHelper;
import com.ss.android.article.common.share.model.ShareArticle;
import com.ss.android.article.common.share.model.ShareCard;
import com.ss.android.article.common.share.model.ShareContent;
import com.ss.android.article.common.share.model.ShareLinkItem;
import com.ss.android.article.common.share.entry.ShareEntry;
import com.ss.android.article.share.builder.ShareMessageBuilder;
import com.ss.android.article.share.entity.ShareAction;
import com.ss.android.article.weather.R;

public class QuickCopyChannel extends AbstractShareDispatcher<ShareContent> {

    /**
     * A separate hook from the inherited patchRedirect: doShare checks this one, while the
     * inherited callbacks check the base class's hook.
     */
    public static ChangeQuickRedirect patchRedirect16;
    private Context context;

    public QuickCopyChannel(Context context) {
        this.context = context;
    }

    @Override
    public boolean doShare(ShareContent shareContent, Object... extras) {
        if (PatchProxy.isSupport(new Object[]{shareContent, extras}, this, patchRedirect16, false, 16762, new Class[]{ShareContent.class, Object[].class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{shareContent, extras}, this, patchRedirect16, false, 16762, new Class[]{ShareContent.class, Object[].class}, Boolean.TYPE)).booleanValue();
        } else if (context == null || shareContent == null) {
            return false;
        } else {
            boolean success = false;
            ShareEntry shareEntry;
            if (shareContent instanceof ShareArticle) {
                ShareArticle shareArticle = (ShareArticle) shareContent;
                // The article path needs a ShareEntry as the first extra argument; with no
                // extras or another type there, nothing is sent and the result is false.
                if (!(context == null || shareArticle == null || extras == null || extras.length <= 0)) {
                    if (extras[0] instanceof ShareEntry) {
                        shareEntry = (ShareEntry) extras[0];
                        if (shareEntry != null) {
                            // Passes the entry's id and content plus its view-valid and silent
                            // flags along with the article; the result is whatever the helper
                            // reports.
                            success = ShareContentHelper.shareArticleAsHtml(context, shareEntry.getId(), shareEntry.getContent(), shareArticle, shareEntry.isViewValid(), shareEntry.isSilent());
                        }
                    }
                }
            } else if (shareContent instanceof ShareCard) {
                ShareCard shareCard = (ShareCard) shareContent;
                if (shareCard != null) {
                    // The clipboard title comes from the clip_title string resource.
                    String subject = context.getString(R.string.clip_title);
                    String url = shareCard.getShareUrl("copy", "copy");
                    // The photo tip is added only when the card has image info; otherwise an empty
                    // string fills that slot in the pattern.
                    String photo = shareCard.getImageInfo() != null ? context.getString(R.string.share_photo_tip) : "";
                    // The pattern receives, in order, the card content, the photo tip and the URL.
                    // For example, content "Hello" with no image and URL "u" becomes
                    // format(pattern, "Hello", "", "u").
                    String content = String.format(context.getString(R.string.quickaction_copy_pattern), new Object[]{shareCard.getContent(), photo, url});
                    success = new ShareMessageBuilder(context).setAction(ShareAction.copy_link).setContent(content).setTitle(subject).send();
                }
            } else if (shareContent instanceof ShareLinkItem) {
                ShareLinkItem linkContent = (ShareLinkItem) shareContent;
                if (linkContent != null) {
                    // Here the URL goes into the message content, not setUrl as in
                    // CopyLinkChannel, with the item title as the title.
                    success = new ShareMessageBuilder(context).setAction(ShareAction.copy_link).setContent(linkContent.getShareUrl()).setTitle(linkContent.getTitle()).send();
                }
            }
            // Stays false when no branch matched or when the article path lacked a usable entry.
            return success;
        }
    }
}
