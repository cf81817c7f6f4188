/*
 * Holds one concern entry (count, id, name, show name, description, open URL and avatar URL) and
 * passes it between components as a Parcelable. Its two static parse methods fill it with Gson
 * from snake-case JSON keys. They turn an org.json object or array back into text and hand it to a
 * fresh Gson instance, so field mapping comes only from the SerializedName annotations. The Parcel
 * write and the Parcel constructor walk the seven fields in one shared order.
 */
package com.ss.android.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConcernModel implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keys missing from the JSON leave the Gson-mapped fields at their Java defaults: 0 for the
     * two longs and null for the strings.
     */
    @SerializedName("concern_count")
    private long concernCount;
    @SerializedName("description")
    private String description;
    @SerializedName("url")
    private String openUrl;
    @SerializedName("concern_id")
    private long concernId;
    @SerializedName("concern_name")
    private String concernName;
    @SerializedName("avatar_url")
    private String avatarUrl;
    @SerializedName("show_name")
    private String showName;

    public long getConcernCount() {
        return concernCount;
    }

    public void setConcernCount(long concernCount) {
        this.concernCount = concernCount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public long getConcernId() {
        return concernId;
    }

    public void setConcernId(long concernId) {
        this.concernId = concernId;
    }

    public String getConcernName() {
        return concernName;
    }

    public void setConcernName(String concernName) {
        this.concernName = concernName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    /**
     * When PatchProxy.isSupport reports a replacement for a method, the call is forwarded through
     * accessDispatch and the body is skipped; each parse and write method in these models opens
     * with that guard. A null argument here fails with NullPointerException at json.toString().
     */
    public static ConcernModel parse(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, null, changeQuickRedirect, true, 6562, new Class[]{JSONObject.class}, ConcernModel.class)) {
            return (ConcernModel) PatchProxy.accessDispatch(new Object[]{json}, null, changeQuickRedirect, true, 6562, new Class[]{JSONObject.class}, ConcernModel.class);
        }
        Gson gson = new Gson();
        Type type = new ConcernModelTypeToken().getType();
        return gson.fromJson(json.toString(), type);
    }

    /**
     * Works like the object overload but takes a JSONArray, so Gson builds a List from the Type
     * that ConcernListTypeToken supplies. Every element is mapped with the same SerializedName
     * rules.
     */
    public static List<ConcernModel> parse(JSONArray json) {
        if (PatchProxy.isSupport(new Object[]{json}, null, changeQuickRedirect, true, 6563, new Class[]{JSONArray.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{json}, null, changeQuickRedirect, true, 6563, new Class[]{JSONArray.class}, List.class);
        }
        Gson gson = new Gson();
        Type type = new ConcernListTypeToken().getType();
        return gson.fromJson(json.toString(), type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false, 6564, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, false, 6564, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The order is long, string, string, long, then three strings. It must match
        // ConcernModel(Parcel) field by field and type by type, or values land in the wrong
        // fields.
        dest.writeLong(this.concernCount);
        dest.writeString(this.description);
        dest.writeString(this.openUrl);
        dest.writeLong(this.concernId);
        dest.writeString(this.concernName);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.showName);
    }

    public ConcernModel() {
    }

    public ConcernModel(Parcel in) {
        this.concernCount = in.readLong();
        this.description = in.readString();
        this.openUrl = in.readString();
        this.concernId = in.readLong();
        this.concernName = in.readString();
        this.avatarUrl = in.readString();
        this.showName = in.readString();
    }

    public static final Creator<ConcernModel> CREATOR = new ConcernModelCreator();
}
