/*
 * Turns an incoming app-scheme URI into an Intent for one of the app's screens and starts it,
 * deciding whether the new screen joins the caller's task or opens a new one. performLaunch first
 * lets openOtherProfile start another user's profile; otherwise initHostAndPath maps the URI host
 * (and, for home, the path) to an Intent, falling back to the package's launch intent when that
 * yields null. handleUri then says whether the launch stays in the caller's task, and
 * performLaunch sets the stay_tt extra, FLAG_ACTIVITY_NEW_TASK and the previous-task extras to
 * match. The builders read host, path, dataUri and the notification and ad fields inherited from
 * AdsAppBaseActivity, so those must be set before performLaunch runs. Every method begins with a
 * PatchProxy check that can hand the call to patchRedirect and return its result instead.
 */
package com.ss.android.article.base.feature.app.schema;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.v2.AccountLoginService;
import com.ss.android.article.base.detailevent.LoginStateManager;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.DetailExtras;
import com.ss.android.article.base.app.BundleHolder;
import com.ss.android.article.base.app.MainTabManager;
import com.ss.android.article.base.app.account.LoginDialogArguments;
import com.ss.android.article.base.feature.app.AppRouteUtils;
import com.ss.android.article.base.feature.detail2.DetailNavigator;
import com.ss.android.article.base.feature.message.MessageTabActvity;
import com.ss.android.article.base.feature.subscribe.activity.EntryGroupListActivity;
import com.ss.android.article.base.feature.update.activity.UpdateDetailActivity;
import com.ss.android.article.common.module.service.ProfileIntentBuilder;
import com.ss.android.article.common.social.SocialServiceProxy;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.common.util.json.JsonBuilder;
import com.ss.android.newmedia.browser.AdsAppBaseActivity;
import com.ss.android.newmedia.favorite.RecentTaskHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsAppActivity extends AdsAppBaseActivity {
    /**
     * Redirect consulted by each method's PatchProxy.isSupport guard. When the guard accepts a
     * call, PatchProxy.accessDispatch produces the result and the method body is skipped. The
     * integer in each guard is the per-method key, passed together with the argument and return
     * types.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Page names accepted by isKnownPage, filled once by the static block and only read afterwards
     * in this class. initHostAndPath does not consult it. It also routes hosts that are absent
     * from this set, such as feed, category_feed and comment_detail.
     */
    static Set<String> knownPages = new HashSet<String>();

    static {
        knownPages.add("feedback");
        knownPages.add("webview");
        knownPages.add("home");
        knownPages.add("detail");
        knownPages.add("search");
        knownPages.add("more");
        knownPages.add("notification");
        knownPages.add("msg");
        knownPages.add("favorite");
        knownPages.add("add_entry");
        knownPages.add("media_account");
        knownPages.add("pgcprofile");
        knownPages.add("wenda_list");
        knownPages.add("wenda_list_more");
        knownPages.add("wenda_detail");
        knownPages.add("talk");
        knownPages.add("login");
        knownPages.add("main_feed");
        knownPages.add("awemevideo");
        knownPages.add("huoshanvideo");
        knownPages.add("profile");
        knownPages.add("message");
        knownPages.add("relation");
        knownPages.add("my_events");
        knownPages.add("weather_detail");
    }

    /**
     * Null or empty names return false before the lookup, so isKnownPage("") is false. The lookup
     * is an exact, case-sensitive HashSet match, so "Home" is not known.
     */
    public static boolean isKnownPage(String pageName) {
        if (PatchProxy.isSupport(new Object[]{pageName}, null, patchRedirect, true, 8603, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{pageName}, null, patchRedirect, true, 8603, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if(StringUtils.isEmpty(pageName)) {
            return false;
        } else {
            return knownPages.contains(pageName);
        }
    }

    @Override
    public void performLaunch() {
    	if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8604, new Class[0], Void.TYPE)) {PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8604, new Class[0], Void.TYPE);
    	return; }
        if (Logger.debug()) {
            Logger.d("AdsAppActivity", "startAppActivity start");
        }

        // A started profile of another user ends the launch here. The stay_tt and task handling
        // below applies only to intents from initHostAndPath or the package launch fallback.
        boolean launched = openOtherProfile();
        if (!launched) {
            Intent intent = initHostAndPath();
            if (intent == null) {
                // Unrouted or failed URIs still open the app through its package launch intent
                // rather than doing nothing.
                intent = IntentUtils.getLaunchIntentForPackage(this, getPackageName());
            }
            try {
                // Notification launches tag the target intent, with the source only when
                // non-empty, and set AppLog.launchFrom to 2 before the task decision.
                if (fromNotification) {
                    intent.putExtra("from_notification", true);
                    if (!StringUtils.isEmpty(notificationSource)) {
                        intent.putExtra("notification_source", notificationSource);
                    }
                    AppLog.launchFrom = 2;
                }
                // handleUri returns true only for detail URIs that ask to stay in the caller's
                // task.
                boolean stayOriginTask = handleUri(dataUri);
                // When fromSelf is set, the intent gets stay_tt 1 but no FLAG_ACTIVITY_NEW_TASK,
                // so it starts in the current task.
                if (!fromSelf) {
                    // Both branches set stay_tt the same way from stayOriginTask. They differ only
                    // in that the same-package branch also records the previous task when staying.
                    boolean isActivityInThirAppTask = isTaskInAnotherPackage();
                    if (isActivityInThirAppTask) {
                        if (Logger.debug()) {
                            Logger.d("AdsAppActivity", "isActivityInThirdAppTask = " + String.valueOf(true));
                        }
                        if (stayOriginTask) {
                            if (Logger.debug()) {
                                Logger.d("AdsAppActivity", "stayOriginTask = " + String.valueOf(true));
                            }
                            // stay_tt 0 marks a launch kept in the caller's task; no new-task flag
                            // is added.
                            intent.putExtra("stay_tt", 0);
                        } else {
                            if (Logger.debug()) {
                                Logger.d("AdsAppActivity", "stayOriginTask = " + String.valueOf(false));
                            }
                            // Leaving the caller's task needs FLAG_ACTIVITY_NEW_TASK, and stay_tt
                            // 1 records that choice on the started screen.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("stay_tt", 1);
                        }
                    } else {
                        if (Logger.debug()) {
                            Logger.d("AdsAppActivity", "isActivityInThirdAppTask = " + String.valueOf(false));
                        }
                        if (stayOriginTask) {
                            if (Logger.debug()) {
                                Logger.d("AdsAppActivity", "stayOriginTask = " + String.valueOf(true));
                            }
                            intent.putExtra("stay_tt", 0);
                            // Any failure while reading recent tasks is swallowed, so the launch
                            // still proceeds, only without the previous-task extras.
                            try {
                                ActivityManager.RecentTaskInfo lastTask = null;
                                // Asks for at most two recent tasks and takes the second entry as
                                // the task before this one. The started screen receives that
                                // task's id and its base intent as a string in
                                // Intent.URI_INTENT_SCHEME form.
                                List<ActivityManager.RecentTaskInfo> tasks = RecentTaskHelper.getRecentTasks(getApplicationContext(), 2, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
                                // Fewer than two tasks, or a task without a base intent, adds
                                // neither extra.
                                if (tasks != null && tasks.size() > 1) {
                                    lastTask = tasks.get(1);
                                }
                                if (lastTask != null) {
                                    if (lastTask.baseIntent != null) {
                                        intent.putExtra("previous_task_id", lastTask.id);
                                        intent.putExtra("previous_task_intent", lastTask.baseIntent.toUri(Intent.URI_INTENT_SCHEME));
                                    }
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            if (Logger.debug()) {
                                Logger.d("AdsAppActivity", "stayOriginTask = " + String.valueOf(false));
                            }
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("stay_tt", 1);
                        }
                    }
                } else {
                    intent.putExtra("stay_tt", 1);
                }

                // An exception anywhere in this try, from adding extras to startActivity, is
                // logged and the launch is dropped instead of propagating.
                startActivity(intent);
                if (Logger.debug()) {
                    Logger.d("AdsAppActivity", "startAppActivity end");
                }
            } catch (Exception e) {
                Logger.e("ads app activity", "start error" + e.toString());
            }
        }
    }

    /**
     * 启动应用的页面
     */
    private Intent initHostAndPath() {
    	// Hosts are tested one after another rather than with else-if. Because the labels differ,
    	// at most one block assigns intent for a given host. A host with no block, or a block that
    	// builds nothing, returns null, and performLaunch then uses the launch intent. Any
    	// exception while building also returns null through the outer catch.
    	if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8605, new Class[0], Intent.class)) {Intent result = (Intent) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8605, new Class[0], Intent.class);
    	return result; }
        Intent intent = null;
        if (Logger.debug()) {
            Logger.d("AdsAppActivity", "getAppIntent start");
        }
        try {
            // home delegates to getNewsIntent, which picks the main-tab variant by path.
            if ("home".equals(host)) {
                intent = getNewsIntent();
            }
            if ("profile".equals(host)) {
                // Only the signed-in user's own profile is built here. Other users' profiles were
                // already started by openOtherProfile, so a null here means neither case applied.
                intent = getOwnProfileIntent();
                if (intent != null) {
                    intent.putExtra("gd_ext_json", dataUri.getQueryParameter("gd_ext_json"));
                }
            }
            if ("detail".equals(host)) {
                if (Logger.debug()) {
                    Logger.d("AdsAppActivity", "detail start");
                }
                // getIntParam and getLongParam take explicit defaults. The query-param getters
                // return their own value for a missing key, which this class compares against -1
                // elsewhere.
                int groupFlags = getIntParam("group_flags", 0);
                int articleType = getIntParam("article_type", -1);
                long flags = getLongParam("flags", 0);
                long groupId = getLongQueryParam("groupid");
                long itemId = getLongParam("item_id", 0);
                int aggrType = getIntParam("aggr_type", 0);
                String goldCoin = getStringQueryParam("gold_coin");
                long adId = getLongQueryParam("ad_id");
                long fromGid = getLongQueryParam("from_gid");
                // showcomment and no_hw are read only when dataUri exists; isTrueFlag decides what
                // counts as set.
                boolean isFromComment = (dataUri != null) && isTrueFlag(dataUri.getQueryParameter("showcomment"));
                boolean isFromNotice = (dataUri != null) && isTrueFlag(dataUri.getQueryParameter("no_hw"));

                // A detail URI without a positive groupid builds nothing and falls back to the
                // launch intent.
                if (groupId > 0) {
                    String gdLabel = getStringQueryParam("gd_label");
                    String article_url = getStringQueryParam("article_url");
                    Intent detailIntent = new Intent();
                    detailIntent.putExtra("view_single_id", true);
                    detailIntent.putExtra("group_id", groupId);
                    detailIntent.putExtra("item_id", itemId);
                    detailIntent.putExtra("aggr_type", aggrType);
                    detailIntent.putExtra("group_flags", groupFlags);
                    detailIntent.putExtra("article_type", articleType);
                    detailIntent.putExtra("flags", flags);
                    detailIntent.putExtra("enter_from", getStringQueryParam("enter_from"));
                    detailIntent.putExtra("from_gid", fromGid);
                    detailIntent.putExtra("extra_schema_uri", dataUri);
                    detailIntent.putExtra("gold_coin", goldCoin);
                    // detail_source precedence: gd_label when present; otherwise, for
                    // notifications, msgFrom 1 gives click_news_notify, 2 gives click_news_alert
                    // and any other value adds nothing; otherwise an ongoing notification gives
                    // click_ongoing_notification. For example, gd_label=feed with fromNotification
                    // true still yields detail_source feed.
                    if (!StringUtils.isEmpty(gdLabel)) {
                        detailIntent.putExtra("detail_source", gdLabel);
                    } else if (fromNotification) {
                        switch (msgFrom) {
                            case 1:
                                detailIntent.putExtra("detail_source", "click_news_notify");
                                break;
                            case 2:
                                detailIntent.putExtra("detail_source", "click_news_alert");
                                break;
                        }
                    } else if (isFromOngoingNotification) {
                        detailIntent.putExtra("detail_source", "click_ongoing_notification");
                    }
                    // Ad extras (article_url, the download extra and the intercept flag) are added
                    // only when ad_id is positive. The first two are added only when non-empty.
                    if (adId > 0) {
                        detailIntent.putExtra("ad_id", adId);
                        if (!StringUtils.isEmpty(article_url)) {
                            detailIntent.putExtra("article_url", article_url);
                        }
                        if (!StringUtils.isEmpty(downloadLogExtra)) {
                            detailIntent.putExtra("bundle_download_app_extra", downloadLogExtra);
                        }
                        detailIntent.putExtra("bundle_ad_intercept_flag", adInterceptFlag);
                    }
                    if (isFromNotice) {
                        detailIntent.putExtra("bundle_no_hw_acceleration", isFromNotice);
                    }
                    if(isFromComment){
                        detailIntent.putExtra("is_jump_comment",isFromComment);
                    }
                    if (Logger.debug()) {
                        Logger.d("AdsAppActivity", "detail end");
                    }
                    // The detail screen intent is created from the extras gathered on
                    // detailIntent, which itself is never started.
                    if (AppRouteUtils.hasSpecialFlag(flags) || AppRouteUtils.hasSpecialFlag(groupFlags)) {
                        intent = ServiceLocator.getService(DetailNavigator.class).createDetailIntent(this, detailIntent.getExtras());
                    } else {
                        intent = ServiceLocator.getService(DetailNavigator.class).createDetailIntent(this, detailIntent.getExtras());
                    }
                }
            }
            if ("search".equals(host)) {
                intent = buildSearchIntent();
            }
            if ("more".equals(host)) {
                intent = new Intent();
                intent.setClassName(this, "com.ss.android.mine.BaseSettingActivity");
                intent.putExtra("tag", "news");
            }

            // The notification host opens the message screen on its notify tab. msg opens the
            // reply tab, and the message host below opens notify again.
            if ("notification".equals(host)) {
                intent = MessageTabActvity.createIntent(this, false, "notify");
            }
            if ("msg".equals(host)) {
                intent = MessageTabActvity.createIntent(this, false, "reply");
            }
            if ("favorite".equals(host)) {
                intent = buildLaunchIntent();
            }
            if ("my_events".equals(host)) {
                intent = getMyEventsIntent();
            }
            if ("add_entry".equals(host)) {
                // The subscription enter event is logged only for entries from the feed header or
                // footer, with card_id as its value and source card.
                if ("feed_header_footer_click".equals(getStringQueryParam("enter_from"))) {
                    String source = "card";
                    JSONObject obj = new JSONObject();
                    obj.put("source", source);
                    EventLogger2.onEvent(this, "subscription", "enter", getLongQueryParam("card_id"), 0, obj);
                }
                intent = new Intent(this, EntryGroupListActivity.class);
            }
            // Opens the main tab screen on the named category, adding type and title when present.
            // Without a category, nothing is built. addTaskFlags adds clear-top, single-top and
            // clear-task flags to the intent.
            if ("category_feed".equals(host)) {
                String category = getStringQueryParam("category");
                String type = getStringQueryParam("type");
                String name = getStringQueryParam("name");

                if (!StringUtils.isEmpty(category)) {
                    intent = MainTabManager.getInstance().createIntent();
                    addTaskFlags(intent);
                    intent.putExtra("open_category_name", category);
                    if (!StringUtils.isEmpty(type)) {
                        intent.putExtra("open_category_type", type);
                    }
                    if (!StringUtils.isEmpty(name)) {
                        intent.putExtra("open_category_title", name);
                    }
                }
            }

            // Media account profile: entry_id wins over media_id, and media_id falls back to
            // mediaid when it is absent (-1). For example, entry_id absent, media_id absent and
            // mediaid=42 sets media id 42. No positive id leaves setMediaId uncalled.
            if ("media_account".equals(host) || "pgcprofile".equals(host)) {
                long entryId = this.getLongQueryParam("entry_id");
                long mediaId = this.getLongQueryParam("media_id");
                String gdExtJson = getStringQueryParam("gd_ext_json");
                if (mediaId == -1) {
                    mediaId = this.getLongQueryParam("mediaid");
                }
                ProfileIntentBuilder builder = ProfileIntentBuilder.create(this);
                if (entryId > 0) {
                    builder.setMediaId(entryId);
                } else if (mediaId > 0) {
                    builder.setMediaId(mediaId);
                }
                if (!StringUtils.isEmpty(gdExtJson)) {
                    builder.setGdExtJson(gdExtJson);
                }
                // page_type is parsed only when present and applied only when the result is above
                // -1. So page_type=0 is applied, while a missing value leaves setPageType
                // uncalled.
                String pageType = dataUri.getQueryParameter("page_type");
                int intPageType = -1;
                if (!StringUtils.isEmpty(pageType)) {
                    intPageType = this.getIntQueryParam("page_type");
                }
                if (intPageType > -1) {
                    builder.setPageType(intPageType);
                }
                builder.setUseSwipe(false);
                intent = builder.buildIntent();
                // growth_from is reported as a source here and is also copied onto the intent by
                // the common tail below.
                String growthFrom = getStringQueryParam("growth_from");
                if (!StringUtils.isEmpty(growthFrom)) {
                    AppLog.reportSource(this, "local_http_server", growthFrom);
                }
            }

            // type and flag are copied only when getIntQueryParam gives 0 or more.
            // support_subscribe is true only for show_subscribe=1, and wenda_refer_type is copied
            // as returned even when absent.
            if ("feed".equals(host)) {
                intent = new Intent();
                intent.setClassName(this, "com.ss.android.article.base.feature.category.activity.CategoryActivity");
                intent.putExtra("category", getStringQueryParam("category"));
                intent.putExtra("name", getStringQueryParam("name"));
                if (getIntQueryParam("type") >= 0) {
                    intent.putExtra("type", getIntQueryParam("type"));
                }
                intent.putExtra("web_url", getStringQueryParam("web_url"));
                if (getIntQueryParam("flag") >= 0) {
                    intent.putExtra("flag", getIntQueryParam("flag"));
                }
                if (!StringUtils.isEmpty(getStringQueryParam("extra"))) {
                    intent.putExtra("extra", getStringQueryParam("extra"));
                }
                intent.putExtra("support_subscribe", getIntQueryParam("show_subscribe") == 1);
                intent.putExtra("enter_from", getStringQueryParam("enter_from"));
                intent.putExtra("gd_ext_json", getStringQueryParam("gd_ext_json"));
                intent.putExtra("gd_label", getStringQueryParam("gd_label"));
                intent.putExtra("wenda_refer_type", getIntQueryParam("wenda_refer_type"));
                intent = trackOngoingNotificationClick(intent);
            }

            // The list gets gd_ext_json from routeLaunch with scope and ansid fields added by
            // JsonBuilder.addField. Because it is set here, the common tail will not replace it
            // with the raw query value.
            if ("wenda_list".equals(host)) {
                intent = SocialServiceProxy.getInstance().createIntent(this);
                if (intent != null) {
                    String answer_id = getStringQueryParam("enterfrom_answerid");
                    String scope = getStringQueryParam("scope");
                    String tempGd = JsonBuilder.addField(routeLaunch(), "scope", scope);
                    String tempGd1 = JsonBuilder.addField(tempGd, "ansid", answer_id);
                    intent.putExtra("gd_ext_json", tempGd1);
                    intent.putExtra("qid", getStringQueryParam("qid"));
                    intent = trackOngoingNotificationClick(intent);
                }
            }

            // Same as wenda_list but with the secondary intent, and gd_ext_json from routeLaunch
            // without extra fields.
            if ("wenda_list_more".equals(host)) {
                intent = SocialServiceProxy.getInstance().createSecondaryIntent(this);
                if (intent != null) {
                    intent.putExtra("gd_ext_json", routeLaunch());
                    intent.putExtra("qid", getStringQueryParam("qid"));
                    intent = trackOngoingNotificationClick(intent);
                }
            }
            // The id comes from ansid, or from groupid when ansid is absent (-1). A result of 0 or
            // less builds nothing.
            if ("wenda_detail".equals(host)) {
                int groupFlags = getIntParam("group_flags", 0);
                int articleType = getIntParam("article_type", -1);
                long flags = getLongParam("flags", 0);
                long wendaId = getLongQueryParam("ansid") == -1 ? getLongQueryParam("groupid") : getLongQueryParam("ansid");
                long itemId = getLongParam("item_id", 0);
                int aggrType = getIntParam("aggr_type", 0);
                long adId = getLongQueryParam("ad_id");
                long fromGid = getLongQueryParam("from_gid");
                boolean isFromComment = (dataUri != null) && isTrueFlag(dataUri.getQueryParameter("showcomment"));
                boolean isFromNotice = (dataUri != null) && isTrueFlag(dataUri.getQueryParameter("no_hw"));     //屏蔽硬件加速

                if (wendaId > 0) {
                    String gdLabel = getStringQueryParam("gd_label");
                    String article_url = getStringQueryParam("article_url");
                    Intent detailIntent = new Intent();
                    detailIntent.putExtra("view_single_id", true);
                    detailIntent.putExtra("group_id", wendaId);
                    detailIntent.putExtra("item_id", itemId);
                    detailIntent.putExtra("aggr_type", aggrType);
                    detailIntent.putExtra("group_flags", groupFlags);
                    detailIntent.putExtra("article_type", articleType);
                    detailIntent.putExtra("flags", flags);
                    // enter_from from the query wins. Only when it is empty is it taken from the
                    // enter_from field of the api_param JSON further down.
                    String enterFrom = getStringQueryParam("enter_from");
                    if (!TextUtils.isEmpty(enterFrom)) {
                        detailIntent.putExtra("enter_from", getStringQueryParam("enter_from"));
                    }
                    detailIntent.putExtra("from_gid", fromGid);

                    // gd_ext_json for this screen is routeLaunch's JSON with the scope field
                    // added.
                    String scope = getStringQueryParam("scope");
                    detailIntent.putExtra("gd_ext_json", JsonBuilder.addField(routeLaunch(), "scope", scope));

                    if (!StringUtils.isEmpty(gdLabel)) {
                        detailIntent.putExtra("detail_source", gdLabel);
                    } else if (fromNotification) {
                        switch (msgFrom) {
                            case 1:
                                detailIntent.putExtra("detail_source", "click_news_notify");
                                break;
                            case 2:
                                detailIntent.putExtra("detail_source", "click_news_alert");
                                break;
                        }
                    }
                    if (adId > 0) {
                        detailIntent.putExtra("ad_id", adId);
                        if (!StringUtils.isEmpty(article_url)) {
                            detailIntent.putExtra("article_url", article_url);
                        }
                        if (!StringUtils.isEmpty(downloadLogExtra)) {
                            detailIntent.putExtra("bundle_download_app_extra", downloadLogExtra);
                        }
                        detailIntent.putExtra("bundle_ad_intercept_flag", adInterceptFlag);
                    }

                    if (isFromNotice) {
                        detailIntent.putExtra("bundle_no_hw_acceleration", isFromNotice);
                    }
                    if(isFromComment){
                        detailIntent.putExtra("is_jump_comment",isFromComment);
                    }

                    String apiParam = getStringQueryParam("api_param");

                    if (!TextUtils.isEmpty(apiParam)) {
                        // Malformed api_param throws JSONException here. The outer catch turns
                        // that into a null intent, and so into the launch-intent fallback.
                        JSONObject obj = new JSONObject(apiParam);
                        if (TextUtils.isEmpty(enterFrom)) {
                            detailIntent.putExtra("enter_from", obj.optString("enter_from"));
                        }
                    }

                    // The screen intent is created without extras, then receives every extra
                    // gathered on detailIntent, plus api_param through
                    // trackOngoingNotificationClick.
                    intent = SocialServiceProxy.getInstance().createIntentWithExtras(this, null);
                    intent.putExtras(detailIntent.getExtras());
                    intent = trackOngoingNotificationClick(intent);
                }
            }
            // The talk page needs a numeric id. Long.valueOf throws NumberFormatException for a
            // missing or non-numeric id, and the outer catch then returns null.
            if ("talk".equals(host)) {
                String id = getStringQueryParam("id");
                intent = new Intent(this, UpdateDetailActivity.class);
                intent.putExtra("id", Long.valueOf(id).longValue());
                try {
                    // is_from_u11 and item_id are optional. A missing or non-numeric value is
                    // caught here, leaving the id-only intent intact. Only a positive is_from_u11
                    // brings item_id along.
                    int isFromU11 = Integer.valueOf(getStringQueryParam("is_from_u11"));
                    if (isFromU11 > 0) {
                        intent.putExtra("is_from_u11", isFromU11);
                        long itemId = Long.valueOf(getStringQueryParam("item_id"));
                        intent.putExtra("item_id", itemId);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            //轻视频
            if ("awemevideo".equals(host) || "huoshanvideo".equals(host)) {
                // Without network, these hosts return null at once after reporting the condition.
                // That skips the common extras below and sends performLaunch to the launch intent.
                if(!NetworkUtils.isNetworkAvailable(this)){
                    ExceptionReporter.report("AdsAppActivity : net work is not available");
                    return null;
                }
                String enter_type = getStringQueryParam("enter_type");
                String requestSource = getStringQueryParam("source_from");
                String categoryName = getStringQueryParam("category_name");
                String showComment = getStringQueryParam("show_comment");
                String imageInfo = getStringQueryParam("image_info");
                String enterDetailType = getStringQueryParam("enter_detail_type");
                String isonHot = getStringQueryParam("is_on_hotsoon_tab");
                // Boolean.parseBoolean is true only for the text true in any letter case, so
                // absent or other values give false.
                boolean isOnHotSoonTab  = Boolean.parseBoolean(isonHot);
                String hasMoreTag = getStringQueryParam("has_more");
                // The short-video detail intent is filled in one of three ways. Profile sources
                // use the stats bundle with enter_detail_type 2 for my_profile and 1 for
                // other_profile. video_feed with a non-empty enter_type passes the stats bundle as
                // is. Everything else derives enter_detail_type and the display extras below.
                if ("my_profile".equals(requestSource) || "other_profile".equals(requestSource)) {
                    intent = new Intent();
                    intent.setClassName(getPackageName(), "com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailActivity");
                    Bundle bundle = DetailExtras.getInstance().buildStatsBundle();
                    bundle.putLong("enter_detail_type", "my_profile".equals(requestSource) ? 2 : 1);
                    intent.putExtras(bundle);
                    intent.putExtra("open_url", dataUri.toString());
                    // The stats bundle is cleared only after its contents are put on the intent.
                    DetailExtras.getInstance().buildStatsBundle().clear();
                }else if("video_feed".equals(requestSource) && !StringUtils.isEmpty(enter_type)){
                    intent = new Intent();
                    intent.setClassName(getPackageName(), "com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailActivity");
                    intent.putExtras(DetailExtras.getInstance().buildStatsBundle());
                    intent.putExtra("open_url", dataUri.toString());
                    DetailExtras.getInstance().buildStatsBundle().clear();
                    BundleHolder.clearCachedBundle();
                }else {
                    intent = new Intent();
                    intent.setClassName(getPackageName(), "com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailActivity");
                    Bundle bundle = DetailExtras.getInstance().buildStatsBundle();
                    // enter_detail_type precedence: source_from activity gives 9; otherwise
                    // enter_detail_type 1 gives 1; otherwise category_name profile gives 1 and
                    // also copies the category; otherwise 3. For example, source_from=push with no
                    // other hints gives 3.
                    if("activity".equals(requestSource)){
                        bundle.putLong("enter_detail_type",  9);
                    }else if (String.valueOf(1).equals(enterDetailType)) {
                        bundle.putLong("enter_detail_type",  1);
                    } else if("profile".equals(categoryName)){
                        bundle.putString("category_name", categoryName);
                        bundle.putLong("enter_detail_type",  1);
                    } else {
                        bundle.putLong("enter_detail_type",  3);
                    }
                    // show_comment: absent gives 0, a number is copied after trimming, and
                    // unparsable text leaves the key unset.
                    if(!TextUtils.isEmpty(showComment)){
                        try {
                            int commentType = Integer.parseInt(showComment.trim());
                            bundle.putInt("show_comment", commentType);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        bundle.putInt("show_comment", 0);
                    }
                    if(!TextUtils.isEmpty(imageInfo)){
                        bundle.putString("image_info",imageInfo);
                    }

                    bundle.putBoolean("is_on_hotsoon_tab",isOnHotSoonTab);
                    // has_more falls back to 0 both when absent and when it is not an integer.
                    try {
                        if (!TextUtils.isEmpty(hasMoreTag)) {
                            int hasMoreData = Integer.parseInt(hasMoreTag);
                            bundle.putInt("has_more", hasMoreData);
                        } else {
                            bundle.putInt("has_more", 0);
                        }
                    } catch (Exception e) {
                        bundle.putInt("has_more", 0);
                    }

                    intent.putExtras(bundle);
                    // open_url is the URI text with from_notification appended after an ampersand.
                    // For example, a URI ending in ?id=5 becomes one ending in
                    // ?id=5&from_notification=1 when launched from a notification.
                    intent.putExtra("open_url", dataUri.toString() + "&" + "from_notification=" + (fromNotification ? 1 : 0));
                    DetailExtras.getInstance().buildStatsBundle().clear();
                    BundleHolder.clearCachedBundle();
                }
                // DetailExtras is flushed after whichever of the three branches ran.
                DetailExtras.getInstance().flush();
            }

            // A login intent exists only for supported platforms; see getLoginIntent.
            if ("login".equals(host)) {
                intent = getLoginIntent();
            }

            // Opens the weather main screen, reusing an instance already on top and dropping any
            // activities above an existing one.
            if ("main_feed".equals(host)) {
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.article.weather.activity.MainActivity"));
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            if ("message".equals(host)) {
                intent = MessageTabActvity.createIntent(this, false, "notify");
            }

            if ("relation".equals(host)) {
                intent = new Intent();
                intent.setClassName(this, "com.ss.android.article.base.feature.main.SubscriptionActivity");
            }

            // Comment detail needs a numeric comment_id. A missing or bad one throws inside
            // Long.valueOf, and the outer catch returns null.
            if("comment_detail".equals(host) || "comment_repost_detail".equals(host)){
                intent = new Intent();
                intent.setClassName(this,"com.ss.android.comment.view.CommentDetailActivity");
                Bundle bundle = new Bundle();
                bundle.putLong("comment_id",Long.valueOf(getStringQueryParam("comment_id")));
                bundle.putString("source_type",getStringQueryParam("source_type"));
                intent.putExtras(bundle);
                // As UpdateDetailActivity's launch does: no item at hand, so the page fetches its own.
                com.ss.android.article.base.feature.update.comment.UpdateItemManager.getInstance(this).setCurrentItem(null);
            }

            // Only the rainfall page is routed; see getWeatherIntent.
            if ("weather_detail".equals(host)){
                intent = getWeatherIntent();
            }

            // Common tail for every built intent. It copies tracking extras from the query and
            // keeps any gd_ext_json a branch already set. It also adds list_type unless absent,
            // sets swipe_mode 2 and applies the remaining URI parameters.
            if (intent == null) {
                return null;
            } else {
                //put growth_from
                String growthFrom = dataUri.getQueryParameter("growth_from");
                if (!TextUtils.isEmpty(growthFrom)) {
                    intent.putExtra("growth_from", growthFrom);
                }

                String categoryId = getStringQueryParam("category_id");
                if (!StringUtils.isEmpty(categoryId)) {
                    intent.putExtra("category_id", categoryId);
                }
                String fromCategory = getStringQueryParam("from_category");
                if (!StringUtils.isEmpty(fromCategory)) {
                    intent.putExtra("from_category", fromCategory);
                }
                String gdExtJson = getStringQueryParam("gd_ext_json");
                // A gd_ext_json set by a branch, such as the question-and-answer ones, is kept.
                // The raw query value is used only when the intent has none.
                String tempGdExtJson = intent.getExtras() != null ? intent.getExtras().getString("gd_ext_json") : null;
                if (!StringUtils.isEmpty(gdExtJson) && StringUtils.isEmpty(tempGdExtJson)) { // 保持原有关系
                    intent.putExtra("gd_ext_json", gdExtJson);
                }

                // list_type is copied unless getIntQueryParam returns -1 for it.
                int listType = getIntQueryParam("list_type");
                if (listType != -1) {
                    intent.putExtra("list_type", listType);
                }

                intent.putExtra("swipe_mode", 2);
                //设置externalscheme跳转参数
                applyUriParams(intent, dataUri);
            }
        } catch (Exception e) {
            // A partly built intent is discarded on any failure, so performLaunch uses the launch
            // intent instead.
            intent = null;
            e.printStackTrace();
        }

        return intent;
    }

    private String routeLaunch() {
    	if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8606, new Class[0], String.class)) {String s = (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8606, new Class[0], String.class);return s; }
        // Returns gd_ext_json from the query when present. Otherwise it builds a JSON object
        // holding only enter_from, or an empty object when that is missing too. For example,
        // enter_from=push with no gd_ext_json yields {"enter_from":"push"}, and neither yields {}.
        String gdExtJson = getStringQueryParam("gd_ext_json");
        if (TextUtils.isEmpty(gdExtJson)) {         // 没有gd_ext_json字段时，通过enter_from组合追踪信息
            JSONObject obj = new JSONObject();
            String enterFrom = getStringQueryParam("enter_from");
            if (TextUtils.isEmpty(enterFrom)) {
                return obj.toString();
            } else {
                try {
                    obj.put("enter_from", enterFrom);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return obj.toString();
            }
        }
        return gdExtJson;
    }

    private Intent trackOngoingNotificationClick(Intent intent) {
    	if (PatchProxy.isSupport(new Object[]{intent}, this, patchRedirect, false, 8607, new Class[]{Intent.class}, Intent.class)) {Intent result = (Intent) PatchProxy.accessDispatch(new Object[]{intent}, this, patchRedirect, false, 8607, new Class[]{Intent.class}, Intent.class);
    	return result; }
        // Copies api_param onto the given intent when present and returns the same intent, so
        // branches can assign the result directly.
        String apiParam = getStringQueryParam("api_param");
        if (!TextUtils.isEmpty(apiParam)) {
            intent.putExtra("api_param", apiParam);
        }
        return intent;
    }

    private Intent buildSearchIntent() {
    	Intent intent;
    	if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8608, new Class[0], Intent.class)) {intent = (Intent) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8608, new Class[0], Intent.class);
    	return intent; }
    	// Without a URI there is nothing to search for, so no intent is built.
    	if(dataUri == null){
    		return null;
    	}
    	intent = new Intent();
    	// The alias is used when this activity is the root of its task, and the plain search
    	// activity otherwise. keyword and from are copied even when absent.
    	intent.setClassName(this, 
    			isTaskRoot() ? 
    			"com.ss.android.article.base.feature.search.SearchActivityAlias" : "com.ss.android.article.base.feature.search.SearchActivity");
    	intent.putExtra("keyword", dataUri.getQueryParameter("keyword"));
    	intent.putExtra("from", dataUri.getQueryParameter("from"));
        return intent;
    }

    private Intent buildLaunchIntent() {
    	Intent intent;
    	if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8609, new Class[0], Intent.class)) {intent = (Intent) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8609, new Class[0], Intent.class);
    	return intent; }
    	// FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing favorites activity in the task to the
    	// front instead of stacking a new one.
    	intent = new Intent();
        intent.setClassName(this, "com.ss.android.article.base.feature.favorite.FavoriteActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    private Intent getMyEventsIntent(){
    	Intent intent;
    	if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8610, new Class[0], Intent.class)) {intent = (Intent) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8610, new Class[0], Intent.class);
    	return intent; }
    	// The click event is logged before the intent is built, so it fires even if the launch
    	// later fails.
    	EventLogger.onEvent("click_beiwang", (JSONObject)null);
    	intent = new Intent();
        intent.setClassName(this, "com.ss.android.feed.main.MyEventsActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    private Intent getNewsIntent() {
    	if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8611, new Class[0], Intent.class)) {Intent result = (Intent) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8611, new Class[0], Intent.class);
    	return result; }
        Intent intent = null;
        // Only the paths /news, /activity and /category build an intent. Any other path leaves it
        // null, which addTaskFlags ignores and performLaunch replaces with the launch intent.
        if ("/news".equals(path)) {
            intent = MainTabManager.getInstance().createIntent();
            // open_category_name __all__ is set unconditionally, so the empty-default_tab branch
            // only repeats it. A default_tab adds a tab extra prefixed with tab_; for example,
            // default_tab=video gives tab_video.
            intent.putExtra("open_category_name", "__all__");
            String defaultTab = dataUri.getQueryParameter("default_tab");
            if (TextUtils.isEmpty(defaultTab)) {
                intent.putExtra("open_category_name", "__all__");
            } else {
                intent.putExtra("tab", "tab_" + defaultTab);
            }
        }

        if ("/activity".equals(path)) {
            intent = MainTabManager.getInstance().createIntent();
            intent.putExtra("view_update", true);
        }

        if ("/category".equals(path)) {
            intent = MainTabManager.getInstance().createIntent();
            intent.putExtra("view_category", true);
        }

        // Clear-top, single-top and clear-task flags are added to whichever main-tab intent was
        // built.
        addTaskFlags(intent);

        // A non-empty growth_from logs a launch label event. A null dataUri is read as an empty
        // string and logs nothing.
        String growthFrom = dataUri == null ? "" : dataUri.getQueryParameter("growth_from");
        if (!StringUtils.isEmpty(growthFrom)) {
            EventLogger2.onLabelEvent(this, "launch", growthFrom);
        }

        return intent;
    }

    // Opens another user's profile directly; returns true if it was started.
    private boolean openOtherProfile() {
    	if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8612, new Class[0], Boolean.TYPE)) {boolean result = ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8612, new Class[0], Boolean.TYPE)).booleanValue();
    	return result; }
        // Starts the profile itself and reports success, so performLaunch skips initHostAndPath
        // and the task handling for this case. LoginStateManager is set inactive only when a
        // profile is actually started.
        boolean launched = false;
        if ("profile".equals(host)) {
            Intent intent = getOtherProfileIntent();
            if (intent != null) {
                LoginStateManager.getInstance().setActive(false);
                startActivity(intent);
                launched = true;
            }
        }
        return launched;
    }

    private Intent getOtherProfileIntent() {
    	if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8613, new Class[0], Intent.class)) {Intent result = (Intent) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8613, new Class[0], Intent.class);
    	return result; }
        Intent intent = null;
        if (dataUri == null) {
            return intent;
        }

        long uid = getLongQueryParam("uid");
        String source = getStringQueryParam("source");
        String refer = getStringQueryParam("refer");
        String profile_user_id = getStringQueryParam("profile_user_id");
        String group_id = getStringQueryParam("group_id");
        String from_page = getStringQueryParam("from_page");
        String category_name = getStringQueryParam("category_name");
        // Another user's profile means a positive uid while signed out, or a positive uid
        // different from the signed-in user's. getOwnProfileIntent handles a positive uid equal to
        // the signed-in id. A uid of 0 or less builds neither.
        if (uid > 0 && (!account.isLogin() || uid != account.getUserId())) {
            // A null source is passed on as an empty string.
            intent = AppData.getInstance4().buildProfileIntent(this, uid, "", "", source == null ? "" : source);
        }
        if (intent != null) {
            intent.putExtra("refer", refer);
            intent.putExtra("profile_user_id", profile_user_id);
            intent.putExtra("group_id", group_id);
            intent.putExtra("from_page", from_page);
            intent.putExtra("category_name", category_name);
            // This intent bypasses initHostAndPath's common tail, so it applies the URI parameters
            // itself.
            applyUriParams(intent, dataUri);
        }
        return intent;
    }

    @TargetApi(11)
    private void addTaskFlags(Intent intent) {
    	if (PatchProxy.isSupport(new Object[]{intent}, this, patchRedirect, false, 8614, new Class[]{Intent.class}, Void.TYPE)) {PatchProxy.accessDispatch(new Object[]{intent}, this, patchRedirect, false, 8614, new Class[]{Intent.class}, Void.TYPE);
    	return; }
        // Null intents are ignored. On Android, FLAG_ACTIVITY_CLEAR_TASK takes effect only
        // together with FLAG_ACTIVITY_NEW_TASK, which performLaunch adds when the launch leaves
        // the caller's task.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
    }

    private Intent getLoginIntent() {
    	Intent intent;
    	if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8615, new Class[0], Intent.class)) {intent = (Intent) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8615, new Class[0], Intent.class);
    	return intent; }
    	intent = null;
        String platform = getStringQueryParam("platform");
        // qq is mapped to qzone_sns before the checks below; other values pass through unchanged.
        platform = normalizePlatform(platform);
        String titleType = dataUri.getQueryParameter("title_type");
        String loginSource = dataUri.getQueryParameter("login_source");

        AccountLoginService accountLoginService = ServiceLocator.getService(AccountLoginService.class);
        // mobile builds a login intent only while signed out, and weixin and qzone_sns always
        // build one. Any other platform, or mobile while signed in, returns null, which sends
        // performLaunch to the launch intent. title_type and login_source become login dialog
        // arguments.
        if("mobile".equals(platform)){
            if(!account.isLogin()){
                intent = accountLoginService.buildLoginIntent(this, platform);
                intent.putExtras(LoginDialogArguments.buildArguments(titleType, loginSource));
                return intent;
            }
        }
        else if ("weixin".equals(platform) || "qzone_sns".equals(platform)) {
            intent = accountLoginService.buildLoginIntent(this, platform);
            intent.putExtras(LoginDialogArguments.buildArguments(titleType, loginSource));
            return intent;
        }

        return null;
    }

    private String normalizePlatform(String platform) {
    	if (PatchProxy.isSupport(new Object[]{platform}, this, patchRedirect, false, 8616, new Class[]{String.class}, String.class)) {platform = (String) PatchProxy.accessDispatch(new Object[]{platform}, this, patchRedirect, false, 8616, new Class[]{String.class}, String.class);
    	return platform; }
        // Only qq is changed. mobile and weixin map to themselves, and anything else, including
        // null or empty, is returned as given.
        if (!TextUtils.isEmpty(platform)) {
            switch (platform) {
                case "mobile":
                    platform = "mobile";
                    break;
                case "weixin":
                    platform = "weixin";
                    break;
                case "qq":
                    platform = "qzone_sns";
                    break;
            }
        }
        return platform;
    }

    @Override
    public boolean handleUri(Uri dataUri) {
    	if (PatchProxy.isSupport(new Object[]{dataUri}, this, patchRedirect, false, 8617, new Class[]{Uri.class}, Boolean.TYPE)) {boolean result = ((Boolean) PatchProxy.accessDispatch(new Object[]{dataUri}, this, patchRedirect, false, 8617, new Class[]{Uri.class}, Boolean.TYPE)).booleanValue();
    	return result; }
        // Only detail URIs can stay in the caller's task. Two specific gd_label values always
        // stay, and any other detail URI stays only when stay_tt is exactly 0. For example, a
        // detail URI with stay_tt=0 returns true, while stay_tt=1, a null URI or a search URI
        // returns false.
        boolean stayOriginTask = false;
        if (dataUri != null) {
            String gdLabel = dataUri.getQueryParameter("gd_label");
            // The host is read from the passed URI, not from the inherited host field.
            if ("detail".equals(dataUri.getHost())) {
                //百度推广来源
                if ("baidu_inapp".equals(gdLabel)) {
                    stayOriginTask = true;
                } else if ("toutiao_yy".equals(gdLabel)) {
                    stayOriginTask = true;
                } else {
                    try {
                        String stayTt = dataUri.getQueryParameter("stay_tt");
                        if ("0".equals(stayTt)) {
                            stayOriginTask = true;
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }
        return stayOriginTask;
    }

    private Intent getOwnProfileIntent() {
    	Intent intent;
    	if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8618, new Class[0], Intent.class)) {intent = (Intent) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8618, new Class[0], Intent.class);
    	return intent; }
        // Builds the signed-in user's own page only when the positive uid equals the signed-in
        // user's id, which is the case getOtherProfileIntent excludes. An empty source is passed
        // as null. The URI parameters come later, from the common tail in initHostAndPath.
        long uid = getLongQueryParam("uid");
        String source = dataUri.getQueryParameter("source");
        String refer = dataUri.getQueryParameter("refer");
        String profile_user_id = dataUri.getQueryParameter("profile_user_id");
        String group_id = dataUri.getQueryParameter("group_id");
        String from_page = dataUri.getQueryParameter("from_page");
        String category_name = dataUri.getQueryParameter("category_name");
        if (uid > 0 && account.isLogin() && uid == account.getUserId()) {
            if (!TextUtils.isEmpty(source)) {
                intent = AppData.getInstance4().buildArticleIntent(this, false, source, category_name);
            } else {
                intent = AppData.getInstance4().buildArticleIntent(this, false, null, category_name);
            }
        } else {
            intent = null;
        }
        if (intent != null) {
            intent.putExtra("refer", refer);
            intent.putExtra("profile_user_id", profile_user_id);
            intent.putExtra("group_id", group_id);
            intent.putExtra("from_page", from_page);
            intent.putExtra("category_name", category_name);
        }
        return intent;
    }

    private Intent getWeatherIntent() {
        Intent intent;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8619, new Class[0], Intent.class)) {
            intent = (Intent) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8619, new Class[0], Intent.class);
        } else {
            // Only page short_time_rainfall builds the rain detail intent, marked rain_enter
            // rain_push and carrying the location parameters as strings. Any other page yields
            // null.
            String page = dataUri.getQueryParameter("page");
            intent = null;
            if ("short_time_rainfall".equals(page)) {
                intent = new Intent();
                intent.setClassName(this,"com.ss.android.weather.activity.RainDetailActivity");
                intent.putExtra("rain_enter","rain_push");
                intent.putExtra("district",dataUri.getQueryParameter("district"));
                intent.putExtra("city",dataUri.getQueryParameter("city"));
                intent.putExtra("province",dataUri.getQueryParameter("province"));
                intent.putExtra("longitude",dataUri.getQueryParameter("longitude"));
                intent.putExtra("latitude",dataUri.getQueryParameter("latitude"));
            }
        }
        return intent;
    }
}
