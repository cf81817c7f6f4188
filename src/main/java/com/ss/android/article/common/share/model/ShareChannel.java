package com.ss.android.article.common.share.model;

/**
 * A shared media account (PGC entry): its id, name, description, icon and link.
 */
public interface ShareChannel extends ShareContent {
    long getId();

    String getName();

    String getDescription();

    String getIconUrl();

    int getUseImage4QQShare();
}
