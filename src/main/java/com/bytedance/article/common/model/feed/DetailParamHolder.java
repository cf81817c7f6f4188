/*
 * Implements ItemDataSink by storing each value passed to its setters, with getters for the
 * presenter, position and count. Nothing is checked or copied, so the tags array is held by
 * reference.
 */
package com.bytedance.article.common.model.feed;

import com.ss.android.article.base.feature.detail.presenter.ReadStateSlot;

public class DetailParamHolder implements ItemDataSink {
    private ReadStateSlot presenter;
    private int position;
    private String[] tags;
    private int count;

    @Override
    public void setPresenter(ReadStateSlot presenter) {
        this.presenter = presenter;
    }

    public ReadStateSlot getPresenter() {
        return presenter;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void setTags(String[] tags) {
        this.tags = tags;
    }

    @Override
    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
