/*
 * Runs the app's main tabbed screen. Its parts are an SSTabHost whose tabs are built by
 * MainTabManager, a shared video controller drawn into a holder placed over the tab content, and
 * the feed interfaces, which pass each call on to whichever tab is current. onCreate sets up the
 * video holder, the tabs and the red-packet and presenter helpers. The heavier setup (account
 * listener, back-press handler, subscriptions, task manager, queued PendingTasks) waits for
 * delayInit, whose body runs at most once. Taps arrive in onTabClick and every tab change in
 * onTabChanged, which notify fragments, log enter and stay events and restyle the content area.
 * MessageBus events, WeakHandler messages and lifecycle callbacks drive the feed full-show state,
 * the bar animations, a repeating subscription refresh and the shared player.
 */
package com.ss.android.article.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.PathInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.bytedance.article.common.utils.VideoLogCache;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.polaris.TaskTabFragment;
import com.bytedance.polaris.depend.Polaris;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.account.utils.AccountUtils;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.BaseApplication;
import com.ss.android.article.base.app.setting.ShortVideoSettings;
import com.ss.android.article.base.app.setting.TikTokSettings;
import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.article.base.feature.download.manager.DownloadManager;
import com.ss.android.article.base.feature.feed.FeedActivity;
import com.ss.android.article.base.feature.feed.presenter.WebArticlePreloadHelper;
import com.ss.android.article.base.feature.main.CategoryFragment;
import com.ss.android.article.base.feature.main.FeedShowWatcher;
import com.ss.android.article.base.feature.main.FragmentManagerWrapper;
import com.ss.android.article.base.feature.main.LabelHolder;
import com.ss.android.article.base.feature.main.MainBackPressHandler;
import com.ss.android.article.base.feature.main.MainCategoryFragment;
import com.ss.android.article.base.feature.main.MainTabView;
import com.ss.android.article.base.feature.model2.CategoryTab;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.feature.user.account.RequestMobileTask;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.feature.video.TabVideoFragment;
import com.ss.android.article.base.utils.LaunchTimeRecorder;
import com.ss.android.article.common.bridge.DataEvent;
import com.ss.android.article.common.event.NewsFullShowEvent;
import com.ss.android.article.common.module.IVideoDepend;
import com.ss.android.article.common.module.VideoDependManager;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.ss.android.article.common.view.SSTabHost;
import com.ss.android.article.presenter.ArticlePresenter;
import com.ss.android.article.redpacket.RedPacketManager;
import com.ss.android.article.weather.R;
import com.ss.android.common.FeedFullScreenMoveEvent;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.app.AbsActivity;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.app.ActivityStartNotifier;
import com.ss.android.common.helper.ActivityResourceHelper;
import com.ss.android.common.util.EventLogger;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.lite.huoshan.callbacks.HuoshanTabFragment;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.mine.menu.MineMenuManager;
import com.ss.android.newmedia.browser.PageTracker;
import com.ss.android.perf.trace.PerfTracer;
import com.ss.android.polaris.adapter.PolarisManager;
import com.ss.android.polaris.adapter.PolarisTaskManager;
import com.ss.android.theme.ThemeDrawables;
import com.ss.android.theme.ThemeUtils;
import com.ss.android.weather.feed.main.WeatherFragment;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * Every method starts by asking PatchProxy.isSupport whether changeQuickRedirect holds a
 * replacement for its numbered entry. If it does, accessDispatch runs that replacement and the
 * body below is skipped, so the behaviour described in these comments applies only when nothing is
 * registered. The class is abstract, so a subclass is the activity that actually gets launched.
 */
