/*
 * Coordinates an article detail screen as an MVP presenter over DetailView. The constructor builds
 * one DetailDataLoader and wires it, a DetailStatPresenter and an ArticleDetailPresenter into a
 * DetailWebPresenter, registering these helpers as interactors of the base presenter. Most public
 * methods are thin forwards, either to the loader (detail, info and comment loads, loader
 * settings) or to the web presenter (JavaScript, page events, URIs). Load results come back
 * through small callback objects, which render onto the view only while one is attached. The
 * presenter also keeps its own subscription cache: requestSubscribeStatus fills it,
 * SubscribeManager's onResult updates it, and checkSubscribed reads it. It also decides whether
 * push tips may be shown.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.frameworks.base.mvp.AbsMvpPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.CommentQuery;
import com.ss.android.article.base.feature.detail.view.DetailChromeClient;
import com.ss.android.article.base.feature.detail.view.DetailWebViewClient;
import com.ss.android.article.base.feature.detail2.article.view.DetailView;
import com.ss.android.article.base.feature.detail2.stat.DetailActionPresenter;
import com.ss.android.article.base.feature.detail2.stat.DetailStatPresenter;
import com.ss.android.article.base.feature.action.FeedActionListener;
import com.ss.android.article.base.feature.feed.model.FeedTag;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.model.FeedItem;
import com.ss.android.newmedia.data.ArticleExtraInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 接管文章详情页逻辑
 */
public class ArticleDetailPresenter2 extends AbsMvpPresenter<DetailView> implements SubscribeManager.SubscribeCallback {
    /**
     * Static hook handed to every PatchProxy.isSupport and accessDispatch call below; it decides
     * whether a method runs its own body or is dispatched elsewhere.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArticleDetailParams detailData;
    /**
     * Single loader shared with viewActions; it is created in the constructor and never
     * reassigned, so it is non-null after construction.
     */
    private DetailDataLoader dataLoader;
    private DetailWebPresenter viewActions;
    /**
     * Stored exactly as passed in, so it may be null; most methods that use it check for null
     * first.
     */
    private DetailActionPresenter detailPresenter;
    private DetailStatPresenter statPresenter;
    private ArticleDetailPresenter actionHandler;
    /**
     * Subscription cache state: -1 means never queried, 0 means a SubscribeManager query has been
     * sent, and 1 means onResult has stored a value in subscribed. Both fields are volatile, so a
     * reader that sees status 1 also sees the subscribed value written before it.
     */
    private volatile int subscribeStatus = -1;
    private volatile boolean subscribed = false;
    private Article shareArticle;
    private String userAgent;
    private String preloadKey;



    /**
     * Interactors are registered in this order: stats, the optional detail presenter, the action
     * handler, then the web presenter. viewActions is built last because it takes the loader, stat
     * presenter and action handler created above.
     */
    public ArticleDetailPresenter2(Context context, ArticleDetailParams detailData,
                                   DetailViewHolder viewHolder,
                                   DetailActionPresenter detailPresenter,
                                   FeedActionListener feedActionListener) {
        super(context);
        this.detailData = detailData;
        dataLoader = new DetailDataLoader(getContext(), detailData);
        this.detailPresenter = detailPresenter;

        /** 添加控制统计的Presenter**/
        statPresenter = new DetailStatPresenter(getContext(), detailData);
        addInteractor(statPresenter);

        if (this.detailPresenter != null)
            addInteractor(this.detailPresenter);

        actionHandler = new ArticleDetailPresenter(context, detailData, viewHolder);
        addInteractor(actionHandler);

        viewActions = new DetailWebPresenter(context, detailData,
                viewHolder, dataLoader, statPresenter, actionHandler, feedActionListener);
        addInteractor(viewActions);

    }

