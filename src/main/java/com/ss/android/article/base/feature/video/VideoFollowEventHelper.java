/*
 * Builds JSON payloads for video follow, unfollow and red follow-button show events and hands each
 * one to EventLogger.onEvent. Callers fill a VideoFollowEntityBuilder, call build() to get a
 * VideoFollowEntity, and pass it with the follow flag to onFollowEvent. onFollowEvent copies each
 * usable field into the payload under a fixed key. onRedFollowShowEvent takes its values as plain
 * arguments instead of an entity. Each method with a PatchProxy check first asks whether a
 * redirect is registered through changeQuickRedirect; if so, it dispatches the call there and
 * skips its own body. No state is kept between calls.
 */
package com.ss.android.article.base.feature.video;

import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger;

import org.json.JSONObject;

public class VideoFollowEventHelper {

    /**
     * Payload key names. SOURCE is written by onFollowEvent, while onRedFollowShowEvent writes the
     * same key from a string literal.
     */
    private static final String SOURCE = "source";
    private static final String SERVER_SOURCE = "server_source";
    private static final String G_SOURCE = "g_source";
    private static final String IS_REDPACKET = "is_redpacket";
    private static final String FROM_PAGE = "from_page";

    /**
     * Event names. onFollowEvent picks rt_follow or rt_unfollow from its flag, and
     * onRedFollowShowEvent always logs red_button.
     */
    private static final String EVENT_RT_FOLLOW = "rt_follow";
    private static final String EVENT_RT_UNFOLLOW = "rt_unfollow";
    private static final String EVENT_SHOW_RED_FOLLOW = "red_button";

    /**
     * Values callers can pass as an entity's position, cardPosition or followType. The detail and
     * list constants for follow and for card hold identical strings, so either name gives the same
     * logged value.
     */
    public static final String FOLLOW_POSITION_DETAIL = "detail";
    public static final String FOLLOW_POSITION_LIST = "list";
    public static final String CARD_POSITION_DETAIL = "detail";
    public static final String CARD_POSITION_LIST = "list";
    public static final String FOLLOW_TYPE_RECOMMEND = "from_recommend";
    public static final String FOLLOW_TYPE_GROUP = "from_group";

    /**
     * Payload keys written by onFollowEvent from the entity field of the matching name.
     */
    private static final String LOG_PB = "log_pb";
    private static final String ENTER_FROM = "enter_from";
    private static final String GROUP_ID = "group_id";
    private static final String ITEM_ID = "item_id";
    private static final String CATEGORY_NAME = "category_name";
    private static final String POSITION = "position";
    private static final String TO_USER_ID = "to_user_id";
    private static final String MEDIA_ID = "media_id";
    private static final String FOLLOW_TYPE = "follow_type";
    private static final String FOLLOW_NUM = "follow_num";
    private static final String NOT_DEFAULT_FOLLOW_NUM = "not_default_follow_num";
    private static final String CARD_ID = "card_id";
    private static final String CARD_POSITION = "card_position";
    private static final String ORDER = "order";
    private static final String PROFILE_USER_ID = "profile_user_id";

    /**
     * Keys written only by onRedFollowShowEvent.
     */
    private static final String USER_ID = "user_id";
    private static final String ACTION_TYPE = "action_type";

