package com.ss.android.article.base.feature.feed.model.huoshan;

import com.ss.android.article.base.feature.model2.CellRef;

/** A feed cell holding one short video (ugcEntity). */
public class HuoshanFeedCell extends CellRef {
    public HuoshanFeedCell(int cellType, String category, long behotTime) {
        super(cellType, category, behotTime);
    }
}
