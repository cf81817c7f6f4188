package com.ss.android.article.base.feature.app.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.model2.MediaAccount;
import com.ss.android.article.base.feature.subscribe.model.EntryState;
import com.ss.android.article.base.feature.update.feed.FeedCell;
import com.ss.android.database.CursorUtils;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.FeedItem;
import com.ss.android.model.ItemType;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ArticleDbHelper extends BaseDbHelper {
    public static ChangeQuickRedirect patchRedirect;
    static String[] updateItemColumns = {"user_id", "update_id", "cursor", "create_time", "flags", "reason", "item_json",
            "refresh_time"};
    static String[] idNameColumns = {"id", "name", "extra", "fresh_time"};
    /**
     * The single parameter binds e_group_id, and entries come back in e_list_order.
     */
    static final String entryGroupQuery = "SELECT " + entryColumnList
            + " FROM v27_entry_group JOIN v27_entry  ON v27_entry_group.e_group_id = ? AND v27_entry_group.e_entry_id = v27_entry.id  ORDER BY v27_entry_group.e_list_order";
    public static final String[] keyValueColumns = {"name", "int_value", "str_value", "time_value", "ext_json"};
    public static final String[] concernColumns = {"_id", "concern_id", "category_name", "concern_info", "show_et_status",
            "post_content_hint", "refresh_time"};
    /**
     * The essay columns are joined with commas for direct use in a SELECT list.
     */
    static final String essayColumnList = TextUtils.join(",", essayColumns);

    /**
     * This is a non-static inner class, so each instance holds a reference to its enclosing helper
     * and can only be created through one.
     */
    public class CacheEntry {
        public long time;
        public String text;
        public int type;
        public int count;
    }

	@Override
	public void handleEvent(int what, Object arg)
	{
        // When a patch is registered for this method index, PatchProxy runs it instead and the
        // body below is skipped. The other methods open with the same guard, each under its own
        // index.
        if (PatchProxy.isSupport(new Object[]{new Integer(what), arg}, this, patchRedirect, false, 8397, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(what), arg}, this, patchRedirect, false, 8397, new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        switch (what) {
            case 108:
                if (arg instanceof EntryState) {
                    EntryState state = ((EntryState)arg);
                    // Only the row with e_group_id -1 for this entry is touched. Rows of the same
                    // entry under other groups keep their e_int_value.
                    String[] param = { String.valueOf(-1), String.valueOf(state.entryId)};
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("e_int_value", 0);
                    descText.update("v27_entry_group", contentValues , "e_group_id=? AND e_entry_id=?",param);
                }
                break;
            case 109:
                if (arg instanceof Message) {
                    boolean hasData = false;
                    Message msg = (Message)arg;
                    if(msg.obj instanceof FeedCell){
                        Cursor cursor = null;
                        try {
                            String[] params = {String.valueOf(((FeedCell)msg.obj).itemId)};
                            // A limit of one is enough, since only whether any row exists matters.
                            cursor = descText.query("update_item", updateItemColumns, "update_id=?",params,null,null,"1");
                            hasData = cursor.moveToNext();
                        } catch (Exception e) {
                            // a failed lookup counts as no data
                        } finally {
                            closeCursor(cursor);
                        }
                    }
                    // The message is forwarded only when a matching update row exists and it has a
                    // target. Otherwise it is dropped unsent.
                    if (hasData && msg.getTarget() != null) {
                        msg.sendToTarget();
                    }
                }
                break;
            case 112:
                if (arg instanceof CellRef) {
                    saveCellData((CellRef) arg);
                }
                break;
            case 120:
                if (arg instanceof CellRef) {
                    upsertCellData((CellRef)arg, true);
                }
                break;
            case 123:
                reportDbSize();
                break;
            case 122:
                AppStatus.update(this);
                break;
            case 119:
                if(arg instanceof List){
                    try {
                        List<MediaAccount> mediaAccounts = (List<MediaAccount>) arg;

                        // Full replace in one transaction. If anything throws,
                        // setTransactionSuccessful is never reached and endTransaction rolls back,
                        // so the old rows survive intact.
                        descText.beginTransaction();
                        Logger.b("SubscribedVideoPgcManager","video subscribe " + "，start" + " all replace");
                        // The "1" where clause matches every row, so the table is emptied before
                        // the list is written.
                        descText.delete("subscribed_video_pgc_user", "1", null);
                        Logger.b("SubscribedVideoPgcManager","video subscribe" + "，1. have delete all old datas");
                        int i = 0;
                        long time = System.currentTimeMillis();
                        for(MediaAccount id : mediaAccounts){

                            ContentValues values = new ContentValues();
                            // Each later list entry gets a key one lower than the one before it,
                            // so sorting modify_time descending gives back the list order. With
                            // time 1000 and three accounts, they get 1000, 999 and 998.
                            id.sortKey = time - i++;

                            values.put("id", id.mediaId);
                            values.put("modify_time", id.sortKey);
                            values.put("avatarUrl", id.avatarUrl);
                            values.put("description", id.description);
                            values.put("name", id.name);
                            values.put("scheme", id.openUrl);
                            values.put("user_verified", id.verified?1:0);
                            values.put("extraJson", id.getSubtitle());

                            // The replace call sits inside the log string, so it runs whether or
                            // not logging is enabled. Removing this log line would also drop the
                            // write.
                            Logger.b("SubscribedVideoPgcManager","video subscribe" + "，add data:" + descText.replace("subscribed_video_pgc_user", null, values)
                                    + "; id:" +id.mediaId + ",name:"+id.name);
                        }

                        descText.setTransactionSuccessful();

                        Logger.b("SubscribedVideoPgcManager","video subscribe" + "，2. have insert all datas");

                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.b("SubscribedVideoPgcManager","video subscribe" + "，2. insert error");
                    } finally {
                        descText.endTransaction();
                        Logger.b("SubscribedVideoPgcManager","video subscribe" + "，3. insert or replace doene");
                    }
                }
                break;
            case 117:
                if(arg instanceof MediaAccount){
                    MediaAccount mediaAccount = (MediaAccount) arg;

                    // The current time is at least any key a batch replace has written earlier, so
                    // a single add sorts ahead of those rows.
                    mediaAccount.sortKey = System.currentTimeMillis();

                    ContentValues values = new ContentValues();
                    values.put("id", mediaAccount.mediaId);
                    values.put("modify_time", mediaAccount.sortKey);
                    values.put("avatarUrl", mediaAccount.avatarUrl);
                    values.put("description", mediaAccount.description);
                    values.put("name", mediaAccount.name);
                    values.put("scheme", mediaAccount.openUrl);
                    values.put("user_verified", mediaAccount.verified?1:0);
                    values.put("extraJson", mediaAccount.getSubtitle());

                    // As in the batch case, the replace is evaluated as part of the log message
                    // and must stay if the log is removed.
                    Logger.b("SubscribedVideoPgcManager","video subscribe" + "，add data:" + descText.replace("subscribed_video_pgc_user", null, values)
                            + "; id:" + mediaAccount.mediaId + ",name:"+mediaAccount.name);
                }
                break;
            case 118:
                if(arg instanceof MediaAccount){
                    MediaAccount mediaAccount = (MediaAccount) arg;

                    // Deleting an id that is not stored returns 0, which is logged as false;
                    // nothing else happens.
                    int delete = descText.delete("subscribed_video_pgc_user", "id=? ", new String[]{""+mediaAccount.mediaId});

                    Logger.b("SubscribedVideoPgcManager","video subscribe" + "，delete data:" + (delete > 0)
                            + "; id:" + mediaAccount.mediaId+ ",name:"+mediaAccount.name);
                }
                break;
            default:
                // Unhandled event codes fall through to the base helper.
                super.handleEvent(what, arg);
                break;
        }
	}

    /**
     * Query and write methods are synchronized on this helper. handleEvent and the two
     * insert*Action methods are not.
     */
    public synchronized List<Article> queryArticlesByItemId(long itemId) {
        if (PatchProxy.isSupport(new Object[]{new Long(itemId)}, this, patchRedirect, false, 8399, new Class[]{Long.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{new Long(itemId)}, this, patchRedirect, false, 8399, new Class[]{Long.TYPE}, List.class);
        } else if (itemId <= 0) {
            // Null means bad input, tables that are not ready, or a query failure. No matching
            // rows gives an empty list.
            return null;
        } else {
            if (!ensureTables()) {
                return null;
            }
            String[] params = {String.valueOf(itemId)};
            List<Article> result = new ArrayList<>();
            Cursor cursor = null;
            try {
                cursor = descText.query("v31_article", articleColumns, "item_id =?", params, null, null, null, null);
                while (cursor.moveToNext()) {
                    Article item = cursorToItem(cursor);
                    if (item != null) {
                        result.add(item);
                    }
                }
                // The cursor is nulled after closing so the finally block does not close it a
                // second time.
                cursor.close();
                cursor = null;
                return result;
            } catch (Exception e) {
                Logger.d("DBHelper", "get base article exception: " + e);
                return null;
            } finally {
                closeCursor(cursor);
            }
        }
    }

    public synchronized Article queryArticle(FeedItem data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, 8402, new Class[]{FeedItem.class}, Article.class)) {
            return (Article) PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, 8402, new Class[]{FeedItem.class}, Article.class);
        } else if (data == null || data.getItemType() != ItemType.ARTICLE || data.mGroupId <= 0) {
            return null;
        } else {
            if (!ensureTables()) {
                return null;
            }
            long adId = 0;
            if (data instanceof Article) {
                Article article = (Article) data;
                adId = article.adId;
            }
            // The item_id column is matched against mGroupId and group_item_id against mItemId,
            // the same pairing insertItemAction writes. Items that are not Article objects look up
            // ad id 0.
            String[] params = {String.valueOf(data.mGroupId), String.valueOf(data.mItemId), String.valueOf(adId)};
            Cursor cursor = null;
            try {
                cursor = descText.query("v31_article", articleColumns, "item_id =? " + " AND group_item_id = ? " + " AND art_ad_id =? ", params, null, null, null, "1");
                if (cursor.moveToNext()) {
                    Article item = cursorToItem(cursor);
                    cursor.close();
                    cursor = null;
                    return item;
                }
                cursor.close();
                cursor = null;
                return null;
            } catch (Exception e) {
                Logger.d("DBHelper", "get base article exception: " + e);
                return null;
            } finally {
                closeCursor(cursor);
            }
        }
    }

    public synchronized ArticleDetail queryArticleDetail(FeedItem data, boolean fullArticle) {
        Cursor cursor;
        if (PatchProxy.isSupport(new Object[]{data, new Byte(fullArticle ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8403, new Class[]{FeedItem.class, Boolean.TYPE}, ArticleDetail.class)) {
            return (ArticleDetail) PatchProxy.accessDispatch(new Object[]{data, new Byte(fullArticle ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8403, new Class[]{FeedItem.class, Boolean.TYPE}, ArticleDetail.class);
        } else if (data == null || data.getItemType() != ItemType.ARTICLE || data.mGroupId <= 0) {
            return null;
        } else {
            if (!ensureTables()) {
                return null;
            }
            ArticleDetail result = new ArticleDetail();
            result.groupId = data.mGroupId;
            result.itemId = data.mItemId;
            result.displayType = data.mAggrType;
            String[] params = {String.valueOf(data.mGroupId), String.valueOf(data.mItemId)};
            cursor = null;
            try {
                // With fullArticle, a missing article row makes the whole result null, even if a
                // detail row exists.
                if (fullArticle) {
                    long adId = data instanceof Article ? ((Article) data).adId : 0;
                    String[] articleParams = {String.valueOf(data.mGroupId), String.valueOf(data.mItemId), String.valueOf(adId)};
                    cursor = descText.query("v31_article", articleColumns, "item_id =? " + " AND group_item_id = ? " + " AND art_ad_id =? ", articleParams, null, null, null, "1");
                    Article item = null;
                    if (cursor.moveToNext()) {
                        item = cursorToItem(cursor);
                    }
                    cursor.close();
                    cursor = null;
                    if (item == null) {
                        return null;
                    }
                    result.article = item;
                }
                String[] detailColumns = {"content", "cache_token", "timestamp", "expire_seconds", "image_detail",
                        "thumb_image", "ext_json", "serial_data"};
                cursor = descText.query("v30_detail", detailColumns, "group_id =? "
                        + " AND item_id = ?", params, null, null, null, "1");
                // Without a detail row, the result still returns, carrying only ids, display type
                // and the article, if one was loaded.
                if (cursor.moveToNext()) {
                    // Column-to-field pairing: content is sourceUrl, cache_token is articleTitle,
                    // timestamp is publishTime, and expire_seconds is updateTime.
                    // insertArticleDetail and updateDetailToken write the same columns, so a
                    // change here must be made there too.
                    result.sourceUrl = CursorUtils.readString(cursor, "content");
                    result.articleTitle = CursorUtils.readString(cursor, "cache_token");
                    result.publishTime = CursorUtils.readLong(cursor, "timestamp");
                    result.updateTime = CursorUtils.readLong(cursor, "expire_seconds");
                    String imageListStr = CursorUtils.readString(cursor, "image_detail");
                    if (!StringUtils.a(imageListStr)) {
                        try {
                            result.galleryImages = ImageInfo.parseImageList(new JSONArray(imageListStr),false);
                        } catch (Exception e) {
                            // malformed image JSON leaves the list unset
                        }
                    }
                    imageListStr = CursorUtils.readString(cursor, "thumb_image");
                    if (!StringUtils.a(imageListStr)) {
                        try {
                            result.largeImages = ImageInfo.parseImageList(new JSONArray(imageListStr),false);
                        } catch (Exception e2) {
                            // malformed image JSON leaves the list unset
                        }
                    }
                    result.extraData = CursorUtils.readString(cursor, "ext_json");
                    // Parsing runs only after extraData is set from the row. The same holds for
                    // parseNovelData and novelDataJson below.
                    result.parseExtraData();

                    result.novelDataJson = CursorUtils.readString(cursor, "serial_data");
                    result.parseNovelData();
                }
                cursor.close();
                cursor = null;
                return result;
            } catch (Exception e3) {
                Logger.d("DBHelper", "get full article exception: " + e3);
                ArticleDetail result2 = null;
                return result2;
            } finally {
                closeCursor(cursor);
            }
        }
    }

    public synchronized void saveArticleCache(long groupId,long itemId, final int displayType, String cacheToken, long publishTime, long updateTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), new Long(itemId), new Integer(displayType), cacheToken, new Long(publishTime), new Long(updateTime)}, this, patchRedirect, false, 8404, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, String.class, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId), new Long(itemId), new Integer(displayType), cacheToken, new Long(publishTime), new Long(updateTime)}, this, patchRedirect, false, 8404, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, String.class, Long.TYPE, Long.TYPE}, Void.TYPE);
        } else if (groupId > 0) {
            // The ids are wrapped in a new Article only to pass the type and group checks in
            // updateDetailToken. A groupId of 0 or below does nothing.
            updateDetailToken(new Article(groupId, itemId, displayType), cacheToken, publishTime, updateTime);
        }
    }

    public synchronized void updateDetailToken(FeedItem data, String cacheToken, long publishTime, long updateTime) {
        if (PatchProxy.isSupport(new Object[]{data, cacheToken, new Long(publishTime), new Long(updateTime)}, this, patchRedirect, false, 8405, new Class[]{FeedItem.class, String.class, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, cacheToken, new Long(publishTime), new Long(updateTime)}, this, patchRedirect, false, 8405, new Class[]{FeedItem.class, String.class, Long.TYPE, Long.TYPE}, Void.TYPE);
        } else if (data == null || data.getItemType() != ItemType.ARTICLE || data.mGroupId <= 0) {
        } else {
            // This only updates an existing detail row. When none exists, nothing is inserted, and
            // invalid input or a failure is silently ignored.
            if (ensureTables()) {
                try {
	                String[] params = {String.valueOf(data.mGroupId), String.valueOf(data.mItemId)};
	                ContentValues values = new ContentValues();
	                // timestamp and expire_seconds are always overwritten. cache_token is written
	                // only under this condition, and otherwise the stored token stays.
	                if (!StringUtils.a(cacheToken)) {
	                    values.put("cache_token", cacheToken);
	                }
	                values.put("timestamp", Long.valueOf(publishTime));
	                values.put("expire_seconds", Long.valueOf(updateTime));
	                descText.update("v30_detail", values, "group_id =? "
	                        + " AND item_id = ?", params);
                } catch (Exception e) {
                    Logger.d("DBHelper", "update detail exception: " + e);
                }
            }
        }
    }

    public synchronized long insertArticleDetail(Article article, ArticleDetail detail, String cacheToken, String imageDetail, String thumbImage, long expireSeconds) {
        if (PatchProxy.isSupport(new Object[]{article, detail, cacheToken, imageDetail, thumbImage, new Long(expireSeconds)}, this, patchRedirect, false, 8410, new Class[]{Article.class, ArticleDetail.class, String.class, String.class, String.class, Long.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{article, detail, cacheToken, imageDetail, thumbImage, new Long(expireSeconds)}, this, patchRedirect, false, 8410, new Class[]{Article.class, ArticleDetail.class, String.class, String.class, String.class, Long.TYPE}, Long.TYPE)).longValue();
        } else if (article == null || article.getItemType() != ItemType.ARTICLE || article.mGroupId <= 0 || detail == null) {
            return 0;
        } else {
            if (!ensureTables()) {
                return 0;
            }
            long id = 0;
            try {
                String[] params = {String.valueOf(article.mGroupId), String.valueOf(article.mItemId)};
                // Deleting first keeps at most one detail row per group_id and item_id pair.
                descText.delete("v30_detail", "group_id =? " + " AND item_id = ?", params);
                ContentValues values = new ContentValues();
                values.put("group_id", Long.valueOf(article.mGroupId));
                values.put("item_id", Long.valueOf(article.mItemId));
                values.put("aggr_type", Integer.valueOf(article.mAggrType));
                values.put("content", detail.sourceUrl);
                // Null strings are stored as empty strings, so these columns are never written as
                // NULL from here.
                if (imageDetail == null) {
                    imageDetail = "";
                }
                values.put("image_detail", imageDetail);
                if (thumbImage == null) {
                    thumbImage = "";
                }
                values.put("thumb_image", thumbImage);
                if (cacheToken == null) {
                    cacheToken = "";
                }
                values.put("cache_token", cacheToken);
                values.put("timestamp", Long.valueOf(detail.publishTime));
                values.put("expire_seconds", Long.valueOf(expireSeconds));
                // When ext_json and serial_data are empty, they are left out of the insert, so the
                // columns get no value from this call.
                if (!StringUtils.a(detail.extraData)) {
                    values.put("ext_json", detail.extraData);
                }
                if (!TextUtils.isEmpty(detail.novelDataJson)) {
                    values.put("serial_data", detail.novelDataJson);
                }
                // The inserted row id is returned. Invalid input, tables that are not ready, or an
                // exception before the insert all give 0.
                id = descText.insert("v30_detail", null, values);
            } catch (Exception e) {
                Logger.d("DBHelper", "insert detail exception: " + e);
            }
            return id;
        }
    }

    public void insertAdAction(long adId) {
        if (PatchProxy.isSupport(new Object[]{new Long(adId)}, this, patchRedirect, false, 8412, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(adId)}, this, patchRedirect, false, 8412, new Class[]{Long.TYPE}, Void.TYPE);
        } else if (adId > 0) {
            ContentValues values = new ContentValues();
            values.put("ss_op_key", Integer.valueOf(116));
            values.put("ad_id", Long.valueOf(adId));
            insertOperation(values);
        }
    }

    public void insertItemAction(FeedItem data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, 8413, new Class[]{FeedItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, 8413, new Class[]{FeedItem.class}, Void.TYPE);
        } else if (data != null && data.getItemType() == ItemType.ARTICLE && data.mGroupId > 0) {
            ContentValues values = new ContentValues();
            values.put("ss_op_key", Integer.valueOf(107));
            values.put("item_id", Long.valueOf(data.mGroupId));
            values.put("group_item_id", Long.valueOf(data.mItemId));
            insertOperation(values);
        }
    }

}
