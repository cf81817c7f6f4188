/*
 * Holds the state of one viewed comment: its ids and type, its lists of replies, diggs and
 * mentions, the viewer's digg flag and count, and paging state. The lists are
 * CopyOnWriteArrayList, so they can be iterated while other code adds to them without
 * ConcurrentModificationException.
 */
package com.ss.android.comment.model;

import com.ss.android.article.base.feature.update.feed.UpdateComment;

import java.util.concurrent.CopyOnWriteArrayList;

public class CommentModel {
    public long id;
    public int itemType;
    /**
     * Stays -1 until a group id is assigned.
     */
    public long groupId = -1;
    public CopyOnWriteArrayList<UpdateComment> replyList = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<UpdateComment> diggList = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<UpdateComment> mentionList = new CopyOnWriteArrayList<>();
    public boolean digged;
    public int diggCount;
    public int commentType;
    public boolean saved;

    public boolean finished;
    public int pageSize;

    public CommentModel(long id, int itemType, boolean saved) {
        this.id = id;
        this.itemType = itemType;
        // The constructor fixes the page size at 20, and finished starts as false.
        pageSize = 20;
        this.saved = saved;
    }
}
