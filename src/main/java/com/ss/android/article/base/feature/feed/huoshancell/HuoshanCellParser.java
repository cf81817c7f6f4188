/*
 * Builds a HuoshanFeedCell from feed JSON through CellRef.extractUgc and then
 * CellRef.extractFields. If the parsed entity carries an app download whose flag is above zero, it
 * prunes the cell's filter words. parseCellType reads the number before the first colon of each
 * tag key to decide which words go. A failed extraction gives null and no pruning is done.
 */
package com.ss.android.article.base.feature.feed.huoshancell;

import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.FeedTag;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanFeedCell;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj;
import com.ss.android.article.base.feature.model2.CellRef;

import java.util.Iterator;

import org.json.JSONObject;

public class HuoshanCellParser {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * Unlike HuoshanCellFactory, the cell keeps the cellType passed in by the caller.
     */
    @Nullable
    public static <T extends CellRef> T createFilteredHuoshanItem(int cellType, JSONObject jsonObject, String category, long behotTime,
                                                                ArticleQueryObj articleQueryObj) {
        if(PatchProxy.isSupport(new Object[]{new Integer(cellType),jsonObject,category,new Long(behotTime),articleQueryObj},null,quickRedirect,true,12895,new Class[]{Integer.TYPE,JSONObject.class,String.class,Long.TYPE,ArticleQueryObj.class},CellRef.class)){
            return (T) PatchProxy.accessDispatch(new Object[]{new Integer(cellType),jsonObject,category,new Long(behotTime),articleQueryObj},null,quickRedirect,true,12895,new Class[]{Integer.TYPE,JSONObject.class,String.class,Long.TYPE,ArticleQueryObj.class},CellRef.class);
        }
        HuoshanFeedCell cell = new HuoshanFeedCell(cellType,category, behotTime);
        if (!CellRef.extractUgc(cell, jsonObject, false)) {
            return null;
        } else {
            CellRef.extractFields(cell, jsonObject, true);

            // with an app download, drop filter words of type 0 or 5
            if (cell.ugcEntity != null && cell.ugcEntity.raw_data != null &&
                    cell.ugcEntity.raw_data.app_download != null &&
                    cell.ugcEntity.raw_data.app_download.flag > 0) {
                // The iterator's own remove is used so tags can be dropped while walking the list
                // without a ConcurrentModificationException.
                Iterator<FeedTag> it = cell.filterWords.iterator();
                while (it.hasNext()) {
                    FeedTag tag = it.next();
                    // A key such as "5:xyz" gives 5 and is removed, "3:xyz" gives 3 and stays, and
                    // a key with no numeric prefix gives -1 and stays.
                    final int type = parseCellType(tag.key);
                    if (type == 0 || type == 5) {
                        it.remove();
                    }
                }
            }
            return (T)cell;
        }
    }

    /**
     * Parses the text before the first ':' as an int. For example, "12:ab" gives 12, while "ab:12"
     * throws NumberFormatException inside the try and ends as -1.
     */
    public static int parseCellType(String keyType){
        if(PatchProxy.isSupport(new Object[]{keyType},null,quickRedirect,true,12896,new Class[]{String.class},Integer.TYPE)){
            return (Integer) PatchProxy.accessDispatch(new Object[]{keyType},null,quickRedirect,true,12896,new Class[]{String.class},Integer.TYPE);
        }
        if (keyType != null) {
            try {
                final String [] tokens = keyType.split(":");
                if (tokens != null && tokens.length > 0) {
                    return Integer.parseInt(tokens[0]);
                }
            } catch (Exception ignoreErr) {
            }
        }
        // Fallback for a null key or a prefix that isn't a valid int.
        return -1;
    }
}
