/*
 * Holds the comment list for a RecyclerView, keyed by comment id so a comment appears at most
 * once, and turns each list change into the matching RecyclerView notification. Callers feed it
 * through updateComments (replace or append), prependComment and removeComment, and each of these
 * keeps the list and the id set in step. Rows are CommentViewHolder instances wired to the shared
 * CommentEventListener and the feed author's user id. Each bind hands the holder the very
 * ItemComment stored in the list, so changes a holder makes to that object show up on later binds.
 */
package com.ss.android.ugc.detail.comment.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.ugc.detail.comment.model.ItemComment;
import com.ss.android.ugc.detail.detail.event.CommentEventListener;
import com.ss.android.ugc.detail.detail.event.DetailEventListener;
import com.ss.android.ugc.detail.detail.model.FeedItem;
import com.ss.android.ugc.detail.detail.ui.DetailCommentHost;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommentAdapter extends RecyclerView.Adapter implements DetailCommentHost.CommentListListener {
    /**
     * Static and shared by every instance; it starts null. When PatchProxy.isSupport accepts it
     * for a method, that method's own body is skipped and PatchProxy.accessDispatch supplies the
     * result instead, with booleans passed boxed as Byte 1 or 0 and ints as Integer.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rows in display order: RecyclerView position i is element i. Every element's id is also in
     * commentIds, and null entries are never added.
     */
    private final ArrayList<ItemComment> comments = new ArrayList();
    /**
     * Ids of the comments added or prepended, checked before each insert. clear() in
     * updateComments empties both the list and this set.
     */
    private final Set<Long> commentIds = new HashSet();
    private CommentEventListener eventListener;
    private DetailEventListener dataListener;
    /**
     * May be null; in that case holders get owner id -1 and no feed model.
     */
    private FeedItem detailModel;

    public CommentAdapter(DetailEventListener dataListener, CommentEventListener eventListener, FeedItem detailModel) {
        this.eventListener = eventListener;
        this.dataListener = dataListener;
        this.detailModel = detailModel;
    }

    /**
     * Does nothing when comments is null or empty, even with clearOld true, so an empty page never
     * wipes the list. With clearOld the list and the id set are rebuilt and the whole view is
     * refreshed; otherwise only new, unseen comments are appended at the end.
     */
    public void updateComments(List<ItemComment> comments, boolean clearOld) {
        if (PatchProxy.isSupport(new Object[]{comments, new Byte((byte) (clearOld ? 1 : 0))}, this, changeQuickRedirect, false, 26021, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comments, new Byte((byte) (clearOld ? 1 : 0))}, this, changeQuickRedirect, false, 26021, new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
        } else if (!CollectionUtils.isEmpty(comments)) {
            if (clearOld) {
                this.comments.clear();
                this.commentIds.clear();
                this.addComments(comments);
                this.notifyDataSetChanged();
            } else {
                // The sizes are read around addComments so only accepted comments are announced.
                // For example, with 10 rows and 5 incoming of which 2 are duplicates, oldSize is
                // 10, newSize is 13 and the inserted range is (10, 3); if every comment is a
                // duplicate, the count is 0.
                int oldSize = this.getItemCount();
                this.addComments(comments);
                int newSize = this.getItemCount();
                this.notifyItemRangeInserted(oldSize, newSize - oldSize);
            }
        }
    }

    /**
     * Appends in input order, skipping nulls and any id already in commentIds, including a repeat
     * within the same input, and returns how many were added. Callers must notify the view
     * themselves.
     */
    private int addComments(@NonNull List<ItemComment> comments) {
        if (PatchProxy.isSupport(new Object[]{comments}, this, changeQuickRedirect, false, 26022, new Class[]{List.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{comments}, this, changeQuickRedirect, false, 26022, new Class[]{List.class}, Integer.TYPE);
        } else {
            int count = 0;

            for (ItemComment comment : comments) {
                if (comment != null) {
                    long id = comment.getId();
                    if (!this.commentIds.contains(id)) {
                        this.commentIds.add(id);
                        this.comments.add(comment);
                        ++count;
                    }
                }
            }

            return count;
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createCommentHolder(parent, viewType);
    }

    public CommentViewHolder createCommentHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 26023, new Class[]{ViewGroup.class, Integer.TYPE}, CommentViewHolder.class)) {
            return (CommentViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 26023, new Class[]{ViewGroup.class, Integer.TYPE}, CommentViewHolder.class);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_comment, parent, false);
            // The owner id is the feed author's user id, or -1 without a feed model; the
            // long-click listener compares it with the signed-in user to pick the author menu.
            long ownerId = detailModel != null ? detailModel.getAuthorUserId() : -1;
            return new CommentViewHolder(itemView, this.eventListener, ownerId, detailModel);
        }
    }

    /**
     * Every row comes from createCommentHolder, which ignores viewType and always builds a
     * CommentViewHolder, so this cast holds.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindCommentHolder((CommentViewHolder) holder, position);
    }

    public void bindCommentHolder(CommentViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 26024, new Class[]{CommentViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 26024, new Class[]{CommentViewHolder.class, Integer.TYPE}, Void.TYPE);
        } else {
            // The holder receives the same ItemComment object the list holds, so its in-place digg
            // and user changes persist across rebinds.
            ItemComment comment = this.comments.get(position);
            holder.bind(comment, position);
        }
    }

    public int getItemCount() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 26025, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 26025, new Class[0], Integer.TYPE)).intValue() : this.comments.size();
    }

    /**
     * The id set is checked first, so unknown ids cost no scan. Because ids are unique in the
     * list, at most one row matches; both that row and its id are removed, and only that position
     * is notified.
     */
    public void removeComment(long id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 26026, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 26026, new Class[]{Long.TYPE}, Void.TYPE);
        } else if (this.commentIds.contains(id)) {
            int size = this.getItemCount();
            int deletePosition = -1;

            for (int i = 0; i < size; ++i) {
                long cid = this.comments.get(i).getId();
                if (id == cid) {
                    deletePosition = i;
                    break;
                }
            }

            if (deletePosition >= 0) {
                ItemComment removeItem = this.comments.remove(deletePosition);
                this.commentIds.remove(removeItem.getId());
                this.notifyItemRemoved(deletePosition);
            }
        }
    }

    public boolean hasNoComments() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 26027, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 26027, new Class[0], Boolean.TYPE)).booleanValue() : this.comments.size() == 0;
    }

    /**
     * Ignores null and ids already present; otherwise it inserts at index 0, shifting every
     * existing row down by one, and notifies only the insertion at 0.
     */
    public void prependComment(ItemComment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, 26028, new Class[]{ItemComment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, 26028, new Class[]{ItemComment.class}, Void.TYPE);
        } else if (comment != null) {
            long id = comment.getId();
            if (!this.commentIds.contains(id)) {
                this.comments.add(0, comment);
                this.commentIds.add(id);
                this.notifyItemInserted(0);
            }
        }
    }

    /**
     * Answers the CommentListListener query by delegating to hasNoComments.
     */
    @Override
    public boolean isEmpty() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 26029, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 26029, new Class[0], Boolean.TYPE)).booleanValue() : this.hasNoComments();
    }
}
