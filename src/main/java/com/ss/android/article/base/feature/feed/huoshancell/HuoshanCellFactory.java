/*
 * Turns one feed JSON object into a HuoshanFeedItem. The item is created with a fixed cell type
 * and filled by CellRef.extractHuoshan, and only after that succeeds does CellRef.extractFields
 * add the common fields. A failed extraction yields null.
 */
package com.ss.android.article.base.feature.feed.huoshancell;

import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanFeedItem;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj;
import com.ss.android.article.base.feature.model2.CellRef;

import org.json.JSONObject;

public class HuoshanCellFactory {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Returns null when the JSON can't be read as this kind of item. The item's type comes from
     * getCellType, not from the cellType argument.
     */
    @Nullable
    public static <T extends CellRef> T createHuoshanItem(int cellType,JSONObject jsonObject, String category, long behotTime,
                                                          ArticleQueryObj articleQueryObj) {
        // When PatchProxy reports a replacement for this method, the call is dispatched to it, its
        // result is returned and the body below is skipped.
        if(PatchProxy.isSupport(new Object[]{new Integer(cellType),jsonObject,category,new Long(behotTime),articleQueryObj},null,quickRedirect,true,12894,new Class[]{Integer.TYPE,JSONObject.class,String.class,Long.TYPE,ArticleQueryObj.class},CellRef.class)){
            return (T) PatchProxy.accessDispatch(new Object[]{new Integer(cellType),jsonObject,category,new Long(behotTime),articleQueryObj},null,quickRedirect,true,12894,new Class[]{Integer.TYPE,JSONObject.class,String.class,Long.TYPE,ArticleQueryObj.class},CellRef.class);
        }
        CellRef item = new HuoshanFeedItem(getCellType(), category, behotTime);
        if (!CellRef.extractHuoshan(item, jsonObject, false)) {
            return null;
        } else {
            // Reached only after a successful extraction, so common fields are never filled on an
            // item that is then discarded.
            CellRef.extractFields(item, jsonObject, true);
            return (T)item;
        }
    }

    public static int getCellType() {
        return 48;
    }
}
