/*
 * Base data for a feed cell: timing, position, ids, title and display flags, with isValid deciding
 * whether the cell holds enough to be used.
 */
package com.ss.android.article.base.feature.feed.model;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class FeedCellBase {
    public static ChangeQuickRedirect quickRedirect;
    public boolean isRead;
    public long behotTime;

    public int position;
    public long updateTime;

    public String title;
    public String groupId;
    public String itemId;

    public String categoryName = "";
    public String source = "";
    public boolean hidden = false;
    public boolean visible = true;
    public JSONObject extraJson = new JSONObject();

    /**
     * True only when behotTime is positive, groupId, itemId and title are non-empty, and position
     * is zero or more. For example, a cell at position -1 or with behotTime 0 is invalid.
     */
    public boolean isValid() {
        if(PatchProxy.isSupport(new Object[0],this,quickRedirect,false,12676,new Class[0],Boolean.TYPE)){
            return ((Boolean) PatchProxy.accessDispatch(new Object[0],this,quickRedirect,false,12676,new Class[0],Boolean.TYPE)).booleanValue();
        }
        return behotTime > 0 && !StringUtils.isEmpty(groupId) && !StringUtils.isEmpty(itemId)
                && !StringUtils.isEmpty(title) && position >= 0;
    }
}
