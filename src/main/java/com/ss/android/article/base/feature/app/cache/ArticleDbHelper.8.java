package com.ss.android.article.base.feature.app.cache;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.subscribe.model.EntryGroup;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.article.base.feature.subscribe.model.EntryState;
import com.ss.android.db.CursorUtils;
import com.ss.android.model.PendingRequest;
import java.util.HashMap;
import java.util.List;

public class ArticleDbHelper extends BaseDbHelper {
    public static ChangeQuickRedirect patchRedirect;
    static String[] updateItemColumns = {"user_id", "update_id", "cursor", "create_time", "flags", "reason", "item_json", "refresh_time"};
    static String[] categoryColumns = {"id", "name", "extra", "fresh_time"};
    static final String entryGroupQuery = "SELECT " + entryColumnList + " FROM v27_entry_group JOIN v27_entry  ON v27_entry_group.e_group_id = ? AND v27_entry_group.e_entry_id = v27_entry.id  ORDER BY v27_entry_group.e_list_order";
    public static final String[] settingColumns = {"name", "int_value", "str_value", "time_value", "ext_json"};

    public class CacheEntry {
        public long time;
        public String text;
        public int type;
        public int count;
    }

    /**
     * Replaces the stored group layout with the given groups in one transaction. Each entry is
     * updated or inserted by id, then group metadata and group membership are rewritten in list
     * order.
     */
    public synchronized int insertEntryGroupList(List<EntryGroup> list, boolean isLogin) {
        // When a patch is registered for this method, the call is handed to it and its result
        // returned; the body below then does not run.
        if (PatchProxy.isSupport(new Object[]{list, Byte.valueOf(isLogin ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8471, new Class[]{List.class, Boolean.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{list, Byte.valueOf(isLogin ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8471, new Class[]{List.class, Boolean.TYPE}, Integer.TYPE)).intValue();
        }
        if (Logger.isDebugEnabled()) {
            Logger.v("DBHelper", "begin insertEntryGroupList");
        }
        long currentTimeMillis = System.currentTimeMillis();
        // An empty or null list returns before any table is touched, so the stored groups stay as
        // they are.
        if (list == null || list.size() == 0) {
            return 0;
        }
        if (!ensureTables()) {
            return 0;
        }
        int count = 0;
        try {
            this.db.beginTransaction();
            String[] strArr = new String[]{"0"};
            for (EntryGroup entryGroup : list) {
                for (EntryItem entryItem : entryGroup.entries) {
                    strArr[0] = String.valueOf(entryItem.mId);
                    ContentValues buildEntryValues = buildEntryValues(true, isLogin, entryItem, false, entryItem.isSubscribed());
                    // Upsert: the values carry no id, so an update that matches no row falls
                    // through to an insert with the id added.
                    if (this.db.update("v27_entry", buildEntryValues, "id=?", strArr) <= 0) {
                        buildEntryValues.put("id", Long.valueOf(entryItem.mId));
                        this.db.insert("v27_entry", null, buildEntryValues);
                    }
                    count++;
                }
            }
            // Only rows with a positive group id are removed, so the subscription rows kept under
            // group -1 survive a group refresh.
            this.db.delete("v27_entry_group_meta", null, null);
            this.db.delete("v27_entry_group", "e_group_id>0", null);
            ContentValues contentValues = new ContentValues();
            int groupOrder = 0;
            for (EntryGroup entryGroup2 : list) {
                contentValues.clear();
                contentValues.put("id", Long.valueOf(entryGroup2.id));
                contentValues.put("name", entryGroup2.name);
                contentValues.put("list_order", Integer.valueOf(groupOrder));
                groupOrder++;
                this.db.insert("v27_entry_group_meta", null, contentValues);
                int itemOrder = 0;
                for (EntryItem entryItem2 : entryGroup2.entries) {
                    contentValues.clear();
                    contentValues.put("e_group_id", Long.valueOf(entryGroup2.id));
                    contentValues.put("e_entry_id", Long.valueOf(entryItem2.mId));
                    contentValues.put("e_list_order", Integer.valueOf(itemOrder));
                    this.db.insert("v27_entry_group", null, contentValues);
                    // Each entry is counted twice, once for its entry row and once for its group
                    // row. Two groups of three entries return 12.
                    count++;
                    itemOrder++;
                }
            }
            this.db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.w("DBHelper", "insert group list: " + e);
        } finally {
            finishTransaction(null, this.db);
        }
        if (Logger.isDebugEnabled()) {
            Logger.i("DBHelper", "end insertEntryGroupList: time=" + (System.currentTimeMillis() - currentTimeMillis) + ", count=" + count);
        }
        // The count is returned even when an exception rolled the transaction back.
        return count;
    }

    // The id is only put when the values are not meant for an update by id.
    private ContentValues buildEntryValues(boolean forUpdate, boolean isLogin, EntryItem entryItem, boolean keepSubscribeState, boolean subscribed) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(forUpdate ? (byte) 1 : (byte) 0), Byte.valueOf(isLogin ? (byte) 1 : (byte) 0), entryItem, Byte.valueOf(keepSubscribeState ? (byte) 1 : (byte) 0), Byte.valueOf(subscribed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8472, new Class[]{Boolean.TYPE, Boolean.TYPE, EntryItem.class, Boolean.TYPE, Boolean.TYPE}, ContentValues.class)) {
            return (ContentValues) PatchProxy.accessDispatch(new Object[]{Byte.valueOf(forUpdate ? (byte) 1 : (byte) 0), Byte.valueOf(isLogin ? (byte) 1 : (byte) 0), entryItem, Byte.valueOf(keepSubscribeState ? (byte) 1 : (byte) 0), Byte.valueOf(subscribed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8472, new Class[]{Boolean.TYPE, Boolean.TYPE, EntryItem.class, Boolean.TYPE, Boolean.TYPE}, ContentValues.class);
        }
        ContentValues contentValues = new ContentValues();
        if (!forUpdate) {
            contentValues.put("id", Long.valueOf(entryItem.mId));
        }
        contentValues.put("type", Integer.valueOf(entryItem.mType));
        contentValues.put("name", entryItem.mName);
        contentValues.put("description", entryItem.mDescription);
        contentValues.put("icon", entryItem.mIconUrl);
        contentValues.put("subscribe_count", Integer.valueOf(entryItem.mSubscribeCount));
        contentValues.put("tip_new", Integer.valueOf(entryItem.mShowNewTip ? 1 : 0));
        contentValues.put("wap_url", entryItem.mWapUrl);
        contentValues.put("group_id", Long.valueOf(entryItem.mGroupId));
        // A zero user id is left out, so an update keeps whatever user_id the row already holds.
        if (entryItem.mUserId != 0) {
            contentValues.put("user_id", Long.valueOf(entryItem.mUserId));
        }
        // With keepSubscribeState set, is_subscribe is not written and an update leaves the stored
        // flag unchanged.
        if (!keepSubscribeState) {
            contentValues.put("is_subscribe", Integer.valueOf(subscribed ? 1 : 0));
        }
        return contentValues;
    }

    /**
     * Reads twelve consecutive columns starting at startIndex, in the order id, name, description,
     * icon, type, tip_new, subscribe_count, is_subscribe, wap_url, group_id, one skipped column,
     * then user_id. A query feeding this must keep that order.
     */
    private EntryItem readEntryItem(Cursor cursor, int startIndex) {
        if (PatchProxy.isSupport(new Object[]{cursor, Integer.valueOf(startIndex)}, this, patchRedirect, false, 8473, new Class[]{Cursor.class, Integer.TYPE}, EntryItem.class)) {
            return (EntryItem) PatchProxy.accessDispatch(new Object[]{cursor, Integer.valueOf(startIndex)}, this, patchRedirect, false, 8473, new Class[]{Cursor.class, Integer.TYPE}, EntryItem.class);
        }
        int index = startIndex;
        EntryItem obtain = EntryItem.obtain(cursor.getLong(index++));
        obtain.mName = cursor.getString(index++);
        obtain.mDescription = cursor.getString(index++);
        obtain.mIconUrl = cursor.getString(index++);
        obtain.mType = cursor.getInt(index++);
        obtain.mShowNewTip = cursor.getInt(index++) > 0;
        obtain.mSubscribeCount = cursor.getInt(index++);
        obtain.setSubscribed(cursor.getInt(index++) > 0);
        obtain.mWapUrl = cursor.getString(index++);
        obtain.mGroupId = cursor.getLong(index++);
        // The column after group_id is not read.
        index++;
        // With startIndex 0, user_id is read from column 11.
        obtain.mUserId = cursor.getLong(index);
        return obtain;
    }

    /**
     * Drops all subscription state in one transaction: the group -1 membership rows, the stored
     * subscribe_list value, and the is_subscribe flag on every entry.
     */
    public synchronized void clearSubscribe() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8474, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8474, new Class[0], Void.TYPE);
            return;
        }
        try {
            if (!ensureTables()) {
                return;
            }
            Logger.i("DBHelper", "clearSubscribe");
            this.db.beginTransaction();
            String[] strArr = new String[]{String.valueOf(-1)};
            this.db.delete("v27_entry_group", "e_group_id=?", strArr);
            strArr[0] = "subscribe_list";
            this.db.delete("misc_kv", "name=?", strArr);
            ContentValues contentValues = new ContentValues();
            contentValues.put("is_subscribe", Integer.valueOf(0));
            this.db.update("v27_entry", contentValues, null, null);
            this.db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.w("DBHelper", "clearSubscribe exception: " + e);
        } finally {
            finishTransaction(null, this.db);
        }
    }

    /**
     * Appends the subscribed entries to list. When subscribeListValue is non-empty, its slot 0
     * receives the stored subscribe_list string and is left unchanged if no such row exists.
     */
    public synchronized boolean querySubscribeList(List<EntryState> list, String[] subscribeListValue) {
        if (PatchProxy.isSupport(new Object[]{list, subscribeListValue}, this, patchRedirect, false, 8475, new Class[]{List.class, String[].class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{list, subscribeListValue}, this, patchRedirect, false, 8475, new Class[]{List.class, String[].class}, Boolean.TYPE)).booleanValue();
        }
        if (list == null) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        Cursor cursor = null;
        try {
            if (!ensureTables()) {
                return false;
            }
            if (subscribeListValue != null && subscribeListValue.length > 0) {
                cursor = this.db.query("misc_kv", settingColumns, "name=?", new String[]{"subscribe_list"}, null, null, null, "1");
                if (cursor.moveToNext()) {
                    // Index 2 is str_value in settingColumns.
                    subscribeListValue[0] = cursor.getString(2);
                }
                cursor.close();
            }
            // Clearing the reference keeps the finally block from closing the first cursor a
            // second time if rawQuery throws.
            cursor = null;
            cursor = this.db.rawQuery(entryGroupQueryWithExt, null);
            while (cursor.moveToNext()) {
                // Columns 0 to 9 follow the same order that readEntryItem uses. Columns 10 and 11
                // are not read here, and the per-entry state is taken from 12 to 14.
                EntryItem obtain = EntryItem.obtain(cursor.getLong(0));
                obtain.mName = cursor.getString(1);
                obtain.mDescription = cursor.getString(2);
                obtain.mIconUrl = cursor.getString(3);
                obtain.mType = cursor.getInt(4);
                obtain.mShowNewTip = cursor.getInt(5) > 0;
                obtain.mSubscribeCount = cursor.getInt(6);
                obtain.setSubscribed(cursor.getInt(7) > 0);
                obtain.mWapUrl = cursor.getString(8);
                obtain.mGroupId = cursor.getLong(9);
                EntryState entryState = new EntryState(obtain);
                entryState.intValue = cursor.getInt(12);
                entryState.strValue = cursor.getString(13);
                entryState.timeValue = cursor.getLong(14);
                list.add(entryState);
            }
        } catch (Exception e) {
            // On failure the method returns false, but entries already added to list stay there.
            return false;
        } finally {
            closeCursor(cursor);
        }
        if (Logger.isDebugEnabled()) {
            Logger.i("DBHelper", "end querySubscribeList: time=" + (System.currentTimeMillis() - currentTimeMillis) + ", count=" + list.size());
        }
        return true;
    }

    /**
     * Returns defaultValue when the tables are unavailable, when no row has this id, or on any
     * error. It also serves as the fallback if the column cannot be read.
     */
    public synchronized boolean isEntrySubscribed(long entryId, boolean defaultValue) {
        if (PatchProxy.isSupport(new Object[]{new Long(entryId), Byte.valueOf(defaultValue ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8476, new Class[]{Long.TYPE, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Long(entryId), Byte.valueOf(defaultValue ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8476, new Class[]{Long.TYPE, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        Cursor query = null;
        try {
            if (!ensureTables()) {
                return defaultValue;
            }
            query = this.db.query("v27_entry", new String[]{"is_subscribe"}, "id=?", new String[]{Long.toString(entryId)}, null, null, null);
            if (query != null && query.moveToFirst()) {
                return CursorUtils.getInt(query, "is_subscribe", defaultValue ? 1 : 0) != 0;
            }
            return defaultValue;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        } finally {
            closeCursor(query);
        }
    }

    @Override
    public PendingRequest getNetRequest(long afterTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(afterTime)}, this, patchRedirect, false, 8477, new Class[]{Long.TYPE}, PendingRequest.class)) {
            return (PendingRequest) PatchProxy.accessDispatch(new Object[]{new Long(afterTime)}, this, patchRedirect, false, 8477, new Class[]{Long.TYPE}, PendingRequest.class);
        }
        if (!ensureTables()) {
            return null;
        }
        PendingRequest pendingRequest = null;
        String[] strArr = new String[]{String.valueOf(afterTime)};
        Cursor query = null;
        try {
            // Returns the single earliest request whose time is strictly greater than afterTime. A
            // request stored with exactly afterTime is not returned, and the result is null when
            // none match or the query fails.
            query = this.db.query("net_request_queue", new String[]{"key", "type", "url", "request_method", "entity_json", "extra", "retry_count", "time"}, "time> ?", strArr, null, null, "time ASC", String.valueOf(1));
            if (query.moveToNext()) {
                String key = query.getString(0);
                int type = query.getInt(1);
                String url = query.getString(2);
                int requestMethod = query.getInt(3);
                String entityJson = query.getString(4);
                String extraJson = query.getString(5);
                int retryCount = query.getInt(6);
                long time = query.getLong(7);
                pendingRequest = new PendingRequest(type, key, time);
                pendingRequest.url = url;
                pendingRequest.requestMethod = requestMethod;
                pendingRequest.entityJson = entityJson;
                pendingRequest.extraJson = extraJson;
                pendingRequest.retryCount = retryCount;
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if (query != null) {
                try {
                    query.close();
                } catch (Exception e2) {
                    Logger.logException(e2);
                }
            }
        }
        return pendingRequest;
    }

    @Override
    public void insertNetRequest(PendingRequest pendingRequest) {
        if (PatchProxy.isSupport(new Object[]{pendingRequest}, this, patchRedirect, false, 8478, new Class[]{PendingRequest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pendingRequest}, this, patchRedirect, false, 8478, new Class[]{PendingRequest.class}, Void.TYPE);
            return;
        }
        ContentValues contentValues = new ContentValues();
        // Nothing is written here; the values are handed to submitOperation under op key 11. Only
        // type, key and time are carried, and the remaining request fields are sent only by
        // updateNetRequest.
        contentValues.put("ss_op_key", Integer.valueOf(11));
        contentValues.put("type", Integer.valueOf(pendingRequest.type));
        contentValues.put("key", pendingRequest.key);
        contentValues.put("time", Long.valueOf(pendingRequest.time));
        submitOperation(contentValues);
    }

    @Override
    public void updateNetRequest(PendingRequest pendingRequest) {
        if (PatchProxy.isSupport(new Object[]{pendingRequest}, this, patchRedirect, false, 8479, new Class[]{PendingRequest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pendingRequest}, this, patchRedirect, false, 8479, new Class[]{PendingRequest.class}, Void.TYPE);
            return;
        }
        ContentValues contentValues = new ContentValues();
        // Same path as insertNetRequest under op key 12, but with every request field included.
        contentValues.put("ss_op_key", Integer.valueOf(12));
        contentValues.put("type", Integer.valueOf(pendingRequest.type));
        contentValues.put("key", pendingRequest.key);
        contentValues.put("url", pendingRequest.url);
        contentValues.put("entity_json", pendingRequest.entityJson);
        contentValues.put("extra", pendingRequest.extraJson);
        contentValues.put("request_method", Integer.valueOf(pendingRequest.requestMethod));
        contentValues.put("retry_count", Integer.valueOf(pendingRequest.retryCount));
        contentValues.put("time", Long.valueOf(pendingRequest.time));
        submitOperation(contentValues);
    }

    /**
     * Rewrites the subscription list, stored as group -1 rows, in one transaction and returns the
     * number of entries written.
     */
    @SuppressLint({"UseSparseArrays"})
    public synchronized int insertSubscribeList(List<EntryState> list, boolean isLogin, String subscribeListValue) {
        if (PatchProxy.isSupport(new Object[]{list, Byte.valueOf(isLogin ? (byte) 1 : (byte) 0), subscribeListValue}, this, patchRedirect, false, 8480, new Class[]{List.class, Boolean.TYPE, String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{list, Byte.valueOf(isLogin ? (byte) 1 : (byte) 0), subscribeListValue}, this, patchRedirect, false, 8480, new Class[]{List.class, Boolean.TYPE, String.class}, Integer.TYPE)).intValue();
        }
        if (Logger.isDebugEnabled()) {
            Logger.v("DBHelper", "begin insertSubscribeList, isLogin=" + isLogin);
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (list == null || list.isEmpty() || !ensureTables()) {
            return 0;
        }
        int count = 0;
        try {
            HashMap<Long, EntryState> hashMap = new HashMap<>();
            // If ids repeat in the list, the map keeps the last state for each id.
            if (!list.isEmpty()) {
                for (EntryState entryState : list) {
                    hashMap.put(Long.valueOf(entryState.entryId), entryState);
                }
            }
            this.db.beginTransaction();
            // The subscribed entries are kept under group id -1.
            String[] strArr = new String[]{String.valueOf(-1)};
            String[] strArr2 = new String[]{"e_entry_id", "e_list_order", "e_int_value", "e_str_value", "e_time_value", "e_ext_json"};
            if (!hashMap.isEmpty()) {
                // The old rows must be read before the delete below, because their stored int
                // values are the only thing carried over.
                Cursor query = this.db.query("v27_entry_group", strArr2, "e_group_id=?", strArr, null, null, null);
                Logger.w("DBHelper", "sub count " + query.getCount());
                while (query.moveToNext()) {
                    long entryId = query.getLong(0);
                    int storedIntValue = query.getInt(2);
                    long storedTimeValue = query.getLong(4);
                    EntryState entryState2 = entryId > 0 ? hashMap.get(Long.valueOf(entryId)) : null;
                    // The stored int value replaces the incoming one only when the time values
                    // match and the incoming value is positive. For example, incoming time 5 with
                    // value 3 against stored time 5 with value 0 gives 0. If the times differ, the
                    // incoming value is kept.
                    if (entryState2 != null && entryState2.timeValue == storedTimeValue && entryState2.intValue > 0) {
                        entryState2.intValue = storedIntValue;
                    }
                }
                query.close();
            }
            this.db.delete("v27_entry_group", "e_group_id=?", strArr);
            String[] strArr3 = new String[]{"0"};
            ContentValues contentValues = new ContentValues();
            // Orders start above 1000, so the first entry gets 1001, the next 1002, and so on.
            int listOrder = 1000;
            count = 0;
            for (EntryState entryState3 : list) {
                listOrder++;
                contentValues.clear();
                contentValues.put("e_group_id", Integer.valueOf(-1));
                contentValues.put("e_entry_id", Long.valueOf(entryState3.entryId));
                contentValues.put("e_list_order", Integer.valueOf(listOrder));
                contentValues.put("e_int_value", Integer.valueOf(entryState3.intValue));
                contentValues.put("e_str_value", entryState3.strValue);
                contentValues.put("e_time_value", Long.valueOf(entryState3.timeValue));
                this.db.insert("v27_entry_group", null, contentValues);
                // Every EntryState in the list needs a non-null item, because its entry row is
                // upserted the same way as in insertEntryGroupList.
                EntryItem entryItem = entryState3.item;
                strArr3[0] = String.valueOf(entryItem.mId);
                ContentValues buildEntryValues = buildEntryValues(true, isLogin, entryItem, false, entryItem.isSubscribed());
                if (this.db.update("v27_entry", buildEntryValues, "id=?", strArr3) <= 0) {
                    buildEntryValues.put("id", Long.valueOf(entryItem.mId));
                    this.db.insert("v27_entry", null, buildEntryValues);
                }
                count++;
            }
            // The stored subscribe_list value is always removed. It is written back only when the
            // new value is non-empty, so an empty string leaves no row.
            strArr3[0] = "subscribe_list";
            this.db.delete("misc_kv", "name=?", strArr3);
            if (!StringUtils.isEmpty(subscribeListValue)) {
                contentValues.clear();
                contentValues.put("name", "subscribe_list");
                contentValues.put("str_value", subscribeListValue);
                this.db.insert("misc_kv", null, contentValues);
            }
            this.db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.w("DBHelper", "insert subscribe list: " + e);
        } finally {
            finishTransaction(null, this.db);
        }
        if (Logger.isDebugEnabled()) {
            Logger.i("DBHelper", "end insertSubscribeList: time=" + (System.currentTimeMillis() - currentTimeMillis) + ", count=" + count);
        }
        return count;
    }
}
