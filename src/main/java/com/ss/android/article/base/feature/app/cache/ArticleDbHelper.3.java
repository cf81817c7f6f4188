package com.ss.android.article.base.feature.app.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.model.FeedItem;
import com.ss.android.model.ItemType;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDbHelper extends BaseDbHelper {

  public static ChangeQuickRedirect patchRedirect;
  /**
   * Newest forum items first, by fresh_time.
   */
  static final String forumItemQuery =
      "SELECT " +
          ArticleDbHelper.forumItemColumnList +
          " FROM forum_item ORDER BY forum_item.fresh_time DESC ";

  static String[] updateItemColumns = new String[] {
      "user_id",
      "update_id",
      "cursor",
      "create_time",
      "flags",
      "reason",
      "item_json",
      "refresh_time"
  };

  static String[] categoryColumns = new String[] {
      "id", "name", "extra", "fresh_time"
  };

  public static final String[] categoryRefreshColumns = new String[] {
      "category", "last_refresh_time", "last_loadmore_time", "top_time", "bottom_time"
  };

  long lastAccessTime = 0;

  public class Record {
    public long id;
    public String key;
    public int type;
    public int count;
  }

  public void insertCellOp(int cellType, String cellId,
      String category) {
    // When a patch is registered for this method id the call goes there and the body below is
    // skipped; the same guard starts every method.
    if (PatchProxy.isSupport(new Object[]{cellType, cellId, category}, this, patchRedirect, false, 8414, new Class[]{int.class, String.class, String.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{cellType, cellId, category}, this, patchRedirect, false, 8414, new Class[]{int.class, String.class, String.class}, void.class);
      return;
    }
    // Only special cell types with a non-empty id and category are recorded; anything else is
    // dropped silently.
    if (!CellRef.isSpecialType(cellType) || StringUtils.isEmpty(cellId)
        || StringUtils.isEmpty(category)) {
      return;
    }

    ContentValues values = new ContentValues();
    values.put("ss_op_key", 111);
    values.put("cell_type", cellType);
    values.put("cell_id", cellId);
    values.put("category", category);
    // Handed to postOperation rather than written to db here, which is why this method is not
    // synchronized.
    postOperation(values);
  }

  public synchronized void deleteAdById(long id) {
    if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, patchRedirect, false, 8415, new Class[]{long.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, patchRedirect, false, 8415, new Class[]{long.class}, void.class);
      return;
    }

    if (!ensureTables()) {
      return;
    }
    // Ids of zero or below are ignored; a failed delete is only logged.
    if (id > 0) {
      try {
        db.delete("v30_category_list", "ad_id =?", new String[] { String.valueOf(id) });
      } catch (Exception e) {
        Logger.d("DBHelper", "delete Ad exception: " + e);
      }
    }
  }

  public synchronized void deleteArticle(FeedItem item) {
    if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 8416, new Class[]{FeedItem.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 8416, new Class[]{FeedItem.class}, void.class);
      return;
    }

    if (item == null || item.getItemType() != ItemType.ARTICLE || item.mGroupId <= 0
        || !ensureTables()) {
      return;
    }
    try {
      // Items that are not Article use ad id 0, so only v31_article rows stored with art_ad_id 0
      // match them.
      long ad_id = item instanceof Article ? ((Article) item).adId : 0;
      db.delete("v30_detail", "group_id =?  AND item_id = ?", new String[] { String.valueOf(
          item.mGroupId
      ), String.valueOf(item.mItemId) });
      db.delete("v31_article", "item_id =?  AND group_item_id = ?  AND art_ad_id =? ", new String[] {
          String.valueOf(item.mGroupId),
          String.valueOf(item.mItemId),
          String.valueOf(ad_id)
      });
      // Only list rows of cell_type 0 keyed by this item's key are removed; the same item in other
      // cell types stays.
      db.delete("v30_category_list", "cell_id=? AND cell_type=?", new String[] { item.getItemKey(),
          0 + ""
      });
    } catch (Exception e) {
      Logger.d("DBHelper", "delete article exception: " + e);
    }
  }

  /**
   * Removes only the v30_detail row; the list entry and v31_article row stay.
   */
  public synchronized void deleteArticleContent(FeedItem item) {
    if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 8417, new Class[]{FeedItem.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 8417, new Class[]{FeedItem.class}, void.class);
      return;
    }

    if (item == null || item.getItemType() != ItemType.ARTICLE || item.mGroupId <= 0
        || !ensureTables()) {
      return;
    }
    try {
      db.delete("v30_detail", "group_id =?  AND item_id = ?", new String[] { String.valueOf(
          item.mGroupId
      ), String.valueOf(item.mItemId) });
    } catch (Exception e) {
      Logger.d("DBHelper", "delete article content exception: " + e);
    }
  }

  /**
   * Positive stickAction values only: 1 deletes the previous sticky cells and any other positive
   * value clears their stick_style. The in-memory list is used when present; the database is
   * scanned only when forceClearStick is set.
   */
  public synchronized void deleteOrCancelLastStick(ArticleQueryObj obj) {
    if (PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 8418, new Class[]{ArticleQueryObj.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, 8418, new Class[]{ArticleQueryObj.class}, void.class);
      return;
    }
    if (obj == null || StringUtils.isEmpty(obj.category)) {
      return;
    }
    Logger.b("tag_stick",
        "deleteOrCancelLastStickData; isRefreshing:" + obj.isRefreshing + ", category:"
            + obj.category + ", action: " +
            obj.stickAction);

    if (obj.stickAction <= 0 || !ensureTables()) {
      return;
    }
    int action = obj.stickAction;
    String category = obj.category;
    List<CellRef> memoryLastStickDatas = obj.lastStickCells;
    if (memoryLastStickDatas == null || memoryLastStickDatas.size() == 0) {
      Logger.b("tag_stick", "in memory，no last stick data");
      if (obj.forceClearStick) {
        forceDeleteOrCancelStick(action, category);
      }
    } else {
      deleteOrCancelStickItems(memoryLastStickDatas, action, category);
    }
  }

  /**
   * force delete or cancel old stick data.
   */
  private void forceDeleteOrCancelStick(int action, String category) {
    if (PatchProxy.isSupport(new Object[]{new Integer(action), category}, this, patchRedirect, false, 8419, new Class[]{int.class, String.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(action), category}, this, patchRedirect, false, 8419, new Class[]{int.class, String.class}, void.class);
      return;
    }
    Logger.b("tag_stick", "force delete/cancel old data");
    List<CellRef.Extra> deleteList = new ArrayList<>();
    // 只关心前20条数据
    String[] columns = new String[] { "cell_data", "cell_type", "cell_id" };
    try {
      // Only the newest 20 rows of the category are scanned ("0,20" is offset 0, limit 20), so
      // older sticky rows are left as they are.
      Cursor cursor = db.query("v30_category_list", columns, "category = ?", new String[] {
          category
      }, null, null, "cate_behot_time desc", "0,20");
      if (cursor != null && cursor.getCount() > 0) {
        while (cursor.moveToNext()) {
          String data = cursor.getString(0);
          int cellType = cursor.getInt(1);
          String cellId = cursor.getString(2);
          if (!StringUtils.isEmpty(data)) {
            try {
              JSONObject json = new JSONObject(data);
              int stickyStyle = json.optInt("stick_style");
              if (stickyStyle <= 0) {
                // 非置顶的数据，跳过
                Logger.b("tag_stick", "found the first non stick data");
                // Non-sticky rows are skipped, not a stop point; scanning goes on through all 20
                // rows.
                continue;
              }
              // 取消置顶,把置顶数据的标记全部抹去
              if (action == 2) {
                json.put("stick_style", 0);
                deleteList.add(new CellRef.Extra(json.toString(), cellId, cellType, category));
              } else {
                deleteList
                    .add(new CellRef.Extra(data, cellId, cellType, category));
              }
            } catch (JSONException e) {
              Logger.a(e);
            }
          }
        }
        closeCursor(cursor);
      }
    } catch (Exception e) {
      Logger.a(e);
    }

    Logger.b("tag_stick", "found : " + deleteList.size() + " records to modify ");

    if (deleteList.size() > 0) {
      Logger.b("tag_stick", "start delete/cancel old stick data");
      try {
        // Rows were collected and the cursor closed before this transaction, so no row is changed
        // while the query is being read.
        db.beginTransaction();
        for (CellRef.Extra extra : deleteList) {
          // value is read back as the cell id and key as the cell data, matching the argument
          // order used when each Extra was built.
          String cellId = extra.value;
          if (!StringUtils.isEmpty(cellId)) {
            // Any action other than 1 falls into the cancel branch.
            if (action == 1) {
              int count = db.delete("v30_category_list",
                  "cell_id =?  AND category =?  AND cell_type =?",
                  new String[] { cellId, category, String.valueOf(extra.type) });
              Logger.b("tag_stick",
                  "delete last stick :" + cellId + ";result:" +
                      (count > 0));
            } else {
              ContentValues cv = new ContentValues();
              cv.put("cell_data", extra.key);
              int count = db.update("v30_category_list", cv,
                  "cell_id =?  AND category =?  AND cell_type =?",
                  new String[] { cellId, category, String.valueOf(extra.type) });
              Logger.b("tag_stick",
                  "cancel last stick:" + cellId + ";result:" +
                      (count > 0));
            }
          }
        }
        // Reached only if every delete or update ran without throwing.
        db.setTransactionSuccessful();
        Logger.b("tag_stick", "all delete or cancel ,success");
      } catch (Exception e) {
        Logger.a(e);
        Logger.b("tag_stick", "error：");
      } finally {
        endTransaction(null, db);
        Logger.b("tag_stick", "done");
      }
    }
    Logger.b("tag_stick", "all work is done");
  }

  /**
   * 根据CellRef提供的信息对数据库进行删除或者取消动作
   */
  private void deleteOrCancelStickItems(List<CellRef> refs, int action, String category) {
    if (PatchProxy.isSupport(new Object[]{refs, new Integer(action), category}, this, patchRedirect, false, 8420, new Class[]{List.class, int.class, String.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{refs, new Integer(action), category}, this, patchRedirect, false, 8420, new Class[]{List.class, int.class, String.class}, void.class);
      return;
    }
    Logger.b("tag_stick", "start delete/cancel old stick datas");
    try {
      db.beginTransaction();
      for (CellRef ref : refs) {
        String cellId = ref.getCellKey();
        if (!StringUtils.isEmpty(cellId)) {
          if (action == 1) {
            int count = db.delete("v30_category_list",
                "cell_id =?  AND category =?  AND cell_type =?",
                new String[] { cellId, category, String.valueOf(ref.cellType) });
            Logger.b("tag_stick",
                "delete last stick :" + cellId + ";result:" +
                    (count > 0));
          } else {
            // The cancel writes the ref's own extraData, after stick_style in it is set to 0.
            CellRef.appendExtraInt(ref, "stick_style", 0);
            ContentValues cv = new ContentValues();
            cv.put("cell_data", ref.extraData);
            int count = db.update("v30_category_list", cv,
                "cell_id =?  AND category =?  AND cell_type =?",
                new String[] { cellId, category, String.valueOf(ref.cellType) });
            Logger.b("tag_stick",
                "cancel last stick:" + cellId + ";result:" +
                    (count > 0));
          }
        }
      }
      db.setTransactionSuccessful();
      Logger.b("tag_stick", "all delete or cancel actions, success");
    } catch (Exception e) {
      Logger.a(e);
      Logger.b("tag_stick", "error");
    } finally {
      endTransaction(null, db);
      Logger.b("tag_stick", "done");
    }
  }

  public synchronized void insertFeedList(List<CellRef> list,
      final String categoryName, long maxTime, long minTime, boolean isHead,
      boolean[] b1) {
    if (PatchProxy.isSupport(new Object[]{list, categoryName, new Long(maxTime), new Long(minTime), new Byte(isHead ? (byte) 1 : (byte) 0), b1}, this, patchRedirect, false, 8421, new Class[]{List.class, String.class, long.class, long.class, boolean.class, boolean[].class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{list, categoryName, new Long(maxTime), new Long(minTime), new Byte(isHead ? (byte) 1 : (byte) 0), b1}, this, patchRedirect, false, 8421, new Class[]{List.class, String.class, long.class, long.class, boolean.class, boolean[].class}, void.class);
      return;
    }

    if (list == null || list.isEmpty() || !ensureTables()) {
      return;
    }

    final int NUM = list.size();

    final long t_start = System.currentTimeMillis();
    Cursor cursor = null;
    try {
      // Article rows, cell data and the category range are written in one transaction; an
      // exception is only logged, so the caller cannot tell whether the page was stored.
      db.beginTransaction();

      insertArticleList(list, categoryName, true, b1);

      // Saves cell data for each ref, and only when categoryName is non-empty.
      removeItems(list, categoryName);

      if (!StringUtils.isEmpty(categoryName)) {
        long behot_time = 0;
        long last_behot_time = 0;
        // The stored range is touched only for a valid window with maxTime > minTime > 0, so a
        // page with an unknown time bound leaves top_time and bottom_time unchanged.
        if (maxTime > 0 && minTime > 0 && maxTime > minTime) {
          final String ID_SELECTION = "category=?";
          final String[] ID_SELECTION_ARGS = {
              categoryName
          };
          cursor = db.query("article_category", categoryRefreshColumns, ID_SELECTION,
              ID_SELECTION_ARGS, null, null, null, "1");
          if (cursor.moveToNext()) {
            // Indexes 3 and 4 are top_time and bottom_time in categoryRefreshColumns; reordering
            // that array changes what is read here.
            behot_time = cursor.getLong(3);
            last_behot_time = cursor.getLong(4);
          }
          long topTime = maxTime;
          long bottomTime = minTime;
          // Overlapping windows are merged, others replace the stored one. Example: stored
          // 500..300 and new 600..400 overlap, giving 600..300; new 200..100 ends below 300, so
          // the range becomes 200..100.
          if (behot_time > 0 && last_behot_time > 0 && behot_time > last_behot_time
              && minTime <= behot_time && maxTime >= last_behot_time) {
            // this is overlapped
            topTime = Math.max(maxTime, behot_time);
            bottomTime = Math.min(minTime, last_behot_time);
          }
          if (Logger.b()) {
            Logger.a("DBHelper", "update range " + categoryName + ": " + maxTime + " " + minTime
                + " " +
                behot_time + " " + last_behot_time + " " + topTime + " " + bottomTime);
          }

          ContentValues values = new ContentValues();
          values.put("top_time", topTime);
          values.put("bottom_time", bottomTime);
          long sysTime = System.currentTimeMillis();
          // A head refresh stamps last_refresh_time and a load-more stamps last_loadmore_time; the
          // other column keeps its value.
          if (isHead) {
            values.put("last_refresh_time", sysTime);
          } else {
            values.put("last_loadmore_time", sysTime);
          }
          // Update first and insert only if no row matched. category is added only for the insert
          // because the update already selects by it.
          int ret = db.update("article_category", values, ID_SELECTION, ID_SELECTION_ARGS);
          if (ret <= 0) {
            values.put("category", categoryName);
            db.insert("article_category", null, values);
          }
        }
      }

      db.setTransactionSuccessful();
    } catch (Exception e) {
      Logger.d("DBHelper", "insert list exception: " + e);
    } finally {
      endTransaction(cursor, db);
    }

    long t_end = System.currentTimeMillis();
    Logger.a("DBHelper",
        "insert list: " + NUM + " in " + (t_end - t_start) + " ms");
  }

  private void removeItems(List<CellRef> list, final String categoryName) {
    if (PatchProxy.isSupport(new Object[]{list, categoryName}, this, patchRedirect, false, 8422, new Class[]{List.class, String.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{list, categoryName}, this, patchRedirect, false, 8422, new Class[]{List.class, String.class}, void.class);
      return;
    }
    if (list == null || list.isEmpty()) {
      return;
    }
    if (StringUtils.isEmpty(categoryName)) {
      return;
    }
    for (CellRef ref : list) {
      saveCellData(ref);
    }
  }

  public synchronized void replaceItems(List<CellRef> list) {
    if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, 8423, new Class[]{List.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, 8423, new Class[]{List.class}, void.class);
      return;
    }

    if (list == null || list.isEmpty()) {
      return;
    }
    // Unlike the other writers this does not call ensureTables, and with no catch block any
    // database exception reaches the caller.
    if (db == null || !db.isOpen()) {
      return;
    }

    try {
      db.beginTransaction();
      // A null category is passed through to insertArticleList.
      insertArticleList(list, null, false, null);
      db.setTransactionSuccessful();
    } finally {
      endTransaction(null, db);
    }
  }

}
