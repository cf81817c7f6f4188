/*
 * Loads a user list page by page, carrying the cursor held in message into each request. A refresh
 * clears message first, so the first page is requested without a cursor, and later pages append
 * the stored cursor ahead of the parameters added by BaseCursorUserListLoader. Loaded users are
 * passed through without filtering.
 */
package com.ss.android.article.base.feature.user.social.concern;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.action.BaseCursorUserListLoader;
import com.ss.android.account.model.SpipeUser;

import java.util.List;

public class CursorConcernUserList extends BaseCursorUserListLoader {
   public static ChangeQuickRedirect changeQuickRedirect;

   public CursorConcernUserList(Context context, String url) {
      super(context, url);
   }

   /**
    * The cursor parameter is appended before the superclass adds its own parameters.
    */
   @Override
   public void appendCursorParam(StringBuilder builder) {
      if(PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, 14763, new Class[]{StringBuilder.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, false, 14763, new Class[]{StringBuilder.class}, Void.TYPE);
      } else {
         // An empty message, as after a refresh, sends no cursor parameter.
         if(!TextUtils.isEmpty(this.message)) {
            builder.append("&cursor=").append(this.message);
         }

         super.appendCursorParam(builder);
      }
   }

   /**
    * Returns the loaded users unchanged, with no filtering or deduplication.
    */
   @Override
   public List<SpipeUser> filterItems(List<SpipeUser> list) {
      return list;
   }

   @Override
   public boolean loadItems(boolean refresh, String refreshType, int pageSize, LoadResult<SpipeUser> result) throws Throwable {
      boolean loaded;
      if(PatchProxy.isSupport(new Object[]{new Byte((byte)(refresh?1:0)), refreshType, Integer.valueOf(pageSize), result}, this, changeQuickRedirect, false, 14764, new Class[]{Boolean.TYPE, String.class, Integer.TYPE, LoadResult.class}, Boolean.TYPE)) {
         loaded = ((Boolean)PatchProxy.accessDispatch(new Object[]{new Byte((byte)(refresh?1:0)), refreshType, Integer.valueOf(pageSize), result}, this, changeQuickRedirect, false, 14764, new Class[]{Boolean.TYPE, String.class, Integer.TYPE, LoadResult.class}, Boolean.TYPE)).booleanValue();
      } else {
         // Clearing message before delegating keeps a refresh from reusing the cursor of the
         // previous page.
         if(refresh) {
            this.message = "";
         }

         loaded = super.loadItems(refresh, refreshType, pageSize, result);
      }

      return loaded;
   }
}
