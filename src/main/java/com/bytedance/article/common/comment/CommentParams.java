package com.bytedance.article.common.comment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentParams {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Adds comment_position and comment_type to params in place and returns that same
   * object, overwriting existing values; a null argument gets a new object.
   */
  public static JSONObject addCommentParams(JSONObject params)
  {
    if (PatchProxy.isSupport(new Object[] { params }, null, changeQuickRedirect, true, 167, new Class[] { JSONObject.class }, JSONObject.class)) {
      return (JSONObject)PatchProxy.accessDispatch(new Object[] { params }, null, changeQuickRedirect, true, 167, new Class[] { JSONObject.class }, JSONObject.class);
    }
    if (params == null) {
      params = new JSONObject();
    }
    JSONObject result = null;
    try
    {
      params.put("comment_position", "article_detail");
      params.put("comment_type", "comment");
      result = params;
    } catch (JSONException ignored) {
      // result stays null when the params cannot be written
    }
    return result;
  }
}
