package com.ss.android.article.share.entity;

/**
 * One entry of the share panel: what it does (its action type, e.g. 12 for a custom entry, 13
 * for favourite), its icon and label, whether it shows as selected, and what it carries.
 */
public class ShareEntity {
    public int actionType;
    public int iconResId;
    public int textResId;
    public String text;
    public String iconUrl;
    public boolean selected;
    public Object payload;
}
