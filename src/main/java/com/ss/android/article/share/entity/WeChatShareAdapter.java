/*
 * Maps a BaseShareContent onto WeChat SDK message parts. Title and text pass straight through.
 * createMediaObject picks the media object that carries either the link or the app data.
 * getImageBytes delegates to the attached ShareImageBean. Every method except the constructor and
 * the deprecated getMediaUrl first offers its call to PatchProxy when changeQuickRedirect is set.
 */
package com.ss.android.article.share.entity;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class WeChatShareAdapter {
    private BaseShareContent shareContent;
    public static ChangeQuickRedirect changeQuickRedirect;

    public WeChatShareAdapter(BaseShareContent shareContent) {
        this.shareContent = shareContent;
    }

    public String getTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17246, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17246, new Class[0], String.class);
        }
        return this.shareContent.getTitle();
    }

    public String getText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17247, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17247, new Class[0], String.class);
        }
        return this.shareContent.getText();
    }

    /**
     * Only type 0 with needFallback true and a non-empty extra string gives a WXAppExtendObject
     * carrying that string. Every other case, including any non-zero type, gives a WXWebpageObject
     * whose webpageUrl is the target URL, which may be null. For example, type 0 with needFallback
     * true and extra "x" gives the app object, while type 0 with needFallback false gives the web
     * page object.
     */
    public WXMediaMessage.IMediaObject createMediaObject(int type, boolean needFallback) {
        // needFallback is boxed as a Byte of 1 or 0 so it fits the dispatcher's Object array.
        if (PatchProxy.isSupport(new Object[]{new Integer(type), new Byte(needFallback ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17251, new Class[]{Integer.TYPE, Boolean.TYPE}, WXMediaMessage.IMediaObject.class)) {
            return (WXMediaMessage.IMediaObject) PatchProxy.accessDispatch(new Object[]{new Integer(type), new Byte(needFallback ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17251, new Class[]{Integer.TYPE, Boolean.TYPE}, WXMediaMessage.IMediaObject.class);
        } else if (type == 0) {
            if (!needFallback || TextUtils.isEmpty(this.shareContent.getExtraString())) {
                WXMediaMessage.IMediaObject object = new WXWebpageObject();
                WXWebpageObject webpageObject = (WXWebpageObject) object;
                webpageObject.webpageUrl = this.shareContent.getTargetUrl();
                return object;
            }
            WXAppExtendObject appExtendObject = new WXAppExtendObject();
            appExtendObject.extInfo = this.shareContent.getExtraString();
            return appExtendObject;
        } else {
            WXMediaMessage.IMediaObject object2 = new WXWebpageObject();
            WXWebpageObject webpageObject2 = (WXWebpageObject) object2;
            webpageObject2.webpageUrl = this.shareContent.getTargetUrl();
            return object2;
        }
    }

    /**
     * Returns the raw media URL with no validity check, or null when no media is set.
     */
    @Deprecated
    public String getMediaUrl() {
        if (this.shareContent.getMedia() != null) {
            return this.shareContent.getMedia().getUrl();
        }
        return null;
    }

    /**
     * Returns null when no media is set; otherwise the bytes come from
     * ShareImageBean.getImageBytes, which tries raw bytes before the URL.
     */
    public byte[] getImageBytes(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 17252, new Class[]{Context.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 17252, new Class[]{Context.class}, byte[].class);
        } else if (this.shareContent.getMedia() != null) {
            return this.shareContent.getMedia().getImageBytes(context);
        } else {
            return null;
        }
    }
}
