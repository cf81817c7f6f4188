package com.ss.android.article.common.share.model;

import com.ss.android.image.Image;

import java.util.List;

/**
 * A shared review (profile item): its title, score, text, images and the origin it quotes.
 */
public interface ShareBundle extends ShareContent {
    String getSource();

    ShareBundle getOrigin();

    String getTitle();

    float getScore();

    String getContent();

    String getItemName();

    String getUserName();

    String getCoverUrl();

    List<Image> getImageList();

    String getImageUrl();

    String getIconUrl();
}
