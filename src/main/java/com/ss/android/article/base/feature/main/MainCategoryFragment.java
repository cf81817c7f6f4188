/*
 * Hosts the main feed's horizontal category pager: it mirrors CategoryManager's subscribed
 * CategoryTab list into a local list, feeds that list to a CategoryPagerAdapter and a
 * CategoryTabStrip, and reacts to manager callbacks when the list, badges or tips change. The
 * lifecycle order matters: onCreate reads arguments and wires singletons, onCreateView builds the
 * pager and strip, onActivityCreated handles login and first-page flags, and onResume consumes
 * pending arguments and applies deferred work. Category or badge updates that arrive while the
 * fragment is inactive, or before idle tasks are scheduled, are parked in categoryListPending and
 * badgePending and replayed from onResume or resumeCategoryUpdate. Stay time, refresh and
 * category-enter events are logged along the way. Most methods first ask PatchProxy whether a
 * replacement implementation is registered and, if so, dispatch to it instead of running their own
 * body.
 */
package com.ss.android.article.base.feature.main;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.article.common.utils.JsonBuilder;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakContainer;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.compat.EditorCompat;
import com.bytedance.frameworks.baselib.network.http.util.HttpRequestHelper;
import com.bytedance.ttstat.StartupTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.BaseApplication;
import com.ss.android.article.base.feature.category.activity.CategoryExpandActivity;
import com.ss.android.article.base.feature.category.activity.CategoryTabStrip;
import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.article.base.feature.feed.FeedActivity;
import com.ss.android.article.base.feature.feed.activity.ArticleRecentFragment;
import com.ss.android.article.base.feature.feed.presenter.WebArticlePreloadHelper;
import com.ss.android.article.base.feature.model2.CategoryTab;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.search.BaseDiscoverActivity;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.common.module.DetailDependManager;
import com.ss.android.article.common.module.VideoDependManager;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.location.LocationReceiver;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.DisplayHelper;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.network.NetworkInitializer;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.perf.trace.PerfTracer;
import com.ss.android.theme.ThemeDialogs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WeakHandler.HandlerCallback so that messages posted to uiHandler arrive in handleMsg,
 * CategoryManager.CategoryListener so that list, badge and tip changes from the shared manager
 * reach this fragment, and MainTabView for the calls that pages and the host make back into it.
 */
public class MainCategoryFragment extends AbsFragment implements WeakHandler.HandlerCallback, CategoryManager.CategoryListener, MainTabView {

    /**
     * Static hook read by every PatchProxy.isSupport call below; it keeps the Java default of null
     * unless something assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static final String TAG = MainCategoryFragment.class.getSimpleName();
    /**
     * Messages are delivered to handleMsg, which acts on what-codes 11, 12, 14, 15 and 16 and
     * ignores all messages once the view is no longer valid.
     */
    protected final Handler uiHandler = new WeakHandler(this);
    protected AppData appData;
    protected HttpRequestHelper requestHelper;
    protected ViewPager categoryPager;
    protected View contentLayout;
    protected CategoryTabStrip categoryTabStrip;
    protected ImageLoader imageLoader;
    protected SpipeData accountManager;
    protected MainBackPressHandler sessionHelper;
    /**
     * Tri-state cache for getUseTabTip: -1 means not resolved yet, after which it holds 1 or 0 and
     * the AppData setting is not read again.
     */
    protected int tabTipState = -1;
    protected View categoryLayout;
    protected ViewStub newCategoryStub;
    /**
     * Local copy of the subscribed categories in pager order; CategoryPagerAdapter receives it in
     * initViews, and refreshCategories clears and refills this same instance before calling
     * notifyDataSetChanged, so positions here match pager positions.
     */
    final List<CategoryTab> categories = new ArrayList<CategoryTab>();
    CategoryManager categoryManager;
    FragmentActivity activity;
    WeakReference<Dialog> dialogRef;
    /*package*/ boolean shouldRefresh = true;
    int scrollPosition;
    boolean nightMode = false;
    /**
     * Read only by reportCategoryStay, which maps 1 to "click", 2 to "flip" and any other value to
     * an empty enter_type.
     */
    int enterType;
    CategoryPagerAdapter pagerAdapter;
    /**
     * Becomes true exactly once, in scheduleIdleTasks; until then, category refreshes are deferred
     * through categoryListPending rather than rebuilding the pager.
     */
    boolean idleTaskScheduled;
    private WebArticlePreloadHelper preloadHelper;
    /**
     * True when a category list change has not yet been applied to the pager; onResume and
     * resumeCategoryUpdate call refreshCategories when it is set and idle tasks are scheduled, and
     * refreshCategories clears it.
     */
    boolean categoryListPending = false;
    /**
     * Set by onCategoryBadgeChanged while inactive; resumeCategoryUpdate redraws all tabs once and
     * clears it.
     */
    private boolean badgePending = false;
    /**
     * Pages registered through addIRecentFragment; handleCategoryTip broadcasts tips to them when
     * tab tips are off.
     */
    private WeakContainer<CategoryFragment> visibleFragments = new WeakContainer<CategoryFragment>();
    private boolean needsRefresh = false;
    /**
     * Last night-mode value seen by onResume; starts false, so a first resume in night mode counts
     * as a change.
     */
    private boolean lastNightMode = false;
    int switchMode = 1;
    int switchStyle;
    /**
     * Category id and start time of the stay currently being timed; reportCategoryStay reads both,
     * and a zero time means no stay is open.
     */
    private String currentCategoryName = null;
    private long categoryEnterTime = 0;
    /**
     * Raw JSON text from the "gd_ext_json" argument; onResume parses it into the extra object
     * passed to IdleEnterLogger.
     */
    private String gdExtJson;
    /**
     * Set when initViews opened a non-first category from arguments so that the next onResume does
     * not jump back to page 0 after a long absence; every onResume clears it.
     */
    private boolean skipAutoSwitch = false;
    /**
     * Makes the first onResume call onDayNightThemeChanged once, whatever the night-mode
     * comparison says.
     */
    private boolean pendingInit = true;
    /**
     * Set in onActivityCreated when the pager starts on page 0, so that the next onResume logs
     * entry into that first category from an idle handler.
     */
    private boolean pendingFirstCategoryShow = false;
    private boolean activityCreated = false;
    /**
     * Starts with 7 slots; refreshCategories grows it to the adapter's page count, keeping
     * existing entries, and never shrinks it.
     */
    private int[] visitedPages = new int[7];
    /**
     * Host activity captured in setupDependencies; getVideoController asks it for a controller.
     */
    private Context hostContext;
    /**
     * Registered for ThemeDialogs.NIGHT_MODE_CHANGED_EVENT in setupDependencies and unregistered
     * in onDestroy.
     */
    private Callback networkStateListener = new MainCallback(this);
    private boolean viewUpdate = false;
    private boolean viewCategory = false;
    private boolean initialViewUpdate;
    /**
     * Arguments kept for later use when they request neither "view_update" nor "view_category";
     * onActivityCreated reads the login value, initViews the initial category, and onResume opens
     * "open_category_name" and then drops them.
     */
    private Bundle pendingArguments;
    /**
     * canShowNotify returns the negation of this flag.
     */
    private boolean notifyBlocked = false;
    private ViewGroup rootView; //宿主布局
    private ImageView categoryIcon;
    /**
     * One listener instance shared by the category icon; initCategoryIcon attaches it.
     */
    private View.OnClickListener expandClickListener = new ChannelManageListener(this, 2000L);

    /**
     * Only the first successful refreshCategories moves the pager to the position it computed;
     * later refreshes leave the current page alone unless a pending switch is set.
     */
    private boolean firstCategoryLoad = true;
    /**
     * A switch requested while the list may be stale; refreshCategories consumes it, and when both
     * fields are set the CategoryTab object wins over the name because it is checked second.
     */
    private CategoryTab pendingCategory;
    private String pendingCategoryName;
    /**
     * When true, updateLoadingTip lets a loading update through even without forceShowTime, then
     * clears it.
     */
    private boolean pendingTipRefresh;
    /**
     * Category the user was on when a back press jumped to page 0; onBackPressRefresh reports a
     * "click_return" refresh for it.
     */
    private String refreshedCategory;
    private ObjectAnimator animator;
    /**
     * Network-state helper shared with WebArticlePreloadHelper; resumed in onResume, destroyed in
     * onDestroy and queried by syncContacts.
     */
    private DisplayHelper networkMonitor;

