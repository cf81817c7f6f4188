/*
 * Supplies impression data for the article shown in a VideoDetailFragment: a fixed type code of 2,
 * an id taken from a group id, and extras with the item id and aggregation type, passed through
 * CommentParams.addCommentParams. Each getter reads the fragment's fields when it is called, so
 * the results follow whatever article2 holds at that moment.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.bytedance.article.common.comment.CommentParams;
import com.bytedance.article.common.impression.ImpressionContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.article.common.utils.JsonBuilder;

import org.json.JSONObject;

public class ArticleImpressionItem implements ImpressionContext {

  final VideoDetailFragment fragment;

  ArticleImpressionItem(VideoDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public int getImpressionType() {
    return 2;
  }

  @Override
  public String getImpressionId() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11051, new Class[0], String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11051, new Class[0], String.class);
    } else if (fragment.article2 != null) {
      return String.valueOf(fragment.article2.mGroupId);
    } else {
      return String.valueOf(fragment.groupId);
    }
  }

  @Override
  public JSONObject getImpressionExtras() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11052, new Class[0], JSONObject.class)) {
      return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11052, new Class[0], JSONObject.class);
    } else if (fragment.article2 != null) {
      JsonBuilder data = new JsonBuilder();
      data.put("item_id", fragment.article2.mItemId);
      data.put("aggr_type", fragment.article2.mAggrType);
      return CommentParams.addCommentParams(data.getJson());
    } else {
      // With no article, null is passed to CommentParams.addCommentParams, and its result is
      // returned without item_id or aggr_type being added here.
      return CommentParams.addCommentParams(null);
    }
  }
}
