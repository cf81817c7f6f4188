/*
 * Models one user-video feed cell: extractFields copies the top-level keys of a feed JSONObject
 * onto the outer entity and hands the nested raw_data, cell_ctrls, log_pb and show_more objects to
 * JsonConverter, which fills the typed classes through their @SerializedName keys. The nested
 * static classes form a tree under UGCVideo (video, music, author, share data, counters, image
 * lists, status, ad data). Every nested class except ShowMore is also Parcelable, so each
 * writeToParcel and its matching Parcel constructor must handle the same fields in the same order
 * and with the same types. Every writeToParcel, extractFields and toImage first asks PatchProxy
 * whether to dispatch elsewhere, and returns early if so. Serializable on each class gives a
 * second, field-based persistence path that does not depend on parcel order.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.article.json.JsonConverter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model.ad.feed.FeedAd;
import com.ss.android.article.common.layout.JsonLongParser;
import com.ss.android.image.Image;
import com.ss.android.model.FeedItem;
import com.ss.android.model.ItemType;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * Feed item for a user video. The id field mirrors the group id passed to the id-taking
 * constructors, and the video payload itself is held in raw_data.
 */
public class UGCVideoEntity extends FeedItem implements Serializable {
    /**
     * Static, so one value is shared by all instances. extractFields passes it to
     * PatchProxy.isSupport to decide whether its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set from the constructor argument or from the 'id' key in extractFields. The no-arg
     * constructor leaves it at 0 even though it passes -1L to the superclass.
     */
    @SerializedName("id")
    public long id;
    @SerializedName("cell_type")
    public int cell_type;
    @SerializedName("data_type")
    public int data_type;
    @SerializedName("behot_time")
    public long behot_time;
    @SerializedName("cursor")
    public long cursor;
    /**
     * The Java name differs from its key 'top_cursor'. extractFields reads it separately, after
     * the other scalar keys.
     */
    @SerializedName("top_cursor")
    public long topCursor;
    @SerializedName("rid")
    public String rid;
    @SerializedName("schema")
    public String schema;
    /**
     * Holds the actual video payload. extractFields replaces it only when the 'raw_data' key is
     * present.
     */
    @SerializedName("raw_data")
    public UGCVideo raw_data;
    @SerializedName("log_pb")
    public LogPb log_pb;
    @SerializedName("cell_ctrls")
    public CellCtrlsEntity cell_ctrls;
    @SerializedName("debug_info")
    public String debug_info;
    @SerializedName("show_more")
    public ShowMore show_more;
    @SerializedName("action_extra")
    public String action_extra;
    /**
     * Defaults to 1. extractFields also keeps 1 when the key exists but its value cannot be read
     * as an int, because 1 is the optInt fallback.
     */
    @SerializedName(value = "show_origin")
    public int show_origin = 1;
    /**
     * Starts as an empty string rather than null, so readers of an entity without a 'show_tips'
     * key get "".
     */
    @SerializedName(value = "show_tips")
    public String show_tips = "";

