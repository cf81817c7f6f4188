/*
 * Starts navigation by filling a ProfileIntentBuilder from the arguments. Every path calls
 * setFromFeed(false). The open methods end with open(), while the build methods end with
 * buildIntent() and return that Intent. The short openArticle overloads fill in defaults and
 * delegate to the five-argument openArticle, so that body is where they build anything. Methods
 * keyed by media id and by user id differ only in which builder setter receives the id. Every
 * public method first offers the call to PatchProxy, and a patched method does only what the patch
 * does.
 */
package com.ss.android.article.base.detailevent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.module.service.ProfileIntentBuilder;

public class DetailNavigator {
   // Set by the Robust hot-patch loader; when present, calls are routed to the patch.
   public static ChangeQuickRedirect changeRedirect;
   /**
    * volatile, so a thread that reads a non-null instance outside the lock sees a fully
    * constructed object.
    */
   private static volatile DetailNavigator instance;

   private DetailNavigator() {
   }

   public static DetailNavigator getInstance() {
      if(PatchProxy.isSupport(new Object[0], (Object)null, changeRedirect, true, 15172, new Class[0], DetailNavigator.class)) {
         return (DetailNavigator)PatchProxy.accessDispatch(new Object[0], (Object)null, changeRedirect, true, 15172, new Class[0], DetailNavigator.class);
      } else {
         if(instance == null) {
            synchronized(DetailNavigator.class) {
               // Rechecked under the class lock, so concurrent first calls create only one
               // navigator.
               if(instance == null) {
                  instance = new DetailNavigator();
               }
            }
         }

         return instance;
      }
   }

