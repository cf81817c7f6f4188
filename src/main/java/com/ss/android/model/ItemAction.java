/*
 * Describes an action on a feed item, identified by category, ItemKey and item id, and fills its
 * optional fields from an extra JSON string at construction. The two shorter constructors chain to
 * the full one, defaulting extraFlag to 0 and wrapping a bare group id in an ItemKey.
 * parseExtraJson reads filter_words only for the dislike category, extra only for action types 1
 * and 2, and ad_id, clicked and log_extra whenever present; isValid then checks the identifying
 * fields.
 */
package com.ss.android.model;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final String category;
    public final long itemId;
    public final ItemKey itemKey;
    public int actionType;
    public String extraJson;
    public int extraFlag;
    public String extra;
    public String logExtra;
    public long adId;
    public boolean clicked;

    public JSONArray filterWords;
    
    public ItemAction(String category, long groupId, int actionType,
            long itemId, String extraJson) {
        // A bare group id becomes ItemKey(groupId), whose item id and aggregate type are 0.
        this(category, new ItemKey(groupId), actionType, itemId, extraJson);
    }
    public ItemAction(String category, ItemKey itemKey, int actionType,
            long itemId, String extraJson) {
        this(category, itemKey, actionType, itemId, extraJson, 0);
    }
    public ItemAction(String category, ItemKey itemKey, int actionType,
            long itemId, String extraJson, int extraFlag) {
        this.category = category;
        this.itemId = itemId;
        this.itemKey = itemKey;
        this.actionType = actionType;
        this.extraJson = extraJson; 
        this.extraFlag = extraFlag;
        // Parsing runs last so that category and actionType are already set for isDislike and
        // hasExtra.
        parseExtraJson();
    }

    private void parseExtraJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22867, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22867, new Class[0], Void.TYPE);
        } else if (!StringUtils.isEmpty(extraJson)) {
            try {
                JSONObject obj = new JSONObject(extraJson);

                if (isDislike()) {
                    // For dislikes, a malformed filter_words string throws. The keys
                    // read after it are then skipped.
                    String filterWordsStr = obj.optString("filter_words");
                    if (!StringUtils.isEmpty(filterWordsStr)) {
                        filterWords = new JSONArray(filterWordsStr);
                    }
                }
                
                if (hasExtra()) {
                    extra = obj.optString("extra");
                }
                // has() is checked first, so an absent key leaves the field untouched.
                if (obj.has("ad_id")) {
                    adId = obj.optLong("ad_id");
                }
                if (obj.has("clicked")) {
                    clicked = obj.optBoolean("clicked");
                }
                if (obj.has("log_extra")) {
                    logExtra = obj.optString("log_extra");
                }
            } catch (Exception e) {
                Logger.e("ItemActionV3", "exception in extractExtra : " + e.toString());
            }
        }
    }

    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22868, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22868, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Requires a non-empty category, a positive group id and a positive item id, and itemKey
        // must be non-null; an action built with groupId 0 is invalid.
        if (StringUtils.isEmpty(category)
                || itemKey.mGroupId <= 0
                || itemId <= 0)
            return false;
        else
            return true;
    }
    
    public boolean isDislike() {
        // True only for the exact, case-sensitive category "dislike"; calling equals on the
        // literal also copes with a null category.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22869, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22869, new Class[0], Boolean.TYPE)).booleanValue() : "dislike".equals(category);
    }
    
    public boolean hasExtra() {
        // Only action types 1 and 2 read the extra key.
        return actionType == 1 ||  actionType == 2;
    }
}
