/*
 * Keeps two lists, the entry groups and the subscription states, and replaces both together in
 * apply. load reads them from the database and refresh fetches them from the server; each works on
 * a BackgroundTask and posts its result back through the main-looper handler, so the lists and
 * flags change only on the main thread. Subscribe changes update the states list at once and write
 * the database in the background. reschedule queues a delayed refresh, with at most one pending.
 */
package com.ss.android.article.base.feature.subscribe.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.feature.subscribe.model.EntryGroup;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.article.base.feature.subscribe.model.EntryState;
import com.ss.android.article.base.feature.subscribe.model.SubscribeChange;
import com.ss.android.common.util.NetworkUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The subscription data behind SubscribeManager: the entry groups and the user's subscribed
 * entries. It loads them from the article database, refreshes them from
 * GET ApiUrls.entryListUrl ({"message": "success", "data": [{"id", "name", "entries": [entry]}]})
 * and GET ApiUrls.subscriptionListUrl ({"message": "success", "data": [entry]}), where an entry is
 * {"id", "name", "description", "icon", "type", "subscribe_count", "is_subscribed", "wap_url",
 * "share_url", "user_id"}, stores what it fetched, and tells the listeners (changeType 2 when the
 * lists changed, 1 or 3 when an entry was subscribed or unsubscribed). Used on the main thread;
 * loading and fetching run in the background.
 */
public class SubscribeStore {
    private final Context context;
    /**
     * Bound to the main looper, so results posted from the background tasks run on the main
     * thread, where the lists are read.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<SubscribeManager.EntryListener> listeners = new ArrayList<>();
    private final List<EntryGroup> groups = new ArrayList<>();
    private final List<EntryState> states = new ArrayList<>();
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };
    /**
     * Set together with ready by apply and cleared together by clearCache, so the two always read
     * the same.
     */
    private boolean cached;
    private boolean ready;
    /**
     * Guards load only: a second load while one runs returns at once; refresh does not check it.
     */
    private boolean loading;

    public SubscribeStore(Context context) {
        this.context = context;
    }