    /**
     * Reads the launch arguments before any view exists and wires the singletons that later
     * lifecycle steps use. setupDependencies calls getActivity().getWindow(), so the fragment must
     * already be attached when this runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The Object array carries the arguments, the number identifies the method and the Class
        // arrays give parameter and return types; when isSupport is true the whole body, including
        // the super call, is skipped.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13072, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13072, new Class[]{Bundle.class}, void.class);
            return;
        }
        Log.d(TAG, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        super.onCreate(savedInstanceState);
        appData = AppData.getInstance4();
        categoryManager = CategoryManager.getInstance(getContext());

        // Captured once here; onResume tracks later changes through lastNightMode instead.
        nightMode = appData.isNightMode();
        MessageBus.register(this);

        networkMonitor = new DisplayHelper(getContext());

        Bundle arg = getArguments();
        if (arg != null) {
            initialViewUpdate = arg.getBoolean("view_update", false);
            viewCategory = arg.getBoolean("view_category", false);
            // "view_category" overrides "view_update". For example, both true gives viewUpdate
            // false, viewCategory true and no pendingArguments; both false keeps the bundle in
            // pendingArguments for later lifecycle steps.
            viewUpdate = initialViewUpdate;
            if (viewCategory) {
                viewUpdate = false;
            }
            if (!viewUpdate && !viewCategory) {
                pendingArguments = arg;
            }
            gdExtJson = arg.getString("gd_ext_json");

        }
        // Runs before the activity field is assigned; setupDependencies does not rely on that
        // field and calls getActivity() itself.
        setupDependencies();

        activity = getActivity();
    }


    /**
     * Inflates the layout without attaching it, then builds the pager and tab strip. initViews and
     * findViewById read rootView, so it must be assigned before they run.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13073, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13073, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        Log.d(TAG, "onCreateView() called with: inflater = [" + inflater + "], container = [" + container + "], savedInstanceState = [" + savedInstanceState + "]");

        rootView = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
        initViews();

        // Starts the stay timer that onStop turns into stayCalendarTime, so time counted before
        // the first onResume also starts from view creation.
        resumeTime = System.currentTimeMillis();

        return rootView;
    }


    /**
     * Public and overridable, so a subclass can supply another layout, but it must still contain
     * the ids used in initViews and initTabStrip.
     */
    public int getLayoutId() {
        return R.layout.main_layout_content;
    }

