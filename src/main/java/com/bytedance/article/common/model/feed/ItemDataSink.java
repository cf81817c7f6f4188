/*
 * Receives a feed item's presenter slot, list position, tags and count through setters.
 */
package com.bytedance.article.common.model.feed;

import com.ss.android.article.base.feature.detail.presenter.ReadStateSlot;

public interface ItemDataSink {

    void setPresenter(ReadStateSlot presenter);
    void setPosition(int position);
    void setTags(String[] tags);
    void setCount(int count);
}
