/*
 * Feeds a list of CommentItem values to a RecyclerView through HeaderFooterAdapter's inner-item
 * hooks. createInnerViewHolder and bindInnerViewHolder forward to createItemViewHolder and
 * bindItem, and getInnerItemCount reports the size of the owned list. setData replaces that list
 * and calls notifyDataChanged, so the rows and the count the base class sees change together.
 * Every holder gets the ImpressionProvider passed to the constructor, and bindItem tells each
 * holder whether it is the last row. When a method's PatchProxy.isSupport check reports a redirect
 * for its id, the method returns the accessDispatch result and skips its own body.
 */
package com.ss.android.article.base.feature.fold_comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.CommentItem;

import java.util.ArrayList;
import java.util.List;

public class FoldCommentAdapter extends HeaderFooterAdapter {
    public static ChangeQuickRedirect quickRedirect;
    private final ImpressionProvider listener;
    /**
     * Owned list of rows, separate from any list a caller passes in; it starts empty, so
     * getInnerItemCount reports 0 until setData runs.
     */
    private List<CommentItem> items = new ArrayList();

    public FoldCommentAdapter(Context context, ImpressionProvider listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createInnerViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * viewType does not change the result. Every holder comes from FoldCommentViewHolder.create,
     * is inflated against getRecyclerView() rather than the parent argument, and shares this
     * adapter's listener.
     */
    public FoldCommentViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, quickRedirect, false, 13001, new Class[]{ViewGroup.class, Integer.TYPE}, FoldCommentViewHolder.class)) {
            return (FoldCommentViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, quickRedirect, false, 13001, new Class[]{ViewGroup.class, Integer.TYPE}, FoldCommentViewHolder.class);
        }
        return FoldCommentViewHolder.create(getContext(), getRecyclerView(), this.listener);
    }

    /**
     * Clears and refills the owned list instead of keeping the caller's list, so later edits to
     * the argument do not show until setData is called again. A null argument leaves the list
     * empty, and notifyDataChanged runs in both cases.
     */
    public void setData(List<CommentItem> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, quickRedirect, false, 13002, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, quickRedirect, false, 13002, new Class[]{List.class}, Void.TYPE);
            return;
        }
        this.items.clear();
        if (data != null) {
            this.items.addAll(data);
        }
        notifyDataChanged();
    }

    @Override
    public void bindInnerViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FoldCommentViewHolder) holder, position);
    }

    public void bindItem(FoldCommentViewHolder viewHolder, int position) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, new Integer(position)}, this, quickRedirect, false, 13003, new Class[]{FoldCommentViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, new Integer(position)}, this, quickRedirect, false, 13003, new Class[]{FoldCommentViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // position indexes items directly; with 3 items, positions 0 to 2 are valid. The holder
        // must receive its item before bindData reads it.
        viewHolder.setItem(this.items.get(position));
        // Only the final row gets true. With 3 items, position 2 equals 3 + -1, so only that row
        // gets the larger bottom margin in bindData.
        viewHolder.bindData(position == this.items.size() + -1);
    }

    @Override
    public int getInnerItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13004, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13004, new Class[0], Integer.TYPE)).intValue();
        }
        return this.items.size();
    }

    /**
     * Returns nothing. It re-runs notifyDataChanged when at least one item is held and does
     * nothing on an empty list.
     */
    public void getTotalCount() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13005, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13005, new Class[0], Void.TYPE);
        } else if (!this.items.isEmpty()) {
            notifyDataChanged();
        }
    }
}
