/*
 * Holds the follow and block relation for one user id, read from and written to JSON under the
 * keys is_following, is_followed, is_blocking, is_blocked and message_user_id. The flags do not
 * live in the model: each model points to a RelationStatus taken from a static cache keyed by user
 * id, so every model built for the same id reads and writes the same flags. Message user id, media
 * id and the other fields stay per instance. Most methods of the outer class first ask PatchProxy
 * whether to hand the call to accessDispatch, and run their own body only when it declines.
 */
package com.ss.android.account.model;

import com.bytedance.common.utility.collection.CacheMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.newmedia.browser.DedupKey;

import org.json.JSONException;
import org.json.JSONObject;

public class RelationModel implements DedupKey {
    
    /** Relation flags shared by every model of the same user id. */
    public static class RelationStatus {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Static map from user id to its single status; forUser adds entries and nothing in this
         * class removes them.
         */
        protected static CacheMap<Long, RelationStatus> cache = new CacheMap<>();
        boolean following;
        boolean followed;
        boolean blocking;
        boolean blocked;
        /**
         * Not read or written by RelationModel, and not part of toJson or updateFields.
         */
        boolean friend;
        /**
         * Changed only through setParsed; extractFields leaves it alone, so it stays false until a
         * caller marks it.
         */
        boolean parsed;
        final long userId;
        
        /**
         * Returns the one status for the id, creating it with all flags false on first request.
         * Synchronized on the class so two threads asking for a new id at once get the same object
         * instead of each putting its own; the getters and setters below are plain field accesses
         * without locking.
         */
        public static synchronized RelationStatus forUser(long userId) {
            if (PatchProxy.isSupport(new Object[] { Long.valueOf(userId) }, null, changeQuickRedirect, true, 6561,
                    new Class[] { Long.TYPE }, RelationStatus.class)) {
                return (RelationStatus) PatchProxy.accessDispatch(new Object[] { Long.valueOf(userId) }, null,
                        changeQuickRedirect, true, 6561, new Class[] { Long.TYPE }, RelationStatus.class);
            }
            RelationStatus status = cache.get(Long.valueOf(userId));
            if (status == null) {
                status = new RelationStatus(userId);
                cache.put(Long.valueOf(userId), status);
            }
            return status;
        }
        
        /**
         * Private so forUser is the only way to obtain a status, which keeps one instance per
         * cached id.
         */
        private RelationStatus(long userId) {
            this.userId = userId;
        }
        
        public void setFollowing(boolean following) {
            this.following = following;
        }
        
        public boolean getFollowing() {
            return following;
        }
        
        public void setFollowed(boolean followed) {
            this.followed = followed;
        }
        
        public boolean getFollowed() {
            return followed;
        }
        
        public void setBlocking(boolean blocking) {
            this.blocking = blocking;
        }
        
        public boolean getBlocking() {
            return blocking;
        }
        
        public void setBlocked(boolean blocked) {
            this.blocked = blocked;
        }
        
        public boolean getBlocked() {
            return blocked;
        }
        
        public boolean getParsed() {
            return parsed;
        }
        
        public void setFriend(boolean friend) {
            this.friend = friend;
        }
        
        public boolean isFriend() {
            return friend;
        }
        
        public void setParsed(boolean parsed) {
            this.parsed = parsed;
        }
    }
    
    /**
     * Example: userId 42 gives key "42", while any negative id gives the empty key, so all
     * negative-id models share one dedup key. The shared status is looked up for negative ids too.
     */
    public RelationModel(long userId) {
        mMessageUserId = 0L;
        mReasonType = 0;
        mUserId = userId;
        mKey = userId >= 0L ? String.valueOf(userId) : "";
        mIsLoading = false;
        mStatus = RelationStatus.forUser(userId);
    }
    
