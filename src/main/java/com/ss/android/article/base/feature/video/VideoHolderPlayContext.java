/*
 * Plain holder that groups a video item's related-video container, large image view, Article and
 * CellRef; it has no logic.
 */
package com.ss.android.article.base.feature.video;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;

public class VideoHolderPlayContext {

    public ViewGroup related_video_container;
    public ImageView large_image;

    public Article item;
    public CellRef mCellRef;
}
