/*
 * Holds fold state for one comment group: a group id fixed at construction, an expanded flag
 * changed through setExpanded, a position that starts at 0 and has no setter here, and one
 * ReadStateSlot created per instance.
 */
package com.ss.android.article.base.feature.fold_comment;

import com.ss.android.article.base.feature.detail.presenter.ReadStateSlot;

public class FoldCommentState {
    private int position = 0;
    private boolean expanded = false;
    private final long groupId;
    private ReadStateSlot presenter;


    public FoldCommentState(final long groupId) {
        this.groupId = groupId;
        presenter = new ReadStateSlot();
    }

    public ReadStateSlot getPresenter() {
        return presenter;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(final boolean expanded) {
        this.expanded = expanded;
    }

    public int getPosition() {
        return position;
    }
}
