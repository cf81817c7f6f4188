/*
 * Handles the comment-list footer. onRetry asks the host to load more comments from the
 * presenter's current count. onViewAll logs a fold_comment click and opens FoldCommentActivity by
 * class name, passing the group id, item id, aggregation type and the ids of the comments
 * preloaded on the cell reference. A positive value from the cell reference wins; otherwise the
 * detail params' own value is used.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.content.Intent;

import com.bytedance.article.common.comment.CommentFooter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.article.base.feature.detail2.callbacks.ArticleDetailParams;
import com.ss.android.common.event.EventLogger2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FoldCommentListener implements CommentFooter.Listener {
    public static ChangeQuickRedirect changeRedirect;
    final PicGroupDetailFragment pageHost;

    FoldCommentListener(final PicGroupDetailFragment host) {
        pageHost = host;
    }

    @Override
    public void onRetry() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 9846, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 9846, new Class[0], Void.TYPE);
        } else if (pageHost.viewHolder != null && pageHost.viewHolder.presenter != null) {
            pageHost.loadMoreComments(pageHost.viewHolder.presenter.count);
        }
    }

    @Override
    public void onViewAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 9848, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 9848, new Class[0], Void.TYPE);
        } else {
            ArticleDetailParams detailParams = pageHost.getDetailActivity().getStateData();
            // Without the article or the detail state there is nothing to log or open, so neither
            // happens.
            if (pageHost.article == null || detailParams == null) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("item_id", pageHost.article.mItemId);
                EventLogger2.logEventWithExtra(pageHost.getActivity(), "fold_comment", "click", pageHost.article.mGroupId, 0L, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent();
            // Because the class is named by a string, a renamed or missing activity fails only at
            // startActivity.
            intent.setClassName(pageHost.getContext(), "com.ss.android.article.base.feature.fold_comment.FoldCommentActivity");
            if (intent != null) {
                long groupId = 0, itemId = 0;
                int aggrType = 0;
                // This stays null when the cell reference is absent or has no comments, and is
                // then sent as a null extra.
                long[] ids = null;
                if (detailParams.cellRef != null) {
                    groupId = detailParams.cellRef.mGroupId;
                    itemId = detailParams.cellRef.mItemId;
                    aggrType = detailParams.cellRef.mAggrType;
                    List<CommentItem> commentList = detailParams.cellRef.comments;
                    if (commentList != null && !commentList.isEmpty()) {
                        ids = new long[commentList.size()];
                        for (int i = 0; i < commentList.size(); i++) {
                            ids[i] = commentList.get(i).id;
                        }
                    }
                }

                // Example: a cellRef.mGroupId of 0 with a detailParams.groupId of 42 sends 42,
                // while a cellRef id of 7 sends 7 whatever detailParams holds.
                long targetGroupId = groupId > 0 ? groupId : detailParams.groupId;
                long targetItemId = itemId > 0 ? itemId : detailParams.itemId;
                int targetAggrType = aggrType > 0 ? aggrType : detailParams.aggrType;
                intent.putExtra("group_id", targetGroupId);
                intent.putExtra("item_id", targetItemId);
                intent.putExtra("aggr_type", targetAggrType);
                intent.putExtra("zz_comment_ids", ids);
                pageHost.getContext().startActivity(intent);
            }
        }
    }
}
