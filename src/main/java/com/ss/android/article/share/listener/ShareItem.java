package com.ss.android.article.share.listener;

/** An entry that the share panel can show: its id, label, icon and state. */
public interface ShareItem {
    int getTextId();

    int getIconId();

    int getItemId();

    boolean getStatus();

    String getIconUrl();

    String getExtra();
}