    public boolean hasCache() {
        return cached;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean hasSubscribeData() {
        return !states.isEmpty();
    }

    /** Fills the list with the entry groups. */
    public void addEntries(List<EntryGroup> out) {
        if (out != null) {
            out.addAll(groups);
        }
    }

    /** Fills the list with the subscribed entries. */
    public void removeEntries(List<EntryState> out) {
        if (out != null) {
            out.addAll(states);
        }
    }

    public void addEntryListener(SubscribeManager.EntryListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeEntryListener(SubscribeManager.EntryListener listener) {
        listeners.remove(listener);
    }

    public void notifyChanged() {
        notifyListeners(new SubscribeChange(2, null, 0));
    }

    private void notifyListeners(SubscribeChange change) {
        // Iterates a copy, so a listener may add or remove listeners from onEntryChanged without a
        // ConcurrentModificationException.
        for (SubscribeManager.EntryListener listener : new ArrayList<>(listeners)) {
            listener.onEntryChanged(change);
        }
    }

    /** Reads the groups and the subscription list from the database. */
    public void load() {
        if (loading) {
            return;
        }
        // Set before the task starts and cleared on the main thread just before apply, so load
        // calls in between are ignored.
        loading = true;
        new BackgroundTask(new Runnable() {
            @Override
            public void run() {
                ArticleDbHelper db = ArticleDbHelper.getInstance(context);
                final List<EntryGroup> loadedGroups = db.queryEntryGroupList(false);
                for (EntryGroup group : loadedGroups) {
                    group.entries.addAll(db.queryEntryGroup(group.id));
                }
                final List<EntryState> loadedStates = new ArrayList<>();
                db.querySubscribeList(loadedStates, new String[1]);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        apply(loadedGroups, loadedStates);
                    }
                });
            }
        }, "subscribe_load", true).start();
    }

    /** Fetches the groups and the subscription list and stores them. */
    public void refresh() {
        // A directly called refresh drops any refresh queued by reschedule, so the fetch does not
        // run twice.
        handler.removeCallbacks(refreshTask);
        // Read on the calling thread before the task starts, so both stored lists are tagged with
        // the login state at the time of the call.
        final boolean isLogin = SpipeData.getInstance().isLogin();
        new BackgroundTask(new Runnable() {
            @Override
            public void run() {
                final List<EntryGroup> fetchedGroups = fetchGroups();
                final List<EntryState> fetchedStates = fetchSubscriptions();
                ArticleDbHelper db = ArticleDbHelper.getInstance(context);
                // A failed fetch yields null and leaves the stored rows as they are.
                if (fetchedGroups != null) {
                    db.insertEntryGroupList(fetchedGroups, isLogin);
                }
                if (fetchedStates != null) {
                    db.insertSubscribeList(fetchedStates, isLogin, null);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed fetch keeps the current list; it is passed as a copy because
                        // apply clears groups and states before adding, which would empty the very
                        // list being added.
                        apply(fetchedGroups != null ? fetchedGroups : new ArrayList<>(groups),
                                fetchedStates != null ? fetchedStates : new ArrayList<>(states));
                    }
                });
            }
        }, "subscribe_refresh", true).start();
    }

    private void apply(List<EntryGroup> newGroups, List<EntryState> newStates) {
        groups.clear();
        groups.addAll(newGroups);
        states.clear();
        states.addAll(newStates);
        cached = true;
        ready = true;
        notifyChanged();
    }

    List<EntryGroup> fetchGroups() {
        JSONArray data = fetch(ApiUrls.entryListUrl);
        if (data == null) {
            return null;
        }
        List<EntryGroup> result = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject json = data.optJSONObject(i);
            // Items that are not objects, or whose id is missing, non-numeric or not positive
            // (optLong yields 0), are skipped.
            if (json == null || json.optLong("id") <= 0) {
                continue;
            }
            EntryGroup group = new EntryGroup();
            group.id = json.optLong("id");
            group.name = json.optString("name");
            JSONArray entries = json.optJSONArray("entries");
            // A group without an entries array is kept with no entries.
            for (int j = 0; entries != null && j < entries.length(); j++) {
                EntryItem item = parseEntry(entries.optJSONObject(j));
                if (item != null) {
                    group.entries.add(item);
                }
            }
            result.add(group);
        }
        return result;
    }

    List<EntryState> fetchSubscriptions() {
        JSONArray data = fetch(ApiUrls.subscriptionListUrl);
        if (data == null) {
            return null;
        }
        List<EntryState> result = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            EntryItem item = parseEntry(data.optJSONObject(i));
            if (item != null) {
                // Every entry of this list is a subscription, so the flag is set whatever
                // is_subscribed said; as the item is the shared instance, other screens see it
                // too.
                item.setSubscribed(true);
                result.add(new EntryState(item));
            }
        }
        return result;
    }

    private JSONArray fetch(String url) {
        try {
            String response = NetworkUtils2.executeGet(-1, url);
            // A null or non-JSON response throws here and ends in the catch, so the caller gets
            // null just as for a network failure.
            JSONObject json = new JSONObject(response);
            if (!"success".equals(json.optString("message"))) {
                return null;
            }
            // Null when data is absent or not an array, which callers treat like a failed fetch.
            return json.optJSONArray("data");
        } catch (Exception e) {
            Logger.d("SubscribeStore", "fetch " + url + " failed: " + e);
            return null;
        }
    }

    /** The entry of the JSON (the shared instance of its id); null without a positive id. */
    static EntryItem parseEntry(JSONObject json) {
        if (json == null || json.optLong("id") <= 0) {
            return null;
        }
        EntryItem item = EntryItem.obtain(json.optLong("id"));
        // Each field falls back to the instance's current value, so a response lacking a key keeps
        // what an earlier one set; for example {"id": 5, "name": "A"} renames entry 5 but keeps
        // its description.
        item.mName = json.optString("name", item.mName);
        item.mDescription = json.optString("description", item.mDescription);
        item.mIconUrl = json.optString("icon", item.mIconUrl);
        item.mType = json.optInt("type", item.mType);
        item.mSubscribeCount = json.optInt("subscribe_count", item.mSubscribeCount);
        item.mWapUrl = json.optString("wap_url", item.mWapUrl);
        item.mShareUrl = json.optString("share_url", item.mShareUrl);
        item.mUserId = json.optLong("user_id", item.mUserId);
        if (json.has("is_subscribed")) {
            item.setSubscribed(json.optBoolean("is_subscribed"));
        }
        return item;
    }

    /** Records a (un)subscribe of the entry, stores it and tells the listeners. */
    public void subscribeEntryItem(final EntryItem item, boolean notify) {
        if (item == null) {
            return;
        }
        final boolean subscribed = item.isSubscribed();
        // Drops every state with this id before re-adding, so a resubscribed entry appears once,
        // at the front.
        removeState(item.mId);
        if (subscribed) {
            states.add(0, new EntryState(item));
        }
        new BackgroundTask(new Runnable() {
            @Override
            public void run() {
                // Uses the subscribed value captured above, so the write stores what was read on
                // the calling thread even if the shared item changes meanwhile.
                ArticleDbHelper.getInstance(context).updateSubscribe(item, subscribed);
            }
        }, "subscribe_update", true).start();
        if (notify) {
            // Type 1 for subscribed, 3 for unsubscribed; listeners are called on the calling
            // thread, possibly before the database write has finished.
            notifyListeners(new SubscribeChange(subscribed ? 1 : 3, item, 0));
        }
    }

    public void setSubscribed(long entryId, boolean subscribed) {
        // Works on the shared instance, so the new flag is visible to every holder of the entry
        // before the store updates.
        EntryItem item = EntryItem.obtain(entryId);
        item.setSubscribed(subscribed);
        subscribeEntryItem(item, true);
    }

    public void removeEntry(long entryId) {
        // Listeners hear changeType 2 only when a state was actually removed.
        if (removeState(entryId)) {
            notifyChanged();
        }
    }

    private boolean removeState(long entryId) {
        boolean removed = false;
        for (Iterator<EntryState> it = states.iterator(); it.hasNext(); ) {
            if (it.next().entryId == entryId) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    /** The account changed: the cached lists are dropped and fetched again for the new account. */
    public void onLoginChanged() {
        // Clearing first makes isReady, hasCache and hasSubscribeData false until the new lists
        // arrive; no listener is told of the clearing itself.
        clearCache();
        refresh();
    }

    public void reschedule(long delayMillis) {
        handler.removeCallbacks(refreshTask);
        // Any earlier queued refresh is dropped, so the last call sets the time.
        handler.postDelayed(refreshTask, delayMillis);
    }

    /**
     * Only the in-memory lists are dropped; the database rows stay, and load would bring them
     * back.
     */
    public void clearCache() {
        groups.clear();
        states.clear();
        cached = false;
        ready = false;
    }

    public void release() {
        // A load or refresh task already running still posts its result and calls apply; with the
        // listeners gone, nobody hears it.
        handler.removeCallbacks(refreshTask);
        listeners.clear();
    }
}
