package com.ss.android.article.base.feature.app.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import java.util.Iterator;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

// Cache writes for article lists, category refresh state, content load status and favourite lists.
public class ArticleDbHelper extends BaseDbHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static String[] updateItemColumns = {
            "user_id", "update_id", "cursor", "create_time", "flags", "reason", "item_json",
            "refresh_time"
    };

    static String[] categoryColumns = {
            "id", "name", "extra", "fresh_time"
    };

    // qualified because the column list is declared in another part of this class
    static final String entryGroupQuery = "SELECT " + ArticleDbHelper.entryColumnList
            + " FROM v27_entry_group JOIN v27_entry  ON v27_entry_group.e_group_id = ? AND v27_entry_group.e_entry_id = v27_entry.id  ORDER BY v27_entry_group.e_list_order";

    public static final String[] settingColumns = {
            "name", "int_value", "str_value", "time_value", "ext_json"
    };

    public class CacheEntry {
        public long time;
        public String text;
        public int type;
        public int count;
    }

    /**
     * Saves the article list to the local database.
     */
    private void insertArticleList(List<CellRef> articles, String category,
                                   boolean ignoreDislike, boolean[] hasRebackArts) {
        // When PatchProxy reports a replacement for this method, the call is forwarded to it and
        // the body is skipped. The boolean is boxed as a Byte, 1 or 0.
        if (PatchProxy.isSupport(new Object[]{articles, category, new Byte(ignoreDislike ? (byte) 1 : (byte) 0), hasRebackArts},
                this, changeQuickRedirect, false, 8424,
                new Class[]{List.class, String.class, boolean.class, boolean[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{articles, category, new Byte(ignoreDislike ? (byte) 1 : (byte) 0), hasRebackArts},
                    this, changeQuickRedirect, false, 8424,
                    new Class[]{List.class, String.class, boolean.class, boolean[].class}, void.class);
            return;
        }
        // True only for the "__all__" category. It is passed straight to toContentValuesWithFlags.
        boolean loadMore = "__all__".equals(category);
        boolean noCategory = StringUtils.isEmpty(category);
        Cursor cursor = null;
        try {
            String[] artProjection = {"user_repin", "user_digg", "user_bury", "digg_count",
                    "bury_count", "user_repin_time", "read_timestamp", "max_behot_time", "user_dislike",
                    "ban_comment", "web_type_loadtime", "web_tc_loadtime", "item_version", "ext_json"};
            String[] artSelectionArgs = {"0", "0", "0"};
            String[] detailSelectionArgs = {"0", "0"};
            String[] categorySelectionArgs = {"0", category, String.valueOf(0)};
            String[] detailColumns = {"group_id", "item_id", "aggr_type",
                    "image_detail", "thumb_image"};
            ContentValues itemValues;
            boolean needResetDislikeAndRead;
            for (Iterator<CellRef> iterator = articles.iterator(); iterator.hasNext();) {
                CellRef cellRef = iterator.next();
                Article item = cellRef.article;
                // only plain article cells are cached here
                if (cellRef.cellType != 0) {
                    continue;
                }
                if (item == null) {
                    continue;
                }
                // Stays false when no stored row exists. Otherwise it is replaced by the stored
                // user_repin.
                item.mUserRepin = false;
                item.mStatsTimestamp = System.currentTimeMillis();
                // there could be duplicate articles, so we don't assume it's an insert.
                categorySelectionArgs[0] = item.getItemKey();
                artSelectionArgs[0] = String.valueOf(item.mGroupId);
                detailSelectionArgs[0] = String.valueOf(item.mGroupId);
                artSelectionArgs[1] = String.valueOf(item.mItemId);
                detailSelectionArgs[1] = String.valueOf(item.mItemId);
                artSelectionArgs[2] = String.valueOf(item.adId);
                cursor = descText.query("v31_article", artProjection,
                        "item_id =?  AND group_item_id = ?  AND art_ad_id =? ",
                        artSelectionArgs, null, null, null, "1");
                long behotTime = 0;
                boolean hasArticle = false;
                needResetDislikeAndRead = false;
                // Cursor indexes follow the order of artProjection: 0 user_repin, 6
                // read_timestamp, 7 max_behot_time, 12 item_version, 13 ext_json. Reordering the
                // projection means renumbering every getter below.
                if (cursor.moveToNext()) {
                    hasArticle = true;
                    item.mReadTimestamp = cursor.getLong(6);
                    String extJson = cursor.getString(13);
                    if(!StringUtils.isEmpty(extJson)) {
                        try {
                            // A missing key yields 0. Malformed JSON leaves the previous
                            // impression timestamp in place.
                            item.mImpressionTimestamp = new JSONObject(extJson).optLong("impression_timestamp");
                        } catch (JSONException e) {
                            //ignore
                        }
                        // A reback candidate that was already read or shown is dropped from the
                        // caller's list without any write. hasRebackArts[0] reports this to the
                        // caller when an array is passed. The cursor is closed here because
                        // continue skips the close below.
                        if (item.isRebackCandidate() && item.hasReadOrImpression()) {
                            if (hasRebackArts != null && hasRebackArts.length > 0) {
                                hasRebackArts[0] = true;
                            }
                            iterator.remove();
                            closeCursor(cursor);
                            continue;
                        }
                    }
                    item.mUserRepin = cursor.getInt(0) > 0;
                    // These flags are only ever set from the row, never cleared. user_repin and
                    // user_dislike, by contrast, overwrite the article's value.
                    if (cursor.getInt(1) > 0) {
                        item.mUserDigg = true;
                    }
                    if (cursor.getInt(2) > 0) {
                        item.mUserBury = true;
                    }
                    int digg = cursor.getInt(3);
                    int bury = cursor.getInt(4);
                    // Stored counts can only raise the incoming ones, never lower them. A banned
                    // digg or bury count is left as received.
                    if (digg > item.mDiggCount && !item.banDigg) {
                        item.mDiggCount = digg;
                    }
                    if (bury > item.mBuryCount && !item.banBury) {
                        item.mBuryCount = bury;
                    }
                    item.mUserRepinTime = cursor.getLong(5);
                    behotTime = cursor.getLong(7);
                    item.mUserDislike = cursor.getInt(8) > 0;
                    if (cursor.getInt(9) > 0) {
                        item.mBanComment = true;
                    }
                    item.updateTime = cursor.getLong(10);
                    item.cooldownTime = cursor.getLong(11);
                    long itemVersion = cursor.getLong(12);
                    // Only when isOtherItem is true for the stored item_version and the row was
                    // disliked or read. The reset is applied further down, to both the article and
                    // the row.
                    needResetDislikeAndRead = item.isOtherItem(itemVersion) && (item.mUserDislike || item.mReadTimestamp > 0);
                }
                closeCursor(cursor);
                if (hasArticle) {
                    itemValues = toContentValuesWithFlags(item, true, loadMore);
                    // Keeps the larger behot time. For example, stored 2000 against incoming 1500
                    // writes 2000.
                    if (behotTime > item.mBehotTime) {
                        itemValues.put("max_behot_time", behotTime);
                    }
                    if (needResetDislikeAndRead) {
                        item.mReadTimestamp = 0;
                        item.mUserDislike = false;
                        itemValues.put("read_timestamp", 0L);
                        itemValues.put("user_dislike", 0);
                    }
                    descText.update("v31_article", itemValues,
                            "item_id =?  AND group_item_id = ?  AND art_ad_id =? ",
                            artSelectionArgs);
                } else {
                    itemValues = toContentValuesWithFlags(item, false, loadMore);
                    if (behotTime > item.mBehotTime) {
                        itemValues.put("max_behot_time", behotTime);
                    }
                    descText.insert("v31_article", null, itemValues);
                }
                // A null or empty category writes nothing to v30_category_list.
                if (!noCategory) {
                    itemValues = new ContentValues();
                    itemValues.put("cate_behot_time", cellRef.cursorTime);
                    itemValues.put("cate_cursor", cellRef.timeL);
                    itemValues.put("cell_type", 0);
                    itemValues.put("cell_data", cellRef.extraData);
                    itemValues.put("ad_id", cellRef.getAdId());
                    // Update first and insert only when no row matched. This avoids a second row
                    // for the same cell and category.
                    if (descText.update("v30_category_list", itemValues,
                            "cell_id =?  AND category =?  AND cell_type =?", categorySelectionArgs) <= 0) {
                        itemValues.put("category", category);
                        itemValues.put("cell_id", item.getItemKey());
                        descText.insert("v30_category_list", null, itemValues);
                    }
                }
                // Disliked items are removed from the caller's list only after their rows are
                // written. They also skip the detail lookup.
                if (ignoreDislike && item.mUserDislike) {
                    iterator.remove();
                    continue;
                }

                cursor = descText.query("v30_detail", detailColumns,
                        "group_id =?  AND item_id = ?",
                        detailSelectionArgs, null, null, null, "1");
                if (cursor.moveToNext()) {
                    // Only ever set to true, never reset when no detail row exists.
                    item.detailLoaded = true;
                }
                closeCursor(cursor);
            }
        } catch (Exception e) {
            // Any exception ends the loop. No transaction is opened here, so rows written for
            // earlier items remain and later items are left untouched.
            Logger.d("DBHelper", "insert article list exception: " + e);
        } finally {
            closeCursor(cursor);
        }
    }

    synchronized public void updateCategoryRefreshTime(String category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, changeQuickRedirect, false, 8425,
                new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{category}, this, changeQuickRedirect, false, 8425,
                    new Class[]{String.class}, void.class);
            return;
        }
        // Nothing is written for an empty category or when ensureTables fails.
        if (StringUtils.isEmpty(category) || !ensureTables()) {
            return;
        }
        try {
            String[] selectionArgs = {category};
            ContentValues values = new ContentValues();
            values.put("last_refresh_time", System.currentTimeMillis());
            descText.update("article_category", values, "category=?", selectionArgs);
        } catch (Exception e) {
            Logger.a("DBHelper", "updateCategoryRefreshTime exception: " + e);
        }
    }

    synchronized private void updateContentLoadStatus(List<CellRef> articles) {
        if (PatchProxy.isSupport(new Object[]{articles}, this, changeQuickRedirect, false, 8426,
                new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{articles}, this, changeQuickRedirect, false, 8426,
                    new Class[]{List.class}, void.class);
            return;
        }
        // Null or empty input, or a failed ensureTables, returns without a query.
        if (articles == null || articles.isEmpty() || !ensureTables()) {
            return;
        }
        Cursor cursor = null;
        try {
            String[] detailSelectionArgs = {"0", "0"};
            String[] detailColumns = {"group_id"};
            for (Iterator<CellRef> iterator = articles.iterator(); iterator.hasNext();) {
                CellRef cellRef = iterator.next();
                Article item = cellRef.article;
                // only plain article cells are checked here
                if (cellRef.cellType != 0) {
                    continue;
                }
                if (item == null) {
                    continue;
                }

                detailSelectionArgs[0] = String.valueOf(item.mGroupId);
                detailSelectionArgs[1] = String.valueOf(item.mItemId);
                cursor = descText.query("v30_detail", detailColumns,
                        "group_id =?  AND item_id = ?",
                        detailSelectionArgs, null, null, null, "1");
                if (cursor.moveToNext()) {
                    item.detailLoaded = true;
                }
                cursor.close();
            }
        } catch (Exception e) {
            Logger.d("DBHelper", "query content load status exception: " + e);
        } finally {
            releaseResources(cursor, descText);
        }
    }

    /**
     * Returns how many articles were not already favourited. All writes share one transaction, and
     * an exception skips setTransactionSuccessful.
     */
    synchronized public int insertFavorList(List<Article> articles) {
        if (PatchProxy.isSupport(new Object[]{articles}, this, changeQuickRedirect, false, 8427,
                new Class[]{List.class}, int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{articles}, this, changeQuickRedirect, false, 8427,
                    new Class[]{List.class}, int.class);
        }
        if (articles == null || articles.isEmpty() || !ensureTables()) {
            return 0;
        }
        int count = 0;
        Cursor cursor = null;
        try {
            descText.beginTransaction();
            String[] artProjection = {"user_repin", "user_repin_time", "user_dislike", "read_timestamp", "item_version"};
            String[] selectionArgs = new String[1];
            String selection;
            long repinTime;
            for (Iterator<Article> iterator = articles.iterator(); iterator.hasNext();) {
                Article favorArticle = iterator.next();
                // Every article passed in is written as favourited, unless a later unfavourite
                // wins below.
                favorArticle.mUserRepin = true;
                boolean hasArticle = false;
                boolean isNewFavor = true;
                boolean changed = false;
                boolean needResetDislikeAndRead = false;
                // With a positive mItemId the row is matched on group_item_id. Otherwise mGroupId
                // is matched against item_id, the same pairing insertArticleList uses.
                if (favorArticle.mItemId > 0) {
                    selection = "group_item_id =? ";
                    selectionArgs[0] = String.valueOf(favorArticle.mItemId);
                } else {
                    selection = "item_id =? ";
                    selectionArgs[0] = String.valueOf(favorArticle.mGroupId);
                }
                cursor = descText.query("v31_article", artProjection,
                        selection, selectionArgs, null, null, null, "1");
                if (cursor.moveToNext()) {
                    boolean isRepin = cursor.getInt(0) > 0;
                    repinTime = cursor.getLong(1);
                    favorArticle.mUserDislike = cursor.getInt(2) > 0;
                    favorArticle.mReadTimestamp = cursor.getLong(3);
                    long articleItemVersion = cursor.getLong(4);

                    changed = true;
                    // A stored unfavourite that is newer wins. For example, user_repin 0 at time
                    // 2000 against an incoming 1500 means no write and no count. A stored
                    // favourite with a newer time lends its time to the article.
                    if (!isRepin && repinTime > favorArticle.mUserRepinTime) {
                        changed = false;
                        isNewFavor = false;
                    } else if (isRepin && repinTime > favorArticle.mUserRepinTime) {
                        favorArticle.mUserRepinTime = repinTime;
                    }
                    needResetDislikeAndRead = favorArticle.isOtherItem(articleItemVersion) && (favorArticle.mUserDislike || favorArticle.mReadTimestamp > 0);
                    if (needResetDislikeAndRead) {
                        // A needed reset forces a write even when the stored unfavourite was
                        // newer.
                        changed = true;
                    }
                    if (isRepin) {
                        // Already favourited rows are still updated but are not counted.
                        isNewFavor = false;
                    }
                    hasArticle = true;
                }
                cursor.close();

                // Counted before the insert, so a null from toContentValues still counts.
                if (isNewFavor) {
                    count++;
                }
                if (hasArticle) {
                    if (changed) {
                        ContentValues values = new ContentValues();
                        values.put("user_repin", favorArticle.mUserRepin);
                        values.put("user_repin_time", favorArticle.mUserRepinTime);
                        if (needResetDislikeAndRead) {
                            favorArticle.mReadTimestamp = 0;
                            favorArticle.mUserDislike = false;
                            values.put("read_timestamp", 0L);
                            values.put("user_dislike", 0);
                        }
                        descText.update("v31_article",
                                values, selection, selectionArgs);
                    }
                } else {
                    ContentValues values = toContentValues(favorArticle, false);
                    if (values != null) {
                        descText.insert("v31_article", null, values);
                    }
                }
            }
            descText.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.d("DBHelper", "insert favorlist: " + e);
        } finally {
            releaseResources(cursor, descText);
        }
        return count;
    }

}
