/*
 * Hosts the detail screen for one feed item: it asks DetailPresenter what kind of item is shown,
 * sets up the title bar, tool bar and swipe-back layout, and places an article, picture-group or
 * video page in the detail_activity_frame container. Content arrives on one of two paths: when the
 * item is neither a non-flat gallery nor a video and preloading is allowed, onCreate adds a
 * NewArticleDetailFragment at once and setFavorite later adopts it; otherwise setFavorite builds
 * the page once the presenter has data. Bar clicks and page queries go to currentFragment while it
 * is visible and fall back to the presenter or a default otherwise. Listeners registered in
 * onCreate and onResume are removed again in onDestroy and onPause.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import com.ss.android.article.base.feature.detail2.v2.DetailPresenter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.article.common.comment.bubble.ArrayChangeListener;
import com.bytedance.article.common.comment.bubble.ViewStateListener;
import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.bytedance.article.common.utils.ViewUtils;
import com.bytedance.article.slide.activity.SlideActivity;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.account.model.RelationModel;
import com.ss.android.account.model.UserProfile;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.AppRouteUtils;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.article.base.feature.detail.presenter.ActivityStackManager;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.DetailView;
import com.ss.android.article.base.feature.detail2.TitleProvider;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.picgroup.PicGroupDetailFragment;
import com.ss.android.article.base.feature.detail2.video.VideoDetailFragment;
import com.ss.android.article.base.feature.detail2.view.ArticleDetailActivityView;
import com.ss.android.article.base.feature.detail2.view.NewVideoDetailActivity;
import com.ss.android.article.base.feature.detail2.web.DetailWebBridge;
import com.ss.android.article.base.feature.detail2.widget.DeleteView;
import com.ss.android.article.base.feature.detail2.widget.DetailErrorView;
import com.ss.android.article.base.feature.detail2.widget.DetailStyle;
import com.ss.android.article.base.feature.detail2.widget.DetailTitleBar;
import com.ss.android.article.base.feature.detail2.widget.DetailToolBar;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.ui.SwipeBackLayout;
import com.ss.android.article.base.utils.prefs.AppPrefs;
import com.ss.android.article.common.ShareType;
import com.ss.android.article.common.module.ProfileUpdateActions;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentResumeEvent;
import com.ss.android.common.app.ActivityState;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.prefetch.PrefetchHelper;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.model.FeedItem;
import com.ss.android.newmedia.browser.ActivityTransitions;
import com.ss.android.newmedia.browser.ShareListener;

import java.util.List;

import org.json.JSONObject;

/**
 * 详情页
 */
