/*
 * Each constant pairs a string resource and a drawable with a numeric item id that the ShareItem
 * getters return, with fixed answers for status, icon URL and extra. hasAction tells whether a
 * given id belongs to any of these constants.
 */
package com.ss.android.article.common.share.entry;

import com.ss.android.article.share.listener.ShareItem;
import com.ss.android.article.weather.R;

/**
 * The non-share actions of the action dialog ("more" row), with the item ids that the panel's
 * handlers switch on (ShareActionHandler, BaseActionDialog).
 */
public enum Action implements ShareItem {
    /**
     * The item ids do not follow declaration order. hasAction matches on itemId, not on the
     * ordinal, so changing a number changes which id it recognises.
     */
    pgc(R.string.action_pgc, R.drawable.ic_action_pgc, 12),
    report(R.string.action_report, R.drawable.ic_action_report, 16),
    favor(R.string.action_favor, R.drawable.ic_action_favor, 13),
    dislike(R.string.action_dislike, R.drawable.ic_action_dislike, 38),
    add_pgc_to_desktop(R.string.action_add_pgc_to_desktop, R.drawable.ic_action_add_desktop, 9);

    public int textId;
    public int iconId;
    public int itemId;

    Action(int textId, int iconId, int itemId) {
        this.textId = textId;
        this.iconId = iconId;
        this.itemId = itemId;
    }

    @Override
    public int getTextId() {
        return this.textId;
    }

    @Override
    public int getIconId() {
        return this.iconId;
    }

    @Override
    public int getItemId() {
        return this.itemId;
    }

    @Override
    public boolean getStatus() {
        return false;
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getExtra() {
        return null;
    }

    /**
     * Linear scan over all constants, e.g. 38 finds dislike and returns true, while 10 matches
     * none and returns false.
     */
    public static boolean hasAction(int actionId) {
        for (Action action : values()) {
            if (action.getItemId() == actionId) {
                return true;
            }
        }
        return false;
    }
}
