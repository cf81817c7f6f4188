/*
 * Holds one entry of a profile's bottom tab bar as Gson reads it from JSON, each field bound to
 * the key in its SerializedName annotation; entries nest through the children list to whatever
 * depth the JSON gives.
 */
package com.ss.android.article.base.feature.user.detail.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class BottomTab implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null when the JSON has no children key, so a leaf entry may return null rather than an empty
     * list; the getter hands out this same list, not a copy.
     */
    @SerializedName("children")
    private List<BottomTab> mChildren;
    @SerializedName("name")
    private String mName;
    @SerializedName("schema_href")
    private String mSchemaHref;
    @SerializedName("type")
    private String mType;
    @SerializedName("value")
    private String mValue;

    public List<BottomTab> getChildren() {
        return this.mChildren;
    }

    public void setChildren(List<BottomTab> list) {
        this.mChildren = list;
    }

    public String getName() {
        return this.mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getSchemaHref() {
        return this.mSchemaHref;
    }

    public void setSchemaHref(String schemaHref) {
        this.mSchemaHref = schemaHref;
    }

    public String getType() {
        return this.mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String getValue() {
        return this.mValue;
    }

    public void setValue(String value) {
        this.mValue = value;
    }
}
