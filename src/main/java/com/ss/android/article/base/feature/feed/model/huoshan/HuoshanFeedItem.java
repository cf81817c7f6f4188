package com.ss.android.article.base.feature.feed.model.huoshan;

import com.ss.android.article.base.feature.model2.CellRef;

/** A feed cell holding a short-video card (HuoshanCardEntity). */
public class HuoshanFeedItem extends CellRef {
    public HuoshanFeedItem(int cellType, String category, long behotTime) {
        super(cellType, category, behotTime);
    }
}
