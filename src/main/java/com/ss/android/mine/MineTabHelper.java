/*
 * Static helpers for the menu screen's badges and item lists. updateTagViews picks which badge
 * view a menu item shows and, through updateRedDot, records a count for the item's red-dot tab.
 * The tab name comes from getTabName, which MineItemClickListener also calls on clicks.
 * isSameGroups compares two grouped item lists by key order only.
 */
package com.ss.android.mine;

import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.MineTagView;
import com.ss.android.article.common.helper.RedDotEventHelper;
import com.ss.android.mine.menu.MineMenuItem;

import java.util.List;

public class MineTabHelper {
    public static ChangeQuickRedirect patchRedirect;

    // type: 0 hides both views, 1 shows the red dot, 2 shows the "NEW" tag
    static void updateTagViews(MineMenuItem menuItem, MineTagView tagView, View redDotView, int type) {
        // When PatchProxy supplies a replacement for this method number, it runs instead and
        // nothing below executes.
        if (PatchProxy.isSupport(new Object[]{menuItem, tagView, redDotView, new Integer(type)}, null, patchRedirect, true, 22724, new Class[]{MineMenuItem.class, MineTagView.class, View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{menuItem, tagView, redDotView, new Integer(type)}, null, patchRedirect, true, 22724, new Class[]{MineMenuItem.class, MineTagView.class, View.class, Integer.TYPE}, Void.TYPE);
        } else if (tagView != null && redDotView != null) {
            // The count is updated for every type value, even values the switch below ignores.
            updateRedDot(menuItem, type);
            switch (type) {
                case 0:
                    tagView.setVisibility(View.GONE);
                    redDotView.setVisibility(View.GONE);
                    return;
                case 1:
                    redDotView.setVisibility(View.VISIBLE);
                    tagView.setVisibility(View.GONE);
                    return;
                case 2:
                    redDotView.setVisibility(View.GONE);
                    tagView.setDrawText("NEW");
                    tagView.setVisibility(View.VISIBLE);
                    return;
                // Type values other than 0, 1 and 2 leave both views as they were.
                default:
                    return;
            }
        }
    }

    private static void updateRedDot(MineMenuItem menuItem, int type) {
        if (PatchProxy.isSupport(new Object[]{menuItem, new Integer(type)}, null, patchRedirect, true, 22725, new Class[]{MineMenuItem.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{menuItem, new Integer(type)}, null, patchRedirect, true, 22725, new Class[]{MineMenuItem.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Keys without a tab name, where getTabName returns null, update no count.
        String tabName = getTabName(menuItem.key);
        if (!StringUtils.isEmpty(tabName)) {
            // A shown badge (type 1 or 2) sets the count to -1, and any other type sets it to 0.
            // For example, key "jd" with type 2 calls updateCount("mine_tab_jd", -1).
            if (type == 1 || type == 2) {
                RedDotEventHelper.updateCount(tabName, -1);
            } else {
                RedDotEventHelper.updateCount(tabName, 0);
            }
        }
    }

    // Maps a menu item key to its red-dot tab name, or null if it has none
    public static String getTabName(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, null, patchRedirect, true, 22726, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, null, patchRedirect, true, 22726, new Class[]{String.class}, String.class);
        }
        // The key maps first to an index and then the index to a name. An unknown key keeps -1 and
        // falls to the default null. For example, "feedback" gives 3, which gives
        // "mine_tab_feed_back". A null key throws NullPointerException in the string switch.
        int i = -1;
        switch (key) {
            case "msg_notification":
                i = 5;
                break;
            case "jd":
                i = 1;
                break;
            case "mall":
                i = 0;
                break;
            case "gossip":
                i = 2;
                break;
            case "feedback":
                i = 3;
                break;
            case "config":
                i = 4;
                break;
        }
        switch (i) {
            case 0:
                return "mine_tab_mall";
            case 1:
                return "mine_tab_jd";
            case 2:
                return "mine_tab_gossip";
            case 3:
                return "mine_tab_feed_back";
            case 4:
                return "mine_tab_settings";
            case 5:
                return "mine_tab_notify";
            default:
                return null;
        }
    }

    static boolean isSameGroups(List<List<MineMenuItem>> groups1, List<List<MineMenuItem>> groups2) {
        if (PatchProxy.isSupport(new Object[]{groups1, groups2}, null, patchRedirect, true, 22727, new Class[]{List.class, List.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{groups1, groups2}, null, patchRedirect, true, 22727, new Class[]{List.class, List.class}, Boolean.TYPE)).booleanValue();
        } else if (groups1 != null && groups2 != null) {
            // Differing group counts end the check early without looking at any items.
            if (groups1.size() != groups2.size()) {
                return false;
            }
            // Groups are compared position by position. Inside a group, items are compared only by
            // key and in order, so the same keys in a different order count as different. A null
            // inner list or a null key in groups1 throws NullPointerException.
            for (int i = 0; i < groups1.size(); i++) {
                List<MineMenuItem> items1 = groups1.get(i);
                List<MineMenuItem> items2 = groups2.get(i);
                if (items1.size() != items2.size()) {
                    return false;
                }
                for (int j = 0; j < items1.size(); j++) {
                    if (!items1.get(j).key.equals(items2.get(j).key)) {
                        return false;
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }
}
