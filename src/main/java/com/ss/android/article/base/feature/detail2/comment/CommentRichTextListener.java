/*
 * When the ellipsis in the TTRichTextView is clicked, sends code 19 to the holder's callback with
 * the text view, the holder and the id of the comment model captured at construction.
 */
package com.ss.android.article.base.feature.detail2.comment;

import com.bytedance.article.common.ui.richtext.TTRichTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.comment.model.CommentItem;

public class CommentRichTextListener implements TTRichTextView.EllipsisClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final BubbleCommentItemHolder owner;
    final TTRichTextView richTextView;
    final CommentItem model;

    CommentRichTextListener(BubbleCommentItemHolder owner, TTRichTextView richTextView, CommentItem model) {
        this.owner = owner;
        this.richTextView = richTextView;
        this.model = model;
    }

    @Override
    public void onEllipsisClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9538, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9538, new Class[0], Void.TYPE);
            return;
        }
        // Without a callback the click is dropped. CommentUserClickListener sends the same code
        // and id form, so the two paths differ only in the view passed.
        if (owner.callback != null) {
            owner.callback.onCallback(19, richTextView, owner, model.id);
        }
    }
}
