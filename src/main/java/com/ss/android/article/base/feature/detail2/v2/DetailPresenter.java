/*
 * Drives an article detail screen. onCreate reads the page arguments into detailState, looks up a
 * cached preload entry for the article and builds the DetailDataLoader. The view then calls
 * loadContentAfterPreload and loadContentWithoutPreload, and both paths end in the shared
 * loadContentTask, which lets loadContent run at most once. That run happens either directly or
 * after RenderWaitRunnable waits for the preload render, with a LoadTimeoutRunnable fallback.
 * detailState is the one parameter object shared by this presenter, its two sub-presenters and the
 * loader, so the favor, share, report and stat calls are plain delegations over the same state.
 * The exit paths choose between finishing, returning a result, relaunching the app or handing
 * control back to the task that opened the page.
 */
package com.ss.android.article.base.feature.detail2.v2;

import com.ss.android.article.base.feature.detail2.callbacks.ArticleDetailParams;
import com.ss.android.article.base.feature.detail2.callbacks.ArticleLoadListener;
import com.ss.android.article.base.feature.detail2.callbacks.DetailDataLoader;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.base.mvp.AbsMvpPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail2.h5.ArticleWebViewPreloadHelper;
import com.ss.android.article.base.feature.detail2.stat.DetailActionPresenter;
import com.ss.android.article.base.feature.detail2.stat.DetailStatPresenter;
import com.ss.android.article.base.feature.detail2.view.ArticleDetailActivityView;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.common.ShareType;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.favorite.RecentTaskHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * Presenter for the article detail page. It owns one ArticleDetailParams instance, detailState, and
 * decides how the content is loaded: in the web view, through the webview preload, or through
 * DetailDataLoader.
 */
public class DetailPresenter extends AbsMvpPresenter<ArticleDetailActivityView> {
    /**
     * Static hook checked at the top of most methods. When PatchProxy.isSupport reports a
     * replacement for that method's numeric id, the call goes through PatchProxy.accessDispatch
     * and the local body is skipped, so edits to a body have no effect while such a replacement is
     * active.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created only at the end of a successful onCreate. It stays null when parseBundle fails,
     * which is why onStart, onResume and onDestroy test it before use.
     */
    private DetailDataLoader contentLoader;

    /**
     * Carries the delayed RenderWaitRunnable and LoadTimeoutRunnable posts. onDestroy clears every
     * pending message, so none of them fires after the page is gone.
     */
    Handler uiHandler = new Handler();
    /**
     * Cached preload entry for the current article, or null. It also decides whether
     * useWebviewPreload stays on, and it is dropped in onDestroy.
     */
    ArticleWebViewPreloadHelper detailRequest;
    /**
     * Set to true by LoadContentRunnable before it calls loadContent. The direct path, the render
     * callback and the timeout can all run loadContentTask, but only the first of them reaches
     * loadContent.
     */
    boolean contentLoadStarted = false;
    /**
     * Single shared instance: every loading path runs this same object, so the once-only check
     * above covers all of them.
     */
    Runnable loadContentTask = new LoadContentRunnable(this);

    /**
     * Receives the results of every loadDetail call made by loadContent and refreshContent.
     */
    private DetailDataLoader.ResultCallback<Article, ArticleDetail> loadCallback = new ArticleLoadListener(this);

    private AppData appSettings = AppData.getInstance();

    /**
     * Filled by parseBundle in onCreate; getDetailParams hands out this same object.
     */
    private ArticleDetailParams detailState = new ArticleDetailParams();

    /**
     * Field initializers run after super(context) and in declaration order. detailState therefore
     * already exists when both sub-presenters are built with it, and they share the instance that
     * onCreate later fills.
     */
    private DetailStatPresenter navigationPresenter = new DetailStatPresenter(getContext(), detailState);
    private DetailActionPresenter actionPresenter = new DetailActionPresenter(getContext(), detailState);

    public DetailPresenter(Context context) {
        super(context);
        addInteractor(navigationPresenter);
        addInteractor(actionPresenter);
    }

