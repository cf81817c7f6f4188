/*
 * Holds a user's auth_info and auth_type strings and moves them between JSON, Gson and Android
 * Parcels. The string parser builds an org.json JSONObject and passes it to the JSONObject parser,
 * which prints it again and lets Gson map the keys onto the annotated fields. The two toJson
 * methods go the other way through Gson, and the parcel constructor and writeToParcel must keep
 * one field order.
 */
package com.ss.android.account.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAuthModel implements Parcelable {

  /**
   * Android rebuilds parceled instances through this creator, so it must stay public, static and
   * named CREATOR.
   */
  public static final Parcelable.Creator<UserAuthModel> CREATOR = new UserAuthModelCreator();
  public static ChangeQuickRedirect changeQuickRedirect;
  @SerializedName("auth_info")
  public String authInfo;
  @SerializedName("auth_type")
  public String authType;

  public UserAuthModel() {
  }

  /**
   * Reads authInfo then authType, the order writeToParcel writes them; swapping either side would
   * mix the two values.
   */
  public UserAuthModel(Parcel parcel) {
    this.authInfo = parcel.readString();
    this.authType = parcel.readString();
  }

  public static UserAuthModel parse(JSONObject json) {
    if (PatchProxy.isSupport(new Object[]{json}, null, changeQuickRedirect, true, 6575,
        new Class[]{JSONObject.class}, UserAuthModel.class)) {
      return (UserAuthModel) PatchProxy.accessDispatch(new Object[]{json}, null,
          changeQuickRedirect, true, 6575, new Class[]{JSONObject.class}, UserAuthModel.class);
    }
    if (json == null) {
      return null;
    }
    Gson gson = new Gson();
    Type type = new UserAuthModelTypeToken().getType();
    // Round-trips through text: the JSONObject is printed and Gson parses it, so keys other than
    // auth_info and auth_type are ignored and a missing key leaves its field null.
    return gson.fromJson(json.toString(), type);
  }

  public static UserAuthModel parse(String json) {
    if (PatchProxy.isSupport(new Object[]{json}, null, changeQuickRedirect, true, 6576,
        new Class[]{String.class}, UserAuthModel.class)) {
      return (UserAuthModel) PatchProxy.accessDispatch(new Object[]{json}, null,
          changeQuickRedirect, true, 6576, new Class[]{String.class}, UserAuthModel.class);
    }
    UserAuthModel ret = null;
    // Null or empty input returns null, and malformed JSON is swallowed so the result is null too;
    // for example {"auth_type":"1"} yields a model with authType "1" and authInfo null.
    if (!TextUtils.isEmpty(json)) {
      try {
        JSONObject obj = new JSONObject(json);
        ret = parse(obj);
      } catch (JSONException e) {

      }
    }
    return ret;
  }

  public String toJson() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6577,
        new Class[0], String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          6577, new Class[0], String.class);
    }
    Gson gson = new Gson();
    return gson.toJson(this);
  }

  public static String toJson(UserAuthModel authModel) {
    if (PatchProxy.isSupport(new Object[]{authModel}, null, changeQuickRedirect, true, 6578,
        new Class[]{UserAuthModel.class}, String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[]{authModel}, null, changeQuickRedirect,
          true, 6578, new Class[]{UserAuthModel.class}, String.class);
    }
    // Unlike the instance toJson, this accepts a null model and returns null for it.
    if (authModel == null) {
      return null;
    }
    Gson gson = new Gson();
    return gson.toJson(authModel);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    if (PatchProxy.isSupport(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect,
        false, 6579, new Class[]{Parcel.class, int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect,
          false, 6579, new Class[]{Parcel.class, int.class}, void.class);
      return;
    }
    out.writeString(this.authInfo);
    out.writeString(this.authType);
  }
}
