/*
 * Holds one emoji entry, made of a numeric code, a text value and a local drawable resource id,
 * and moves it between JSON, a Parcel and the UI. The static parsers turn a JSON array into a list
 * or a value-to-code map, and both call parse for each element and skip elements that are not
 * objects. writeToParcel and the Parcel constructor must keep the same field order, and CREATOR
 * hands reconstruction to EmojiModelCreator. isInvalid is the check EmojiCommonBoard uses to drop
 * entries that lack text, a drawable or a positive code.
 */
package com.ss.android.emoji.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmojiModel implements Parcelable {

    /**
     * Static hook read by the PatchProxy checks in this class: when PatchProxy reports a redirect
     * for a call, accessDispatch runs instead and the body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Parcelable.Creator<EmojiModel> CREATOR = new EmojiModelCreator();

    @SerializedName("code")
    private int code;
    @SerializedName("value")
    private String value;
    /**
     * -1 means no drawable is attached. JSON parsing never sets this field, so a parsed model
     * stays invalid until a non-negative id is assigned.
     */
    private int localDrawableId = -1;
    public EmojiModel() {

    }

    /**
     * Reads the fields in the exact order writeToParcel writes them: code, value, then
     * localDrawableId. Reordering either side would swap the two int fields.
     */
    public EmojiModel(Parcel parcel) {
        this.code = parcel.readInt();
        this.value = parcel.readString();
        this.localDrawableId = parcel.readInt();
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getLocalDrawableId() {
        return localDrawableId;
    }

    public void setLocalDrawableId(int localDrawableId) {
        this.localDrawableId = localDrawableId;
    }

    public static List<EmojiModel> parseToList(JSONArray array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, changeQuickRedirect, true, 20614, new Class[]{JSONArray.class}, List.class)) {
            return (List<EmojiModel>) PatchProxy.accessDispatch(new Object[]{array}, null, changeQuickRedirect, true, 20614, new Class[]{JSONArray.class}, List.class);
        }
        // Null input yields null rather than an empty list, while an empty array yields an empty
        // list.
        if (array == null) {
            return null;
        }
        List<EmojiModel> list = new ArrayList<EmojiModel>();
        for (int i = 0; i < array.length(); ++i) {
            // optJSONObject gives null for an element that is not an object, parse then returns
            // null and the element is dropped, so list positions need not match array positions.
            EmojiModel model = parse(array.optJSONObject(i));
            if (model != null) {
                list.add(model);
            }
        }
        return list;
    }

    public static EmojiModel parse(JSONObject object) {
        if (PatchProxy.isSupport(new Object[]{object}, null, changeQuickRedirect, true, 20615, new Class[]{JSONObject.class}, EmojiModel.class)) {
            return (EmojiModel) PatchProxy.accessDispatch(new Object[]{object}, null, changeQuickRedirect, true, 20615, new Class[]{JSONObject.class}, EmojiModel.class);
        }
        if (object == null) {
            return null;
        }
        EmojiModel model = new EmojiModel();
        // A missing code becomes 0 and a missing value an empty string, and either one makes
        // isInvalid return true.
        model.setCode(object.optInt("code"));
        model.setValue(object.optString("value"));
        return model;
    }

    public static Map<String, Integer> parseToMap(JSONArray array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, changeQuickRedirect, true, 20616, new Class[]{JSONArray.class}, Map.class)) {
            return (Map<String, Integer>) PatchProxy.accessDispatch(new Object[]{array}, null, changeQuickRedirect, true, 20616, new Class[]{JSONArray.class}, Map.class);
        }
        if (array == null) {
            return null;
        }
        Map<String, Integer> map = new HashMap<String, Integer>();
        for (int i = 0; i < array.length(); ++i) {
            EmojiModel model = parse(array.optJSONObject(i));
            if (model != null) {
                // Values are the keys, so when two elements share a value the later code
                // overwrites the earlier one; for example, codes 1 then 2 for the same value leave
                // that value mapped to 2.
                map.put(model.getValue(), model.getCode());
            }
        }
        return map;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20617, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20617, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        dest.writeInt(this.code);
        dest.writeString(this.value);
        dest.writeInt(this.localDrawableId);
    }

    public static EmojiModel createDeleteEmojiModel(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 20618, new Class[]{Context.class}, EmojiModel.class)) {
            return (EmojiModel) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 20618, new Class[]{Context.class}, EmojiModel.class);
        }
        EmojiModel model = new EmojiModel();
        // Integer.MAX_VALUE passes the code check in isInvalid, so the result is valid as long as
        // the label string is not empty.
        model.setCode(Integer.MAX_VALUE);
        model.setLocalDrawableId(R.drawable.emoji_delete);
        model.setValue(context.getResources().getString(R.string.emoji_delete_btn));
        return model;
    }

    public boolean isInvalid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20619, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20619, new Class[0], Boolean.TYPE);
        }
        // Invalid when value is null or empty, when localDrawableId is -1 or lower, or when code
        // is 0 or negative. For example, a parsed model with code 5 and a value is still invalid
        // because its drawable id is -1.
        return TextUtils.isEmpty(value) || localDrawableId <= -1 || code <= 0;
    }
}
