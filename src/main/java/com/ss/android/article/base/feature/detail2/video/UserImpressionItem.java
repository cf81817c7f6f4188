/*
 * Supplies impression data under type code 23, using the fragment's lastSwitchTime as the id and,
 * in the extras, as to_uid, alongside the current article's item id and aggregation type. Values
 * are read from the fragment when each getter is called.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.bytedance.article.common.impression.ImpressionContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.article.common.utils.JsonBuilder;

import org.json.JSONObject;

public class UserImpressionItem implements ImpressionContext {

  final VideoDetailFragment fragment;

  UserImpressionItem(VideoDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public int getImpressionType() {
    return 23;
  }

  @Override
  public String getImpressionId() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11053, new Class[0], String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11053, new Class[0], String.class);
    } else if (fragment.lastSwitchTime > 0) {
      return String.valueOf(fragment.lastSwitchTime);
    } else {
      return "";
    }
  }

  @Override
  public JSONObject getImpressionExtras() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11054, new Class[0], JSONObject.class)) {
      return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11054, new Class[0], JSONObject.class);
    } else if (fragment.article2 != null) {
      JsonBuilder data = new JsonBuilder();
      data.put("to_uid", fragment.lastSwitchTime);
      data.put("item_id", fragment.article2.mItemId);
      data.put("aggr_type", fragment.article2.mAggrType);
      return data.getJson();
    } else {
      return null;
    }
  }

}
