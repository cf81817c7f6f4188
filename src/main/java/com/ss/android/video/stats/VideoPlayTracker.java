/*
 * Turns video playback actions and embedded ad activity into analytics events sent through
 * EventLogger2, AdEventLogger and tracking-URL requests. The actions covered are start, continue,
 * pause, seek, fullscreen, replay, break, finish, clarity changes and network alerts. A caller
 * first stores the playing item and its context with setPlayParams, optionally followed by logPb
 * and search parameters. Every send method reads those fields, so before setPlayParams runs,
 * article and adExtras are null and the article-based events are skipped. The inFeed flag picks
 * feed/list or detail labels throughout, and adId above zero adds parallel ad events. Play and
 * over events share one routing: when isFixAppLog() is true only the V3 senders (sendVideoPlayLog,
 * sendVideoOverLog) run; otherwise LogV3Config decides between V3, a legacy event with log_pb
 * merged in by mergeLogPb, or both.
 */
package com.ss.android.video.stats;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdData;
import com.ss.android.ad.track.AdTracker;
import com.ss.android.ad.model.AdInfo;
import com.ss.android.ad.model.SplashAd;
import com.ss.android.ad.model.AdModel;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.LogV3Config;
import com.ss.android.article.base.feature.share.AutoPlayHelper;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.common.TimeRange;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.ad.event.AdEventBuilder;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.NewMediaAppBase;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.video.common.clarity.VideoUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds mutable per-playback context with no synchronization; each setter replaces what every
 * later send call reads, so calls for one item should not interleave with setPlayParams for
 * another.
 */
public class VideoPlayTracker {
   /**
    * Read by PatchProxy.isSupport at the top of most methods; when it reports support, the
    * arguments are forwarded through accessDispatch and the method's own body below does not run.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Ad identifier for the current item; only values above zero enable the ad-side events
    * (embeded_ad, detail_ad, tracking URLs), so 0 means plain content playback.
    */
   protected long adId;
   /**
    * Item being played; when it is null, methods that need a group or item id either skip their
    * event entirely or fall back to group id 0.
    */
   protected Article article;
   /**
    * Feed category; "__all__" and "headline" are turned into the headline forms by buildEventName,
    * getCategory, getCategoryName and getClickEventName.
    */
   private String categoryName;
   /**
    * Entry source used only outside the feed: any non-empty value becomes the legacy event label
    * in buildEventName, and the ten listed click_ values also drive getCategory and
    * getClickEventName.
    */
   private String clickSource;
   /**
    * Extra key/value pairs copied into play and over parameters only for articles whose
    * mSourceType is 4; copying uses put, so a key here overwrites the same key already present in
    * the parameters.
    */
   public JSONObject extraData;
   /**
    * True for list playback; selects feed_ labels and position "list", while false selects detail_
    * labels and position "detail".
    */
   protected boolean inFeed;
   /**
    * Ad log payload copied into adExtras and into several parameter objects; it may be null, in
    * which case adExtras gets "" and putOpt calls leave the key out.
    */
   protected String logExtra;
   /**
    * Attached as log_pb to V3 payloads and merged into legacy payloads by mergeLogPb; when null,
    * neither kind of payload gets log_pb.
    */
   protected JSONObject logPb;
   /**
    * Search context; query, searchResultId and source are added to V3 payloads only when
    * enter_from is click_search and the caller has not already set those keys.
    */
   protected String query;
   protected String searchResultId;
   protected String source;
   /**
    * Copied from article.subjectGroupId by setPlayParams (0 without an article) and sent as
    * video_subject_id in every sendVideoEvent payload.
    */
   protected long subjectId;
   /**
    * Shared parameters for the embeded_ad events keyed on adId; rebuilt on each setPlayParams call
    * and null before the first one.
    */
   private JSONObject adExtras;

   /**
    * Replaces logPb only; the rest of the play context keeps its earlier values.
    */
   public void setLogPb(JSONObject logPb) {
      this.logPb = logPb;
   }

   /**
    * These values are read only when enter_from is click_search, so they have no effect on other
    * entries; setPlayParams does not touch them, so they carry over to the next item unless reset
    * here.
    */
   public void setSearchParams(String source, String searchResultId, String query) {
      this.source = source;
      this.searchResultId = searchResultId;
      this.query = query;
   }

