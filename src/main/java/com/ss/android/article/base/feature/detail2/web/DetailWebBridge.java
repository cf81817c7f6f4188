/*
 * Extends ArticleJsBridge for article detail pages: URIs and JS calls from the WebView are routed
 * to the listeners registered through setImpressionListener, and anything not handled here falls
 * through to the superclass. Some requests are answered later. handleComment stores the callback
 * name and bumps commentSeq, and onCommentPosted replies only for the latest sequence. A
 * systemShare call stores a ShareInfo that tryShare and sendPageEvent later consult.
 * onRelationChanged answers pending follow callbacks kept in the inherited recentSubscribes list,
 * emits action events and starts a SubscribeEntryTask thread; onAccountRefresh tracks login state
 * to notify the listener on changes.
 */
package com.ss.android.article.base.feature.detail2.web;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebView;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.RelationModel;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.action.ArticleJsBridge;
import com.ss.android.newmedia.favorite.JsBridge.JsCall;
import com.ss.android.newmedia.favorite.JsBridge.ShareInfo;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailWebBridge extends ArticleJsBridge {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * listener is the last object given to setImpressionListener. pgcListener, accountListener and
     * relatedShowListener hold that same object when it implements those sub-interfaces, so one
     * object can fill several slots.
     */
    private WebPageListener listener;
    private WebViewActionListener pgcListener;
    private AccountFollowListener accountListener;//关注
    private RelatedShowListener relatedShowListener;
    private com.ss.android.article.base.feature.action.FeedActionListener impressionManager;
    /**
     * pendingCallbackName and commentSeq pair a comment request with its later onCommentPosted
     * reply. Only the latest comment's callback is kept.
     */
    private String pendingCallbackName = null;
    private int commentSeq = 0;
    /**
     * Holds the isLogin given to the previous onAccountRefresh call, starting at false.
     */
    protected boolean loggedIn2 = false;
    /**
     * Stays null until a systemShare call supplies both url and title, and is then kept for all
     * later share attempts.
     */
    private ShareInfo pendingShareInfo = null;

    /**
     * Supplies an empty onSeriesLinkPosition so subclasses need not implement it. onFollowChanged
     * is called only for successful relation results where the user ends up followed.
     */
    public static abstract class AccountFollowListener implements WebViewActionListener {
        public abstract void onFollowChanged(RelationModel relationModel);

        @Override
        public void onSeriesLinkPosition(int position) {

        }
    }

    public static interface WebViewActionListener extends WebPageListener {
        public void setPgcTitleBarVisible(boolean visible);

        public void onDislike(int selectPosition, String callbackName);

        public void onSeriesLinkPosition(int position);

        public void onContentResize(int height);

        public void onVideoPlayed(String url, int playPosition, int frameHeight, String callbackName);

        public void onNativeVideoPlayed(String vid, int sp, int playPosition, int frameHeight, int status, String callbackName);

        public void onTranscodingRequested(Uri uri);

        public void onAccountRefreshed();

    }

    public static interface RelatedShowListener extends WebPageListener {
        public void onRelatedShow(boolean visible);
    }

    public static interface WebPageListener {
        void onCommentSubmitted(String userName, String text, long commentId, int commentSeq);

        void onDomReady(WebView webView);
    }


    public DetailWebBridge(AppData appData, Context context) {
        super(appData, context);
    }

    /** The page's impression recorder (the detail's shared FeedActionListener). */
    public void setFeedActionListener(com.ss.android.article.base.feature.action.FeedActionListener impressionManager) {
        this.impressionManager = impressionManager;
    }

    public com.ss.android.article.base.feature.action.FeedActionListener getFeedActionListener() {
        return impressionManager;
    }

    /**
     * Slots whose interface the new listener lacks are not cleared, so an earlier listener stays
     * in them.
     */
    public void setImpressionListener(WebPageListener listener) {
        if (listener instanceof AccountFollowListener) {
            accountListener = (AccountFollowListener) listener;
        }
        if (listener instanceof WebViewActionListener) {
            pgcListener = (WebViewActionListener) listener;
        }
        if (listener instanceof RelatedShowListener) {
            relatedShowListener = (RelatedShowListener) listener;
        }
        this.listener = listener;
    }

    @Override
    public void handleUri(Uri uri) {
        // As in the other methods here, when PatchProxy reports a redirect the call goes to
        // accessDispatch and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{uri}, this, patchRedirect, false, 9644, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, patchRedirect, false, 9644, new Class[]{Uri.class}, Void.TYPE);
        } else if (uri != null) {
            String host = uri.getHost();
            if (!StringUtils.isEmpty(host)) {
                // log_event is not exclusive. After the check below, the URI still reaches the
                // final else branch and goes to the superclass.
                if ("log_event".equals(host)) {
                    String query = uri.getQuery();
                    // Both substrings must appear in the query. A query containing slide_detail
                    // and related_show calls onRelatedShow(true); slide_detail alone does nothing
                    // here.
                    if (query.contains("slide_detail")) {
                        if (query.contains("related_show") && relatedShowListener != null) {
                            relatedShowListener.onRelatedShow(true);
                        }
                    }
                }
                if ("domReady".equals(host)) {
                    if (listener != null) {
                        listener.onDomReady(getWebView());
                    }
                } else if ("tryUseTranscoding".equals(host)) {
                    if (pgcListener != null) {
                        pgcListener.onTranscodingRequested(uri);
                    }
                } else {
                    super.handleUri(uri);
                }
            }
        }
    }

    @Override
    public boolean handleJsCall(JsCall jsCall, JSONObject jsonObject) throws Exception {
        boolean result = true;
        if (PatchProxy.isSupport(new Object[]{jsCall, jsonObject}, this, patchRedirect, false, 9645, new Class[]{JsCall.class, JSONObject.class}, Boolean.TYPE)) {
            result = ((Boolean) PatchProxy.accessDispatch(new Object[]{jsCall, jsonObject}, this, patchRedirect, false, 9645, new Class[]{JsCall.class, JSONObject.class}, Boolean.TYPE)).booleanValue();
        } else {
            // A null or empty method becomes an empty string and so lands in the default branch.
            final String method = TextUtils.isEmpty(jsCall.method) ? "" : jsCall.method;
            switch (method) {
                case "showTitleBarPgcLayout":
                    if (pgcListener != null) {
                        // show is false when params are missing or lack the key, since optBoolean
                        // defaults to false.
                        boolean show = jsCall.params != null && jsCall.params.optBoolean("show");
                        pgcListener.setPgcTitleBarVisible(show);
                    }
                    break;
                case "webviewContentResize":
                    if (pgcListener != null) {
                        pgcListener.onContentResize(jsCall.params.optInt("height"));
                    }
                    break;
                case "onGetSeriesLinkPosition":
                    if (pgcListener != null) {
                        pgcListener.onSeriesLinkPosition(jsCall.params.optInt("value"));
                    }
                    break;
                case "dislike":
                    if (pgcListener != null) {
                        int selectedPosition = jsCall.params.optInt("options");
                        pgcListener.onDislike(selectedPosition, jsCall.callbackId);
                    }
                    break;
                // comment, playNativeVideo and playVideo return false and pass the callback id on
                // instead of answering now. onCommentPosted, sendHeight and sendSize are the
                // methods here that can later answer such an id through sendCallback.
                case "comment":
                    handleComment(jsCall.params, jsCall.callbackId);
                    result = false;
                    break;
                case "playNativeVideo":
                    handlePlayNativeVideo(jsCall.params, jsCall.callbackId);
                    result = false;
                    break;
                case "playVideo":
                    handlePlayVideo(jsCall.params, jsCall.callbackId);
                    result = false;
                    break;
                case "systemShare":
                    // The page learns from code 1 or 0 whether its share info was accepted and
                    // stored.
                    jsonObject.put("code", prepareSystemShare(jsCall.params) ? 1 : 0);
                    break;
                case "monitor":
                    reportMonitor(jsCall.params);
                    break;
                case "monitor_performance":
                    reportPerformance(jsCall.params);
                    break;
                default:
                    // Methods not handled here take the superclass's handling and result.
                    result = super.handleJsCall(jsCall, jsonObject);
                    break;
            }
        }

        return result;
    }

    @Override
    public void collectVisibleMethods(List<String> visibleList) {
        if (PatchProxy.isSupport(new Object[]{visibleList}, this, patchRedirect, false, 9646, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{visibleList}, this, patchRedirect, false, 9646, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // The superclass's names go in first and this class's names are appended;
        // collectAllMethods likewise adds systemShare on top of its superclass list.
        super.collectVisibleMethods(visibleList);
        visibleList.add("comment");
        visibleList.add("playVideo");
        visibleList.add("zoomStatus");
    }

    @Override
    public void collectAllMethods(List<String> allList) {
        if (PatchProxy.isSupport(new Object[]{allList}, this, patchRedirect, false, 9647, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{allList}, this, patchRedirect, false, 9647, new Class[]{List.class}, Void.TYPE);
            return;
        }
        super.collectAllMethods(allList);
        allList.add("systemShare");
    }


    @Override
    public boolean isEnabled(Context context) {
        return true;
    }

    @Override
    public void onRelationChanged(int resultCode, int quiet, RelationModel relationItem) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resultCode), new Integer(quiet), relationItem}, this, patchRedirect, false, 9648, new Class[]{Integer.TYPE, Integer.TYPE, RelationModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resultCode), new Integer(quiet), relationItem}, this, patchRedirect, false, 9648, new Class[]{Integer.TYPE, Integer.TYPE, RelationModel.class}, Void.TYPE);
        } else if (relationItem != null && relationItem.mUserId > 0) {
            // Finds the first pending subscribe request for this user, removes it and answers its
            // callback if it has a name. The answer is code 1 for result 0 or 1009 and code 0
            // otherwise. The loop stops at that first match, so a second entry for the same user
            // stays queued.
            Iterator<Pair<Long, String>> it = recentSubscribes.iterator();
            while (it.hasNext()) {
                Pair<Long, String> pair = it.next();
                if (pair.first != relationItem.mUserId) {
                    continue;
                }

                it.remove();
                if (!StringUtils.isEmpty(pair.second)) {
                    try {
                        JSONObject result = new JSONObject();
                        result.put("code", (resultCode == 0 || resultCode == 1009 ? 1 : 0));
                        result.put("id", relationItem.mUserId);
                        sendCallback(pair.second, result);
                    } catch (Exception e) {
                    }
                }
                break;
            }

            // Any other result code ends here, after the callback. Events, the database task and
            // accountListener are reached only on codes 0 or 1009.
            if (resultCode != 0 && resultCode != 1009) {
                return;
            }

            // user_action goes out for every success, with the following state converted by
            // toFlag. pgc_action is sent only when the relation carries a positive media id.
            sendActionEvent("user_action", relationItem.mUserId, ArticleJsBridge.toFlag(relationItem.isFollowing()));
            if (relationItem.mMediaId > 0) {
                sendActionEvent("pgc_action", relationItem.mMediaId, ArticleJsBridge.toFlag(relationItem.isFollowing()));
                // 添加订阅到数据库
                long mediaId = relationItem.mMediaId;
                boolean isFollowing = relationItem.isFollowing();
                // The database write runs on a new thread rather than the calling one. A failure
                // there is swallowed inside SubscribeEntryTask.
                new Thread(new SubscribeEntryTask(DetailWebBridge.this, mediaId, isFollowing)).start();
            }
            if (relationItem.isFollowing() && accountListener != null) {
                accountListener.onFollowChanged(relationItem);
            }
        }
    }

    private void handleComment(JSONObject params, String callbackName) {
        if (PatchProxy.isSupport(new Object[]{params, callbackName}, this, patchRedirect, false, 9649, new Class[]{JSONObject.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params, callbackName}, this, patchRedirect, false, 9649, new Class[]{JSONObject.class, String.class}, Void.TYPE);
            return;
        }
        // The callback name and the incremented sequence are stored before the listener is called,
        // so the listener sees the new commentSeq. A reply for an older sequence then fails
        // onCommentPosted's check. For example, two comments get seq 1 and then 2, and a later
        // onCommentPosted(1, id) is ignored.
        pendingCallbackName = callbackName;
        commentSeq++;
        String user = null;
        String text = null;
        long comentId = 0;
        // If reading throws, values not yet read keep their defaults: a null user or text and a
        // comment id of 0. The listener is still called with them.
        try {
            user = params.optString("user_name");
            text = params.optString("text");
            comentId = ArticleJsBridge.getLongValue(params, "comment_id");
        } catch (Exception e) {
        }
        if (listener != null) {
            listener.onCommentSubmitted(user, text, comentId, commentSeq);
        }
    }

    public void onCommentPosted(int commentSeq, long comment) {
        if (PatchProxy.isSupport(new Object[]{new Integer(commentSeq), new Long(comment)}, this, patchRedirect, false, 9650, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(commentSeq), new Long(comment)}, this, patchRedirect, false, 9650, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else if (commentSeq > 0 && commentSeq == this.commentSeq && comment > 0
                && !StringUtils.isEmpty(pendingCallbackName)) {
            try {
                JSONObject result = new JSONObject();
                result.put("code", 1);
                result.put("comment_id", comment);
                sendCallback(pendingCallbackName, result);
            } catch (Exception e) {
            }
            pendingCallbackName = null;
        }
    }

    private void reportMonitor(JSONObject params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, patchRedirect, false, 9651, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect, false, 9651, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (params != null) {
            // optString gives an empty string for a missing service, and then nothing is reported.
            // status defaults to 0 and extra to null.
            String serviceName = params.optString("service");
            int status = params.optInt("status");
            JSONObject extra = params.optJSONObject("extra");
            if (!TextUtils.isEmpty(serviceName)) {
                MonitorReporter.reportIntEvent(serviceName, status, extra);
            }
        }
    }

    private void reportPerformance(JSONObject params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, patchRedirect, false, 9652, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect, false, 9652, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (params != null) {
            try {
                String serviceName = params.optString("service");
                long duration = params.optLong("value");
                // The page's value goes into both metric.value and extra.duration. When the page
                // sent an extra object, that object itself is changed; otherwise a new one is
                // made.
                JSONObject metric = new JSONObject();
                metric.put("value", duration);
                JSONObject extra = params.optJSONObject("extra");
                if (extra == null) {
                    extra = new JSONObject();
                }
                extra.put("duration", duration);
                if (!TextUtils.isEmpty(serviceName) && metric.has("value")) {
                    MonitorReporter.reportEventWithExtra(serviceName, metric, extra);
                }
            } catch (Exception e) {
            }
        }
    }

    private void handlePlayNativeVideo(JSONObject params, String callbackName) {
        if (PatchProxy.isSupport(new Object[]{params, callbackName}, this, patchRedirect, false, 9653, new Class[]{JSONObject.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params, callbackName}, this, patchRedirect, false, 9653, new Class[]{JSONObject.class, String.class}, Void.TYPE);
        } else if (params != null) {
            String vid = "";
            int frameHeight = 0;
            int playPosition = 0;
            int sp = 0;
            int status = 0;
            try {
                vid = params.optString("vid");
                sp = params.optInt("sp");
                // Index 2 of frame is taken as playPosition and index 3 as frameHeight, so a frame
                // of [0, 0, 120, 360] gives 120 and 360. Without a frame array, frame is null and
                // the throw there leaves vid and sp as read, with playPosition, frameHeight and
                // status at 0.
                JSONArray frame = params.optJSONArray("frame");
                playPosition = frame.optInt(2);
                frameHeight = frame.optInt(3);
                status = params.optInt("status");
            } catch (Exception e) {
                status = 0;
            }
            // The listener is called even after a parse failure, with whatever values were read by
            // then.
            if (pgcListener != null) {
                pgcListener.onNativeVideoPlayed(vid, sp, playPosition, frameHeight, status, callbackName);
            }
        }
    }


    public void sendHeight(String vid, int height, String callbackName) {
        if (PatchProxy.isSupport(new Object[]{vid, new Integer(height), callbackName}, this, patchRedirect, false, 9654, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vid, new Integer(height), callbackName}, this, patchRedirect, false, 9654, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE);
        } else if (height > 0) {
            if (!StringUtils.isEmpty(callbackName)) {
                try {
                    JSONObject result = new JSONObject();
                    result.put("code", 1);
                    result.put("height", height);
                    result.put("vid", vid);
                    sendCallback(callbackName, result);
                } catch (Exception e) {
                }
            }
        }
    }

    private void handlePlayVideo(JSONObject params, String callbackName) {
        if (PatchProxy.isSupport(new Object[]{params, callbackName}, this, patchRedirect, false, 9655, new Class[]{JSONObject.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params, callbackName}, this, patchRedirect, false, 9655, new Class[]{JSONObject.class, String.class}, Void.TYPE);
        } else if (params != null) {
            int frameHeight = 0;
            String vid = "";
            int playPosition = 0;
            try {
                // The page's url key is passed on as vid, and sendSize sends it back under url.
                vid = params.optString("url");
                JSONArray frame = params.optJSONArray("frame");
                playPosition = frame.optInt(2);
                frameHeight = frame.optInt(3);
            } catch (Exception e) {
            }
            if (pgcListener != null) {
                pgcListener.onVideoPlayed(vid, playPosition, frameHeight, callbackName);
            }
        }
    }


    /**
     * Follows the same rules as sendHeight, but the id goes back under url instead of vid.
     */
    public void sendSize(String vid, int height, String callbackName) {
        if (PatchProxy.isSupport(new Object[]{vid, new Integer(height), callbackName}, this, patchRedirect, false, 9656, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vid, new Integer(height), callbackName}, this, patchRedirect, false, 9656, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE);
        } else if (height > 0) {
            if (!StringUtils.isEmpty(callbackName)) {
                try {
                    JSONObject result = new JSONObject();
                    result.put("code", 1);
                    result.put("height", height);
                    result.put("url", vid);
                    sendCallback(callbackName, result);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Offers a share to platform ("qq", "qzone", "weixin", "weixin_moments") to the page: a page
     * that gave its own share info (systemShare) hears a "share" event and takes it (true);
     * otherwise false leaves the share to the app.
     */
    public boolean sendPageEvent(String platform) {
        // Only the presence of pendingShareInfo is checked here, not its url. A successful send
        // returns true.
        if (pendingShareInfo == null) {
            return false;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("platform", platform);
        } catch (JSONException e) {
            return false;
        }
        sendEvent("share", data);
        return true;
    }

    public boolean tryShare(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 9657, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 9657, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (url == null || pendingShareInfo == null) {
            return false;
        }
        ShareInfo shareInfo = pendingShareInfo;
        // An empty stored url matches any url; otherwise it must equal the given one exactly.
        // Stored "" with url a shares a, while stored b with url a returns false. pendingShareInfo
        // is not cleared, so it applies again to later shares.
        if (StringUtils.isEmpty(shareInfo.url) || shareInfo.url.equals(url)) {
            return share(url, shareInfo);
        }
        return false;
    }

    private boolean prepareSystemShare(JSONObject params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, patchRedirect, false, 9658, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect, false, 9658, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        } else if (params == null) {
            return false;
        } else {
            ShareInfo shareInfo = new ShareInfo();
            try {
                // The info is stored only when parse succeeds and both url and title are
                // non-empty. Any failure returns false and keeps the previously stored info.
                shareInfo.parse(params);
                if (StringUtils.isEmpty(shareInfo.url) || StringUtils.isEmpty(shareInfo.title)) {
                    return false;
                }
                pendingShareInfo = shareInfo;
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    @Override
    public void onAccountRefresh(boolean isLogin, int type) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0), new Integer(type)}, this, patchRedirect, false, 9659, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0), new Integer(type)}, this, patchRedirect, false, 9659, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Captured before the flag takes isLogin, so the listener is told only when the login
        // state differs from the one the last call gave.
        boolean originalLoginState = this.loggedIn2;
        super.onAccountRefresh(isLogin, type);
        this.loggedIn2 = isLogin;
        // Because loggedIn2 starts false, a first call with isLogin false does not notify, while a
        // first call with true does.
        if (pgcListener != null && originalLoginState != this.loggedIn2) {
            pgcListener.onAccountRefreshed();
        }
    }

    /** The Q&A api_param of the page (source and enter_from), kept for the page's Q&A calls. */
    public void setApiParam(String apiParam) {
        this.apiParam = apiParam;
    }

    private String apiParam;
}
