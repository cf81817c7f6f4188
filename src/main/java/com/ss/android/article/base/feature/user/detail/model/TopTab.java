/*
 * Holds one top tab of a profile as Gson reads it, with the tab's label, type, default flag and
 * two links.
 */
package com.ss.android.article.base.feature.user.detail.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class TopTab implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * False when the key is missing, so a tab is marked default only if the JSON says true.
     */
    @SerializedName("is_default")
    private boolean mIsDefault;
    @SerializedName("show_name")
    private String mShowName;
    /**
     * Filled from the native_index_url key although the field and its accessors are called
     * TemplateUrl; the annotation, not the name, decides which key is read.
     */
    @SerializedName("native_index_url")
    private String mTemplateUrl;
    @SerializedName("type")
    private String mType;
    @SerializedName("url")
    private String mUrl;

    public String getTemplateUrl() {
        return this.mTemplateUrl;
    }

    public void setTemplateUrl(String templateUrl) {
        this.mTemplateUrl = templateUrl;
    }

    public boolean getIsDefault() {
        return this.mIsDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.mIsDefault = isDefault;
    }

    public String getShowName() {
        return this.mShowName;
    }

    public void setShowName(String showName) {
        this.mShowName = showName;
    }

    public String getType() {
        return this.mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String getUrl() {
        return this.mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }
}
