/*
 * Main-thread Handler that turns query result messages into ArticleQueryCallback calls. It holds
 * the callback through a WeakReference, so pending messages do not keep the callback alive. Once
 * the callback is collected, messages are silently dropped.
 */
package com.ss.android.article.common.article;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj;

import java.lang.ref.WeakReference;

public class ArticleQueryHandler extends Handler {
   public static ChangeQuickRedirect changeQuickRedirect;
   private final WeakReference<ArticleQueryCallback> listenerRef;

   public ArticleQueryHandler(ArticleQueryCallback callback) {
      super(Looper.getMainLooper());
      this.listenerRef = new WeakReference<>(callback);
   }

   @Override
   public void handleMessage(Message message) {
      if(PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 16310, new Class[]{Message.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 16310, new Class[]{Message.class}, Void.TYPE);
      } else {
         ArticleQueryCallback callback = this.listenerRef.get();
         if(callback != null) {
            // 10 means refresh success, 11 means refresh failure, 10012 is a plain result, and
            // every other what is ignored. message.obj must be an ArticleQueryObj or null; any
            // other type throws ClassCastException.
            if(message.what != 10 && message.what != 11) {
               if(message.what == 10012) {
                  callback.onQueryResult((ArticleQueryObj)message.obj);
               }
            } else {
               boolean success;
               if(message.what == 10) {
                  success = true;
               } else {
                  success = false;
               }

               callback.onRefreshQueryResult(success, (ArticleQueryObj)message.obj);
            }
         }

      }
   }
}
