/*
 * Image descriptor with a URI, a size and candidate URLs, mapped by Gson from the keys uri, width,
 * height and url_list. toString builds a JSON-like string from the URI and the URL list only, and
 * equals and hashCode both derive from that string, so they stay consistent with each other.
 */
package com.ss.android.ugc.detail.detail.model;

import com.bytedance.common.utility.StringUtils;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ImageInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("uri")
    private String uri;

    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    /**
     * The constructor replaces this empty-list default with whatever it receives, possibly null;
     * toString then prints an empty list.
     */
    @SerializedName("url_list")
    private List<String> urlList = new ArrayList<>();

    public ImageInfo(String uri, List<String> urlList) {
        this.uri = uri;
        this.urlList = urlList;
    }

    public String getUri() {
        return uri;
    }

    @SerializedName("url_list")
    public List<String> getUrlList() {
        return urlList;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 26274, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 26274, new Class[0], String.class);
        }
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        // Example: uri "a" with URLs x and y gives {"uri":"a","url_list":["x","y"]}; a null uri
        // prints as "" and width and height never appear.
        builder.append("\"uri\":").append("\"").append(uri == null ? "" : uri).append("\",");
        builder.append("\"url_list\":[");
        if (urlList != null) {
            int size = urlList.size();
            for (int i = 0; i < size; i++) {
                builder.append("\"").append(urlList.get(i)).append("\"");
                // A comma follows every entry except the last.
                if (i != size - 1) {
                    builder.append(",");
                }
            }
        }
        builder.append("]}");
        return builder.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, 26275, new Class[]{Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, 26275, new Class[]{Object.class}, Boolean.TYPE);
        }
        // Two images are equal when their JSON-like string forms match
        if (o != null) {
            // Any object whose toString matches counts as equal, whatever its class, and images
            // that differ only in width or height are equal.
            return StringUtils.equal(toString(), o.toString());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same string that equals compares, so equal images share a hash code.
        return toString().hashCode();
    }
}