    /**
     * Runs after onCreateView: opens the login screen when the arguments ask for it, records a
     * failed async start, and decides whether onResume should log entry into the first category.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13074, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13074, new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onActivityCreated(savedInstanceState);

        Log.d(TAG, "onActivityCreated() called with: savedInstanceState = [" + savedInstanceState + "]");
        if (pendingArguments != null) {//sso登陆
            int ssoValue = pendingArguments.getInt("sso_auth_ext_value", 0);
            // Only a positive "sso_auth_ext_value" triggers login; accountManager was set in
            // setupDependencies during onCreate, and a null intent is simply not started.
            if (ssoValue > 0) {
                Intent intent = accountManager.createLoginIntent(getContext(), ssoValue);
                if (intent != null) {
                    startActivity(intent);
                }
            }
        }

        // A false return from startAsyncLoading is only logged as "topic"/"init_topic_false";
        // nothing else changes.
        if (!BaseApplication.startAsyncLoading()) {
            logEvent("topic", "init_topic_false");
        }

        // pendingFirstCategoryShow is set only when the pager already sits on page 0, so opening a
        // specific category from arguments does not trigger the first-category enter log.
        if (null != categoryPager && 0 == categoryPager.getCurrentItem()) {
            pendingFirstCategoryShow = true;
        }
        // Read by onResume, together with pendingFirstCategoryShow, to decide whether gdExtJson
        // should be parsed.
        activityCreated = true;
    }

    /**
     * Builds the pager for the freshly inflated rootView. The order matters: the adapter must
     * exist before the manager is told to publish categories, and the tab strip is bound to the
     * pager only after the pager has its adapter.
     */
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13075, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13075, new Class[0], void.class);
            return;
        }
        View view = rootView;

        contentLayout = view.findViewById(R.id.content_layout);


        // The preload helper is tied to this fragment's lifecycle through
        // registerLifeCycleMonitor, and pages reach it through getPreloadHelper.
        preloadHelper = new WebArticlePreloadHelper(getContext(), networkMonitor);
        registerLifeCycleMonitor(preloadHelper);


        categoryPager = view.findViewById(R.id.view_pager);
        // With enable false the badge text is empty, so the host tab tip of type 2 is cleared at
        // startup.
        updateTabBadge(false, 0);
        pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager(), categories,
                categoryPager, new CategorySwitchHandler(this), false);
        categoryPager.setAdapter(pagerAdapter);

        categoryManager.addListener(this);
        categoryManager.notifyCategoriesChanged(); //刷新品类
        // The view is still being made, so onCategoryListRefreshed would return at its view check:
        // the stored list is marked pending for the idle tasks instead.
        categoryListPending = true;

        // The initial page comes from the "category" argument. When the manager has no such tab,
        // or the tab is not yet in the local list, indexOf yields -1 and the position stays 0.
        int defaultPos = 0;
        if (pendingArguments != null) {
            String category = pendingArguments.getString("category");
            //try to open specific category
            CategoryTab tab = categoryManager.getCategory(category);
            if (tab != null) {
                int position = categories.indexOf(tab);
                if (position >= 0) {
                    defaultPos = position;
                }
            }
        }
        // Only a nonzero position moves the pager; skipAutoSwitch then keeps onResume's
        // long-absence reset from undoing it.
        if (defaultPos > 0) {
            categoryPager.setCurrentItem(defaultPos);
            skipAutoSwitch = true;
        }

        initTabStrip();

    }


    /**
     * Inflates the new category bar once, sizes it and configures the tab strip. Inflation happens
     * only while newCategoryStub is null, so a second call reuses the already inflated layout.
     */
    private void initTabStrip() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13076, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13076, new Class[0], void.class);
            return;
        }
        View view = rootView;
        if (null == newCategoryStub) {
            newCategoryStub = view.findViewById(R.id.main_new_category_layout_stub);
            // ViewStub.inflate replaces the stub in the hierarchy, which is why the category views
            // below are looked up from rootView and not from the stub.
            newCategoryStub.inflate();
        }

        if (newCategoryStub != null) {
            newCategoryStub.setVisibility(View.VISIBLE);
        }

        categoryLayout = view.findViewById(R.id.feed_category_layout);

        ViewUtils.setBackgroundResource(categoryLayout, R.drawable.bg_category_bar);

        // The bar height from new_top_category_height overrides whatever height the inflated
        // layout declared.
        int height = getResources().getDimensionPixelOffset(R.dimen.new_top_category_height);
        if (categoryLayout != null) {
            categoryLayout.getLayoutParams().height = height;
        }

        categoryTabStrip = view.findViewById(R.id.feed_category_strip);
        // isLightStyle returns false in this class, so the strip gets a bottom line, text size 16
        // and no scaling of the selected tab.
        if (!isLightStyle()) {
            categoryTabStrip.setShowBottomLine(true);
            categoryTabStrip.setTabTextSize(16f);
            categoryTabStrip.setIsScaleSelectedTabText(false);
        } else {
            categoryTabStrip.setStyle(CategoryTabStrip.Style.Light);
            categoryTabStrip.setShowBottomLine(false);
            categoryTabStrip.setTabTextSize(17f);
            categoryTabStrip.setIsScaleSelectedTabText(true);
        }

        // The strip is bound to the pager after its adapter is set, and its click and page-change
        // listeners both receive this fragment.
        categoryTabStrip.setOnTabClickListener(new TabClickHandler(this));
        categoryTabStrip.setViewPager(categoryPager);
        categoryTabStrip.setOnPageChangeListener(new PageChangeListener(this));
        initCategoryIcon();

    }

    /**
     * Chooses the expand icon from the feedExpandCategoryType setting: 1 selects the plus variant,
     * any other value the plain thick icon. The icon's visibility is decided separately by
     * updateCategoryIconVisibility.
     */
    private void initCategoryIcon() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13077, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13077, new Class[0], void.class);
            return;
        }
        categoryIcon = (ImageView) findViewById(R.id.icon_category);
        Resources res = getContext().getResources();
        if (AppData.getInstance4().getAppSettings().feedExpandCategoryType() == 1) {
            categoryIcon.setImageResource(R.drawable.ic_category_expand_plus_thick);
        } else {
            categoryIcon.setImageResource(R.drawable.ic_category_expand_thick);
        }

        categoryIcon.setBackgroundDrawable(res.getDrawable(R.drawable.shadow_addolder_titlebar));

        categoryIcon.setOnClickListener(expandClickListener);
    }

    /**
     * Opens the category management screen, logs "channel_manage"/"open" and stops the refreshing
     * state on the current page. An IllegalStateException from starting the activity is logged,
     * and the log and status steps after it are skipped.
     */
    void openCategoryExpand() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13078, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13078, new Class[0], void.class);
            return;
        }
        if (!isViewValid()) {
            return;
        }
        try {
            CategoryExpandActivity.start(getActivity());
            logEvent("channel_manage", "open");
            setCurScreenStatus(false);
        } catch (IllegalStateException ex) {
            Logger.e(TAG, "exception in mExpandCategory.onclick : " + ex.toString());
        }
    }

    /**
     * Forwards the refreshing flag to the adapter's primary page; it does nothing when there is no
     * adapter or no primary page yet.
     */
    @Override
    public void setCurScreenStatus(boolean refresh) {
        if (PatchProxy.isSupport(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13079, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13079, new Class[]{boolean.class}, void.class);
            return;
        }
        CategoryFragment primaryItem = null;
        if (pagerAdapter != null) {
            primaryItem = pagerAdapter.getPrimaryItem();
        }
        if (primaryItem != null) {
            primaryItem.setRefreshing(refresh);
        }
    }

    /**
     * Returns null unless the host activity captured in setupDependencies implements
     * IVideoControllerContext.
     */
    IVideoController getVideoController() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13080, new Class[0], IVideoController.class)) {
            return (IVideoController) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13080, new Class[0], IVideoController.class);
        }
        IVideoController controller = null;
        if (hostContext instanceof IVideoControllerContext) {
            controller = ((IVideoControllerContext) hostContext).getVideoController();
        }
        return controller;
    }


    private boolean isLightStyle() {
        return false;
    }

    /**
     * Always true here, so onPageChanged and onResume always start a stay timer for the selected
     * category.
     */
    @Override
    public boolean isViewCategory() {
        return true;
    }

    /**
     * Runs when the selected page changes. position must index categories, because get is called
     * without a bounds check.
     */
    void onPageChanged(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 13081, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 13081, new Class[]{int.class}, void.class);
            return;
        }
        Logger.v(TAG, "onPageChanged " + position);

        // report stay event first
        reportCategoryStay();

        final CategoryTab tab = categories.get(position);
        // A tab of type 5 clears the host's type-0 tab tip by sending null text.
        if (tab.type == 5) {
            sendTipUpdate(0, null);
        }
        if (isViewCategory()) {
            if (isFeedTabMode() && categoryManager.mAllCategory.categoryId.equals(tab.categoryId) && !currentCategoryName.equals(tab.categoryId) && getCurrentFragment() instanceof ArticleRecentFragment) {
                ((ArticleRecentFragment) getCurrentFragment()).checkTabTip();
            }
            // Opens a new stay for the selected category; reportCategoryStay closes it on the next
            // page change or in onPause.
            currentCategoryName = tab.categoryId;
            categoryEnterTime = System.currentTimeMillis();
        } else {
            currentCategoryName = null;
            categoryEnterTime = 0;
        }
        categoryTabStrip.selectTab(position);

        //认为显示了该category里容纳的所有新内容，使得该category的tab内红点消除
        categoryManager.mCustomSubscribeMap.remove(tab.categoryId);
        // After the viewed category's key is removed, the remaining keys are stored back under
        // type 5 and badge listeners are notified, so only categories not yet opened keep their
        // marker.
        List<String> keyList = new ArrayList<String>();
        keyList.addAll(categoryManager.mCustomSubscribeMap.keySet());
        categoryManager.setCustomSubscribe(5, keyList);
        categoryManager.notifyBadgeChanged();

    }

    private boolean isFeedTabMode() {
        return false;
    }

    /**
     * Logs "stay_category" for the open stay and then always resets categoryEnterTime to 0, so a
     * second call with no new page change logs nothing. Stays under 5000 ms, an empty category
     * name or a disabled isAppLogNew setting produce no event. Example: entry at 10_000 ms and a
     * call at 17_500 ms gives stay_time 7500 and an event; a call at 13_000 ms gives 3000 and
     * none.
     */
    void reportCategoryStay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13082, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13082, new Class[0], void.class);
            return;
        }
        if (categoryEnterTime > 0 && !StringUtils.isEmpty(currentCategoryName)) {
            final long stayTime = System.currentTimeMillis() - categoryEnterTime;
            if (stayTime >= 5000 && AppData.getInstance4().getAbSettings().isAppLogNew()) {
                String enter_type = "";
                if (enterType == 1) {
                    enter_type = "click";
                } else if (enterType == 2) {
                    enter_type = "flip";
                }
                EventLogger.onEvent("stay_category",
                        new JsonBuilder().put("stay_time", Long.valueOf(stayTime))
                                .put("enter_type", enter_type)
                                .put("category_name", currentCategoryName)
                                .putAll(buildCategoryStayJson())
                                .getJson());
            }
        }
        categoryEnterTime = 0;
    }

    /**
     * Builds the extra fields for the stay event. When the manager does not know
     * currentCategoryName, category_id falls back to that name and concern_id to an empty string;
     * refer is always 1.
     */
    private JSONObject buildCategoryStayJson() {
        JSONObject json = null;
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 13083, new Class[]{}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 13083, new Class[]{}, JSONObject.class);
        }
        CategoryManager cm = CategoryManager.getInstance(getActivity());

        CategoryTab tab = cm.getCategory(currentCategoryName);

        try {
            json = new JSONObject();
            json.put("category_id", tab == null ? currentCategoryName : tab.titleText);
            json.put("concern_id", tab == null ? "" : tab.category);
            json.put("refer", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Forwards a tab index to the primary page: 1 when tips is true, otherwise 0.
     */
    public void refreshCurrentFragment(boolean tips) {
        if (PatchProxy.isSupport(new Object[]{new Byte(tips ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13084, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(tips ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13084, new Class[]{boolean.class}, void.class);
            return;
        }
        CategoryFragment primaryItem = null;
        int tabType = 0;
        if (pagerAdapter != null) {
            primaryItem = pagerAdapter.getPrimaryItem();
        }
        if (primaryItem != null) {
            primaryItem.setTabIndex(tips ? 1 : tabType);
        }
    }

    /**
     * Turns a badge request into host tip text sent with message type 2. Examples: enable with
     * count 3 sends "3", enable with count 0 sends ".", and enable false sends "" whatever the
     * count.
     */
    private void updateTabBadge(boolean enable, int count) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0), count}, this, changeQuickRedirect, false, 13086, new Class[]{boolean.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0), count}, this, changeQuickRedirect, false, 13086, new Class[]{boolean.class, int.class}, void.class);
            return;
        }
        String text = "";
        if (enable && count > 0) {
            text = String.valueOf(count);
        } else if (enable) {
            text = ".";
        }
        sendTipUpdate(2, text);
    }


    /**
     * Delivers tip updates through the FeedActivity registered in AppData; when none is
     * registered, the update is dropped without error.
     */
    private void sendTipUpdate(int messageType, String text) {
        if (PatchProxy.isSupport(new Object[]{messageType, text}, this, changeQuickRedirect, false, 13087, new Class[]{int.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{messageType, text}, this, changeQuickRedirect, false, 13087, new Class[]{int.class, String.class}, void.class);
            return;
        }
        FeedActivity feedActivity = AppData.getInstance4().getFeedActivity();
        if (feedActivity != null) {
            feedActivity.updateTabTip(messageType, text);
        }
    }

    /**
     * Keeps the all-category's isHidden flag equal to "tip text is non-empty". Example: isHidden
     * false and text "5" flips it to true and reselects tab 0 so the strip redraws; text "" with
     * isHidden false changes nothing.
     */
    private void setTabTipState(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 13088, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 13088, new Class[]{String.class}, void.class);
            return;
        }
        boolean oldHidden = categoryManager.mAllCategory.isHidden;
        boolean wantHidden = !TextUtils.isEmpty(text);
        if (oldHidden != wantHidden) {
            categoryManager.mAllCategory.isHidden = !categoryManager.mAllCategory.isHidden;
            if (categoryTabStrip != null) {
                //因为不用更改categories，的categories，为保持一致，重现绘制
                categoryTabStrip.selectTab(0);
            }
        }
    }

    /**
     * Wires singletons and listeners that need the host activity, and onDestroy undoes the
     * EventBus and LocationReceiver registrations made here. It must run while the fragment is
     * attached, because it dereferences getActivity() directly.
     */
    public void setupDependencies() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 13089, new Class[]{},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    13089, new Class[]{}, void.class);
            return;
        }
        hostContext = getActivity();

        appData = AppData.getInstance4();
        accountManager = SpipeData.getInstance();

        // AppData startup runs before the message managers and the location listener below are set
        // up, and onActivityCreate follows once the request helper exists.
        appData.onStartup();

        UpdateItemManager.getMessageManager(getContext(), "digg");
        UpdateItemManager.getMessageManager(getContext(), "comment");
        UpdateItemManager.getNotificationManager(getContext());
        requestHelper = new HttpRequestHelper();

        appData.onActivityCreate(getContext());

        LocationReceiver.getInstance(getContext()).addListener(appData);

        EventBus.register(ThemeDialogs.NIGHT_MODE_CHANGED_EVENT, networkStateListener);
        // The pre-draw listener is attached to the activity's decor view, so it sees the whole
        // window's draws, not only this fragment's.
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(new SplashPreDrawListener(this));
        // A FeedActivity host defers the contact and network sync to its startup callback; any
        // other host runs syncContacts immediately.
        if (getActivity() instanceof FeedActivity) {
            ((FeedActivity) getActivity()).addStartupCallback(new FeedRefreshCallback(this));
        } else {
            syncContacts();
        }
    }

    /**
     * Rebuilds the local list from CategoryManager and repositions the pager. It needs a valid
     * view; with no subscribed categories the list and pager are left untouched. Both neighbours
     * are captured before the list is replaced: nextCategory is the old item after the current
     * page, newCategory is the new item at the current index.
     */
    void refreshCategories() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13090, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13090, new Class[0], void.class);
            return;
        }
        if (!isViewValid() || categoryManager == null) {
            return;
        }

        updateCategoryIconVisibility();
        if (categoryManager.getSubscribedSize() > 0) {
            setCategoryEnabled(true);
            CategoryTab nextCategory = null;
            CategoryTab newCategory = null;
            List<CategoryTab> newCategories = new ArrayList<CategoryTab>(categoryManager.getCategoryValues());
            int nextPos = categoryPager.getCurrentItem() + 1;

            // Example: current page 2, old list [A,B,C,D] and new list [A,C,D]: nextCategory is D
            // (old index 3) and newCategory is D (new index 2). With no default category and no
            // pending switch, the ids match below, and the current page gets setScrollState(1) if
            // the fragment is active.
            if (nextPos >= 0 && nextPos < categories.size()) {
                nextCategory = categories.get(nextPos);
            }
            int position = categoryPager.getCurrentItem();
            if (position >= 0 && position < newCategories.size()) {
                newCategory = newCategories.get(position);
            }
            categories.clear();


            categories.addAll(newCategories);
            // The position is re-read after the list swap; the default-category loop below may
            // then replace both the position and the category compared at the end.
            position = categoryPager.getCurrentItem();

            // prefer the configured default category when it is present
            CategoryTab selectedCategory = newCategory;
            String defaultCategory = getDefaultCategoryName();
            for (int i = 0; i < categories.size(); i++) {
                CategoryTab category = categories.get(i);
                if (category.categoryId.equals(defaultCategory)) {
                    position = i;
                    selectedCategory = category;
                    break;
                }
            }

            // Tabs are rebuilt and the order saved before the adapter is notified, so the strip
            // and the stored order already reflect the new list when pages are recreated.
            categoryTabStrip.rebuildTabs();

            saveCategoryOrder(categories);
            pagerAdapter.notifyDataSetChanged();
            // Only the first load jumps, without animation, to the computed position; later
            // refreshes keep the user's page.
            if (firstCategoryLoad) {
                if (position != categoryPager.getCurrentItem()) {
                    categoryPager.setCurrentItem(position, false);
                }
                firstCategoryLoad = false;
            }
            // Cleared only on this branch; when the subscribed size is 0 the flag stays as it was.
            categoryListPending = false;

            try {
                // Example: 7 slots and 10 pages gives a new array of 10 whose first 7 entries are
                // copied and whose last 3 are 0; when the array is already large enough nothing
                // changes.
                if (visitedPages.length < pagerAdapter.getCount()) {
                    int[] newArr = new int[pagerAdapter.getCount()];
                    int length1 = visitedPages.length;
                    for (int i = 0; i < length1; i++) {
                        newArr[i] = visitedPages[i];
                    }
                    visitedPages = newArr;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

            CategoryTab switchTab = null;

            // A pending name is resolved through the manager, then a pending CategoryTab, if any,
            // overrides it; both fields are cleared so the switch happens once.
            if (!TextUtils.isEmpty(pendingCategoryName)) {
                switchTab = CategoryManager.getInstance(getContext()).getCategory(pendingCategoryName);
                pendingCategoryName = null;
            }
            if (pendingCategory != null) {
                switchTab = pendingCategory;
                pendingCategory = null;
            }
            if (switchTab != null) {
                // Mode 3 with fallback 1: a tab missing from the list is opened through its
                // sslocal feed link instead.
                switchToCategory(switchTab, 3, 1);
            } else {
                if (nextCategory != null && selectedCategory != null
                        && StringUtils.equal(nextCategory.categoryId,
                        selectedCategory.categoryId)) {
                    if (isActive()) {
                        Fragment fragment = pagerAdapter.findFragment(categoryPager.getCurrentItem());
                        if (fragment instanceof CategoryFragment) {
                            ((CategoryFragment) fragment).setScrollState(1);
                        }
                    }
                }
            }

        } else {
            setCategoryEnabled(false);
        }
    }

    /**
     * Empty in this class; as a public, non-final method a subclass can override it to react to
     * refreshCategories and onOnlyVideoChannelShow.
     */
    public void setCategoryEnabled(boolean enable) {

    }

    /**
     * Tears down what onCreate and setupDependencies registered, cancels pending requests and the
     * dialog timeout, then reports stayCalendarTime, in whole seconds accumulated by onStop, as
     * "calendar_duration".
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 13091, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 13091, new Class[]{}, void.class);
        } else {
            super.onDestroy();
            EventBus.unregister(ThemeDialogs.NIGHT_MODE_CHANGED_EVENT, networkStateListener);
            MessageBus.unregister(this);

            if (networkMonitor != null) {
                networkMonitor.onDestroy();
            }
            // Drops any pending what-code 11, so dismissDialog is not invoked after destruction.
            uiHandler.removeMessages(11);
            if (requestHelper != null) {
                requestHelper.cancelAll();
            }
            if (imageLoader != null) {
                imageLoader.destroy();
            }
            LocationReceiver.getInstance(getContext()).removeListener(appData);
            sessionHelper = null;
            VideoDependManager.getInstance().clearInstance();
            DetailDependManager.getInstance().setDetailVisible(true);

            CategoryManager.getInstance(getContext()).removeListener(this);

            if (animator != null) {
                animator.cancel();
                animator = null;

            }
            try {
                Logger.d(TAG, "onDestroy: during = " + stayCalendarTime);
                JSONObject json = new JSONObject();
                json.put("stay_calendar_time", stayCalendarTime);
                EventLogger.onEvent("calendar_duration", json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Stores the display names as List.toString text, for example "[a, b]", and logs
     * "category_changed" only when a non-empty stored value differs, so the very first save logs
     * nothing. EditorCompat.apply writes without blocking the caller.
     */
    private void saveCategoryOrder(List<CategoryTab> categoryList) {
        if (PatchProxy.isSupport(new Object[]{categoryList}, this, changeQuickRedirect, false, 13092, new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{categoryList}, this, changeQuickRedirect, false, 13092, new Class[]{List.class}, void.class);
            return;
        }
        ArrayList<String> order = new ArrayList<String>();
        for (CategoryTab category : categoryList) {
            order.add(category.displayName);
        }
        SharedPreferences preferences = AppData.getInstance4().getAppPrefs(getContext());
        String old = preferences.getString("CATEGORY_STRING", "");
        if (!StringUtils.isEmpty(old)) {
            if (!old.equals(order.toString())) {
                EventLogger2.onEvent(getContext(), "category_changed");
            }
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("CATEGORY_STRING", order.toString());
        EditorCompat.apply(editor);
    }

    /**
     * Dispatches uiHandler messages by what-code: 11 dismisses the dialog, 12 refreshes the
     * current ArticleRecentFragment from the network, 14 schedules idle tasks, 15 checks that the
     * strip was drawn and 16 re-runs the category tip check. All are ignored once the view is
     * invalid.
     */
    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 13093, new Class[]{Message.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 13093, new Class[]{Message.class}, void.class);
        } else {
            if (!isViewValid()) {
                return;
            }
            Logger.d(TAG, "handleMsg: " + msg.what);
            switch (msg.what) {
                case 11: {
                    dismissDialog();
                    break;
                }
                case 12: {
                    int id = categoryPager.getCurrentItem();

                    // findFragment can return null or a non-feed page; only an
                    // ArticleRecentFragment is refreshed.
                    Fragment fragment = pagerAdapter.findFragment(id);
                    if (fragment instanceof ArticleRecentFragment) {
                        ((ArticleRecentFragment) fragment).refreshFromNetwork();
                    }

                    break;
                }
                case 14: {
                    scheduleIdleTasks();
                    break;
                }
                case 15: {
                    checkCategoryDrawn();
                    break;
                }
                case 16: {
                    checkCategoryTip();
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Runs 5000 ms after scheduleIdleTasks; if the tab strip reports it has not drawn yet, a
     * "cate_not_draw" monitor event with value 0 is sent.
     */
    private void checkCategoryDrawn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13094, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13094, new Class[0], void.class);
            return;
        }
        if (!CategoryTabStrip.isDrawn()) {
            MonitorReporter.reportIntEvent("cate_not_draw", 0, null);

            Logger.d(TAG, "Category is not drawn.");
        }
    }

    /**
     * Guarded by idleTaskScheduled, so repeated calls schedule the drawn check and the idle
     * handler only once per fragment instance. The handler is added to the calling thread's
     * message queue, which for uiHandler messages is the main thread.
     */
    public void scheduleIdleTasks() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13095, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13095, new Class[0], void.class);
            return;
        }
        if (!idleTaskScheduled) {
            idleTaskScheduled = true;
            uiHandler.sendEmptyMessageDelayed(15, 5000L);
            Looper.myQueue().addIdleHandler(new DeferredIdleHandler(this));
        }

    }

    /**
     * Runs the same resume work as a notify-driven resume and then re-checks the all-category tip.
     */
    public void refreshOnFocus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13096, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13096, new Class[0], void.class);
            return;
        }
        resumeCategoryUpdate(true);
        checkCategoryTip();
    }

    /**
     * Lets the manager refresh categories if its refresh is due, restarts the subscription refresh
     * timer and replays updates parked while the fragment was inactive. The category list is only
     * applied once idle tasks are scheduled; badges are applied whenever pending, which requires
     * the tab strip to exist.
     */
    public void resumeCategoryUpdate(boolean fromNotify) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fromNotify ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13097, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fromNotify ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13097, new Class[]{boolean.class}, void.class);
            return;
        }
        if (categoryManager != null) {
            categoryManager.refreshCategoriesIfDue();
        }

        SubscribeManager m = SubscribeManager.getInstance();

        m.scheduleRefresh();
        // The delay is the subscription manager's refresh interval.
        uiHandler.sendEmptyMessageDelayed(13, m.getRefreshInterval());

        if (categoryListPending && idleTaskScheduled) {
            refreshCategories();
        }
        if (badgePending) {
            categoryTabStrip.updateAllTabs();
            badgePending = false;
        }
    }

    /**
     * Removes any queued what-code 11 first, so a direct call and the delayed message do not both
     * act. The dialog is held weakly; a collected dialog is skipped, and exceptions from dismiss
     * are swallowed.
     */
    void dismissDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13098, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13098, new Class[0], void.class);
            return;
        }
        if (!isViewValid()) {
            return;
        }

        uiHandler.removeMessages(11);
        Dialog dialog = null;
        if (dialogRef != null) {
            dialog = dialogRef.get();
        }
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Routes a category tip from the manager. Empty categories and "subscription" are ignored.
     * With tab tips on, only a current ArticleRecentFragment showing the same category is updated;
     * otherwise every registered page is told about it.
     */
    @Override
    public void handleCategoryTip(final String category, final String tip, final String content) {
        if (PatchProxy.isSupport(new Object[]{category, tip, content}, this, changeQuickRedirect, false, 13099, new Class[]{String.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{category, tip, content}, this, changeQuickRedirect, false, 13099, new Class[]{String.class, String.class, String.class}, void.class);
            return;
        }
        if (StringUtils.isEmpty(category) || "subscription".equals(category)) {
            return;
        }
        final boolean useTabTip = getUseTabTip();

        // set feed category home selected status.
        if (isFeedTabMode() && categoryManager != null
                && categoryManager.mAllCategory.categoryId.equals(category)) {
            setTabTipState(tip);
        }

        if (useTabTip && categoryPager != null) {
            //update current tab too
            Fragment fragment = pagerAdapter.findFragment(categoryPager.getCurrentItem());
            if (fragment instanceof ArticleRecentFragment
                    && category.equals(((ArticleRecentFragment) fragment).getCategoryName2())) {
                sendTipUpdate(0, content);
                // content is parsed as an integer: "12" gives 12 and shows the refresh tip; "" or
                // non-numeric text throws, is caught, leaves 0 and hides it.
                int count = 0;
                try {
                    count = Integer.valueOf(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (count > 0) {
                    ((ArticleRecentFragment) fragment).setRefreshTipShowing(true);
                } else {
                    ((ArticleRecentFragment) fragment).setRefreshTipShowing(false);
                }
            }
        } else {
            for (CategoryFragment fragment : visibleFragments) {
                if (fragment instanceof ArticleRecentFragment) {
                    ((ArticleRecentFragment) fragment).onCategoryTipUpdated(category, tip);
                }
            }
        }


    }


    /**
     * Delegates with fallback 0, so a category that is not in the local list is ignored.
     */
    @Override
    public void switchCategory(CategoryTab category, int switchMode) {
        if (PatchProxy.isSupport(new Object[]{category, switchMode}, this, changeQuickRedirect, false, 13100, new Class[]{CategoryTab.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{category, switchMode}, this, changeQuickRedirect, false, 13100, new Class[]{CategoryTab.class, int.class}, void.class);
            return;
        }
        switchToCategory(category, switchMode, 0);
    }

    /**
     * Delegates with an empty name, so any fallback takes its name from category.categoryId.
     */
    public void switchToCategory(CategoryTab category, int switchMode, int useBrowser) {
        if (PatchProxy.isSupport(new Object[]{category, switchMode, useBrowser}, this, changeQuickRedirect, false, 13101, new Class[]{CategoryTab.class, int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{category, switchMode, useBrowser}, this, changeQuickRedirect, false, 13101, new Class[]{CategoryTab.class, int.class, int.class}, void.class);
            return;
        }
        switchToCategoryWithName(category, switchMode, useBrowser, "");
    }

    /**
     * Moves the pager to category, recording switchMode first even when there is no adapter. When
     * the tab is not in the local list, useBrowser picks the fallback: 0 gives up, 1 opens the
     * feed link and 2 subscribes the category and retries.
     */
    public void switchToCategoryWithName(CategoryTab category, int switchMode, int useBrowser, String categoryName) {
        if (PatchProxy.isSupport(new Object[]{category, switchMode, useBrowser, categoryName}, this, changeQuickRedirect, false, 13102, new Class[]{CategoryTab.class, int.class, int.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{category, switchMode, useBrowser, categoryName}, this, changeQuickRedirect, false, 13102, new Class[]{CategoryTab.class, int.class, int.class, String.class}, void.class);
            return;
        }
        this.switchMode = switchMode;
        if (pagerAdapter == null) {
            return;
        }

        int pos = categories.indexOf(category);
        if (pos < 0) {
            switch (useBrowser) {
                case 0:
                    return;
                case 1: {
                    //open web page
                    if (TextUtils.isEmpty(categoryName) && category != null) {
                        categoryName = category.categoryId;
                    }
                    if (!TextUtils.isEmpty(categoryName)) {
                        String schema = "sslocal://feed?category=" + categoryName;
                        UrlOpener.open(getContext(), schema);
                    }
                    return;
                }
                case 2: {
                    if (TextUtils.isEmpty(categoryName) && category != null) {
                        categoryName = category.categoryId;
                    }
                    if (!TextUtils.isEmpty(categoryName)) {
                        CategoryManager categoryManager = CategoryManager.getInstance(getContext());
                        // The name is appended only when not already subscribed, then the order is
                        // persisted and listeners notified.
                        List<String> keys = categoryManager.getSubscribeKeys();
                        if (!keys.contains(categoryName)) {
                            keys.add(categoryName);
                        }
                        categoryManager.updateSubscribedOrder(keys, true);
                        categoryManager.notifyCategoriesChanged();
                        // The index is looked up again because that notification may have
                        // refreshed the local list; if the tab is still absent, the method returns
                        // without moving the pager.
                        pos = categories.indexOf(category);
                        if (pos >= 0) {
                            break;
                        }
                    }
                    return;
                }
                default:
                    break;
            }

        }
        if (pos != categoryPager.getCurrentItem()) {
            categoryPager.setCurrentItem(pos, false);
        }
    }

    /**
     * Returns the current page's category id, or "__all__" when there is no pager, the index is
     * outside the list, or the id is empty.
     */
    @Override
    public String getCategory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13103, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13103, new Class[0], String.class);
        }
        if (categoryPager != null) {
            int pos = categoryPager.getCurrentItem();
            if (pos >= 0 && pos < categories.size()) {
                CategoryTab item = categories.get(pos);
                if (item != null && !TextUtils.isEmpty(item.categoryId)) {
                    return item.categoryId;
                }
            }
        }
        return "__all__";
    }

    /**
     * Only an ArticleRecentFragment primary page receives the position and list; for any other
     * page, or before the adapter exists, the list is left as passed.
     */
    @Override
    public void getCurrentList(int position, List<CellRef> list) {
        if (PatchProxy.isSupport(new Object[]{position, list}, this, changeQuickRedirect, false, 13104, new Class[]{int.class, List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{position, list}, this, changeQuickRedirect, false, 13104, new Class[]{int.class, List.class}, void.class);
            return;
        }
        CategoryFragment currentPage = null;
        if (pagerAdapter != null) {
            currentPage = pagerAdapter.getPrimaryItem();
        }
        if (currentPage != null && currentPage instanceof ArticleRecentFragment) {
            ((ArticleRecentFragment) currentPage).appendItems(position, list);
        }
    }

    /**
     * False before the adapter exists; afterwards the adapter decides whether target is its
     * current item.
     */
    @Override
    public boolean isPrimaryPage(CategoryFragment target) {
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, 13105, new Class[]{CategoryFragment.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, 13105, new Class[]{CategoryFragment.class}, boolean.class);
        }
        return pagerAdapter != null && pagerAdapter.isCurrentItem(target);
    }

    /**
     * Looks the page up by the pager's current index, which can differ from the adapter's primary
     * item returned by getPrimaryPage while a swipe settles.
     */
    @Override
    public Fragment getCurrentFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13106, new Class[0], Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13106, new Class[0], Fragment.class);
        }
        if (pagerAdapter != null && categoryPager != null) {
            return pagerAdapter.findFragment(categoryPager.getCurrentItem());
        }
        return null;
    }

    public CategoryFragment getPrimaryPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13107, new Class[0], CategoryFragment.class)) {
            return (CategoryFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13107, new Class[0], CategoryFragment.class);
        }
        return pagerAdapter != null ? pagerAdapter.getPrimaryItem() : null;
    }

    /**
     * isFeedTabMode returns false here, so tips are allowed for every category.
     */
    @Override
    public boolean showTipsFor(String category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, changeQuickRedirect, false, 13109, new Class[]{String.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{category}, this, changeQuickRedirect, false, 13109, new Class[]{String.class}, boolean.class);
        }
        return !isFeedTabMode() || "__all__".equals(category);
    }

    public boolean isRefreshable() {
        return true;
    }

    /**
     * Refreshes the current page with tab index 4 and, if doBackPressRefresh earlier jumped away
     * from a category, reports a "click_return" refresh for that remembered name. It needs the
     * adapter and pager, which are used without a null check.
     */
    @Override
    public void onBackPressRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13110, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13110, new Class[0], void.class);
            return;
        }
        CategoryFragment fragment = (CategoryFragment) pagerAdapter.findFragment(categoryPager.getCurrentItem());
        if (fragment != null) {
            fragment.setTabIndex(4);
            if (refreshedCategory != null) {
                reportCategoryRefresh(refreshedCategory, "click_return");
            }
        }
    }

    /**
     * Logs "category_refresh" with refer 1; concern_id is empty when the manager does not know the
     * category.
     */
    private void reportCategoryRefresh(String categoryName, String refreshType) {
        if (PatchProxy.isSupport(new Object[]{categoryName, refreshType}, this, changeQuickRedirect, false, 13111, new Class[]{String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{categoryName, refreshType}, this, changeQuickRedirect, false, 13111, new Class[]{String.class, String.class}, void.class);
        } else {
            Bundle eventParams = new Bundle();
            CategoryManager cm = CategoryManager.getInstance(getContext());
            CategoryTab tab = cm.getCategory(categoryName);
            eventParams.putString("category_name", categoryName);
            eventParams.putString("refresh_type", refreshType);
            eventParams.putInt("refer", 1);
            eventParams.putString("concern_id", tab != null ? tab.category : "");
            EventLogger.onEvent("category_refresh", eventParams);
        }
    }

    void logEvent(String event, String label) {
        if (PatchProxy.isSupport(new Object[]{event, label}, this, changeQuickRedirect, false, 13112, new Class[]{String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{event, label}, this, changeQuickRedirect, false, 13112, new Class[]{String.class, String.class}, void.class);
            return;
        }
        EventLogger2.onEvent(getContext(), event, label);
    }

    /**
     * Attaches category_id, concern_id and refer only when position indexes a non-null tab;
     * out-of-range positions and null tabs log the plain event and label.
     */
    void logCategoryEvent(String event, String label, int position) {
        if (PatchProxy.isSupport(new Object[]{event, label, position}, this, changeQuickRedirect, false, 13113, new Class[]{String.class, String.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{event, label, position}, this, changeQuickRedirect, false, 13113, new Class[]{String.class, String.class, int.class}, void.class);
            return;
        }
        if (position >= 0 && position <= categories.size() - 1) {
            CategoryTab tab = categories.get(position);
            if (tab == null) {
                EventLogger2.onEvent(getContext(), event, label);
            } else {
                JSONObject extra = new JSONObject();
                try {
                    extra.put("category_id", tab.titleText);
                    extra.put("concern_id", tab.category);
                    extra.put("refer", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventLogger2.onEvent(getContext(), event, label, 0L, 0L, extra);
            }
        } else {
            EventLogger2.onEvent(getContext(), event, label);
        }
    }

    /**
     * Does nothing when event or tab is null. Here enterType 2 maps to "click" and 1 to "flip";
     * other values add no enter_type. The staging flag is added when the AB setting asks for it,
     * and extra is merged last.
     */
    void logEnterCategory(String event, int enterType, CategoryTab tab, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{event, enterType, tab, extra}, this, changeQuickRedirect, false, 13114, new Class[]{String.class, int.class, CategoryTab.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{event, enterType, tab, extra}, this, changeQuickRedirect, false, 13114, new Class[]{String.class, int.class, CategoryTab.class, JSONObject.class}, void.class);
            return;
        }
        if (event == null || tab == null) {
            return;
        }
        JsonBuilder builder = new JsonBuilder();
        if (enterType == 2) {
            builder.put("enter_type", "click");
        } else if (enterType == 1) {
            builder.put("enter_type", "flip");
        }
        builder.put("category_name", tab.categoryId).put("category_id", tab.titleText).put("concern_id", tab.category).put("refer", Integer.valueOf(1));
        if (AppData.getInstance4().getAbSettings().isApplogStaging()) {
            builder.put("_staging_flag", Integer.valueOf(1));
        }
        builder.putAll(extra);
        EventLogger.onEvent(event, builder.getJson());
    }

    /**
     * Applies everything that was deferred until the page is visible: app and network resume,
     * theme change, discover or refresh requests from arguments, opening a requested category, the
     * long-absence reset to page 0, the first-category enter log and pending category updates. It
     * also reopens the stay timer for the current page.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13115, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13115, new Class[0], void.class);
            return;
        }
        // AppData resume tasks and the periodic settings check run before super.onResume.
        appData.onResumeTasks();
        appData.checkSettingsPeriodically();
        super.onResume();
        PerfTracer.mark("MainActivity#superOnResume");
        PerfTracer.mark("MainActivity#checkAndSetFloatRefreshBtnVisible");
        networkMonitor.onResume();
        PerfTracer.mark("MainActivity#NetworkMonitor#resume");
        onTipsUpdated();
        PerfTracer.mark("MainActivity#refreshNewCategoryTip");
        boolean isNightMode = appData.isNightMode();
        if (lastNightMode != isNightMode) {
            lastNightMode = isNightMode;
            onDayNightThemeChanged();
        }
        PerfTracer.mark("MainActivity#onDayNightThemeChanged");
        // A "view_update" request opens the discover screen once and clears both flags; a
        // "view_category" request only marks the fragment as needing a refresh.
        if (viewUpdate) {
            openDiscover();
            viewUpdate = false;
            viewCategory = false;
        }
        if (viewCategory) {
            markNeedsRefresh();
            viewCategory = false;
        }
        // Arguments are consumed once: opening the category clears them so later resumes do not
        // reopen it.
        if (pendingArguments != null) {
            openCategoryFromBundle(pendingArguments);
            pendingArguments = null;
        }
        if (imageLoader != null) {
            imageLoader.resume();
        }
        // go back to the first category after a long absence
        long lastLeaveTime = appData.getLastLeaveTime();
        // The reset interval comes from appData.getPendingCount and is compared with elapsed
        // milliseconds: a value of 0 or less means 86_400_000 ms, and anything below 7_200_000 ms
        // is raised to it. Example: 1_800_000 becomes 7_200_000, so an absence of 10_800_000 ms
        // resets the pager to page 0.
        if (!skipAutoSwitch && lastLeaveTime > 0) {
            long elapsed = System.currentTimeMillis() - lastLeaveTime;
            long interval = appData.getPendingCount();
            if (interval <= 0) {
                interval = 86400000L;
            } else if (interval < 7200000L) {
                interval = 7200000L;
            }
            if (elapsed > interval) {
                categoryPager.setCurrentItem(0);
            }
        }
        skipAutoSwitch = false;
        JSONObject extJson;
        // By operator precedence the JSON is parsed only when gdExtJson is non-empty and either
        // pendingFirstCategoryShow or activityCreated is true; a parse failure leaves extJson
        // null.
        if (!pendingFirstCategoryShow && !activityCreated || StringUtils.isEmpty(gdExtJson)) {
            extJson = null;
        } else {
            extJson = null;
            try {
                extJson = new JSONObject(gdExtJson);
            } catch (Exception e) {
            }
        }
        // The enter log is queued for an idle moment only when the pager is still on page 0; the
        // flag is cleared either way.
        if (pendingFirstCategoryShow) {
            pendingFirstCategoryShow = false;
            if (categoryPager != null && categoryPager.getCurrentItem() == 0) {
                Looper.myQueue().addIdleHandler(new IdleEnterLogger(this, extJson));
            }
        }
        if (pendingInit) {
            pendingInit = false;
            onDayNightThemeChanged();
        }
        // A position outside the list, for example before categories are loaded, closes the stay
        // instead of opening one.
        int position = categoryPager.getCurrentItem();
        if (isViewCategory() && position >= 0 && position < categories.size()) {
            currentCategoryName = categories.get(position).categoryId;
            categoryEnterTime = System.currentTimeMillis();
        } else {
            currentCategoryName = null;
            categoryEnterTime = 0;
        }
        if (categoryListPending && idleTaskScheduled) {
            refreshCategories();
        }
        System.currentTimeMillis();
        checkCategoryTip();
        StartupTracker.markFragmentStart(getActivity());
        if (categoryTabStrip != null) {
            // Preloading is posted 2000 ms later through the tab strip's own message queue.
            categoryTabStrip.postDelayed(new PreloadRunnable(this), 2000L);
        }
        // While skipStayTime is set, resumeTime keeps its earlier value and onStop adds nothing.
        if (!skipStayTime) {
            resumeTime = System.currentTimeMillis();
        }
    }

    /**
     * Adds the time since resumeTime to stayCalendarTime in whole seconds. Example: resume at
     * 1_000_000 ms and stop at 1_065_500 ms adds 65; the remaining 500 ms are dropped by integer
     * division.
     */
    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13116, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13116, new Class[0], void.class);
            return;
        }
        super.onStop();
        if (imageLoader != null) {
            imageLoader.stop();
        }
        if (!skipStayTime) {
            stopTime = System.currentTimeMillis();
            stayCalendarTime += (stopTime - resumeTime) / 1000L;
        }
    }

    /**
     * Consumed by the next refreshCategories, where it overrides any pending category name.
     */
    @Override
    public void setSwitchCategory(CategoryTab category) {
        pendingCategory = category;
    }

    /**
     * Opens the category named by "open_category_name". With an empty local list the name is
     * parked in pendingCategoryName for refreshCategories; otherwise the pager moves, or
     * switchToCategoryWithName handles a missing tab with mode 3 and the
     * "open_category_when_not_added" fallback, which defaults to 1.
     */
    private void openCategoryFromBundle(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, 13117, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, 13117, new Class[]{Bundle.class}, void.class);
            return;
        }
        if (bundle == null) {
            return;
        }
        String categoryName = bundle.getString("open_category_name");
        bundle.getString("open_category_animation");
        int whenNotAdded = bundle.getInt("open_category_when_not_added", 1);
        if (!StringUtils.isEmpty(categoryName)) {
            CategoryTab tab = CategoryManager.getInstance(getContext()).getCategory(categoryName);
            if (categories.isEmpty()) {
                pendingCategoryName = categoryName;
            } else {
                int pos = categories.indexOf(tab);
                if (pos >= 0) {
                    categoryPager.setCurrentItem(pos, false);
                } else {
                    switchToCategoryWithName(tab, 3, whenNotAdded, categoryName);
                }
            }
        }
    }

    public void markNeedsRefresh() {
        needsRefresh = true;
    }

    /**
     * Logs "explore"/"enter_click" and starts BaseDiscoverActivity; onResume calls it for a
     * "view_update" request.
     */
    public void openDiscover() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13118, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13118, new Class[0], void.class);
            return;
        }
        EventLogger2.onEvent(getContext(), "explore", "enter_click");
        startActivity(new Intent(getContext(), BaseDiscoverActivity.class));
    }

    private void onDayNightThemeChanged() {
    }

    private void onTipsUpdated() {
    }

    /**
     * Closes the open stay so time in the background is not counted, then passes the tab strip's
     * last fully visible child position minus one to the manager, for example 5 when that position
     * is 6.
     */
    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13119, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13119, new Class[0], void.class);
            return;
        }
        super.onPause();
        reportCategoryStay();
        categoryManager.setShowLimit(categoryTabStrip.getLastFullVisibleChildPosition() - 1);
    }

    @Override
    public CharSequence getCurrentTabId() {
        return null;
    }

    /**
     * Resolves the AppData tab-tip setting on the first call only; later changes to that setting
     * are not picked up by this instance.
     */
    @Override
    public boolean getUseTabTip() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13120, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13120, new Class[0], boolean.class);
        }
        if (tabTipState == -1) {
            if (AppData.getInstance4().isUseTabTip()) {
                tabTipState = 1;
            } else {
                tabTipState = 0;
            }
        }
        return tabTipState != 0;
    }


    /**
     * Sends the category name as type-0 tip text only while the network is available; offline the
     * tip is cleared with an empty string.
     */
    @Override
    public void updateCategoryTip(String categoryName) {
        if (PatchProxy.isSupport(new Object[]{categoryName}, this, changeQuickRedirect, false, 13121, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{categoryName}, this, changeQuickRedirect, false, 13121, new Class[]{String.class}, void.class);
            return;
        }
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            sendTipUpdate(0, categoryName);
        } else {
            sendTipUpdate(0, "");
        }
    }

    /**
     * Forwards a loading state to sendTipIfNeeded, which only acts while loading. Traces: loading
     * without forceShowTime or a pending tip returns early; loading with either sends an empty
     * type-0 tip; not loading passes the guard but sends nothing.
     */
    private void updateLoadingTip(CategoryFragment target, boolean isLoading, boolean forceShowTime) {
        if (PatchProxy.isSupport(new Object[]{target, new Byte(isLoading ? (byte) 1 : (byte) 0), new Byte(forceShowTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13122, new Class[]{CategoryFragment.class, boolean.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{target, new Byte(isLoading ? (byte) 1 : (byte) 0), new Byte(forceShowTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13122, new Class[]{CategoryFragment.class, boolean.class, boolean.class}, void.class);
            return;
        }
        // reset possible pending tip
        if (!forceShowTime && !pendingTipRefresh && isLoading) {
            return;
        }
        if (pendingTipRefresh) {
            pendingTipRefresh = false;
        }

        sendTipIfNeeded(0, isLoading);
    }

    /**
     * Only the adapter's primary page may change the tip; updates from off-screen pages, a null
     * fragment or an invalid view are ignored.
     */
    @Override
    public void onLoadingStatusChanged(CategoryFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, false, 13123, new Class[]{CategoryFragment.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect, false, 13123, new Class[]{CategoryFragment.class}, void.class);
            return;
        }
        if (fragment == null || !isViewValid() || !isPrimaryPage(fragment)) {
            return;
        }
        boolean loading = fragment.isLoading();
        updateLoadingTip(fragment, loading, fragment.isLoadingRefresh());
    }

    @Override
    public void addIRecentFragment(CategoryFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, false, 13124, new Class[]{CategoryFragment.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect, false, 13124, new Class[]{CategoryFragment.class}, void.class);
            return;
        }
        // null is ignored; non-null pages join the set that handleCategoryTip broadcasts to when
        // tab tips are off.
        if (fragment != null) {
            visibleFragments.add(fragment);
        }
    }

    @Override
    public WebArticlePreloadHelper getPreloadHelper() {
        return preloadHelper;
    }

    /**
     * Only a loading state with message type 0 sends anything, and what it sends is an empty tip.
     */
    private void sendTipIfNeeded(int messageType, boolean isLoading) {
        if (PatchProxy.isSupport(new Object[]{messageType, new Byte(isLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13125, new Class[]{int.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{messageType, new Byte(isLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13125, new Class[]{int.class, boolean.class}, void.class);
            return;
        }
        if (isLoading && messageType == 0) {
            sendTipUpdate(messageType, "");
        }
    }

    @Override
    public boolean canShowNotify() {
        return !notifyBlocked;
    }

    @Override
    public void onListViewScrollStateChanged(int scrollState) {
    }

    @Override
    public void onLastReadShow() {
    }

    @Override
    public void onUserPullToRefresh() {
    }

    /**
     * Handles a back press on the feed and always returns true. Without the back-refresh-in-all
     * setting the current page refreshes with tab index 4. With it, "__all__" refreshes in place
     * and reports "click_return", while any other category switches to page 0, marks that page
     * visible and remembers the category for onBackPressRefresh.
     */
    @Override
    public boolean doBackPressRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13126, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13126, new Class[0], boolean.class);
        }
        CategoryFragment fragment = (CategoryFragment) pagerAdapter.findFragment(categoryPager.getCurrentItem());
        if (fragment == null) {
            return true;
        }
        if (AppData.getInstance4().getAbSettings().isBackRefreshInCategoryAll()) {
            String categoryName = fragment.getCategoryName2();
            if (categoryName.equals("__all__")) {
                fragment.setTabIndex(4);
                reportCategoryRefresh("__all__", "click_return");
                return true;
            } else if (categoryPager != null && pagerAdapter != null) {
                // When page 0's fragment already exists it is marked visible before the switch;
                // otherwise the pager switches first so the adapter can create it, and it is
                // looked up again.
                CategoryFragment first = (CategoryFragment) pagerAdapter.findFragment(0);
                if (first != null) {
                    first.setUserVisible(true);
                    categoryPager.setCurrentItem(0, false);
                } else {
                    categoryPager.setCurrentItem(0, false);
                    CategoryFragment primaryItem = (CategoryFragment) pagerAdapter.findFragment(0);
                    primaryItem.setUserVisible(true);
                }
                refreshedCategory = categoryName;
                return true;
            }
        } else {
            fragment.setTabIndex(4);
            return true;
        }
        return true;
    }

    /**
     * Refreshes the current page with tab index 6 and reports an "auto_refresh" refresh under
     * getCategory's id, which falls back to "__all__".
     */
    public void autoRefreshCurrent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13127, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13127, new Class[0], void.class);
            return;
        }
        if (categoryPager != null && pagerAdapter != null) {
            CategoryFragment fragment = (CategoryFragment) pagerAdapter.findFragment(categoryPager.getCurrentItem());
            if (fragment != null) {
                fragment.setTabIndex(6);
                reportCategoryRefresh(getCategory(), "auto_refresh");
            }
        }
    }

    /**
     * Returns the current page's position, or 0 when no fragment exists for the current index.
     */
    @Override
    public int getFirstVisiblePosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13128, new Class[0], int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13128, new Class[0], int.class);
        }
        int result = 0;
        CategoryFragment fragment = (CategoryFragment) pagerAdapter.findFragment(categoryPager.getCurrentItem());
        if (fragment != null) {
            result = fragment.getPosition();
        }
        return result;
    }

    @Override
    public long postDelayWhenFeedClick() {
        return 0;
    }

    /**
     * In feed tab mode, syncs the all-category's hidden state with the resolved tip and keeps one
     * what-code 16 queued, so the check repeats every getUpdateIntervalSeconds seconds, for
     * example 60_000 ms for 60. hasMessages prevents stacking a second timer.
     */
    private void checkCategoryTip() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13129, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13129, new Class[0], void.class);
        } else if (categoryManager != null) {
            Logger.d(TAG, "checkCategoryTip " + categoryManager.mAllCategory.categoryId);

            if (isFeedTabMode()) {
                setTabTipState(appData.resolveTip(categoryManager.mAllCategory.categoryId, getUseTabTip(), true, false));

                if (!uiHandler.hasMessages(16)) {
                    uiHandler.sendEmptyMessageDelayed(16, appData.getUpdateIntervalSeconds() * 1000L);
                }
            }
        }
    }

    /**
     * Re-checks the category tip, obtains the network initializer when the network is on, and
     * posts the contact step only when the server's upload control is higher than the locally
     * stored version, for example control 3 against version 2.
     */
    public void syncContacts() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13131, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13131, new Class[0], void.class);
            return;
        }
        checkCategoryTip();
        if (networkMonitor.isNetworkOn()) {
            NetworkInitializer.getInstance();
        }
        if (appData.getAppSettings().getUploadContactControl() > appData.getUploadContactVersion()) {
            uiHandler.post(new DeferredRunnable(this));
        }
    }

    /**
     * Skipped unless the fragment is active with a valid view. Storing the control value as the
     * uploaded version makes syncContacts stop posting until the control value rises again.
     */
    void resumeContactUpload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13132, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13132, new Class[0], void.class);
            return;
        }
        if (!isActive() || !isViewValid()) {
            return;
        }
        MessageBus.register(this);
        appData.setUploadContactVersion(appData.getAppSettings().getUploadContactControl());
    }


    /**
     * Applies a new category list at once when the fragment is active and idle tasks are
     * scheduled, otherwise parks it in categoryListPending. A list that came from the network also
     * moves to the default category, unless only the video category is shown.
     */
    @Override
    public void onCategoryListRefreshed(boolean fromNetwork) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fromNetwork ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13133, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fromNetwork ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13133, new Class[]{boolean.class}, void.class);
            return;
        }
        if (!isViewValid()) {
            return;
        }
        if (isActive() && idleTaskScheduled) {
            refreshCategories();
            if (fromNetwork && !categoryManager.isShowOnlyVideoCategory()) {
                selectCurrentCategory();
            }
        } else {
            categoryListPending = true;
        }
        onTipsUpdated();
    }

    /**
     * Redraws all tabs now when active; otherwise the redraw waits for resumeCategoryUpdate
     * through badgePending.
     */
    @Override
    public void onCategoryBadgeChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13134, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13134, new Class[0], void.class);
            return;
        }
        if (!isViewValid()) {
            return;
        }
        if (isActive()) {
            categoryTabStrip.updateAllTabs();
            badgePending = false;
        } else {
            badgePending = true;
        }
        onTipsUpdated();
    }

    @Override
    public void onCategorySubscribed(CategoryTab category) {

    }

    public void selectCurrentCategory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13135, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13135, new Class[0], void.class);
            return;
        }
        selectDefaultCategory();
    }

    /**
     * Moves the pager to the first tab whose id equals the configured default. Example: default
     * "x" at index 3 selects page 3; when no tab matches, the page stays where it is.
     */
    public void selectDefaultCategory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13136, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13136, new Class[0], void.class);
            return;
        }
        if (categoryPager != null) {
            int pos = categoryPager.getCurrentItem();
            int found = -1;
            String currentCategory = getDefaultCategoryName();
            for (int i = 0; i < categories.size(); i++) {
                CategoryTab category = categories.get(i);
                if (category.categoryId.equals(currentCategory)) {
                    found = i;
                    break;
                }
            }
            if (found >= 0) {
                pos = found;
            }
            if (pos != categoryPager.getCurrentItem()) {
                categoryPager.setCurrentItem(pos, false);
            }
        }
    }

    public String getDefaultCategoryName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13137, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13137, new Class[0], String.class);
        } else {
            return AppData.getInstance4().getAppSettings().getDefaultCategoryConfig();
        }
    }

    /**
     * Applies new launch arguments with the same rules as onCreate: "view_category" overrides
     * "view_update", and the bundle is kept only when neither is set. initialViewUpdate is left
     * unchanged, and the requests take effect on the next onResume.
     */
    public void updateArguments(Bundle arguments) {
        if (PatchProxy.isSupport(new Object[]{arguments}, this, changeQuickRedirect, false, 13139, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{arguments}, this, changeQuickRedirect, false, 13139, new Class[]{Bundle.class}, void.class);
            return;
        }
        if (arguments != null) {
            viewUpdate = arguments.getBoolean("view_update", false);
            viewCategory = arguments.getBoolean("view_category", false);
            if (viewCategory) {
                viewUpdate = false;
            }
            if (!viewUpdate && !viewCategory) {
                pendingArguments = arguments;
            }
            gdExtJson = arguments.getString("gd_ext_json");
        }
    }

    public boolean isFeedCategoryEnabled() {
        return true;
    }

    /** Whether the page's weather header shows in full; the plain feed has none. */
    public boolean isWeatherExpanded() {
        return false;
    }

    public boolean isEmbedded() {
        return false;
    }


    /**
     * Valid only after onCreateView has assigned rootView; lookups are confined to this fragment's
     * own layout.
     */
    public View findViewById(@IdRes int id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 13140, new Class[]{int.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 13140, new Class[]{int.class}, View.class);
        }
        return rootView.findViewById(id);
    }

    /**
     * Receives MessageBus events once onCreate has registered the fragment. The category state is
     * enabled unless the manager reports that categories are not shown, and the expand icon's
     * visibility is recomputed.
     */
    @Subscriber
    public void onOnlyVideoChannelShow(CategoryManager.ChannelShowEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 13143, new Class[]{CategoryManager.ChannelShowEvent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 13143, new Class[]{CategoryManager.ChannelShowEvent.class}, void.class);
            return;
        }
        if (event == null) {
            return;
        }
        setCategoryEnabled(!CategoryManager.getInstance(getActivity()).isNotShownCategory());
        updateCategoryIconVisibility();
    }

    /**
     * The expand icon shows only when the feed is not limited to the video category, categories
     * are shown and custom categories are enabled in the app settings; otherwise it is set to
     * GONE.
     */
    private void updateCategoryIconVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13144, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13144, new Class[0], void.class);
            return;
        }
        boolean visible = !CategoryManager.getInstance(getActivity()).isShowOnlyVideoCategory()
                && !CategoryManager.getInstance(getActivity()).isNotShownCategory()
                && AppData.getInstance4().getAppSettings().isCustomCategoryEnable();
        ViewUtils.setViewVisibility(categoryIcon, visible ? View.VISIBLE : View.GONE);
    }
    /**
     * Time bookkeeping: resumeTime and stopTime are wall-clock milliseconds, stayCalendarTime
     * accumulates whole seconds across onStop calls and is logged in onDestroy, and skipStayTime
     * turns that accounting off.
     */
    public long resumeTime = 0;
    public long stopTime = 0;
    public long stayCalendarTime = 0;
    public boolean skipStayTime = false;
}
