/*
 * Models one report option, holding its display text, a numeric type and a selection flag. Gson
 * builds a single item or a list from org.json values by turning them back into a JSON string
 * first. The Parcelable methods write and read the three fields so an item can be rebuilt from a
 * Parcel. Each guarded method first asks PatchProxy whether a redirect is registered and, if so,
 * returns that result instead of running its own body.
 */
package com.ss.android.newmedia.activity.social;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.common.utility.StringUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The report item
 */
public class ReportItem implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The display text
     */
    @SerializedName("text")
    public String content;

    /**
     * The type of this item
     */
    @SerializedName("type")
    public int type;

    /**
     * If selected
     */
    public boolean isSelected = false;

    public ReportItem() {

    }

    /**
     * Reads in the exact order writeToParcel writes: int type, string content, then one byte where
     * any non-zero value means selected. Changing one side without the other misaligns every later
     * read.
     */
    public ReportItem(Parcel source) {
        type = source.readInt();
        content = source.readString();
        isSelected = source.readByte() == 0 ? false : true;
    }

    /**
     * Check if this report item valid or not
     */
    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23283, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23283, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // For example, type 0 with some text is valid, while type -1 or empty text is not.
        return (!StringUtils.isEmpty(this.content) && this.type >= 0);
    }

    /**
     * Parse from json object
     */
    public static ReportItem parse(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, null, changeQuickRedirect, true, 23284, new Class[]{JSONObject.class}, ReportItem.class)) {
            return (ReportItem) PatchProxy.accessDispatch(new Object[]{obj}, null, changeQuickRedirect, true, 23284, new Class[]{JSONObject.class}, ReportItem.class);
        }
        if (obj == null) {
            return null;
        }

        // Gson fills content from the "text" key and type from the "type" key. Keys missing from
        // the JSON leave the field at its default, so isSelected stays false.
        Gson g = new Gson();
        Type type = new ReportItemType().getType();

        ReportItem item = g.fromJson(obj.toString(), type);
        return item;
    }

    /**
     * Parse a list of report items
     */
    public static List<ReportItem> parse(JSONArray array) {
        // A null array gives null. Otherwise each element is decoded as parse(JSONObject) would
        // decode it, and an empty array gives an empty list.
        if (PatchProxy.isSupport(new Object[]{array}, null, changeQuickRedirect, true, 23285, new Class[]{JSONArray.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{array}, null, changeQuickRedirect, true, 23285, new Class[]{JSONArray.class}, List.class);
        } else if (array == null) {
            return null;
        }

        Gson g = new Gson();
        Type type = new ReportItemListType().getType();

        List<ReportItem> l = g.fromJson(array.toString(), type);

        return l;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 23286, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 23286, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        dest.writeInt(this.type);
        dest.writeString(this.content);
        dest.writeByte((byte) (this.isSelected ? 1 : 0));
    }

    /**
     * Android looks up this static field by name when rebuilding items from a Parcel.
     */
    public static final Parcelable.Creator<ReportItem> CREATOR = new ReportItemCreator();
}
