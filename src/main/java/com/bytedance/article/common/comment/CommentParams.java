package com.bytedance.article.common.comment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentParams {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Adds comment_position and comment_type to paramJSONObject in place and returns that same
   * object, overwriting existing values; a null argument gets a new object.
   */
  public static JSONObject addCommentParams(JSONObject paramJSONObject)
  {
    if (PatchProxy.isSupport(new Object[] { paramJSONObject }, null, changeQuickRedirect, true, 167, new Class[] { JSONObject.class }, JSONObject.class)) {
      return (JSONObject)PatchProxy.accessDispatch(new Object[] { paramJSONObject }, null, changeQuickRedirect, true, 167, new Class[] { JSONObject.class }, JSONObject.class);
    }
    if (paramJSONObject == null) {
      paramJSONObject = new JSONObject();
    }
    JSONObject result = null;
    try
    {
      paramJSONObject.put("comment_position", "article_detail");
      paramJSONObject.put("comment_type", "comment");
      result = paramJSONObject;
    } catch (JSONException localJSONException) {
      // result stays null when the params cannot be written
    }
    return result;
  }
}
