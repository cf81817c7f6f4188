/*
 * Posts one item action to ApiUrls.itemActionUrl on a background thread and reports the outcome to
 * a Handler. The constructor copies the action's parameters into an ActionData. run calls
 * sendActionRequest, then sends that same ActionData as message.obj with what 1005 on success or
 * 1006 on failure; ArticleActionHandler.handleMsg reads these. sendActionRequest writes errorCode
 * into the shared ActionData on the worker thread before the message is sent.
 */
package com.ss.android.article.common.article;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.account.SpipeData;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlParamBuilder;

public class ArticleActionThread extends BaseApiRequest {
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * The application context, not the caller's context, is kept for the request's lifetime.
    */
   private final Context appContext;
   private final Handler handler;
   private final ArticleActionThread.ActionData params;
   private int retryCount;

   public ArticleActionThread(Context context, Handler handler, int actionType, long time, Article article, long adId, int retryCount) {
      super("ArticleActionThread");
      this.retryCount = 1;
      this.appContext = context.getApplicationContext();
      this.handler = handler;
      // ActionData reads itemVersion and subjectGroupId from the article right away, so article
      // must not be null.
      this.params = new ArticleActionThread.ActionData(actionType, time, article, adId);
      // This replaces the default of 1 set above. ArticleActionHandler passes 2.
      this.retryCount = retryCount;
   }

   /**
    * Returns true once a request gets a non-empty response. Only exceptions with error code 13 or
    * 14 lead to another attempt. Example with retryCount 2: code 13 twice raises attempt to 2, and
    * the loop ends with false and errorCode 18. With retryCount 0, no request is made and
    * errorCode is left unchanged.
    */
   private static boolean sendActionRequest(ArticleActionThread.ActionData data, Context context, int retryCount) {
      boolean result;
      if(PatchProxy.isSupport(new Object[]{data, context, Integer.valueOf(retryCount)}, (Object)null, changeQuickRedirect, true, 16309, new Class[]{ArticleActionThread.ActionData.class, Context.class, Integer.TYPE}, Boolean.TYPE)) {
         result = ((Boolean)PatchProxy.accessDispatch(new Object[]{data, context, Integer.valueOf(retryCount)}, (Object)null, changeQuickRedirect, true, 16309, new Class[]{ArticleActionThread.ActionData.class, Context.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
      } else {
         int attempt = 0;

         while(true) {
            if(attempt >= retryCount) {
               result = false;
               break;
            }

            // 18 stays as the error code for every false result except a non-retryable exception,
            // which overwrites it.
            data.errorCode = 18;

            try {
               // When SpipeData gives no name for the action type, no request is sent and the
               // result is false.
               if(StringUtils.isEmpty(data.actionName)) {
                  return false;
               }

               UrlParamBuilder builder = new UrlParamBuilder();
               builder.addStringParam("action", data.actionName);
               if(data.item != null) {
                  builder.addLongParam("group_id", data.item.mGroupId);
                  builder.addLongParam("item_id", data.item.mItemId);
                  builder.addIntParam("aggr_type", data.item.mAggrType);
               }

               if(data.adId > 0L) {
                  builder.addLongParam("ad_id", data.adId);
               }

               // item_version and subject_group_id are sent even when they are 0; ad_id is sent
               // only when it is positive.
               builder.addLongParam("item_version", data.itemVersion);
               builder.addLongParam("subject_group_id", data.subjectGroupId);
               String response = NetworkUtils2.executePost(20480, ApiUrls.itemActionUrl, builder.getParams());
               // Any non-empty body counts as success; the response content is not parsed.
               if(response == null || response.length() == 0) {
                  return false;
               }

               result = true;
               break;
            } catch (Throwable throwable) {
               int errorCode = AppUtils.getNetworkErrorCode(context, throwable);
               ++attempt;
               // only error codes 13 and 14 are retried
               boolean retryable;
               if(errorCode == 13) {
                  retryable = true;
               } else if(errorCode == 14) {
                  retryable = true;
               } else {
                  retryable = false;
               }

               if(!retryable) {
                  data.errorCode = errorCode;
                  return false;
               }
            }
         }
      }

      return result;
   }

   @Override
   public void run() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16308, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16308, new Class[0], Void.TYPE);
      } else {
         // Runs on the request's own thread, so the result reaches the UI only through the handler
         // message.
         boolean success = sendActionRequest(this.params, this.appContext, this.retryCount);
         int what;
         if(success) {
            what = 1005;
         } else {
            what = 1006;
         }

         // With a null handler the outcome is dropped, including errorCode.
         if(this.handler != null) {
            Message message = this.handler.obtainMessage(what, this.params);
            this.handler.sendMessage(message);
         }

      }
   }

   /**
    * The constructor fills these fields once. errorCode is the only field changed later, by
    * sendActionRequest.
    */
   public static class ActionData {
      public int actionType;
      public String actionName;
      public Article item;
      public long time;
      public long itemVersion;
      public long subjectGroupId;
      public long adId;
      public int errorCode;

      public ActionData(int actionType, long time, Article item, long adId) {
         this.actionType = actionType;
         // SpipeData maps the type to a request action name. An empty name makes sendActionRequest
         // fail without a request.
         this.actionName = SpipeData.getActionName(actionType);
         this.time = time;
         this.itemVersion = item.itemVersion;
         this.subjectGroupId = item.subjectGroupId;
         this.adId = adId;
         this.item = item;
      }
   }
}