    @Override
    public void onCreate(Bundle bundle, Bundle bundle2) {
        // When PatchProxy reports a registered redirect for this method, the call is dispatched
        // through it and the body in the else branch is skipped. The same check opens most methods
        // in these files.
        if (PatchProxy.isSupport(new Object[]{bundle, bundle2}, this, changeQuickRedirect, false, 10173, new Class[]{Bundle.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle, bundle2}, this, changeQuickRedirect, false, 10173, new Class[]{Bundle.class, Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(bundle, bundle2);
        }
    }

    @Override
    public void onResume() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10174, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10174, new Class[0], Void.TYPE);
            return;
        }
        // The base presenter resumes first, then the loader, then the web presenter; onPause keeps
        // the same order.
        super.onResume();
        dataLoader.resume();
        viewActions.onResume();
    }


    public void updateProgress(long position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 10175, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 10175, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // No event is sent while the web presenter has no error handler. For position 1500 the
        // payload is {"position":1500}.
        if (viewActions.getWebErrorHandler() != null) {
            JSONObject data = new JSONObject();
            // JSONObject.put throws only for a null key, and a literal key is never null, so the
            // empty catch never loses data.
            try {
                data.put("position", position);
            } catch (org.json.JSONException ignored) {
            }
            // The page hears the position as its updateProgress event.
            viewActions.getWebErrorHandler().sendEvent("updateProgress", data);
        }

    }

    @Override
    public void onPause() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10176, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10176, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        dataLoader.pause();
        viewActions.onPause();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10177, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10177, new Class[0], Void.TYPE);
        } else {
            super.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10178, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10178, new Class[0], Void.TYPE);
        } else {
            // The base presenter is destroyed first, then the loader, then the web presenter.
            super.onDestroy();

            if (dataLoader != null)
                dataLoader.destroy();

            viewActions.onDestroy();
        }
    }


    public void updateTextSize(int scale) {

        if (PatchProxy.isSupport(new Object[]{scale}, this, changeQuickRedirect, false, 10179, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{scale}, this, changeQuickRedirect, false, 10179, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The scale is handed to the web presenter as a pending action; it is not applied
            // here.
            viewActions.setPendingAction(scale);
        }
    }

    public void loadUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 10180, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 10180, new Class[]{String.class}, Void.TYPE);
        } else {
            // The string is handed to the loader's setOrderBy; no page is loaded here.
            dataLoader.setOrderBy(url);
        }
    }

    public void loadJsonData(JSONObject data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 10181, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 10181, new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            // Stores the JSON on the loader through setDetailJson.
            dataLoader.setDetailJson(data);
        }
    }

    public void setLoading(boolean flag) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10182, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10182, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Maps the flag onto the loader's allow-empty setting.
            dataLoader.setAllowEmpty(flag);
        }
    }

    public void loadPageIndex(int index) {

        if (PatchProxy.isSupport(new Object[]{index}, this, changeQuickRedirect, false, 10183, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{index}, this, changeQuickRedirect, false, 10183, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The index becomes the loader's flags value.
            dataLoader.setFlags(index);
        }
    }

    public void loadArticle(String tag, Article article, FeedItem cellRef) {
        if (PatchProxy.isSupport(new Object[]{tag, article, cellRef}, this, changeQuickRedirect, false, 10184, new Class[]{String.class, Article.class, FeedItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, article, cellRef}, this, changeQuickRedirect, false, 10184, new Class[]{String.class, Article.class, FeedItem.class}, Void.TYPE);
        } else {
            // A fresh callback is made per call. The loader's result reaches the view through
            // DetailModelCallback.onResult, which calls showItem.
            DetailModelCallback callback = new DetailModelCallback(this);
            dataLoader.loadDetail(tag, article, cellRef, false, callback);
        }
    }


    public void onArticleLoaded(String tag, @NotNull Article article, FeedItem cellRef) {
    }


    public void loadComments(String tag, Article article, String channel) {

        if (PatchProxy.isSupport(new Object[]{tag, article, channel}, this, changeQuickRedirect, false, 10185, new Class[]{String.class, Article.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, article, channel}, this, changeQuickRedirect, false, 10185, new Class[]{String.class, Article.class, String.class}, Void.TYPE);
        } else {
            System.currentTimeMillis();
            // This requests article info, not comments: loadArticleInfo answers through
            // ArticleInfoCallback, which binds the article and info to the view.
            ArticleInfoCallback infoCallback = new ArticleInfoCallback(this);
            dataLoader.loadArticleInfo(tag, article, channel, infoCallback);
        }
    }

    public void loadRelated(String tag, Article article, String aggr) {
        if (PatchProxy.isSupport(new Object[]{tag, article, aggr}, this, changeQuickRedirect, false, 10186, new Class[]{String.class, Article.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, article, aggr}, this, changeQuickRedirect, false, 10186, new Class[]{String.class, Article.class, String.class}, Void.TYPE);
        } else {
            // Calls the loader's loadComments with the aggr string; the result arrives through
            // LocalModelCallback, which shows it with showArticleItem.
            LocalModelCallback localCallback = new LocalModelCallback(this);
            dataLoader.loadComments(tag, article, aggr, localCallback);
        }
    }

    public void updateGroup(String apiId, long itemId) {
        if (PatchProxy.isSupport(new Object[]{apiId, Long.valueOf(itemId)}, this, changeQuickRedirect, false, 10187, new Class[]{String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiId, Long.valueOf(itemId)}, this, changeQuickRedirect, false, 10187, new Class[]{String.class, Long.TYPE}, Void.TYPE);
        } else {
            // Forwards the api id and item id to the web presenter's fetchArticle.
            viewActions.fetchArticle(apiId, itemId);
        }
    }


    public void loadDetailWithListener(String tag, CommentQuery commentQuery) {
        if (PatchProxy.isSupport(new Object[]{tag, commentQuery}, this, changeQuickRedirect, false, 10188, new Class[]{String.class, CommentQuery.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, commentQuery}, this, changeQuickRedirect, false, 10188, new Class[]{String.class, CommentQuery.class}, Void.TYPE);
        } else {
            System.currentTimeMillis();
            // The comment query runs on the loader, and PresenterResultRelay receives its outcome.
            PresenterResultRelay observer=new PresenterResultRelay(this);
            dataLoader.queryComments(tag, commentQuery, observer);
        }
    }


    public ArticleInfo getArticleInfo(long groupId) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(groupId)}, this, changeQuickRedirect, false, 10189, new Class[]{Long.TYPE}, ArticleInfo.class)) {
            return (ArticleInfo) PatchProxy.accessDispatch(new Object[]{Long.valueOf(groupId)}, this, changeQuickRedirect, false, 10189, new Class[]{Long.TYPE}, ArticleInfo.class);
        }
        // Answers from the loader's cached article info for this group id; no load is started
        // here.
        return dataLoader.getCachedArticleInfo(groupId);
    }

    public void onPageLoaded(WebView webView, String url) {
        if (PatchProxy.isSupport(new Object[]{webView, url}, this, changeQuickRedirect, false, 10190, new Class[]{WebView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, url}, this, changeQuickRedirect, false, 10190, new Class[]{WebView.class, String.class}, Void.TYPE);
            return;
        }
        // Routes the page URL to the web presenter's onLoadResource, or does nothing when
        // viewActions is null.
        if (viewActions != null)
            viewActions.onLoadResource(webView, url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 10191, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 10191, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // The result goes to the base presenter, then to detailPresenter if it exists, and always
        // last to the web presenter.
        super.onActivityResult(requestCode, resultCode, data);
        if (detailPresenter != null)
            detailPresenter.handleActivityResult(requestCode, resultCode, data);

        /** 交给DetailView Presenter处理**/
        viewActions.onActivityResult(requestCode, resultCode, data);
    }

    public ArticleDetailParams getDetailContext() {
        return detailData;
    }

    public String getCategory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10194, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10194, new Class[0], String.class);
        }
        // Returns the click source stored in the params.
        return detailData.getClickSource();
    }

    public boolean isNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10195, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10195, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The value comes from detailData.isValidArticleType(), not from any theme setting.
        return detailData.isValidArticleType();
    }

    public ArticleExtraInfo getFontSettings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10196, new Class[0], ArticleExtraInfo.class)) {
            return (ArticleExtraInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10196, new Class[0], ArticleExtraInfo.class);
        }
        // Returns the web presenter's extra info.
        return viewActions.getExtraInfo();
    }


    public DetailWebViewClient getCommentView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10197, new Class[0], DetailWebViewClient.class)) {
            return (DetailWebViewClient) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10197, new Class[0], DetailWebViewClient.class);
        }
        // Returns the DetailWebViewClient obtained from the web presenter's getDetailView.
        return viewActions.getDetailView();
    }

    public DetailChromeClient getDetailView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10198, new Class[0], DetailChromeClient.class)) {
            return (DetailChromeClient) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10198, new Class[0], DetailChromeClient.class);
        }
        // Returns the DetailChromeClient obtained from the web presenter's getCustomViewHelper.
        return viewActions.getCustomViewHelper();
    }


    public void setCategory(String command) {
        if (PatchProxy.isSupport(new Object[]{command}, this, changeQuickRedirect, false, 10199, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{command}, this, changeQuickRedirect, false, 10199, new Class[]{String.class}, Void.TYPE);
        } else {
            // The string is evaluated as JavaScript in the page by the web presenter.
            viewActions.evaluateJs(command);
        }
    }

    public void updateCommentCount(String content, int count, String tag) {
        if (PatchProxy.isSupport(new Object[]{content, Integer.valueOf(count), tag}, this, changeQuickRedirect, false, 10200, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content, Integer.valueOf(count), tag}, this, changeQuickRedirect, false, 10200, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE);
        } else {
            // Content, count and tag are forwarded unchanged to sendHeight.
            viewActions.sendHeight(content, count, tag);
        }
    }

    public void updateRelatedCount(String content, int count, String tag) {

        if (PatchProxy.isSupport(new Object[]{content, Integer.valueOf(count), tag}, this, changeQuickRedirect, false, 10201, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content, Integer.valueOf(count), tag}, this, changeQuickRedirect, false, 10201, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE);
        } else {
            // Content, count and tag are forwarded unchanged to sendSize.
            viewActions.sendSize(content, count, tag);
        }
    }

    public void updateItem(int digg, long comment) {

        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(digg), Long.valueOf(comment)}, this, changeQuickRedirect, false, 10202, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(digg), Long.valueOf(comment)}, this, changeQuickRedirect, false, 10202, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            // Passes both numbers to onCommentPosted, the same web presenter call that
            // onCommentPublished uses.
            viewActions.onCommentPosted(digg, comment);
        }
    }

    public boolean isPushEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10203, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10203, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Reports whether the params hold a valid cell ref.
        return detailData.isCellRefValid();
    }


    public void setRelatedItems(List<FeedTag> data, boolean isFake) {

        if (PatchProxy.isSupport(new Object[]{data, Byte.valueOf(isFake ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10204, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, Byte.valueOf(isFake ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10204, new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // The tag list is shown through detailPresenter.showComments; nothing happens when
            // detailPresenter is null.
            if (detailPresenter != null)
                detailPresenter.showComments(data, isFake);
        }
    }

    public void openFoldComments() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10205, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10205, new Class[0], Void.TYPE);
            return;
        }
        // Without params there are no ids to send, so nothing is opened.
        if (detailData == null) {
            return;
        }
        Intent intent = new Intent();
        // The target is named by class name, resolved against the context's own package.
        intent.setClassName(getContext(), "com.ss.android.article.base.feature.fold_comment.FoldCommentActivity");
        // Stays null unless the cell ref carries zz comments; in that case the extra below is sent
        // as null.
        long[] ids = null;
        long groupId;
        long itemId;
        int aggrType;
        // Values come from the cell ref first, and each non-positive one falls back to the params.
        // For example, a cell ref group id of 0 with a params group id of 42 sends group_id 42.
        if (detailData.cellRef != null) {
            /** 优先使用文章数据中的参数**/
            groupId = detailData.cellRef.mGroupId;
            itemId = detailData.cellRef.mItemId;
            aggrType = detailData.cellRef.mAggrType;
            List<CommentItem> comments = detailData.cellRef.zzComments;
            if (comments != null && !comments.isEmpty()) {
                ids = new long[comments.size()];
                // Copies each comment's id in list order, so comments with ids 7, 8 and 9 give {7,
                // 8, 9}.
                for (int i = 0; i < comments.size(); i++) {
                    ids[i] = comments.get(i).id;
                }
            }
        } else {
            // Zeros here make every value below fall back to the params.
            groupId = 0;
            itemId = 0;
            aggrType = 0;
        }
        if (groupId <= 0) {
            groupId = detailData.groupId;
        }
        if (itemId <= 0) {
            itemId = detailData.itemId;
        }

        if (aggrType <= 0) {
            aggrType = detailData.aggrType;
        }

        intent.putExtra("group_id", groupId);
        intent.putExtra("item_id", itemId);
        intent.putExtra("aggr_type", aggrType);
        intent.putExtra("zz_comment_ids", ids);
        getContext().startActivity(intent);
    }

    public void setCommentEnabled(boolean isEnable) {

        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10207, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10207, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {

            // detailPresenter is used here without a null check; updateDislikeState checks for
            // null before calling this method.
            detailPresenter.refreshComments(isEnable);
        }
    }


    /**
     * 处理订阅状态变化
     */
    @Override
    public void onResult(long groupId, boolean subscribe) {
        // The group id is ignored. subscribed is written before the status, so through the
        // volatile ordering a reader that sees status 1 also sees the new value.
        this.subscribed = subscribe;
        this.subscribeStatus = 1;
    }


    /**
     * 处理订阅状态缓存
     */
    public boolean isSubscribedCached(long editId, boolean forceUpdate) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(editId), Byte.valueOf(forceUpdate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10208, new Class[]{Long.TYPE, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Long.valueOf(editId), Byte.valueOf(forceUpdate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10208, new Class[]{Long.TYPE, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Delegates to checkSubscribed with the same arguments.
        return checkSubscribed(editId, forceUpdate);
    }

    /**
     * 比对当前状态
     */
    public boolean checkSubscribed(long editId, boolean forceUpdate) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(editId), Byte.valueOf(forceUpdate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10209, new Class[]{Long.TYPE, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Long.valueOf(editId), Byte.valueOf(forceUpdate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10209, new Class[]{Long.TYPE, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }

        // Once onResult has run, the cached flag wins and forceUpdate is ignored. Before that, at
        // status -1 or 0, SubscribeManager answers directly.
        if (subscribeStatus > 0)
            return subscribed;
        return SubscribeManager.getInstance().isSubscribed(editId, forceUpdate);
    }

    public void requestSubscribeStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10210, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10210, new Class[0], Void.TYPE);
            return;
        }
        // The query is sent only while status is -1 and a cell ref exists. Status becomes 0 right
        // after the request, so later calls skip it.
        if (subscribeStatus < 0 && detailData.cellRef != null) {
            // Initial guess: mediaInfo's own flag, replaced by entryItem's flag when entryItem
            // exists; with no mediaInfo the guess is false.
            boolean subscribed = detailData.cellRef.mediaInfo != null && detailData.cellRef.mediaInfo.isSubscribed();
            subscribed = detailData.cellRef.mediaInfo != null && detailData.cellRef.mediaInfo.entryItem != null
                    ? detailData.cellRef.mediaInfo.entryItem.isSubscribed() : subscribed;
            SubscribeManager.getInstance().querySubscribe(getMediaId(), subscribed, this);
            subscribeStatus = 0;
        }
    }

    /**
     * 订阅查询用的 id, 优先取 mediaInfo 中的值
     */
    private long getMediaId() {
        // With a params mediaId of 100 the result is 100. With 0 there, it falls back to the cell
        // ref's mediaInfo id, and with neither it stays 0.
        long id = 0L;
        if (detailData.detailData != null && detailData.detailData.mediaId > 0L) {
            id = detailData.detailData.mediaId;
        } else if (detailData.cellRef != null && detailData.cellRef.mediaInfo != null) {
            id = detailData.cellRef.mediaInfo.mediaId;
        }
        return id;
    }


    /** The page hears that a reply was published at the given list offset. */
    public void onCommentPublished(int offset, long commentId) {
        // Same web presenter call as updateItem, with the offset and the comment id as its two
        // arguments.
        viewActions.onCommentPosted(offset, commentId);
    }

    /** A link article shares itself (its title, abstract and URL) and keeps its page's user agent. */
    public void setShareInfo(Article shareArticle) {
        this.shareArticle = shareArticle;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /** The item key of the article whose page the preloaded web view shows. */
    public void setPreloadKey(String preloadKey) {
        this.preloadKey = preloadKey;
    }

    /**
     * The report dialog is done: the detail helper that showed it sends the chosen report and,
     * when disliked, the dislike (which marks the article).
     */
    public void updateDislikeState(boolean disliked) {
        // Forwards only when detailPresenter exists, because setCommentEnabled uses it directly;
        // the flag passes straight on to refreshComments.
        if (detailPresenter != null)
            setCommentEnabled(disliked);
    }

    public boolean shouldShowPushTips(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 10211, new Class[]{Activity.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 10211, new Class[]{Activity.class}, Boolean.TYPE)).booleanValue();
        }

        // All six conditions must hold: a view is attached, params exist, the activity is
        // non-null, the AB switch is on, the screen came from a push at the task root, and a
        // network is available. Any miss returns false.
        if (hasMvpView()
                && detailData != null
                && activity != null
                && AppData.getInstance().getAbSettings().isDetailPushTipsEnable()
                && isFromPushTaskRoot()
                && AppData.getInstance().getNetworkType() != NetworkUtils.NetworkType.NONE) {
            return true;
        }
        return false;
    }

    public boolean isFromPushTaskRoot() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10212, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10212, new Class[0], Boolean.TYPE)).booleanValue();
        }

        // True only when the context is an Activity, the params mark it as from a notification,
        // and either the activity is the task root or the params mark it as from the background.
        if (detailData != null && getContext() instanceof Activity
                && detailData.isFromNotify()
                && (((Activity) getContext()).isTaskRoot() || detailData.isFromBackground())) {
            return true;
        }

        return false;

    }

    /**
     * 见 DetailWebPresenter {handleUri}
     */

    public void handleUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, 10213, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, 10213, new Class[]{Uri.class}, Void.TYPE);
        } else {
            // Handled entirely by the web presenter's handleUri.
            viewActions.handleUri(uri);
        }
    }
}
