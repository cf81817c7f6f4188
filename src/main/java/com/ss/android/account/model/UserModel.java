/*
 * User profile record mapped from server JSON by Gson and carried between Android components as a
 * Parcel, on top of the state BaseModel parcels. parse turns a JSONObject into a model, the parcel
 * constructor and writeToParcel move every field in one fixed order after the base fields, and
 * convertUserInfoModel derives a UserProfile from the avatar, the name and the JSON held in
 * userAuthInfo. The other methods are plain accessors, except that the blocking flag is kept as an
 * int.
 */
package com.ss.android.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.common.utility.StringUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.adapter.LongTypeAdapter;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class UserModel extends BaseModel implements Parcelable {

  /**
   * Android rebuilds parceled instances through this creator; it must keep the name CREATOR and
   * stay public and static.
   */
  public static final Parcelable.Creator<UserModel> CREATOR = new UserModelCreator();
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * user_id goes through LongTypeAdapter rather than Gson's default long handling; media_id, also
   * a long, does not.
   */
  @JsonAdapter(LongTypeAdapter.class)
  @SerializedName("user_id")
  private long userId;
  @SerializedName("media_id")
  private long mediaId;
  @SerializedName("name")
  private String userName;
  @SerializedName("avatar_url")
  private String avatarUrl;
  @SerializedName("share_url")
  private String shareUrl;
  /**
   * Kept as an int to match the JSON field; isBlocking and setBlocking translate it to and from a
   * boolean.
   */
  @SerializedName("is_blocking")
  private int is_blocking;
  @SerializedName("followings_count")
  private int followingsCount;
  @SerializedName("followers_count")
  private int followersCount;
  @SerializedName("visit_count_recent")
  private int visitCountRecent;
  @SerializedName("screen_name")
  private String screenName;
  @SerializedName("gender")
  private String gender;
  @SerializedName("user_type")
  private String userType;
  @SerializedName("user_verified")
  private String userVerified;
  @SerializedName("create_time")
  private String createTime;
  @SerializedName("punish_status")
  private String punishStatus;
  @SerializedName("user_auth_info")
  private String userAuthInfo;
  @SerializedName("area")
  private String area;
  @SerializedName("birthday")
  private String birthday;
  @SerializedName("industry")
  private String industry;

  public UserModel() {

  }

  /**
   * Reads the base class's fields first, then each field in exactly the order writeToParcel writes
   * them: two longs, three strings, four ints, then ten strings. Adding, removing or reordering a
   * field on one side only shifts every later read and corrupts the object.
   */
  public UserModel(Parcel in) {
    super(in);
    this.userId = in.readLong();
    this.mediaId = in.readLong();
    this.userName = in.readString();
    this.avatarUrl = in.readString();
    this.shareUrl = in.readString();
    this.is_blocking = in.readInt();
    this.followingsCount = in.readInt();
    this.followersCount = in.readInt();
    this.visitCountRecent = in.readInt();
    this.screenName = in.readString();
    this.gender = in.readString();
    this.userType = in.readString();
    this.userVerified = in.readString();
    this.createTime = in.readString();
    this.punishStatus = in.readString();
    this.userAuthInfo = in.readString();
    this.area = in.readString();
    this.birthday = in.readString();
    this.industry = in.readString();
  }

  public long getUserId() {
    return userId;
  }

  public long getMediaId() {
    return mediaId;
  }

  public void setMediaId(long mediaId) {
    this.mediaId = mediaId;
  }

  public void setUserId(long userId) {
    this.userId = userId;
  }

  public int getFollowingsCount() {
    return followingsCount;
  }

  public void setFollowingsCount(int followingsCount) {
    this.followingsCount = followingsCount;
  }

  public int getFollowersCount() {
    return followersCount;
  }

  public void setFollowersCount(int followersCount) {
    this.followersCount = followersCount;
  }

  public int getVisitCountRecent() {
    return visitCountRecent;
  }

  public void setVisitCountRecent(int visitCountRecent) {
    this.visitCountRecent = visitCountRecent;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getAvatarUrl() {
    return avatarUrl;
  }

  public void setAvatarUrl(String avatarUrl) {
    this.avatarUrl = avatarUrl;
  }

  public String getShareUrl() {
    return shareUrl;
  }

  public void setShareUrl(String shareUrl) {
    this.shareUrl = shareUrl;
  }

  public boolean isBlocking() {
    // Any non-zero value counts as blocking, so a server value of 2 also reads as true.
    return is_blocking != 0;
  }

  public void setBlocking(boolean blocking) {
    // Stores only 1 or 0.
    is_blocking = blocking ? 1 : 0;
  }

  public String getUserType() {
    return userType;
  }

  public void setUserType(String userType) {
    this.userType = userType;
  }

  public String getScreenName() {
    return screenName;
  }

  public void setScreenName(String screenName) {
    this.screenName = screenName;
  }

  public String getCreateTime() {
    return createTime;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public String getUserVerified() {
    return userVerified;
  }

  public void setUserVerified(String userVerified) {
    this.userVerified = userVerified;
  }

  public String getPunishStatus() {
    return punishStatus;
  }

  public void setPunishStatus(String punishStatus) {
    this.punishStatus = punishStatus;
  }

  public String getUserAuthInfo() {
    return userAuthInfo;
  }

  public void setUserAuthInfo(String userAuthInfo) {
    this.userAuthInfo = userAuthInfo;
  }

  public String getGender() {
    return gender;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public String getArea() {
    return area;
  }

  public void setArea(String area) {
    this.area = area;
  }


  public String getBirthday() {
    return birthday;
  }

  public void setBirthday(String birthday) {
    this.birthday = birthday;
  }


  public String getIndustry() {
    return industry;
  }

  public void setIndustry(String industry) {
    this.industry = industry;
  }


  public static UserModel parse(JSONObject obj) {
    if (PatchProxy.isSupport(new Object[]{obj}, null, changeQuickRedirect, true, 6631,
        new Class[]{JSONObject.class}, UserModel.class)) {
      return (UserModel) PatchProxy.accessDispatch(new Object[]{obj}, null, changeQuickRedirect,
          true, 6631, new Class[]{JSONObject.class}, UserModel.class);
    }
    // obj must be non-null, since its toString is called directly; it is printed and reparsed by
    // Gson into the type from UserModelTypeToken, so absent keys keep their defaults (0 for
    // numbers, null for strings) and extra keys are ignored.
    Gson gson = new Gson();
    Type type = new UserModelTypeToken().getType();
    return gson.fromJson(obj.toString(), type);
  }


  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are reported.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    if (PatchProxy.isSupport(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect,
        false, 6632, new Class[]{Parcel.class, int.class}, void.class)) {
      PatchProxy
          .accessDispatch(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false,
              6632, new Class[]{Parcel.class, int.class}, void.class);
      return;
    }
    // The base class writes its fields first, matching super(in) in the parcel constructor; the
    // writes below must match that constructor field for field.
    super.writeToParcel(out, flags);
    out.writeLong(this.userId);
    out.writeLong(this.mediaId);
    out.writeString(this.userName);
    out.writeString(this.avatarUrl);
    out.writeString(this.shareUrl);
    out.writeInt(this.is_blocking);
    out.writeInt(this.followingsCount);
    out.writeInt(this.followersCount);
    out.writeInt(this.visitCountRecent);
    out.writeString(this.screenName);
    out.writeString(this.gender);
    out.writeString(this.userType);
    out.writeString(this.userVerified);
    out.writeString(this.createTime);
    out.writeString(this.punishStatus);
    out.writeString(this.userAuthInfo);
    out.writeString(this.area);
    out.writeString(this.birthday);
    out.writeString(this.industry);
  }

  public UserProfile convertUserInfoModel() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6633,
            new Class[0], UserProfile.class)) {
      return (UserProfile) PatchProxy.accessDispatch(new Object[0], this,
              changeQuickRedirect, false, 6633, new Class[0],
              UserProfile.class);
    }
    UserProfile userInfo = new UserProfile();
    // userAuthInfo holds a JSON object as text and only its auth_type key is read:
    // {"auth_type":"2"} gives authType "2" and authenticated true, while {} or an empty auth_type
    // gives authenticated false.
    if (!StringUtils.isEmpty(userAuthInfo)) {
      try {
        JSONObject userAuthJsonObj = new JSONObject(userAuthInfo);
        String authentication_info = userAuthJsonObj.optString("auth_type");
        if (!StringUtils.isEmpty(authentication_info)) {
          userInfo.setAuthType(authentication_info);
          userInfo.setAuthenticated(true);
        } else {
          userInfo.setAuthenticated(false);
        }
      } catch (JSONException e) {
        // Malformed JSON is printed and otherwise ignored: neither authType nor authenticated is
        // set, so both keep whatever UserProfile starts with, and the avatar and name below are
        // still copied.
        e.printStackTrace();
      }
    } else {
      // A null or empty userAuthInfo means not authenticated.
      userInfo.setAuthenticated(false);
    }
    userInfo.setAvatarUrl(avatarUrl);
    userInfo.setUserName(userName);
    // Following is always reported false here; none of this model's own fields feed it.
    userInfo.setFollowing(false);
    return userInfo;
  }
}
