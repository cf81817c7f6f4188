/*
 * Enumerates the fixed share targets. Each one pairs a label string resource, an icon drawable and
 * a numeric item id, and is exposed through ShareItem so it can be handled like any other share
 * item. Static helpers look an action up by ordinal position, check membership, or check whether
 * an item id belongs to one of the constants. Before its own body runs, each method with the
 * PatchProxy check offers the call to PatchProxy.accessDispatch; when changeQuickRedirect is set
 * and support is reported, it returns that result instead.
 */
package com.ss.android.article.share.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.share.listener.ShareItem;
import com.ss.android.article.weather.R;

public enum ShareAction implements ShareItem {
    /**
     * The third argument is the item id, not the ordinal: item ids are 1 to 4, 10, 11 and 17,
     * while ordinals run from 0 to 6.
     */
    wxtimeline(R.string.action_weixin_timeline, R.drawable.ic_share_moment, 1),
    wx(R.string.action_weixin_share, R.drawable.ic_share_wechat, 2),
    qq(R.string.action_qq_share, R.drawable.ic_share_qq, 3),
    qzone(R.string.action_qzone_share, R.drawable.ic_share_qzone, 4),
    link(R.string.action_system_share, R.drawable.ic_share_link, 10),
    text(R.string.action_html_share, R.drawable.ic_text_allshare, 11),
    /**
     * copy_link shares its icon with text, so only the label and item id tell the two apart.
     */
    copy_link(R.string.action_copy_url, R.drawable.ic_text_allshare, 17),
    ;

    public static ChangeQuickRedirect changeQuickRedirect;
    public int textId;
    public int iconId;
    public int itemId;

    ShareAction(int textId, int iconId, int itemId) {
        this.textId = textId;
        this.iconId = iconId;
        this.itemId = itemId;
    }

    /**
     * Looks up by declaration order, not by itemId. For example, indexOf(4) returns link (ordinal
     * 4, item id 10). Any index below 0, or 7 and above, gives null.
     */
    public static ShareAction indexOf(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, (Object) null, changeQuickRedirect, true, 17241, new Class[]{Integer.TYPE}, ShareAction.class)) {
            return (ShareAction) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, (Object) null, changeQuickRedirect, true, 17241, new Class[]{Integer.TYPE}, ShareAction.class);
        }
        ShareAction[] actions = values();
        if (actions == null || index < 0 || index >= actions.length) {
            return null;
        }
        return actions[index];
    }

    /**
     * values() holds every constant, so this returns true for any non-null argument and false only
     * for null.
     */
    public static boolean containes(ShareAction shareAction) {
        if (PatchProxy.isSupport(new Object[]{shareAction}, (Object) null, changeQuickRedirect, true, 17242, new Class[]{ShareAction.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{shareAction}, (Object) null, changeQuickRedirect, true, 17242, new Class[]{ShareAction.class}, Boolean.TYPE)).booleanValue();
        }
        ShareAction[] actions = values();
        if (actions != null) {
            for (ShareAction action : actions) {
                if (action == shareAction) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override // com.ss.android.article.share.listener.ShareItem
    public int getTextId() {
        return this.textId;
    }

    @Override // com.ss.android.article.share.listener.ShareItem
    public int getIconId() {
        return this.iconId;
    }

    @Override // com.ss.android.article.share.listener.ShareItem
    public int getItemId() {
        return this.itemId;
    }

    @Override // com.ss.android.article.share.listener.ShareItem
    public boolean getStatus() {
        return false;
    }

    @Override // com.ss.android.article.share.listener.ShareItem
    public String getIconUrl() {
        return "";
    }

    @Override // com.ss.android.article.share.listener.ShareItem
    public String getExtra() {
        return null;
    }

    /**
     * Matches on itemId, unlike indexOf. For example, hasAction(10) is true for link, while
     * hasAction(5) is false because no constant has item id 5.
     */
    public static boolean hasAction(int actionId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(actionId)}, (Object) null, changeQuickRedirect, true, 17243, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(actionId)}, (Object) null, changeQuickRedirect, true, 17243, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        for (ShareAction action : values()) {
            if (action.getItemId() == actionId) {
                return true;
            }
        }
        return false;
    }
}