    /**
     * Copies known keys from a feed cell JSON onto this entity after the superclass has processed
     * the same object. A field changes only when its key is present, so on a null object or
     * missing keys the earlier values and the declared defaults (show_origin 1, show_tips "")
     * survive. Calling it twice merges the second object into the first result rather than
     * resetting it.
     */
    @Override
    public void extractFields(JSONObject jsonObject) {
        // When PatchProxy reports a patch for this method, the call is dispatched there and
        // everything below, including the superclass step, is skipped.
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, 12691, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 12691, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // This call comes before the null check below, so the superclass receives the object even
        // when the caller passes null. The check guards only this class's own reads.
        super.extractFields(jsonObject);
        if (jsonObject != null) {
            // The has() guard on every key keeps a missing key from zeroing a value already set.
            // For example, an id of 42 given to the constructor stays 42 when the JSON has no
            // 'id'.
            if (jsonObject.has("id")) {
                this.id = JsonLongParser.optLongValue(jsonObject, "id");
            }
            if (jsonObject.has("cell_type")) {
                this.cell_type = jsonObject.optInt("cell_type");
            }
            if (jsonObject.has("data_type")) {
                this.data_type = jsonObject.optInt("data_type");
            }
            if (jsonObject.has("behot_time")) {
                this.behot_time = JsonLongParser.optLongValue(jsonObject, "behot_time");
            }
            if (jsonObject.has("cursor")) {
                this.cursor = JsonLongParser.optLongValue(jsonObject, "cursor");
            }
            if (jsonObject.has("rid")) {
                this.rid = jsonObject.optString("rid");
            }
            if (jsonObject.has("schema")) {
                this.schema = jsonObject.optString("schema");
            }
            if (jsonObject.has("show_origin")) {
                // The fallback 1 matches the field default, so a present but non-numeric
                // show_origin such as "yes" still leaves 1.
                this.show_origin = jsonObject.optInt("show_origin", 1);
            }
            if (jsonObject.has("show_tips")) {
                this.show_tips = jsonObject.optString("show_tips", "");
            }

            if (jsonObject.has("debug_info")) {
                this.debug_info = jsonObject.optString("debug_info", "");
            }
            if (jsonObject.has("action_extra")) {
                this.action_extra = jsonObject.optString("action_extra", "");
            }
            if (jsonObject.has("top_cursor")) {
                this.topCursor = JsonLongParser.optLongValue(jsonObject, "top_cursor");
            }

            // One converter instance serves all four nested objects parsed below.
            JsonConverter jsonConverter = JsonConverter.getInstance();

            // Each nested object is turned back into text with optString and parsed into its typed
            // class. The parsed result replaces the field outright.
            if (jsonObject.has("cell_ctrls")) {
                this.cell_ctrls = new CellCtrlsEntity();
                this.cell_ctrls = jsonConverter.fromJson(jsonObject.optString("cell_ctrls"), CellCtrlsEntity.class);
            }

            if (jsonObject.has("log_pb")) {
                this.log_pb = new LogPb();
                this.log_pb = jsonConverter.fromJson(jsonObject.optString("log_pb"), LogPb.class);
            }

            if (jsonObject.has("show_more")) {
                this.show_more = new ShowMore();
                this.show_more = jsonConverter.fromJson(jsonObject.optString("show_more"), ShowMore.class);
            }

            // raw_data is handled differently from the three objects above: it is fetched as a
            // JSONObject and then converted to text for parsing.
            if (jsonObject.has("raw_data")) {
                this.raw_data = new UGCVideo();
                JSONObject rawData = jsonObject.optJSONObject("raw_data");
                // If the key holds something other than a JSON object, optJSONObject returns null.
                // raw_data then remains the empty UGCVideo created just above, not null.
                if (rawData != null) {
                    this.raw_data = jsonConverter.fromJson(rawData.toString(), UGCVideo.class);
                }
            }

        }
    }

    /**
     * Builds a UGCVIDEO item whose id equals groupId, so new UGCVideoEntity(42) has id 42. groupId
     * is passed to the superclass twice, followed by 0.
     */
    public UGCVideoEntity(long groupId) {
        super(ItemType.UGCVIDEO, groupId, groupId, 0);
        this.id = groupId;
    }

    /**
     * Lets the caller choose the item type while still copying groupModelId into id.
     */
    public UGCVideoEntity(ItemType itemType, long groupModelId) {
        super(itemType, groupModelId);
        this.id = groupModelId;
    }

    /**
     * Leaves id at 0 while the superclass receives -1L. id stays 0 until extractFields reads an
     * 'id' key.
     */
    public UGCVideoEntity() {
        super(ItemType.UGCVIDEO, -1L);
    }

    /**
     * Holds two layout integers bound from the 'cell_ctrls' object. It is parcelled as two ints in
     * declaration order.
     */
    public static class CellCtrlsEntity implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("cell_flag")
        public int cell_flag;
        @SerializedName("cell_layout_style")
        public int cell_layout_style;

        /**
         * 0 tells Android the flattened contents hold no file descriptors. The same holds for
         * every describeContents in this class.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // Same patch check as in extractFields. A dispatched call writes nothing here, so the
            // dispatch target must then produce the bytes the Parcel constructor expects.
            if (PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12696, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12696, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // The order, cell_flag then cell_layout_style, must match the constructor's reads,
            // because parcel ints are positional; reversing one side swaps the two values.
            parcel.writeInt(this.cell_flag);
            parcel.writeInt(this.cell_layout_style);
        }

        public CellCtrlsEntity() {
        }

        /**
         * Reads the two ints back in write order. No keys are stored in the parcel.
         */
        public CellCtrlsEntity(Parcel parcel) {
            this.cell_flag = parcel.readInt();
            this.cell_layout_style = parcel.readInt();
        }

