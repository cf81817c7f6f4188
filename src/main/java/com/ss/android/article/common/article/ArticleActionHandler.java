/*
 * Sends action types 9 and 10 on articles whose groupType is 1 through this class, and passes
 * every other action to DiggBuryController. sendAction picks the path. recordAction stores the
 * action in ActionManager2 under one timestamp, copies it onto an Article for the subject group
 * when that group differs, and starts an ArticleActionThread when the network is up. handleMsg
 * gets the thread's result message on mHandler; on success it marks those stored actions updated
 * with the same timestamp.
 */
package com.ss.android.article.common.article;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.ActionManager2;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.model.FeedItem;

public class ArticleActionHandler extends DiggBuryController {
   /**
    * Consulted by every PatchProxy.isSupport check below; when it matches a method,
    * PatchProxy.accessDispatch runs in place of the method body.
    */
   public static ChangeQuickRedirect changeQuickRedirect;

   public ArticleActionHandler(Context context, TextView firstView, TextView secondView) {
      super(context, firstView, secondView);
   }

   /**
    * The body is empty and does not call super, so no button animation runs through this
    * controller.
    */
   @Override
   public void animateButton(TextView view, boolean selected) {
   }

   private void recordAction(int actionType, Article article, long adId) {
      if(PatchProxy.isSupport(new Object[]{Integer.valueOf(actionType), article, Long.valueOf(adId)}, this, changeQuickRedirect, false, 16306, new Class[]{Integer.TYPE, Article.class, Long.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Integer.valueOf(actionType), article, Long.valueOf(adId)}, this, changeQuickRedirect, false, 16306, new Class[]{Integer.TYPE, Article.class, Long.TYPE}, Void.TYPE);
      } else {
         // The one timestamp is shared by both local records and the request, so handleMsg can
         // update the same records later through data.time.
         long now = System.currentTimeMillis();
         ActionManager2.getInstance().addItemAction(actionType, now, article);
         // also record the action for the subject group the article belongs to
         if(article.subjectGroupId > 0L && article.subjectGroupId != article.mGroupId) {
            // The new Article carries only the subject group id, with 0 for the other constructor
            // arguments. Its mUserDislike is true for type 9 and false for type 10.
            Article subjectArticle = new Article(article.subjectGroupId, 0L, 0);
            boolean dislike;
            if(actionType == 9) {
               dislike = true;
            } else {
               dislike = false;
            }

            subjectArticle.mUserDislike = dislike;
            ActionManager2.getInstance().addItemAction(actionType, now, subjectArticle);
         }

         Context context = this.mContext;
         Handler handler = this.mHandler;
         // With no network the local record stays and no request is made. Nothing here retries
         // later.
         if(NetworkUtils2.isNetworkAvailable(context)) {
            (new ArticleActionThread(context, handler, actionType, now, article, adId, 2)).start();
         }

      }
   }

   @Override
   public void handleMsg(Message message) {
      if(PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 16307, new Class[]{Message.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 16307, new Class[]{Message.class}, Void.TYPE);
      } else {
         // Only an ActionData carried by what 1005 or 1006 is handled here. Every other message
         // goes to the parent handler.
         boolean isActionData = message.obj instanceof ArticleActionThread.ActionData;
         ArticleActionThread.ActionData data = null;
         // 1005: request succeeded, 1006: request failed
         if(isActionData && (message.what == 1006 || message.what == 1005)) {
            data = (ArticleActionThread.ActionData)message.obj;
         }

         if(data == null) {
            super.handleMsg(message);
         } else if(message.what == 1005 && (data.actionType == 9 || data.actionType == 10)) {
            // A 1006 failure and a 1005 for any other action type end here with no change, because
            // data is non-null and this branch is skipped.
            int actionType = data.actionType;
            if(data.item != null) {
               // The false flag is passed the same way to both the item's update and the subject
               // group's update.
               ActionManager2.getInstance().updateItemAction(actionType, data.time, data.item, false);
               // subjectGroupId comes from ActionData, which copied it from the article when the
               // thread was built, not from the current item.
               if(data.subjectGroupId > 0L && data.subjectGroupId != data.item.mGroupId) {
                  Article subjectArticle = new Article(data.subjectGroupId, 0L, 0);
                  boolean dislike;
                  if(actionType == 9) {
                     dislike = true;
                  } else {
                     dislike = false;
                  }

                  subjectArticle.mUserDislike = dislike;
                  ActionManager2.getInstance().updateItemAction(actionType, data.time, subjectArticle, false);
               }
            }

         }
      }

   }

   @Override
   public void sendAction(int actionType, FeedItem item, long adId) {
      if(PatchProxy.isSupport(new Object[]{Integer.valueOf(actionType), item, Long.valueOf(adId)}, this, changeQuickRedirect, false, 16305, new Class[]{Integer.TYPE, FeedItem.class, Long.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Integer.valueOf(actionType), item, Long.valueOf(adId)}, this, changeQuickRedirect, false, 16305, new Class[]{Integer.TYPE, FeedItem.class, Long.TYPE}, Void.TYPE);
      } else {
         // For example, type 9 on an Article with groupType 1 goes to recordAction. Type 9 with
         // groupType 2, a FeedItem that is not an Article, or type 1 goes to super.sendAction.
         Article article = null;
         if(actionType == 9 || actionType == 10) {
            article = null;
            if(item instanceof Article) {
               article = (Article)item;
               if(article.groupType != 1) {
                  article = null;
               }
            }
         }

         if(article != null) {
            this.recordAction(actionType, article, adId);
         } else {
            super.sendAction(actionType, item, adId);
         }
      }

   }
}
