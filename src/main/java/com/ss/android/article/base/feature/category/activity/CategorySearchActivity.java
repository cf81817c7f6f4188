/*
 * Reuses the PgcSearchActivity search screen for channels: it supplies a SearchChannelFragment as
 * content and, after the base init, logs an "all_category" enter event carrying the extra JSON the
 * screen holds.
 */
package com.ss.android.article.base.feature.category.activity;

import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.pgc.PgcSearchActivity;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.event.EventLogger2;

import org.json.JSONObject;

public class CategorySearchActivity extends PgcSearchActivity
{
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public Fragment createFragment()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8678, new Class[0], Fragment.class))
      return (Fragment)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8678, new Class[0], Fragment.class);
    // A new fragment is built on every call; the base class decides when to call this.
    return new SearchChannelFragment();
  }

  @Override
  public void init()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8679, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8679, new Class[0], Void.TYPE);
      return;
    }
    super.init();
    // No event is logged when extraJson is empty.
    if (!StringUtils.isEmpty(this.extraJson))
    {
      // Logged even when the extra JSON cannot be parsed
      JSONObject extra = null;
      try
      {
        // When parsing fails, extra stays null and the event is sent without extra data.
        extra = new JSONObject(this.extraJson);
      }
      catch (Exception e)
      {
      }
      EventLogger2.onEvent(this, "all_category", "enter", 0L, 0L, extra);
    }
  }
}