   public void openArticle(Context context, long mediaId, long itemId, String source, int refer) {
      // The Long and Integer boxes in the argument array must match, one for one, the primitive
      // types listed in the class array.
      if(PatchProxy.isSupport(new Object[]{context, Long.valueOf(mediaId), Long.valueOf(itemId), source, Integer.valueOf(refer)}, this, changeRedirect, false, 15174, new Class[]{Context.class, Long.TYPE, Long.TYPE, String.class, Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{context, Long.valueOf(mediaId), Long.valueOf(itemId), source, Integer.valueOf(refer)}, this, changeRedirect, false, 15174, new Class[]{Context.class, Long.TYPE, Long.TYPE, String.class, Integer.TYPE}, Void.TYPE);
      } else {
         // refer is turned into text for the builder, so 3 becomes "3" and the -1 supplied by the
         // shorter overloads becomes "-1". No category, group or extra JSON is set on this path.
         ProfileIntentBuilder.create(context).setMediaId(mediaId).setFromFeed(false).setItemId(itemId).setSource(source).setRefer(String.valueOf(refer)).open();
      }
   }

   public void openArticleWithExtras(Context context, long mediaId, long itemId, String enterFrom, int refer, String fromPage, String extraJson) {
      if(PatchProxy.isSupport(new Object[]{context, Long.valueOf(mediaId), Long.valueOf(itemId), enterFrom, Integer.valueOf(refer), fromPage, extraJson}, this, changeRedirect, false, 15175, new Class[]{Context.class, Long.TYPE, Long.TYPE, String.class, Integer.TYPE, String.class, String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{context, Long.valueOf(mediaId), Long.valueOf(itemId), enterFrom, Integer.valueOf(refer), fromPage, extraJson}, this, changeRedirect, false, 15175, new Class[]{Context.class, Long.TYPE, Long.TYPE, String.class, Integer.TYPE, String.class, String.class}, Void.TYPE);
      } else {
         // Uses setEnterFrom instead of setSource and adds fromPage and the extra JSON; otherwise
         // the chain matches the five-argument openArticle.
         ProfileIntentBuilder.create(context).setMediaId(mediaId).setFromFeed(false).setItemId(itemId).setEnterFrom(enterFrom).setRefer(String.valueOf(refer)).setFromPage(fromPage).setGdExtJson(extraJson).open();
      }
   }

   public void openArticleWithRefs(Context context, long mediaId, long itemId, String enterFrom, String categoryName, String fromPage, String extraJson) {
      if(PatchProxy.isSupport(new Object[]{context, Long.valueOf(mediaId), Long.valueOf(itemId), enterFrom, categoryName, fromPage, extraJson}, this, changeRedirect, false, 15178, new Class[]{Context.class, Long.TYPE, Long.TYPE, String.class, String.class, String.class, String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{context, Long.valueOf(mediaId), Long.valueOf(itemId), enterFrom, categoryName, fromPage, extraJson}, this, changeRedirect, false, 15178, new Class[]{Context.class, Long.TYPE, Long.TYPE, String.class, String.class, String.class, String.class}, Void.TYPE);
      } else {
         // refer is fixed to the text "-1", the same value the int overloads produce for -1, and
         // categoryName is set in addition.
         ProfileIntentBuilder.create(context).setMediaId(mediaId).setFromFeed(false).setItemId(itemId).setEnterFrom(enterFrom).setRefer("-1").setCategoryName(categoryName).setFromPage(fromPage).setGdExtJson(extraJson).open();
      }
   }

   public void openArticleWithLogs(Context context, long userId, long itemId, String enterFrom, int refer, String fromPage, String extraJson) {
      if(PatchProxy.isSupport(new Object[]{context, Long.valueOf(userId), Long.valueOf(itemId), enterFrom, Integer.valueOf(refer), fromPage, extraJson}, this, changeRedirect, false, 15179, new Class[]{Context.class, Long.TYPE, Long.TYPE, String.class, Integer.TYPE, String.class, String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{context, Long.valueOf(userId), Long.valueOf(itemId), enterFrom, Integer.valueOf(refer), fromPage, extraJson}, this, changeRedirect, false, 15179, new Class[]{Context.class, Long.TYPE, Long.TYPE, String.class, Integer.TYPE, String.class, String.class}, Void.TYPE);
      } else {
         // Passes the id to setUserId instead of setMediaId; every other step matches
         // openArticleWithExtras.
         ProfileIntentBuilder.create(context).setUserId(userId).setFromFeed(false).setItemId(itemId).setEnterFrom(enterFrom).setRefer(String.valueOf(refer)).setFromPage(fromPage).setGdExtJson(extraJson).open();
      }
   }

   public void openArticleByGroup(Context context, long userId, String enterFrom, String categoryName, String groupId, String fromPage, String extraJson) {
      if(PatchProxy.isSupport(new Object[]{context, Long.valueOf(userId), enterFrom, categoryName, groupId, fromPage, extraJson}, this, changeRedirect, false, 15184, new Class[]{Context.class, Long.TYPE, String.class, String.class, String.class, String.class, String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{context, Long.valueOf(userId), enterFrom, categoryName, groupId, fromPage, extraJson}, this, changeRedirect, false, 15184, new Class[]{Context.class, Long.TYPE, String.class, String.class, String.class, String.class, String.class}, Void.TYPE);
      } else {
         // Sets neither an item id nor a refer. groupId goes to the builder as a String, and
         // categoryName is added.
         ProfileIntentBuilder.create(context).setUserId(userId).setFromFeed(false).setEnterFrom(enterFrom).setCategoryName(categoryName).setFromPage(fromPage).setGroupId(groupId).setGdExtJson(extraJson).open();
      }
   }

   public void openArticle(Context context, long mediaId, String source) {
      if(PatchProxy.isSupport(new Object[]{context, Long.valueOf(mediaId), source}, this, changeRedirect, false, 15186, new Class[]{Context.class, Long.TYPE, String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{context, Long.valueOf(mediaId), source}, this, changeRedirect, false, 15186, new Class[]{Context.class, Long.TYPE, String.class}, Void.TYPE);
      } else {
         // Delegates with itemId 0 and refer -1, so the builder receives item id 0 and refer "-1".
         this.openArticle(context, mediaId, 0L, source, -1);
      }
   }

   public void openArticle(Context context, long mediaId, long itemId, String source) {
      if(PatchProxy.isSupport(new Object[]{context, Long.valueOf(mediaId), Long.valueOf(itemId), source}, this, changeRedirect, false, 15187, new Class[]{Context.class, Long.TYPE, Long.TYPE, String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{context, Long.valueOf(mediaId), Long.valueOf(itemId), source}, this, changeRedirect, false, 15187, new Class[]{Context.class, Long.TYPE, Long.TYPE, String.class}, Void.TYPE);
      } else {
         // Keeps the caller's itemId and still defaults refer to -1, which reaches the builder as
         // "-1".
         this.openArticle(context, mediaId, itemId, source, -1);
      }
   }

   public Intent buildIntent(Context context, long userId, String enterFrom) {
      // Returns the builder's Intent instead of calling open(), leaving it to the caller to start.
      // Only the user id, the feed flag and enterFrom are set.
      return PatchProxy.isSupport(new Object[]{context, Long.valueOf(userId), enterFrom}, this, changeRedirect, false, 15188, new Class[]{Context.class, Long.TYPE, String.class}, Intent.class)?(Intent)PatchProxy.accessDispatch(new Object[]{context, Long.valueOf(userId), enterFrom}, this, changeRedirect, false, 15188, new Class[]{Context.class, Long.TYPE, String.class}, Intent.class):ProfileIntentBuilder.create(context).setUserId(userId).setFromFeed(false).setEnterFrom(enterFrom).buildIntent();
   }

   public Intent buildIntent(Context context, long userId, String enterFrom, String extraJson) {
      // The same chain as the three-argument buildIntent, with the extra JSON added before the
      // Intent is built.
      return PatchProxy.isSupport(new Object[]{context, Long.valueOf(userId), enterFrom, extraJson}, this, changeRedirect, false, 15189, new Class[]{Context.class, Long.TYPE, String.class, String.class}, Intent.class)?(Intent)PatchProxy.accessDispatch(new Object[]{context, Long.valueOf(userId), enterFrom, extraJson}, this, changeRedirect, false, 15189, new Class[]{Context.class, Long.TYPE, String.class, String.class}, Intent.class):ProfileIntentBuilder.create(context).setUserId(userId).setFromFeed(false).setEnterFrom(enterFrom).setGdExtJson(extraJson).buildIntent();
   }

   public Intent buildIntent(Context context, long userId, String enterFrom, String categoryName, String groupId, String fromPage, String extraJson) {
      // Sets the same fields as openArticleByGroup, but returns the Intent instead of opening it.
      return PatchProxy.isSupport(new Object[]{context, Long.valueOf(userId), enterFrom, categoryName, groupId, fromPage, extraJson}, this, changeRedirect, false, 15190, new Class[]{Context.class, Long.TYPE, String.class, String.class, String.class, String.class, String.class}, Intent.class)?(Intent)PatchProxy.accessDispatch(new Object[]{context, Long.valueOf(userId), enterFrom, categoryName, groupId, fromPage, extraJson}, this, changeRedirect, false, 15190, new Class[]{Context.class, Long.TYPE, String.class, String.class, String.class, String.class, String.class}, Intent.class):ProfileIntentBuilder.create(context).setUserId(userId).setFromFeed(false).setEnterFrom(enterFrom).setCategoryName(categoryName).setFromPage(fromPage).setGroupId(groupId).setGdExtJson(extraJson).buildIntent();
   }

   public Intent buildIntentWithBundle(Context context, long userId, String enterFrom, String categoryName, String groupId, String fromPage, String extraJson, Bundle extras) {
      // Same as the seven-argument buildIntent, with setExtras applied last so the given Bundle is
      // the final thing set before buildIntent.
      return PatchProxy.isSupport(new Object[]{context, Long.valueOf(userId), enterFrom, categoryName, groupId, fromPage, extraJson, extras}, this, changeRedirect, false, 15192, new Class[]{Context.class, Long.TYPE, String.class, String.class, String.class, String.class, String.class, Bundle.class}, Intent.class)?(Intent)PatchProxy.accessDispatch(new Object[]{context, Long.valueOf(userId), enterFrom, categoryName, groupId, fromPage, extraJson, extras}, this, changeRedirect, false, 15192, new Class[]{Context.class, Long.TYPE, String.class, String.class, String.class, String.class, String.class, Bundle.class}, Intent.class):ProfileIntentBuilder.create(context).setUserId(userId).setFromFeed(false).setEnterFrom(enterFrom).setCategoryName(categoryName).setFromPage(fromPage).setGroupId(groupId).setGdExtJson(extraJson).setExtras(extras).buildIntent();
   }
}