   /**
    * Writes four clarity fields into params in place: the clarity count, the chosen clarity, the
    * clarity actually played and when the change happened relative to the duration. Any failure is
    * printed and swallowed, so params keeps whatever fields were written before it.
    */
   public void putClarityInfo(JSONObject params, int clarityNum, String actualClarity, long changeTime, long duration) {
      if (PatchProxy.isSupport(new Object[]{params, Integer.valueOf(clarityNum), actualClarity, Long.valueOf(changeTime), Long.valueOf(duration)}, this, changeQuickRedirect, false, 29211, new Class[]{JSONObject.class, Integer.TYPE, String.class, Long.TYPE, Long.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{params, Integer.valueOf(clarityNum), actualClarity, Long.valueOf(changeTime), Long.valueOf(duration)}, this, changeQuickRedirect, false, 29211, new Class[]{JSONObject.class, Integer.TYPE, String.class, Long.TYPE, Long.TYPE}, Void.TYPE);
      } else {
         try {
            params.put("clarity_num", String.valueOf(clarityNum));
            // A clarity the user picked wins; when it is empty (TextUtils.isEmpty also treats null
            // as empty), the app's default video clarity is used, e.g. selected "" with default
            // "hd" gives clarity_choose "HD".
            String selectedClarity = AppData.getInstance4().getUserSelectedClarity();
            String chosenClarity = selectedClarity;
            if(TextUtils.isEmpty(selectedClarity)) {
               chosenClarity = AppData.getInstance4().getVideoClarity();
            }

            params.put("clarity_choose", toUpper(chosenClarity));
            params.put("clarity_actual", toUpper(actualClarity));
            // The moment of the change is turned into a proportion of duration by
            // VideoUtils.calcPercent and stored as a string, like clarity_num above.
            params.put("clarity_change_time", String.valueOf(VideoUtils.calcPercent(changeTime, duration)));
         } catch (Throwable e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Upper-cases clarity names for the payload while letting null pass through unchanged, so an
    * absent clarity does not throw.
    */
   private static String toUpper(String text) {
      String result;
      if (PatchProxy.isSupport(new Object[]{text}, (Object)null, changeQuickRedirect, true, 29212, new Class[]{String.class}, String.class)) {
         result = (String)PatchProxy.accessDispatch(new Object[]{text}, (Object)null, changeQuickRedirect, true, 29212, new Class[]{String.class}, String.class);
      } else {
         result = text;
         if(text != null) {
            result = text.toUpperCase();
         }
      }

      return result;
   }

   public Article getArticle() {
      return this.article;
   }

   /**
    * Stores the context every send method reads; call it before any send and again whenever the
    * item changes, because adExtras and subjectId are derived here rather than at send time.
    */
   public void setPlayParams(Article article, boolean inFeed, long adId, String logExtra, String categoryName, String clickSource) {
      if (PatchProxy.isSupport(new Object[]{article, Byte.valueOf((byte) (inFeed ? 1 : 0)), Long.valueOf(adId), logExtra, categoryName, clickSource}, this, changeQuickRedirect, false, 29213, new Class[]{Article.class, Boolean.TYPE, Long.TYPE, String.class, String.class, String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{article, Byte.valueOf((byte) (inFeed ? 1 : 0)), Long.valueOf(adId), logExtra, categoryName, clickSource}, this, changeQuickRedirect, false, 29213, new Class[]{Article.class, Boolean.TYPE, Long.TYPE, String.class, String.class, String.class}, Void.TYPE);
      } else {
         this.article = article;
         this.inFeed = inFeed;
         this.adId = adId;
         this.logExtra = logExtra;

         try {
            // A fresh object per call keeps ad flags from a previous item from leaking into the
            // next one.
            this.adExtras = new JSONObject();
            this.adExtras.put("log_extra", this.logExtra != null ? this.logExtra : "");
            // is_ad_event is added only for real ads; e.g. adId 0 leaves adExtras as just
            // {"log_extra": ""} when logExtra is null.
            if(this.adId > 0L) {
               this.adExtras.put("is_ad_event", "1");
            }
         } catch (JSONException e) {
         }

         this.categoryName = categoryName;
         this.clickSource = clickSource;
         // subjectGroupId is captured now, so a later change to the article's field is not seen
         // until setPlayParams runs again.
         long subjectGroupId;
         if(article != null) {
            subjectGroupId = article.subjectGroupId;
         } else {
            subjectGroupId = 0L;
         }

         this.subjectId = subjectGroupId;
      }

   }

   /**
    * Same as setPlayParams plus logPb.
    */
   public void setPlayParamsWithLogPb(Article article, boolean inFeed, long adId, String logExtra, String categoryName, String clickSource, JSONObject logPb) {
      if (PatchProxy.isSupport(new Object[]{article, Byte.valueOf((byte) (inFeed ? 1 : 0)), Long.valueOf(adId), logExtra, categoryName, clickSource, logPb}, this, changeQuickRedirect, false, 29214, new Class[]{Article.class, Boolean.TYPE, Long.TYPE, String.class, String.class, String.class, JSONObject.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{article, Byte.valueOf((byte) (inFeed ? 1 : 0)), Long.valueOf(adId), logExtra, categoryName, clickSource, logPb}, this, changeQuickRedirect, false, 29214, new Class[]{Article.class, Boolean.TYPE, Long.TYPE, String.class, String.class, String.class, JSONObject.class}, Void.TYPE);
      } else {
         // setPlayParams itself leaves logPb untouched, so a caller using plain setPlayParams
         // keeps whatever logPb was stored earlier.
         this.setPlayParams(article, inFeed, adId, logExtra, categoryName, clickSource);
         this.logPb = logPb;
      }

   }

   /**
    * Reports playback progress as an ad event through sendAdEvent, with eventpos 1 in the feed and
    * 2 in detail next to the raw percent and video length; there is no adId check here.
    */
   public void sendPercentEvent(String tag, String label, int percent, long videoLength) {
      if (PatchProxy.isSupport(new Object[]{tag, label, Integer.valueOf(percent), Long.valueOf(videoLength)}, this, changeQuickRedirect, false, 29215, new Class[]{String.class, String.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{tag, label, Integer.valueOf(percent), Long.valueOf(videoLength)}, this, changeQuickRedirect, false, 29215, new Class[]{String.class, String.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
      } else {
         Map<String, Object> extra = new HashMap<>();
         int eventPos;
         if(this.inFeed) {
            eventPos = 1;
         } else {
            eventPos = 2;
         }

         extra.put("eventpos", eventPos);
         extra.put("video_length", videoLength);
         extra.put("percent", percent);
         this.sendAdEvent(tag, label, extra);
      }
   }

   /**
    * Builds one ad event from the given tag, label and extra map plus the stored adId and
    * logExtra, and hands it to AdEventLogger.onAdEvent.
    */
   private void sendAdEvent(String tag, String label, Map<String, Object> extra) {
      if (PatchProxy.isSupport(new Object[]{tag, label, extra}, this, changeQuickRedirect, false, 29216, new Class[]{String.class, String.class, Map.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{tag, label, extra}, this, changeQuickRedirect, false, 29216, new Class[]{String.class, String.class, Map.class}, Void.TYPE);
      } else {
         AdEventLogger.onAdEvent((new AdEventBuilder()).setAdId(this.adId).setTag(tag).setLabel(label).setExtraMap(extra).setLogExtra(this.logExtra).build());
      }

   }

   /**
    * Sends the feed_play or detail_play video event, which sendVideoEvent drops unless an article
    * with a positive group id is set.
    */
   public void sendPlayStart() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29217, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29217, new Class[0], Void.TYPE);
      } else {
         String label;
         if(this.inFeed) {
            label = "feed_play";
         } else {
            label = "detail_play";
         }

         this.sendVideoEvent(label);
         // The embedded-ad play event is only for ads playing in the feed; a detail ad gets no ad
         // event from this method.
         if(this.adId > 0L && this.inFeed) {
            EventLogger2.onEvent(NewMediaAppBase.getInstance(), "embeded_ad", "feed_play", this.adId, 0L, this.adExtras);
         }

         String position;
         if(this.inFeed) {
            position = "list";
         } else {
            position = "detail";
         }

         if(this.article != null) {
            JSONObject params = new JSONObject();

            try {
               params.put("position", position);
               params.put("item_id", this.article.mItemId);
               params.put("aggr_type", this.article.mAggrType);
               params.put("log_extra", this.logExtra);
            } catch (JSONException e) {
            }
         }

      }
   }

   /**
    * Only with an article: logs replay under the label from buildEventName("click") and marks
    * where the replay happened with list_video_over or detail_video_over.
    */
   public void sendReplayEvent() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29218, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29218, new Class[0], Void.TYPE);
      } else if(this.article != null) {
         String label = this.buildEventName("click");
         JSONObject params = new JSONObject();

         try {
            if(this.inFeed) {
               params.put("position", "list_video_over");
            } else {
               params.put("position", "detail_video_over");
            }
         } catch (Exception e) {
         }

         // A JSON error in the try block leaves params empty, but the event is still sent.
         EventLogger2.onEvent(NewMediaAppBase.getInstance(), "replay", label, this.article.mGroupId, 0L, params);
      }

   }

   /**
    * Mirror of sendReplayEvent with the share tag; the label and position follow the same inFeed
    * rules.
    */
   public void sendShareEvent() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29219, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29219, new Class[0], Void.TYPE);
      } else if(this.article != null) {
         String label = this.buildEventName("click");
         JSONObject params = new JSONObject();

         try {
            if(this.inFeed) {
               params.put("position", "list_video_over");
            } else {
               params.put("position", "detail_video_over");
            }
         } catch (Exception e) {
         }

         EventLogger2.onEvent(NewMediaAppBase.getInstance(), "share", label, this.article.mGroupId, 0L, params);
      }

   }

   /**
    * isStart chooses between play and continue labels for both the video event and, when adId is
    * above zero, the embeded_ad event. The video_play event in between needs an article, and
    * tracking URLs from adModel go out only on start.
    */
   public void sendPlayEvent(boolean isStart, AdModel adModel) {
      if (PatchProxy.isSupport(new Object[]{Byte.valueOf((byte) (isStart ? 1 : 0)), adModel}, this, changeQuickRedirect, false, 29220, new Class[]{Boolean.TYPE, AdModel.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte) (isStart ? 1 : 0)), adModel}, this, changeQuickRedirect, false, 29220, new Class[]{Boolean.TYPE, AdModel.class}, Void.TYPE);
      } else {
         String label;
         if(isStart) {
            if(this.inFeed) {
               label = "feed_play";
            } else {
               label = "detail_play";
            }

            this.sendVideoEvent(label);
         } else {
            if(this.inFeed) {
               label = "feed_continue";
            } else {
               label = "detail_continue";
            }

            this.sendVideoEvent(label);
         }

         try {
            JSONObject params = new JSONObject();
            if(this.inFeed) {
               params.put("position", "list");
            } else {
               params.put("position", "detail");
            }

            if(this.article != null) {
               params.put("item_id", this.article.mItemId);
               params.put("aggr_type", this.article.mAggrType);
               // When isFixAppLog() is true only the V3 video_play goes out. When it is false,
               // LogV3Config can enable V3, the legacy event with log_pb merged, or both. position
               // is already in params, so sendVideoPlayLog receives an empty position argument and
               // keeps the one given.
               if(AppData.getInstance4().getAppSettings().isFixAppLog()) {
                  this.sendVideoPlayLog(this.getClickEventName(), this.article.mGroupId, "", params);
               } else {
                  if(LogV3Config.getInstance().isSendV3()) {
                     this.sendVideoPlayLog(this.getClickEventName(), this.article.mGroupId, "", params);
                  }

                  if(!LogV3Config.getInstance().isOnlySendV3()) {
                     // The legacy label depends on entry: e.g. feed playback in category "video"
                     // gives "click_video", and detail playback with clickSource "click_related"
                     // gives "click_related".
                     EventLogger2.onEvent(NewMediaAppBase.getInstance(), "video_play", this.buildEventName("click"), this.article.mGroupId, this.adId, this.mergeLogPb(params, this.logPb));
                  }
               }
            }
         } catch (JSONException e) {
         }

         // Ad events follow the content events so both share the start/continue decision made
         // above.
         if(this.adId > 0L) {
            if(isStart) {
               if(this.inFeed) {
                  label = "feed_play";
               } else {
                  label = "detail_play";
               }

               AdEventLogger.onEvent(NewMediaAppBase.getInstance(), "embeded_ad", label, this.adId, 0L, this.adExtras, 0);
               if(adModel != null) {
                  // activePlayTrackUrls go out before playTrackUrls; both are sent only on start
                  // and only when the caller supplies adModel.
                  UrlOpener.send(adModel.activePlayTrackUrls, NewMediaAppBase.getInstance());
                  UrlOpener.send(adModel.playTrackUrls, NewMediaAppBase.getInstance());
               }
            } else {
               if(this.inFeed) {
                  label = "feed_continue";
               } else {
                  label = "detail_continue";
               }

               // The continue event for ads goes through EventLogger2 here, whereas
               // sendContinueEvent sends the same label through AdEventLogger.
               EventLogger2.onEvent(NewMediaAppBase.getInstance(), "embeded_ad", label, this.adId, 0L, this.adExtras);
            }
         }

      }
   }

   /**
    * Builds and sends the V3 video_play event. Keys the caller already put in extra win for
    * group_id, the search fields, enter_from, category_name and position, while item_id, aggr_type
    * and log_pb are replaced from stored state whenever those are available.
    */
   public void sendVideoPlayLog(String enterFrom, long groupId, String position, JSONObject extra) {
      if (PatchProxy.isSupport(new Object[]{enterFrom, Long.valueOf(groupId), position, extra}, this, changeQuickRedirect, false, 29221, new Class[]{String.class, Long.TYPE, String.class, JSONObject.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{enterFrom, Long.valueOf(groupId), position, extra}, this, changeQuickRedirect, false, 29221, new Class[]{String.class, Long.TYPE, String.class, JSONObject.class}, Void.TYPE);
      } else {
         try {
            JSONObject params;
            if(extra == null) {
               params = new JSONObject();
            } else {
               // Copying through the JSON text gives a new object, so the caller's extra is not
               // changed by the puts below.
               params = new JSONObject(extra.toString());
            }

            if(this.article != null) {
               params.put("item_id", this.article.mItemId);
               params.put("aggr_type", this.article.mAggrType);
            }

            // groupId is only a fallback; an extra that already has group_id keeps it.
            if(!params.has("group_id")) {
               params.put("group_id", groupId);
            }

            // enterFrom must be non-null; a null value throws here, the exception is reported
            // through ExceptionReporter and no event is sent.
            if(enterFrom.equals("click_search")) {
               if(!params.has("source")) {
                  params.put("source", this.source);
               }

               if(!params.has("search_result_id")) {
                  params.put("search_result_id", this.searchResultId);
               }

               if(!params.has("query")) {
                  params.put("query", this.query);
               }
            }

            // A stored logPb always replaces any log_pb the caller put in extra.
            if(this.logPb != null) {
               params.put("log_pb", this.logPb);
            }

            if(!params.has("enter_from")) {
               params.put("enter_from", enterFrom);
            }

            // getCategoryName maps "headline" to "__all__"; e.g. categoryName "headline" yields
            // category_name "__all__", while a detail page opened from click_search yields
            // "search".
            String category = this.getCategoryName();
            if(!params.has("category_name")) {
               params.put("category_name", category);
            }

            // An empty position argument falls back to list or detail from inFeed; the callers
            // that pass "" rely on this.
            if(!params.has("position")) {
               if(TextUtils.isEmpty(position)) {
                  params.put("position", this.inFeed ? "list" : "detail");
               } else {
                  params.put("position", position);
               }
            }

            // _staging_flag is set to 1 exactly when isFixAppLog() is false and LogV3Config is not
            // V3-only, which is the case where the legacy event may go out alongside this one.
            if(!AppData.getInstance4().getAppSettings().isFixAppLog() && !LogV3Config.getInstance().isOnlySendV3()) {
               params.put("_staging_flag", 1);
            }

            EventLogger2.onEventV3("video_play", params);
         } catch (Exception e) {
            // Any failure while building or sending is reported, and the event is dropped rather
            // than sent half-built.
            ExceptionReporter.report(e);
         }
      }

   }

   /**
    * V3 counterpart of sendVideoPlayLog for video_over. Here group_id always comes from the
    * article when one is set, and duration and percent are added only when non-zero and missing
    * from extra; every caller in this class passes 0 and 0, so those values reach the event
    * through extra.
    */
   public void sendVideoOverLog(String enterFrom, String position, long duration, int percent, JSONObject extra) {
      if (PatchProxy.isSupport(new Object[]{enterFrom, position, Long.valueOf(duration), Integer.valueOf(percent), extra}, this, changeQuickRedirect, false, 29222, new Class[]{String.class, String.class, Long.TYPE, Integer.TYPE, JSONObject.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{enterFrom, position, Long.valueOf(duration), Integer.valueOf(percent), extra}, this, changeQuickRedirect, false, 29222, new Class[]{String.class, String.class, Long.TYPE, Integer.TYPE, JSONObject.class}, Void.TYPE);
      } else {
         try {
            JSONObject params;
            if(extra == null) {
               params = new JSONObject();
            } else {
               params = new JSONObject(extra.toString());
            }

            // position is settled first, so an empty position argument resolves to list or detail
            // before the later keys are added.
            if(!params.has("position")) {
               if(TextUtils.isEmpty(position)) {
                  params.put("position", this.inFeed ? "list" : "detail");
               } else {
                  params.put("position", position);
               }
            }

            // Unlike sendVideoPlayLog, group_id is overwritten from the article even when extra
            // already carries one.
            if(this.article != null) {
               params.put("item_id", this.article.mItemId);
               params.put("aggr_type", this.article.mAggrType);
               params.put("group_id", this.article.mGroupId);
            }

            // Search fields are added only for the click_search entry, and only where extra has
            // not set them; a null enterFrom throws here and is reported below.
            if(enterFrom.equals("click_search")) {
               if(!params.has("source")) {
                  params.put("source", this.source);
               }

               if(!params.has("search_result_id")) {
                  params.put("search_result_id", this.searchResultId);
               }

               if(!params.has("query")) {
                  params.put("query", this.query);
               }
            }

            // A stored logPb always replaces any log_pb from extra.
            if(this.logPb != null) {
               params.put("log_pb", this.logPb);
            }

            if(!params.has("enter_from")) {
               params.put("enter_from", enterFrom);
            }

            String category = this.getCategoryName();
            if(!params.has("category_name")) {
               params.put("category_name", category);
            }

            if(!params.has("position") && !position.isEmpty()) {
               params.put("position", position);
            }

            // A zero duration or percent counts as absent; e.g. duration 0 with no duration in
            // extra leaves the key out entirely.
            if(!params.has("duration") && duration != 0L) {
               params.put("duration", duration);
            }

            if(!params.has("percent") && percent != 0) {
               params.put("percent", percent);
            }

            if(!AppData.getInstance4().getAppSettings().isFixAppLog() && !LogV3Config.getInstance().isOnlySendV3()) {
               params.put("_staging_flag", 1);
            }

            // Sent under the V3 name video_over with the fully merged params.
            EventLogger2.onEventV3("video_over", params);
         } catch (Exception e) {
            ExceptionReporter.report(e);
         }
      }

   }

   /**
    * Sends an umeng-category embeded_ad auto_replay ad event for the stored adId; eventpos is 1 in
    * the feed and 2 in detail, and putOpt leaves log_extra out when logExtra is null.
    */
   public void sendAutoReplayEvent() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29223, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29223, new Class[0], Void.TYPE);
      } else {
         JSONObject params = new JSONObject();

         try {
            int eventPos;
            if(this.inFeed) {
               eventPos = 1;
            } else {
               eventPos = 2;
            }

            params.putOpt("eventpos", eventPos);
            params.putOpt("log_extra", this.logExtra);
         } catch (JSONException e) {
         }

         AdEventLogger.onAdEvent((new AdEventBuilder()).setCategory("umeng").setTag("embeded_ad").setLabel("auto_replay").setAdId(this.adId).setExtJson(params).build());
      }

   }

   /**
    * Handles a play start that may be automatic. Feed autoplay suppresses the normal play video
    * event and the feed_play ad event and reports feed_auto_play instead, while a manual start
    * runs the regular video_play routing unless skipLog is set.
    */
   public void sendAutoPlayEvent(boolean isAutoPlay, boolean skipLog) {
      if (PatchProxy.isSupport(new Object[]{Byte.valueOf((byte) (isAutoPlay ? 1 : 0)), Byte.valueOf((byte) (skipLog ? 1 : 0))}, this, changeQuickRedirect, false, 29224, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte) (isAutoPlay ? 1 : 0)), Byte.valueOf((byte) (skipLog ? 1 : 0))}, this, changeQuickRedirect, false, 29224, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
      } else {
         // Equivalent to !(inFeed && isAutoPlay), so only feed autoplay skips the play video
         // event; e.g. detail autoplay with inFeed false still sends detail_play.
         if(!this.inFeed || this.inFeed && !isAutoPlay) {
            String label;
            if(this.inFeed) {
               label = "feed_play";
            } else {
               label = "detail_play";
            }

            this.sendVideoEvent(label);
         }

         // Feed plays record the current wall-clock time for the article's group id in TimeRange.
         if(this.inFeed && this.article != null) {
            TimeRange.getInstance().setTimeRange(this.article.getGroupId(), System.currentTimeMillis());
         }

         if(this.adId > 0L) {
            if(this.inFeed && !isAutoPlay) {
               // The ad play event is only for a manual start in the feed; an ad started
               // automatically is reported below as feed_auto_play.
               AdEventLogger.onEvent(NewMediaAppBase.getInstance(), "embeded_ad", "feed_play", this.adId, 0L, this.adExtras, 2);
            }

            if(this.article != null) {
            }
         }

         String position;
         if(this.inFeed) {
            position = "list";
         } else {
            position = "detail";
         }

         if(this.article != null) {
            JSONObject params = new JSONObject();

            try {
               // position is left out only for an ad that autoplays; for every other combination
               // it is set.
               if(!isAutoPlay || this.adId <= 0L) {
                  params.put("position", position);
               }

               params.put("item_id", this.article.mItemId);
               params.put("aggr_type", this.article.mAggrType);
               params.put("log_extra", this.logExtra);
            } catch (JSONException e) {
            }

            // An autoplay is reported as feed_auto_play whatever skipLog says, through embeded_ad
            // for ads and video_play otherwise, and this branch does not check inFeed.
            if(isAutoPlay) {
               if(this.adId > 0L) {
                  AdEventLogger.onEvent(NewMediaAppBase.getInstance(), "embeded_ad", "feed_auto_play", this.adId, 0L, params, 2);
               } else {
                  EventLogger2.onEvent(NewMediaAppBase.getInstance(), "video_play", "feed_auto_play", this.article.mGroupId, 0L, params);
               }
            } else if(!skipLog) {
               // Articles with mSourceType 4 get the extraData keys copied in; a key that fails to
               // copy is skipped and the others continue.
               if(this.article != null && this.article.mSourceType == 4 && this.extraData != null) {
                  Iterator<String> keys = this.extraData.keys();

                  while(keys.hasNext()) {
                     String key = keys.next();

                     try {
                        params.put(key, this.extraData.get(key));
                     } catch (JSONException e) {
                     }
                  }
               }

               // Same three-way routing as sendPlayEvent, but the list or detail position is
               // passed explicitly to sendVideoPlayLog.
               if(AppData.getInstance4().getAppSettings().isFixAppLog()) {
                  this.sendVideoPlayLog(this.getClickEventName(), this.article.mGroupId, position, params);
               } else {
                  if(LogV3Config.getInstance().isSendV3()) {
                     this.sendVideoPlayLog(this.getClickEventName(), this.article.mGroupId, position, params);
                  }

                  if(!LogV3Config.getInstance().isOnlySendV3()) {
                     EventLogger2.onEvent(NewMediaAppBase.getInstance(), "video_play", this.buildEventName("click"), this.article.mGroupId, this.adId, this.mergeLogPb(params, this.logPb));
                  }
               }
            }
         }

      }
   }

   /**
    * Start-of-play variant that distinguishes detail ads. For adId above zero, isDetailAd sends
    * detail_ad auto_play and otherwise embeded_ad detail_play, even in the feed, followed by
    * tracking URLs. A manual start then runs the play routing; detail autoplay sends
    * video_auto_play, and feed autoplay sends nothing more.
    */
   public void sendPlayStartEvent(AdModel adModel, boolean isAutoPlay, boolean isDetailAd) {
      if (PatchProxy.isSupport(new Object[]{adModel, Byte.valueOf((byte) (isAutoPlay ? 1 : 0)), Byte.valueOf((byte) (isDetailAd ? 1 : 0))}, this, changeQuickRedirect, false, 29225, new Class[]{AdModel.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{adModel, Byte.valueOf((byte) (isAutoPlay ? 1 : 0)), Byte.valueOf((byte) (isDetailAd ? 1 : 0))}, this, changeQuickRedirect, false, 29225, new Class[]{AdModel.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
      } else {
         String label;
         if(this.inFeed) {
            label = "feed_play";
         } else {
            label = "detail_play";
         }

         // The content video event is sent for every start, automatic or not, before any ad
         // handling.
         this.sendVideoEvent(label);
         if(this.adId > 0L) {
            String tag;
            if(isDetailAd) {
               tag = "detail_ad";
            } else {
               tag = "embeded_ad";
            }

            String adLabel;
            if(isDetailAd) {
               adLabel = "auto_play";
            } else {
               adLabel = "detail_play";
            }

            AdEventLogger.onEvent(NewMediaAppBase.getInstance(), tag, adLabel, this.adId, 0L, this.adExtras, 0);
            if(adModel != null) {
               UrlOpener.send(adModel.activePlayTrackUrls, NewMediaAppBase.getInstance());
               UrlOpener.send(adModel.playTrackUrls, NewMediaAppBase.getInstance());
            }
         }

         String position;
         if(this.inFeed) {
            position = "list";
         } else {
            position = "detail";
         }

         // params is created even without an article so later branches can still use it; in that
         // case it carries no position or item fields.
         JSONObject params = new JSONObject();
         if(this.article != null) {
            try {
               params.put("position", position);
               params.put("item_id", this.article.mItemId);
               params.put("aggr_type", this.article.mAggrType);
            } catch (JSONException e) {
            }
         }

         if(!isAutoPlay) {
            // mSourceType 4 articles merge extraData into params before either send path, so both
            // V3 and legacy events see those keys.
            if(this.article != null && this.article.mSourceType == 4 && this.extraData != null && params != null) {
               Iterator<String> keys = this.extraData.keys();

               while(keys.hasNext()) {
                  String key = keys.next();

                  try {
                     params.put(key, this.extraData.get(key));
                  } catch (JSONException e) {
                  }
               }
            }

            // For the click_search entry, source, searchResultId and query are copied into params
            // unless already present, and the V3 video_play is then sent when an article exists.
            if(AppData.getInstance4().getAppSettings().isFixAppLog()) {
               String enterFrom = this.getClickEventName();
               if(!TextUtils.isEmpty(enterFrom)) {
                  if(enterFrom.equals("click_search")) {
                     try {
                        if(!params.has("source")) {
                           params.put("source", this.source);
                        }

                        if(!params.has("search_result_id")) {
                           params.put("search_result_id", this.searchResultId);
                        }

                        if(!params.has("query")) {
                           params.put("query", this.query);
                        }
                     } catch (JSONException e) {
                        e.printStackTrace();
                     }
                  }

                  if(this.article != null) {
                     this.sendVideoPlayLog(enterFrom, this.article.mGroupId, position, params);
                  }
               }
            } else {
               // The isSendV3 path repeats the search-field merge so the V3 event carries the same
               // fields whichever setting routed it here.
               if(LogV3Config.getInstance().isSendV3()) {
                  String enterFrom = this.getClickEventName();
                  if(!TextUtils.isEmpty(enterFrom)) {
                     if(enterFrom.equals("click_search")) {
                        try {
                           if(!params.has("source")) {
                              params.put("source", this.source);
                           }

                           if(!params.has("search_result_id")) {
                              params.put("search_result_id", this.searchResultId);
                           }

                           if(!params.has("query")) {
                              params.put("query", this.query);
                           }
                        } catch (JSONException e) {
                           e.printStackTrace();
                        }
                     }

                     if(this.article != null) {
                        this.sendVideoPlayLog(enterFrom, this.article.mGroupId, position, params);
                     }
                  }
               }

               // The legacy event also needs an article, since its group id comes from it.
               if(!LogV3Config.getInstance().isOnlySendV3() && this.article != null) {
                  EventLogger2.onEvent(NewMediaAppBase.getInstance(), "video_play", this.buildEventName("click"), this.article.mGroupId, this.adId, this.mergeLogPb(params, this.logPb));
               }
            }
         } else if(!this.inFeed) {
            try {
               params.put("version_type", "high");
            } catch (JSONException e) {
            }

            if(this.article != null) {
               EventLogger2.onEvent(NewMediaAppBase.getInstance(), "video_auto_play", this.buildEventName("click"), this.article.mGroupId, this.adId, params);
            }
         }

      }
   }

   /**
    * Play event for detail playback: position is always detail, and the ad part sends the
    * embeded_ad detail_play event and only activePlayTrackUrls. Without an article nothing is
    * sent, including the ad part.
    */
   public void sendDetailPlayEvent(AdModel adModel) {
      if (PatchProxy.isSupport(new Object[]{adModel}, this, changeQuickRedirect, false, 29226, new Class[]{AdModel.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{adModel}, this, changeQuickRedirect, false, 29226, new Class[]{AdModel.class}, Void.TYPE);
      } else if(this.article != null) {
         JSONObject params = new JSONObject();

         try {
            params.put("position", "detail");
            params.put("item_id", this.article.mItemId);
            params.put("aggr_type", this.article.mAggrType);
         } catch (JSONException e) {
         }

         // Same three-way V3/legacy routing as the other play events, with an empty position
         // argument because position is already in params.
         if(AppData.getInstance4().getAppSettings().isFixAppLog()) {
            this.sendVideoPlayLog(this.getClickEventName(), this.article.mGroupId, "", params);
         } else {
            if(LogV3Config.getInstance().isSendV3()) {
               this.sendVideoPlayLog(this.getClickEventName(), this.article.mGroupId, "", params);
            }

            if(!LogV3Config.getInstance().isOnlySendV3()) {
               EventLogger2.onEvent(NewMediaAppBase.getInstance(), "video_play", this.buildEventName("click"), this.article.mGroupId, this.adId, this.mergeLogPb(params, this.logPb));
            }
         }

         if(this.adId > 0L) {
            AdEventLogger.onEvent(NewMediaAppBase.getInstance(), "embeded_ad", "detail_play", this.adId, 0L, this.adExtras, 0);
            if(adModel != null) {
               UrlOpener.send(adModel.activePlayTrackUrls, NewMediaAppBase.getInstance());
            }
         }
      }

   }

   /**
    * Reports a tap on a feed autoplaying video with how much of it was watched; ads go to
    * embeded_ad and other items to enter_detail.
    */
   public void sendClickAutoPlay(long duration, int percent) {
      if (PatchProxy.isSupport(new Object[]{Long.valueOf(duration), Integer.valueOf(percent)}, this, changeQuickRedirect, false, 29227, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Long.valueOf(duration), Integer.valueOf(percent)}, this, changeQuickRedirect, false, 29227, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE);
      } else {
         JSONObject params = new JSONObject();

         String position;
         try {
            params.put("duration", duration);
            params.put("percent", percent);
            params.put("log_extra", this.logExtra);
            if(this.inFeed) {
               position = "list";
            } else {
               position = "detail";
            }

            params.put("position", position);
            if(this.article != null) {
               params.put("item_id", this.article.mItemId);
            }
         } catch (JSONException e) {
         }

         if(this.adId > 0L) {
            AdEventLogger.onEvent(NewMediaAppBase.getInstance(), "embeded_ad", "click_feed_auto_play", this.adId, 0L, params, 0);
         } else {
            // Without an article the enter_detail event still goes out, with group id 0 and no
            // item_id.
            EventLogger2.onEvent(NewMediaAppBase.getInstance(), "enter_detail", "click_feed_auto_play", this.article != null ? this.article.mGroupId : 0L, 0L, params);
         }

      }
   }

   /**
    * Network alert confirmation without a position or params; sendNetAlertConfirmWithPosition is
    * the variant that carries them.
    */
   public void sendNetAlertConfirm() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29228, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29228, new Class[0], Void.TYPE);
      } else {
         EventLogger2.onEvent(NewMediaAppBase.getInstance(), "video", "net_alert_confirm", this.article != null ? this.article.mGroupId : 0L, 0L);
      }

   }

   public void sendNetAlertCancel() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29229, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29229, new Class[0], Void.TYPE);
      } else {
         EventLogger2.onEvent(NewMediaAppBase.getInstance(), "video", "net_alert_cancel", this.article != null ? this.article.mGroupId : 0L, 0L);
      }

   }

   /**
    * Uses the same labels as sendPlayEvent for the video and ad events but sends no video_play
    * event, and the continue ad event goes through AdEventLogger instead of EventLogger2.
    */
   public void sendContinueEvent(boolean isStart, AdModel adModel) {
      if (PatchProxy.isSupport(new Object[]{Byte.valueOf((byte) (isStart ? 1 : 0)), adModel}, this, changeQuickRedirect, false, 29230, new Class[]{Boolean.TYPE, AdModel.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte) (isStart ? 1 : 0)), adModel}, this, changeQuickRedirect, false, 29230, new Class[]{Boolean.TYPE, AdModel.class}, Void.TYPE);
      } else {
         String label;
         if(isStart) {
            if(this.inFeed) {
               label = "feed_play";
            } else {
               label = "detail_play";
            }

            this.sendVideoEvent(label);
         } else {
            if(this.inFeed) {
               label = "feed_continue";
            } else {
               label = "detail_continue";
            }

            this.sendVideoEvent(label);
         }

         // Tracking URLs go out only on start and only when adModel is given; continue sends just
         // the ad event.
         if(this.adId > 0L) {
            if(isStart) {
               if(this.inFeed) {
                  label = "feed_play";
               } else {
                  label = "detail_play";
               }

               AdEventLogger.onEvent(NewMediaAppBase.getInstance(), "embeded_ad", label, this.adId, 0L, this.adExtras, 0);
               if(adModel != null) {
                  UrlOpener.send(adModel.activePlayTrackUrls, NewMediaAppBase.getInstance());
                  UrlOpener.send(adModel.playTrackUrls, NewMediaAppBase.getInstance());
               }
            } else {
               if(this.inFeed) {
                  label = "feed_continue";
               } else {
                  label = "detail_continue";
               }

               AdEventLogger.onEvent(NewMediaAppBase.getInstance(), "embeded_ad", label, this.adId, 0L, this.adExtras, 0);
            }
         }

      }
   }

   /**
    * Three cases that exclude each other: pause, continue, or otherwise a (re)start. Each sends
    * the matching video event. Ad events depend on isUserAction: continue ad events only when not
    * user-driven, start ad events only when user-driven. The article's TimeRange is stamped
    * afterwards in all three cases.
    */
   public void sendPauseEvent(boolean isPause, boolean isContinue, boolean isUserAction, boolean isDetailAd, long duration, int percent) {
      if (PatchProxy.isSupport(new Object[]{Byte.valueOf((byte) (isPause ? 1 : 0)), Byte.valueOf((byte) (isContinue ? 1 : 0)), Byte.valueOf((byte) (isUserAction ? 1 : 0)), Byte.valueOf((byte) (isDetailAd ? 1 : 0)), Long.valueOf(duration), Integer.valueOf(percent)}, this, changeQuickRedirect, false, 29231, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte) (isPause ? 1 : 0)), Byte.valueOf((byte) (isContinue ? 1 : 0)), Byte.valueOf((byte) (isUserAction ? 1 : 0)), Byte.valueOf((byte) (isDetailAd ? 1 : 0)), Long.valueOf(duration), Integer.valueOf(percent)}, this, changeQuickRedirect, false, 29231, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE);
      } else {
         String label;
         if(isPause) {
            if(this.inFeed) {
               label = "feed_pause";
            } else {
               label = "detail_pause";
            }

            this.sendVideoEvent(label);
            // Ad pauses use detail_ad whenever isDetailAd is set, even in the feed.
            if(this.adId > 0L) {
               if(this.inFeed) {
                  label = "feed_pause";
               } else {
                  label = "detail_pause";
               }

               String tag;
               if(isDetailAd) {
                  tag = "detail_ad";
               } else {
                  tag = "embeded_ad";
               }

               AdEventLogger.onEvent(NewMediaAppBase.getInstance(), tag, label, this.adId, 0L, this.adExtras, 0);
            }
         } else if(isContinue) {
            if(this.adId > 0L && !isUserAction) {
               String tag;
               // For continue, detail_ad is used only outside the feed; a detail ad continuing in
               // the feed is logged as embeded_ad.
               if(isDetailAd && !this.inFeed) {
                  tag = "detail_ad";
               } else {
                  tag = "embeded_ad";
               }

               String continueLabel;
               if(this.inFeed) {
                  continueLabel = "feed_continue";
               } else {
                  continueLabel = "detail_continue";
               }

               AdEventLogger.onEvent(NewMediaAppBase.getInstance(), tag, continueLabel, this.adId, 0L, this.adExtras, 0);
            }

            if(this.inFeed) {
               label = "feed_continue";
            } else {
               label = "detail_continue";
            }

            this.sendVideoEvent(label);
         } else {
            if(this.inFeed) {
               label = "feed_play";
            } else {
               label = "detail_play";
            }

            this.sendVideoEvent(label);
            // A user-started feed ad logs click then feed_play; in detail it logs the detail-ad
            // auto_play or embedded detail_play event and then a detail_show event.
            if(this.adId > 0L && isUserAction) {
               if(this.inFeed) {
                  AdEventLogger.onEvent(NewMediaAppBase.getInstance(), "embeded_ad", "click", this.adId, 0L, this.adExtras, 2);
                  AdEventLogger.onEvent(NewMediaAppBase.getInstance(), "embeded_ad", "feed_play", this.adId, 0L, this.adExtras, 2);
               } else {
                  String tag;
                  if(isDetailAd) {
                     tag = "detail_ad";
                  } else {
                     tag = "embeded_ad";
                  }

                  if(isDetailAd) {
                     label = "auto_play";
                  } else {
                     label = "detail_play";
                  }

                  AdEventLogger.onEvent(NewMediaAppBase.getInstance(), tag, label, this.adId, 0L, this.adExtras, 1);
                  AdEventLogger.onEvent(NewMediaAppBase.getInstance(), "embeded_ad", "detail_show", this.adId, 0L, this.adExtras, 1);
               }
            }
         }

         // The time stamp is taken after the events so it records the moment of this pause,
         // continue or start.
         if(this.article != null) {
            TimeRange.getInstance().setTimeRange(this.article.getGroupId(), System.currentTimeMillis());
         }

      }
   }

   /**
    * Reports a seek. The signed distance toPosition - fromPosition becomes drag_time and its sign
    * is carried onto drag_pct; e.g. moving from 30000 to 10000 gives drag_time -20000 and a
    * negated percentage of duration.
    */
   public void sendDragBarEvent(long toPosition, long fromPosition, long duration) {
      if (PatchProxy.isSupport(new Object[]{Long.valueOf(toPosition), Long.valueOf(fromPosition), Long.valueOf(duration)}, this, changeQuickRedirect, false, 29232, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Long.valueOf(toPosition), Long.valueOf(fromPosition), Long.valueOf(duration)}, this, changeQuickRedirect, false, 29232, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE);
      } else {
         String label;
         if(this.inFeed) {
            label = "feed_move_bar";
         } else {
            label = "detail_move_bar";
         }

         this.sendVideoEvent(label);
         JSONObject params = new JSONObject();

         String position;
         try {
            // A zero distance takes the backward branch, which still yields drag_time 0.
            if(toPosition - fromPosition > 0L) {
               params.put("drag_pct", VideoUtils.calcPercent(toPosition - fromPosition, duration));
               params.put("drag_time", toPosition - fromPosition);
            } else {
               params.put("drag_pct", VideoUtils.calcPercent(fromPosition - toPosition, duration) * -1);
               params.put("drag_time", -1L * (fromPosition - toPosition));
            }

            params.put("log_extra", this.logExtra);
            if(this.inFeed) {
               position = "list";
            } else {
               position = "detail";
            }

            params.put("position", position);
            if(this.article != null) {
               params.put("item_id", this.article.mItemId);
            }
         } catch (JSONException e) {
         }

         // Sent even without an article, with group id 0 and no item_id.
         EventLogger2.onEvent(NewMediaAppBase.getInstance(), "drag_bar", "video_bar", this.article != null ? this.article.mGroupId : 0L, this.adId, params);
      }

   }

   /**
    * Picks one of four video labels from isEnter and byGravity; only entering fullscreen also
    * emits an embeded_ad event for ads, with the same feed_ or detail_fullscreen label whether or
    * not gravity triggered it.
    */
   public void sendFullscreenEvent(boolean isEnter, boolean byGravity) {
      if (PatchProxy.isSupport(new Object[]{Byte.valueOf((byte) (isEnter ? 1 : 0)), Byte.valueOf((byte) (byGravity ? 1 : 0))}, this, changeQuickRedirect, false, 29233, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte) (isEnter ? 1 : 0)), Byte.valueOf((byte) (byGravity ? 1 : 0))}, this, changeQuickRedirect, false, 29233, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
      } else {
         if(isEnter) {
            if(byGravity) {
               String gravityLabel;
               if(this.inFeed) {
                  gravityLabel = "feed_fullscreen_gravity_sensing";
               } else {
                  gravityLabel = "detail_fullscreen_gravity_sensing";
               }

               this.sendVideoEvent(gravityLabel);
            } else {
               String enterLabel;
               if(this.inFeed) {
                  enterLabel = "feed_fullscreen";
               } else {
                  enterLabel = "detail_fullscreen";
               }

               this.sendVideoEvent(enterLabel);
            }
         } else if(byGravity) {
            String gravityExitLabel;
            if(this.inFeed) {
               gravityExitLabel = "feed_fullscreen_exit_gravity_sensing";
            } else {
               gravityExitLabel = "detail_fullscreen_exit_gravity_sensing";
            }

            this.sendVideoEvent(gravityExitLabel);
         } else {
            String exitLabel;
            if(this.inFeed) {
               exitLabel = "feed_fullscreen_exit_normal";
            } else {
               exitLabel = "detail_fullscreen_exit_normal";
            }

            this.sendVideoEvent(exitLabel);
         }

         // No ad event is sent on exit, by gravity or otherwise.
         if(isEnter && this.adId > 0L) {
            String label;
            if(this.inFeed) {
               label = "feed_fullscreen";
            } else {
               label = "detail_fullscreen";
            }

            AdEventLogger.onEvent(NewMediaAppBase.getInstance(), "embeded_ad", label, this.adId, 0L, this.adExtras, 0);
         }

      }
   }

   /**
    * Ads only: logs ad_click with adExtras and sends the single tracking URL; nothing happens when
    * adId is 0.
    */
   public void sendAdClick(String trackUrl) {
      if (PatchProxy.isSupport(new Object[]{trackUrl}, this, changeQuickRedirect, false, 29234, new Class[]{String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{trackUrl}, this, changeQuickRedirect, false, 29234, new Class[]{String.class}, Void.TYPE);
      } else if(this.adId > 0L) {
         AdEventLogger.onEvent(NewMediaAppBase.getInstance(), "embeded_ad", "ad_click", this.adId, 0L, this.adExtras, 0);
         UrlOpener.sendTrackUrls(Arrays.asList(new String[]{trackUrl}), NewMediaAppBase.getInstance(), true);
      }

   }

   /**
    * Reports an impression for the given ad independently of the stored adId: show plus its show
    * tracking URLs, and for video ads also an auto-play event and play tracking URLs, both sharing
    * one params object.
    */
   public void sendAdShow(AdInfo adInfo) {
      if (PatchProxy.isSupport(new Object[]{adInfo}, this, changeQuickRedirect, false, 29236, new Class[]{AdInfo.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{adInfo}, this, changeQuickRedirect, false, 29236, new Class[]{AdInfo.class}, Void.TYPE);
      } else if(adInfo != null) {
         boolean hasVideo = adInfo.hasVideo();
         BaseApplication app = NewMediaAppBase.getInstance();
         JSONObject params = new JSONObject();

         String label;
         try {
            JSONObject adExtraData = new JSONObject();
            if(this.inFeed) {
               label = "feed";
            } else {
               label = "detail";
            }

            // ad_extra_data is stored as JSON text rather than a nested object, e.g. the string
            // {"trigger_position":"feed"}.
            adExtraData.putOpt("trigger_position", label);
            params.putOpt("ad_extra_data", adExtraData.toString());
            params.putOpt("log_extra", adInfo.logExtra);
            params.putOpt("is_ad_event", "1");
         } catch (Throwable e) {
         }

         AdEventLogger.onEvent(app, "embeded_ad", "show", adInfo.id, 0L, params, 0);
         UrlOpener.sendTrackUrls(adInfo.showTrackUrlList, app, false);
         // The label variable is reused here; trigger_position already holds feed or detail, so
         // reassigning it only affects the auto-play event.
         if(hasVideo) {
            if(this.inFeed) {
               label = "feed_auto_play";
            } else {
               label = "detail_auto_play";
            }

            AdEventLogger.onEvent(app, "embeded_ad", label, adInfo.id, 0L, params, 0);
            UrlOpener.sendTrackUrls(adInfo.videoInfo.playTrackUrlList, app, false);
         }

      }
   }

   /**
    * Only adType 2 produces an event (back_embeded_ad ad_resp with no ids); any other value
    * returns without sending anything.
    */
   public void sendAdResp(int adType) {
      if (PatchProxy.isSupport(new Object[]{Integer.valueOf(adType)}, this, changeQuickRedirect, false, 29237, new Class[]{Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Integer.valueOf(adType)}, this, changeQuickRedirect, false, 29237, new Class[]{Integer.TYPE}, Void.TYPE);
      } else {
         JSONObject params = new JSONObject();

         try {
            params.put("is_ad_event", "1");
         } catch (Throwable e) {
         }

         if(adType == 2) {
            EventLogger2.onEvent(NewMediaAppBase.getInstance(), "back_embeded_ad", "ad_resp", 0L, 0L, params);
         }

      }
   }

   /**
    * Same rule as sendAdResp: only adType 2 sends, here with the ad_resp_nodata label.
    */
   public void sendAdRespNoData(int adType) {
      if (PatchProxy.isSupport(new Object[]{Integer.valueOf(adType)}, this, changeQuickRedirect, false, 29238, new Class[]{Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Integer.valueOf(adType)}, this, changeQuickRedirect, false, 29238, new Class[]{Integer.TYPE}, Void.TYPE);
      } else {
         JSONObject params = new JSONObject();

         try {
            params.put("is_ad_event", "1");
         } catch (Throwable e) {
         }

         if(adType == 2) {
            EventLogger2.onEvent(NewMediaAppBase.getInstance(), "back_embeded_ad", "ad_resp_nodata", 0L, 0L, params);
         }

      }
   }

   /**
    * With sendClick, download ads go through AdTracker.handleClick and other ads log click and
    * send click URLs; without it only the click URLs are sent. A final ad_click or click_screen
    * event always follows, keyed by the ad's own id and logExtra.
    */
   public void sendAdClickEvent(AdInfo adInfo, boolean isAdClick, boolean sendClick) {
      if (PatchProxy.isSupport(new Object[]{adInfo, Byte.valueOf((byte) (isAdClick ? 1 : 0)), Byte.valueOf((byte) (sendClick ? 1 : 0))}, this, changeQuickRedirect, false, 29239, new Class[]{AdInfo.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{adInfo, Byte.valueOf((byte) (isAdClick ? 1 : 0)), Byte.valueOf((byte) (sendClick ? 1 : 0))}, this, changeQuickRedirect, false, 29239, new Class[]{AdInfo.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
      } else if(adInfo != null) {
         BaseApplication app = NewMediaAppBase.getInstance();
         if(sendClick) {
            if(adInfo.isDownloadAd()) {
               AdTracker.handleClick(new AdData(adInfo.id, adInfo.logExtra, adInfo.clickTrackUrlList), "embeded_ad", 0L);
            } else {
               AdEventLogger.onEvent(app, "embeded_ad", "click", adInfo.id, adInfo.logExtra, 0);
               UrlOpener.sendTrackUrls(adInfo.clickTrackUrlList, app, true);
            }
         } else {
            UrlOpener.sendTrackUrls(adInfo.clickTrackUrlList, app, true);
         }

         String label;
         if(isAdClick) {
            label = "ad_click";
         } else {
            label = "click_screen";
         }

         AdEventLogger.onEvent(app, "embeded_ad", label, adInfo.id, adInfo.logExtra, 0);
      }

   }

   /**
    * For video ads, first reports a break duration; then sendAdShowOver sends close and show_over
    * once per ad, guarded by showOverSent. A null adInfo passes both steps without sending
    * anything.
    */
   public void sendAdBreakEvent(AdInfo adInfo) {
      if (PatchProxy.isSupport(new Object[]{adInfo}, this, changeQuickRedirect, false, 29240, new Class[]{AdInfo.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{adInfo}, this, changeQuickRedirect, false, 29240, new Class[]{AdInfo.class}, Void.TYPE);
      } else {
         String label;
         if(adInfo != null && adInfo.hasVideo()) {
            if(this.inFeed) {
               label = "feed_break";
            } else {
               label = "detail_break";
            }

            this.sendAdDurationEvent(adInfo, label);
         }

         // The close label is chosen for every ad, video or not, and takes effect only the first
         // time show-over is reported for that AdInfo.
         if(this.inFeed) {
            label = "feed_close";
         } else {
            label = "detail_close";
         }

         this.sendAdShowOver(adInfo, label);
      }

   }

   /**
    * Only for shown, non-video ads with show-over enabled that have not reported it yet.
    */
   public void sendShowOver(AdInfo adInfo) {
      if (PatchProxy.isSupport(new Object[]{adInfo}, this, changeQuickRedirect, false, 29243, new Class[]{AdInfo.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{adInfo}, this, changeQuickRedirect, false, 29243, new Class[]{AdInfo.class}, Void.TYPE);
      } else if(adInfo != null && adInfo.shown && !adInfo.showOverSent && !adInfo.hasVideo() && adInfo.isShowOverEnabled()) {
         // The flag is set before sending, so a second call for the same AdInfo does nothing.
         adInfo.showOverSent = true;
         this.sendAdDurationEvent(adInfo, "show_over");
      }

   }

   /**
    * Reports an ad pause or continue as a duration event, which is dropped for an ad not marked
    * shown.
    */
   public void sendAdPauseContinue(AdInfo adInfo, boolean isPause) {
      if (PatchProxy.isSupport(new Object[]{adInfo, Byte.valueOf((byte) (isPause ? 1 : 0))}, this, changeQuickRedirect, false, 29245, new Class[]{AdInfo.class, Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{adInfo, Byte.valueOf((byte) (isPause ? 1 : 0))}, this, changeQuickRedirect, false, 29245, new Class[]{AdInfo.class, Boolean.TYPE}, Void.TYPE);
      } else if(adInfo != null) {
         if(isPause) {
            String pauseLabel;
            if(this.inFeed) {
               pauseLabel = "feed_pause";
            } else {
               pauseLabel = "detail_pause";
            }

            this.sendAdDurationEvent(adInfo, pauseLabel);
         } else {
            String continueLabel;
            if(this.inFeed) {
               continueLabel = "feed_continue";
            } else {
               continueLabel = "detail_continue";
            }

            this.sendAdDurationEvent(adInfo, continueLabel);
         }
      }

   }

   /**
    * Sends label then show_over for a shown ad, once: showOverSent is flipped first, so later
    * break, over or close calls for the same AdInfo send nothing.
    */
   private void sendAdShowOver(AdInfo adInfo, String label) {
      if (PatchProxy.isSupport(new Object[]{adInfo, label}, this, changeQuickRedirect, false, 29248, new Class[]{AdInfo.class, String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{adInfo, label}, this, changeQuickRedirect, false, 29248, new Class[]{AdInfo.class, String.class}, Void.TYPE);
      } else if(adInfo != null && adInfo.shown && !adInfo.showOverSent) {
         adInfo.showOverSent = true;
         this.sendAdDurationEvent(adInfo, label);
         this.sendAdDurationEvent(adInfo, "show_over");
      }

   }

   /**
    * Splash counterpart of sendAdShowOver, with the same once-only flag kept on the SplashAd.
    */
   private void sendSplashShowOver(SplashAd splashAd, String label) {
      if (PatchProxy.isSupport(new Object[]{splashAd, label}, this, changeQuickRedirect, false, 29249, new Class[]{SplashAd.class, String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{splashAd, label}, this, changeQuickRedirect, false, 29249, new Class[]{SplashAd.class, String.class}, Void.TYPE);
      } else if(splashAd != null && splashAd.shown && !splashAd.showOverSent) {
         splashAd.showOverSent = true;
         this.sendSplashDurationEvent(splashAd, label);
         this.sendSplashDurationEvent(splashAd, "show_over");
      }

   }

   /**
    * Sends a duration event for a shown ad and, for video ads, may release effective-play
    * tracking. Nothing is sent for an ad not marked shown.
    */
   private void sendAdDurationEvent(AdInfo adInfo, String label) {
      if (PatchProxy.isSupport(new Object[]{adInfo, label}, this, changeQuickRedirect, false, 29251, new Class[]{AdInfo.class, String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{adInfo, label}, this, changeQuickRedirect, false, 29251, new Class[]{AdInfo.class, String.class}, Void.TYPE);
      } else if(adInfo != null && adInfo.shown) {
         BaseApplication app = NewMediaAppBase.getInstance();
         JSONObject params = new JSONObject();
         // playDuration is compared in whole seconds after dividing by 1000: e.g. 4999 gives 4,
         // which stays below a 5-second threshold, while 5000 gives 5 and the tracking URLs go
         // out.
         long playDuration = adInfo.getPlayDuration();

         try {
            // The duration goes into the payload as a string, unlike the numeric durations in the
            // content events.
            params.put("duration", String.valueOf(playDuration));
            params.putOpt("log_extra", adInfo.logExtra);
            params.putOpt("is_ad_event", "1");
         } catch (Throwable e) {
         }

         AdEventLogger.onEvent(app, "embeded_ad", label, adInfo.id, 0L, params, 0);
         // effective-play tracking is sent only once, after enough seconds have been played
         if(adInfo.hasVideo() && playDuration / 1000L >= adInfo.videoInfo.effectivePlaySeconds && adInfo.videoInfo.needEffectivePlayTrack) {
            adInfo.videoInfo.needEffectivePlayTrack = false;
            UrlOpener.sendTrackUrls(adInfo.videoInfo.effectivePlayTrackUrlList, app, false);
         }
      }

   }

   /**
    * Splash duration events carry the same fields as ad ones, but splash ads have no
    * effective-play tracking here.
    */
   private void sendSplashDurationEvent(SplashAd splashAd, String label) {
      if (PatchProxy.isSupport(new Object[]{splashAd, label}, this, changeQuickRedirect, false, 29252, new Class[]{SplashAd.class, String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{splashAd, label}, this, changeQuickRedirect, false, 29252, new Class[]{SplashAd.class, String.class}, Void.TYPE);
      } else if(splashAd != null && splashAd.shown) {
         BaseApplication app = NewMediaAppBase.getInstance();
         JSONObject params = new JSONObject();
         long playDuration = splashAd.getPlayDuration();

         try {
            params.put("duration", String.valueOf(playDuration));
            params.putOpt("log_extra", splashAd.logExtra);
            params.putOpt("is_ad_event", "1");
         } catch (Throwable e) {
         }

         AdEventLogger.onEvent(app, "embeded_ad", label, splashAd.id, 0L, params, 0);
      }

   }

   /**
    * Uses the ad's own id and logExtra rather than the stored adId and adExtras.
    */
   public void sendAdFullscreenEvent(AdInfo adInfo) {
      if (PatchProxy.isSupport(new Object[]{adInfo}, this, changeQuickRedirect, false, 29254, new Class[]{AdInfo.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{adInfo}, this, changeQuickRedirect, false, 29254, new Class[]{AdInfo.class}, Void.TYPE);
      } else if(adInfo != null) {
         String label;
         if(this.inFeed) {
            label = "feed_fullscreen";
         } else {
            label = "detail_fullscreen";
         }

         AdEventLogger.onEvent(NewMediaAppBase.getInstance(), "embeded_ad", label, adInfo.id, adInfo.logExtra, 0);
      }

   }

   /**
    * Sends only the click ad event, with no tracking URLs; nothing happens when adId is 0.
    */
   public void sendAdClickOnly() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29258, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29258, new Class[0], Void.TYPE);
      } else if(this.adId > 0L) {
         AdEventLogger.onEvent(NewMediaAppBase.getInstance(), "embeded_ad", "click", this.adId, 0L, this.adExtras, 0);
      }

   }

   /**
    * Logs the replay tap as a video event with no group id, then counts the replay as a new play
    * through the usual video_play routing when an article is set.
    */
   public void sendReplayClick() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29259, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29259, new Class[0], Void.TYPE);
      } else {
         String label;
         if(this.inFeed) {
            label = "feed_replay";
         } else {
            label = "detail_replay";
         }

         EventLogger2.onEvent(NewMediaAppBase.getInstance(), "video", label, 0L, 0L);

         try {
            JSONObject params = new JSONObject();
            if(this.inFeed) {
               params.put("position", "list");
            } else {
               params.put("position", "detail");
            }

            if(this.article != null) {
               params.put("item_id", this.article.mItemId);
               params.put("aggr_type", this.article.mAggrType);
               // Same three-way V3/legacy routing as sendPlayEvent, with position already in
               // params.
               if(AppData.getInstance4().getAppSettings().isFixAppLog()) {
                  this.sendVideoPlayLog(this.getClickEventName(), this.article.mGroupId, "", params);
               } else {
                  if(LogV3Config.getInstance().isSendV3()) {
                     this.sendVideoPlayLog(this.getClickEventName(), this.article.mGroupId, "", params);
                  }

                  if(!LogV3Config.getInstance().isOnlySendV3()) {
                     EventLogger2.onEvent(NewMediaAppBase.getInstance(), "video_play", this.buildEventName("click"), this.article.mGroupId, this.adId, this.mergeLogPb(params, this.logPb));
                  }
               }
            }
         } catch (JSONException e) {
         }

      }
   }

   /**
    * Reports playback stopping before the end. It works out whether a valid patch ad was playing,
    * sends a break video or show-over event, the embeded_ad break event and effective-play URLs
    * for ads, then a video_over whose route depends on feed autoplay, back play and the auto-play
    * helper. One params object gathers fields across these steps, so later events carry the
    * earlier keys.
    */
   public void sendVideoBreakEvent(AdModel adModel, boolean fromUser, boolean skipEvent, boolean isAutoPlay, long duration, int percent, boolean isPatchAd, int patchType, SplashAd splashAd, AdInfo adInfo, boolean isBackPlay, boolean useAutoPlayHelper, AutoPlayHelper autoPlayHelper, long autoPlayGroupId, int clarityNum, String actualClarity, long clarityChangeTime, long clarityDuration, long fromGid) {
      if (PatchProxy.isSupport(new Object[]{adModel, Byte.valueOf((byte) (fromUser ? 1 : 0)), Byte.valueOf((byte) (skipEvent ? 1 : 0)), Byte.valueOf((byte) (isAutoPlay ? 1 : 0)), Long.valueOf(duration), Integer.valueOf(percent), Byte.valueOf((byte) (isPatchAd ? 1 : 0)), Integer.valueOf(patchType), splashAd, adInfo, Byte.valueOf((byte) (isBackPlay ? 1 : 0)), Byte.valueOf((byte) (useAutoPlayHelper ? 1 : 0)), autoPlayHelper, Long.valueOf(autoPlayGroupId), Integer.valueOf(clarityNum), actualClarity, Long.valueOf(clarityChangeTime), Long.valueOf(clarityDuration), Long.valueOf(fromGid)}, this, changeQuickRedirect, false, 29260, new Class[]{AdModel.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Long.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE, SplashAd.class, AdInfo.class, Boolean.TYPE, Boolean.TYPE, AutoPlayHelper.class, Long.TYPE, Integer.TYPE, String.class, Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{adModel, Byte.valueOf((byte) (fromUser ? 1 : 0)), Byte.valueOf((byte) (skipEvent ? 1 : 0)), Byte.valueOf((byte) (isAutoPlay ? 1 : 0)), Long.valueOf(duration), Integer.valueOf(percent), Byte.valueOf((byte) (isPatchAd ? 1 : 0)), Integer.valueOf(patchType), splashAd, adInfo, Byte.valueOf((byte) (isBackPlay ? 1 : 0)), Byte.valueOf((byte) (useAutoPlayHelper ? 1 : 0)), autoPlayHelper, Long.valueOf(autoPlayGroupId), Integer.valueOf(clarityNum), actualClarity, Long.valueOf(clarityChangeTime), Long.valueOf(clarityDuration), Long.valueOf(fromGid)}, this, changeQuickRedirect, false, 29260, new Class[]{AdModel.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Long.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE, SplashAd.class, AdInfo.class, Boolean.TYPE, Boolean.TYPE, AutoPlayHelper.class, Long.TYPE, Integer.TYPE, String.class, Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE);
      } else {
         // patch type 2 is an AdInfo patch, patch type 1 a SplashAd patch
         byte adInfoPatch;
         if(isPatchAd && adInfo != null && adInfo.isValid() && patchType == 2) {
            adInfoPatch = 1;
         } else {
            adInfoPatch = 0;
         }

         byte splashPatch;
         if(isPatchAd && patchType == 1 && splashAd != null && splashAd.isValid()) {
            splashPatch = 1;
         } else {
            splashPatch = 0;
         }

         // skipEvent suppresses everything except the final video_auto_over check. Feed autoplay
         // skips the break event; e.g. inFeed true with isAutoPlay false still sends feed_break.
         if(!skipEvent && (!this.inFeed || this.inFeed && !isAutoPlay)) {
            if(adInfoPatch != 0) {
               // sendAdShowOver sets showOverSent, so when the ad branch below repeats it for the
               // same AdInfo, that second call sends nothing.
               this.sendAdShowOver(adInfo, this.inFeed ? "feed_break" : "detail_break");
            } else if(splashPatch != 0) {
               this.sendSplashShowOver(splashAd, this.inFeed ? "feed_break" : "detail_break");
            } else {
               this.sendVideoEvent(this.inFeed ? "feed_break" : "detail_break");
            }
         }

         JSONObject params = new JSONObject();

         try {
            // These base fields are shared by the ad break event and the later video_over payload.
            params.put("duration", duration);
            params.put("percent", percent);
            params.put("log_extra", this.logExtra);
            if(this.article != null && this.article.videoSubjectId > 0L) {
               params.put("video_subject_id", this.article.videoSubjectId);
            }

            if(this.adId > 0L) {
               params.put("is_ad_event", "1");
            }
         } catch (Exception e) {
         }

         // Ad handling: the break event for manual plays, then effective-play URLs whenever
         // adModel is given.
         if(!skipEvent && this.adId > 0L) {
            if(!this.inFeed || this.inFeed && !isAutoPlay) {
               if(adInfoPatch != 0) {
                  this.sendAdShowOver(adInfo, this.inFeed ? "feed_break" : "detail_break");
               } else if(splashPatch != 0) {
                  this.sendSplashShowOver(splashAd, this.inFeed ? "feed_break" : "detail_break");
               } else {
                  AdEventLogger.onEvent(NewMediaAppBase.getInstance(), "embeded_ad", this.inFeed ? "feed_break" : "detail_break", this.adId, 0L, params, 0);
               }
            }

            if(adModel != null) {
               // effectivePlayTrackUrls go out only when duration is strictly greater than
               // adModel.effectivePlayTime; equal values do not count.
               if(duration > adModel.effectivePlayTime) {
                  UrlOpener.send(adModel.effectivePlayTrackUrls, NewMediaAppBase.getInstance());
               }
            } else if(this.article != null) {
            }
         }

         // From here on position and item fields are added to the same params the ad event used.
         if(!skipEvent && this.article != null) {
            try {
               params.put("position", this.inFeed ? "list" : "detail");
               params.put("item_id", this.article.mItemId);
               params.put("aggr_type", this.article.mAggrType);
               if(this.article.videoSubjectId > 0L) {
                  params.put("video_subject_id", this.article.videoSubjectId);
               }
            } catch (JSONException e) {
            }

            // Feed autoplay builds a separate feed_auto_over payload, and the regular video_over
            // is sent only when isBackPlay.
            if(isAutoPlay && this.inFeed) {
               JSONObject autoOverParams = new JSONObject();

               try {
                  autoOverParams.put("duration", duration);
                  autoOverParams.put("percent", percent);
                  autoOverParams.put("log_extra", this.logExtra);
                  autoOverParams.put("position", this.inFeed ? "list" : "detail");
                  autoOverParams.put("item_id", this.article.mItemId);
                  if(this.article.videoSubjectId > 0L) {
                     autoOverParams.put("video_subject_id", this.article.videoSubjectId);
                  }
               } catch (JSONException e) {
               }

               if(this.adId > 0L) {
                  AdEventLogger.onEvent(NewMediaAppBase.getInstance(), "embeded_ad", "feed_auto_over", this.adId, 0L, autoOverParams, 2);
               } else {
                  // Clarity info is attached only to the non-ad auto-over payload; the ad event
                  // goes out without it.
                  this.putClarityInfo(autoOverParams, clarityNum, actualClarity, clarityChangeTime, clarityDuration);
                  EventLogger2.onEvent(NewMediaAppBase.getInstance(), "video_over", "feed_auto_over", this.article.mGroupId, 0L, autoOverParams);
               }

               // Back play of a feed autoplay goes through the same three-way V3/legacy routing as
               // manual plays, after clarity info is added to params.
               if(isBackPlay) {
                  this.putClarityInfo(params, clarityNum, actualClarity, clarityChangeTime, clarityDuration);
                  if(AppData.getInstance4().getAppSettings().isFixAppLog()) {
                     this.sendVideoOverLog(this.getClickEventName(), this.inFeed ? "list" : "detail", 0L, 0, params);
                  } else {
                     if(LogV3Config.getInstance().isSendV3()) {
                        this.sendVideoOverLog(this.getClickEventName(), this.inFeed ? "list" : "detail", 0L, 0, params);
                     }

                     if(!LogV3Config.getInstance().isOnlySendV3()) {
                        EventLogger2.onEvent(NewMediaAppBase.getInstance(), "video_over", this.buildEventName("click"), this.article.mGroupId, this.adId, this.mergeLogPb(params, this.logPb));
                     }
                  }
               }
            } else {
               // from_gid is added only when positive.
               if(fromGid > 0L && params != null) {
                  try {
                     params.put("from_gid", fromGid);
                  } catch (Exception e) {
                  }
               }

               // Without the auto-play helper the event is sent here; with it, only detail
               // playback hands params to the helper, and feed playback sends no video_over.
               if(!useAutoPlayHelper) {
                  try {
                     params.put("version_type", "high");
                  } catch (JSONException e) {
                  }

                  if(this.article != null && this.article.mSourceType == 4 && this.extraData != null && params != null) {
                     Iterator<String> keys = this.extraData.keys();

                     while(keys.hasNext()) {
                        String key = keys.next();

                        try {
                           params.put(key, this.extraData.get(key));
                        } catch (JSONException e) {
                        }
                     }
                  }

                  // A valid AdInfo patch replaces the content video_over with sendFullPlayEvent,
                  // which reports the patch ad's own play time; no clarity info is attached in
                  // that case.
                  if(adInfoPatch != 0) {
                     this.sendFullPlayEvent("video_over", this.buildEventName("click"), adInfo, this.article);
                  } else {
                     this.putClarityInfo(params, clarityNum, actualClarity, clarityChangeTime, clarityDuration);
                     if(AppData.getInstance4().getAppSettings().isFixAppLog()) {
                        this.sendVideoOverLog(this.getClickEventName(), "", 0L, 0, params);
                     } else {
                        if(LogV3Config.getInstance().isSendV3()) {
                           this.sendVideoOverLog(this.getClickEventName(), "", 0L, 0, params);
                        }

                        if(!LogV3Config.getInstance().isOnlySendV3()) {
                           EventLogger2.onEvent(NewMediaAppBase.getInstance(), "video_over", this.buildEventName("click"), this.article.mGroupId, this.adId, this.mergeLogPb(params, this.logPb));
                        }
                     }
                  }
               } else if(!this.inFeed) {
                  autoPlayHelper.onVideoOver(NewMediaAppBase.getInstance(), this.buildEventName("click"), this.article.mGroupId, this.adId, params);
               }
            }
         }

         // Runs even when skipEvent is set: if this item is the one tracked as auto-playing,
         // video_auto_over is sent with the item id as the second id value and label "click_" plus
         // the raw categoryName, e.g. "click_video".
         if(this.article != null && autoPlayGroupId == this.article.mGroupId) {
            JSONObject autoOverParams = new JSONObject();

            try {
               autoOverParams.put("duration", duration);
               autoOverParams.put("percent", percent);
               autoOverParams.put("version_type", "high");
               autoOverParams.put("item_id", this.article.mItemId);
               autoOverParams.put("position", "list");
            } catch (Exception e) {
            }

            String label = "click_" + this.categoryName;
            EventLogger2.onEvent(NewMediaAppBase.getInstance(), "video_auto_over", label, this.article.mGroupId, this.article.mItemId, autoOverParams);
         }
      }

   }

   /**
    * Reports a finished patch ad against the stored article. Duration and percent come from the
    * ad's own play time and video length, and the ad id fills the second id slot. Nothing is sent
    * when this.article is null, even if an article argument is given.
    */
   private void sendFullPlayEvent(String tag, String label, AdInfo adInfo, Article article) {
      if (PatchProxy.isSupport(new Object[]{tag, label, adInfo, article}, this, changeQuickRedirect, false, 29261, new Class[]{String.class, String.class, AdInfo.class, Article.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{tag, label, adInfo, article}, this, changeQuickRedirect, false, 29261, new Class[]{String.class, String.class, AdInfo.class, Article.class}, Void.TYPE);
      } else if(adInfo != null) {
         JSONObject params = new JSONObject();
         long playDuration = adInfo.getPlayDuration();

         try {
            params.put("duration", playDuration);
            params.put("percent", VideoUtils.calcPercent(playDuration, adInfo.videoDuration));
            params.put("log_extra", adInfo.logExtra);
            params.put("version_type", "high");
            params.put("position", this.inFeed ? "list" : "detail");
            // group_id and item_id come from the article argument, while the event's group id
            // comes from this.article.
            if(article != null) {
               params.put("group_id", article.mGroupId);
               params.put("item_id", article.mItemId);
            }
         } catch (Throwable e) {
         }

         if(this.article != null) {
            EventLogger2.onEvent(NewMediaAppBase.getInstance(), tag, label, this.article.mGroupId, adInfo.id, params);
         }
      }

   }

   /**
    * Sends both replay and share impressions with one params object; the label is "show_" plus
    * getCategory(), e.g. categoryName "__all__" gives "show_headline".
    */
   public void sendReplayShareEvent() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29263, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29263, new Class[0], Void.TYPE);
      } else if(this.article != null) {
         String label = "show_" + this.getCategory();
         JSONObject params = new JSONObject();

         try {
            if(this.inFeed) {
               params.put("position", "list_video_over");
            } else {
               params.put("position", "detail_video_over");
            }
         } catch (Exception e) {
         }

         EventLogger2.onEvent(NewMediaAppBase.getInstance(), "replay", label, this.article.mGroupId, 0L, params);
         EventLogger2.onEvent(NewMediaAppBase.getInstance(), "share", label, this.article.mGroupId, 0L, params);
      }

   }

   /**
    * Maps live states to events: 1 to waiting, 2 to loadingfail, 3 to over; any other state, or a
    * missing article, sends nothing.
    */
   public void sendLiveState(int state) {
      if (PatchProxy.isSupport(new Object[]{Integer.valueOf(state)}, this, changeQuickRedirect, false, 29264, new Class[]{Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Integer.valueOf(state)}, this, changeQuickRedirect, false, 29264, new Class[]{Integer.TYPE}, Void.TYPE);
      } else if(this.article != null) {
         switch(state) {
         case 1:
            EventLogger2.onEvent(NewMediaAppBase.getInstance(), "live", "waiting", this.article != null ? this.article.mGroupId : 0L, 0L);
            break;
         case 2:
            EventLogger2.onEvent(NewMediaAppBase.getInstance(), "live", "loadingfail", this.article != null ? this.article.mGroupId : 0L, 0L);
            break;
         case 3:
            EventLogger2.onEvent(NewMediaAppBase.getInstance(), "live", "over", this.article != null ? this.article.mGroupId : 0L, 0L);
            break;
         default:
            break;
         }

      }
   }

   /**
    * Reports playback reaching its end, or stopping with isComplete false. It follows the shape of
    * sendVideoBreakEvent with over labels, percent forced to 100 when complete, a separate path
    * for splash ads, playover tracking URLs and an extra auto-play-over event. The shared params
    * object again gathers fields across the steps.
    */
   public void sendVideoOverEvent(boolean isComplete, boolean isAutoPlay, boolean isDetailAd, long duration, int percent, boolean isPatchAd, int patchType, SplashAd splashAd, AdInfo adInfo, boolean isBackPlay, boolean useAutoPlayHelper, AutoPlayHelper autoPlayHelper, long autoPlayGroupId, boolean isSplashAd, AdModel adModel, int clarityNum, String actualClarity, long clarityChangeTime, long clarityDuration, long fromGid) {
      if (PatchProxy.isSupport(new Object[]{Byte.valueOf((byte) (isComplete ? 1 : 0)), Byte.valueOf((byte) (isAutoPlay ? 1 : 0)), Byte.valueOf((byte) (isDetailAd ? 1 : 0)), Long.valueOf(duration), Integer.valueOf(percent), Byte.valueOf((byte) (isPatchAd ? 1 : 0)), Integer.valueOf(patchType), splashAd, adInfo, Byte.valueOf((byte) (isBackPlay ? 1 : 0)), Byte.valueOf((byte) (useAutoPlayHelper ? 1 : 0)), autoPlayHelper, Long.valueOf(autoPlayGroupId), Byte.valueOf((byte) (isSplashAd ? 1 : 0)), adModel, Integer.valueOf(clarityNum), actualClarity, Long.valueOf(clarityChangeTime), Long.valueOf(clarityDuration), Long.valueOf(fromGid)}, this, changeQuickRedirect, false, 29265, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Long.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE, SplashAd.class, AdInfo.class, Boolean.TYPE, Boolean.TYPE, AutoPlayHelper.class, Long.TYPE, Boolean.TYPE, AdModel.class, Integer.TYPE, String.class, Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte) (isComplete ? 1 : 0)), Byte.valueOf((byte) (isAutoPlay ? 1 : 0)), Byte.valueOf((byte) (isDetailAd ? 1 : 0)), Long.valueOf(duration), Integer.valueOf(percent), Byte.valueOf((byte) (isPatchAd ? 1 : 0)), Integer.valueOf(patchType), splashAd, adInfo, Byte.valueOf((byte) (isBackPlay ? 1 : 0)), Byte.valueOf((byte) (useAutoPlayHelper ? 1 : 0)), autoPlayHelper, Long.valueOf(autoPlayGroupId), Byte.valueOf((byte) (isSplashAd ? 1 : 0)), adModel, Integer.valueOf(clarityNum), actualClarity, Long.valueOf(clarityChangeTime), Long.valueOf(clarityDuration), Long.valueOf(fromGid)}, this, changeQuickRedirect, false, 29265, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Long.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE, SplashAd.class, AdInfo.class, Boolean.TYPE, Boolean.TYPE, AutoPlayHelper.class, Long.TYPE, Boolean.TYPE, AdModel.class, Integer.TYPE, String.class, Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE);
      } else {
         // patch type 2 is an AdInfo patch, patch type 1 a SplashAd patch
         byte adInfoPatch;
         if(isPatchAd && adInfo != null && adInfo.isValid() && patchType == 2) {
            adInfoPatch = 1;
         } else {
            adInfoPatch = 0;
         }

         byte splashPatch;
         // Unlike the break path, a splash patch counts here only when it has video.
         if(isPatchAd && patchType == 1 && splashAd != null && splashAd.isValid() && splashAd.hasVideo()) {
            splashPatch = 1;
         } else {
            splashPatch = 0;
         }

         if(!this.inFeed || this.inFeed && !isAutoPlay) {
            if(adInfoPatch != 0) {
               this.sendAdShowOver(adInfo, this.inFeed ? "feed_over" : "detail_over");
            } else if(splashPatch != 0) {
               this.sendSplashShowOver(splashAd, this.inFeed ? "feed_over" : "detail_over");
            } else {
               this.sendVideoEvent(this.inFeed ? "feed_over" : "detail_over");
            }
         }

         // Back play of a feed autoplay also sends feed_over; e.g. inFeed, isAutoPlay and
         // isBackPlay all true skip the block above and run this one.
         if(this.inFeed && isAutoPlay && isBackPlay) {
            if(adInfoPatch != 0) {
               this.sendAdShowOver(adInfo, "feed_over");
            } else if(splashPatch != 0) {
               this.sendSplashShowOver(splashAd, "feed_over");
            } else {
               this.sendVideoEvent("feed_over");
            }
         }

         JSONObject params = new JSONObject();

         try {
            params.put("duration", duration);
            // isComplete forces percent 100 whatever the percent argument says; e.g. percent 97
            // with isComplete true reports 100.
            if(isComplete) {
               params.put("percent", 100);
            } else {
               params.put("percent", percent);
            }

            params.put("log_extra", this.logExtra);
            if(this.article != null && this.article.videoSubjectId > 0L) {
               params.put("video_subject_id", this.article.videoSubjectId);
            }

            if(this.adId > 0L) {
               params.put("is_ad_event", "1");
            }
         } catch (Exception e) {
         }

         if(this.adId > 0L) {
            // Splash ads skip every embedded over event and tracking URL and send only splash_ad
            // play_over with a fresh params object.
            if(!isSplashAd) {
               if(!this.inFeed || this.inFeed && !isAutoPlay) {
                  // Patch ads report patch_feed_over or patch_detail_over whether or not the patch
                  // is a splash; non-patch ads use detail_ad auto_over when isDetailAd, else
                  // embeded_ad feed_over or detail_over.
                  if(isPatchAd) {
                     if(splashPatch == 0) {
                        AdEventLogger.onEvent(NewMediaAppBase.getInstance(), "embeded_ad", this.inFeed ? "patch_feed_over" : "patch_detail_over", this.adId, 0L, params, 0);
                     } else {
                        AdEventLogger.onEvent(NewMediaAppBase.getInstance(), "embeded_ad", this.inFeed ? "patch_feed_over" : "patch_detail_over", this.adId, 0L, params, 0);
                     }
                  } else {
                     String tag = isDetailAd ? "detail_ad" : "embeded_ad";
                     String label = isDetailAd ? "auto_over" : this.inFeed ? "feed_over" : "detail_over";
                     AdEventLogger.onEvent(NewMediaAppBase.getInstance(), tag, label, this.adId, 0L, params, 0);
                  }
               }

               if(this.inFeed && isAutoPlay && isBackPlay) {
                  if(isPatchAd) {
                     if(splashPatch == 0) {
                        AdEventLogger.onEvent(NewMediaAppBase.getInstance(), "embeded_ad", "patch_feed_over", this.adId, 0L, params, 0);
                     } else {
                        AdEventLogger.onEvent(NewMediaAppBase.getInstance(), "embeded_ad", "patch_feed_over", this.adId, 0L, params, 0);
                     }
                  } else {
                     AdEventLogger.onEvent(NewMediaAppBase.getInstance(), "embeded_ad", "feed_over", this.adId, 0L, params, 0);
                  }
               }

               // playoverTrackUrls go out on every over for a non-splash ad with adModel;
               // effective-play URLs only when duration exceeds effectivePlayTime.
               if(adModel != null) {
                  UrlOpener.send(adModel.playoverTrackUrls, NewMediaAppBase.getInstance());
                  if(duration > adModel.effectivePlayTime) {
                     UrlOpener.send(adModel.effectivePlayTrackUrls, NewMediaAppBase.getInstance());
                  }
               }
            } else {
               JSONObject splashParams = null;

               try {
                  splashParams = new JSONObject();
                  splashParams.put("log_extra", this.logExtra);
                  splashParams.put("duration", duration);
                  splashParams.put("percent", percent);
               } catch (JSONException e) {
                  e.printStackTrace();
               }

               AdEventLogger.onEvent(NewMediaAppBase.getInstance(), "splash_ad", "play_over", this.adId, 0L, splashParams, 3);
            }
         }

         // position is set in every case here, even without an article, before params is reused
         // below.
         try {
            params.put("position", this.inFeed ? "list" : "detail");
         } catch (JSONException e) {
         }

         if(this.article != null) {
            try {
               params.put("item_id", this.article.mItemId);
               params.put("aggr_type", this.article.mAggrType);
            } catch (JSONException e) {
            }

            if(!this.inFeed || this.inFeed && !isAutoPlay) {
               // Without the helper the content video_over is sent here; with it, only detail
               // playback passes params to the helper.
               if(!useAutoPlayHelper) {
                  try {
                     params.put("version_type", "high");
                  } catch (JSONException e) {
                  }

                  if(this.article != null && this.article.mSourceType == 4 && this.extraData != null && params != null) {
                     Iterator<String> keys = this.extraData.keys();

                     while(keys.hasNext()) {
                        String key = keys.next();

                        try {
                           params.put(key, this.extraData.get(key));
                        } catch (JSONException e) {
                        }
                     }
                  }

                  // Patch ads produce no content video_over here. from_gid is put only on the V3
                  // paths, so when V3 is off the legacy event goes out without it.
                  if(adInfoPatch == 0 && splashPatch == 0) {
                     this.putClarityInfo(params, clarityNum, actualClarity, clarityChangeTime, clarityDuration);
                     if(AppData.getInstance4().getAppSettings().isFixAppLog()) {
                        if(fromGid > 0L) {
                           try {
                              params.put("from_gid", fromGid);
                           } catch (JSONException e) {
                           }
                        }

                        this.sendVideoOverLog(this.getClickEventName(), "", 0L, 0, params);
                     } else {
                        if(LogV3Config.getInstance().isSendV3()) {
                           if(fromGid > 0L) {
                              try {
                                 params.put("from_gid", fromGid);
                              } catch (JSONException e) {
                              }
                           }

                           this.sendVideoOverLog(this.getClickEventName(), "", 0L, 0, params);
                        }

                        if(!LogV3Config.getInstance().isOnlySendV3()) {
                           EventLogger2.onEvent(NewMediaAppBase.getInstance(), "video_over", this.buildEventName("click"), this.article.mGroupId, this.adId, this.mergeLogPb(params, this.logPb));
                        }
                     }
                  }
               } else if(!this.inFeed) {
                  autoPlayHelper.onVideoOver(NewMediaAppBase.getInstance(), this.buildEventName("click"), this.article.mGroupId, this.adId, params);
               }
            }

            // Any autoplay, in the feed or in detail, also sends an over event labelled
            // feed_back_play_over, feed_play_over or auto_detail_play_over; ads send it as an
            // embeded_ad event, while other items go through the V3/legacy routing with that label
            // as enter_from.
            if(isAutoPlay) {
               JSONObject autoOverParams = new JSONObject();

               try {
                  autoOverParams.put("duration", duration);
                  autoOverParams.put("percent", percent);
                  autoOverParams.put("log_extra", this.logExtra);
                  autoOverParams.put("position", this.inFeed ? "list" : "detail");
                  autoOverParams.put("item_id", this.article.mItemId);
                  if(this.article.videoSubjectId > 0L) {
                     autoOverParams.put("video_subject_id", this.article.videoSubjectId);
                  }
               } catch (Exception e) {
               }

               String label;
               if(this.inFeed) {
                  if(isBackPlay) {
                     label = "feed_back_play_over";
                  } else {
                     label = "feed_play_over";
                  }
               } else {
                  label = "auto_detail_play_over";
               }

               if(this.adId > 0L) {
                  AdEventLogger.onEvent(NewMediaAppBase.getInstance(), "embeded_ad", label, this.adId, 0L, autoOverParams, 0);
               } else {
                  // The non-ad path forces 100 on completion as well; the ad event above keeps the
                  // raw percent.
                  if(isComplete) {
                     try {
                        autoOverParams.put("percent", 100);
                     } catch (Exception e) {
                     }
                  }

                  this.putClarityInfo(autoOverParams, clarityNum, actualClarity, clarityChangeTime, clarityDuration);
                  if(AppData.getInstance4().getAppSettings().isFixAppLog()) {
                     this.sendVideoOverLog(label, "", 0L, 0, autoOverParams);
                  } else {
                     if(LogV3Config.getInstance().isSendV3()) {
                        this.sendVideoOverLog(label, "", 0L, 0, autoOverParams);
                     }

                     if(!LogV3Config.getInstance().isOnlySendV3()) {
                        EventLogger2.onEvent(NewMediaAppBase.getInstance(), "video_over", label, this.article.mGroupId, 0L, this.mergeLogPb(autoOverParams, this.logPb));
                     }
                  }
               }

               // Feed back play also sends the legacy video_over directly with clarity info,
               // whatever LogV3Config says.
               if(this.inFeed && isBackPlay) {
                  this.putClarityInfo(params, clarityNum, actualClarity, clarityChangeTime, clarityDuration);
                  EventLogger2.onEvent(NewMediaAppBase.getInstance(), "video_over", this.buildEventName("click"), this.article.mGroupId, this.adId, this.mergeLogPb(params, this.logPb));
               }
            }
         }

         // Same auto-over check as in sendVideoBreakEvent, except percent is always 100 here.
         if(this.article != null && autoPlayGroupId == this.article.mGroupId) {
            JSONObject autoOverParams = new JSONObject();

            try {
               autoOverParams.put("duration", duration);
               autoOverParams.put("percent", 100);
               autoOverParams.put("version_type", "high");
               autoOverParams.put("item_id", this.article.mItemId);
               autoOverParams.put("position", "list");
            } catch (Exception e) {
            }

            String label = "click_" + this.categoryName;
            EventLogger2.onEvent(NewMediaAppBase.getInstance(), "video_auto_over", label, this.article.mGroupId, this.article.mItemId, autoOverParams);
         }
      }

   }

   /**
    * Reports how long the video took to start; startTime must come from
    * SystemClock.elapsedRealtime(), e.g. startTime 1000 and a current reading of 1350 give
    * load_time 350 ms.
    */
   public void sendGoStartPlay(long startTime) {
      if (PatchProxy.isSupport(new Object[]{Long.valueOf(startTime)}, this, changeQuickRedirect, false, 29266, new Class[]{Long.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Long.valueOf(startTime)}, this, changeQuickRedirect, false, 29266, new Class[]{Long.TYPE}, Void.TYPE);
      } else if(this.article != null) {
         JSONObject params = new JSONObject();

         try {
            params.put("load_time", SystemClock.elapsedRealtime() - startTime);
            // The article is known to be non-null inside this branch, so item_id always gets the
            // numeric id.
            params.put("item_id", this.article != null ? Long.valueOf(this.article.mItemId) : "");
            String position;
            if(this.inFeed) {
               position = "list";
            } else {
               position = "detail";
            }

            params.put("position", position);
         } catch (JSONException e) {
         }

         EventLogger2.onEvent(BaseApplication.getInstance(), "go_start_play", this.buildEventName("click"), this.article.mGroupId, 0L, params);
      }

   }

   /**
    * Sent without an adId check, using the adExtras from the last setPlayParams call.
    */
   public void sendTrySkipEvent() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29269, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29269, new Class[0], Void.TYPE);
      } else {
         String label;
         if(this.inFeed) {
            label = "feed_try_skip";
         } else {
            label = "detail_try_skip";
         }

         EventLogger2.onEvent(NewMediaAppBase.getInstance(), "embeded_ad", label, this.adId, 0L, this.adExtras);
      }

   }

   /**
    * Legacy event label: outside the feed a non-empty clickSource is returned as is; otherwise the
    * prefix gets "_headline" for "__all__" or "_" plus the category, e.g. "click" with "video"
    * gives "click_video", and an empty category leaves plain "click".
    */
   private String buildEventName(String prefix) {
      String eventName;
      if(PatchProxy.isSupport(new Object[]{prefix}, this, changeQuickRedirect, false, 29270, new Class[]{String.class}, String.class)) {
         eventName = (String)PatchProxy.accessDispatch(new Object[]{prefix}, this, changeQuickRedirect, false, 29270, new Class[]{String.class}, String.class);
      } else if(!this.inFeed && !StringUtils.isEmpty(this.clickSource)) {
         eventName = this.clickSource;
      } else {
         if("__all__".equals(this.categoryName)) {
            prefix = prefix + "_headline";
         } else if(!StringUtils.isEmpty(this.categoryName)) {
            prefix = prefix + "_" + this.categoryName;
         }

         eventName = prefix;
      }

      return eventName;
   }

   /**
    * Returns params with log_pb added, as a new object so the caller's params stays unchanged.
    * When either argument is null, params itself is returned unchanged, and an error during
    * copying makes the result null.
    */
   private JSONObject mergeLogPb(JSONObject params, JSONObject logPbJson) {
      JSONObject result;
      if(PatchProxy.isSupport(new Object[]{params, logPbJson}, this, changeQuickRedirect, false, 29271, new Class[]{JSONObject.class, JSONObject.class}, JSONObject.class)) {
         result = (JSONObject)PatchProxy.accessDispatch(new Object[]{params, logPbJson}, this, changeQuickRedirect, false, 29271, new Class[]{JSONObject.class, JSONObject.class}, JSONObject.class);
      } else if(logPbJson != null && params != null) {
         result = new JSONObject();

         try {
            Iterator<String> keys = params.keys();

            while(keys != null && keys.hasNext()) {
               String key = keys.next();
               if(!result.has(key)) {
                  result.put(key, params.opt(key));
               }
            }

            // log_pb is written after the copy, so it replaces any log_pb key params already had.
            result.put("log_pb", logPbJson);
         } catch (Exception e) {
            result = null;
         }
      } else {
         result = params;
      }

      return result;
   }

   /**
    * Short category for labels: outside the feed, one of the ten listed click_ sources drops its
    * "click_" prefix, e.g. "click_search" gives "search"; otherwise "__all__" gives "headline",
    * any other non-empty category is returned unchanged, and the fallback is "".
    */
   public String getCategory() {
      String category;
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29272, new Class[0], String.class)) {
         category = (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29272, new Class[0], String.class);
      } else {
         category = "";
         if(!this.inFeed && !StringUtils.isEmpty(this.clickSource) && ("click_related".equals(this.clickSource) || "click_album".equals(this.clickSource) || "click_search".equals(this.clickSource) || "click_pgc".equals(this.clickSource) || "click_subject".equals(this.clickSource) || "click_history".equals(this.clickSource) || "click_push_history".equals(this.clickSource) || "click_weitoutiao".equals(this.clickSource) || "click_favorite".equals(this.clickSource) || "click_read_history".equals(this.clickSource))) {
            // The first 6 characters are exactly "click_", the prefix every listed value shares.
            category = this.clickSource.substring(6, this.clickSource.length());
         } else if("__all__".equals(this.categoryName)) {
            category = "headline";
         } else if(!StringUtils.isEmpty(this.categoryName)) {
            category = this.categoryName;
         }
      }

      return category;
   }

   /**
    * Category for V3 payloads: "__all__" and "headline" both give "__all__"; anything else goes
    * through getCategory, so "headline" maps the opposite way from getCategory.
    */
   public String getCategoryName() {
      String category;
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29273, new Class[0], String.class)) {
         category = (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29273, new Class[0], String.class);
      } else if(this.categoryName != null && ("__all__".equals(this.categoryName) || this.categoryName.equals("headline"))) {
         category = "__all__";
      } else {
         category = this.getCategory();
      }

      return category;
   }

   /**
    * V3 enter_from: outside the feed one of the ten listed sources is returned as is; otherwise
    * "__all__" or "headline" give click_headline, lockscreen, charge_lock_screen and
    * ongoing_notification get their own click_ names, any other category gives click_category, and
    * an empty one gives click_unknow.
    */
   public String getClickEventName() {
      String eventName;
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29274, new Class[0], String.class)) {
         eventName = (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29274, new Class[0], String.class);
      } else if(!this.inFeed && !StringUtils.isEmpty(this.clickSource) && ("click_related".equals(this.clickSource) || "click_album".equals(this.clickSource) || "click_search".equals(this.clickSource) || "click_pgc".equals(this.clickSource) || "click_subject".equals(this.clickSource) || "click_history".equals(this.clickSource) || "click_push_history".equals(this.clickSource) || "click_weitoutiao".equals(this.clickSource) || "click_favorite".equals(this.clickSource) || "click_read_history".equals(this.clickSource))) {
         eventName = this.clickSource;
      } else if(!"__all__".equals(this.categoryName) && (StringUtils.isEmpty(this.categoryName) || !this.categoryName.equals("headline"))) {
         if(!StringUtils.isEmpty(this.categoryName)) {
            if(this.categoryName.equals("lockscreen")) {
               eventName = "click_lockscreen";
            } else if(this.categoryName.equals("charge_lock_screen")) {
               eventName = "click_charge_lock_screen";
            } else if(this.categoryName.equals("ongoing_notification")) {
               eventName = "click_ongoing_notification";
            } else {
               eventName = "click_category";
            }
         } else {
            eventName = "click_unknow";
         }
      } else {
         eventName = "click_headline";
      }

      return eventName;
   }

   /**
    * Central video-tag event used by most play, pause, seek and over methods; it needs an article
    * with a positive group id, otherwise the call sends nothing.
    */
   public void sendVideoEvent(String label) {
      if (PatchProxy.isSupport(new Object[]{label}, this, changeQuickRedirect, false, 29275, new Class[]{String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{label}, this, changeQuickRedirect, false, 29275, new Class[]{String.class}, Void.TYPE);
      } else if(this.article != null && this.article.mGroupId > 0L) {
         JSONObject params = new JSONObject();

         try {
            params.put("item_id", this.article.mItemId);
            params.put("aggr_type", this.article.mAggrType);
            // subjectId is the value captured by setPlayParams, 0 when no article was set then.
            params.put("video_subject_id", this.subjectId);
         } catch (JSONException e) {
         }

         EventLogger2.onEvent(NewMediaAppBase.getInstance(), "video", label, this.article.mGroupId, this.adId, params);
      }

   }

   /**
    * The label comes from the isFeed argument, not the stored inFeed, and the event needs an
    * article.
    */
   public void sendExitFullscreenEvent(boolean isFeed, boolean byGravity) {
      if (PatchProxy.isSupport(new Object[]{Byte.valueOf((byte) (isFeed ? 1 : 0)), Byte.valueOf((byte) (byGravity ? 1 : 0))}, this, changeQuickRedirect, false, 29276, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte) (isFeed ? 1 : 0)), Byte.valueOf((byte) (byGravity ? 1 : 0))}, this, changeQuickRedirect, false, 29276, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
      } else if(this.article != null) {
         JSONObject params = new JSONObject();

         try {
            params.put("item_id", this.article.mItemId);
            params.put("aggr_type", this.article.mAggrType);
         } catch (JSONException e) {
         }

         if(byGravity) {
            String gravityLabel;
            if(isFeed) {
               gravityLabel = "feed_fullscreen_exit_gravity_sensing";
            } else {
               gravityLabel = "detail_fullscreen_exit_gravity_sensing";
            }

            EventLogger2.onEvent(NewMediaAppBase.getInstance(), "video", gravityLabel, this.article.mGroupId, this.adId, params);
         } else {
            String backLabel;
            if(isFeed) {
               backLabel = "feed_fullscreen_exit_back_button";
            } else {
               backLabel = "detail_fullscreen_exit_back_button";
            }

            EventLogger2.onEvent(NewMediaAppBase.getInstance(), "video", backLabel, this.article.mGroupId, this.adId, params);
         }
      }

   }

   /**
    * Logs the clarity menu tap with the option count, then reports the integer 0 to
    * MonitorReporter under video_clarity; group id falls back to 0 without an article.
    */
   public void sendClarityClick(int num) {
      if (PatchProxy.isSupport(new Object[]{Integer.valueOf(num)}, this, changeQuickRedirect, false, 29277, new Class[]{Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Integer.valueOf(num)}, this, changeQuickRedirect, false, 29277, new Class[]{Integer.TYPE}, Void.TYPE);
      } else {
         try {
            JSONObject params = new JSONObject();
            params.put("num", num);
            long groupId;
            if(this.article != null) {
               groupId = this.article.getGroupId();
            } else {
               groupId = 0L;
            }

            EventLogger2.onEvent(NewMediaAppBase.getInstance(), "video", "clarity_click", groupId, 0L, params);
            MonitorReporter.reportIntEvent("video_clarity", 0, null);
         } catch (JSONException e) {
         }

      }
   }

   /**
    * Like sendClarityClick for the menu being shown, but with no MonitorReporter call.
    */
   public void sendClarityShow(int num) {
      if (PatchProxy.isSupport(new Object[]{Integer.valueOf(num)}, this, changeQuickRedirect, false, 29278, new Class[]{Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Integer.valueOf(num)}, this, changeQuickRedirect, false, 29278, new Class[]{Integer.TYPE}, Void.TYPE);
      } else {
         try {
            JSONObject params = new JSONObject();
            params.put("num", num);
            long groupId;
            if(this.article != null) {
               groupId = this.article.getGroupId();
            } else {
               groupId = 0L;
            }

            EventLogger2.onEvent(NewMediaAppBase.getInstance(), "video", "clarity_show", groupId, 0L, params);
         } catch (JSONException e) {
         }

      }
   }

   /**
    * An automatic switch logs clarity_auto_select; a manual one logs clarity_select and reports 1
    * under video_clarity, unless skipSelectEvent suppresses it.
    */
   public void sendClaritySelect(boolean isAuto, String autoType, String definition, int num, boolean skipSelectEvent) {
      if (PatchProxy.isSupport(new Object[]{Byte.valueOf((byte) (isAuto ? 1 : 0)), autoType, definition, Integer.valueOf(num), Byte.valueOf((byte) (skipSelectEvent ? 1 : 0))}, this, changeQuickRedirect, false, 29279, new Class[]{Boolean.TYPE, String.class, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte) (isAuto ? 1 : 0)), autoType, definition, Integer.valueOf(num), Byte.valueOf((byte) (skipSelectEvent ? 1 : 0))}, this, changeQuickRedirect, false, 29279, new Class[]{Boolean.TYPE, String.class, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
      } else {
         long groupId = 0L;

         try {
            if(this.article != null) {
               groupId = this.article.getGroupId();
            }

            if(isAuto) {
               JSONObject autoParams = new JSONObject();
               // The select_type is autoType with "_360P" appended, e.g. autoType "net" gives
               // "net_360P"; a null autoType gives "null_360P" by string concatenation.
               autoParams.put("select_type", autoType + "_360P");
               EventLogger2.onEvent(NewMediaAppBase.getInstance(), "video", "clarity_auto_select", groupId, 0L, autoParams);
            } else if(!skipSelectEvent) {
               JSONObject selectParams = new JSONObject();
               selectParams.put("num", num);
               selectParams.put("definition", definition);
               EventLogger2.onEvent(NewMediaAppBase.getInstance(), "video", "clarity_select", groupId, 0L, selectParams);
               MonitorReporter.reportIntEvent("video_clarity", 1, null);
            }
         } catch (JSONException e) {
         }

      }
   }

   /**
    * Sent only when StringUtils.isEmpty(position) is false; group id falls back to 0 without an
    * article.
    */
   public void sendNetAlertShow(String position, int isInitial) {
      if (PatchProxy.isSupport(new Object[]{position, Integer.valueOf(isInitial)}, this, changeQuickRedirect, false, 29280, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{position, Integer.valueOf(isInitial)}, this, changeQuickRedirect, false, 29280, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
      } else if(!StringUtils.isEmpty(position)) {
         JSONObject params = new JSONObject();

         try {
            params.put("position", position);
            params.put("is_initial", isInitial);
         } catch (Exception e) {
         }

         long groupId = 0L;
         if(this.article != null) {
            groupId = this.article.getGroupId();
         }

         EventLogger2.onEvent(NewMediaAppBase.getInstance(), "video", "net_alert_show", groupId, 0L, params);
      }
   }

   /**
    * Same guard and fallback as sendNetAlertShow, with the confirm label shared with the
    * no-argument sendNetAlertConfirm.
    */
   public void sendNetAlertConfirmWithPosition(String position, int isInitial) {
      if (PatchProxy.isSupport(new Object[]{position, Integer.valueOf(isInitial)}, this, changeQuickRedirect, false, 29281, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{position, Integer.valueOf(isInitial)}, this, changeQuickRedirect, false, 29281, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
      } else if(!StringUtils.isEmpty(position)) {
         JSONObject params = new JSONObject();

         try {
            params.put("is_initial", isInitial);
            params.put("position", position);
         } catch (Exception e) {
         }

         long groupId;
         if(this.article != null) {
            groupId = this.article.getGroupId();
         } else {
            groupId = 0L;
         }

         EventLogger2.onEvent(NewMediaAppBase.getInstance(), "video", "net_alert_confirm", groupId, 0L, params);
      }
   }

   /**
    * Logs a brightness drag in fullscreen with no group id or params.
    */
   public void sendFullscreenDragLight() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29282, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29282, new Class[0], Void.TYPE);
      } else {
         EventLogger2.onEvent(NewMediaAppBase.getInstance(), "video", "fullscreen_drag_light");
      }

   }
}