    /**
     * When parseBundle rejects the saved state, the page is refreshed and finished. The method
     * then returns before super.onCreate, so neither detailRequest nor contentLoader is set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, Bundle persistentState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState, persistentState}, this, changeQuickRedirect, false, 10258, new Class[]{Bundle.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState, persistentState}, this, changeQuickRedirect, false, 10258, new Class[]{Bundle.class, Bundle.class}, Void.TYPE);
            return;
        }
        if (!detailState.parseBundle(savedInstanceState)) {
            if (hasMvpView()) {
                getMvpView().refreshPage();
                getMvpView().finish();
            }
            return;
        }
        super.onCreate(savedInstanceState, persistentState);

        // The cache is keyed by the article that parseBundle has just placed in cellRef, so this
        // lookup must follow parsing.
        detailRequest = com.ss.android.article.base.feature.detail2.h5.ItemDetailCache.getInstance(getContext())
                .getCached(getArticle());
        // Preloading stays on only when it was requested and a cached entry exists. For example, a
        // true flag with no cached entry becomes false, and the page then loads through
        // loadContentWithoutPreload instead.
        detailState.useWebviewPreload = detailState.useWebviewPreload && detailRequest != null;

        contentLoader = new DetailDataLoader(getContext(), detailState);

    }


    /**
     * Resumes the loader only if onCreate got far enough to create it.
     */
    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10259, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10259, new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        if (contentLoader != null) contentLoader.resume();
    }

    /**
     * Schedules loading for the preload path only. The page must be non-gallery or flat gallery,
     * must not be a web type, and must have useWebviewPreload on; RenderWaitRunnable then runs
     * after 350 ms. Every other case does nothing here and is left to loadContentWithoutPreload.
     */
    public void loadContentAfterPreload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10260, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10260, new Class[0], Void.TYPE);
            return;
        }
        // True for any non-gallery page, and for a gallery page when the gallery-flat switch is
        // on.
        boolean scrollViewTop = (!isGalleryType() || isGalleryFlat());

        if (scrollViewTop && !isWebType()) {
            if (isUseWebviewPreload()) {
                uiHandler.postDelayed(new RenderWaitRunnable(this), 350);
            }
        }
    }

    /**
     * Complements loadContentAfterPreload. A non-gallery, non-web page with preload off runs the
     * task now, while the same page with preload on skips it. A web-type page with scrollViewTop
     * true runs nothing in either method. A gallery page with flat off has scrollViewTop false and
     * runs the task here.
     */
    public void loadContentWithoutPreload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10261, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10261, new Class[0], Void.TYPE);
            return;
        }
        boolean scrollViewTop = (!isGalleryType() || isGalleryFlat());
        if (scrollViewTop && !isWebType()) {
            if (!isUseWebviewPreload())
                loadContentTask.run();

        } else if (!scrollViewTop) {
            // The gallery page is not built on the web view preload (loadContentAfterPreload skips
            // it), so its content loads here, as NewDetailActivity.onCreate expects.
            loadContentTask.run();
        }
    }

    /**
     * The loader is resumed here as well as in onStart; the null check covers a failed onCreate.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10262, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10262, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        if (contentLoader != null) contentLoader.resume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10263, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10263, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
    }

    /**
     * Destroys the loader, drops the preload entry and removes every pending post, so a scheduled
     * RenderWaitRunnable or LoadTimeoutRunnable cannot touch the presenter later.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10264, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10264, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        if (contentLoader != null) contentLoader.destroy();
        detailRequest = null;
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Reads the flag after onCreate has combined it with the cache lookup.
     */
    public boolean isUseWebviewPreload() {
        return detailState.useWebviewPreload;
    }

    /**
     * Picks one of three branches. A valid cellRef only sets the favorite state on the view and
     * makes no loader request. An articleType of 1 with an invalid cellRef and a non-empty
     * articleUrl checks the network and either sets the favorite state or shows the empty view.
     * Every other case asks DetailDataLoader for the detail, with results going to loadCallback.
     */
    public void loadContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10265, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10265, new Class[0], Void.TYPE);
            return;
        }
        // Used only for the debug timing line at the end.
        long coldStartTime = System.currentTimeMillis();
        if (detailState.cellRef != null && detailState.isCellRefValid()) {
            if (hasMvpView())
                getMvpView().setFavorite(true);
        } else if (detailState.articleType == 1 && !detailState.isCellRefValid() && detailState.cellRef != null && !StringUtils.isEmpty(detailState.cellRef.articleUrl)) {
            // web article: load it in the web view when online, else show the no-network view
            if (NetworkUtils2.isNetworkAvailable(getContext())) {
                if (hasMvpView())
                    getMvpView().setFavorite(true);
            } else {
                if (hasMvpView())
                    getMvpView().showEmptyView();
            }
        } else {
            // With preload on, the loading indicator is not shown.
            if (hasMvpView() && !isUseWebviewPreload()) {
                getMvpView().showLoading();
            }
            // For viewSingleId, a new Article is built from the stored group, item and aggregation
            // ids, with null as the second argument. Otherwise cellRef goes in both positions. If
            // viewSingleId is false and cellRef is null, no request is made.
            if (detailState.viewSingleId) {
                String itemKey = Article.buildItemKey(detailState.groupId, detailState.itemId, detailState.adId);
                Article article = new Article(detailState.groupId, detailState.itemId, detailState.aggrType);
                contentLoader.loadDetail(itemKey, null, article, true, loadCallback);
            } else if (detailState.cellRef != null) {
                contentLoader.loadDetail(detailState.cellRef.getItemKey(), detailState.cellRef, detailState.cellRef, true,
                        loadCallback);
            }
        }

        Logger.debug("DetailPresenter",
                "DetailPresenter loadContent() cost " + (System.currentTimeMillis() - coldStartTime) + " ms");
    }

    /**
     * Reloads the detail on demand. cellRef, when present, supplies the key and is the object
     * updated; otherwise, on viewSingleId pages, a new Article is built from the ids. The loading
     * view is shown whether or not preload is on, and the fourth loadDetail argument is false
     * where loadContent passes true. With no cellRef and viewSingleId false, nothing happens.
     */
    public void refreshContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10267, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10267, new Class[0], Void.TYPE);
            return;
        }
        final Article currentArticle = detailState.cellRef;
        if (detailState.viewSingleId || currentArticle != null) {
            if (hasMvpView())
                getMvpView().showLoading();

            String itemKey;
            Article articleToUpdate;
            if (currentArticle != null) {
                itemKey = currentArticle.getItemKey();
                articleToUpdate = currentArticle;
            } else {
                itemKey = Article.buildItemKey(detailState.groupId, detailState.itemId, detailState.adId);
                articleToUpdate = new Article(detailState.groupId, detailState.itemId, detailState.aggrType);
            }
            contentLoader.loadDetail(itemKey, currentArticle, articleToUpdate, false, loadCallback);
        }
    }

    /**
     * Only pages opened by id (viewSingleId) choose between relaunching the app, returning to the
     * task that opened them, or simply finishing. Other pages finish with RESULT_OK and an empty
     * result intent.
     */
    public void handleExit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10268, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10268, new Class[0], Void.TYPE);
            return;
        }
        if (!hasMvpView()) return;
        if (detailState.viewSingleId) {
            // A stayTt of 0 counts as a restart. Only a non-restart at the task root relaunches
            // the app.
            boolean isRestart = detailState.stayTt == 0;
            Intent goToMain = null;
            if (getMvpView().isTaskRoot() && !isRestart) {
                // Null when the package has no launch intent, which falls through to the finish
                // branch below.
                goToMain = IntentUtils.getLaunchIntentForPackage(getContext(), getMvpView().getPackageName());
            }
            if (goToMain != null) {
                getMvpView().finish();
                // The current time is recorded through onTimeoutNotified before the app's launch
                // activity starts with quick_launch set.
                if (appSettings != null)
                    appSettings.onTimeoutNotified(System.currentTimeMillis());
                goToMain.putExtra("quick_launch", true);
                getMvpView().startActivity(goToMain);
            } else {
                boolean sendBack2App = false;
                // go back to the previous task if it is the one that opened this page
                if (isRestart && detailState.previousTaskId > 0 && !StringUtils.isEmpty(detailState.previousTaskIntent)) {
                    try {
                        // Asks for the two most recent tasks. Index 0 is the current task and
                        // index 1 is the one just behind it, whose id must match previousTaskId
                        // before the saved intent is reused.
                        List<ActivityManager.RecentTaskInfo> tasks = RecentTaskHelper.getRecentTasks(getContext(), 2, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
                        ActivityManager.RecentTaskInfo lTaskInfo = null;
                        if (tasks != null && tasks.size() > 1)
                            lTaskInfo = tasks.get(1);
                        if (lTaskInfo != null) {
                            if (lTaskInfo.id == detailState.previousTaskId) {
                                // The saved string is parsed as an intent URI. A parse failure or
                                // any other exception lands in the empty catch, which leaves
                                // sendBack2App false so the page just finishes.
                                Intent intent = Intent.parseUri(detailState.previousTaskIntent, Intent.URI_INTENT_SCHEME);
                                if (isExportedActivityIntent(intent)) {
                                    getMvpView().finish();
                                    getMvpView().startActivity(intent);
                                    sendBack2App = true;
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                // Reached when no earlier branch started another activity.
                if (!sendBack2App)
                    getMvpView().finish();
            }
        } else {
            Intent intent = new Intent();
            getMvpView().setResult(Activity.RESULT_OK, intent);
            getMvpView().finish();
        }
    }

    /**
     * Clears any selector and strips the four URI grant flags from the intent in place, then
     * resolves it. Returns true only when an activity resolves and is marked exported; a null
     * intent returns false.
     */
    private boolean isExportedActivityIntent(Intent intent) {
        if (intent == null) return false;
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        ResolveInfo info = getContext().getPackageManager().resolveActivity(intent, 0);
        return info != null && info.activityInfo != null && info.activityInfo.exported;
    }

    /**
     * Null is ignored by both steps. Otherwise the article is marked deleted in place before its
     * group id is reported.
     */
    public void onArticleDeleted(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 10269, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 10269, new Class[]{Article.class}, Void.TYPE);
            return;
        }
        markArticleDeleted(article);
        if (article != null) {
            UpdateItemManager.getInstance(getContext()).notifyItemDeleted(article.mGroupId);
        }
    }

    /**
     * Changes the given object itself: it is flagged deleted, its title becomes the
     * deleted-article string, its abstract is emptied and its comment count is reset to 0.
     * Anything holding the same Article sees the change.
     */
    private void markArticleDeleted(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 10270, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 10270, new Class[]{Article.class}, Void.TYPE);
            return;
        }
        if (article != null) {
            article.mDeleted = true;
            article.title = getContext().getString(R.string.info_article_deleted);
            article.abstractText = "";
            article.mCommentCount = 0;
        }
    }

    private String appendUrlParams(String url) {
        return (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 10271, new Class[]{String.class}, String.class)) ? (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 10271, new Class[]{String.class}, String.class) : detailState.appendQueryParams(url);
    }

    /**
     * Applies only to a non-empty URL while gallery-flat is on, and otherwise returns the URL
     * unchanged. encodedFragment replaces any existing fragment, so a/b?x=1#top becomes
     * a/b?x=1#support_gallery=false.
     */
    private String appendGalleryFragment(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 10272, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 10272, new Class[]{String.class}, String.class);
        }
        if (!TextUtils.isEmpty(url) && isGalleryFlat()) {
            final Uri.Builder builder = Uri.parse(url).buildUpon();
            builder.encodedFragment("support_gallery=false");
            url = builder.toString();
        }
        return url;
    }

    /**
     * Rewrites cellRef.articleUrl in place and does nothing when cellRef is null. Query parameters
     * from detailState are appended for every article, and the gallery fragment is added only for
     * article types.
     */
    public void appendCommonParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10273, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10273, new Class[0], Void.TYPE);
            return;
        }
        Article article = detailState.cellRef;
        if (article != null) {
            article.articleUrl = appendUrlParams(article.articleUrl);

            if (isArticleType()) {
                article.articleUrl = appendGalleryFragment(article.articleUrl);
            }
        }
    }

    public void updateIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 10274, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 10274, new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        detailState.fillIntent(intent);
    }

    public boolean shouldIntercept(Activity activity) {
        return false;
    }

    public void handleFavor(boolean favor) {
        if (PatchProxy.isSupport(new Object[]{new Byte(favor ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10276, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(favor ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10276, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        actionPresenter.handleFavor();
    }

    public void share(ShareType.Share shareType, String from) {
        if (PatchProxy.isSupport(new Object[]{shareType, from}, this, changeQuickRedirect, false, 10277, new Class[]{ShareType.Share.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{shareType, from}, this, changeQuickRedirect, false, 10277, new Class[]{ShareType.Share.class, String.class}, Void.TYPE);
            return;
        }
        actionPresenter.shareArticle(shareType, from);
    }

    public void handleReport() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10278, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10278, new Class[0], Void.TYPE);
            return;
        }
        actionPresenter.onReportClick();
    }

    /**
     * Starting and stopping the stat timing are handled by navigationPresenter, which reads the
     * same detailState.
     */
    public void startStat() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10279, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10279, new Class[0], Void.TYPE);
            return;
        }
        navigationPresenter.startStat();
    }

    public void stopStat() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10280, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10280, new Class[0], Void.TYPE);
            return;
        }
        navigationPresenter.stopStat();
    }

    /**
     * Reports how the page closed through navigationPresenter. onFinish sends the detail event,
     * and onBackFinish below sends the slide variant.
     */
    public void onFinish(String finishType) {
        if (PatchProxy.isSupport(new Object[]{finishType}, this, changeQuickRedirect, false, 10281, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{finishType}, this, changeQuickRedirect, false, 10281, new Class[]{String.class}, Void.TYPE);
            return;
        }
        navigationPresenter.sendDetailEvent(finishType);
    }

    public void onBackFinish(String finishType) {
        if (PatchProxy.isSupport(new Object[]{finishType}, this, changeQuickRedirect, false, 10283, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{finishType}, this, changeQuickRedirect, false, 10283, new Class[]{String.class}, Void.TYPE);
            return;
        }
        navigationPresenter.sendSlideDetailEvent(finishType);
    }

    /**
     * Reads the normal-type flag of detailState. Both loadContent entry points use it to pick the
     * gallery path.
     */
    public boolean isGalleryType() {
        return (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10284, new Class[0], Boolean.TYPE)) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10284, new Class[0], Boolean.TYPE)).booleanValue() : detailState.isNormalTypeFlagged();
    }

    /**
     * Uses the same cellRef validity test as the first branch of loadContent.
     */
    public boolean isWebType() {
        return (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10285, new Class[0], Boolean.TYPE)) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10285, new Class[0], Boolean.TYPE)).booleanValue() : detailState.isCellRefValid();
    }

    public boolean isVideoType() {
        return (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10286, new Class[0], Boolean.TYPE)) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10286, new Class[0], Boolean.TYPE)).booleanValue() : detailState.isVideoTypeFlagged();
    }

    /**
     * True only when neither the normal-type nor the video-type flag is set, so it is false
     * whenever isGalleryType or isVideoType is true.
     */
    public boolean isArticleType() {
        return (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10287, new Class[0], Boolean.TYPE)) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10287, new Class[0], Boolean.TYPE)).booleanValue() : !detailState.isNormalTypeFlagged() && !detailState.isVideoTypeFlagged();
    }

    /**
     * Read from the AppData A/B settings on each call rather than stored.
     */
    public boolean isGalleryFlat() {
        return (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10288, new Class[0], Boolean.TYPE)) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10288, new Class[0], Boolean.TYPE)).booleanValue() : appSettings.getAbSettings().isGalleryFlat();
    }

    /**
     * Returns the shared instance itself, so a caller that changes it changes what this presenter
     * and its sub-presenters see.
     */
    public ArticleDetailParams getDetailParams() {
        return detailState;
    }

    public DetailActionPresenter getActionPresenter() {
        return actionPresenter;
    }

    public Article getArticle() {
        return detailState.cellRef;
    }

    public ArticleDetail getArticleDetail() {
        return detailState.detailData;
    }

    /**
     * Reports whether a view is attached; most view calls in this presenter are guarded by the
     * same check.
     */
    public boolean isViewValid() {
        return (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10289, new Class[0], Boolean.TYPE)) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10289, new Class[0], Boolean.TYPE)).booleanValue() : hasMvpView();
    }

    /**
     * Finishes the page when shouldQuickExit approves. Before that, it marks the given intent with
     * extras saying whether the page came from a notification or from the background.
     * shouldQuickExit may log a push read event as a side effect.
     */
    public void handleQuickExit(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 10290, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 10290, new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        if (shouldQuickExit(intent)) {
            if (detailState != null && detailState.isFromNotify() && intent != null)
                intent.putExtra("detail_quickexit_from_notification", true);
            if (detailState != null && detailState.isFromBackground() && intent != null)
                intent.putExtra("detail_quickexit_from_background", true);
            if (hasMvpView())
                getMvpView().finish();

        }

    }

    /**
     * Makes the same URI and component checks as shouldQuickExit, but has no side effects. Returns
     * true only for host detail when the loaded detail carries novel info; the component class
     * name must be non-empty but its value is not compared.
     */
    public boolean isNovelDetailIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 10291, new Class[]{Intent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 10291, new Class[]{Intent.class}, Boolean.TYPE)).booleanValue();
        }
        if (intent != null) {
            Uri mUri = intent.getData();
            ComponentName componentName = intent.getComponent();
            if (mUri != null && componentName != null) {
                String host = mUri.getHost();
                String cmp = componentName.getClassName();
                if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(cmp)) {
                    if (host.equals("detail") && detailState.detailData != null && detailState.detailData.novelInfo != null) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Needs a data URI with a non-empty host and a component with a non-empty class name, else
     * returns false. For host detail on a non-web, non-gallery page, it first logs a push read
     * event, and loaded novel info returns true. On other non-web pages, true needs the
     * related-news quick-exit setting and is_quick_exit equal to 1. A missing or non-numeric
     * parameter throws in Integer.valueOf, is caught, and yields false; web pages get false.
     */
    public boolean shouldQuickExit(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 10292, new Class[]{Intent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 10292, new Class[]{Intent.class}, Boolean.TYPE)).booleanValue();
        }
        if (intent != null) {
            Uri uri = intent.getData();
            ComponentName componentName = intent.getComponent();
            if (uri != null && componentName != null) {
                String host = uri.getHost();
                String cmp = componentName.getClassName();
                if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(cmp)) {
                    boolean mIsFromWeixin = !isWebType();

                    if (host.equals("detail")) {
                        if (!isWebType() && !isGalleryType()) {
                            reportPushDetailRead();
                        }
                        if (detailState.detailData != null && detailState.detailData.novelInfo != null) {
                            return true;
                        }
                        if (appSettings != null && mIsFromWeixin) {
                            try {
                                if ((AppData.getInstance().getAppSettings().isRelatedNewsQuickExit()) && Integer.valueOf(uri.getQueryParameter("is_quick_exit")).intValue() == 1) {
                                    return true;
                                }
                            } catch (Exception e) {

                            }
                            return false;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Logs push_detail_read with the article's group and item ids and back_to_feed 0. This happens
     * only when a view is attached, the push-tips A/B switch is on, the view reports its data
     * loaded and cellRef exists.
     */
    private void reportPushDetailRead() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10293, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10293, new Class[0], Void.TYPE);
        } else if (hasMvpView() && AppData.getInstance().getAbSettings().isDetailPushTipsEnable() && getMvpView().isDataLoaded() && getDetailParams().cellRef != null) {
            Bundle data = new Bundle();
            data.putLong("group_id", getDetailParams().cellRef.getGroupId());
            data.putLong("item_id", getDetailParams().cellRef.getItemId());
            data.putInt("back_to_feed", 0);
            EventLogger.onEvent("push_detail_read", data);
        }
    }

    /**
     * The remaining handlers only forward to actionPresenter or navigationPresenter; this
     * presenter keeps no state of its own for them.
     */
    public void handleComment(String source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 10294, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 10294, new Class[]{String.class}, Void.TYPE);
            return;
        }
        actionPresenter.setDetailSource(source);
    }

    public void handleItemAction(int user, Article item) {
        if (PatchProxy.isSupport(new Object[]{new Integer(user), item}, this, changeQuickRedirect, false, 10295, new Class[]{Integer.TYPE, Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(user), item}, this, changeQuickRedirect, false, 10295, new Class[]{Integer.TYPE, Article.class}, Void.TYPE);
            return;
        }
        actionPresenter.updateItem(user, item);
    }

    public void handleOpenUrl(String schema, String openUrl, String webUrl) {
        if (PatchProxy.isSupport(new Object[]{schema, openUrl, webUrl}, this, changeQuickRedirect, false, 10296, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{schema, openUrl, webUrl}, this, changeQuickRedirect, false, 10296, new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        navigationPresenter.sendShareEvent(schema, openUrl, webUrl);
    }

    public void handleJsAction(JSONObject data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 10297, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 10297, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        actionPresenter.setExtraInfo(data);
    }

    public void setActionListener(DetailActionPresenter.ActionListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 10298, new Class[]{DetailActionPresenter.ActionListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 10298, new Class[]{DetailActionPresenter.ActionListener.class}, Void.TYPE);
            return;
        }
        actionPresenter.setActionListener(listener);
    }

}