public abstract class ArticleMainActivity extends AbsActivity implements
        TabHost.OnTabChangeListener, WeakHandler.HandlerCallback, AccountRefreshListener, FeedActivity, FeedShowWatcher.ShowListener, MainTabView, IVideoControllerContext, SSTabHost.OnLayoutChangeListener, PolarisTaskManager.Listener {
    /**
     * Static and shared by every instance; each method's PatchProxy check reads it before running
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * WeakHandler delivers messages to handleMsg on the main thread. This same handler posts
     * RequestMobileTask and the repeating message 13, and is also given to RedPacketManager and
     * ArticlePresenter.
     */
    final Handler messageHandler = new WeakHandler(this);
    /**
     * Copied from AppData.isShownAfterSplash during onCreate, after super.onCreate has run.
     */
    boolean fromSplash = false;
    /**
     * Whether has result back.
     */
    boolean activityResultReceived = false;
    private String initialTab = null;
    /**
     * True until the first onResume clears it. While it is true, onResume and onFeedResume never
     * rebind the shared video controller.
     */
    private boolean firstResume = true;
    /**
     * When either flag is set, onPostCreate hands super an empty Bundle instead of a null state.
     * Each flag is cleared when it is used.
     */
    private boolean postCreateSkip = false;
    private boolean postCreateFlag = false;
    private boolean fromNotification = false;
    /**
     * originalTheme keeps the first non-negative id given to setTheme. currentTheme holds the
     * resolved id last applied, and is -1 before any, so the first resolved id is always applied.
     */
    private int originalTheme = -1;
    private int currentTheme = -1;
    private SSTabHost tabHost;
    TabWidget tabWidget;
    /**
     * The tab onTabChanged considers current. It trails tabHost by one change, so inside
     * onTabChanged it still names the tab being left. It becomes null for a moment when the same
     * tab is reported twice.
     */
    private String currentTabTag;
    /**
     * Filled by addPendingCallback. The first delayInit that gets past its guard runs these tasks
     * in the order they were added and removes each one.
     */
    private List<FeedActivity.PendingTask> pendingCallbacks = new LinkedList<>();
    /**
     * Feed full-show state, copied into the stream fragment by setFeedStatus. 1 is full show with
     * no view change, 2 means the bottom button bar slid in (mode 1), 3 means the tab widget slid
     * out (mode 2), 4 means the title area was also hidden (mode 2). 0 is the starting state, to
     * which every exit from full show returns.
     */
    private int feedStatus = 0;
    /**
     * Read once, when the activity is constructed. It picks which branch of onNewsFullShowChanged
     * runs (0, 1 or 2); onFeedFullScreenMove reacts only in mode 2.
     */
    private int feedMode = AppData.getInstance4().getAppConfig().getFeedFullType();
    MainTabManager tabManager = MainTabManager.getInstance();
    /**
     * Start of the current stay period measured by reportStayTab. onResume resets it, and so does
     * reportStayTab whenever it is given a tab name.
     */
    private long lastTabSwitchTime = 0;
    private boolean pageActive = false;
    /**
     * False until the first onAccountRefresh; every later refresh resets ShortVideoSettings.
     */
    private boolean accountRefreshed = false;
    /**
     * Home tab icon state used by updateHomeTabIcon: 1 is the tinted refresh icon with the refresh
     * title, 2 the home icon with the stream title. initTabs starts it at 2.
     */
    private int tabIconState = 2;
    private View tabWidgetContainer;
    private FrameLayout realTabContent;
    private View bottomButtonBar;
    private View refreshLayout;
    private View refreshButton;
    ImageView refreshIcon;
    RedPacketManager polarisHelper;
    private FrameLayout topVideoHolder;
    private ViewStub topVideoStub;
    private WeatherFragment streamFragment;
    private FeedShowWatcher mainPageHelper;
    /**
     * Set at the end of delayInit's body, and forced by forceDelayInit. Once true, delayInit
     * returns without doing anything.
     */
    private boolean delayInitDone;
    /**
     * Set by the first reportLaunch. It also decides when onResume and onFeedResume may rebind the
     * video controller.
     */
    private boolean launchReported;
    ArticlePresenter articlePresenter;
    protected boolean pendingRefresh;
    protected AppData appInstance;
    protected SpipeData accountManager;
    /**
     * Null until delayInit builds it. Until then onBackPressed finishes the activity directly, and
     * onResume and onDestroy skip it.
     */
    protected MainBackPressHandler feedController;
    protected IVideoController videoController;
    protected IVideoFullscreen fullScreenListener;
    /**
     * Lasts for one click only: onTabClick clears it every time, and sets it again only when home
     * is tapped again while its primary page is not loading.
     */
    private boolean streamTabPending;
    private boolean promptUploadContacts;
    private PolarisTaskManager polarisManager;

    @Override
    public CharSequence getCurrentTabId() {
        // Returns the tag tracked by onTabChanged, not the one tabHost reports, so during a switch
        // it can be null or still name the previous tab.
        return this.getCurrentTabTag();
    }

    @Override
    public void setTheme(int resid) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 17059, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 17059, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (!ThemeUtils.isLollipop()) {
            super.setTheme(resid);
        } else {
            // This branch runs only from Lollipop on; below Lollipop the id goes to super
            // unchanged. Negative ids are ignored. The id is resolved through ThemeDrawables, and
            // super.setTheme runs only when the result differs from currentTheme. Example:
            // setTheme(A), where A resolves to B, stores and applies B; a second setTheme(A) finds
            // B already current and applies nothing.
            if (resid >= 0) {
                if (this.originalTheme == -1) {
                    this.originalTheme = resid;
                }

                int nt = ThemeDrawables.resolveResId(resid);
                if (nt != this.currentTheme) {
                    this.currentTheme = nt;
                    super.setTheme(this.currentTheme);
                }

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17060, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17060, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            // setFeedActivity runs before super.onCreate. The fullscreen flag is set before
            // setContentView, so when that setting is on the window is already fullscreen for the
            // first layout.
            appInstance = AppData.getInstance4();
            if (AppData.getInstance4().getAppSettings().isCalendarActivityFullScreen()) {
                this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            this.appInstance.setFeedActivity((FeedActivity) this);
            super.onCreate(savedInstanceState);
            this.fromSplash = this.appInstance.isShownAfterSplash();
            // Turns on the @Subscriber methods below (channel show, news full show, full-screen
            // move, DataEvent). onDestroy unregisters them.
            MessageBus.register(this);
            if (Logger.debug()) {
                Logger.d("ObserverManager", "register ArticleMainActivity");
            }

            this.setContentView(R.layout.main_activity);
            // This runs before initTabs, so the updateTopVideoHolder call inside
            // initVideoController returns without work while tabHost is still null. The holder is
            // lined up later, on tab changes and in setPageActive.
            initMainPageHelper();
            Intent intent = this.getIntent();
            if (intent != null) {
                if (intent.getBooleanExtra("from_notification", false)) {
                    this.fromNotification = true;
                }
                this.promptUploadContacts = intent.getBooleanExtra("prompt_upload_contacts", false);
                // A positive sso_auth_ext_value starts the login screen that SpipeData builds. A
                // zero or missing value skips it, and so does a null intent from
                // createLoginIntent.
                int ext_value_auth = intent.getIntExtra("sso_auth_ext_value", 0);
                if (ext_value_auth > 0) {
                    Intent  _intent = SpipeData.getInstance().createLoginIntent(this, ext_value_auth);
                    if (_intent != null) {
                        this.startActivity(_intent);
                    }
                }
            }

            if (this.promptUploadContacts) {
                AccountUtils.showUploadContactsDialog(this);
            }

            // Logs init_topic_false only when startAsyncLoading reports that asynchronous loading
            // did not start.
            boolean is_asyn = BaseApplication.startAsyncLoading();
            if (!is_asyn) {
                this.logEvent("topic", "init_topic_false");
            }

            if (intent != null) {
                intent.getExtras();
            }

            this.initTabs();
            initPolaris();
            this.logEvent("lite_ui_version", "channel");
        }
    }

    private void initPolaris() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17061, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17061, new Class[0], Void.TYPE);
        } else{
            // The red-packet manager is built only if PolarisManager is enabled at this moment, so
            // polarisHelper may stay null and every later use checks it. ArticlePresenter is
            // created once, but it gets a new callback on every call.
            RedPacketCallback _al = new RedPacketCallback(this);
            if (PolarisManager.getInstance().isEnabled()){
                this.polarisHelper = new RedPacketManager(this, this, this.messageHandler);
                this.polarisHelper.setListener(_al);
            }
            if(this.articlePresenter == null){
                articlePresenter = new ArticlePresenter(this, this, messageHandler );
            }
            articlePresenter.setCallback(new ArticlePresenterCallback(this));
        }
    }

    private void initMainPageHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17062, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17062, new Class[0], Void.TYPE);
        } else {
            // Started here and stopped in onDestroy. Its isFeedShown answer decides whether
            // onResume and onPause run the feed resume and pause work.
            this.mainPageHelper = new FeedShowWatcher(this);
            this.mainPageHelper.start();
            this.initVideoController();
            // WindowPreDrawListener is added to the decor view's tree observer before the first
            // frame is drawn.
            this.getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(new WindowPreDrawListener(this));
        }
    }

    private void initVideoController() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17063, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17063, new Class[0], Void.TYPE);
        } else{
            // The stub is inflated only when neither the holder nor the stub has been found yet,
            // which is the first call. Later calls skip inflation and only look up the holder
            // again by id. With a holder present, the controller from the IVideoDepend service is
            // bound to this activity's holder, and a new FullscreenListener is created and handed
            // to it on every call. If the service is missing, videoController keeps its earlier
            // value.
            if (this.topVideoHolder == null && this.topVideoStub == null) {
                this.topVideoStub = this.findViewById(R.id.top_main_video_holder);
                if (this.topVideoStub != null) {
                    this.topVideoStub.inflate();
                }
            }

            this.topVideoHolder = this.findViewById(2131690138);
            if (this.topVideoHolder != null) {
                // On the first call tabHost does not exist yet, so this returns without moving the
                // holder.
                this.updateTopVideoHolder(1.0F);
                IVideoDepend _vd = ServiceLocator.getService(IVideoDepend.class);
                if (_vd != null) {
                    this.videoController = _vd.getInst();
                }

                if (this.videoController != null) {
                    this.videoController.initMediaView(this, this.topVideoHolder, true, null);
                }

                this.fullScreenListener = new FullscreenListener(this);
                if (this.videoController != null) {
                    this.videoController.setFullScreenListener(this.fullScreenListener);
                }
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.isSupport(new Object[]{newConfig}, this, changeQuickRedirect, false, 17064, new Class[]{Configuration.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newConfig}, this, changeQuickRedirect, false, 17064, new Class[]{Configuration.class}, Void.TYPE);
        } else {
            super.onConfigurationChanged(newConfig);
            if (AppData.getInstance4().getAppSettings().isCalendarActivityFullScreen()) {
                // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. With the fullscreen setting
                // on, returning to portrait sets the fullscreen flag again and stops the immersive
                // helper from fitting system windows. Other orientations leave the window flags
                // unchanged.
                if (newConfig.orientation == 1) {
                    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    this.getImmersedStatusBarHelper().setFitsSystemWindows(false);
                }
            }

        }
    }

    void updateTopVideoHolder(float ratio) {
        if (PatchProxy.isSupport(new Object[]{new Float(ratio)}, this, changeQuickRedirect, false, 17065, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(ratio)}, this, changeQuickRedirect, false, 17065, new Class[]{Float.TYPE}, Void.TYPE);
        } else if (this.topVideoHolder != null && this.tabHost != null) {
            // Chooses the view the top video holder is lined up with. On tab_stream that is the
            // stream fragment's root view; on tab_video it is the video fragment's ViewPager. Any
            // other tab, or a missing fragment, leaves the holder where it is.
            View scrollView = null;
            if ("tab_stream".equals(this.tabHost.getCurrentTabTag())) {
                if (this.getStreamFragment() != null) {
                    scrollView = this.getStreamFragment().getView();
                }
            } else if ("tab_video".equals(this.tabHost.getCurrentTabTag())) {
                Fragment fr = this.getVideoFragment();
                if (fr != null && fr instanceof TabVideoFragment) {
                    scrollView = ((TabVideoFragment) fr).getViewPager();
                }
            }

            // A width or height of zero means the view has not been laid out yet. In that case the
            // measurement waits for a global layout listener that carries the same view and ratio,
            // instead of reading screen positions that are not final.
            if (scrollView != null) {
                if (scrollView.getWidth() != 0 && scrollView.getHeight() != 0) {
                    this.updateTopVideoHolderMargin(scrollView, ratio);
                } else {
                    scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new TopMarginLayoutListener(this, scrollView, ratio));
                }
            }
        }

    }

    void updateTopVideoHolderMargin(View scrollView, float ratio) {
        if (PatchProxy.isSupport(new Object[]{scrollView, new Float(ratio)}, this, changeQuickRedirect, false, 17066, new Class[]{View.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{scrollView, new Float(ratio)}, this, changeQuickRedirect, false, 17066, new Class[]{View.class, Float.TYPE}, Void.TYPE);
        } else if (scrollView != null && this.topVideoHolder != null && this.tabHost != null) {
            // The top margin starts as the scroll view's screen Y minus the tab host's screen Y.
            // On Lollipop and later the tab host's top padding is then subtracted;
            // isStatusBarImmersed always answers true. One array is reused for both
            // getLocationOnScreen calls, so tabHostY has to be read before the second call
            // overwrites it.
            int[] tabHostPosition = new int[2];
            this.tabHost.getLocationOnScreen(tabHostPosition);
            int tabHostY = tabHostPosition[1];
            scrollView.getLocationOnScreen(tabHostPosition);
            int currentY = tabHostPosition[1] - tabHostY;
            if (this.isStatusBarImmersed() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                currentY -= this.tabHost.getPaddingTop();
            }

            int extraHeight = 0;
            // Only on the stream tab is the margin moved further down. It adds the status bar
            // height (when immersive mode is on), the ratio clamped to 0..1 times the D36
            // dimension, and a second fixed dimension. Example with assumed sizes: tab host at y
            // 0, view at y 300, padding 60, status bar 60, D36 100, second dimension 40 and ratio
            // 1.4 (clamped to 1): 240 + 100 + 60 + 40 = 440.
            if (this.tabHost != null && "tab_stream".equals(this.tabHost.getCurrentTabTag())) {
                if (ImmersiveStatusBar.isImmersiveEnabled()) {
                    extraHeight = ImmersiveStatusBar.computeStatusBarHeight(this, true);
                }

                if (ratio > 1.0F) {
                    ratio = 1.0F;
                }

                if (ratio < 0.0F) {
                    ratio = 0.0F;
                }

                int diff = this.getResources().getDimensionPixelSize(R.dimen.D36);
                currentY += (int) (ratio * (float) diff) + extraHeight + this.getResources().getDimensionPixelSize(2131296684);
            }

            ViewGroup.LayoutParams params = this.topVideoHolder.getLayoutParams();
            if (params != null && params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams _mlp = (ViewGroup.MarginLayoutParams) params;
                // setLayoutParams asks for a new layout, so it is skipped when the margin already
                // has the right value. If the params are not margin params, the holder is not
                // moved.
                if (_mlp.topMargin != currentY) {
                    _mlp.topMargin = currentY;
                    this.topVideoHolder.setLayoutParams(_mlp);
                }
            }

        }
    }

    @Override
    public boolean isStreamTab() {
        // Tab index 0 counts as the stream tab. updateHomeTabIcon and setTabRefreshing also use
        // index 0 for the home tab.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17067, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17067, new Class[0], Boolean.TYPE)).booleanValue() : this.tabHost != null && this.tabHost.getCurrentTab() == 0;
    }

    void onTabClick(Object tab_name) {
        if (PatchProxy.isSupport(new Object[]{tab_name}, this, changeQuickRedirect, false, 17068, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tab_name}, this, changeQuickRedirect, false, 17068, new Class[]{Object.class}, Void.TYPE);
        } else if (tab_name != null) {
            // Accepts either a tab view whose tag is a String or the tag itself. Any other object
            // returns early. A view whose tag is not a String continues with a null name; that
            // name matches no branch below, so only the LabelHolder post at the end runs.
            String tab_nameStr = null;
            if (tab_name instanceof View) {
                Object tag = ((View) tab_name).getTag();
                tab_nameStr = null;
                if (tag instanceof String) {
                    tab_nameStr = (String) tag;
                }
            } else {
                if (!(tab_name instanceof String)) {
                    return;
                }

                tab_nameStr = (String) tab_name;
            }

            if (this.tabHost != null) {
                String tamp_tab_nameStr = this.tabHost.getCurrentTabTag();
                int current_tab_index = this.getCurrentTabIndex();
                // Cleared on every click. Only a second tap on home, while the primary page is not
                // loading, sets it again.
                if (this.streamTabPending) {
                    this.streamTabPending = false;
                }

                // Tapping the tab already shown means refresh. On home, navbar logs click_home_tip
                // when the tab has a badge and click_home otherwise, then the stream fragment
                // refreshes its current page without a forced reload. Tapping home from another
                // tab switches to it and marks the stream fragment visible to the user.
                if ("tab_stream".equals(tab_nameStr)) {
                    this.onTabClickEvent("click_bottom_home", tamp_tab_nameStr, tab_nameStr, current_tab_index);
                    if (!tab_nameStr.equals(tamp_tab_nameStr)) {
                        this.tabHost.setCurrentTabByTag(tab_nameStr);
                        if (this.getStreamFragment() != null) {
                            this.getStreamFragment().setUserVisibleHint(true);
                        }
                    } else {
                        this.logEvent("navbar", this.tabManager.hasTabBadge(current_tab_index) ? "click_home_tip" : "click_home");
                        CategoryFragment cf = null;
                        if (this.getStreamFragment() != null) {
                            cf = this.getStreamFragment().getPrimaryPage();
                        }

                        if (cf != null && !cf.isLoading()) {
                            this.streamTabPending = true;
                        }

                        if (this.getStreamFragment() != null) {
                            this.getStreamFragment().refreshCurrentFragment(false);
                        }
                    }
                } else {
                    MainTabIndicator indicator;
                    // Opening mine always hides its dot, even when mine is already the current
                    // tab. onTabClickEvent runs before the switch, so it sees the old tab as
                    // current.
                    if ("tab_mine".equals(tab_nameStr)) {
                        this.onTabClickEvent("click_bottom_mine", tamp_tab_nameStr, tab_nameStr, current_tab_index);
                        indicator = null;
                        if (this.tabManager != null) {
                            indicator = this.tabManager.getIndicatorByTag("tab_mine");
                        }

                        if (indicator != null) {
                            ViewUtils.setViewVisibility(indicator.dotView, View.GONE);
                        }

                        if (!tab_nameStr.equals(tamp_tab_nameStr)) {
                            this.tabHost.setCurrentTabByTag(tab_nameStr);
                        }
                    } else {
                        Fragment fragment;
                        // Video sends onTabClickEvent whether or not it was already current. On a
                        // repeat tap, a TabVideoFragment refreshes its category and navbar logs
                        // click_video.
                        if ("tab_video".equals(tab_nameStr)) {
                            if (!tab_nameStr.equals(tamp_tab_nameStr)) {
                                this.onTabClickEvent("click_bottom_" + "video", tamp_tab_nameStr, tab_nameStr, current_tab_index);
                                this.tabHost.setCurrentTabByTag(tab_nameStr);
                            } else {
                                fragment = this.tabHost.getFragment(current_tab_index);
                                if (fragment instanceof TabVideoFragment) {
                                    ((TabVideoFragment) fragment).onCategoryRefresh(false);
                                    this.logEvent("navbar", "click_video");
                                }

                                this.onTabClickEvent("click_bottom_" + "video", tamp_tab_nameStr, tab_nameStr, current_tab_index);
                            }
                        } else if (TextUtils.equals("tab_huoshan", tab_nameStr)) {
                            // On a repeat tap, huoshan sends a CategoryFragment back to its first
                            // inner tab. Polaris logs enter_task_page when entered from another
                            // tab, and refreshes a TaskTabFragment on a repeat tap.
                            this.onTabClickEvent("click_tab_huoshan", tamp_tab_nameStr, tab_nameStr, current_tab_index);
                            if (TextUtils.equals(tamp_tab_nameStr, tab_nameStr)) {
                                fragment = this.tabHost.getFragment(current_tab_index);
                                if (fragment instanceof CategoryFragment) {
                                    ((CategoryFragment) fragment).setTabIndex(0);
                                }

                                if (Logger.debug()) {
                                    Logger.d("ArticleMainActivity", "TAB_HUOSHAN:  " + fragment.getClass().getName());
                                }
                            } else {
                                this.tabHost.setCurrentTabByTag(tab_nameStr);
                            }
                        } else if (TextUtils.equals("tab_polaris", tab_nameStr)) {
                            this.onTabClickEvent("click_bottom_task", tamp_tab_nameStr, tab_nameStr, current_tab_index);
                            if (!tab_nameStr.equals(tamp_tab_nameStr)) {
                                EventLogger.logEvent("enter_task_page", "entrance", "tab");
                                this.tabHost.setCurrentTabByTag(tab_nameStr);
                            } else {
                                fragment = this.tabHost.getFragment(current_tab_index);
                                if (fragment instanceof TaskTabFragment) {
                                    ((TaskTabFragment) fragment).refresh();
                                }
                            }
                        }
                    }
                }

                // Every click that gets past the tab host check ends here, repeats and unmatched
                // names included, posting a LabelHolder with the tapped name.
                MessageBus.post(new LabelHolder(tab_nameStr));
            }
        }

    }

    private void onTabClickEvent(String action, String current_tab, String new_tab, int current_tab_index) {
        if (PatchProxy.isSupport(new Object[]{action, current_tab, new_tab, new Integer(current_tab_index)}, this, changeQuickRedirect, false, 17069, new Class[]{String.class, String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action, current_tab, new_tab, new Integer(current_tab_index)}, this, changeQuickRedirect, false, 17069, new Class[]{String.class, String.class, String.class, Integer.TYPE}, Void.TYPE);
        } else if (!StringUtils.isEmpty(action) && !StringUtils.isEmpty(current_tab) && !StringUtils.isEmpty(current_tab) && this.tabHost != null) {
            // Logs nothing. Its only effect is to mark the mine fragment visible to the user when
            // leaving stream or video for mine, before the switch happens. It needs a non-empty
            // action and current tab, and a tab host.
            if ("tab_stream".equals(current_tab)) {
                if (new_tab.equals("tab_mine")) {
                    Fragment fragment = this.tabHost.getFragment(this.tabManager.indexOfTab("tab_mine"));
                    if (fragment instanceof AbsFragment) {
                        fragment.setUserVisibleHint(true);
                    }
                }
            } else if ("tab_video".equals(current_tab) && new_tab.equals("tab_mine")) {
                Fragment fragment = this.tabHost.getFragment(this.tabManager.indexOfTab("tab_mine"));
                if (fragment instanceof AbsFragment) {
                    fragment.setUserVisibleHint(true);
                }
            }

        }
    }

    private int getCurrentTabIndex() {
        // Returns 0 when there is no tab host.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17070, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17070, new Class[0], Integer.TYPE)).intValue() : this.tabHost != null ? this.tabHost.getCurrentTab() : 0;
    }

    public String getCurrentTabTag() {
        return this.currentTabTag;
    }

    private void initTabs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17071, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17071, new Class[0], Void.TYPE);
        } else{
            // MainTabManager builds its tab list first. addTabs below then fills tabHost and
            // tabWidget from that list, using the intent extras.
            this.tabManager.initTabs();
            LayoutInflater.from(this);
            this.tabWidgetContainer = this.findViewById(R.id.tab_widget_container);
            this.realTabContent = this.findViewById(R.id.real_tab_content);
            this.tabHost = this.findViewById(android.R.id.tabhost);
            this.tabHost.setup(this, FragmentManagerWrapper.wrap(this.getSupportFragmentManager()), R.id.real_tab_content);
            this.tabWidget = this.findViewById(android.R.id.tabs);
            this.tabHost.setOnTabChangedListener(this);
            this.tabHost.setOnLayoutChangeListener(this);
            this.bottomButtonBar = this.findViewById(R.id.bottom_button_bar);
            this.refreshLayout = this.findViewById(R.id.refresh_layout);
            this.refreshButton = this.findViewById(2131689964);
            this.refreshIcon = this.findViewById(R.id.refresh_icon);
            // The refresh layout and the refresh button each get their own instance of the same
            // listener type.
            this.refreshLayout.setOnClickListener(new FeedRefreshClickListener(this));
            this.refreshButton.setOnClickListener(new FeedRefreshClickListener(this));
            // When only the video category is shown, the whole tab bar is hidden.
            // onOnlyVideoChannelShow later toggles the same container.
            if (CategoryManager.getInstance(this.getApplicationContext()).isShowOnlyVideoCategory()) {
                ViewUtils.setViewVisibility(this.tabWidgetContainer, View.GONE);
                this.tabHost.getRealTabContent().setPadding(0, 0, 0, 0);
            }

            this.tabIconState = 2;
            Bundle extra = null;
            Intent tmp = this.getIntent();
            if (tmp != null) {
                extra = tmp.getExtras();
            }

            this.tabManager.addTabs(this, this.tabHost, this.tabWidget, extra);
            // The tab that adding the tabs made current is the one the next change leaves.
            this.currentTabTag = this.tabHost.getCurrentTabTag();
            this.tabManager.setTabClickListener(new MainTabRefreshListener(this));
            // removeExtra drops the tab extra from the activity's intent, so later reads of
            // getIntent() do not see it. Only tab_video and tab_polaris are acted on. With no
            // matching extra, an initialTab of tab_video also opens video and logs video_shortcut.
            // Each switch goes through onTabChanged, which already has currentTabTag set.
            String tab = null;
            if (this.getIntent() != null) {
                tab = this.getIntent().getStringExtra("tab");
                this.getIntent().removeExtra("tab");
            }

            if (TextUtils.equals(tab, "tab_video")) {
                this.tabHost.setCurrentTabByTag("tab_video");
            } else if (TextUtils.equals(tab, "tab_polaris")) {
                this.tabHost.setCurrentTabByTag("tab_polaris");
            } else if ("tab_video".equals(this.initialTab)) {
                EventLogger2.onEvent(this, "video_shortcut", "launch");
                this.tabHost.setCurrentTabByTag("tab_video");
            }

            // Styles the content area for the tab that ended up current, whether or not a switch
            // happened above.
            this.updateTabBackground();
        }
    }

    @Subscriber
    public void onOnlyVideoChannelShow(CategoryManager.ChannelShowEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 17072, new Class[]{CategoryManager.ChannelShowEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 17072, new Class[]{CategoryManager.ChannelShowEvent.class}, Void.TYPE);
        } else{
            // When shown is true the tab bar container is hidden; otherwise it is shown. In both
            // cases the real tab content's padding is reset to zero. A null event, or a missing
            // tab host, changes nothing.
            if (event != null && this.tabHost != null) {
                if (!event.shown) {
                    ViewUtils.setViewVisibility(this.tabWidgetContainer, View.VISIBLE);
                    this.tabHost.getRealTabContent().setPadding(0, 0, 0, 0);
                } else {
                    ViewUtils.setViewVisibility(this.tabWidgetContainer, View.GONE);
                    this.tabHost.getRealTabContent().setPadding(0, 0, 0, 0);
                }

            }
        }
    }

    @Subscriber
    public void onNewsFullShow(NewsFullShowEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 17073, new Class[]{NewsFullShowEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 17073, new Class[]{NewsFullShowEvent.class}, Void.TYPE);
        } else if (event != null) {
            this.onNewsFullShowChanged(event.isFullShow());
        }
    }

    @Subscriber
    public void onFeedFullScreenMove(FeedFullScreenMoveEvent holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 17074, new Class[]{FeedFullScreenMoveEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 17074, new Class[]{FeedFullScreenMoveEvent.class}, Void.TYPE);
        } else if (holder != null && this.feedMode == 2) {
            // Only mode 2 gets here. Hiding is allowed only from status 3, when the tab widget is
            // already out; it slides the stream fragment's top area away and moves to 4. Showing
            // is allowed only from 4 and returns to 3. Any other status ignores the event, so
            // repeated events in the same direction do nothing.
            if (holder.shouldHideTitleBar()) {
                if (this.feedStatus == 3) {
                    if (this.getStreamFragment() != null) {
                        this.hideTitleBar(this.getStreamFragment().getTopAreaType2(), this.getStreamFragment().getMotionLayout());
                    }

                    this.setFeedStatus(4);
                }
            } else if (this.feedStatus == 4) {
                if (this.getStreamFragment() != null) {
                    this.showTitleBar(this.getStreamFragment().getTopAreaType2(), this.getStreamFragment().getMotionLayout());
                }

                this.setFeedStatus(3);
            }

        }
    }

    private void onNewsFullShowChanged(boolean show) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17075, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17075, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.feedMode == 0) {
            // Mode 0 only flips the status between 0 and 1, with no view changes. show moves 0 to
            // 1, and its opposite moves 1 back to 0.
            if (show) {
                if (this.feedStatus == 0) {
                    this.setFeedStatus(1);
                }
            } else if (this.feedStatus == 1) {
                this.setFeedStatus(0);
            }
        } else if (this.feedMode == 1) {
            // Mode 1 with the video category subscribed: full show from 0 slides in the bottom
            // button bar, sets 2, and logs refresh_button_state and video_button_state with
            // behave_state show and the feed type name. If not subscribed, it only moves 0 to 1.
            // Leaving full show moves 1 to 0, and 2 to 0 after sliding the bar out, in both
            // subscription cases.
            Bundle args;
            if (show) {
                if (CategoryManager.getInstance(this).isSubscribed("video")) {
                    if (this.feedStatus == 0) {
                        if (this.bottomButtonBar != null) {
                            this.showBottomBar(this.bottomButtonBar);
                        }

                        this.setFeedStatus(2);
                        args = new Bundle();
                        args.putString("behave_state", "show");
                        args.putString("full_feed_type", AppData.getInstance4().getAppConfig().getFeedFullTypeName());
                        EventLogger2.onEvent("refresh_button_state", args);
                        EventLogger2.onEvent("video_button_state", args);
                    }
                } else if (this.feedStatus == 0) {
                    this.setFeedStatus(1);
                }
            } else if (CategoryManager.getInstance(this).isSubscribed("video")) {
                if (this.feedStatus == 1) {
                    this.setFeedStatus(0);
                } else if (this.feedStatus == 2) {
                    if (this.bottomButtonBar != null) {
                        this.hideBottomBar(this.bottomButtonBar);
                    }

                    this.setFeedStatus(0);
                }
            } else if (this.feedStatus == 1) {
                this.setFeedStatus(0);
            } else if (this.feedStatus == 2) {
                if (this.bottomButtonBar != null) {
                    this.hideBottomBar(this.bottomButtonBar);
                }

                this.setFeedStatus(0);
            }
        } else if (this.feedMode == 2) {
            // Mode 2 full show from 0 sets the motion layout's bottom margin to zero, slides the
            // tab widget down by its own height and sets status 3. Full show from any other status
            // changes nothing.
            if (show) {
                if (this.feedStatus == 0) {
                    View listView = this.getStreamFragment().getMotionLayout();
                    if (listView != null) {
                        ViewGroup.LayoutParams params = listView.getLayoutParams();
                        if (params instanceof ViewGroup.MarginLayoutParams) {
                            ((ViewGroup.MarginLayoutParams) params).bottomMargin = 0;
                            listView.setLayoutParams(params);
                        }
                    }

                    this.hideBottomBar(this.tabWidget);
                    this.setFeedStatus(3);
                }
            } else {
                // Leaving full show from 3 or 4 slides the tab widget back. From 4, the top area
                // that hideTitleBar moved and faded is first reset to full alpha and zero
                // translation. In this mode every non-full-show event sets the motion layout's
                // bottom margin to top_title_bar_height, whatever the status.
                View bottom;
                if (this.feedStatus == 3) {
                    this.showBottomBar(this.tabWidget);
                    this.setFeedStatus(0);
                } else if (this.feedStatus == 4) {
                    if (this.getStreamFragment() != null) {
                        bottom = this.getStreamFragment().getTopAreaType2();
                        if (bottom != null) {
                            bottom.setAlpha(1.0F);
                            bottom.setTranslationY(0.0F);
                        }
                    }

                    this.showBottomBar(this.tabWidget);
                    this.setFeedStatus(0);
                }

                bottom = this.getStreamFragment().getMotionLayout();
                if (bottom != null) {
                    ViewGroup.LayoutParams params2 = bottom.getLayoutParams();
                    if (params2 instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) params2).bottomMargin = this.getResources().getDimensionPixelSize(R.dimen.top_title_bar_height);
                        bottom.setLayoutParams(params2);
                    }
                }
            }

        }
    }

    private void setFeedStatus(@WeatherFragment.FeedStatus int newStatus) {
        if (PatchProxy.isSupport(new Object[]{new Integer(newStatus)}, this, changeQuickRedirect, false, 17076, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(newStatus)}, this, changeQuickRedirect, false, 17076, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The activity's copy decides the transitions. The stream fragment receives the same
            // value when it exists; if it does not, only the local copy changes.
            this.feedStatus = newStatus;
            if (this.getStreamFragment() != null) {
                this.getStreamFragment().setFeedStatus(newStatus);
            }

        }
    }

    @Override
    public void onTabChanged(String tabId) {
        if (PatchProxy.isSupport(new Object[]{tabId}, this, changeQuickRedirect, false, 17077, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabId}, this, changeQuickRedirect, false, 17077, new Class[]{String.class}, Void.TYPE);
        } else{

            if (Logger.debug()) {
                Logger.d("ArticleMainActivity", "onTabChanged " + tabId + " " + this.currentTabTag);
            }

            try {
                // After destruction the new tag is still recorded, but nothing else runs. The
                // whole body is wrapped, so an exception from any fragment callback is printed
                // instead of reaching the tab host.
                if (this.isDestroyed()) {
                    this.currentTabTag = tabId;
                    return;
                }

                if (this.tabHost != null) {
                    this.tabManager.updateTagTypes(this.tabHost.getCurrentTabTag());
                    // Moving to a different tab resets the top video holder's translation and
                    // dismisses the shared player. getVideoController first rebinds the player to
                    // this activity if it is tied to another context.
                    if (this.currentTabTag != null && !this.currentTabTag.equals(tabId)) {
                        if (this.topVideoHolder != null) {
                            this.topVideoHolder.setTranslationY(0.0F);
                        }

                        this.getVideoController().dismiss(true);
                    }

                    // When the same tab is reported again, clearing the tag has three effects.
                    // reportEnterTab logs the entry, the leave branch below matches nothing, and
                    // reportStayTab logs against tabHost's current tab without restarting the stay
                    // timer.
                    if (!StringUtils.isEmpty(this.currentTabTag) && this.currentTabTag.equals(tabId)) {
                        this.currentTabTag = null;
                    }

                    // Any tab other than stream stops the home refresh animation and puts the home
                    // icon back.
                    if (!"tab_stream".equals(tabId)) {
                        this.setTabRefreshing(0, false);
                        this.updateHomeTabIcon(2);
                    }

                    this.reportEnterTab(tabId);
                    CategoryFragment cf;
                    // Entering stream runs the fragment's focus refresh and, while active, sets
                    // the current category page's scroll state to 1. It then logs enter_home_click
                    // and lines the top video holder up with the stream view.
                    if ("tab_stream".equals(tabId)) {
                        this.getStreamFragment().refreshOnFocus();
                        if (this.isActive() && this.getStreamFragment() != null) {
                            Fragment fr = this.getStreamFragment().getCurrentFragment();
                            if (fr instanceof CategoryFragment) {
                                cf = (CategoryFragment) fr;
                                cf.setScrollState(1);
                            }
                        }

                        this.logEvent("navbar", "enter_home_click");
                        this.updateTopVideoHolder(1.0F);
                    } else if ("tab_mine".equals(tabId)) {
                        this.logEvent("navbar", "enter_mine_click");
                        Fragment cf1 = this.tabHost.getFragment(this.tabManager.indexOfTab("tab_mine"));
                        if (cf1 instanceof CategoryFragment) {
                            ViewUtils.setViewVisibility(this.tabManager.getIndicatorByTag("tab_mine").dotView, View.GONE);
                            ((CategoryFragment) cf1).setScrollState(1);
                        }
                    } else {
                        TabVideoFragment _vf;
                        Fragment fr1;
                        // Index 1 is assumed to be the video tab. Entering it while active makes
                        // the fragment primary, clears the video badge, logs the red-spot click
                        // when AppData reports new activity, records the visit and lines up the
                        // top video holder.
                        if ("tab_video".equals(tabId)) {
                            if (this.isActive()) {
                                fr1 = this.tabHost.getFragment(1);
                                if (fr1 instanceof TabVideoFragment) {
                                    _vf = (TabVideoFragment) fr1;
                                    _vf.onSetAsPrimaryPage(1);
                                    this.logEvent("navbar", "enter_video_click");
                                    this.appInstance.recordVideoTabClick(true);
                                    this.setTabBadge(1, "");
                                    if (this.appInstance.hasNewActivity()) {
                                        EventLogger2.onEvent(this, "video_redspot", "click");
                                    }

                                    this.appInstance.markLastSeen();
                                    this.updateTopVideoHolder(1.0F);
                                }
                            }
                        } else if ("tab_huoshan".equals(tabId)) {
                            if (this.isActive()) {
                                fr1 = this.tabHost.getFragment(this.tabManager.indexOfTab("tab_huoshan"));
                                if (fr1 instanceof HuoshanTabFragment) {
                                    ((HuoshanTabFragment) fr1).setScrollState(1);
                                }
                            }
                        }
                    }
                    // Leave branch: currentTabTag still names the previous tab, so that tab's
                    // fragment is told it lost focus. The previous stream page gets error code 1,
                    // video is unset as primary page, and huoshan gets error code 1.
                    Fragment _vf1;
                    if ("tab_stream".equals(this.currentTabTag)) {
                        if (this.getStreamFragment() != null) {
                            _vf1 = this.getStreamFragment().getCurrentFragment();
                            if (_vf1 instanceof CategoryFragment) {
                                cf = (CategoryFragment) _vf1;
                                cf.setErrorCode(1);
                            }
                        }
                    } else if ("tab_video".equals(this.currentTabTag)) {
                        if (this.isActive()) {
                            _vf1 = this.tabHost.getFragment(1);
                            if (_vf1 instanceof TabVideoFragment) {
                                TabVideoFragment _sf = (TabVideoFragment) _vf1;
                                _sf.onUnsetAsPrimaryPage(1);
                            }
                        }
                    } else if ("tab_huoshan".equals(this.currentTabTag)) {
                        if (this.isActive()) {
                            _vf1 = this.tabHost.getFragment(this.tabManager.indexOfTab("tab_huoshan"));
                            if (_vf1 instanceof HuoshanTabFragment) {
                                ((HuoshanTabFragment) _vf1).setErrorCode(1);
                            }
                        }
                    }

                    // Polaris is told about every change, but only while the activity is active.
                    // It is marked selected when it is the new tab, which also informs the
                    // presenter, and unselected otherwise, even if it was not the previous tab.
                    if ("tab_polaris".equals(tabId)) {
                        if (this.isActive()) {
                            _vf1 = this.tabHost.getFragment(this.tabManager.indexOfTab("tab_polaris"));
                            if (_vf1 instanceof TaskTabFragment) {
                                TaskTabFragment _tf = (TaskTabFragment) _vf1;
                                _tf.onTabSelected();
                                if (this.articlePresenter != null) {
                                    this.articlePresenter.onPolarisTabSelected();
                                }
                            }
                        }
                    } else if (this.isActive()) {
                        _vf1 = this.tabHost.getFragment(this.tabManager.indexOfTab("tab_polaris"));
                        if (_vf1 instanceof TaskTabFragment) {
                            TaskTabFragment _tf = (TaskTabFragment) _vf1;
                            _tf.onTabUnselected();
                        }
                    }

                    // Stay time is reported for the tab being left before currentTabTag moves on.
                    // The background is then styled for tabHost's current tab.
                    this.reportStayTab(this.currentTabTag);
                    this.currentTabTag = tabId;
                    this.updateTabBackground();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    private void reportStayTab(String newTab) {
        if (PatchProxy.isSupport(new Object[]{newTab}, this, changeQuickRedirect, false, 17078, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newTab}, this, changeQuickRedirect, false, 17078, new Class[]{String.class}, Void.TYPE);
        } else {
            // Stays under 3000 ms, or with no start time yet, are not logged. Otherwise the given
            // tab, or tabHost's current tab when none is given, is mapped to a short name and sent
            // to both loggers; an unknown tag logs a null name. The start time resets only when a
            // name was passed. Example: start 10000, switch to tab_video at 15000 gives stay 5000,
            // logged as video, and the start moves to 15000. A switch at 12000 logs nothing but
            // still moves the start to 12000.
            long stay = System.currentTimeMillis() - this.lastTabSwitchTime;
            if (this.lastTabSwitchTime <= 0L || stay < 3000L) {
                this.lastTabSwitchTime = StringUtils.isEmpty(newTab) ? this.lastTabSwitchTime : System.currentTimeMillis();
            } else if (this.tabHost != null) {
                String tag = newTab;
                if (StringUtils.isEmpty(newTab)) {
                    tag = this.tabHost.getCurrentTabTag();
                }

                if (!StringUtils.isEmpty(tag)) {
                    String text = null;
                    if (tag.equals("tab_stream")) {
                        text = "stream";
                    } else if (tag.equals("tab_mine")) {
                        text = "mine";
                    } else if (tag.equals("tab_video")) {
                        text = "video";
                    } else if (tag.equals("tab_huoshan")) {
                        text = "hotsoon_video";
                    } else if (tag.equals("tab_polaris")) {
                        text = "task";
                    }

                    EventLogger2.onEvent(this, "article", "stay_tab", text, stay, 0L, null);
                    EventLogger.logEvent("stay_tab", "tab_name", text, "stay_time", String.valueOf(stay));
                    this.lastTabSwitchTime = StringUtils.isEmpty(newTab) ? this.lastTabSwitchTime : System.currentTimeMillis();
                }
            }

        }
    }

    private void updateHomeTabIcon(int tabIconState) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tabIconState)}, this, changeQuickRedirect, false, 17079, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tabIconState)}, this, changeQuickRedirect, false, 17079, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (tabIconState >= 0 && this.isViewValid()) {
            // State 0 re-applies the stored state without animation or title change. States 1 and
            // 2 return early if already stored; otherwise they are applied with animation and a
            // new title. notAnim is true exactly when the animation runs. Example: stored 2, call
            // with 1: the refresh drawable is tinted with the selected color, the title becomes
            // main_title_refresh, and the icon scales from 0 to 1 around its center over 200 ms
            // with overshoot.
            boolean notAnim;
            if (tabIconState == 0) {
                tabIconState = this.tabIconState;
                notAnim = false;
            } else {
                if (this.tabIconState == tabIconState) {
                    return;
                }

                notAnim = true;
            }

            MainTabIndicator tabIndicator = this.tabManager.getIndicatorAt(0);
            if (tabIndicator != null) {
                this.tabIconState = tabIconState;
                int tabTitleRes = 0;
                switch (tabIconState) {
                    case 0:
                    default:
                        return;
                    case 1:
                        Drawable homeDrawable = this.getResources().getDrawable(R.drawable.b_refresh_tabbar);
                        DrawableCompat.setTint(DrawableCompat.wrap(homeDrawable), MainTabManager.getTabSelectedColor(this));
                        tabIndicator.iconView.setImageDrawable(homeDrawable);
                        tabTitleRes = R.string.main_title_refresh;
                        break;
                    case 2:
                        tabIndicator.iconView.setImageDrawable(MainTabManager.createIconSelector(this, R.drawable.ic_tab_home));
                        tabTitleRes = R.string.main_title_stream;
                }

                if (notAnim) {
                    ViewUtils.clearAnimation(tabIndicator.iconView);
                    ScaleAnimation animation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.5F, 1, 0.5F);
                    animation.setDuration(200L);
                    animation.setInterpolator(new OvershootInterpolator());
                    tabIndicator.iconView.startAnimation(animation);
                    if (tabTitleRes > 0) {
                        tabIndicator.titleView.setText(tabTitleRes);
                    }
                }
            }
        }

    }

    public void setPageActive(boolean doRequest) {
        if (PatchProxy.isSupport(new Object[]{new Byte(doRequest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17080, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(doRequest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17080, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else{
            // Stores the flag and lines the top video holder up again for the current tab.
            this.pageActive = doRequest;
            this.updateTopVideoHolder(1.0F);
        }
    }

    @Override
    public void onPostCreate(Bundle state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, 17081, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, 17081, new Class[]{Bundle.class}, Void.TYPE);
        } else{
            boolean mainFlag;
            // If either flag is set, both are cleared and a null state is replaced by an empty
            // Bundle before super.onPostCreate. Otherwise the state passes through unchanged.
            if (this.postCreateFlag) {
                this.postCreateFlag = false;
                this.postCreateSkip = false;
                mainFlag = true;
            } else {
                mainFlag = false;
            }

            if (this.postCreateSkip) {
                this.postCreateSkip = false;
                mainFlag = true;
            }

            if (mainFlag && state == null) {
                Bundle _state = new Bundle();
                super.onPostCreate(_state);
            } else {
                super.onPostCreate(state);
            }

        }
    }

    private void reportLaunchTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17082, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17082, new Class[0], Void.TYPE);
        } else {
            // Records are read by key: 10000 total, 10001 application_init, 10002 splash, 10003
            // splash_ad, 10004 splash_init, 10005 main_init, 10006 splash_logo. Without the 10000
            // record nothing is logged, and each other missing record only drops its own JSON
            // entry. Failures while building the JSON are printed and swallowed.
            SparseArrayCompat<LaunchTimeRecorder.Record> records = LaunchTimeRecorder.getRecords(10000);
            if (records != null && records.size() > 0) {
                try {
                    JSONObject object = new JSONObject();
                    LaunchTimeRecorder.Record record = records.get(10000);
                    if (record != null) {
                        long total = record.duration;
                        object.put("total", total);

                        record = records.get(10001);
                        if (record != null) {
                            object.put("application_init", record.duration);
                        }

                        long start;
                        record = records.get(10002);
                        if (record != null) {
                            start = record.duration;
                            object.put("splash", record.duration);
                        } else {
                            start = 0L;
                        }

                        long logo;
                        record = records.get(10003);
                        if (record != null) {
                            logo = record.duration;
                            object.put("splash_ad", record.duration);
                            if (start < logo) {
                                start += logo;
                            }
                        } else {
                            logo = 0L;
                        }

                        record = records.get(10004);
                        if (record != null) {
                            object.put("splash_init", record.duration);
                        }

                        record = records.get(10005);
                        if (record != null) {
                            object.put("main_init", record.duration);
                        }

                        // With no 10006 record, splash_logo is derived. start begins as the splash
                        // duration (0 if missing); the ad duration is added when start is shorter;
                        // the logged value is start minus the ad duration. Example: splash 300 and
                        // ad 500 give start 800 and splash_logo 300. Splash 700 and ad 500 leave
                        // start at 700 and give 200.
                        record = records.get(10006);
                        if (record != null) {
                            object.put("splash_logo", record.duration);
                        } else if (logo >= 0L && start >= 0L) {
                            object.put("splash_logo", start - logo);
                        }

                        if (object.length() > 0) {
                            EventLogger2.onEvent(this, "launch_stat", "finish", total, 0L, object);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        }
    }

    public void reportLaunch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17083, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17083, new Class[0], Void.TYPE);
        } else if (!this.launchReported) {
            // Runs once per activity, and is reached through handler message 14. It sends the
            // timing report and adds MainReadyIdleHandler to run when the main looper is next
            // idle. Setting launchReported also allows the video controller to be rebound in
            // onResume and onFeedResume.
            this.launchReported = true;
            this.reportLaunchTime();
            Looper.myQueue().addIdleHandler(new MainReadyIdleHandler(this));
        }
    }

    public void forceDelayInit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17084, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17084, new Class[0], Void.TYPE);
        } else{
            // delayInitSkipped is true when delayInit was not done before the call and is still
            // not done after it, which happens when the activity is finishing or destroyed. The
            // flag is forced true anyway, so later delayInit calls do nothing. Only in that
            // skipped case is RequestMobileTask scheduled here, because otherwise delayInit has
            // scheduled it already. Example: a delay setting of 5 posts it after 5000 ms.
            boolean wasDone = this.delayInitDone;
            this.delayInit();
            boolean delayInitSkipped = !wasDone && !this.delayInitDone;
            this.delayInitDone = true;
            this.initVideoController();
            int delay = this.appInstance.getAppSettings().getRequestMobileDelay();
            if (delay > 0 && delayInitSkipped) {
                this.messageHandler.postDelayed(new RequestMobileTask(), delay * 1000L);
            }

        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17085, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17085, new Class[0], Void.TYPE);
        } else {
            super.onResume();
            IVideoDepend _vd = ServiceLocator.getService(IVideoDepend.class);
            IVideoController vd = null;
            if (_vd != null) {
                vd = _vd.getInst();
            }

            // The shared controller is rebound when it is missing or tied to another context. This
            // never happens on the first resume or before reportLaunch has run; at startup
            // initVideoController has already done the binding.
            if (vd == null || vd.getContext() != this) {
                if (!this.firstResume && this.launchReported) {
                    this.initVideoController();
                }
            }

            if (this.feedController != null) {
                this.feedController.onResume();
            }

            if (this.firstResume) {
                this.firstResume = false;
            }

            // The feed resume work, including starting the message 13 loop, runs only while
            // FeedShowWatcher reports the feed as shown.
            if (this.mainPageHelper.isFeedShown()) {
                this.onFeedResume();
            }

            // Restarting the stay clock here keeps time spent paused out of the next stay_tab
            // duration.
            this.lastTabSwitchTime = System.currentTimeMillis();
            this.fromNotification = false;
            this.resumePolaris();
        }
    }

    private void resumePolaris() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17086, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17086, new Class[0], Void.TYPE);
        } else{

            // Every step is skipped while PolarisManager is disabled. polarisManager stays null
            // until delayInit registers with it, so resuming before then skips it.
            if (PolarisManager.getInstance().isEnabled()) {
                Polaris.checkTaskStatus(false, (String) null);
                if (this.polarisHelper != null) {
                    this.polarisHelper.onResume();
                }

                if (this.polarisManager != null) {
                    this.polarisManager.refresh();
                }

                if (this.articlePresenter != null) {
                    this.articlePresenter.onResume();
                }
            }

        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17087, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17087, new Class[0], Void.TYPE);
        } else {
            super.onPause();
            // Logs the stay on the current tab without restarting the clock, because no tab name
            // is passed. It then lets the shared video controller release what it holds on pause.
            if (this.mainPageHelper.isFeedShown()) {
                this.onFeedPause();
            }

            this.reportStayTab((String) null);
            IVideoDepend _vd = ServiceLocator.getService(IVideoDepend.class);
            IVideoController vd = null;
            if (_vd != null) {
                vd = _vd.getInst();
            }

            if (vd != null) {
                vd.releaseWhenOnPause();
            }

        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17088, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17088, new Class[0], Void.TYPE);
        } else{
            super.onStart();
            ActivityStartNotifier.onStart();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17089, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17089, new Class[0], Void.TYPE);
        } else{
            super.onStop();
        }
    }

    @Override
    public void onDestroy() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17090, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17090, new Class[0], Void.TYPE);
        } else{
            // Undoes what onCreate and delayInit set up: the back-press handler, the feed watcher,
            // the red-packet manager and the MessageBus registration. It also reports state 2 to
            // the download scheduler, where delayInit reported state 1.
            super.onDestroy();
            if (this.feedController != null) {
                this.feedController.onDestroy();
            }

            if (this.mainPageHelper != null) {
                this.mainPageHelper.stop();
            }

            if (this.polarisHelper != null) {
                this.polarisHelper.onDestroy();
            }

            VideoLogCache.getInstance().clearCache();
            MessageBus.unregister(this);
            PageTracker.clear(this);
            ActivityResourceHelper.getInstance(this).release();
            DownloadManager.getInstance().getScheduler().onMainActivityState(2);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 17091, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 17091, new Class[]{Intent.class}, Void.TYPE);
        } else if (intent != null) {
            // The new extras go to the stream fragment first. A from_notification extra sets
            // fromNotification again, and the next onResume clears it.
            if (this.getStreamFragment() != null) {
                this.getStreamFragment().updateArguments(intent.getExtras());
            }

            if (intent.getBooleanExtra("from_notification", false)) {
                this.fromNotification = true;
            }

            // A tab extra of tab_polaris opens polaris. A missing, empty or tab_stream value opens
            // stream. Any other value, tab_video included, keeps the current tab.
            String tab = intent.getStringExtra("tab");
            if (TextUtils.equals(tab, "tab_polaris")) {
                this.tabHost.setCurrentTabByTag("tab_polaris");
            } else if (StringUtils.isEmpty(tab) || StringUtils.equal(tab, "tab_stream")) {
                this.tabHost.setCurrentTabByTag("tab_stream");
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 17092, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 17092, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else{

            this.activityResultReceived = true;
            // Every result sets activityResultReceived, but request code 110 goes no further:
            // neither the stream fragment nor super receives it.
            if (requestCode != 110) {
                if (this.getStreamFragment() != null) {
                    this.getStreamFragment().onActivityResult(requestCode, resultCode, data);
                }

                super.onActivityResult(requestCode, resultCode, data);
            }

        }
    }

    @Override
    public void onAccountRefresh(boolean login, int type) {
        if (PatchProxy.isSupport(new Object[]{new Byte(login ? (byte) 1 : (byte) 0), new Integer(type)}, this, changeQuickRedirect, false, 17093, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(login ? (byte) 1 : (byte) 0), new Integer(type)}, this, changeQuickRedirect, false, 17093, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        } else{

            try {
                // The mine tab's icon and title follow the account manager's login state, not the
                // login argument. A missing mine indicator skips this part. Exceptions are printed
                // and dropped.
                MainTabIndicator indicator = this.tabManager.getIndicatorByTag("tab_mine");
                if (indicator != null) {
                    if (this.accountManager.isLogin()) {
                        indicator.iconView.setImageDrawable(MainTabManager.createIconSelector(this, R.drawable.ic_tab_signin));
                        indicator.titleView.setText(R.string.main_title_mine);
                    } else {
                        indicator.iconView.setImageDrawable(MainTabManager.createIconSelector(this, R.drawable.ic_tab_logout));
                        indicator.titleView.setText(R.string.main_title_no_login);
                    }
                }

                // The first refresh only records that it happened. Each later refresh resets
                // ShortVideoSettings.
                if (!this.accountRefreshed) {
                    this.accountRefreshed = true;
                } else {
                    ShortVideoSettings.getInstance().reset();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17094, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17094, new Class[0], Void.TYPE);
        } else{
            try {
                // The bound video controller gets the first chance to consume the press; it is not
                // rebound for this. If the current tab holds a MainCategoryFragment and the stream
                // fragment reports itself embedded, the press is dropped. Otherwise the handler
                // from delayInit takes it, or the activity finishes if delayInit has not run yet.
                IVideoController ex = this.tryGetVideoController();
                if (ex == null || !ex.backPress(this)) {
                    int current = 0;
                    boolean refresh;
                    if (this.tabHost != null) {
                        current = this.tabHost.getCurrentTab();
                        if (this.tabHost.getFragment(current) instanceof MainCategoryFragment && this.getStreamFragment() != null) {
                            refresh = this.getStreamFragment().isEmbedded();
                            if (refresh) {
                                return;
                            }
                        }
                    }

                    if (this.feedController != null) {
                        this.feedController.onBackPressed();
                    } else {
                        this.finish();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    void logEvent(String label, String refer) {
        if (PatchProxy.isSupport(new Object[]{label, refer}, this, changeQuickRedirect, false, 17095, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label, refer}, this, changeQuickRedirect, false, 17095, new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            EventLogger2.onEvent(this, label, refer);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 17096, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 17096, new Class[]{Message.class}, Void.TYPE);
        } else if (this.isViewValid()) {
            // Messages are ignored once the view is no longer valid. Message 13 posts itself again
            // after each refresh interval, so the subscription refresh repeats while the activity
            // is active and stops at the first message that finds it inactive. onFeedResume starts
            // that loop. Message 14 runs reportLaunch.
            switch (msg.what) {
                case 13:
                    if (this.isActive()) {
                        SubscribeManager manager = SubscribeManager.getInstance();
                        manager.scheduleRefresh();
                        this.messageHandler.sendEmptyMessageDelayed(13, manager.getRefreshInterval());
                    }
                    break;
                case 14:
                    this.reportLaunch();
                    break;
                default:
                    break;
            }

        }
    }

    private Fragment getVideoFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17097, new Class[0], Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17097, new Class[0], Fragment.class);
        } else{
            Fragment fragment = null;

            try {
                // Returns a fragment only when tab_video is current and its fragment is a
                // TabVideoFragment. Every other case, an exception included, gives null.
                if (this.tabHost == null) {
                    return null;
                }

                if (!"tab_video".equals(this.tabHost.getCurrentTabTag())) {
                    return null;
                }

                int current = this.tabHost.getCurrentTab();
                Fragment fr = this.tabHost.getFragment(current);
                if (fr instanceof TabVideoFragment) {
                    fragment = fr;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return fragment;
        }
    }

    private Fragment getHuoshanFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17098, new Class[0], Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17098, new Class[0], Fragment.class);
        } else {
            Fragment fragment = null;

            try {
                // Same rule as getVideoFragment, for tab_huoshan and HuoshanTabFragment.
                if (this.tabHost == null) {
                    return null;
                }

                if(!"tab_huoshan".equals(this.tabHost.getCurrentTabTag())) {
                    return null;
                }

                int current = this.tabHost.getCurrentTab();
                Fragment fr = this.tabHost.getFragment(current);
                if (fr instanceof HuoshanTabFragment) {
                    fragment = fr;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return fragment;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public void setTabBadge(int index, String tips) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index), tips}, this, changeQuickRedirect, false, 17099, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index), tips}, this, changeQuickRedirect, false, 17099, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        } else {
            // Badges are stored by MainTabManager. onTabChanged and setTabRefreshing pass an empty
            // tips string.
            this.tabManager.setTabBadge(this, index, tips);
        }
    }

    @Override
    public IVideoController tryGetVideoController() {
        // Returns whatever is bound now, without rebinding, so the result may be null or a
        // controller bound to another context. onBackPressed uses this form.
        return this.videoController;
    }

    @Override
    public IVideoController getVideoController() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17100, new Class[0], IVideoController.class)) {
            return (IVideoController) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17100, new Class[0], IVideoController.class);
        } else{

            // Rebinds through initVideoController when VideoDependManager has no instance, or has
            // one bound to another context, then returns the field. The result can still be null
            // when the video service is unavailable.
            if (VideoDependManager.getInstance().getInst() == null || VideoDependManager.getInstance().getInst().getContext() != this) {
                this.initVideoController();
            }

            return this.videoController;
        }
    }

    private void setTabRefreshing(int tabIndex, boolean useCache) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tabIndex), new Byte(useCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17101, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tabIndex), new Byte(useCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17101, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (tabIndex >= 0 && tabIndex < this.tabManager.getTabCount()) {
            // Out-of-range indexes never reach here, and a missing indicator does nothing.
            MainTabIndicator tabIndicator = this.tabManager.getIndicatorAt(tabIndex);
            if (tabIndicator != null) {
                // The icon's tag holds the last Boolean applied, so a call that matches it does
                // nothing. true acts only on index 0: refresh icon, badge cleared, a resource
                // animation started on the icon, tag set to TRUE. true on any other index changes
                // nothing. false restores the home icon, clears the icon animation and sets the
                // tag to FALSE.
                if (!(tabIndicator.iconView.getTag() instanceof Boolean) || ((Boolean) tabIndicator.iconView.getTag()).booleanValue() != useCache) {
                    if (useCache) {
                        if (tabIndex == 0) {
                            this.updateHomeTabIcon(1);
                            this.setTabBadge(tabIndex, "");
                            Animation anim = AnimationUtils.loadAnimation(this.getApplicationContext(), 2130968632);
                            ViewUtils.clearAnimation(tabIndicator.iconView);
                            ViewUtils.setViewVisibility(tabIndicator.iconView, View.VISIBLE);
                            if (anim != null) {
                                tabIndicator.iconView.startAnimation(anim);
                            }

                            tabIndicator.iconView.setTag(Boolean.TRUE);
                        }
                    } else {
                        this.updateHomeTabIcon(2);
                        ViewUtils.clearAnimation(tabIndicator.iconView);
                        tabIndicator.iconView.setTag(Boolean.FALSE);
                    }

                }
            }
        }
    }

    @Override
    public ImmersiveStatusBar.StatusBarConfig getImmersedStatusBarConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17102, new Class[0], ImmersiveStatusBar.StatusBarConfig.class)) {
            return (ImmersiveStatusBar.StatusBarConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17102, new Class[0], ImmersiveStatusBar.StatusBarConfig.class);
        } else{
            // Requests a status bar that does not fit system windows, with light icons.
            // updateTabBackground pads the content itself, and on the stream tab it uses this same
            // color resource for both content and status bar.
            int statusBarColor = this.getResources().getColor(2131493885);
            ImmersiveStatusBar.StatusBarConfig statusBarConfig = new ImmersiveStatusBar.StatusBarConfig();
            statusBarConfig.setFitsSystemWindows(false).setColor(statusBarColor).setLightIcons(true);
            return statusBarConfig;
        }
    }

    private void updateTabBackground() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17104, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17104, new Class[0], Void.TYPE);
        } else if (this.tabHost != null && !TextUtils.isEmpty(this.tabHost.getCurrentTabTag())) {
            // On the stream tab, top padding is removed and the content and status bar get the
            // same color. The other known tabs get a top padding equal to the status bar height
            // when immersive mode is on, so their content starts below it, plus a different
            // background color; their status bar color is left as it was. Unknown tags change
            // nothing.
            switch (this.tabHost.getCurrentTabTag()) {
                case "tab_stream":
                    this.realTabContent.setPadding(0, 0, 0, 0);
                    this.realTabContent.setBackgroundColor(this.getResources().getColor(2131493885));
                    this.getImmersedStatusBarHelper().setStatusBarColor(this.getResources().getColor(2131493885));
                    break;
                case "tab_polaris":
                case "tab_video":
                case "tab_huoshan":
                case "tab_mine":
                    if (ImmersiveStatusBar.isImmersiveEnabled()) {
                        this.realTabContent.setPadding(0, ViewUtils.getStatusBarHeight(this), 0, 0);
                    } else {
                        this.realTabContent.setPadding(0, 0, 0, 0);
                    }

                    this.realTabContent.setBackgroundColor(this.getResources().getColor(2131493845));
                    break;
                default:
                    break;
            }
        }
    }

    private void onFeedPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17105, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17105, new Class[0], Void.TYPE);
        } else{
            AppData.getInstance4().onActivityPaused(this.getActivity());
        }
    }

    private void onFeedResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17106, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17106, new Class[0], Void.TYPE);
        } else {
            try {
                // Same rebinding rule as in onResume. Then AppData is told about the resume, a
                // subscription refresh is scheduled, and the first message 13 is posted, which
                // starts the repeating loop in handleMsg. Errors are printed and dropped.
                if ((VideoDependManager.getInstance().getInst() == null
                        || VideoDependManager.getInstance().getInst().getContext() != this) && !this.firstResume && this.launchReported) {
                    this.initVideoController();
                }
                AppData.getInstance4().onActivityResumed(this);
                SubscribeManager manager = SubscribeManager.getInstance();
                manager.scheduleRefresh();
                this.messageHandler.sendEmptyMessageDelayed(13, manager.getRefreshInterval());
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    public void onDelayInitRequested(boolean fromVoice) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fromVoice ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17107, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fromVoice ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17107, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.delayInit();
        }
    }

    @Override
    public void onDelayInitRequested() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17108, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17108, new Class[0], Void.TYPE);
        } else {
            this.delayInit();
        }
    }

    public void delayInit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17109, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17109, new Class[0], Void.TYPE);
        } else {

            Log.d("ArticleMainActivity", "delayInit() called");
            // The body runs once: delayInitDone, set at the end, makes later calls return. A
            // finishing or destroyed activity skips the body without setting the flag. Queued
            // PendingTasks run first, in insertion order, and each is removed as it runs; null
            // entries are removed without running.
            if (!this.delayInitDone && !this.getActivity().isFinishing() && !this.isDestroyed()) {
                if (this.pendingCallbacks != null) {
                    Iterator<FeedActivity.PendingTask> iterator = this.pendingCallbacks.iterator();
                    while (iterator.hasNext()) {
                        FeedActivity.PendingTask runnable = iterator.next();
                        if (runnable != null) {
                            runnable.run();
                        }
                        iterator.remove();
                    }
                }

                PerfTracer.trace("MainActivity#delayInitStart");
                // A positive delay, in seconds, schedules RequestMobileTask; a setting of 3 posts
                // it after 3000 ms. Zero or a negative value schedules nothing.
                int _delay = this.appInstance.getAppSettings().getRequestMobileDelay();
                if (_delay > 0) {
                    this.messageHandler.postDelayed(new RequestMobileTask(), _delay * 1000L);
                }

                // From here on, accountManager and feedController are non-null, which
                // onAccountRefresh, onBackPressed, onResume and onDestroy depend on. The account
                // listener is registered only once per activity, because the body itself runs only
                // once.
                this.accountManager = SpipeData.getInstance();
                this.accountManager.addRefreshListener((AccountRefreshListener) this);
                this.feedController = new MainBackPressHandler(this);
                this.feedController.init();

                SubscribeManager.initialize(this);
                // mStatusActive comes from the base class. When it is set, the feed resume work,
                // including the message 13 loop, runs right away.
                if (this.mStatusActive) {
                    this.onFeedResume();
                }

                VideoLogCache.getInstance().updateConfig(AppData.getInstance4().getAppSettings().getVideoLogCacheSettings());
                AppData.getInstance4().tryInitCanDelayed(this);
                DownloadManager.getInstance().getScheduler().onMainActivityState(1);

                if (PolarisManager.getInstance().isEnabled()) {
                    MineMenuManager.getInstance(this).setPolarisEnabled(true);
                }
                // Registered last among the helpers. From now on resumePolaris refreshes it, and
                // updateMineTabDot reads its task info.
                this.polarisManager = PolarisTaskManager.getInstance();
                this.polarisManager.register(this);
                this.delayInitDone = true;
                PerfTracer.trace("MainActivity#afterFeedShowOnResumed");
            }
        }
    }

    private boolean isStatusBarImmersed() {
        return true;
    }

    void reportEnterTab(String tabId) {
        if (PatchProxy.isSupport(new Object[]{tabId}, this, changeQuickRedirect, false, 17111, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabId}, this, changeQuickRedirect, false, 17111, new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(tabId) && !tabId.equals(this.currentTabTag)) {
            // Called from onTabChanged before currentTabTag moves, so it logs only when the tab
            // really changes, or when currentTabTag was cleared for a repeat. Tags map to an
            // index, and the index to a logged name. Unknown tags map to -1 with an empty name, so
            // nothing is logged; a missing indicator also logs nothing.
            MainTabIndicator indicator = this.tabManager.getIndicatorByTag(tabId);
            if (indicator != null) {
                String name = "";
                int index = -1;
                switch (tabId) {
                    case "tab_huoshan":
                        index = 4;
                        break;
                    case "tab_mine":
                        index = 2;
                        break;
                    case "tab_stream":
                        index = 0;
                        break;
                    case "tab_polaris":
                        index = 3;
                        break;
                    case "tab_video":
                        index = 1;
                        break;
                    default:
                        break;
                }

                // Stream and task set with_tips to 1 when their tag view or open-box view is
                // visible. Huoshan logs its own enter_tab event, with list_entrance main_tab and
                // with_tips fixed at 0, then returns before the shared log below.
                boolean redspot = false;
                switch (index) {
                    case 0:
                        name = "stream";
                        if (indicator.tagView.getVisibility() == View.VISIBLE) {
                            name = "stream";
                            redspot = true;
                        }
                        break;
                    case 1:
                        name = "video";
                        break;
                    case 2:
                        name = "mine";
                        break;
                    case 3:
                        name = "task";
                        if (indicator.openBoxView.getVisibility() == View.VISIBLE) {
                            name = "task";
                            redspot = true;
                        }
                        break;
                    case 4:
                        EventLogger.logEvent("enter_tab", "tab_name", "hotsoon_video", "list_entrance", "main_tab", "with_tips",
                                String.valueOf(0), "is_auto", String.valueOf(0));
                        return;
                    default:
                        break;
                }

                if (!TextUtils.isEmpty(name)) {
                    EventLogger.logEvent("enter_tab", "tab_name", name, "with_tips", String.valueOf(redspot ? 1 : 0), "is_auto", String.valueOf(0));
                }
            }

        }
    }

    @Subscriber
    public void onTabChangeHuoshan(DataEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 17112, new Class[]{DataEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 17112, new Class[]{DataEvent.class}, Void.TYPE);
        } else if (TextUtils.equals(event.text, "hotsoon_video")) {
            // A DataEvent whose text is hotsoon_video switches to the huoshan tab only when
            // TikTokSettings enables it. Any other text is ignored.
            if (TikTokSettings.getInstance().isHuoshanEnabled()) {
                this.tabHost.setCurrentTabByTag("tab_huoshan");
            }
        }

    }

    @Override
    public void addPendingCallback(FeedActivity.PendingTask runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, false, 17113, new Class[]{FeedActivity.PendingTask.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, false, 17113, new Class[]{FeedActivity.PendingTask.class}, Void.TYPE);
        } else {
            // Tasks wait here until delayInit empties the list. A null task is accepted and later
            // removed without running.
            this.pendingCallbacks.add(runnable);
        }
    }

    @Override
    public void onLayoutChanged(int newLayoutId) {
    }

    public MainTabView getCurrentTabContext() {
        // Finds the MainTabView that the feed methods below pass calls to: the stream fragment
        // itself, the video fragment's tab context, or what the huoshan fragment's getMainActivity
        // returns. Mine, polaris, unknown tabs and a missing tab host give null, and each
        // forwarding method then uses its own default. The result is computed again on every call.
        MainTabView tabContext;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17115, new Class[0], MainTabView.class)) {
            tabContext = (MainTabView) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17115, new Class[0], MainTabView.class);
        } else if (this.tabHost != null) {
            Fragment fragment;
            if ("tab_stream".equals(this.tabHost.getCurrentTabTag())) {
                tabContext = this.getStreamFragment();
            } else if ("tab_video".equals(this.tabHost.getCurrentTabTag())) {
                fragment = this.getVideoFragment();
                if (fragment != null && fragment instanceof TabVideoFragment) {
                    tabContext = ((TabVideoFragment) fragment).getVideoTabContext();
                } else {
                    tabContext = null;
                }
            } else if ("tab_huoshan".equals(this.tabHost.getCurrentTabTag())) {
                fragment = this.getHuoshanFragment();
                if (fragment != null && fragment instanceof HuoshanTabFragment) {
                    tabContext = ((HuoshanTabFragment) fragment).getMainActivity();
                } else {
                    tabContext = null;
                }
            } else {
                tabContext = null;
            }
        } else {
            tabContext = null;
        }

        return tabContext;
    }

    @Override
    public String getCategory() {
        // Returns null when the current tab has no tab context, for example on mine or polaris.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17116, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17116, new Class[0], String.class) : this.getCurrentTabContext() != null ? this.getCurrentTabContext().getCategory() : null;
    }

    @Override
    public void getCurrentList(int requestType, List<CellRef> copyList) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestType), copyList}, this, changeQuickRedirect, false, 17117, new Class[]{Integer.TYPE, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestType), copyList}, this, changeQuickRedirect, false, 17117, new Class[]{Integer.TYPE, List.class}, Void.TYPE);
        } else {
            if (this.getCurrentTabContext() != null) {
                this.getCurrentTabContext().getCurrentList(requestType, copyList);
            }

        }
    }

    @Override
    public boolean isPrimaryPage(CategoryFragment fragment) {
        // With no tab context the answer is true only when huoshan is the current tab, whatever
        // fragment is passed.
        return PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, false, 17118, new Class[]{CategoryFragment.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect, false, 17118, new Class[]{CategoryFragment.class}, Boolean.TYPE)).booleanValue() : this.getCurrentTabContext() != null ? this.getCurrentTabContext().isPrimaryPage(fragment) : TextUtils.equals("tab_huoshan", this.tabHost.getCurrentTabTag());
    }

    @Override
    public boolean isViewCategory() {
        // With no tab context this returns true, as canShowNotify does. getUseTabTip,
        // doBackPressRefresh and showTipsFor return false in that case.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17119, new Class[0], Boolean.TYPE) ? (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17119, new Class[0], Boolean.TYPE) : this.getCurrentTabContext() != null ? this.getCurrentTabContext().isViewCategory() : true;
    }

    @Override
    public boolean getUseTabTip() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17120, new Class[0], Boolean.TYPE) ? (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17120, new Class[0], Boolean.TYPE) : this.getCurrentTabContext() != null ? this.getCurrentTabContext().getUseTabTip() : false;
    }

    @Override
    public void updateCategoryTip(String newestTime) {
        // Passed on only while tab index 0 is current, so a tip that arrives on any other tab is
        // dropped.
        if (PatchProxy.isSupport(new Object[]{newestTime}, this, changeQuickRedirect, false, 17121, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newestTime}, this, changeQuickRedirect, false, 17121, new Class[]{String.class}, Void.TYPE);
        } else if (this.isStreamTab() && this.getCurrentTabContext() != null) {
            this.getCurrentTabContext().updateCategoryTip(newestTime);
        }
    }

    @Override
    public void onLoadingStatusChanged(CategoryFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, false, 17122, new Class[]{CategoryFragment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect, false, 17122, new Class[]{CategoryFragment.class}, Void.TYPE);
        } else {
            if (this.getCurrentTabContext() != null) {
                this.getCurrentTabContext().onLoadingStatusChanged(fragment);
            }

        }
    }

    @Override
    public void addIRecentFragment(CategoryFragment cf) {
        if (PatchProxy.isSupport(new Object[]{cf}, this, changeQuickRedirect, false, 17123, new Class[]{CategoryFragment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cf}, this, changeQuickRedirect, false, 17123, new Class[]{CategoryFragment.class}, Void.TYPE);
        } else {
            if (this.getCurrentTabContext() != null) {
                this.getCurrentTabContext().addIRecentFragment(cf);
            }

        }
    }

    @Override
    public WebArticlePreloadHelper getPreloadHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17124, new Class[0], WebArticlePreloadHelper.class)) {
            return (WebArticlePreloadHelper) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17124, new Class[0], WebArticlePreloadHelper.class);
        } else {
            if (this.getCurrentTabContext() != null) {
                return this.getCurrentTabContext().getPreloadHelper();
            }

            return null;
        }
    }

    @Override
    public void updateMineTabDot() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17125, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17125, new Class[0], Void.TYPE);
        } else {
            // With task info present, the mine dot is shown on every tab except mine, where it is
            // hidden. Without task info the dot is left as it is.
            if (this.polarisManager.getTaskInfo() != null) {
                MainTabIndicator indicator = this.tabManager.getIndicatorByTag("tab_mine");
                if (indicator != null) {
                    boolean glod = !TextUtils.equals("tab_mine", this.tabHost.getCurrentTabTag());
                    ViewUtils.setViewVisibility(indicator.dotView, glod ? View.VISIBLE : View.GONE);
                }
            }

        }
    }

    @Override
    public boolean canShowNotify() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17126, new Class[0], Boolean.TYPE) ? (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17126, new Class[0], Boolean.TYPE) : this.getCurrentTabContext() != null ? this.getCurrentTabContext().canShowNotify() : true;
    }

    @Override
    public void onListViewScrollStateChanged(int scrollState) {
        if (PatchProxy.isSupport(new Object[]{new Integer(scrollState)}, this, changeQuickRedirect, false, 17127, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(scrollState)}, this, changeQuickRedirect, false, 17127, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            if (this.getCurrentTabContext() != null) {
                this.getCurrentTabContext().onListViewScrollStateChanged(scrollState);
            }

        }
    }

    @Override
    public void onLastReadShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17128, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17128, new Class[0], Void.TYPE);
        } else {
            if (this.getCurrentTabContext() != null) {
                this.getCurrentTabContext().onLastReadShow();
            }

        }
    }

    @Override
    public void onUserPullToRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17129, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17129, new Class[0], Void.TYPE);
        } else {
            if (this.getCurrentTabContext() != null) {
                this.getCurrentTabContext().onUserPullToRefresh();
            }

        }
    }

    @Override
    public boolean doBackPressRefresh() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17130, new Class[0], Boolean.TYPE) ? (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17130, new Class[0], Boolean.TYPE) : this.getCurrentTabContext() != null ? this.getCurrentTabContext().doBackPressRefresh() : false;
    }

    @Override
    public int getFirstVisiblePosition() {
        // With no tab context this returns 0, and postDelayWhenFeedClick likewise returns 0L.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17131, new Class[0], Integer.TYPE) ? (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17131, new Class[0], Integer.TYPE) : this.getCurrentTabContext() != null ? this.getCurrentTabContext().getFirstVisiblePosition() : 0;
    }

    @Override
    public Fragment getCurrentFragment() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17132, new Class[0], Fragment.class) ? (Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17132, new Class[0], Fragment.class) : this.getCurrentTabContext() != null ? this.getCurrentTabContext().getCurrentFragment() : null;
    }

    @Override
    public boolean showTipsFor(String category) {
        return PatchProxy.isSupport(new Object[]{category}, this, changeQuickRedirect, false, 17135, new Class[]{String.class}, Boolean.TYPE) ? (Boolean) PatchProxy.accessDispatch(new Object[]{category}, this, changeQuickRedirect, false, 17135, new Class[]{String.class}, Boolean.TYPE) : this.getCurrentTabContext() != null ? this.getCurrentTabContext().showTipsFor(category) : false;
    }

    @Override
    public void handleCategoryTip(String currentFrash, String removed, String category) {
        if (PatchProxy.isSupport(new Object[]{currentFrash, removed, category}, this, changeQuickRedirect, false, 17136, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{currentFrash, removed, category}, this, changeQuickRedirect, false, 17136, new Class[]{String.class, String.class, String.class}, Void.TYPE);
        } else {
            if (this.getCurrentTabContext() != null) {
                this.getCurrentTabContext().handleCategoryTip(currentFrash, removed, category);
            }

        }
    }

    @Override
    public void onBackPressRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17137, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17137, new Class[0], Void.TYPE);
        } else {
            if (this.getCurrentTabContext() != null) {
                this.getCurrentTabContext().onBackPressRefresh();
            }

        }
    }

    @Override
    public long postDelayWhenFeedClick() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17138, new Class[0], Long.TYPE) ? (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17138, new Class[0], Long.TYPE) : this.getCurrentTabContext() != null ? this.getCurrentTabContext().postDelayWhenFeedClick() : 0L;
    }

    @Override
    public void setCurScreenStatus(boolean full) {
        if (PatchProxy.isSupport(new Object[]{new Byte(full ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17139, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(full ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17139, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            if (this.getCurrentTabContext() != null) {
                this.getCurrentTabContext().setCurScreenStatus(full);
            }

        }
    }

    @Override
    public void setSwitchCategory(CategoryTab category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, changeQuickRedirect, false, 17140, new Class[]{CategoryTab.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category}, this, changeQuickRedirect, false, 17140, new Class[]{CategoryTab.class}, Void.TYPE);
        } else {
            if (this.getCurrentTabContext() != null) {
                this.getCurrentTabContext().setSwitchCategory(category);
            }

        }
    }

    @Override
    public void switchCategory(CategoryTab category, int itemFrom) {
        if (PatchProxy.isSupport(new Object[]{category, new Integer(itemFrom)}, this, changeQuickRedirect, false, 17141, new Class[]{CategoryTab.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category, new Integer(itemFrom)}, this, changeQuickRedirect, false, 17141, new Class[]{CategoryTab.class, Integer.TYPE}, Void.TYPE);
        } else {
            if (this.getCurrentTabContext() != null) {
                this.getCurrentTabContext().switchCategory(category, itemFrom);
            }

        }
    }

    final WeatherFragment getStreamFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17142, new Class[0], WeatherFragment.class)) {
            return (WeatherFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17142, new Class[0], WeatherFragment.class);
        } else{
            // The stream fragment is cached after the first successful lookup. Until tabHost has
            // created it, each call looks it up again by tab_stream's index and returns null.
            // tabHost must already exist when this is called.
            WeatherFragment fragment = null;
            if (this.streamFragment != null) {
                fragment = this.streamFragment;
            } else {
                Fragment tmp = this.tabHost.getFragment(this.tabManager.indexOfTab("tab_stream"));

                if (tmp instanceof WeatherFragment) {
                    this.streamFragment = (WeatherFragment) tmp;
                    fragment = this.streamFragment;
                }
            }

            return fragment;
        }
    }

    private void showBottomBar(View bottomBar) {
        if (PatchProxy.isSupport(new Object[]{bottomBar}, this, changeQuickRedirect, false, 17143, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bottomBar}, this, changeQuickRedirect, false, 17143, new Class[]{View.class}, Void.TYPE);
        } else if (bottomBar != null) {
            // Slides the view from one own-height below its place back to zero translation over
            // 300 ms. Visibility is never changed, so hideBottomBar only moves the view out of
            // sight. All four bar animations use the same cubic path interpolator.
            ObjectAnimator animator = ObjectAnimator.ofFloat(bottomBar, "translationY", new float[]{(float) bottomBar.getHeight(), 0.0F});
            animator.setDuration(300L);
            animator.setInterpolator(new PathInterpolator(0.32F, 0.94F, 0.6F, 1.0F));
            animator.start();
        }

    }

    void hideBottomBar(View bottomBar) {
        if (PatchProxy.isSupport(new Object[]{bottomBar}, this, changeQuickRedirect, false, 17144, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bottomBar}, this, changeQuickRedirect, false, 17144, new Class[]{View.class}, Void.TYPE);
        } else if (bottomBar != null) {
            // The reverse of showBottomBar: from zero to one own-height down, over 300 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(bottomBar, "translationY", new float[]{0.0F, (float) bottomBar.getHeight()});
            animator.setDuration(300L);
            animator.setInterpolator(new PathInterpolator(0.32F, 0.94F, 0.6F, 1.0F));
            animator.start();
        }

    }

    private void hideTitleBar(View bottomBar, View topBar) {
        if (PatchProxy.isSupport(new Object[]{bottomBar, topBar}, this, changeQuickRedirect, false, 17145, new Class[]{View.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bottomBar, topBar}, this, changeQuickRedirect, false, 17145, new Class[]{View.class, View.class}, Void.TYPE);
        } else if (bottomBar != null) {
            // Slides the first view up by its own height while fading it from 1 to 0 over 300 ms.
            // When the second view and the stream fragment both exist, TabIndicatorAnimListener
            // receives each animation frame, together with the second view, the header offset from
            // computeHeaderOffset, and the first view.
            ObjectAnimator animator = ObjectAnimator.ofFloat(bottomBar, View.TRANSLATION_Y, new float[]{0.0F, (float) (-bottomBar.getHeight())});
            if (topBar != null && this.getStreamFragment() != null) {
                animator.removeAllUpdateListeners();
                float height = this.getStreamFragment().computeHeaderOffset();
                TabIndicatorAnimListener updater = new TabIndicatorAnimListener(this, topBar, height, bottomBar);
                animator.addUpdateListener(updater);
            }

            ObjectAnimator animator2 = ObjectAnimator.ofFloat(bottomBar, View.ALPHA, new float[]{1.0F, 0.0F});
            AnimatorSet set = new AnimatorSet();
            set.setInterpolator(new PathInterpolator(0.32F, 0.94F, 0.6F, 1.0F));
            set.setDuration(300L);
            set.playTogether(animator, animator2);
            set.setTarget(bottomBar);
            set.start();
        }

    }

    private void showTitleBar(View bottomBar, View topBar) {
        if (PatchProxy.isSupport(new Object[]{bottomBar, topBar}, this, changeQuickRedirect, false, 17146, new Class[]{View.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bottomBar, topBar}, this, changeQuickRedirect, false, 17146, new Class[]{View.class, View.class}, Void.TYPE);
        } else if (bottomBar != null) {
            // Mirror of hideTitleBar: translation from minus the view's height back to 0, alpha
            // from 0 to 1, with HeaderOffsetListener on each frame when both views exist. When
            // full show ends from status 4, onNewsFullShowChanged resets alpha and translation
            // directly instead.
            ObjectAnimator animator = ObjectAnimator.ofFloat(bottomBar, View.TRANSLATION_Y, new float[]{(float) (-bottomBar.getHeight()), 0.0F});
            if (topBar != null && this.getStreamFragment() != null) {
                animator.removeAllUpdateListeners();
                float height = this.getStreamFragment().computeHeaderOffset();
                HeaderOffsetListener updater = new HeaderOffsetListener(this, topBar, height, bottomBar);
                animator.addUpdateListener(updater);
            }

            ObjectAnimator animator2 = ObjectAnimator.ofFloat(bottomBar, View.ALPHA, new float[]{0.0F, 1.0F});
            AnimatorSet set = new AnimatorSet();
            set.setInterpolator(new PathInterpolator(0.32F, 0.94F, 0.6F, 1.0F));
            set.setDuration(300L);
            set.playTogether(animator, animator2);
            set.start();
        }

    }
}
