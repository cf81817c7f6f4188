/*
 * Holds the data for one share request as a serializable bean: title, text, target link, an extra
 * string and extra Uri, a ShareImageBean for the picture, and a source tag. The adapter classes in
 * this package read it to build platform-specific payloads. Nothing here validates or defaults a
 * field, so each getter returns null until its setter has been called.
 */
package com.ss.android.article.share.entity;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class BaseShareContent implements Serializable {
    private String mTitle;
    private String mTargetUrl;
    private String mText;
    private String mExtraString;
    private Uri    mExtraUri;
    /**
     * Read by ShareTextAdapter and WeChatShareAdapter for the media URL and image bytes; it stays
     * null when the share has no picture, and both adapters check for that.
     */
    private ShareImageBean mMedia;
    private String mShareFrom;
    public static ChangeQuickRedirect changeQuickRedirect;

    public String getTitle() {
        return mTitle;
    }

    public String getShareFrom() {
        return mShareFrom;
    }

    public void setShareFrom(String mShareFrom) {
        this.mShareFrom = mShareFrom;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    public void setTargetUrl(String mTargetUrl) {
        this.mTargetUrl = mTargetUrl;
    }

    public String getText() {
        return mText;
    }

    public void setText(String mText) {
        this.mText = mText;
    }

    public ShareImageBean getMedia() {
        return mMedia;
    }

    public void setExtraString(String mExtraString) {
        this.mExtraString = mExtraString;
    }

    public String getExtraString() {
        return mExtraString;
    }

    public void setMedia(ShareImageBean mMedia) {
        this.mMedia = mMedia;
    }

    public Uri getExtraUri() {
        return mExtraUri;
    }

    public void setExtraUri(Uri uri) {
        mExtraUri = uri;
    }
}
