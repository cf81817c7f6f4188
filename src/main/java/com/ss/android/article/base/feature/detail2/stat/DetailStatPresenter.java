/*
 * Sends analytics events for an article detail page, built from the page parameters given at
 * construction. startStat records a start time and sends an enter event and a go_detail event;
 * stopStat turns the elapsed time into a stay_page event and clears the start time. Events leave
 * either through EventLogger, with a label, group id and numeric value, or through AppLogNewUtils
 * as V3 events built from a JSON copy. App and log settings decide which of these paths go_detail
 * takes. Share events are assembled separately from the click source and category.
 */
package com.ss.android.article.base.feature.detail2.stat;

import android.content.Context;

import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.base.mvp.AbsMvpPresenter;
import com.bytedance.frameworks.base.mvp.MvpView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.LogV3Config;
import com.ss.android.article.base.feature.detail2.callbacks.ArticleDetailParams;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.utils.JsonParamsBuilder;
import com.ss.android.common.TimeRange;
import com.ss.android.common.applog.AppLogNewUtils;
import com.ss.android.common.event.EventLogger;
import com.ss.android.model.ItemKey;
import com.ss.android.newmedia.browser.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailStatPresenter extends AbsMvpPresenter<MvpView> {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Supplies group, item and ad ids, category, click source, log_pb and the displayed cell to
     * the event builders below.
     */
    private ArticleDetailParams params;

    public DetailStatPresenter(Context context, ArticleDetailParams params) {
        super(context);
        this.params = params;
    }

    public void sendShareEvent(String eventName, String shareTo, String targetId) {
        // As in the other patched methods here, a registered patch receives the arguments through
        // accessDispatch and the body is skipped.
        if (PatchProxy.isSupport(new Object[]{eventName, shareTo, targetId}, this, changeRedirect, false, 10797, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventName, shareTo, targetId}, this, changeRedirect, false, 10797, new Class[]{String.class, String.class, String.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(eventName)) {
            JsonParamsBuilder params = new JsonParamsBuilder();
            String enterFrom = this.params.getClickSource();
            String categoryName = this.params.category;
            // Derive the category from the click source unless it is the current category or the headline
            if (enterFrom != null) {
                // With category "news", the source "click_news" gives enter_from "click_category"
                // and category "news". "click_video" keeps its enter_from and gets category
                // "video". "click_headline" keeps the page category, and a null source sends null
                // enter_from with the page category.
                if (enterFrom.equals("click_" + this.params.category)) {
                    enterFrom = "click_category";
                    categoryName = this.params.category;
                } else if (!enterFrom.equals("click_headline")) {
                    categoryName = enterFrom.replaceFirst("click_", "");
                }
            }
            // user_id stays 0 when no cell is attached.
            long useId = 0;
            if (this.params.cellRef != null) {
                useId = this.params.cellRef.getUploaderId();
            }
            params.putObject("enter_from", enterFrom).putObject("category_name", categoryName).putLong("user_id", useId).putObject("position", shareTo).putObject("share_platform", targetId).putLong("group_id", this.params.groupId).putLong("item_id", this.params.itemId).putObject("log_pb", this.params.logPb);
            // When the AB setting isApplogStaging is on, the event also carries _staging_flag 1.
            if (AppData.getInstance().getAbSettings().isApplogStaging()) {
                params.putInt("_staging_flag", 1);
            }
            AppLogNewUtils.onEventV3(eventName, params.getJson());
        }
    }

    /** When startStat ran, 0 when no stay time is being counted. */
    private long statStartTime;

    /** Starts counting the stay time and sends the enter and go_detail events. */
    public void startStat() {
        // Calling this again before stopStat restarts the count from now and sends enter and
        // go_detail a second time.
        statStartTime = System.currentTimeMillis();
        trackEnter();
        trackGoDetail();
    }

    /** Sends the time since startStat as a stay_page event; nothing when no count is running. */
    public void stopStat() {
        if (statStartTime <= 0) {
            return;
        }
        // The elapsed milliseconds become the event value. Clearing the start time right after
        // means a repeated stop has no start left to measure from.
        long duration = System.currentTimeMillis() - statStartTime;
        statStartTime = 0;
        sendEventWithExtras("stay_page", new ItemKey(params.groupId, params.itemId, params.aggrType), duration, params.getExtraJson());
    }

    public void trackEnter() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 10798, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 10798, new Class[0], Void.TYPE);
        } else if (this.params.isValidArticleType()) {
            sendSlideDetailEvent("enter");
        } else {
            sendDetailEvent("enter");
        }
    }

    public void trackGoDetail() {
        // i ends up as the has_zz_comment value: 1 when the cell has at least one zz comment,
        // otherwise 0.
        int i = 1;
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 10799, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 10799, new Class[0], Void.TYPE);
            return;
        }
        ItemKey itemKey = new ItemKey(this.params.groupId, this.params.itemId, this.params.aggrType);
        JSONObject logExtras = this.params.getExtraJson();
        // For articles failing isValidArticleType, these keys are put into the object that
        // getExtraJson returned. mid comes from the first zz comment's mediaId and is added only
        // when such a comment exists.
        if (!this.params.isValidArticleType() && logExtras != null) {
            boolean hasZZComment = (this.params.cellRef == null || this.params.cellRef.zzComments == null || this.params.cellRef.zzComments.isEmpty()) ? false : true;
            try {
                String key = "has_zz_comment";
                if (!hasZZComment) {
                    i = 0;
                }
                logExtras.put(key, i);
                if (hasZZComment) {
                    logExtras.put("mid", this.params.cellRef.zzComments.get(0).mediaId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            // log_pb is parsed from downloadAppExtra only when the extras lack one. A parse error,
            // or null extras while downloadAppExtra is set, ends in the empty catch below, and the
            // event is still sent.
            if (!StringUtils.isEmpty(this.params.downloadAppExtra) && !logExtras.has("log_pb")) {
                logExtras.put("log_pb", new JSONObject(this.params.downloadAppExtra));
            }
        } catch (Exception e2) {
        }
        // With isFixAppLog on, go_detail goes only through the V3 path. Otherwise the two sends
        // are gated separately, so both, one, or (V3 off while only-V3 is on) neither may fire.
        if (AppData.getInstance().getAppSettings().isFixAppLog()) {
            sendAppLogEvent("go_detail", itemKey, 0, logExtras, false);
        } else {
            if (LogV3Config.getInstance().isSendV3()) {
                sendAppLogEvent("go_detail", itemKey, 0, logExtras, false);
            }
            if (!LogV3Config.getInstance().isOnlySendV3()) {
                // The legacy event carries the ad id as its value.
                sendEventWithExtras("go_detail", itemKey, this.params.adId, logExtras);
            }
        }
        // The group's TimeRange entry is stamped with the current time whichever send path ran.
        TimeRange.getInstance().setTimeRange(itemKey.mGroupId, System.currentTimeMillis());
    }

    public void sendGroupEvent(String tag, ItemKey itemKey, long value) {
        if (PatchProxy.isSupport(new Object[]{tag, itemKey, new Long(value)}, this, changeRedirect, false, 10800, new Class[]{String.class, ItemKey.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, itemKey, new Long(value)}, this, changeRedirect, false, 10800, new Class[]{String.class, ItemKey.class, Long.TYPE}, Void.TYPE);
        } else {
            // Same as sendEventWithExtras with no extras.
            sendEventWithExtras(tag, itemKey, value, null);
        }
    }

    public void sendEventWithExtras(String tag, ItemKey itemKey, long value, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{tag, itemKey, new Long(value), extra}, this, changeRedirect, false, 10801, new Class[]{String.class, ItemKey.class, Long.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, itemKey, new Long(value), extra}, this, changeRedirect, false, 10801, new Class[]{String.class, ItemKey.class, Long.TYPE, JSONObject.class}, Void.TYPE);
            return;
        }
        // The click source becomes the event label; an empty tag sends nothing.
        String clickLabel = this.params.getClickSource();
        if (!StringUtils.isEmpty(tag)) {
            long itemId = 0;
            if (itemKey != null) {
                itemId = itemKey.mItemId;
            }
            int aggrType = 0;
            if (itemKey != null) {
                aggrType = itemKey.mAggrType;
            }
            try {
                // A null extra gets a fresh object; otherwise the caller's object is modified in
                // place. item_id and aggr_type are added only when absent, and for go_detail is_ad
                // (1 when adId > 0) is always written.
                if (extra == null) {
                    extra = new JSONObject();
                }
                if (!extra.has("item_id")) {
                    extra.put("item_id", itemId);
                }
                if (!extra.has("aggr_type")) {
                    extra.put("aggr_type", aggrType);
                }
                if ("go_detail".equals(tag)) {
                    extra.put("is_ad", this.params.adId > 0 ? 1 : 0);
                }
            } catch (Exception e) {
            }
            // The group id falls back to 0 for a null itemKey.
            EventLogger.onEventExtra(getContext(), tag, clickLabel, itemKey != null ? itemKey.mGroupId : 0, value, extra);
        }
    }

    public void sendAppLogEvent(String tag, ItemKey itemKey, long value, JSONObject extra, boolean isNotStaging) {
        if (PatchProxy.isSupport(new Object[]{tag, itemKey, new Long(value), extra, new Byte((byte) (isNotStaging ? 1 : 0))}, this, changeRedirect, false, 10803, new Class[]{String.class, ItemKey.class, Long.TYPE, JSONObject.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, itemKey, new Long(value), extra, new Byte((byte) (isNotStaging ? 1 : 0))}, this, changeRedirect, false, 10803, new Class[]{String.class, ItemKey.class, Long.TYPE, JSONObject.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        String clickLabel = this.params.getClickSource();
        // erterFrom is the click source normalized by LogV3Config, with the flag true for list
        // type 0 or 1.
        String erterFrom = LogV3Config.normalizeClickLabel(this.params.getClickSource(), this.params.listType == 1 || this.params.listType == 0);
        if (!StringUtils.isEmpty(tag)) {
            long itemId = 0;
            if (itemKey != null) {
                itemId = itemKey.mItemId;
            }
            int aggrType = 0;
            try {
                if (itemKey != null) {
                    aggrType = itemKey.mAggrType;
                }
                try {
                    JSONObject logExtras;
                    if (extra == null) {
                        logExtras = new JSONObject();
                    } else {
                        // The extras are copied through their JSON text, so the caller's object is
                        // left unchanged, unlike in sendEventWithExtras.
                        logExtras = new JSONObject(extra.toString());
                    }
                    if (!StringUtils.isEmpty(this.params.logPb) && !logExtras.has("log_pb")) {
                        logExtras.put("log_pb", new JSONObject(this.params.logPb));
                    }
                    // enter_from rules: the novel category source gives click_concern_page, and a
                    // headline click outside __all__ gives click_homepage. Any other case gives
                    // erterFrom, and the charge-lockscreen setting then overwrites whichever was
                    // chosen.
                    if (StringUtils.equal(clickLabel, "click_category_novel")) {
                        logExtras.put("enter_from", "click_concern_page");
                    } else if ("__all__".equals(this.params.category) || !StringUtils.equal(clickLabel, "click_headline")) {
                        logExtras.put("enter_from", erterFrom);
                    } else {
                        logExtras.put("enter_from", "click_homepage");
                    }
                    if (AppConfig.getInstance().isChargeLockscreen()) {
                        logExtras.put("enter_from", "click_charge_lockscreen");
                    }
                    // category_name is always overwritten with the stripped click source, unlike
                    // the keys below, which are added only when absent.
                    logExtras.put("category_name", LogV3Config.stripClickPrefix(clickLabel));
                    if (!logExtras.has("group_id")) {
                        logExtras.put("group_id", itemKey != null ? itemKey.mGroupId : 0);
                    }
                    if (!logExtras.has("item_id")) {
                        logExtras.put("item_id", itemId);
                    }
                    if (!logExtras.has("aggr_type")) {
                        logExtras.put("aggr_type", aggrType);
                    }
                    // A zero value adds no stay_time, so the go_detail from trackGoDetail, which
                    // passes 0, carries none.
                    if (0 != value) {
                        logExtras.put("stay_time", value);
                    }
                    // _staging_flag 1 is added only when fixAppLog, only-V3 and isNotStaging are
                    // all false.
                    if (!(AppData.getInstance().getAppSettings().isFixAppLog() || LogV3Config.getInstance().isOnlySendV3() || isNotStaging)) {
                        logExtras.put("_staging_flag", 1);
                    }
                    // For go_detail, article_type checks video first, then either 20000 flag as
                    // picture, then the 40000 flag as wenda, and otherwise article. It is put as
                    // null when there is no cell.
                    if ("go_detail".equals(tag) && this.params != null) {
                        Article article = this.params.cellRef;
                        if (!(article == null || article.userInfo == null)) {
                            logExtras.put("author_id", article.userInfo.user_id);
                        }
                        String articleType = null;
                        if (article != null) {
                            if (article.hasVideo) {
                                articleType = "video";
                            } else if (article.isFlag20000Type0() || article.isFlag20000Type1()) {
                                articleType = "picture";
                            } else if (article.isFlag40000Type0()) {
                                articleType = "wenda";
                            } else {
                                articleType = "article";
                            }
                        }
                        logExtras.put("article_type", articleType);
                        logExtras.put("is_ad", this.params.adId > 0 ? 1 : 0);
                    }
                    AppLogNewUtils.onEventV3(tag, logExtras);
                } catch (Exception ex) {
                    // Any failure while building the extras is reported through ExceptionReporter,
                    // and the event is then not sent.
                    ExceptionReporter.report(ex);
                }
            } catch (Exception ex2) {
                ExceptionReporter.report(ex2);
            }
        }
    }

    public void sendDetailEvent(String label) {
        if (PatchProxy.isSupport(new Object[]{label}, this, changeRedirect, false, 10805, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, changeRedirect, false, 10805, new Class[]{String.class}, Void.TYPE);
        } else {
            // Sends the legacy "detail" event with the given label.
            EventLogger.onEvent(getContext(), "detail", label);
        }
    }

    public void sendSlideDetailEvent(String label) {
        if (PatchProxy.isSupport(new Object[]{label}, this, changeRedirect, false, 10807, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, changeRedirect, false, 10807, new Class[]{String.class}, Void.TYPE);
        } else {
            // Sends the legacy "slide_detail" event with the given label.
            EventLogger.onEvent(getContext(), "slide_detail", label);
        }
    }
}