        /**
         * Android looks up this static CREATOR to rebuild the object when a parcel holding a
         * CellCtrlsEntity is read.
         */
        public static final Creator<CellCtrlsEntity> CREATOR = new CellCtrlsEntityCreator();
    }

    public static class LogPb implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String impr_id;
        public String is_reposted = "";
        public String repost_gid = "";

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            if (PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12701, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12701, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Strings are written null-aware, so a null impr_id comes back as null from
            // readString. The three strings must stay in this order.
            parcel.writeString(this.impr_id);
            parcel.writeString(this.is_reposted);
            parcel.writeString(this.repost_gid);
        }

        public LogPb() {
        }

        public LogPb(Parcel parcel) {
            this.impr_id = parcel.readString();
            this.is_reposted = parcel.readString();
            this.repost_gid = parcel.readString();
        }

        public static final Creator<LogPb> CREATOR = new LogPbCreator();
    }

    /**
     * Permission flags for the item. is_delete starts false and the three allow flags start true,
     * so a key absent from the bound JSON keeps these defaults.
     */
    public static class Status implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @JsonAdapter(BooleanTypeAdapter.class)
        @SerializedName("is_delete")
        public boolean is_delete = false;
        @JsonAdapter(BooleanTypeAdapter.class)
        @SerializedName("allow_share")
        public boolean allow_share = true;
        @JsonAdapter(BooleanTypeAdapter.class)
        @SerializedName("allow_comment")
        public boolean allow_comment = true;
        @JsonAdapter(BooleanTypeAdapter.class)
        @SerializedName("allow_download")
        public boolean allow_download = true;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            if (PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12709, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12709, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Each boolean is written as byte 1 or 0, and the constructor treats any nonzero byte
            // as true. The four flags must stay in this order on both sides.
            parcel.writeByte((byte) (is_delete ? 1 : 0));
            parcel.writeByte((byte) (allow_share ? 1 : 0));
            parcel.writeByte((byte) (allow_comment ? 1 : 0));
            parcel.writeByte((byte) (allow_download ? 1 : 0));
        }

        public Status() {
        }

        public Status(Parcel in) {
            this.is_delete = in.readByte() != 0;
            this.allow_share = in.readByte() != 0;
            this.allow_comment = in.readByte() != 0;
            this.allow_download = in.readByte() != 0;
        }

        public static final Creator<Status> CREATOR = new StatusCreator();
    }

    /**
     * Marked deprecated, but UGCVideo still parcels it. Its write/read pair must therefore keep
     * flag before text.
     */
    @Deprecated
    public static class AppDownload implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("flag")
        public int flag;
        @SerializedName("text")
        public String text;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            if (PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12694, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12694, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            parcel.writeInt(this.flag);
            parcel.writeString(this.text);
        }

        public AppDownload() {
        }

        public AppDownload(Parcel in) {
            this.flag = in.readInt();
            this.text = in.readString();
        }

        public static final Creator<AppDownload> CREATOR = new AppDownloadCreator();
    }

    /**
     * Nine int counters and per-user state values, parcelled in a fixed order that the constructor
     * mirrors.
     */
    public static class ActionData implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("forward_count")
        public int forward_count;
        @SerializedName("comment_count")
        public int comment_count;
        @SerializedName("read_count")
        public int read_count;

        @SerializedName("digg_count")
        public int digg_count;
        @SerializedName("bury_count")
        public int bury_count;
        @SerializedName("user_digg")
        public int user_digg;
        @SerializedName("user_repin")
        public int user_repin;
        @SerializedName("user_bury")
        public int user_bury;
        @SerializedName("play_count")
        public int play_count;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            if (PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12692, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12692, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // This order (forward, comment, read, digg, bury, user_digg, user_repin, user_bury,
            // play) is the wire layout. A new field must go in at the same position in both this
            // method and the constructor.
            parcel.writeInt(this.forward_count);
            parcel.writeInt(this.comment_count);
            parcel.writeInt(this.read_count);

            parcel.writeInt(this.digg_count);
            parcel.writeInt(this.bury_count);
            parcel.writeInt(this.user_digg);
            parcel.writeInt(this.user_repin);
            parcel.writeInt(this.user_bury);
            parcel.writeInt(this.play_count);
        }

        public ActionData() {
        }

        public ActionData(Parcel in) {
            this.forward_count = in.readInt();
            this.comment_count = in.readInt();
            this.read_count = in.readInt();

            this.digg_count = in.readInt();
            this.bury_count = in.readInt();
            this.user_digg = in.readInt();
            this.user_repin = in.readInt();
            this.user_bury = in.readInt();
            this.play_count = in.readInt();
        }

        public static final Creator<ActionData> CREATOR = new ActionDataCreator();
    }

    /**
     * Follow counts for a user, parcelled as followings then followers.
     */
    public static class UserRelationCount implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("followings_count")
        public int followings_count;
        @SerializedName("followers_count")
        public int followers_count;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            if (PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12727, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12727, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            parcel.writeInt(this.followings_count);
            parcel.writeInt(this.followers_count);
        }

        public UserRelationCount() {
        }

        public UserRelationCount(Parcel in) {
            this.followings_count = in.readInt();
            this.followers_count = in.readInt();
        }

        public static final Creator<UserRelationCount> CREATOR = new UserRelationCountCreator();
    }

    /**
     * Relation flags kept as ints rather than booleans, so values other than 0 and 1 survive both
     * JSON binding and parcelling unchanged.
     */
    public static class UserRelation implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("is_friend")
        public int is_friend;
        @SerializedName("is_following")
        public int is_following;
        @SerializedName("is_followed")
        public int is_followed;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            if (PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12725, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12725, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            parcel.writeInt(this.is_friend);
            parcel.writeInt(this.is_following);
            parcel.writeInt(this.is_followed);
        }

        public UserRelation() {
        }

        public UserRelation(Parcel in) {
            this.is_friend = in.readInt();
            this.is_following = in.readInt();
            this.is_followed = in.readInt();
        }

        public static final Creator<UserRelation> CREATOR = new UserRelationCreator();
    }

    /**
     * A long user id followed by eight profile strings, any of which may be null.
     */
    public static class UserInfo implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("user_id")
        public long user_id;
        @SerializedName("name")
        public String name;
        @SerializedName("desc")
        public String desc;
        @SerializedName("schema")
        public String schema;
        @SerializedName("avatar_url")
        public String avatar_url;
        @SerializedName("user_auth_info")
        public String user_auth_info;
        @SerializedName("user_verified")
        public String user_verified;
        @SerializedName("verified_content")
        public String verified_content;
        @SerializedName("user_decoration")
        public String user_decoration;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            if (PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12723, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12723, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // user_id is written as a long first. Reading it back with readInt would shift every
            // string that follows.
            parcel.writeLong(this.user_id);
            parcel.writeString(this.name);
            parcel.writeString(this.desc);
            parcel.writeString(this.schema);
            parcel.writeString(this.avatar_url);
            parcel.writeString(this.user_auth_info);
            parcel.writeString(this.user_verified);
            parcel.writeString(this.verified_content);
            parcel.writeString(this.user_decoration);
        }

        public UserInfo() {
        }

        public UserInfo(Parcel in) {
            this.user_id = in.readLong();
            this.name = in.readString();
            this.desc = in.readString();
            this.schema = in.readString();
            this.avatar_url = in.readString();
            this.user_auth_info = in.readString();
            this.user_verified = in.readString();
            this.verified_content = in.readString();
            this.user_decoration = in.readString();
        }

        public static final Creator<UserInfo> CREATOR = new UserInfoCreator();
    }

    /**
     * Groups profile, relation and counts. Each part is stored as a nested Parcelable.
     */
    public static class User implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("info")
        public UserInfo info;
        @SerializedName("relation")
        public UserRelation relation;
        @SerializedName("relation_count")
        public UserRelationCount relation_count;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            if (PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12721, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12721, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // writeParcelable records the class name before the object's data, so a null info,
            // relation or relation_count writes a null marker and reads back as null.
            parcel.writeParcelable(this.info, flags);
            parcel.writeParcelable(this.relation, flags);
            parcel.writeParcelable(this.relation_count, flags);
        }

        public User() {
        }

        public User(Parcel in) {
            // Each nested read passes that type's class loader so the stored class name can be
            // resolved when the object is rebuilt.
            this.info = in.readParcelable(UserInfo.class.getClassLoader());
            this.relation = in.readParcelable(UserRelation.class.getClassLoader());
            this.relation_count = in.readParcelable(UserRelationCount.class.getClassLoader());
        }

        public static final Creator<User> CREATOR = new UserCreator();
    }

    /**
     * Four share strings, parcelled in declaration order.
     */
    public static class Share implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("share_url")
        public String share_url;
        @SerializedName("share_title")
        public String share_title;
        @SerializedName("share_desc")
        public String share_desc;
        @SerializedName("share_weibo_desc")
        public String share_weibo_desc;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            if (PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12707, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12707, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            parcel.writeString(this.share_url);
            parcel.writeString(this.share_title);
            parcel.writeString(this.share_desc);
            parcel.writeString(this.share_weibo_desc);
        }

        public Share() {
        }

        public Share(Parcel in) {
            this.share_url = in.readString();
            this.share_title = in.readString();
            this.share_desc = in.readString();
            this.share_weibo_desc = in.readString();
        }

        public static final Creator<Share> CREATOR = new ShareCreator();
    }

    /**
     * Video metadata that mixes a string id, int dimensions, three nested Url objects, a double
     * duration and a boolean.
     */
    public static class Video implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("video_id")
        public String video_id;
        @SerializedName("height")
        public int height;
        @SerializedName("width")
        public int width;
        @SerializedName("play_addr")
        public Url play_addr;
        @SerializedName("origin_cover")
        public Url origin_cover;
        @SerializedName("ratio")
        public String ratio;
        @SerializedName("download_addr")
        public Url download_addr;
        @SerializedName("duration")
        public double duration;
        /**
         * Bound from the JSON key 'vertical'. It is the last value in the parcel and is written as
         * a single byte.
         */
        @SerializedName("vertical")
        public boolean isVertical;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            if (PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12729, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12729, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // The constructor depends on this exact sequence: string, int, int, three parcelables
            // with a string between the second and third, then double and byte.
            parcel.writeString(this.video_id);
            parcel.writeInt(this.height);
            parcel.writeInt(this.width);
            parcel.writeParcelable(this.play_addr, flags);
            parcel.writeParcelable(this.origin_cover, flags);
            parcel.writeString(this.ratio);
            parcel.writeParcelable(this.download_addr, flags);
            parcel.writeDouble(this.duration);
            parcel.writeByte((byte) (isVertical ? 1 : 0));
        }

        public Video() {
        }

        public Video(Parcel in) {
            this.video_id = in.readString();
            this.height = in.readInt();
            this.width = in.readInt();
            this.play_addr = in.readParcelable(Url.class.getClassLoader());
            this.origin_cover = in.readParcelable(Url.class.getClassLoader());
            this.ratio = in.readString();
            this.download_addr = in.readParcelable(Url.class.getClassLoader());
            this.duration = in.readDouble();
            this.isVertical = in.readByte() != 0;
        }

        public static final Creator<Video> CREATOR = new VideoCreator();
    }

    /**
     * A verb and a noun string, parcelled verb first.
     */
    public static class Reason implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("verb")
        public String verb;
        @SerializedName("noun")
        public String noun;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            if (PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12705, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12705, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            parcel.writeString(this.verb);
            parcel.writeString(this.noun);
        }

        public Reason() {
        }

        public Reason(Parcel in) {
            this.verb = in.readString();
            this.noun = in.readString();
        }

        public static final Creator<Reason> CREATOR = new ReasonCreator();
    }

    /**
     * Holds a uri string and a list of url strings. Video and Music reuse it for their addresses
     * and covers.
     */
    public static class Url implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("uri")
        public String uri;
        @SerializedName("url_list")
        public List<String> url_list;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            if (PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12717, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12717, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            parcel.writeString(this.uri);
            // writeStringList handles null, so a null url_list reads back as null from
            // createStringArrayList and an empty one as an empty list.
            parcel.writeStringList(this.url_list);
        }

        public Url() {
        }

        public Url(Parcel in) {
            this.uri = in.readString();
            this.url_list = in.createStringArrayList();
        }

        public static final Creator<Url> CREATOR = new UrlCreator();
    }

    /**
     * Music metadata: a long id, three strings, and four cover Urls in hd, large, medium, thumb
     * order.
     */
    public static class Music implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("music_id")
        public long music_id;
        @SerializedName("title")
        public String title;
        @SerializedName("author")
        public String author;
        @SerializedName("album")
        public String album;
        @SerializedName("cover_hd")
        public Url cover_hd;
        @SerializedName("cover_large")
        public Url cover_large;
        @SerializedName("cover_medium")
        public Url cover_medium;
        @SerializedName("cover_thumb")
        public Url cover_thumb;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            if (PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12703, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12703, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            parcel.writeLong(this.music_id);
            parcel.writeString(this.title);
            parcel.writeString(this.author);
            parcel.writeString(this.album);
            parcel.writeParcelable(this.cover_hd, flags);
            parcel.writeParcelable(this.cover_large, flags);
            parcel.writeParcelable(this.cover_medium, flags);
            parcel.writeParcelable(this.cover_thumb, flags);
        }

        public Music() {
        }

        public Music(Parcel in) {
            this.music_id = in.readLong();
            this.title = in.readString();
            this.author = in.readString();
            this.album = in.readString();
            this.cover_hd = in.readParcelable(Url.class.getClassLoader());
            this.cover_large = in.readParcelable(Url.class.getClassLoader());
            this.cover_medium = in.readParcelable(Url.class.getClassLoader());
            this.cover_thumb = in.readParcelable(Url.class.getClassLoader());
        }

        public static final Creator<Music> CREATOR = new MusicCreator();
    }

    /**
     * Wraps a single url string. It is the element type of ImageUrl.url_list.
     */
    public static class UrlList implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("url")
        public String url;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            if (PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12719, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12719, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            parcel.writeString(this.url);
        }

        public UrlList() {
        }

        public UrlList(Parcel in) {
            this.url = in.readString();
        }

        public static final Creator<UrlList> CREATOR = new UrlListCreator();
    }

    /**
     * Image reference with dimensions and a list of UrlList entries. toImage turns it into the
     * shared Image model.
     */
    public static class ImageUrl implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("uri")
        public String uri;
        @SerializedName("url")
        public String url;
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;
        @SerializedName("url_list")
        public List<UrlList> url_list;
        @SerializedName(value = "image_type")
        public int image_type;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            if (PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12698, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12698, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            parcel.writeString(this.uri);
            parcel.writeString(this.url);
            parcel.writeInt(this.width);
            parcel.writeInt(this.height);
            // writeTypedList writes each UrlList through its own writeToParcel without class
            // names. The constructor rebuilds the list with UrlList.CREATOR, so every element must
            // be exactly a UrlList.
            parcel.writeTypedList(this.url_list);
            parcel.writeInt(this.image_type);
        }

        /**
         * Returns an Image by serializing this object to JSON and parsing it back, rather than
         * copying fields one by one. If parsing throws, the blank Image created first is returned
         * instead.
         */
        public Image toImage() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12699, new Class[0], Image.class)) {
                return (Image) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12699, new Class[0], Image.class);
            }
            // Created before the conversion so that an exception during parsing still leaves an
            // Image to return.
            Image image = new Image();
            // Converts by serializing to JSON and parsing it back as an Image
            String json = JsonConverter.getInstance().toJson(this, ImageUrl.class);

            // Parse exceptions are swallowed here. The caller cannot tell a failed conversion from
            // an Image that is simply empty.
            try {
                image = JsonConverter.getInstance().fromJson(json, Image.class);
            } catch (Exception ignore) {
            }

            return image;
        }

        public ImageUrl() {
        }

        public ImageUrl(Parcel in) {
            this.uri = in.readString();
            this.url = in.readString();
            this.width = in.readInt();
            this.height = in.readInt();
            // Uses the CREATOR directly because writeTypedList stored no class names for the
            // elements.
            this.url_list = in.createTypedArrayList(UrlList.CREATOR);
            this.image_type = in.readInt();
        }

        public static final Creator<ImageUrl> CREATOR = new ImageUrlCreator();
    }

    /**
     * Activity data bound from the 'activity' key of UGCVideo. Several Java names differ from
     * their JSON keys, such as activityInfo for 'activity_info'.
     */
    public static class TiktokParty implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("bonus")
        public int bonus;
        @SerializedName("activity_info")
        public String activityInfo;
        @SerializedName("forum_id")
        public long forumId;
        @SerializedName("concern_id")
        public long concernId;
        @SerializedName("labels")
        public String labels;
        @SerializedName("name")
        public String name;
        @SerializedName("open_url")
        public String openUrl;
        @SerializedName("rank")
        public int rank;
        @SerializedName("show_on_list")
        public int showOnList;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            if (PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12711, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12711, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Parcel order starts with activityInfo, not with bonus as in the field list. What
            // must match is the constructor's read order, and it follows this write order.
            parcel.writeString(this.activityInfo);
            parcel.writeInt(this.bonus);
            parcel.writeLong(this.forumId);
            parcel.writeLong(this.concernId);
            parcel.writeString(this.labels);
            parcel.writeString(this.name);
            parcel.writeString(this.openUrl);
            parcel.writeInt(this.rank);
            parcel.writeInt(this.showOnList);
        }

        public TiktokParty() {
        }

        public TiktokParty(Parcel in) {
            this.activityInfo = in.readString();
            this.bonus = in.readInt();
            this.forumId = in.readLong();
            this.concernId = in.readLong();
            this.labels = in.readString();
            this.name = in.readString();
            this.openUrl = in.readString();
            this.rank = in.readInt();
            this.showOnList = in.readInt();
        }

        public static final Creator<TiktokParty> CREATOR = new TiktokPartyCreator();
    }

    /**
     * Ad payload fields: identifiers, display text, link and app data, and two tracking URL lists.
     */
    public static class UgcAdData implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("type")
        public String type;
        @SerializedName("id")
        public long id;
        @SerializedName("log_extra")
        public String log_extra;
        @SerializedName("expire_seconds")
        public long expire_seconds;
        @SerializedName("label_pos")
        public int label_pos;
        @SerializedName("phone_number")
        public String phone_number;
        @SerializedName("button_text")
        public String button_text;
        @SerializedName("web_url")
        public String web_url;
        @SerializedName("web_title")
        public String web_title;
        @SerializedName("open_url")
        public String open_url;
        @SerializedName("package_name")
        public String package_name;
        @SerializedName("app_name")
        public String app_name;
        @SerializedName("download_url")
        public String download_url;
        @SerializedName("hide_if_exists")
        public int hide_if_exists;

        @SerializedName("click_track_url_list")
        public List<String> click_track_url_list;
        @SerializedName("track_url_list")
        public List<String> track_url_list;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            if (PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12715, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12715, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Fourteen scalar values followed by two string lists. The constructor reads them in
            // exactly this order.
            parcel.writeString(this.type);
            parcel.writeLong(this.id);
            parcel.writeString(this.log_extra);
            parcel.writeLong(this.expire_seconds);
            parcel.writeInt(this.label_pos);
            parcel.writeString(this.phone_number);

            parcel.writeString(this.button_text);
            parcel.writeString(this.web_url);
            parcel.writeString(this.web_title);

            parcel.writeString(this.open_url);

            parcel.writeString(this.package_name);
            parcel.writeString(this.app_name);
            parcel.writeString(this.download_url);
            parcel.writeInt(this.hide_if_exists);
            // Both tracking lists come last, the click list before the other. Null lists come back
            // as null.
            parcel.writeStringList(this.click_track_url_list);
            parcel.writeStringList(this.track_url_list);
        }

        public UgcAdData() {
        }

        public UgcAdData(Parcel in) {
            this.type = in.readString();
            this.id = in.readLong();
            this.log_extra = in.readString();
            this.expire_seconds = in.readLong();
            this.label_pos = in.readInt();
            this.phone_number = in.readString();
            this.button_text = in.readString();
            this.web_url = in.readString();
            this.web_title = in.readString();
            this.open_url = in.readString();
            this.package_name = in.readString();
            this.app_name = in.readString();
            this.download_url = in.readString();
            this.hide_if_exists = in.readInt();
            this.click_track_url_list = in.createStringArrayList();

            this.track_url_list = in.createStringArrayList();
        }

        public static final Creator<UgcAdData> CREATOR = new UgcAdDataCreator();
    }

    /**
     * The main video payload inside raw_data. It combines nested objects, four image lists and
     * display strings into one parcelable tree.
     */
    public static class UGCVideo implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("group_source")
        public int group_source;
        @SerializedName("item_id")
        public long item_id;
        @SerializedName("group_id")
        public long group_id;
        @SerializedName("title")
        public String title;
        @SerializedName("create_time")
        public long create_time;
        @SerializedName("music")
        public Music music;
        @SerializedName("video")
        public Video video;
        @SerializedName("share")
        public Share share;
        @SerializedName("user")
        public User user;
        @SerializedName("action")
        public ActionData action;
        @SerializedName("thumb_image_list")
        public List<ImageUrl> thumb_image_list;
        @SerializedName("large_image_list")
        public List<ImageUrl> large_image_list;
        @SerializedName("animated_image_list")
        public List<ImageUrl> animated_image_list;
        @SerializedName("first_frame_image_list")
        public List<ImageUrl> first_frame_image_list;
        @SerializedName("status")
        public Status status;
        @SerializedName("publish_reason")
        public Reason publish_reason;
        @SerializedName("app_schema")
        public String app_schema;
        @SerializedName("detail_schema")
        public String detail_schema;
        /**
         * Filled only by JSON binding. writeToParcel and the Parcel constructor neither write nor
         * read it, so a UGCVideo rebuilt from a parcel has it null.
         */
        @SerializedName("raw_ad_data")
        public FeedAd raw_ad_data;

        @SerializedName("recommand_reason")
        public String recommand_reason;

        @SerializedName("label")
        public String label;

        @SerializedName("distance")
        public String distance;

        @SerializedName("label_for_list")
        public String label_for_list;

        @SerializedName("interact_label")
        public String interact_label;

        @SerializedName("title_rich_span")
        public String title_rich_span;

        /**
         * The Java name party maps to the JSON key 'activity'.
         */
        @SerializedName("activity")
        public TiktokParty party;

        @SerializedName("app_download")
        public AppDownload app_download;
        @SerializedName("ugc_ad_data")
        public UgcAdData ugc_ad_data;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            if (PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12713, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 12713, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Layout: five scalars, five nested parcelables, four typed image lists, status and
            // reason, eight strings, then three more parcelables. The constructor reads in exactly
            // this order.
            parcel.writeInt(this.group_source);
            parcel.writeLong(this.item_id);
            parcel.writeLong(this.group_id);
            parcel.writeString(this.title);
            parcel.writeLong(this.create_time);

            parcel.writeParcelable(this.music, flags);
            parcel.writeParcelable(this.video, flags);
            parcel.writeParcelable(this.share, flags);
            parcel.writeParcelable(this.user, flags);
            parcel.writeParcelable(this.action, flags);

            // Image lists go through writeTypedList, so each element must be an ImageUrl, and a
            // null list reads back as null via createTypedArrayList.
            parcel.writeTypedList(this.thumb_image_list);
            parcel.writeTypedList(this.large_image_list);
            parcel.writeTypedList(this.animated_image_list);
            parcel.writeTypedList(this.first_frame_image_list);

            parcel.writeParcelable(this.status, flags);
            parcel.writeParcelable(this.publish_reason, flags);
            parcel.writeString(this.app_schema);
            parcel.writeString(this.detail_schema);

            parcel.writeString(this.recommand_reason);

            parcel.writeString(this.label);

            parcel.writeString(this.distance);

            parcel.writeString(this.label_for_list);

            parcel.writeString(this.interact_label);

            parcel.writeString(this.title_rich_span);

            // These three parcelables close the layout. A field added to the class must be placed
            // at the same point in both methods.
            parcel.writeParcelable(this.party, flags);
            parcel.writeParcelable(this.app_download, flags);
            parcel.writeParcelable(this.ugc_ad_data, flags);
        }

        public UGCVideo() {
        }

        /**
         * Mirrors writeToParcel field by field. Any mismatch in order or type misreads every value
         * after it.
         */
        public UGCVideo(Parcel in) {
            this.group_source = in.readInt();
            this.item_id = in.readLong();
            this.group_id = in.readLong();
            this.title = in.readString();
            this.create_time = in.readLong();

            this.music = in.readParcelable(Music.class.getClassLoader());
            this.video = in.readParcelable(Video.class.getClassLoader());
            this.share = in.readParcelable(Share.class.getClassLoader());
            this.user = in.readParcelable(User.class.getClassLoader());
            this.action = in.readParcelable(ActionData.class.getClassLoader());

            // ImageUrl.CREATOR rebuilds each element because the typed lists carry no class names.
            this.thumb_image_list = in.createTypedArrayList(ImageUrl.CREATOR);
            this.large_image_list = in.createTypedArrayList(ImageUrl.CREATOR);
            this.animated_image_list = in.createTypedArrayList(ImageUrl.CREATOR);
            this.first_frame_image_list = in.createTypedArrayList(ImageUrl.CREATOR);

            this.status = in.readParcelable(Status.class.getClassLoader());
            this.publish_reason = in.readParcelable(Reason.class.getClassLoader());
            this.app_schema = in.readString();
            this.detail_schema = in.readString();

            this.recommand_reason = in.readString();

            this.label = in.readString();

            this.distance = in.readString();

            this.label_for_list = in.readString();

            this.interact_label = in.readString();

            this.title_rich_span = in.readString();
            this.party = in.readParcelable(TiktokParty.class.getClassLoader());
            this.app_download = in.readParcelable(AppDownload.class.getClassLoader());

            this.ugc_ad_data = in.readParcelable(UgcAdData.class.getClassLoader());
        }

        public static final Creator<UGCVideo> CREATOR = new UGCVideoCreator();
    }

    /**
     * Serializable but not Parcelable, unlike the other nested types. extractFields fills it from
     * the 'show_more' key, and title and url are bound by their field names.
     */
    public static class ShowMore implements Serializable {
        public String title;
        public String url;
    }
}