    /**
     * Changes the flag only when the key is present; a null object or missing key leaves it as it
     * was. Because the flag is shared, this also changes what every other model of the same user
     * id reports.
     */
    public void extractIsFollowing(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[] { obj }, this, changeQuickRedirect, false, 6541,
                new Class[] { JSONObject.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { obj }, this, changeQuickRedirect, false, 6541,
                    new Class[] { JSONObject.class }, Void.TYPE);
        } else if (obj != null && obj.has("is_following"))
            setIsFollowing(BaseApiRequest.optBoolean(obj, "is_following", false));
    }
    
    public void setIsFollowing(boolean isFollowing) {
        // For the patch dispatch the boolean travels boxed as a Byte, 1 for true and 0 for false;
        // the same encoding is used by the other boolean setters.
        if (PatchProxy.isSupport(new Object[] { Byte.valueOf(isFollowing ? (byte) 1 : (byte) 0) }, this,
                changeQuickRedirect, false, 6542, new Class[] { Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { Byte.valueOf(isFollowing ? (byte) 1 : (byte) 0) }, this,
                    changeQuickRedirect, false, 6542, new Class[] { Boolean.TYPE }, Void.TYPE);
        } else {
            mStatus.setFollowing(isFollowing);
        }
    }
    
    public boolean isFollowing() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6543, new Class[0], Boolean.TYPE)
                ? ((Boolean) PatchProxy
                        .accessDispatch(new Object[0], this, changeQuickRedirect, false, 6543, new Class[0], Boolean.TYPE))
                        .booleanValue() : mStatus.getFollowing();
    }
    
    /**
     * Same presence rule as extractIsFollowing, applied to is_followed.
     */
    public void extractIsFollowed(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[] { obj }, this, changeQuickRedirect, false, 6544,
                new Class[] { JSONObject.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { obj }, this, changeQuickRedirect, false, 6544,
                    new Class[] { JSONObject.class }, Void.TYPE);
        } else if (obj != null && obj.has("is_followed"))
            setIsFollowed(BaseApiRequest.optBoolean(obj, "is_followed", false));
    }
    
    /**
     * Unlike the flag extractors, the value is stored in this instance only. optLong falls back to
     * 0 for a value that is not a number, and any exception is swallowed so mMediaId keeps its old
     * value. extractFields does not call this method.
     */
    public void extractMediaId(JSONObject obj) {
        if (!PatchProxy.isSupport(new Object[] { obj }, this, changeQuickRedirect, false, 6545,
                new Class[] { JSONObject.class }, Void.TYPE)) {
            if (obj != null && obj.has("media_id")) {
                try {
                    mMediaId = obj.optLong("media_id", 0L);
                } catch (Exception e) {
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[] { obj }, this, changeQuickRedirect, false, 6545,
                    new Class[] { JSONObject.class }, Void.TYPE);
        }
    }
    
    public void setIsFollowed(boolean isFollowed) {
        if (PatchProxy.isSupport(new Object[] { Byte.valueOf(isFollowed ? (byte) 1 : (byte) 0) }, this,
                changeQuickRedirect, false, 6546, new Class[] { Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { Byte.valueOf(isFollowed ? (byte) 1 : (byte) 0) }, this,
                    changeQuickRedirect, false, 6546, new Class[] { Boolean.TYPE }, Void.TYPE);
        } else {
            mStatus.setFollowed(isFollowed);
        }
    }
    
    public boolean isFollowed() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6547, new Class[0], Boolean.TYPE)
                ? ((Boolean) PatchProxy
                        .accessDispatch(new Object[0], this, changeQuickRedirect, false, 6547, new Class[0], Boolean.TYPE))
                        .booleanValue() : mStatus.getFollowed();
    }
    
    /**
     * Same presence rule as the other extractors, for is_blocking.
     */
    public void extractIsBlocking(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[] { obj }, this, changeQuickRedirect, false, 6548,
                new Class[] { JSONObject.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { obj }, this, changeQuickRedirect, false, 6548,
                    new Class[] { JSONObject.class }, Void.TYPE);
        } else if (obj != null && obj.has("is_blocking"))
            setIsBlocking(BaseApiRequest.optBoolean(obj, "is_blocking", false));
    }
    
    public void setIsBlocking(boolean isBlocking) {
        if (PatchProxy.isSupport(new Object[] { Byte.valueOf(isBlocking ? (byte) 1 : (byte) 0) }, this,
                changeQuickRedirect, false, 6549, new Class[] { Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { Byte.valueOf(isBlocking ? (byte) 1 : (byte) 0) }, this,
                    changeQuickRedirect, false, 6549, new Class[] { Boolean.TYPE }, Void.TYPE);
        } else {
            mStatus.setBlocking(isBlocking);
        }
    }
    
    public boolean isBlocking() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6550, new Class[0], Boolean.TYPE)
                ? ((Boolean) PatchProxy
                        .accessDispatch(new Object[0], this, changeQuickRedirect, false, 6550, new Class[0], Boolean.TYPE))
                        .booleanValue() : mStatus.getBlocking();
    }
    
    /**
     * Same presence rule as the other extractors, for is_blocked.
     */
    public void extractIsBlocked(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[] { obj }, this, changeQuickRedirect, false, 6551,
                new Class[] { JSONObject.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { obj }, this, changeQuickRedirect, false, 6551,
                    new Class[] { JSONObject.class }, Void.TYPE);
        } else if (obj != null && obj.has("is_blocked"))
            setIsBlocked(BaseApiRequest.optBoolean(obj, "is_blocked", false));
    }
    
    public void setIsBlocked(boolean isBlocked) {
        if (PatchProxy.isSupport(new Object[] { Byte.valueOf(isBlocked ? (byte) 1 : (byte) 0) }, this,
                changeQuickRedirect, false, 6552, new Class[] { Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { Byte.valueOf(isBlocked ? (byte) 1 : (byte) 0) }, this,
                    changeQuickRedirect, false, 6552, new Class[] { Boolean.TYPE }, Void.TYPE);
        } else {
            mStatus.setBlocked(isBlocked);
        }
    }
    
    public boolean isBlocked() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6553, new Class[0], Boolean.TYPE)
                ? ((Boolean) PatchProxy
                        .accessDispatch(new Object[0], this, changeQuickRedirect, false, 6553, new Class[0], Boolean.TYPE))
                        .booleanValue() : mStatus.getBlocked();
    }
    
    /**
     * True when either direction is set: blocked false with blocking true gives true; only both
     * false gives false.
     */
    public boolean hasBlockRelation() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6554, new Class[0], Boolean.TYPE)
                ? ((Boolean) PatchProxy
                        .accessDispatch(new Object[0], this, changeQuickRedirect, false, 6554, new Class[0], Boolean.TYPE))
                        .booleanValue()
                : mStatus.getBlocked() || mStatus.getBlocking();
    }
    
    /**
     * optLong without a default gives 0 for a value that is not a number; the result is kept per
     * instance, not in the shared status.
     */
    public void extractMessageUserId(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[] { obj }, this, changeQuickRedirect, false, 6555,
                new Class[] { JSONObject.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { obj }, this, changeQuickRedirect, false, 6555,
                    new Class[] { JSONObject.class }, Void.TYPE);
        } else if (obj != null && obj.has("message_user_id")) {
            mMessageUserId = obj.optLong("message_user_id");
        }
    }
    
    /**
     * Key fixed in the constructor from the user id.
     */
    @Override
    public String getItemKey() {
        return mKey;
    }
    
    /**
     * Always false, so every model takes part in dedup by its key.
     */
    @Override
    public boolean skipDedup() {
        return false;
    }
    
    /**
     * Copies the four follow and block flags, then the message user id only when the source's is
     * positive: a source with 0 keeps this model's 123, a source with 456 replaces it. Two models
     * with the same user id already share one status, so for them the flag copies change nothing.
     * Parsed, friend and media id are not copied, and a null model does nothing.
     */
    public void updateFields(RelationModel model) {
        if (PatchProxy.isSupport(new Object[] { model }, this, changeQuickRedirect, false, 6556,
                new Class[] { RelationModel.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { model }, this, changeQuickRedirect, false, 6556,
                    new Class[] { RelationModel.class }, Void.TYPE);
        } else if (model != null) {
            setIsBlocked(model.isBlocked());
            setIsBlocking(model.isBlocking());
            setIsFollowed(model.isFollowed());
            setIsFollowing(model.isFollowing());
            if (model.mMessageUserId > 0L)
                mMessageUserId = model.mMessageUserId;
        }
    }
    
    /**
     * Writes exactly the five keys extractFields reads back, so one model's output can be parsed
     * into another; parsed, friend and media id are left out, and message_user_id is written even
     * when 0.
     */
    public JSONObject toJson() throws JSONException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6557, new Class[0], JSONObject.class))
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6557,
                    new Class[0], JSONObject.class);
        JSONObject json = new JSONObject();
        json.put("is_following", isFollowing());
        json.put("is_followed", isFollowed());
        json.put("is_blocking", isBlocking());
        json.put("is_blocked", isBlocked());
        json.put("message_user_id", mMessageUserId);
        return json;
    }
    
    /**
     * Returns false only for a null object; an object holding none of the keys still returns true
     * and changes nothing. Each key is read independently, so the call order does not affect the
     * result. Neither the parsed flag nor media id is set here.
     */
    public boolean extractFields(JSONObject json) {
        if (PatchProxy.isSupport(new Object[] { json }, this, changeQuickRedirect, false, 6558,
                new Class[] { JSONObject.class }, Boolean.TYPE))
            return ((Boolean) PatchProxy.accessDispatch(new Object[] { json }, this, changeQuickRedirect, false, 6558,
                    new Class[] { JSONObject.class }, Boolean.TYPE)).booleanValue();
        if (json == null)
            return false;
        extractIsFollowed(json);
        extractIsBlocking(json);
        extractIsFollowing(json);
        extractIsBlocked(json);
        extractMessageUserId(json);
        return true;
    }
    
    /**
     * Parsed state lives in the shared status, so marking one model parsed marks every model of
     * the same user id.
     */
    public boolean isParsed() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6559, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy
                .accessDispatch(new Object[0], this, changeQuickRedirect, false, 6559, new Class[0], Boolean.TYPE))
                        .booleanValue()
                : mStatus.getParsed();
    }
    
    public void setIsParsed(boolean isParsed) {
        if (PatchProxy.isSupport(new Object[] { Byte.valueOf(isParsed ? (byte) 1 : (byte) 0) }, this,
                changeQuickRedirect, false, 6560, new Class[] { Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { Byte.valueOf(isParsed ? (byte) 1 : (byte) 0) }, this,
                    changeQuickRedirect, false, 6560, new Class[] { Boolean.TYPE }, Void.TYPE);
        } else {
            mStatus.setParsed(isParsed);
        }
    }
    
    public static ChangeQuickRedirect changeQuickRedirect;
    public final long mUserId;
    /**
     * Starts at 0; extractMessageUserId stores whatever value it reads, while updateFields only
     * takes positive ones.
     */
    public long mMessageUserId;
    public boolean mIsLoading;
    public int mReasonType;
    public String mFailReason;
    public String mNewReason;
    public String mNewSource;
    public long mMediaId;
    private final String mKey;
    /**
     * Obtained from RelationStatus.forUser in the constructor; every flag getter and setter reads
     * or writes through it, never through a field of this model.
     */
    protected final RelationStatus mStatus;
}
