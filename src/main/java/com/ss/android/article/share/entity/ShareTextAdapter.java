/*
 * Presents a BaseShareContent for text-style sharing. Title, text and target URL pass straight
 * through, and the media URL is split by ShareUtils.isValidUrl into a valid accessor and an
 * invalid one. For the same content at most one of getValidMediaUrl and getInvalidMediaUrl is
 * non-null, and both are null when no media is set. Each getter first offers its call to
 * PatchProxy when changeQuickRedirect is set.
 */
package com.ss.android.article.share.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.share.util.ShareUtils;

public class ShareTextAdapter {
    private BaseShareContent shareContent;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keeps the content by reference, so later setter calls on it show up in these getters. A null
     * content makes every getter throw.
     */
    public ShareTextAdapter(BaseShareContent shareContent) {
        this.shareContent = shareContent;
    }

    public String getTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17234, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17234, new Class[0], String.class);
        }
        return this.shareContent.getTitle();
    }

    public String getText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17235, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17235, new Class[0], String.class);
        }
        return this.shareContent.getText();
    }

    /**
     * Returns the media URL only when ShareUtils.isValidUrl accepts it; a missing media object or
     * a rejected URL gives null.
     */
    public String getValidMediaUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17236, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17236, new Class[0], String.class);
        } else if (this.shareContent.getMedia() == null) {
            return null;
        } else {
            if (!ShareUtils.isValidUrl(this.shareContent.getMedia().getUrl())) {
                return null;
            }
            return this.shareContent.getMedia().getUrl();
        }
    }

    public String getTargetUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17237, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17237, new Class[0], String.class);
        }
        return this.shareContent.getTargetUrl();
    }

    /**
     * Mirror of getValidMediaUrl: returns the media URL exactly when isValidUrl rejects it, and
     * null when it passes or no media is set.
     */
    public String getInvalidMediaUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17238, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17238, new Class[0], String.class);
        } else if (this.shareContent.getMedia() == null) {
            return null;
        } else {
            if (ShareUtils.isValidUrl(this.shareContent.getMedia().getUrl())) {
                return null;
            }
            return this.shareContent.getMedia().getUrl();
        }
    }
}