public class NewDetailActivity extends SlideActivity<DetailPresenter> implements ViewTreeObserver.OnPreDrawListener,
        SlideActivity.PreviewCallback, ArrayChangeListener, RelationManager.RelationListener, DetailView,
        TitleProvider, ArticleDetailActivityView,
        DetailTitleBar.ChildViewClickCallback, DetailToolBar.ChildViewClickListener, SwipeBackLayout.DragVerticalListener,
        ShareListener {

    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call in this class; when isSupport
     * returns true the arguments are routed through accessDispatch and the method's own body is
     * skipped, so the logic described below runs only when isSupport returns false.
     */
    public static ChangeQuickRedirect changeQuickRedirect10;

    /**
     * Log tag for the timing lines written by onCreate and onResume and the drag offset debug line
     * in onDragOffset.
     */
    public static final String TAG = NewDetailActivity.class.getSimpleName();

    /**
     * 详情页的"正文"公共父类
     */
    DetailPageView currentFragment;

    /**
     * Filled by findViews in onCreate; most methods dereference it with no null check, so they may
     * only run after onCreate has passed findViews.
     */
    private DetailTitleBar titleBar;

    private DetailToolBar toolBar;

    /**
     * Built in setupBars around both bars; setBarsVisible, setStatusBarVisible and
     * setBottomBarVisible all go through it, so it is null until setupBars has run.
     */
    private DetailBarVisibilityController barController;

    /**
     * The comment last given to setCommentInfo; while it holds a comment, setCommentCount
     * re-applies the reply hint with that comment's user name, so a count update does not wipe the
     * hint.
     */
    private CommentItem articleInfoWrapper;

    /**
     * Created from errorViewStub on the first getErrorView call and kept; hideErrorView and onStop
     * act on it only when it already exists, so they never inflate it.
     */
    private DetailErrorView errorView;

    /**
     * Looked up once by findViews; a ViewStub can be inflated only once, which is why getErrorView
     * caches the inflated view in errorView.
     */
    private ViewStub errorViewStub;

    /**
     * Inflated on demand by showDeleteView from detail_delete_view_stub and reused afterwards.
     */
    private DeleteView deleteView;

    /**
     * Set by setPgcInfo; onPgcShow and onPgcHide slide the author layout only while it is true.
     */
    private boolean pgcLayoutVisible;

    /**
     * Scale for the bar fade in onScrollChanged: the bars reach alpha 0 once the scroll offset is
     * one tenth of the root height, e.g. 200 px on a 2000 px root.
     */
    private final float alphaFactor = 10;

    /**
     * Time of the first window focus; 0 until then, which is how onWindowFocusChanged recognises
     * the first focus and starts content loading exactly once.
     */
    @Nullable
    private long firstFocusTime;

    /**
     * Created on the first address edit click with the presenter's detail params at that moment,
     * then reused for later clicks.
     */
    private UrlEditDialog addressEditHelper;

    private AppData appSettings = AppData.getInstance4();

    /**
     * True between onResume and onPause; onKeyDown logs volume key events only while it is true.
     */
    private boolean resumed2 = false;

    private JSONObject extraJson;

    /**
     * One-shot guard for registerPreDrawListener, so the pre-draw listener is added at most once
     * per activity even though both onCreate and setFavorite call it.
     */
    private boolean needsPreDraw = true;

    /**
     * Read and cleared by onEnterTransitionEnd, where they decide between onDragShow and
     * onDragHide.
     */
    private boolean pendingDragHide = false;
    private boolean pendingDragShow;
    private long adId;
    private long mediaId;
    private String backCategoryId;


    /**
     * Set in onCreate when swipe back is on for a non-flat gallery; finish applies its exit
     * animation only when this is true.
     */
    private boolean transitionEnabled;

    private Callback themeChangeListener = new DetailCommentRefreshCallback(this);
    /**
     * Registered with EventBus for ProfileUpdateActions.profileUpdateAction in onCreate and
     * unregistered in onDestroy with the same action, so the pair must stay in step.
     */
    private Callback shareEventListener = new DetailCommentUserUpdateCallback(this);
    /**
     * Root view found by findViews; its height drives the fade in onScrollChanged, and
     * startActivityForResult posts a delayed runnable on it.
     */
    ViewGroup rootView;
    /**
     * Found by initSwipeBackLayout; setupBars enables it only for non-flat galleries when the AB
     * setting allows swipe back, and disables it for every other page.
     */
    private SwipeBackLayout swipeBackLayout;

    /**
     * Presenter factory required by the base class; delegates to newPresenter so the construction
     * goes through the PatchProxy check there.
     */
    @Override
    @NonNull
    public DetailPresenter createPresenter(Context context) {
        return newPresenter(context);
    }

    /**
     * Starts a detail screen for a feed article from any Context; video articles are sent to
     * NewVideoDetailActivity instead, and the item's group, item, aggregate type and flags travel
     * as intent extras.
     */
    public static void launch(Context context, Article item, long adId, String category) {
        if (PatchProxy.isSupport(new Object[]{context, item, new Long(adId), category}, null, changeQuickRedirect10, true, 10638, new Class[]{Context.class, Article.class, Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, item, new Long(adId), category}, null, changeQuickRedirect10, true, 10638, new Class[]{Context.class, Article.class, Long.TYPE, String.class}, Void.TYPE);
            return;
        }
        // A null article starts nothing, and no intent is built.
        if (item == null) {
            return;
        }
        Intent intent = new Intent(context, NewDetailActivity.class);
        // Same extras, only the target class changes, so both activities read the same keys.
        if (item.isVideoArticle()) {
            intent.setClass(context, NewVideoDetailActivity.class);
        }
        intent.putExtra("view_single_id", true);
        intent.putExtra("group_id", item.mGroupId);
        intent.putExtra("item_id", item.mItemId);
        intent.putExtra("aggr_type", item.mAggrType);
        intent.putExtra("group_flags", item.groupFlags);
        // The ad id is written only when positive; 0 or a negative value leaves the extra absent
        // rather than storing it.
        if (adId > 0) {
            intent.putExtra("ad_id", adId);
        }
        // An empty or null category is left out of the intent.
        if (!StringUtils.isEmpty(category)) {
            intent.putExtra("category", category);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
        // context such as an application context or service.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Returns the presenter's current article; setupBars, getDetailItem, getDetailMode and the
     * presenter fallbacks for bar clicks all use it, and it can be null before data has loaded.
     */
    public Article resolvePreviousActivity() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10640, new Class[0], Article.class) ?
                (Article) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10640, new Class[0], Article.class) :
                getPresenter().getArticle();
    }

    /**
     * The presenter's detail params; onCreate and isDataLoaded read stayTt from it.
     */
    public ArticleDetailParams stateParams() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10641, new Class[0], ArticleDetailParams.class) ?
                (ArticleDetailParams) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10641, new Class[0], ArticleDetailParams.class) :
                getPresenter().getDetailParams();
    }

    public ArticleDetailParams getStateData() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10642, new Class[0], ArticleDetailParams.class) ?
                (ArticleDetailParams) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10642, new Class[0], ArticleDetailParams.class) :
                getPresenter().getDetailParams();
    }


    /**
     * Negative positions are ignored; a null toolBar (before findViews) is also skipped.
     */
    public void setToolBarPosition(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect10, false, 10643, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect10, false, 10643, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (position >= 0 && toolBar != null) {
            toolBar.setRecentShareWay(position);
        }
    }

    /**
     * Shares with the way last stored under recent_share_way, or 2 when none is stored.
     */
    @Override
    public void onShareClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10644, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10644, new Class[0], Void.TYPE);
            return;
        }
        int recentShareWay = AppPrefs.getInstance().getInt("recent_share_way", 2);
        // A visible page other than the article page shares by itself; with no page, a hidden page
        // or the article page, the presenter records the top-bar click and performs the item
        // action.
        if (currentFragment != null && currentFragment.isVisible() && !(currentFragment instanceof NewArticleDetailFragment)) {
            // 子页面处理分享
            currentFragment.share(recentShareWay);
        } else {
            getPresenter().handleComment("detail_top_bar_out");
            getPresenter().handleItemAction(recentShareWay, resolvePreviousActivity());
        }
    }

    /**
     * Statistics start when the window attaches; reloadData restarts them with a stop and start
     * pair.
     */
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10645, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10645, new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        getPresenter().startStat();
    }

    /**
     * Builds the screen in a fixed order: window flags and features, base setup, view lookup,
     * swipe layout, bars, back handler, then content loading and transitions, then listener
     * registration.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect10, false, 10646, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect10, false, 10646, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Start time for the cost line logged at the end of onCreate.
        long startTime = System.currentTimeMillis();
        markDirty();
        // Hardware acceleration is requested on the window before any content is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        // The full-screen setting is applied here and again in portrait in onConfigurationChanged.
        if (AppData.getInstance4().getAppSettings().isCalendarActivityFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Window features must be requested before content is set, so this call comes before
        // super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);

        super.onCreate(savedInstanceState);
        // findViews fills titleBar, toolBar, rootView and errorViewStub; initSwipeBackLayout and
        // setupBars use those fields, so they must follow it in this order.
        findViews();
        initSwipeBackLayout();
        setupBars();
        // Installs the back-press interceptor before any content loads.
        bindBottomBar();
        boolean needsTransition;
        // When the base class has already started finishing, no content is loaded and only the
        // transition setup below runs.
        if (!isFinishing()) {
            // Preloads the article page unless the item is a non-flat gallery or a video, or
            // preloading is disabled; e.g. gallery with flat true and not video gives !(false ||
            // false), so the preload runs, while a non-flat gallery skips it.
            if (!(isArticleMode() && !isPicGroupSubpage() || isVideoMode())
                    && !AppData.getInstance4().getAppSettings().disableDetailFragmentPreload()) {
                registerPreDrawListener();
                addArticleFragment();
                // With the webview preload in use, slideOut runs at once and the translucency
                // change in applyTransitionAnimation is skipped.
                needsTransition = !getPresenter().isUseWebviewPreload();
                if (!needsTransition) {
                    slideOut(null);
                }
            } else {
                // Without the preload, loading starts straight away and the transition is always
                // applied.
                getPresenter().loadContentWithoutPreload();
                needsTransition = true;
            }
            getPresenter().shouldIntercept(this);
            // 开启全局Swipe Back
            if (AppData.getInstance4().getAbSettings().isSwipeBackEnabled() && isArticleMode() &&
                    !isPicGroupSubpage()) {
                // Both flags are set before choosing the animation; finish reads transitionEnabled
                // to decide whether to apply an exit animation.
                transitionEnabled = true;
                delayOverrideTrans = true;
                // The new transition style also makes this activity the drag listener of the swipe
                // layout, so onDragOffset receives drag progress.
                if (appSettings.getAppSettings().useNewTransitionAnimation()) {
                    swipeBackLayout.setDragVerticalListener(this);
                    ActivityTransitions.applyEnterTransition(this, 5);
                } else {
                    overridePendingTransition(R.anim.picture_fade_in, 0);
                }
            }
        } else {
            // A finishing activity still gets its transition animation applied.
            needsTransition = true;
        }
        // Status bar colour and slide settings depend on the item mode, so this runs after the
        // bars are set up.
        updateStatusBar();
        if (needsTransition) {
            applyTransitionAnimation();
        }
        // Added here and removed in onDestroy; onRelationChanged updates comment follow state from
        // these notifications.
        RelationManager.getInstance(this).addListener(this);
        // 管理Activity Stack
        ActivityStackManager.addActivity(ActivityStackManager.Type.DETAIL_ACTIVITY, this);
        EventBus.register(ProfileUpdateActions.profileUpdateAction, shareEventListener);
        // A push-tips page that is the task root and has a non-zero stayTt gets the splash
        // background as its preview drawable.
        if (AppData.getInstance4().getAbSettings().isDetailPushTipsEnable()
                && isTaskRoot()
                && stateParams().stayTt != 0) {
            setCustomPreviewDrawable(getResources().getDrawable(R.drawable.splash_bg));
        }
        Logger.info(TAG, "NewDetailActivity onCreate() cost " + (System.currentTimeMillis() - startTime) + " ms");
    }

    /**
     * Always reports false to the base class; sliding for galleries is switched on separately by
     * setSlideable in updateStatusBar.
     */
    @Override
    public boolean canSlide() {
        return false;
    }

    /**
     * Only with the new transition style does the activity stop being translucent; with the old
     * style nothing changes here.
     */
    private void applyTransitionAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10647, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10647, new Class[0], Void.TYPE);
            return;
        }
        if (appSettings != null && appSettings.getAppSettings().useNewTransitionAnimation()) {
            TranslucentActivityUtils.convertActivityFromTranslucent(this);
        }
    }

    /**
     * Preloads an empty NewArticleDetailFragment into the frame; setFavorite later finds it there
     * and adopts it as currentFragment instead of building a new one.
     */
    private void addArticleFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10648, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10648, new Class[0], Void.TYPE);
            return;
        }
        NewArticleDetailFragment fragment = NewArticleDetailFragment.getInstance();
        Intent intent = getIntent();
        // The presenter sees the intent first, then the fragment gets the same extras as its
        // arguments.
        if (intent != null) {
            getPresenter().updateIntent(intent);
            fragment.setArguments(intent.getExtras());
        }
        // Without the frame container there is nowhere to place the fragment, so the error is
        // logged as detail_add_fragment_error with place preloadFragment and the activity
        // finishes.
        if (findViewById(R.id.detail_activity_frame) == null) {
            Bundle bundle = new Bundle();
            bundle.putString("place", "preloadFragment");
            bundle.putString("error ", "findViewById(R.id.detail_activity_frame) is null");
            EventLogger.onEvent("detail_add_fragment_error", bundle);
            finish();
        } else {
            android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.detail_activity_frame, fragment);
            // commitAllowingStateLoss lets the transaction go through even after the state has
            // been saved, instead of throwing.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Adds this activity as a pre-draw listener on the title bar's tree the first time only; later
     * calls do nothing because needsPreDraw is false.
     */
    private void registerPreDrawListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10649, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10649, new Class[0], Void.TYPE);
            return;
        }
        if (needsPreDraw) {
            titleBar.getViewTreeObserver().addOnPreDrawListener(this);
            needsPreDraw = false;
        }

    }

    /**
     * Removes itself on the first pre-draw, so it fires once, and returns true so that frame is
     * drawn.
     */
    @Override
    public boolean onPreDraw() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10650, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10650, new Class[0], Boolean.TYPE);
        }
        titleBar.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_detail_activity_v2;
    }

    /**
     * Reloading here means restarting the presenter statistics through reloadData.
     */
    @Override
    public void refreshPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10651, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10651, new Class[0], Void.TYPE);
            return;
        }
        reloadData();
    }

    /**
     * Inflates the delete view the first time; if the stub is missing the field stays null and
     * later calls try to find the stub again.
     */
    private void showDeleteView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10652, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10652, new Class[0], Void.TYPE);
            return;
        }
        if (deleteView == null) {
            ViewStub viewStub = findViewById(R.id.detail_delete_view_stub);
            if(viewStub != null){
                deleteView = (DeleteView) viewStub.inflate();
            }
        }
        UIUtils.setViewVisibility(deleteView, View.VISIBLE);
    }

    public void initSwipeBackLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10654, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10654, new Class[0], Void.TYPE);
            return;
        }
        swipeBackLayout = findViewById(R.id.swipe_back_layout);
    }

    private void findViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10655, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10655, new Class[0], Void.TYPE);
            return;
        }
        rootView = (ViewGroup) findViewById(R.id.root);
        titleBar = findViewById(R.id.title_bar);
        toolBar = findViewById(R.id.tool_bar);
        errorViewStub = findViewById(R.id.detail_error_view_stub);
    }

    /**
     * Same effect as refreshPage, used as the reload entry.
     */
    public void onReload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10656, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10656, new Class[0], Void.TYPE);
        } else {
            reloadData();
        }
    }

    /**
     * Stop comes before start so the statistics restart from a clean state rather than running
     * twice.
     */
    public void reloadData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10657, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10657, new Class[0], Void.TYPE);
        } else {
            getPresenter().stopStat();
            getPresenter().startStat();
        }
    }

    /**
     * Fills the caller's array with the tool bar's screen position; getLocationOnScreen needs an
     * array of at least two ints, x then y.
     */
    @Override
    public void onArrayChanged(int[] location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect10, false, 10658, new Class[]{int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect10, false, 10658, new Class[]{int[].class}, Void.TYPE);
        } else if (toolBar != null) {
            toolBar.getLocationOnScreen(location);
        }
    }

    /**
     * After the base class handles the slide, pages that implement ViewStateListener get the same
     * progress.
     */
    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        if (PatchProxy.isSupport(new Object[]{panel, new Float(slideOffset)}, this, changeQuickRedirect10, false, 10659, new Class[]{View.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{panel, new Float(slideOffset)}, this, changeQuickRedirect10, false, 10659, new Class[]{View.class, Float.TYPE}, Void.TYPE);
        } else {
            super.onPanelSlide(panel, slideOffset);
            if (currentFragment != null && currentFragment instanceof ViewStateListener) {
                ((ViewStateListener) currentFragment).onViewProgressChanged(panel, slideOffset);
            }
        }
    }

    /**
     * The first focus marks firstFocusTime and starts both loading paths; later focus changes only
     * reach the page.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10660, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10660, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        // firstFocusTime starts at 0, so this block runs once, on the first focus change after
        // creation.
        if (firstFocusTime <= 0) {
            firstFocusTime = System.currentTimeMillis();
            Logger.info(TAG, "onFirstWindowFocusChanged");
            getPresenter().loadContentAfterPreload();
            // without the webview preload the content loads now (a no-op once loading started)
            getPresenter().loadContentWithoutPreload();
        }
        // The page hears every focus change, the first one included, after loading has been
        // started.
        if (currentFragment != null && currentFragment instanceof ViewStateListener) {
            ((ViewStateListener) currentFragment).onStateChanged(hasFocus);
        }
    }

    public long getFirstFocusTime() {
        return firstFocusTime;
    }

    public void onSwipeStart() {
    }


    /**
     * Refreshes the title bar's share buttons; setupBars calls it at the end of its setup.
     */
    public void resetTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10663, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10663, new Class[0], Void.TYPE);
            return;
        }
        titleBar.updateShareButtons();
    }

    /**
     * Wires both bars to this activity, creates the bar controller and then picks styles by mode:
     * non-flat galleries get a black background and native or web picture-group styles, videos
     * hide the tool bar, and only galleries may enable swipe back.
     */
    private void setupBars() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10664, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10664, new Class[0], Void.TYPE);
            return;
        }
        // The default background, overridden with black for non-flat galleries just below.
        rootView.setBackgroundColor(getResources().getColor(R.color.detail_activity_bg_color));
        titleBar.setOnChildViewClickCallback(this);
        toolBar.setOnChildViewClickCallback(this);
        // Created before any visibility change in this method, since setStatusBarVisible goes
        // through the controller.
        barController = new DetailBarVisibilityController(getPresenter(), titleBar, toolBar);
        // Native or web style decides the title bar style (1 or 2) and the matching tool bar
        // style, the same mapping as setDetailStyle.
        if (isArticleMode() && !isPicGroupSubpage()) {
            rootView.setBackgroundColor(getResources().getColor(R.color.black));
            if (isNativeStyle()) {
                titleBar.setTitleBarStyle(1);
                toolBar.setToolBarStyle(DetailStyle.NATIVE_PICGROUP_STYLE);
            } else {
                titleBar.setTitleBarStyle(2);
                toolBar.setToolBarStyle(DetailStyle.WAP_PICGROUP_STYLE);
            }
            // Swipe back follows the AB setting only for non-flat galleries; every other branch
            // disables it.
            swipeBackLayout.setEnabled(AppData.getInstance4().getAbSettings().isSwipeBackEnabled());
        } else if (isVideoMode()) {
            setStatusBarVisible(false);
            swipeBackLayout.setEnabled(false);
        } else {
            swipeBackLayout.setEnabled(false);
        }
        // With an article the favor icon reflects its user-repin flag; with none, the more button
        // and tool bar are hidden.
        if (resolvePreviousActivity() != null) {
            setLoadingVisible(resolvePreviousActivity().mUserRepin);
        } else {
            setMoreButtonVisible(false);
            setStatusBarVisible(false);
        }
        resetTitleBar();

        // The presenter gets a page change listener only when the AB setting asks for bottom
        // sharing.
        if (AppData.getInstance4().getAbSettings().isBottomShare()) {
            getPresenter().setActionListener(new DetailPageChangeListener(this));
        }
    }

    public void bindBottomBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10665, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10665, new Class[0], Void.TYPE);
        } else {
            setInterceptor(new DetailBackPressHandler(this));
        }
    }

    /**
     * Undoes the two registrations made in onCreate after the base teardown.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10666, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10666, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        RelationManager.getInstance(this).removeListener(this);
        EventBus.unregister(ProfileUpdateActions.profileUpdateAction, shareEventListener);
    }

    /**
     * Builds a fresh presenter bound to the given context; createPresenter delegates here.
     */
    @NonNull
    public DetailPresenter newPresenter(Context context) {
        return PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect10, false, 10667, new Class[]{Context.class}, DetailPresenter.class) ?
                (DetailPresenter) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect10, false, 10667, new Class[]{Context.class}, DetailPresenter.class) :
                new DetailPresenter(context);
    }

    /**
     * Fades both bars as the page scrolls using value = max(1 - 10 * |offset| / rootHeight, 0);
     * e.g. on a 2000 px root, offset 100 gives 0.5, offset -50 gives 0.75, and 200 or more gives
     * 0.
     */
    public void onScrollChanged(int offset, int alpha) {
        if (PatchProxy.isSupport(new Object[]{new Integer(offset), new Integer(alpha)}, this, changeQuickRedirect10, false, 10668, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(offset), new Integer(alpha)}, this, changeQuickRedirect10, false, 10668, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // 偏移越大, 标题栏和工具栏越透明
        final float value;
        // The sign is dropped, so scrolling either way fades the bars the same amount.
        offset = Math.abs(offset);
        // The zero-height check keeps the division from dividing by zero; when the root is missing
        // or has no height yet the bars become fully transparent.
        if (ExceptionReporter.ensureNotNull(rootView) && ExceptionReporter.ensureTrue(rootView.getHeight() != 0)) {
            value = Math.max(1 - alphaFactor * offset / rootView.getHeight(), 0);
        } else {
            value = 0;
        }
        titleBar.setAlpha(value);
        toolBar.setAlpha(value);
        // The root alpha comes straight from the alpha argument, independent of the computed bar
        // value.
        ViewUtils.setViewAlpha(rootView, alpha);
    }

    /**
     * Over 200 ms the title bar moves up and the tool bar moves down by offset, both fading to
     * endAlpha, while a separate int animator from startAlpha to endAlpha drives the status bar
     * colour updater.
     */
    public void animateBars(int offset, int startAlpha, int endAlpha) {
        if (PatchProxy.isSupport(new Object[]{new Integer(offset), new Integer(startAlpha), new Integer(endAlpha)}, this, changeQuickRedirect10, false, 10669, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(offset), new Integer(startAlpha), new Integer(endAlpha)}, this, changeQuickRedirect10, false, 10669, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        titleBar.animate().setDuration(200).translationY(-offset).alpha(endAlpha);
        toolBar.animate().setDuration(200).translationY(offset).alpha(endAlpha);
        ValueAnimator animator = ValueAnimator.ofInt(startAlpha, endAlpha);
        animator.setDuration(200).addUpdateListener(new DetailStatusBarColorUpdater(this));
        animator.start();
    }

    /**
     * Sets the previous activity's view as the sliding layout's background before each progress
     * update, so the layout draws what lies under this screen while it moves.
     */
    public void updateSwipeProgress(float progress, boolean fromDrag) {
        if (PatchProxy.isSupport(new Object[]{new Float(progress), new Byte(fromDrag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10670, new Class[]{Float.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(progress), new Byte(fromDrag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10670, new Class[]{Float.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (getSlidingLayout() != null) {
            Pair<View, Activity> pair = getPreviousPair();
            // With no previous pair, or one without a view, progress is still updated without
            // setting a previous view.
            if (pair != null && pair.first != null) {
                getSlidingLayout().setPreviousView(pair.first, 0, getWindow().getDecorView().getBackground());
            }
            getSlidingLayout().updateProgress(progress, fromDrag);
        }
    }

    /**
     * Keeps only the first child of the sliding layout; e.g. with 4 children, removeViews(1, 3)
     * drops the other three, and with fewer than 2 nothing is removed.
     */
    public void removeExtraViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10671, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10671, new Class[0], Void.TYPE);
        } else if (getSlidingLayout() != null && getSlidingLayout().getChildCount() >= 2) {
            getSlidingLayout().removeViews(1, getSlidingLayout().getChildCount() - 1);
        }
    }

    public void setForceDrawPreview(boolean forceDrawPreview) {
        if (PatchProxy.isSupport(new Object[]{new Byte(forceDrawPreview ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10672, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(forceDrawPreview ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10672, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (getSlidingLayout() != null) {
            getSlidingLayout().setForceDrawPreview(forceDrawPreview);
        }
    }

    /**
     * Inflates the error view on the first call and gives it a retry listener; every later call
     * returns that same view.
     */
    public DetailErrorView getErrorView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10673, new Class[0], DetailErrorView.class)) {
            return (DetailErrorView) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10673, new Class[0], DetailErrorView.class);
        }
        if (errorView == null) {
            errorView = (DetailErrorView) errorViewStub.inflate();
            errorView.setOnRetryClickListener(new DetailActionClickListener(this));
        }
        return errorView;
    }

    /**
     * Does nothing before the error view has been inflated, so no stub inflation is triggered just
     * to hide it.
     */
    public void hideErrorView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10674, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10674, new Class[0], Void.TYPE);
        } else if (errorView != null) {
            errorView.hide();
        }
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public ActivityState getCommonPage() {
        return this;
    }

    /**
     * Handles a deleted article: shows the delete view, resets the bars, removes the page from the
     * frame, clears currentFragment and tells the presenter, so later clicks fall back to
     * presenter handling.
     */
    @Override
    public void showArticle(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect10, false, 10676, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect10, false, 10676, new Class[]{Article.class}, Void.TYPE);
            return;
        }
        showDeleteView();
        titleBar.setTitleBarStyle(3);
        titleBar.applyNightMode();
        setBarsVisible(true);
        setStatusBarVisible(false);
        // For non-flat galleries the preview container is constrained between the title bar and
        // the tool bar.
        if (isArticleMode() && !isPicGroupSubpage()) {

            FrameLayout preRoot = findViewById(R.id.swipe_overlay_activity);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) preRoot.getLayoutParams();
            params.addRule(RelativeLayout.ABOVE, R.id.tool_bar);
            params.addRule(RelativeLayout.BELOW, R.id.title_bar);
        }

        // The fragment is looked up in the frame rather than taken from currentFragment, so a
        // preloaded page that was never adopted is removed too.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.detail_activity_frame);
        if (fragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(fragment);
            ft.commitAllowingStateLoss();
        }
        // With currentFragment null, back and back-button presses go to closeDetail instead of a
        // page.
        currentFragment = null;
        getPresenter().onArticleDeleted(article);
    }

    public ArticleDetail getDetailInfo() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10677, new Class[0], ArticleDetail.class) ?
                (ArticleDetail) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10677, new Class[0], ArticleDetail.class) :
                getPresenter().getArticleDetail();
    }


    /**
     * Without a page, back closes the detail with the reason stored by setCloseReason, or
     * page_close_key when none is stored.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10679, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10679, new Class[0], Void.TYPE);
        } else if (currentFragment != null) {
            // While a page exists, back is handed to it through onBackKeyPressed, and the activity is not
            // closed here.
            currentFragment.onBackKeyPressed();
        } else {
            closeDetail(TextUtils.isEmpty(closeReason) ? "page_close_key" : closeReason);
            // Cleared after use so a stored reason applies to one close only.
            closeReason = null;
        }
    }

    /**
     * Reason for the next back-key close; set by setCloseReason and consumed in onBackPressed.
     */
    private String closeReason = null;

    private void setCloseReason(String reason) {
        closeReason = reason;
    }

    /**
     * Reports the close and then asks the presenter to exit: galleries report through onFinish,
     * pages that are neither gallery nor video through onBackFinish, and videos report nothing
     * here.
     */
    public synchronized void closeDetail(String reason) {
        if (PatchProxy.isSupport(new Object[]{reason}, this, changeQuickRedirect10, false, 10680, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reason}, this, changeQuickRedirect10, false, 10680, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (isArticleMode()) {
            if (getPresenter() != null) {
                getPresenter().onFinish(reason);
            }
        } else if (!isVideoMode()) {
            reportPageEvent(reason);
        }
        // handleExit runs for every mode once a presenter exists, after the mode-specific report.
        if (getPresenter() != null) {
            getPresenter().handleExit();
        }

    }

    /**
     * True only for a page with a non-zero stayTt that is either the task root or was opened from
     * the background.
     */
    @Override
    public boolean isDataLoaded() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10681, new Class[0], Boolean.TYPE) ?
                (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10681, new Class[0], Boolean.TYPE) :
                stateParams().stayTt != 0 && (isTaskRoot() || stateParams().isFromBackground());
    }

    /**
     * Scroll position of the visible page, or 0 with no page or a hidden one.
     */
    @Override
    public int getScrollY() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10682, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10682, new Class[0], Integer.TYPE);
        }
        if (currentFragment != null && currentFragment.isVisible()) {
            return currentFragment.getScrollY();
        }
        return 0;
    }

    /**
     * The visible page's article id, or 0 when no visible page exists.
     */
    @Override
    public long getArticleId() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10683, new Class[0], Long.TYPE) ?
                (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10683, new Class[0], Long.TYPE) :
                currentFragment != null && currentFragment.isVisible() ? currentFragment.getArticleId() : 0;
    }

    /**
     * The visible page's type, or 0 when no visible page exists.
     */
    @Override
    public int getPageType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10684, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10684, new Class[0], Integer.TYPE);
        }
        if (currentFragment != null && currentFragment.isVisible()) {
            return currentFragment.getPageType();
        }
        return 0;
    }

    /**
     * Returns false, without calling the page, when there is no visible page; otherwise the page's
     * answer.
     */
    @Override
    public boolean handleEvent(Article item, JSONObject resp) {
        return PatchProxy.isSupport(new Object[]{item, resp}, this, changeQuickRedirect10, false, 10685, new Class[]{Article.class, JSONObject.class}, Boolean.TYPE) ?
                ((Boolean) PatchProxy.accessDispatch(new Object[]{item, resp}, this, changeQuickRedirect10, false, 10685, new Class[]{Article.class, JSONObject.class}, Boolean.TYPE)).booleanValue() :
                currentFragment != null && currentFragment.isVisible() && currentFragment.handleEvent(item, resp);
    }

    /**
     * Same rule as handleEvent: false with no visible page.
     */
    @Override
    public boolean handleAction(Article item, int type, JSONObject resp) {
        return PatchProxy.isSupport(new Object[]{item, new Integer(type), resp}, this, changeQuickRedirect10, false, 10686, new Class[]{Article.class, Integer.TYPE, JSONObject.class}, Boolean.TYPE) ?
                ((Boolean) PatchProxy.accessDispatch(new Object[]{item, new Integer(type), resp}, this, changeQuickRedirect10, false, 10686, new Class[]{Article.class, Integer.TYPE, JSONObject.class}, Boolean.TYPE)).booleanValue() :
                currentFragment != null && currentFragment.isVisible() && currentFragment.handleAction(item, type, resp);
    }

    @Override
    public void setFullscreenVideo(IVideoFullscreen videoFullscreen) {

    }

    /**
     * Falls back to the presenter's article, which may itself be null, when no page is visible.
     */
    @Override
    public FeedItem getDetailItem() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10687, new Class[0], FeedItem.class) ?
                (FeedItem) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10687, new Class[0], FeedItem.class) :
                currentFragment != null && currentFragment.isVisible() ? currentFragment.getDetailItem() : resolvePreviousActivity();
    }

    /**
     * Start time from the visible page, or 0 with none.
     */
    @Override
    public long getDetailStartTime() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10688, new Class[0], Long.TYPE) ?
                (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10688, new Class[0], Long.TYPE) :
                currentFragment != null && currentFragment.isVisible() ? currentFragment.getDetailStartTime() : 0;
    }

    /**
     * The visible page's mode first, then the article's flag position, then 0.
     */
    @Override
    public int getDetailMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10689, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10689, new Class[0], Integer.TYPE);
        }
        if (currentFragment != null && currentFragment.isVisible()) {
            return currentFragment.getDetailMode();
        } else if (resolvePreviousActivity() != null) {
            return resolvePreviousActivity().getFlagPosition();
        }
        return 0;
    }

    /**
     * A finished comment reaches the page only while it is visible; otherwise it is dropped here.
     */
    @Override
    public void onComplete(final String text, final com.ss.android.action.comment.model.CommentItem comment) {
        if (PatchProxy.isSupport(new Object[]{text, comment}, this, changeQuickRedirect10, false, 10691, new Class[]{String.class, com.ss.android.action.comment.model.CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, comment}, this, changeQuickRedirect10, false, 10691, new Class[]{String.class, com.ss.android.action.comment.model.CommentItem.class}, Void.TYPE);
        } else {
            //检测子Fragment是否可用
            if (currentFragment != null && currentFragment.isVisible()) {
                DetailPageView pageView = currentFragment;
                pageView.onComplete(text, comment);
            }
        }
    }

    /**
     * Places the content page once data is ready: a video page, a picture-group page for non-flat
     * galleries, or an article page that reuses the preloaded fragment when one is in the frame;
     * without data it shows the error view.
     */
    @Override
    public void setFavorite(boolean favorite) {
        if (PatchProxy.isSupport(new Object[]{new Byte(favorite ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10692, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(favorite ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10692, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Nothing is touched once the activity is finishing or destroyed, since fragment
        // transactions and view changes would be useless then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Loading goes ahead when the flag is true, or when the presenter has an article and a
        // detail whose source URL is non-empty; otherwise the error branch at the end runs.
        if (favorite || (getPresenter().getArticle() != null && getPresenter().getArticleDetail() != null
                && !TextUtils.isEmpty(getPresenter().getArticleDetail().sourceUrl))) {
            hideErrorView();
            setMoreButtonVisible(true);
            if (!isVideoMode()) {
                setStatusBarVisible(true);
            }
            Fragment fragment = null;
            // Video pages keep the tool bar hidden and hide the title bar too.
            if (isVideoMode()) {
                fragment = new VideoDetailFragment();

                setBarsVisible(false);
            } else if (isArticleMode() && !isPicGroupSubpage()) {
                // 设置背景色为黑色
                rootView.setBackgroundColor(getResources().getColor(R.color.black));
                // The preview container fills the parent, undoing the between-bars rules that
                // showArticle adds.
                fragment = new PicGroupDetailFragment();
                FrameLayout preView = findViewById(R.id.swipe_overlay_activity);
                if (ExceptionReporter.ensureNotNull(preView)) {
                    preView.setLayoutParams(new RelativeLayout.LayoutParams(
                            android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT));
                }
                // The style matches the one setupBars chose, set again now that the page exists.
                setDetailStyle(isNativeStyle() ? DetailStyle.NATIVE_PICGROUP_STYLE :
                        DetailStyle.WAP_PICGROUP_STYLE);
                // The new fragment is cast to DetailTitleBar.UserAvatarClickListener.
                // PicGroupDetailFragment must keep implementing that interface, or this line
                // throws ClassCastException.
                titleBar.setOnUserAvatarClickListener((DetailTitleBar.UserAvatarClickListener) fragment);
            } else {
                // The pre-draw listener is registered only if onCreate did not already do so.
                registerPreDrawListener();
                getPresenter().appendCommonParams();
                // Reuse path: a preloaded article page is adopted and told to finish its preload,
                // then the method returns early, skipping updateStatusBar, the intent arguments
                // and the replace transaction below.
                Fragment current = getSupportFragmentManager().findFragmentById(R.id.detail_activity_frame);
                // 复用预加载的文章Fragment
                if (current instanceof NewArticleDetailFragment) {
                    currentFragment = (DetailPageView) current;
                    ((NewArticleDetailFragment) current).onPreload();
                    return;
                }
                fragment = NewArticleDetailFragment.getInstance();
            }
            // The status bar is set before the new page is added, for both new-page branches.
            updateStatusBar();
            Intent intent = getIntent();
            // Arguments come from the intent extras after the presenter has seen the intent, the
            // same order as addArticleFragment.
            if (intent != null) {
                getPresenter().updateIntent(intent);
                fragment.setArguments(intent.getExtras());
            }
            // currentFragment is assigned before the transaction commits, so calls in between
            // already route to the new page even though it is not yet visible.
            currentFragment = (DetailPageView) fragment;
            // Same missing-frame handling as addArticleFragment, logged with place loadFragment.
            if (findViewById(R.id.detail_activity_frame) == null) {
                Bundle bundle = new Bundle();
                bundle.putString("place", "loadFragment");
                bundle.putString("error ", "findViewById(R.id.detail_activity_frame) is null");
                EventLogger.onEvent("detail_add_fragment_error", bundle);
                finish();
            } else {
                android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.detail_activity_frame, fragment);
                ft.commitAllowingStateLoss();
            }
        } else {
            // Without loadable data, the error view shows with the gallery flag.
            getErrorView().showError(isArticleMode());
        }
    }

    /**
     * Unlike setFavorite's error branch, the flag here also requires a non-flat gallery.
     */
    @Override
    public void showEmptyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10693, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10693, new Class[0], Void.TYPE);
        } else {
            getErrorView().showError(isArticleMode() && !isPicGroupSubpage());
        }
    }

    /**
     * Switches the error view to its loading state, inflating it if needed.
     */
    @Override
    public void hideEmptyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10694, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10694, new Class[0], Void.TYPE);
            return;
        }
        getErrorView().showLoading();
        if (isArticleMode() && !isPicGroupSubpage()) {
        }
    }

    public void setInfoTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect10, false, 10695, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect10, false, 10695, new Class[]{String.class}, Void.TYPE);
            return;
        }
        titleBar.setInfoTitle(title);
    }

    public void setInfoTitleBarVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10696, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10696, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            titleBar.setInfoTitleBarVisibility(visible);
        }
    }

    /**
     * Black status bar for non-flat galleries and videos, white otherwise; galleries are also made
     * slideable and their sliding layout stops clipping.
     */
    public void updateStatusBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10697, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10697, new Class[0], Void.TYPE);
            return;
        }
        if (isArticleMode() && !isPicGroupSubpage()) {
            // 设置状态栏颜色
            getPageHelper().setStatusBarColorRes(R.color.status_bar_color_black);
            setSlideable(true);
            if (getSlidingLayout() != null) {
                getSlidingLayout().setNeedClipRect(false);
            }
        } else if (isVideoMode()) {
            getPageHelper().setStatusBarColorRes(R.color.status_bar_color_black);
        } else {
            getPageHelper().setStatusBarColorRes(R.color.status_bar_color_white);
        }
    }

    /** Switches the swipe overlay's gesture where the layout holds one (the slide has its own switch, setSlideable). */
    public void setSwipeEnabled(boolean enabled) {
        // Layouts without a SwipeOverlayFrameLayout at that id are left unchanged.
        View overlay = findViewById(R.id.swipe_overlay_activity);
        if (overlay instanceof SwipeOverlayFrameLayout) {
            ((SwipeOverlayFrameLayout) overlay).setSwipeEnabled(enabled);
        }
    }

    /**
     * The title bar style changes only for the two picture-group styles; the tool bar takes every
     * style as given.
     */
    public void setDetailStyle(DetailStyle style) {
        if (PatchProxy.isSupport(new Object[]{style}, this, changeQuickRedirect10, false, 10698, new Class[]{DetailStyle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{style}, this, changeQuickRedirect10, false, 10698, new Class[]{DetailStyle.class}, Void.TYPE);
            return;
        }
        switch (style) {
            case NATIVE_PICGROUP_STYLE:
                titleBar.setTitleBarStyle(1);
                break;
            case WAP_PICGROUP_STYLE:
                titleBar.setTitleBarStyle(2);
                break;
            default:
                break;
        }
        toolBar.setToolBarStyle(style);
    }

    /**
     * Updates the count and, when a reply target is stored, rewrites the hint with that user's
     * name through fmt_update_comment_reply_hint.
     */
    public void setCommentCount(int count) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count)}, this, changeQuickRedirect10, false, 10699, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(count)}, this, changeQuickRedirect10, false, 10699, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        toolBar.setCommentCount(count);
        if (articleInfoWrapper != null && articleInfoWrapper.comment != null) {
            toolBar.setCommentText(String.format(getResources().getString(
                            R.string.fmt_update_comment_reply_hint), articleInfoWrapper.comment.userName)
            );
        }
    }


    /**
     * A title bar that is gone or invisible counts as 0 height, so callers lay out as if it were
     * absent.
     */
    public int getTitleBarHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10700, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10700, new Class[0], Integer.TYPE);
        }
        if (titleBar != null && titleBar.getVisibility() == View.VISIBLE) {
            return titleBar.getHeight();
        }
        return 0;
    }

    /**
     * Same rule as getTitleBarHeight for the tool bar.
     */
    public int getToolBarHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10701, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10701, new Class[0], Integer.TYPE);
        }
        if (toolBar != null && toolBar.getVisibility() == View.VISIBLE) {
            return toolBar.getHeight();
        }
        return 0;
    }

    public void setToolBarVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10703, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10703, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (toolBar != null) {
            toolBar.setEmojiHidden(visible);
        }
    }


    public int getTitleBarVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10704, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10704, new Class[0], Integer.TYPE);
        }
        return titleBar.getVisibility();
    }

    /**
     * Goes to the controller's title bar visibility.
     */
    public void setBarsVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10705, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10705, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        barController.setTitleBarVisible(visible);
    }


    public int getToolBarVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10706, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10706, new Class[0], Integer.TYPE);
        }
        return toolBar.getVisibility();
    }

    /**
     * Goes to the controller's tool bar visibility, as onToggleContent's comment notes.
     */
    public void setStatusBarVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10707, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10707, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        barController.setToolBarVisible(visible);
    }

    public void setCommentEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10708, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10708, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            toolBar.setWriteCommentEnabled(enabled);
        }
    }

    public boolean isCommentEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10709, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10709, new Class[0], Boolean.TYPE);
        }
        return toolBar.isFavorSelected();
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10710, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10710, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            toolBar.setFavorIconSelected(visible);
        }
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10711, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10711, new Class[0], Void.TYPE);
        } else {
            toolBar.clearFavorAnimation();
        }
    }

    public void setMoreButtonVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10712, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10712, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            titleBar.setMoreBtnVisibility(visible);
        }
    }


    /**
     * The controller is called only while at least one bar is not GONE, and receives !visible.
     */
    public void setBottomBarVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10713, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10713, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (titleBar.getVisibility() != View.GONE || toolBar.getVisibility() != View.GONE) {
            // The bars fade out when hidden and back in when shown; a page that keeps both gone
            // (the video page) has none to fade.
            barController.animateVisibility(!visible);
        }
    }


    /**
     * A tool bar faded to alpha 0 by onScrollChanged counts as not shown even while VISIBLE.
     */
    public boolean isToolBarShown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10714, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10714, new Class[0], Boolean.TYPE);
        }
        return toolBar.getVisibility() == View.VISIBLE && toolBar.getAlpha() > 0;
    }

    /**
     * Showing the search icon and setting its listener happen together, so the icon never appears
     * without a handler.
     */
    public void setSearchListener(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect10, false, 10715, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect10, false, 10715, new Class[]{View.OnClickListener.class}, Void.TYPE);
        } else {
            titleBar.setSearchIconVisibility(View.VISIBLE);
            // 设置点击回调
            titleBar.setSearchClickListener(listener);
        }
    }

    /**
     * Sets up the author layout in the title bar: when visible is true it starts invisible and
     * waits for onPgcShow to slide in; when false it fades in at once.
     */
    public void setPgcInfo(UserProfile profile, View.OnClickListener listener, boolean visible, boolean visible2, boolean isRecommend, boolean isPrivate) {
        if (PatchProxy.isSupport(new Object[]{profile, listener, new Byte(visible ? (byte) 1 : (byte) 0), new Byte(visible2 ? (byte) 1 : (byte) 0), new Byte(isRecommend ? (byte) 1 : (byte) 0), new Byte(isPrivate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10716, new Class[]{UserProfile.class, View.OnClickListener.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{profile, listener, new Byte(visible ? (byte) 1 : (byte) 0), new Byte(visible2 ? (byte) 1 : (byte) 0), new Byte(isRecommend ? (byte) 1 : (byte) 0), new Byte(isPrivate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10716, new Class[]{UserProfile.class, View.OnClickListener.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        pgcLayoutVisible = visible;
        if (pgcLayoutVisible) {
            titleBar.setPgcLayoutVisibility(View.INVISIBLE);
        } else {
            titleBar.fadeInPgcLayout();
        }
        // Without a profile the name, avatar and click listener are left as they were.
        if (profile != null) {
            titleBar.setPgcName(profile.getUserName());
            titleBar.setPgcAvatar(Uri.parse(profile.getAvatarUrl()));
            titleBar.setPgcClickListener(listener);
        }
    }


    public void setAdId(long adId) {
        this.adId = adId;
    }

    public void setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    /** The verified badge beside the author's avatar in the title bar. */
    public void setUserVerified(boolean verified) {
        titleBar.setUserVerifiedIconVisibility(verified);
    }

    /** The title bar's follow button: shown for an author not yet followed, and its followed state. */
    public void setFollowVisible(boolean visible) {
        titleBar.setFollowQuestionBtnShow(visible);
    }

    public boolean isFollowVisible() {
        return titleBar.isFollowQuestionBtnShown();
    }

    /** The title bar's back button enabled, beside setMoreButtonVisible. */
    public void setBackEnabled(boolean enabled) {
        titleBar.setBackBtnEnabled(enabled);
    }

    public void setFollowState(boolean followed) {
        titleBar.setFollowQuestionBtnSeleted(followed);
    }

    /** The article's media (author account) id, from its info. */

    public void setMediaId(long mediaId) {
        // Stored only; nothing else in this class reads mediaId.
        this.mediaId = mediaId;
    }

    /**
     * A push-opened page that finished loading: the feed category it leads back to ("8" when the
     * app gives none) and whether one was given.
     */
    public void onPageEvent(String categoryId, boolean hasCategory) {
        this.backCategoryId = hasCategory ? categoryId : null;
    }

    public void onDragShow() {
    }

    public void onDragHide() {
    }

    /**
     * Sets the passed profile's gender to 1 before showing its avatar, so the caller's object is
     * changed; a null profile is ignored.
     */
    public void setUserInfo(UserProfile myUserInfo) {
        if (PatchProxy.isSupport(new Object[]{myUserInfo}, this, changeQuickRedirect10, false, 10717, new Class[]{UserProfile.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{myUserInfo}, this, changeQuickRedirect10, false, 10717, new Class[]{UserProfile.class}, Void.TYPE);
        } else if (myUserInfo != null) {
            myUserInfo.setGender(1);
            titleBar.setUserAvatar(myUserInfo.getAvatarUrl());
        }
    }

    public void setPgcClickListener(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect10, false, 10718, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect10, false, 10718, new Class[]{View.OnClickListener.class}, Void.TYPE);
        } else {
            titleBar.setPgcClickListener(listener);
        }
    }

    /**
     * Slides the author layout in only when setPgcInfo marked it visible; onPgcHide mirrors this
     * for sliding out.
     */
    public void onPgcShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10719, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10719, new Class[0], Void.TYPE);
        } else if (pgcLayoutVisible) {
            titleBar.slideInPgcLayout();
        }
    }

    public void onPageShown() {

    }

    public void onPageHidden() {

    }

    public void onPgcHide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10720, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10720, new Class[0], Void.TYPE);
        } else if (pgcLayoutVisible) {
            titleBar.slideOutPgcLayout();
        }
    }

    public void setUserAvatarUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect10, false, 10721, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect10, false, 10721, new Class[]{String.class}, Void.TYPE);
        } else {
            titleBar.setUserAvatar(url);
        }
    }

    /**
     * When the AB setting asks for top sharing the verified icon is always hidden, whatever
     * visible says.
     */
    public void setCommentsVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10722, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10722, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            if (AppData.getInstance4().getAbSettings().isTopShare()) {
                titleBar.setUserVerifiedIconVisibility(false);
            } else {
                titleBar.setUserVerifiedIconVisibility(visible);
            }
        }
    }

    /**
     * At the end of the enter transition it picks onDragShow or onDragHide, then clears both
     * pending flags; a finishing activity or a missing title bar skips everything, flags included.
     */
    public void onEnterTransitionEnd(boolean isVideo) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVideo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10723, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVideo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10723, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (isFinishing() || titleBar == null) {
            return;
        }
        // onDragShow runs only for a video with pendingDragHide set and pendingDragShow not set;
        // every other combination goes to onDragHide.
        if (!isVideo || pendingDragShow || !pendingDragHide) {
            onDragHide();
        } else {
            onDragShow();
        }
        pendingDragShow = false;
        pendingDragHide = false;
    }


    public void onKeyboardChanged(boolean showKeyboard) {
        if (titleBar != null) {
        }
    }

    /**
     * A picture group's caption is about to flip; contentVisible is its state before the flip. The
     * title bar and the footer (setStatusBarVisible shows and hides the tool bar) follow the caption.
     */
    public void onToggleContent(boolean contentVisible) {
        setBarsVisible(!contentVisible);
        setStatusBarVisible(!contentVisible);
    }

    public void setPictureTitleVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10725, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10725, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            titleBar.setPictureTitleVisibility(visible);
        }
    }

    public void hideInfoTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10726, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10726, new Class[0], Void.TYPE);
            return;
        }
        titleBar.showCloseWebpageDelayed();
    }

    /**
     * The back button goes to the page while one exists; without a page the detail closes with
     * reason page_close_button.
     */
    @Override
    public void onBackClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10727, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10727, new Class[0], Void.TYPE);
        } else if (currentFragment != null) {
            // 子页面自行处理返回逻辑
            currentFragment.onBackClicked();
        } else {
            // 页面关闭逻辑
            closeDetail("page_close_button");
        }
    }

    @Override
    public void onCloseAllWebpageClicked() {
        // Leaves every page the web view has opened at once.
        closeDetail("close_all_webpage");
    }

    /**
     * A visible picture-group page handles the more click itself; otherwise the presenter's action
     * presenter is told the page became visible.
     */
    @Override
    public void onMoreTitleClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10728, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10728, new Class[0], Void.TYPE);
        } else if (currentFragment != null && currentFragment.isVisible() && currentFragment instanceof PicGroupDetailFragment) {
            currentFragment.onMoreTitleClicked();
        } else {
            getPresenter().getActionPresenter().onPageVisibleChanged(true);
        }

    }

    /**
     * Reaches the page only while it is visible; with no visible page the click is dropped.
     */
    @Override
    public void onWechatShareClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10729, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10729, new Class[0], Void.TYPE);
        } else if (currentFragment != null && currentFragment.isVisible()) {
            currentFragment.onWechatShareClicked();
        }

    }

    /**
     * The dialog is created on the first click and reused on every later one.
     */
    @Override
    public void onAddressEditClicked(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect10, false, 10730, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect10, false, 10730, new Class[]{View.class}, Void.TYPE);
        } else {
            if (addressEditHelper == null) {
                addressEditHelper = new UrlEditDialog(this, getPresenter().getDetailParams());
            }
            addressEditHelper.showEditDialog();
        }
    }

    @Override
    public void onTimelineShareClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10731, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10731, new Class[0], Void.TYPE);
        } else if (currentFragment != null && currentFragment.isVisible()) {
            currentFragment.onTimelineShareClicked();
        }
    }

    @Override
    public void onQqShareClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10732, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10732, new Class[0], Void.TYPE);
        } else {
            sendShareAction("detail_top_bar_out", null);
        }
    }

    @Override
    public void onInfoBackClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10733, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10733, new Class[0], Void.TYPE);
        } else {
            sendCommentAction("detail_top_bar_out", null);
        }
    }

    @Override
    public void onSearchClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10734, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10734, new Class[0], Void.TYPE);
        } else {
            sendAction("detail_top_bar_out", null);
        }

    }

    /**
     * Like sendCommentAction and sendShareAction: a visible page other than the article page
     * handles the action; otherwise the presenter records the label, runs the JS action and then
     * the item action, here with code 3.
     */
    private void sendAction(String reportInfoClickLabel, JSONObject event) {
        if (PatchProxy.isSupport(new Object[]{reportInfoClickLabel, event}, this, changeQuickRedirect10, false, 10735, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reportInfoClickLabel, event}, this, changeQuickRedirect10, false, 10735, new Class[]{String.class, JSONObject.class}, Void.TYPE);
            return;
        }
        if (currentFragment != null && currentFragment.isVisible() && !(currentFragment instanceof NewArticleDetailFragment)) {
            currentFragment.onSearchAction(reportInfoClickLabel, event);
        } else {
            getPresenter().handleComment(reportInfoClickLabel);
            getPresenter().handleJsAction(event);
            getPresenter().handleItemAction(3, resolvePreviousActivity());
        }
    }

    /**
     * Same routing as sendAction, with item action code 1 in the fallback.
     */
    private void sendCommentAction(String reportInfoClickLabel, JSONObject event) {
        if (PatchProxy.isSupport(new Object[]{reportInfoClickLabel, event}, this, changeQuickRedirect10, false, 10736, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reportInfoClickLabel, event}, this, changeQuickRedirect10, false, 10736, new Class[]{String.class, JSONObject.class}, Void.TYPE);
            return;
        }
        if (currentFragment != null && currentFragment.isVisible() && !(currentFragment instanceof NewArticleDetailFragment)) {
            currentFragment.onCommentAction(reportInfoClickLabel, event);
        } else {
            getPresenter().handleComment(reportInfoClickLabel);
            getPresenter().handleJsAction(event);
            getPresenter().handleItemAction(1, resolvePreviousActivity());
        }
    }

    /**
     * Same routing as sendAction, with item action code 2 in the fallback.
     */
    private void sendShareAction(String reportInfoClickLabel, JSONObject event) {
        if (PatchProxy.isSupport(new Object[]{reportInfoClickLabel, event}, this, changeQuickRedirect10, false, 10737, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reportInfoClickLabel, event}, this, changeQuickRedirect10, false, 10737, new Class[]{String.class, JSONObject.class}, Void.TYPE);
            return;
        }
        if (currentFragment != null && currentFragment.isVisible() && !(currentFragment instanceof NewArticleDetailFragment)) {
            currentFragment.onShareAction(reportInfoClickLabel, event);
        } else {
            getPresenter().handleComment(reportInfoClickLabel);
            getPresenter().handleJsAction(event);
            getPresenter().handleItemAction(2, resolvePreviousActivity());
        }
    }


    /**
     * Without a visible page the user gets the comments-loading toast instead.
     */
    @Override
    public void onEmojiToggled(boolean isEmojiShowing) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isEmojiShowing ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10738, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isEmojiShowing ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10738, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        //检测子Fragment是否可用
        if (currentFragment != null && currentFragment.isVisible()) {
            currentFragment.onEmojiToggled(isEmojiShowing);
            // The emoticon_click event is logged only when the panel opens, not when it closes.
            if (isEmojiShowing) {
                Bundle bundle = new Bundle();
                bundle.putString("source", "comment");
                bundle.putString("status", "no_keyboard");
                EventLogger.onEvent("emoticon_click", bundle);
            }
        } else {
            ToastUtils.showToast(this, R.string.article_comment_loading);
        }
    }

    /**
     * Stores the reply target and sets the hint: the formatted reply hint for a comment, the app's
     * default hint otherwise, null included.
     */
    public void setCommentInfo(CommentItem info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect10, false, 10739, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect10, false, 10739, new Class[]{CommentItem.class}, Void.TYPE);
            return;
        }
        articleInfoWrapper = info;
        if (info != null && info.comment != null) {
            toolBar.setCommentText(String.format(getResources().getString(
                            R.string.fmt_update_comment_reply_hint), info.comment.userName)
            );

        } else {
            // 设置默认文字

            toolBar.setCommentText(AppData.getInstance4().getCommentHint());
        }
    }

    @Override
    public void onFavorClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10740, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10740, new Class[0], Void.TYPE);
        } else {
            getPresenter().handleFavor(true);
        }
    }

    /**
     * Picks the favor event label from the visible page's type; no page, a hidden page or another
     * type yields article_detail_favor.
     */
    @Override
    public String getArticleUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10741, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10741, new Class[0], String.class);
        }
        if (currentFragment != null && currentFragment.isVisible()) {
            if (currentFragment instanceof NewArticleDetailFragment) {
                return "article_detail_favor";
            } else if (currentFragment instanceof VideoDetailFragment) {
                return "video_detail_favor";
            } else if (currentFragment instanceof PicGroupDetailFragment) {
                return "photo_detail_favor";
            }
        }
        return "article_detail_favor";
    }

    /**
     * Always null; callers get no article info from this activity.
     */
    @Override
    public ArticleInfo getArticleInfo() {
        return null;
    }

    @Override
    public DetailWebBridge getDetailPresenter() {
        return null;
    }

    @Override
    public DetailPageView getDetailController() {
        return currentFragment;
    }

    /**
     * Reports the close to the presenter through onBackFinish; closeDetail uses it for pages that
     * are neither gallery nor video.
     */
    private void reportPageEvent(String reason) {
        if (PatchProxy.isSupport(new Object[]{reason}, this, changeQuickRedirect10, false, 10742, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reason}, this, changeQuickRedirect10, false, 10742, new Class[]{String.class}, Void.TYPE);
        } else {
            getPresenter().onBackFinish(reason);
        }
    }

    /**
     * True when the presenter reports a gallery type; with !isPicGroupSubpage it selects the
     * picture-group layout throughout this class.
     */
    private boolean isArticleMode() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10743, new Class[0], Boolean.TYPE) ?
                (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10743, new Class[0], Boolean.TYPE) :
                getPresenter().isGalleryType();
    }

    /**
     * The presenter's flat-gallery flag; a flat gallery is treated like an ordinary article page.
     */
    private boolean isPicGroupSubpage() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10744, new Class[0], Boolean.TYPE) ?
                (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10744, new Class[0], Boolean.TYPE) :
                getPresenter().isGalleryFlat();
    }

    private boolean isVideoMode() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10745, new Class[0], Boolean.TYPE) ?
                (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10745, new Class[0], Boolean.TYPE) :
                getPresenter().isVideoType();
    }

    /**
     * Native means the presenter does not report a web type; it chooses between the native and web
     * picture-group styles.
     */
    private boolean isNativeStyle() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10746, new Class[0], Boolean.TYPE) ?
                (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10746, new Class[0], Boolean.TYPE) :
                !getPresenter().isWebType();
    }

    /**
     * Like onEmojiToggled, shows the loading toast when no page is visible.
     */
    @Override
    public void onCommentClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10747, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10747, new Class[0], Void.TYPE);
        } else if (currentFragment != null && currentFragment.isVisible()) {
            currentFragment.onCommentClicked();
        } else {
            ToastUtils.showToast(this, R.string.article_comment_loading);
        }
    }

    /**
     * The open-URL event is reported first, for every path; then a visible non-article page
     * handles the repost, or the action presenter is told the page became hidden.
     */
    @Override
    public void onRepostClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10748, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10748, new Class[0], Void.TYPE);
        } else {
            getPresenter().handleOpenUrl("detail_share_button", "detail_bottom_bar", null);
            if (currentFragment != null && currentFragment.isVisible() && !(currentFragment instanceof NewArticleDetailFragment)) {
                currentFragment.onRepostClicked();
            } else {
                getPresenter().getActionPresenter().onPageVisibleChanged(false);
            }
        }
    }

    /**
     * Only tells the action presenter the page is hidden; the share flags and group id are not
     * used.
     */
    public void onShareDone(boolean weibo, boolean wx, boolean qqz, String group_id) {
        if (PatchProxy.isSupport(new Object[]{new Byte(weibo ? (byte) 1 : (byte) 0), new Byte(wx ? (byte) 1 : (byte) 0), new Byte(qqz ? (byte) 1 : (byte) 0), group_id}, this, changeQuickRedirect10, false, 10749, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(weibo ? (byte) 1 : (byte) 0), new Byte(wx ? (byte) 1 : (byte) 0), new Byte(qqz ? (byte) 1 : (byte) 0), group_id}, this, changeQuickRedirect10, false, 10749, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class}, Void.TYPE);
            return;
        }
        if (getPresenter() != null) {
            getPresenter().getActionPresenter().onPageVisibleChanged(false);
        }
    }

    /**
     * Forwards to the presenter's share; with no presenter the request is dropped.
     */
    public void shareTo(ShareType.Share share, String group_id) {
        if (PatchProxy.isSupport(new Object[]{share, group_id}, this, changeQuickRedirect10, false, 10750, new Class[]{ShareType.Share.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{share, group_id}, this, changeQuickRedirect10, false, 10750, new Class[]{ShareType.Share.class, String.class}, Void.TYPE);
        } else if (getPresenter() != null) {
            getPresenter().share(share, group_id);
        }
    }

    @Override
    public String getTitleText() {
        return "detail";
    }

    /**
     * Hides the no-data state and, for an article page stopped while the app is not in the
     * background and the activity is not finishing, sends the push_home tip.
     */
    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10751, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10751, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        if (errorView != null) {
            errorView.hideNoData();
        }
        if (currentFragment instanceof NewArticleDetailFragment && !AppData.getInstance4().isInBackground() && !isFinishing()) {
            ((NewArticleDetailFragment) currentFragment).sendDetailPushTip("push_home");
        }
    }

    /**
     * Marks the activity resumed, reapplies the status bar setting, animates the title bar
     * children in and posts a CommentResumeEvent after registering the title bar.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10752, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10752, new Class[0], Void.TYPE);
            return;
        }
        long currentTime = System.currentTimeMillis();
        super.onResume();
        resumed2 = true;
        setStatusBarDark(this, appSettings != null && appSettings.isVivoSupported());
        titleBar.animateChildrenIn();
        // Registered here and unregistered in onPause, so the title bar receives MessageBus events
        // only while resumed.
        MessageBus.register(titleBar);
        MessageBus.post(new CommentResumeEvent());
        Logger.info(TAG, "NewDetailActivity onResume() cost " + (System.currentTimeMillis() - currentTime) + " ms");
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10753, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10753, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        resumed2 = false;
        MessageBus.unregister(titleBar);
    }

    public void resetTitleBarState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10754, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10754, new Class[0], Void.TYPE);
        } else {
            titleBar.requestSlideInAnimation();
        }
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public SwipeBackLayout getSwipeBackLayout(){
        return swipeBackLayout;
    }

    /**
     * Logs push_page_back_to_feed for notification-opened pages, finishes, then applies the exit
     * animation when transitionEnabled is set.
     */
    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10755, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10755, new Class[0], Void.TYPE);
            return;
        }
        // A transition type of 4 is reset to 0 before finishing.
        if (transitionType == 4) {
            transitionType = 0;
        }
        if (isFromNotification()) {
            Bundle bundle = new Bundle();
            // A missing msg_id is reported as rule_id -1.
            int msgId = getIntent().getIntExtra("msg_id", -1);
            bundle.putLong("group_id", getPresenter().getDetailParams().groupId);
            bundle.putInt("rule_id", msgId);
            if (isVideoMode()) {
                bundle.putString("message_type", "video");
            } else {
                bundle.putString("message_type", "article");
            }
            EventLogger.onEvent("push_page_back_to_feed", bundle);

        }
        // Exit animations must be set right after finish, so the animation choice follows
        // super.finish.
        super.finish();
        if (transitionEnabled) {
            if (appSettings != null && appSettings.getAppSettings().useNewTransitionAnimation()) {
                ActivityTransitions.applyExitTransition(this, 5);
            } else {
                overridePendingTransition(0, R.anim.slide_out_bottom);
            }
        }
    }

    /**
     * Finishes with no animation; it skips finish's notification logging, transitionType reset and
     * exit animation.
     */
    public void finishWithoutAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10756, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10756, new Class[0], Void.TYPE);
        } else {
            super.finish();
            overridePendingTransition(R.anim.none, R.anim.none);
        }
    }

    /**
     * Marks intents the presenter recognises with activity_trans_type 4, starts them, and one
     * second later runs DetailIntentRunnable with the same intent on the root view.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (PatchProxy.isSupport(new Object[]{intent, new Integer(requestCode), options}, this, changeQuickRedirect10, false, 10757, new Class[]{Intent.class, Integer.TYPE, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent, new Integer(requestCode), options}, this, changeQuickRedirect10, false, 10757, new Class[]{Intent.class, Integer.TYPE, Bundle.class}, Void.TYPE);
            return;
        }
        if (getPresenter().isNovelDetailIntent(intent)) {
            intent.putExtra("activity_trans_type", 4);
        }
        super.startActivityForResult(intent, requestCode, options);
        rootView.postDelayed(new DetailIntentRunnable(this, intent), 1000);
    }

    /**
     * 设置图集标题
     */
    public void setPictureTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect10, false, 10758, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect10, false, 10758, new Class[]{String.class}, Void.TYPE);
        } else if (titleBar != null) {
            titleBar.setPictureTitleText(title);
        }
    }

    public void onPictureCount(int count) {
        if (titleBar != null) {
        }
    }

    public boolean isTransparent() {
        return false;
    }

    /**
     * Updates follow state in the visible page's comment list when a relation change of type 1009
     * arrives for a user who wrote some of the comments; the userId argument carries the change
     * code.
     */
    @Override
    public void onRelationChanged(int type, int userId, RelationModel model) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), new Integer(userId), model}, this, changeQuickRedirect10, false, 10759, new Class[]{Integer.TYPE, Integer.TYPE, RelationModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), new Integer(userId), model}, this, changeQuickRedirect10, false, 10759, new Class[]{Integer.TYPE, Integer.TYPE, RelationModel.class}, Void.TYPE);
            return;
        }
        // Nothing happens for an invalid view, another type, a null model or a page without a
        // comment adapter.
        if (!isViewValid() || type != 1009 || model == null || !(currentFragment instanceof CommentAdapter.CommentCallback)) {
            return;
        }
        CommentAdapter adapter = ((CommentAdapter.CommentCallback) currentFragment).getAdapter();
        if (adapter == null) {
            return;
        }
        // The adapter is refreshed once here even when the list turns out empty or no comment
        // matches.
        adapter.notifyDataSetChanged();
        List<CommentItem> infos = adapter.getCommentList();
        if (infos == null || infos.size() == 0) {
            return;
        }
        boolean notify = false;
        // Every comment by model.mUserId is updated: code 100 sets following, 101 and 102 clear
        // it, and other codes leave it as is while still marking a refresh.
        for (CommentItem info : infos) {
            com.ss.android.action.comment.model.CommentItem item = info.comment;
            if (item != null && item.userId == model.mUserId) {
                switch (userId) {
                    case 100:
                        item.following = true;
                        break;
                    case 101:
                        item.following = false;
                        break;
                    case 102:
                        item.following = false;
                        break;
                    default:
                        break;
                }
                notify = true;
            }
        }
        if (notify) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRelationChanged(int ret, RelationModel model) {
    }

    /**
     * While resumed, volume keys on a video page log whether the player is full screen; the key is
     * always passed to super, so the volume still changes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect10, false, 10760, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect10, false, 10760, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        if (resumed2) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                case KeyEvent.KEYCODE_VOLUME_MUTE:
                    if (currentFragment instanceof VideoDetailFragment) {
                        IVideoController videoController = ((VideoDetailFragment) currentFragment).getVideoController();
                        if (videoController != null && videoController.isFullScreen()) {
                            EventLogger2.onEvent(this, "video", "fullscreen_drag_volume_system");
                        } else {
                            EventLogger2.onEvent(this, "video", "detail_drag_volume_system");
                        }
                    }
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only an article page has a header to dismiss; other pages ignore the call.
     */
    @Override
    public void dismissHeader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10761, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10761, new Class[0], Void.TYPE);
            return;
        }
        if (currentFragment instanceof NewArticleDetailFragment) {
            NewArticleDetailFragment fragment = (NewArticleDetailFragment) currentFragment;
            fragment.dismissHeader();
        }
    }

    /**
     * A video page hides its container when the preview is shown.
     */
    @Override
    public void onPreviewShown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10763, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10763, new Class[0], Void.TYPE);
        } else if (currentFragment instanceof VideoDetailFragment) {
            ((VideoDetailFragment) currentFragment).hideContainer();
        }
    }


    /**
     * On each touch down, a picture-group page's scroll lock is set from isReadComplete before the
     * event is dispatched, so the whole gesture sees the new lock.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect10, false, 10764, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect10, false, 10764, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (currentFragment instanceof PicGroupDetailFragment) {
                    boolean enable = ((PicGroupDetailFragment) currentFragment).isReadComplete();
                    ((PicGroupDetailFragment) currentFragment).setScrollLocked(enable);
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * Drag progress from the swipe layout goes to updateSwipeProgress with fade as the fromDrag
     * flag.
     */
    @Override
    public void onDragOffset(float dragOffset, boolean fade) {
        if (PatchProxy.isSupport(new Object[]{new Float(dragOffset), new Byte(fade ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10765, new Class[]{Float.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(dragOffset), new Byte(fade ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10765, new Class[]{Float.TYPE, Boolean.TYPE}, Void.TYPE);
        } else {
            Logger.debug(TAG, dragOffset + " = dragOffset");
            updateSwipeProgress(dragOffset, fade);
        }
    }

    /**
     * Reapplies the status bar setting and, in portrait with the full-screen setting on, the
     * full-screen flag after the configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.isSupport(new Object[]{newConfig}, this, changeQuickRedirect10, false, 10766, new Class[]{Configuration.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newConfig}, this, changeQuickRedirect10, false, 10766, new Class[]{Configuration.class}, Void.TYPE);
            return;
        }
        // The flag is read before super.onConfigurationChanged and applied after it.
        boolean isVivoSupported = appSettings.isVivoSupported();
        super.onConfigurationChanged(newConfig);
        setStatusBarDark(this, isVivoSupported);

        if (AppData.getInstance4().getAppSettings().isCalendarActivityFullScreen() &&
                newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Forwards the flag for this activity to PrefetchHelper.setEnabled; onResume and
     * onConfigurationChanged call it.
     */
    private void setStatusBarDark(Activity activity, boolean isVivoSupported) {
        if (PatchProxy.isSupport(new Object[]{activity, new Byte(isVivoSupported ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10767, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Byte(isVivoSupported ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, 10767, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE);
        } else {
            PrefetchHelper.setEnabled(activity, isVivoSupported);
        }
    }

    public void onShareAction(String reportInfoClickLabel, boolean fromShare) {

    }

    /**
     * True only for a notification-opened intent when this activity is also the task root.
     */
    public boolean isFromNotification() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10768, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10768, new Class[0], Boolean.TYPE);
        }
        return getIntent().getBooleanExtra("from_notification", false) && isTaskRoot();
    }

    /**
     * Hides the status bar in the helper config when the full-screen setting is on, matching the
     * window flag set in onCreate.
     */
    @Override
    public ImmersiveStatusBar.StatusBarConfig createHelperConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, 10769, new Class[0], ImmersiveStatusBar.StatusBarConfig.class)) {
            return (ImmersiveStatusBar.StatusBarConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, 10769, new Class[0], ImmersiveStatusBar.StatusBarConfig.class);
        }
        ImmersiveStatusBar.StatusBarConfig config = new ImmersiveStatusBar.StatusBarConfig();
        boolean isFullScreen = AppData.getInstance4().getAppSettings().isCalendarActivityFullScreen();
        config.setStatusBarVisible(!isFullScreen);
        return config;
    }
}
