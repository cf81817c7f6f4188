/*
 * Loads and maintains the list of users a given account follows, one cursor-paged page at a time,
 * for display by ListManager listeners. loadItems builds the request URL from the shared cursor
 * and own-list state, parses each returned user through ConcernUser.parse, and hands the page to
 * ListManager, whose handleResult hook also reacts to session expiry. The constructor registers
 * the instance with SpipeData and MessageBus, and removeListener unregisters it from both. While
 * registered, bus events about visited profiles, visited aggregates and unfollows edit the loaded
 * items in place and notify listeners, but only when the list is the logged-in user's own. Every
 * method first asks PatchProxy whether a replacement is registered in changeQuickRedirect and, if
 * so, returns that result instead of running its own body.
 */
package com.ss.android.article.base.feature.user.social.concern;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.account.action.ListManager;
import com.ss.android.account.monitor.MonitorLogger;
import com.ss.android.account.model.RelationModel;
import com.ss.android.account.model.UserProfile;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.common.bridge.SelectionEvent;
import com.ss.android.article.common.helper.ProfileVisitedEvent;
import com.ss.android.article.common.helper.TipsKey;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.msgpack.annotation.NotNullable;

/**
 * 关注列表
 */
public class ConcernUserListManager extends ListManager<ConcernUserListManager.ConcernUser> implements
        AccountRefreshListener {
    /**
     * Consulted by PatchProxy at the top of each method; while it is null the normal method bodies
     * run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One followed user parsed from the follow-list response, with extra display fields stored on
     * a UserProfile.
     */
    public static class ConcernUser extends RelationModel {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Created by parse, which reuses its fields: address holds tips_count, checked means
         * mediaId > 0, sessionToken holds user_decoration, notifyEnabled flags that auth info
         * exists, and email and mobile hold auth_type and auth_info.
         */
        public UserProfile userProfile;
        public String midDescription;
        public String description;
        public long mediaId;

        /**
         * Reads the tips_count string that parse stored as the address: null profile, empty text
         * or exactly "0" give false, any other text such as "3" gives true.
         */
        public boolean hasAuthentication(){
            if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false, 14761, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14761, new Class[0], Boolean.TYPE)).booleanValue();
            }else if (userProfile == null) {
                return false;
            }else if (StringUtils.isEmpty(userProfile.getAddress()) || userProfile.getAddress().equals("0")) {
                return false;
            }else{
                return true;
            }
        }

        /**
         * Clearing the address makes hasAuthentication return false afterwards; a null profile is
         * left alone.
         */
        public void clearDecoration() {
            if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false, 14762, new Class[0], Void.TYPE)){
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14762, new Class[0], Void.TYPE);
            }else if (userProfile != null) {
                userProfile.setAddress(null);
            }
        }

        /**
         * Returns null only for a null object; missing keys become 0 or null instead of failing,
         * but a malformed user_auth_info string throws JSONException.
         */
        public static ConcernUser parse(JSONObject jsonObject) throws JSONException {
            if (PatchProxy.isSupport(new Object[]{jsonObject},null,changeQuickRedirect,true, 14760, new Class[]{JSONObject.class}, ConcernUser.class)) {
                return (ConcernUser) PatchProxy.accessDispatch(new Object[]{jsonObject}, null, changeQuickRedirect, true, 14760, new Class[]{JSONObject.class}, ConcernUser.class);
            } else if (jsonObject == null) {
                return null;
            } else {
                // A missing user_id gives 0, and the user is still built with that id.
                long userId = jsonObject.optLong("user_id", 0);
                ConcernUser concernUser = new ConcernUser(userId);
                concernUser.userProfile = new UserProfile();
                if (userId > 0 && jsonObject.has("is_following")) {
                }

                // Fills the relation fields inherited from RelationModel from the same JSON
                // object.
                concernUser.extractFields(jsonObject);
                concernUser.midDescription = jsonObject.optString("mid_description", null);
                concernUser.description = jsonObject.optString("description", null);
                concernUser.userProfile.setUserName(jsonObject.optString("name", null));
                concernUser.userProfile.setAvatarUrl(jsonObject.optString("icon", null));
                // Stored as a string, so hasAuthentication can later compare it with "0".
                concernUser.userProfile.setAddress(jsonObject.optString("tips_count", null));
                concernUser.mediaId = jsonObject.optLong("media_id", 0);
                // For example media_id 1234 marks the profile checked, while a missing or 0
                // media_id leaves it unchecked.
                concernUser.userProfile.setChecked(concernUser.mediaId > 0);
                concernUser.userProfile.setSessionToken(jsonObject.optString("user_decoration", null));

                // user_auth_info arrives as a JSON string, not an object, so it is parsed again
                // below; an empty or absent value skips that step and leaves notifyEnabled false.
                String userAuthInfo = jsonObject.optString("user_auth_info");
                boolean hasAuthInfo = !StringUtils.isEmpty(userAuthInfo);
                concernUser.userProfile.setNotifyEnabled(hasAuthInfo);
                if (hasAuthInfo) {
                    JSONObject jsonObj = new JSONObject(userAuthInfo);
                    concernUser.userProfile.setEmail(jsonObj.optString("auth_type"));
                    concernUser.userProfile.setMobile(jsonObj.optString("auth_info"));
                }
                return concernUser;
            }
        }

        public ConcernUser(long id) {
            super(id);
        }
    }

    /**
     * A followed entry shown in the list held in items2; its followed state is the bound flag of
     * its UserProfile.
     */
    public static class ConcernEntry {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String icon;
        public String name;
        public boolean selected;
        public UserProfile userProfile;
        public String aggregateId;

        /**
         * Only the bound flag changes, so isFollowed returns false afterwards; a null profile
         * makes this a no-op.
         */
        public void unfollow() {
            if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false, 14758, new Class[0], Void.TYPE)){
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14758, new Class[0], Void.TYPE);
            }else if (userProfile != null) {
                userProfile.setBound(false);
            }
        }

        /**
         * Treats a missing profile as not followed.
         */
        public boolean isFollowed() {
            if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false, 14759, new Class[0], Boolean.TYPE)){
                return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14759, new Class[0], Boolean.TYPE)).booleanValue();
            }else if (userProfile != null) {
                return userProfile.getBound();
            }
            return false;
        }
    }

    protected final String baseUrl = ApiUrls.followListUrl;
    /**
     * Read through getItems2 and scanned by onAggregateVisited when an aggregate is visited.
     */
    protected final List<ConcernEntry> items2 = new ArrayList<>();
    private final SpipeData accountManager;
    private final long userId;
    /**
     * Computed once in the constructor; a later login or logout does not change it.
     */
    private final boolean isOwnList;
    /**
     * Cursor from the last successful response; sent with load-more requests and replaced after
     * every parsed page.
     */
    private String cursor2 = "";

    /**
     * Registering here means the instance keeps receiving account refreshes and bus events until
     * removeListener is called.
     */
    public ConcernUserListManager(Context context, long userId) {
        super(context);
        this.userId = userId;
        accountManager = SpipeData.getInstance();
        accountManager.addRefreshListener(this);
        // For example a logged-in user 42 opening list 42 gets the own-list behaviour; any other
        // id, or no login, does not.
        isOwnList = accountManager.isLogin() && this.userId == accountManager.getUserId();
        MessageBus.register(this);
    }

    /**
     * Returns only the new page's users whose ids are not already loaded, dropping duplicates from
     * later pages; when either list is null or empty, moreItems is returned unchanged.
     */
    @Override
    public List<ConcernUser> mergeItems(List<ConcernUser> oldItems, List<ConcernUser> moreItems) {
        if (PatchProxy.isSupport(new Object[]{oldItems,moreItems},this,changeQuickRedirect,false, 14746, new Class[]{List.class, List.class}, List.class)){
            return (List) PatchProxy.accessDispatch(new Object[]{oldItems, moreItems}, this, changeQuickRedirect, false, 14746, new Class[]{List.class, List.class}, List.class);
        } else if (oldItems == null || oldItems.isEmpty() || moreItems == null || moreItems.isEmpty()) {
            return moreItems;
        } else {
            // The ids are put in a set so each new user is checked in constant time rather than by
            // scanning oldItems.
            Set<Long> userSet = new HashSet<>();
            for (ConcernUser user : oldItems) {
                userSet.add(user.mUserId);
            }
            List<ConcernUser> newList = new ArrayList<>();
            for (ConcernUser newUser : moreItems) {
                if (!userSet.contains(newUser.mUserId)) {
                    newList.add(newUser);
                }
            }
            return newList;
        }
    }

    /**
     * Any account refresh, successful or not, just prompts listeners to redraw without changing
     * the items.
     */
    @Override
    public void onAccountRefresh(boolean success, int errorStringId) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success?(byte)1:(byte)0),new Integer(errorStringId)}, this, changeQuickRedirect, false, 14747, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{new Byte(success?(byte)1:(byte)0),new Integer(errorStringId)}, this, changeQuickRedirect, false, 14747, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            notifyListeners(false, 0);
        }
    }

    /**
     * Error code 105 on the current, non-append request is handled as an expired session: it is
     * reported and the account session invalidated before the normal handling in ListManager runs.
     */
    @Override
    public void handleResult(int seq, boolean append, LoadResult<ConcernUser> result) {
        if (PatchProxy.isSupport(new Object[]{new Integer(seq),new Byte(append?(byte)1:(byte)0),result},this,changeQuickRedirect,false, 14748, new Class[]{Integer.TYPE, Boolean.TYPE, LoadResult.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{new Integer(seq),new Byte(append?(byte)1:(byte)0),result}, this, changeQuickRedirect, false, 14748, new Class[]{Integer.TYPE, Boolean.TYPE, LoadResult.class}, Void.TYPE);
        } else {
            // Results from a superseded request or from a load-more do not trigger invalidation.
            if (seq == requestSeq && !append && result.errorCode == 105) {
                if (accountManager != null) {
                    MonitorLogger.getInstance().report(baseUrl, 6, "7_NewConcernUserListManager_onDataLoaded", 105, "session_expire to run invalidateSession", "mine module & NewConcernUserListManager.java");
                }

                accountManager.invalidateSession();
            }

            super.handleResult(seq, append, result);
        }
    }

    public List<ConcernEntry> getItems2() {
        return items2;
    }

    /**
     * When a load-more has actually started, hasMore is forced true and listeners are told at
     * once, before the page arrives.
     */
    @Override
    public void startLoading(boolean loadMore) {
        if (PatchProxy.isSupport(new Object[]{new Byte(loadMore?(byte)1:(byte)0)},this,changeQuickRedirect,false, 14749, new Class[]{Boolean.TYPE}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{new Byte(loadMore?(byte)1:(byte)0)}, this, changeQuickRedirect, false, 14749, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            super.startLoading(loadMore);
            if (loading && loadMore) {
                hasMore = true;
                notifyListeners(false, 0);
            }
        }
    }

    /**
     * Builds the GET URL, fetches and parses one page; returns false with errorCode 12 when there
     * is no network, and false without a code when the body is empty.
     */
    @Override
    public boolean loadItems(boolean refresh, String refreshType, int pageSize, LoadResult<ConcernUser> result) throws Throwable {
        if (PatchProxy.isSupport(new Object[]{new Byte(refresh?(byte)1:(byte)0),refreshType,new Integer(pageSize),result},this,changeQuickRedirect,false, 14750, new Class[]{Boolean.TYPE, String.class, Integer.TYPE, LoadResult.class}, Boolean.TYPE)){
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{new Byte(refresh?(byte)1:(byte)0),refreshType,new Integer(pageSize),result}, this, changeQuickRedirect, false, 14750, new Class[]{Boolean.TYPE, String.class, Integer.TYPE, LoadResult.class}, Boolean.TYPE)).booleanValue();
        }
        StringBuilder sbBuilder = new StringBuilder(baseUrl);
        NetworkUtils.NetworkType networkType = NetworkUtils2.getNetworkType(appContext);
        if (networkType == NetworkUtils.NetworkType.NONE) {
            result.errorCode = 12;
            return false;
        }
        // Falls back to 20 when the configured page size is zero or negative.
        int count = pageSizeFor(true, networkType);
        if (count <= 0) {
            count = 20;
        }

        sbBuilder.append("?count=").append(count);

        // A refresh sends only the encoded cache token, without a cursor; a load-more sends the
        // offset and the saved cursor, for example ?count=20&offset=20&cursor=abc.
        if (refresh) {
            if (!StringUtils.isEmpty(refreshType)) {
                sbBuilder.append("&cache_token=").append(Uri.encode(refreshType));
            }
        } else {
            sbBuilder.append("&offset=").append(pageSize);
            sbBuilder.append("&cursor=").append(cursor2);
        }
        // Another user's list adds that user's id, for example &user_id=42; the own list and id 0
        // omit it.
        if (!isOwnList && userId != 0) {
            sbBuilder.append("&user_id=").append(userId);
        }

        String jsonStr = NetworkUtils2.executeGet(204800, sbBuilder.toString());
        if (StringUtils.isEmpty(jsonStr)) {
            return false;
        } else {
            JSONObject json = new JSONObject(jsonStr);
            JSONArray jsonArray = json.optJSONArray("data");
            List<ConcernUser> newList = new ArrayList<>();
            // A missing data array yields an empty page rather than an error.
            int length = jsonArray == null ? 0 : jsonArray.length();
            for (int i = 0; i < length; i++) {
                // Entries that parse to null are skipped, so a page can hold fewer users than the
                // count requested.
                ConcernUser user = parseUser(jsonArray.getJSONObject(i));
                if (user != null) {
                    newList.add(user);
                }
            }
            result.items = newList;
            result.hasMore = BaseApiRequest.optBoolean(json, "has_more", false);
            // The response cursor is returned in result.message and also kept in cursor2 for the
            // next load-more.
            result.message = json.optString("cursor");
            cursor2 = result.message;
            return true;
        }
    }

    /**
     * Single parsing point for loadItems; it delegates to ConcernUser.parse.
     */
    public ConcernUser parseUser(JSONObject jsonObject) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{jsonObject},this,changeQuickRedirect,false, 14751, new Class[]{JSONObject.class}, ConcernUser.class)){
            return (ConcernUser)PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 14751, new Class[]{JSONObject.class}, ConcernUser.class);
        }
        return ConcernUser.parse(jsonObject);
    }

    /**
     * Besides removing the listener, unregisters from MessageBus and SpipeData, undoing the
     * constructor's registrations.
     */
    @Override
    public void removeListener(ListManager.OnLoadListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener},this,changeQuickRedirect,false, 14753, new Class[]{ListManager.OnLoadListener.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 14753, new Class[]{ListManager.OnLoadListener.class}, Void.TYPE);
        } else {
            super.removeListener(listener);
            MessageBus.unregister(this);
            accountManager.removeRefreshListener(this);
        }
    }

    /**
     * Clears the decoration of the first loaded user matching the visited profile by user id or
     * media id, then notifies listeners; other users' lists ignore the event.
     */
    @Subscriber
    private void onProfileVisited(@NotNullable ProfileVisitedEvent event) {
        if (PatchProxy.isSupport(new Object[]{event},this,changeQuickRedirect,false, 14754, new Class[]{ProfileVisitedEvent.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 14754, new Class[]{ProfileVisitedEvent.class}, Void.TYPE);
        } else if (!isOwnList) {
            return;
        } else {
            boolean notify = false;
            for (ConcernUser user : items) {
                // A zero id in the event never matches, so an event carrying only a media id is
                // matched on media id alone.
                if (event.userId != 0 && user.mUserId == event.userId) {
                    notify = true;
                    user.clearDecoration();
                    break;
                }

                if (event.mediaId != 0 && user.mediaId == event.mediaId) {
                    notify = true;
                    user.clearDecoration();
                    break;
                }
            }

            if (notify) {
                notifyListeners(true, 0);
            }
            return;
        }
    }

    /**
     * Marks the first followed entry whose aggregateId equals the event key as unfollowed; an
     * empty key matches nothing, and entries already unfollowed are skipped.
     */
    @Subscriber
    private void onAggregateVisited(@NotNullable TipsKey event) {
        if (PatchProxy.isSupport(new Object[]{event},this,changeQuickRedirect,false, 14755, new Class[]{TipsKey.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 14755, new Class[]{TipsKey.class}, Void.TYPE);
        } else if (!isOwnList) {
            return;
        } else {
            boolean notify = false;
            for (ConcernEntry entry : items2) {
                if (!TextUtils.isEmpty(event.key) && event.key.equals(entry.aggregateId)) {
                    if (entry.isFollowed()) {
                        entry.unfollow();
                        notify = true;
                        break;
                    }
                }
            }
            if (notify) {
                notifyListeners(true, 0);
            }
            return;
        }
    }

    /**
     * When the event reports a user deselected on the own list, removes that user from the loaded
     * items and notifies listeners.
     */
    @Subscriber
    private void onFollowStateChange(@NotNullable SelectionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event},this,changeQuickRedirect,false, 14756, new Class[]{SelectionEvent.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 14756, new Class[]{SelectionEvent.class}, Void.TYPE);
        } else if (!event.selected && isOwnList) {
            for (ConcernUser user : items) {
                if (user.mUserId == event.itemId) {
                    // Removing while iterating is followed at once by break, so the loop does not
                    // advance past the change to the list.
                    items.remove(user);
                    notifyListeners(true, 0);
                    break;
                }
            }
        }
    }
}
