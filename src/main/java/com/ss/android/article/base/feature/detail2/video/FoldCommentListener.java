/*
 * Handles the folded-comment footer. onViewAll logs a fold_comment click and opens
 * FoldCommentActivity by class name with group, item and aggregation ids plus the ids of the
 * cell's zzComments. onRetry asks the fragment to load comments again from the read tracker's
 * count. Each id comes from the detail params' cellRef when it is positive, and otherwise from the
 * params themselves.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.content.Intent;

import com.bytedance.article.common.comment.CommentFooter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.callbacks.ArticleDetailParams;
import com.ss.android.common.event.EventLogger2;

import org.json.JSONException;
import org.json.JSONObject;

public class FoldCommentListener implements CommentFooter.Listener {

  final VideoDetailFragment fragment;

  FoldCommentListener(VideoDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void onViewAll() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11063, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11063, new Class[0], Void.TYPE);
      return;
    }
    ArticleDetailParams detailParams = fragment.getDetailActivity().stateParams();
    // Nothing is logged or opened unless both the activity's state params and the fragment's
    // article exist.
    if (detailParams != null && fragment.article2 != null) {
      JSONObject jsonObject = new JSONObject();
      // A JSONException is printed and the event is skipped, but the activity is still started.
      try {
        jsonObject.put("item_id", fragment.article2.mItemId);
        EventLogger2.onEvent(fragment.getActivity(), "fold_comment", "click",
                fragment.article2.mGroupId, 0, jsonObject);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      Intent intent = new Intent();
      intent.setClassName(fragment.getContext(), "com.ss.android.article.base.feature.fold_comment.FoldCommentActivity");
      if (intent != null) {
        long groupId = 0;
        long itemId = 0;
        int aggrType = 0;
        long[] repostItems = null;
        // Without a cellRef all three ids stay 0 and repostItems stays null, so the ids fall back
        // to detailParams and zz_comment_ids is null.
        if (null != detailParams.cellRef) {
          groupId = detailParams.cellRef.mGroupId;
          itemId = detailParams.cellRef.mItemId;
          aggrType = detailParams.cellRef.mAggrType;
          if (detailParams.cellRef.zzComments != null && !detailParams.cellRef.zzComments.isEmpty()) {
            repostItems = new long[detailParams.cellRef.zzComments.size()];
            for (int i = 0; i < detailParams.cellRef.zzComments.size(); ++i) {
              repostItems[i] = detailParams.cellRef.zzComments.get(i).id;
            }
          }
        }
        // A zero or negative value gives way to detailParams; for example, a cellRef group id of 0
        // and a detailParams.groupId of 7 put 7.
        intent.putExtra("group_id", groupId > 0? groupId: detailParams.groupId);
        intent.putExtra("item_id", itemId > 0? itemId: detailParams.itemId);
        intent.putExtra("aggr_type", aggrType > 0? aggrType: detailParams.aggrType);
        intent.putExtra("zz_comment_ids", repostItems);
        fragment.getContext().startActivity(intent);
      }
    }
  }

  @Override
  public void onRetry() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11061, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11061, new Class[0], Void.TYPE);
      return;
    }
    if (fragment.viewHolder != null && fragment.viewHolder.readTracker != null) {
      // Retries with readTracker.count as the argument, whereas the scroll listener passes the
      // result of findPlayableIndex.
      fragment.loadMoreComments(fragment.viewHolder.readTracker.count);
    }
  }
}
