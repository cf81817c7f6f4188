/*
 * Turns the extras of a detail-page launch Bundle into public fields that say which article to
 * show, how the page was entered, and any ad download settings. parseBundle must run first. It
 * either reads ids and flags straight from the bundle and looks up a cached Article, or it finds
 * the article in a feed presenter held by AppData; each failure sends a monitor event and returns
 * false. The other methods read what it set: label getters derive event names, flag checks test
 * groupFlags and articleType, appendQueryParams copies schema query parameters onto content URLs,
 * and fillIntent writes ids and ad data into an Intent. Most methods first offer the call to
 * PatchProxy.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.AppRouteUtils;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.feed.presenter.DetailHostFilter;
import com.ss.android.article.base.feature.feed.presenter.FeedState;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDetailParams {

    /**
     * Passed to every PatchProxy check below; when PatchProxy reports support for a method's id,
     * the call goes through PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public long adId;
    public boolean disableDownloadDialog;
    public String downloadAppExtra;
    /** The url of the ad app download this page started; its progress bar's click acts on it. */
    public String downloadInfo;
    public String bundleSource;
    public int interceptFlag;
    public long fromGid;
    public String logPb;
    public String growthFrom;
    public int listType;
    public String category;
    public long itemId;
    public long groupId;
    /**
     * Holds an Article, not a CellRef: either the cached article for the single-id key or the
     * article of the matched feed cell; parseBundle fails on the list path while it stays null.
     */
    public Article cellRef;
    /**
     * Stays -1 until resolved; parseBundle takes the cached article's type only while it is still
     * -1.
     */
    public int articleType = -1;
    public long flags;
    /**
     * Built with |= from the article flags, so it relies on starting at 0 and on parseBundle
     * running once per instance.
     */
    public int groupFlags = 0;
    public int aggrType;
    public boolean isJumpComment = false;
    public boolean isCommentJump = false;
    public boolean showWriteCommentDialog = false;
    public String detailSource = null;
    /**
     * Defaults to 1; only an explicit stay_tt of 0 makes parseBundle read the previous task
     * fields.
     */
    public int stayTt = 1;
    // extra from detail page schema
    public Uri schemaUri;
    public String gdExtJson = null;
    public String enterFrom = null;
    public boolean weatherExpand;
    public long commentGroupId = 0;
    public long commentCount = 0;
    public boolean fromNotification = false;
    public boolean quickExitFromNotification = false;
    public String articleUrl;
    public boolean noHwAcceleration = false;
    public String goldCoin;
    public boolean isHotArticle;
    public boolean viewSingleId;
    public ArticleDetail detailData;
    /**
     * Overwritten with 0 when stay_tt is 0 but previous_task_id is absent, since Bundle.getInt
     * defaults to 0.
     */
    public int previousTaskId = -1;
    public String previousTaskIntent = null;
    private boolean isAppBackground = false;
    private boolean quickExitFromBackground = false;
    public boolean canPreload = true;
    public boolean useWebviewPreload = false;
    public boolean notifyEnabled;

    boolean isFirstLoad = true;
    /**
     * Captured once at construction; parseBundle uses it for the article cache, the feed presenter
     * and the hardware acceleration default.
     */
    public AppData appData = AppData.getInstance();
    private int composition;

    public boolean flagAllowed;

    /**
     * Returns true only when an article was identified: on the single-id path a positive group id
     * is enough, on the list path a non-null cellRef is required. Fields are set in place and stay
     * partly filled after a false return.
     */
    public boolean parseBundle(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, 10248, new Class[]{Bundle.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, 10248, new Class[]{Bundle.class}, Boolean.TYPE);
        }

        // The only failure also sent through ExceptionReporter; the others go only to the monitor
        // event.
        if(bundle == null){
            String reason = "extra is null";
            ExceptionReporter.report(reason);
            reportError(reason);
            return false;
        }

        useWebviewPreload = bundle.getBoolean("use_webview_preload", false);
        composition = bundle.getInt("composition", 0);
        noHwAcceleration = bundle.getBoolean("bundle_no_hw_acceleration", false);
        fromNotification = bundle.getBoolean("from_notification", false);
        quickExitFromNotification = bundle.getBoolean("detail_quickexit_from_notification", false);
        gdExtJson = bundle.getString("gd_ext_json");
        category = bundle.getString("category");
        // Falls back to the category_name of the gd_ext_json extra when the bundle has no
        // category; enter_from below works the same way.
        if (StringUtils.isEmpty(category) && getExtraJson() != null) {
            category = getExtraJson().optString("category_name");
        }
        enterFrom = bundle.getString("enter_from");
        if (StringUtils.isEmpty(enterFrom) && getExtraJson() != null) {
            enterFrom = getExtraJson().optString("enter_from");
        }

        // Both comment-jump fields get the same bundle value.
        isJumpComment = isCommentJump = bundle.getBoolean("is_jump_comment", false);
        showWriteCommentDialog = bundle.getBoolean("show_write_comment_dialog", false);
        isAppBackground = bundle.getBoolean("is_app_background", false);
        quickExitFromBackground = bundle.getBoolean("detail_quickexit_from_background", false);

        // An explicit detail_source key wins even if its value is null; only its absence lets a
        // notification launch use click_apn.
        if (bundle.containsKey("detail_source")) {
            detailSource = bundle.getString("detail_source");
        } else if (fromNotification) {
            detailSource = "click_apn";
        }

        if (bundle.containsKey("stay_tt")) {
            stayTt = bundle.getInt("stay_tt");
            if (stayTt == 0) {
                previousTaskId = bundle.getInt("previous_task_id");
                previousTaskIntent = bundle.getString("previous_task_intent");
            }
        }

        // Unlike the other booleans here, this one defaults to true.
        weatherExpand = bundle.getBoolean("bundle_weather_expand", true);
        growthFrom = bundle.getString("growth_from");

        viewSingleId = bundle.getBoolean("view_single_id", false);
        schemaUri = bundle.getParcelable("extra_schema_uri");
        logPb = bundle.getString("log_pb");
        // Single-id path: ids come from the bundle, and the article list in AppData is not
        // consulted.
        if (viewSingleId) {
            groupId = bundle.getLong("group_id", 0);
            itemId = bundle.getLong("item_id", 0);
            aggrType = bundle.getInt("aggr_type", 0);

            flags = bundle.getLong("flags", 0);
            // derive group flags and article type from the article flags
            if (flags != 0) {
                // Each of the three article flag bits sets a group flag; for example flags 0x10001
                // gives groupFlags 0x20000 and articleType 1, and flags 0x40 gives groupFlags 0x40
                // and articleType 0.
                if ((flags & 0x10000) > 0) {
                    groupFlags |= 0x20000;
                }
                if ((flags & 0x40) > 0) {
                    groupFlags |= 0x40;
                }
                if ((flags & 0x40000) > 0) {
                    groupFlags |= 0x40000;
                }

                articleType = (int) (flags & 1);
            } else {
                // With no article flags, group flags and type come from their own extras, keeping
                // the -1 default for a missing type.
                groupFlags = bundle.getInt("group_flags", 0);
                articleType = bundle.getInt("article_type", -1);
            }

            // Reports without ExceptionReporter and returns before the ad fields and the cache
            // lookup are read.
            if(groupId <= 0){
                String reason = "group id <= 0";
                reportError(reason);
                return false;
            }

            fromGid = bundle.getLong("from_gid", 0);
            adId = bundle.getLong("ad_id", 0);

            // The ad download extras are read only for a positive ad id; otherwise they keep their
            // defaults.
            if (adId > 0) {
                articleUrl = bundle.getString("article_url");
                downloadAppExtra = bundle.getString("bundle_download_app_extra");
                bundleSource = bundle.getString("bundle_source");
                interceptFlag = bundle.getInt("bundle_ad_intercept_flag");
                disableDownloadDialog = bundle.getBoolean("bundle_disable_download_dialog");
            }
            // The cache lookup is skipped when itemId is 0 or less, so cellRef can stay null here
            // and parseBundle still succeeds.
            String key = Article.buildItemKey(groupId, itemId, adId);
            if (itemId > 0) {
                cellRef = appData.getCachedArticle(key);
                if (cellRef != null) {
                    // Cache values fill only what is still unset; for example nonzero flags always
                    // leave articleType at 0 or 1, so the cached type is ignored then.
                    if (groupFlags == 0) {
                        groupFlags = cellRef.groupFlags;
                    }
                    if (articleType == -1) {
                        articleType = cellRef.articleType;
                    }
                }
            }
        } else {
            // List path: the article is located inside the feed list the presenter for this list
            // type and category holds.
            listType = bundle.getInt("list_type", 0);
            itemId = bundle.getLong("item_id", 0);

            String errorReason = null;

            // Only list types 1, 2, 3, 4, 8, 9 and 10 pass; any other value is reported as a
            // string together with the item id.
            if(! (listType == 1 || listType == 2
                    || listType == 8 || listType == 9
                    || listType == 3 || listType == 4 || listType == 10) ) {
                errorReason = "unsupported listType";
                reportError(errorReason, String.valueOf(listType), itemId);
                return false;
            }
            // List type 1 needs a category because the presenter is looked up by list type and
            // category.
            if(listType == 1 && StringUtils.isEmpty(category)){
                errorReason = "empty categoryName";
                reportError(errorReason, listType, itemId);
                return false;
            }
            FeedState presenter = appData.getPresenter(listType, category);
            if (presenter == null) {
                errorReason = "empty listData";
                reportError(errorReason, listType, category, itemId);
                return false;
            }
            List<CellRef> items = presenter.items;
            if (items == null || items.isEmpty()) {
                errorReason = "empty listData.mData";
                reportError(errorReason, listType, category, itemId);
                return false;
            }
            boolean viewComment = bundle.getBoolean("view_comments", false);
            CellRef itemRef = null;
            //优先相信传过来的index
            int index = presenter.tabPosition;
            // An index outside 0..size-1 skips all matching and ends in the wrong index report
            // below.
            if (index >= 0 && index < items.size()) {
                itemRef = items.get(index);
                //判断下命中的index是否符合itemId
                boolean isMatch = false;
                if (itemRef != null) {
                    // The cell at the index counts as a match when it is an article cell with an
                    // article and the requested itemId is 0 or equal to the article's item id.
                    isMatch = itemRef.isArticleCell() && itemRef.article != null
                            && (itemId == 0 || itemId == itemRef.article.mItemId);
                }
                // Only with a concrete itemId does a miss trigger a scan of every item; the first
                // article cell with that item id replaces itemRef.
                if (!isMatch && itemId != 0) {
                    //假如没有按照index找到，那么我们全量遍历所有item,找到正确的ref
                    Iterator<CellRef> iterator = items.iterator();
                    while (iterator.hasNext()) {
                        CellRef ref = iterator.next();
                        //找到一个目标
                        if (ref != null) {
                            matchVerify:
                            {
                                // Breaking out of the labeled block moves on to the next item; the
                                // plain break below leaves the whole scan.
                                if (!ref.isArticleCell()) {
                                    break matchVerify;
                                }

                                if (ref.article == null) {
                                    break matchVerify;
                                }

                                if (itemId != ref.article.mItemId) {
                                    break matchVerify;
                                }
                                //----找到了，头起刀落-----//
                                itemRef = ref;
                                isMatch = false;
                                break;
                            }
                        }
                    }
                }
                // Ids, flags and type are all taken from the resolved article, replacing anything
                // read earlier from the bundle.
                if (itemRef != null && itemRef.isArticleCell() && itemRef.article != null) {
                    adId = itemRef.getAdId();
                    cellRef = itemRef.article;
                    groupId = cellRef.mGroupId;
                    itemId = cellRef.mItemId;
                    aggrType = cellRef.mAggrType;
                    groupFlags = cellRef.groupFlags;
                    articleType = cellRef.articleType;

                    if (adId > 0) {
                        downloadAppExtra = itemRef.getAdLogExtra();
                        bundleSource = itemRef.article.source;
                        // The cell's ad carries the intercept flag and the download dialog switch.
                        if (itemRef.feedAd != null) {
                            interceptFlag = itemRef.feedAd.mInterceptFlag;
                            disableDownloadDialog = itemRef.feedAd.isDisableDownloadDialog();
                        }
                    }
                }
                // Comment fields are filled only when view_comments was set and an article was
                // found.
                if (viewComment && cellRef != null) {
                    commentGroupId = cellRef.mGroupId;
                    commentCount = cellRef.getCommentCount();
                }

                // Builds the reason from the lookup state; for example no match and a null itemRef
                // gives "miss match cellRef & empty itemRef".
                if (cellRef == null) {
                    String errorPrefix = !isMatch ? "miss match cellRef & " : "";
                    errorReason = errorPrefix + (itemRef == null ? "empty itemRef" : "empty article");
                }
            } else {
                errorReason = "wrong index";
            }

            // The report carries list type, category, index, list size and item id, in that order,
            // as ext_value_0 to ext_value_5.
            if (cellRef == null) {
                reportError(errorReason, listType, category, index, items.size(), itemId);
                return false;
            }
        }
        // A bundle request to disable hardware acceleration always holds; otherwise the app-wide
        // setting decides.
        if(! noHwAcceleration){
            noHwAcceleration = appData.isForceNoHwAcceleration();
        }

        goldCoin = bundle.getString("gold_coin", "");
        isHotArticle = bundle.getBoolean("is_hot_article", false);
        return true;
    }

    /**
     * Sends one detail_param_error monitor event with the reason plus each extra value under
     * ext_value_0, ext_value_1 and so on, in argument order.
     */
    private void reportError(String reason, Object... values) {
        if (PatchProxy.isSupport(new Object[]{reason, values}, this, changeQuickRedirect, false, 10249, new Class[]{String.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reason, values}, this, changeQuickRedirect, false, 10249, new Class[]{String.class, Object[].class}, Void.TYPE);
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("reason", reason);
            if(values != null){
                int i = 0;
                for(Object value : values){
                    // The org.json put removes the key for a null value, so a null argument leaves
                    // a gap in the numbering instead of an entry.
                    json.put("ext_value_"+i, value);
                    i++;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MonitorReporter.reportJsonEvent("detail_param_error", json);
    }

    /**
     * Returns the url unchanged unless there is a schema URI and a non-empty url whose host is on
     * the content host list.
     */
    public String appendQueryParams(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 10250, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 10250, new Class[]{String.class}, String.class);
        }

        if (schemaUri != null && !TextUtils.isEmpty(url)) {
            Uri urlUri = Uri.parse(url);
            if (DetailHostFilter.getContentHostList().contains(urlUri.getHost())) {
                Uri.Builder builder = urlUri.buildUpon();
                final Set<String> names = schemaUri.getQueryParameterNames();
                for (String name : names) {
                    // Parameters are appended, not replaced; for example a url with query x=1 and
                    // a schema with query x=2&y=3 gives x=1&x=2&y=3.
                    builder.appendQueryParameter(name, schemaUri.getQueryParameter(name));
                }
                return builder.build().toString();
            }
        }
        return url;
    }


    /**
     * Writes the ids and ad download fields under the same keys the single-id path of parseBundle
     * reads; a null intent is ignored.
     */
    public void fillIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 10251, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 10251, new Class[]{Intent.class}, Void.TYPE);
            return;
        }

        if (intent == null) {
            return;
        }

        intent.putExtra("ad_id", adId);
        intent.putExtra("bundle_download_app_extra", downloadAppExtra);
        intent.putExtra("bundle_ad_intercept_flag", interceptFlag);
        intent.putExtra("bundle_source", bundleSource);
        intent.putExtra("bundle_disable_download_dialog", disableDownloadDialog);
        intent.putExtra("group_id", groupId);
        intent.putExtra("item_id", itemId);
    }

    /**
     * Returns a new object on each call and never returns null: an empty object when gdExtJson is
     * empty or cannot be parsed. As a side effect it fills an empty logPb from the JSON's log_pb.
     */
    public JSONObject getExtraJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10252, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10252, new Class[0], JSONObject.class);
        }

        JSONObject json = null;
        try {
            if (!StringUtils.isEmpty(gdExtJson)) {
                try {
                    json = new JSONObject(gdExtJson);
                    if (StringUtils.isEmpty(logPb)) {
                        logPb = json.optString("log_pb");
                    }
                } catch (Exception e) {
                }
            }
            if (json == null) {
                json = new JSONObject();
            }
            // from_gid is added only when positive, so on the list path, where fromGid is never
            // set, it is absent.
            if (fromGid > 0) {
                json.put("from_gid", fromGid);
            }
        } catch (JSONException e) {
        }
        return json;
    }

    /**
     * An explicit detailSource is returned as is; otherwise the list type picks a click label. For
     * example list type 1 with category __all__ gives click_headline, and another non-empty
     * category gives click_ plus that name.
     */
    public String getClickSource() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10253, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10253, new Class[0], String.class);
        }

        String clickSource = detailSource;
        if (StringUtils.isEmpty(clickSource)) {
            if (listType == 1) {
                if ("__all__".equals(category)) {
                    clickSource = "click_headline";
                } else if (!StringUtils.isEmpty(category)) {
                    clickSource = "click_" + category;
                }
            } else if (listType == 3) {
                clickSource = "click_search";
            } else if (listType == 4) {
                clickSource = "click_pgc_list";
            } else if (listType == 2) {
                clickSource = "click_favorite";
            } else if (listType == 8) {
                clickSource = "click_read_history";
            } else if (listType == 9) {
                clickSource = "click_push_history";
            }
            // Any case without a label, such as list type 10 or an empty category, falls back to
            // enterFrom, which may itself be null.
            if (StringUtils.isEmpty(clickSource)) {
                clickSource = enterFrom;
            }
        }
        return clickSource;
    }

    /**
     * Follows the same list type mapping as getClickSource without the click_ prefix, but has no
     * enterFrom fallback.
     */
    public String getEnterFromName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10254, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10254, new Class[0], String.class);
        }

        String enterFromName = detailSource;
        if (StringUtils.isEmpty(enterFromName)) {
            if (listType == 1) {
                if ("__all__".equals(category)) {
                    enterFromName = "headline";
                } else if (!StringUtils.isEmpty(category)) {
                    enterFromName = category;
                }
            } else if (listType == 3) {
                enterFromName = "search";
            } else if (listType == 4) {
                enterFromName = "pgc_list";
            } else if (listType == 2) {
                enterFromName = "favorite";
            } else if (listType == 8) {
                enterFromName = "read_history";
            } else if (listType == 9) {
                enterFromName = "push_history";
            } else {
                enterFromName = "";
            }
        }
        return enterFromName;
    }

    /**
     * False whenever no article was resolved, so it needs parseBundle to have run.
     */
    public boolean isCellRefValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10255, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10255, new Class[0], Boolean.TYPE);
        }

        if (this.cellRef != null && this.cellRef.isUrlArticle()) {
            return true;
        }
        return false;
    }

    /**
     * True only when group flag 0x20000 is set and articleType is 0 or 1; the two methods below
     * split this by type.
     */
    public boolean isValidArticleType() {
        return ((groupFlags & 0x20000) > 0) && (articleType == 1 || articleType == 0);
    }


    /**
     * Recomputes flagAllowed on every call, so later changes to groupFlags or cellRef are picked
     * up.
     */
    public boolean isFlagAllowed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10256, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10256, new Class[0], Boolean.TYPE);
        }

        updateAllowedFlag();
        return flagAllowed;
    }

    public boolean isVideoTypeFlagged() {
        return (groupFlags & 0x20000) > 0 && articleType == 0;
    }

    public boolean isNormalTypeFlagged() {
        return (groupFlags & 0x20000) > 0 && articleType == 1;
    }

    /**
     * Starts from AppRouteUtils.hasSpecialFlag on groupFlags and can only turn a true result into
     * false, never the reverse.
     */
    private void updateAllowedFlag() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10257, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10257, new Class[0], Void.TYPE);
            return;
        }

        this.flagAllowed = AppRouteUtils.hasSpecialFlag(groupFlags);

        if (flagAllowed) {
            // On the single-id path a missing article keeps the flag allowed, and only a found
            // article without a video cover clears it; on the list path an article with a video
            // cover is required.
            if (viewSingleId) {
                if (cellRef != null && !cellRef.hasVideoCover()) {
                    flagAllowed = false;
                }
            } else if (cellRef == null || !cellRef.hasVideoCover()) {
                flagAllowed = false;
            }
        }
    }

    /**
     * True for either a normal notification launch or the quick-exit variant; both come from
     * bundle extras.
     */
    public boolean isFromNotify() {
        return fromNotification || quickExitFromNotification;
    }

    /** The article's detail (its content) has been loaded into these params. */
    public boolean isContentLoaded() {
        return detailData != null;
    }

    /**
     * Combines the two background extras read by parseBundle, so it is false before parsing.
     */
    public boolean isFromBackground() {

        return isAppBackground || quickExitFromBackground;
    }
}