    /**
     * Static field read by the PatchProxy checks in this class's static methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Logs rt_follow when isFollow is true and rt_unfollow otherwise. Only entity fields that hold
     * a usable value become keys, so the payload's key set varies from call to call.
     */
    public static void onFollowEvent(boolean isFollow, VideoFollowEntity entity) {
        // The boolean argument is boxed as byte 1 or 0 for the redirect check, and the same array
        // is passed on to the dispatch.
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isFollow ? (byte) 1 : (byte) 0), entity}, null, changeQuickRedirect, true, 14909, new Class[]{boolean.class, VideoFollowEntity.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isFollow ? (byte) 1 : (byte) 0), entity}, null, changeQuickRedirect, true, 14909, new Class[]{boolean.class, VideoFollowEntity.class}, void.class);
            return;
        }
        // The payload is created outside the try, so the event is still logged if any put throws.
        // Any keys added before the failure stay in the payload.
        JSONObject jsonObject = new JSONObject();
        try {
            // A null entity yields an empty payload, but the event is still logged under the name
            // chosen from isFollow.
            if (entity != null)
            {
                if (null != entity.logPB)
                {
                    jsonObject.put(LOG_PB, entity.logPB);
                }
                if (!StringUtils.isEmpty(entity.enterFrom))
                {
                    jsonObject.put(ENTER_FROM, entity.enterFrom);
                }


                // Numeric ids are written only when positive, so the builder's default of 0 means
                // the key is left out. For example, groupId 0 and itemId 7 give only item_id: 7.
                if (entity.groupId > 0)
                {
                    jsonObject.put(GROUP_ID, entity.groupId);
                }

                if (entity.itemId > 0)
                {
                    jsonObject.put(ITEM_ID, entity.itemId);
                }
                // StringUtils.isEmpty screens out null and empty strings, so an unset string field
                // never appears as a key.
                if (!StringUtils.isEmpty(entity.category))
                {
                    jsonObject.put(CATEGORY_NAME, entity.category);
                }
                if (!StringUtils.isEmpty(entity.position))
                {
                    jsonObject.put(POSITION, entity.position);
                }

                if (entity.toUserId > 0)
                {
                    jsonObject.put(TO_USER_ID, entity.toUserId);
                }

                if (entity.mediaId > 0)
                {
                    jsonObject.put(MEDIA_ID, entity.mediaId);
                }
                if (!StringUtils.isEmpty(entity.followType))
                {
                    jsonObject.put(FOLLOW_TYPE, entity.followType);
                }
                // Both counts are always written, even when never set. A count that was never set
                // is logged as 0.
                jsonObject.put(FOLLOW_NUM, entity.followNum);

                jsonObject.put(NOT_DEFAULT_FOLLOW_NUM, entity.notDefaultFollowNum);

                // The payload key is g_source, while the builder setter for it is named
                // setgSource.
                if (!StringUtils.isEmpty(entity.gSource))
                {
                    jsonObject.put(G_SOURCE, entity.gSource);
                }
                if (!StringUtils.isEmpty(entity.cardId))
                {
                    jsonObject.put(CARD_ID, entity.cardId);
                }
                if (!StringUtils.isEmpty(entity.cardPosition))
                {
                    jsonObject.put(CARD_POSITION, entity.cardPosition);
                }
                if (!StringUtils.isEmpty(entity.order))
                {
                    jsonObject.put(ORDER, entity.order);
                }

                if (!StringUtils.isEmpty(entity.profileUserId)){
                    jsonObject.put(PROFILE_USER_ID, entity.profileUserId);
                }
                if (!StringUtils.isEmpty(entity.fromPage)){
                    jsonObject.put(FROM_PAGE, entity.fromPage);
                }
                // These two fields are put without a check. org.json drops a key whose value is
                // null, so an unset source or serverSource is simply absent, while an empty string
                // is logged as-is.
                jsonObject.put(SOURCE, entity.source);
                jsonObject.put(SERVER_SOURCE, entity.serverSource);

                // isRedPacket is an int and is always written, so 0 is logged when it was never
                // set.
                jsonObject.put(IS_REDPACKET, entity.isRedPacket);
            }
        } catch (Exception e) {

        }
        // Logging happens after the try and its empty catch, so every call emits exactly one
        // event.
        EventLogger.onEvent((isFollow?EVENT_RT_FOLLOW:EVENT_RT_UNFOLLOW), jsonObject);
    }

    /**
     * Logs one red_button show event. The user, media and group ids and the category and position
     * come from the arguments.
     */
    public static void onRedFollowShowEvent(long groupId, long userId, long mediaId, String category,
                                                 String position, String source) {
        // Each long id is boxed for the redirect check. The parameter types are passed as
        // Long.TYPE so they match the primitive signature.
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(groupId), Long.valueOf(userId), Long.valueOf(mediaId), category, position, source}, null, changeQuickRedirect, true, 14910, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(groupId), Long.valueOf(userId), Long.valueOf(mediaId), category, position, source}, null, changeQuickRedirect, true, 14910, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Ids are written as decimal strings rather than numbers. For example, userId 42 is
            // logged as "42". Zero or negative ids are left out.
            if (userId > 0) {
                jsonObject.put(USER_ID, String.valueOf(userId));
            }
            if (mediaId > 0) {
                jsonObject.put(MEDIA_ID, String.valueOf(mediaId));
            }
            if (groupId > 0) {
                jsonObject.put(GROUP_ID, String.valueOf(groupId));
            }
            // Null or empty category and position are left out.
            if (!TextUtils.isEmpty(category)) {
                jsonObject.put(CATEGORY_NAME, category);
            }
            if (!TextUtils.isEmpty(position)) {
                jsonObject.put(POSITION, position);
            }
            // These two keys are always written with fixed values, whatever the arguments hold.
            jsonObject.put(ACTION_TYPE, "show");
            jsonObject.put("source", "video");
        } catch (Exception e) {

        }
        EventLogger.onEvent(EVENT_SHOW_RED_FOLLOW, jsonObject);

    }


    /**
     * Fluent builder: every setter stores its argument unchecked and returns this, so calls can be
     * chained in any order. Filtering of zero, null and empty values happens only at log time in
     * onFollowEvent.
     */
    public static class VideoFollowEntityBuilder {
        /**
         * A separate static field for the builder's own PatchProxy check in build().
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private JSONObject logPB;
        private String enterFrom;
        private long groupId;
        private long itemId;
        private String category;
        private String position;
        private long toUserId;
        private long mediaId;
        private String followType;
        private int followNum;
        private int notDefaultFollowNum;
        private String gSource;
        private String cardId;
        private String cardPosition;
        private String order;
        private String profileUserId;
        private int isRedPacket;
        private String source;
        private String serverSource;
        private String fromPage;


        public VideoFollowEntityBuilder setLogPB(JSONObject logPB) {
            this.logPB = logPB;
            return this;
        }

        public VideoFollowEntityBuilder setEnterFrom(String enterFrom) {
            this.enterFrom = enterFrom;
            return this;
        }

        public VideoFollowEntityBuilder setGroupId(long groupId) {
            this.groupId = groupId;
            return this;
        }

        public VideoFollowEntityBuilder setItemId(long itemId) {
            this.itemId = itemId;
            return this;
        }

        public VideoFollowEntityBuilder setCategory(String category) {
            this.category = category;
            return this;
        }

        public VideoFollowEntityBuilder setPosition(String position) {
            this.position = position;
            return this;
        }

        public VideoFollowEntityBuilder setToUserId(long toUserId) {
            this.toUserId = toUserId;
            return this;
        }

        public VideoFollowEntityBuilder setMediaId(long mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public VideoFollowEntityBuilder setFollowType(String followType) {
            this.followType = followType;
            return this;
        }

        public VideoFollowEntityBuilder setFollowNum(int followNum) {
            this.followNum = followNum;
            return this;
        }

        public VideoFollowEntityBuilder setNotDefaultFollowNum(int notDefaultFollowNum) {
            this.notDefaultFollowNum = notDefaultFollowNum;
            return this;
        }

        public VideoFollowEntityBuilder setgSource(String gSource) {
            this.gSource = gSource;
            return this;
        }

        public VideoFollowEntityBuilder setCardId(String cardId) {
            this.cardId = cardId;
            return this;
        }

        public VideoFollowEntityBuilder setCardPosition(String cardPosition) {
            this.cardPosition = cardPosition;
            return this;
        }

        public VideoFollowEntityBuilder setOrder(String order) {
            this.order = order;
            return this;
        }

        public VideoFollowEntityBuilder setProfileUserId(String profileUserId) {
            this.profileUserId = profileUserId;
            return this;
        }

        public VideoFollowEntityBuilder setIsRedPacket(int isRedPacket) {
            this.isRedPacket = isRedPacket;
            return this;
        }

        public VideoFollowEntityBuilder setServerSource(String serverSource) {
            this.serverSource = serverSource;
            return this;
        }

        public VideoFollowEntityBuilder setSource(String source) {
            this.source = source;
            return this;
        }

        public VideoFollowEntityBuilder setFromPage(String fromPage) {
            this.fromPage = fromPage;
            return this;
        }


        /**
         * Each call makes a new VideoFollowEntity, so one builder can produce several entities.
         * Fields are copied by assignment, so every entity built shares the same logPB JSONObject,
         * and changes made to it later show in all of them.
         */
        public VideoFollowEntity build() {
            // This is an instance check, so this is passed and the isStatic flag is false. Unlike
            // the static helpers above, a redirected call returns the dispatched entity.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14911, new Class[0], VideoFollowEntity.class)) {
                return (VideoFollowEntity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14911, new Class[0], VideoFollowEntity.class);
            }
            VideoFollowEntity entity = new VideoFollowEntity();
            entity.logPB = logPB;
            entity.enterFrom = enterFrom;
            entity.groupId = groupId;
            entity.itemId = itemId;
            entity.category = category;
            entity.position = position;
            entity.toUserId = toUserId;
            entity.mediaId = mediaId;
            entity.followType = followType;
            entity.followNum = followNum;
            entity.notDefaultFollowNum = notDefaultFollowNum;
            entity.gSource = gSource;
            entity.cardId = cardId;
            entity.cardPosition = cardPosition;
            entity.order = order;
            entity.profileUserId = profileUserId;
            entity.isRedPacket = isRedPacket;
            entity.source = source;
            entity.serverSource = serverSource;
            entity.fromPage = fromPage;
            return entity;
        }

    }


    /**
     * Mutable holder read by onFollowEvent. Java defaults of 0 and null mark fields that were
     * never set, and onFollowEvent leaves most of those out of the payload.
     */
    public static class VideoFollowEntity {
        public JSONObject logPB;
        public String enterFrom;
        public long groupId;
        public long itemId;
        public String category;
        public String position;
        public long toUserId;
        public long mediaId;
        public String followType;
        public int followNum;
        public int notDefaultFollowNum;
        public String gSource;
        public String cardId;
        public String cardPosition;
        public String order;
        public String profileUserId;
        public int isRedPacket;
        public String source;
        public String serverSource;
        public String fromPage;
    }
}
