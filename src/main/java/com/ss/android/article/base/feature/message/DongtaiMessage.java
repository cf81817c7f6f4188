/*
 * Turns a JSON object into a message item and writes it back out. fromJson turns away null input
 * and any object without a positive id. Otherwise parseJson lets the parent class read its shared
 * fields first, then reads the update id, forum id, comment id and the two open URLs. toJson
 * writes the extra fields under the same keys parseJson reads. Each method first asks PatchProxy
 * whether a Robust patch covers it, and if so returns the patch's result.
 */
package com.ss.android.article.base.feature.message;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.update.feed.UpdateItem;

import org.json.JSONException;
import org.json.JSONObject;

public class DongtaiMessage extends UpdateItem
{
  public static ChangeQuickRedirect patchRedirect;
  public static final Pair<Integer, Integer> typeRangeHigh;
  public static final Pair<Integer, Integer> typeRangeLow;
  public static final Pair<Integer, Integer> typeRangeMid;
  public String mExtraOpenUrl;
  public long mForumId;
  public String mOpenUrl;
  public long mUpdateCommentId;
  public long mUpdateId2;

  static
  {
    // Each pair holds a lower and an upper type number. Read as inclusive bounds, the three spans
    // cover 41 to 120 with no gap or overlap.
    typeRangeLow = new Pair(Integer.valueOf(41), Integer.valueOf(100));
    typeRangeMid = new Pair(Integer.valueOf(101), Integer.valueOf(110));
    typeRangeHigh = new Pair(Integer.valueOf(111), Integer.valueOf(120));
  }

  public DongtaiMessage(long id)
  {
    super(id);
  }

  public static DongtaiMessage fromJson(JSONObject json)
  {
    DongtaiMessage message = null;
    if (PatchProxy.isSupport(new Object[] { json }, null, patchRedirect, true, 13271, new Class[] { JSONObject.class }, DongtaiMessage.class))
      message = (DongtaiMessage)PatchProxy.accessDispatch(new Object[] { json }, null, patchRedirect, true, 13271, new Class[] { JSONObject.class }, DongtaiMessage.class);
    else if (json != null)
    {
      // optLong returns 0 when the key is absent or not numeric, so a missing id fails the check
      // below and the method returns null.
      long id = json.optLong("id");
      if (id > 0L)
      {
        DongtaiMessage parsed = new DongtaiMessage(id);
        // parseJson here always returns true, so this check only drops the item if a patched
        // version returns false.
        if (parsed.parseJson(json))
          message = parsed;
      }
    }
    return message;
  }

  @Override
  public boolean parseJson(JSONObject json)
  {
    boolean parsed;
    if (PatchProxy.isSupport(new Object[] { json }, this, patchRedirect, false, 13270, new Class[] { JSONObject.class }, Boolean.TYPE))
      parsed = ((Boolean)PatchProxy.accessDispatch(new Object[] { json }, this, patchRedirect, false, 13270, new Class[] { JSONObject.class }, Boolean.TYPE)).booleanValue();
    else
    {
      super.parseJson(json);
      // Missing keys leave the numeric fields at 0 and the URLs as empty strings, because optLong
      // and optString fall back to those defaults.
      this.mUpdateId2 = json.optLong("dongtai_id");
      this.mForumId = json.optLong("forum_id");
      this.mUpdateCommentId = json.optLong("dongtai_comment_id");
      this.mOpenUrl = json.optString("open_url");
      this.mExtraOpenUrl = json.optString("extra_open_url");
      parsed = true;
    }
    return parsed;
  }

  @Override
  public JSONObject toJson()
    throws JSONException
  {
    JSONObject json;
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13273, new Class[0], JSONObject.class))
      json = (JSONObject)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13273, new Class[0], JSONObject.class);
    else
    {
      json = new JSONObject();
      json.put("id", this.itemId);
      json.put("type", this.type);
      json.put("content", this.content);
      // A null user is left out of the output rather than written as a JSON null.
      if (this.user != null)
        json.put("user", this.user.toJson());
      json.put("dongtai_id", this.mUpdateId2);
      json.put("forum_id", this.mForumId);
      json.put("dongtai_comment_id", this.mUpdateCommentId);
      json.put("action_desc", this.actionDesc);
      json.put("open_url", this.mOpenUrl);
      json.put("extra_open_url", this.mExtraOpenUrl);
    }
    return json;
  }
}
