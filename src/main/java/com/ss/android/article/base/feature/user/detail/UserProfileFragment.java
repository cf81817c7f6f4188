/*
 * Shows one user's profile page. onCreate reads ids and tracking fields from the host activity's
 * intent, and each onResume calls refresh, which either shows a no-network page or enqueues a
 * profile request whose callback holds this fragment. The package-private update methods rebuild
 * the header, the follow handler and the web-page tabs from profileInfo, and each tab URL is
 * assembled from that profile. Follow, block, refresh and tab-click events arrive through
 * CallbackCenter listeners, and relation changes arrive through RelationManager; each is
 * unregistered in onDestroy. Public touch helpers move or fling the ProfileScrollDownLayout header
 * and dismiss the dialog layer.
 */
package com.ss.android.article.base.feature.user.detail;

import com.ss.android.article.base.feature.app.browser.BrowserWebFragment;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.account.model.RelationModel;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.action.impression.ImpressionHelper;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.setting.TikTokSettings;
import com.ss.android.article.base.feature.event.ProfileEvents;
import com.ss.android.article.base.feature.action.FeedActionListener;
import com.ss.android.article.base.feature.update.comment.DeleteCommentTask;
import com.ss.android.article.base.feature.user.detail.action.ProfileEventManager;
import com.ss.android.article.base.feature.user.detail.api.IGetProfileApi;
import com.ss.android.article.base.feature.user.detail.model.ProfileInfoModel;
import com.ss.android.article.base.feature.user.detail.model.TopTab;
import com.ss.android.article.base.ui.LoadingFlashView;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.base.ui.NoDataViewFactory;
import com.ss.android.article.base.utils.UrlParamUtils;
import com.ss.android.article.common.ActivityJsonCallback;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.common.helper.ProfileMoreHelper;
import com.ss.android.article.common.helper.ProfileReportHelper;
import com.ss.android.article.common.layout.JsonLongParser;
import com.ss.android.article.common.tabs.BaseTabFragment;
import com.ss.android.article.common.tabs.TabHostViewPager;
import com.ss.android.article.common.tabs.TabItem;
import com.ss.android.article.common.view.IAssociatedScrollDownLayout;
import com.ss.android.article.common.view.PagerSlidingTabStrip;
import com.ss.android.article.common.view.ProfileScrollDownLayout;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.CallbackCenter;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.WebViewUtils;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.favorite.JsBridge;
import com.ss.android.prefetch.PrefetchHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile page for one user. It loads the profile once per resume and builds its tabs from the
 * server's tab list. Each tab is a web page hosted by BrowserWebFragment. The header sits in a
 * ProfileScrollDownLayout above the tabs and scrolls with them.
 */
public class UserProfileFragment extends BaseTabFragment
        implements ViewPager.OnPageChangeListener, WeakHandler.HandlerCallback,
        RelationManager.RelationListener, ActivityJsonCallback,
        PrefetchHelper.Listener {

    /**
     * Every method below with a PatchProxy check first asks PatchProxy.isSupport, using this field
     * and the method's id, whether a patch exists; if so, the call goes to
     * PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in onCreate only when an activity is attached; onResult uses it without a null
     * check, so onResult must not run before onCreate.
     */
    ProfileMoreHelper moreHelper;
    public String source;//来源
    private String referrer;
    /**
     * Read from the "mediaid" extra, 0 when absent; refresh sends media_id only when it is
     * positive.
     */
    private long mediaId = 0;
    /**
     * Read from the "userId" extra, 0 when absent. It drives the enter report, the user_id request
     * parameter and event logging, and it is compared with relationModel.mUserId for the
     * banned-unfollow text.
     */
    long userId = 0;
    public String profileUserId;
    public String groupId;
    public String fromPage;
    public String categoryName;
    /**
     * Delivers messages to handleMsg, which ignores them once the view is gone; onPageSelected
     * also posts TabSelectRunnable through it with a 500 ms delay.
     */
    final WeakHandler weakHandler = new WeakHandler(this);
    /**
     * When shouldReportEnter is false and this is set, the next page selection logs an "enter_"
     * event instead of "slide_" and clears the flag.
     */
    boolean pendingEnterReport = false;
    private long cardId;
    private String enterFrom;
    private String listEntrance;
    private int order;
    /**
     * Refreshed from AppData on every onResume; onPageSelected uses it to pick the argument 1 or 0
     * for the selected tab's setDayMode script.
     */
    private boolean nightMode = false;

    /* 统计相关 */
    boolean shouldReportEnter = true;

    private ProfileScrollDownLayout scrollDownLayout;

    private View tabShadow; // 阴影
    private View tabsView;
    /**
     * The pager at R.id.view_pager; the current tab fragment is found through adapter.getFragment
     * at its current item.
     */
    ViewPager viewPager2;
    /**
     * Overwritten by createTab for every tab just before buildTabUrl reads it, so each URL uses
     * the template path of its own tab.
     */
    private String templateUrl;
    /**
     * The server tabs that produced a TabItem, in pager order, so index i here describes page i;
     * onPageSelected and selectDefaultTab index it by page position.
     */
    public List<TopTab> topTabs;
    private Callback refreshListener = new ProfileRefreshCallback(this);

    /* alternative page UI */
    private LoadingFlashView loadingView;
    private NoDataView noNetDataView;
    private NoDataView errorDataView;

    private RelativeLayout errorPageView;
    private LinearLayout errorPageContainer;
    private RelativeLayout altLayout; // 整个layout
    private View altView;
    private View noNetViewContainer;
    TextView bannedText;

    private ProfileActionHandler relationHelper; // 帮助处理在当前页面下的 Profile操作
    private Callback followListener = new ProfileFollowCallback(this);
    private Callback blockListener = new ProfileBlockCallback(this);

    /**
     * Latest profile, null until one is assigned. Tab URLs, header binding, follow actions and the
     * more-menu all read it; onResult dereferences it without a null check.
     */
    ProfileInfoModel profileInfo;

    /**
     * Built on the first buildTabUrl call and reused afterwards, so is_following, user_logo and
     * the ids reflect the profile at that first call; later profile updates do not change the
     * query.
     */
    private StringBuilder urlParams;

    private Callback tabClickListener = new ProfileCallback(
            this); // tab点击监听
    private int tabIndex = 0;
    View.OnClickListener clickListener = new ProfileClickListener(
            this);
    /**
     * Guards adjustBottomMargin; without it every call would add the min offset again and the
     * pager's bottom margin would keep growing.
     */
    private boolean bottomMarginApplied = false;
    /**
     * Set in onViewCreated from 41 dp converted to pixels and truncated; updateTabs uses it as the
     * pager's top margin only when there are tabs, leaving room for the tab strip.
     */
    private int tabTopMargin;

    private RelativeLayout bannerLayout;
    TextView bannedUnfollowText;
    private NightModeAsyncImageView bannedBackButton;
    private RelativeLayout dialogLayout;
    /**
     * Created on the first updateProfileUi call and reused; until then header touch checks and
     * relation updates skip it.
     */
    ProfileHeaderPresenter headerController;

    /**
     * Only server tabs whose show name equals one of these five labels become pages; any other tab
     * is dropped in updateTabs, even when its type and name are valid.
     */
    private static final List<String> validTabNames = Arrays
            .asList("动态",
                    "小视频", "文章",
                    "视频", "问答");

    private FrameLayout headerContainer;
    /**
     * Set in onCreate when fromPage starts with "weixin_"; updateProfileUi consumes it once and
     * clears it.
     */
    private boolean fromWeixin;

    protected View bottomLine;

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14440, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14440, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);

        // All setup below, including listener registration and stayTimer creation, happens only
        // when an activity is attached; otherwise stayTimer stays null, which onResume, onPause
        // and onDestroy check for.
        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            if (intent != null) {
                // Missing long extras default to 0 and a missing "order" defaults to -1; string
                // extras stay null.
                mediaId = intent.getLongExtra("mediaid", 0);
                userId = intent.getLongExtra("userId", 0);
                source = intent.getStringExtra("source");
                referrer = intent.getStringExtra("refer");
                profileUserId = intent.getStringExtra("profile_user_id");
                groupId = intent.getStringExtra("group_id");
                fromPage = intent.getStringExtra("from_page");
                categoryName = intent.getStringExtra("category_name");
                cardId = intent.getLongExtra("card_id", 0);
                enterFrom = intent.getStringExtra("enter_from");
                listEntrance = intent.getStringExtra("list_entrance");
                order = intent.getIntExtra("order", -1);

                // The enter report needs a known user; with userId 0 it is skipped, although the
                // event logging further down still runs.
                if (userId > 0) {
                    ProfileReportHelper.reportEnterProfile(categoryName, String.valueOf(userId), fromPage, profileUserId, groupId,
                            String.valueOf(cardId), enterFrom, listEntrance, order);
                }

                // Only fromPage values beginning with "weixin_" trigger the one-time tab switch in
                // updateProfileUi; a null or empty fromPage never does.
                if (!StringUtils.isEmpty(fromPage) && fromPage.startsWith("weixin_")) {
                    fromWeixin = true;
                }

                // On API level 19 and lower this sets the boolean extra bundle_no_hw_acceleration
                // on the host activity's intent.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    intent.putExtra("bundle_no_hw_acceleration", true);
                }
            }
            moreHelper = new ProfileMoreHelper(getActivity());
            // These three registrations are undone in onDestroy, not in onDestroyView.
            CallbackCenter.register(PagerSlidingTabStrip.TYPE_PAGER_TAB_CLICK, tabClickListener);
            PrefetchHelper.addListener(this);
            ProfileEventManager.getInstance(getContext()).register();
            // Source "mine_tab" logs enter_mine_profile with source "arrow"; any other source,
            // including null, logs enter_homepage instead.
            if (source != null && source.equals("mine_tab")) {
                JSONObject eventJson = new JSONObject();
                try {
                    eventJson.put("source", "arrow");
                    EventLogger2.onEvent(getActivity(), "mine_tab",  "enter_mine_profile", userId, 0, eventJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                EventLogger2.onEvent(getActivity(), "profile", "enter_homepage", userId, 0);
            }
            // Starts each creation in the reporting state, so the first tab build logs "enter_"
            // for the default tab.
            shouldReportEnter = true;
            stayTimer = new FeedActionListener();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 14441, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 14441, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        } else {
            // The views below are looked up by id in the inflated layout; dialogLayout is used
            // right away, so its id must be present or setTag throws.
            View view = super.onCreateView(inflater, container, savedInstanceState);

            scrollDownLayout = view.findViewById(R.id.scroll_container);
            tabsView = view.findViewById(R.id.tabs);
            tabShadow = view.findViewById(R.id.tab_shadow);
            viewPager2 = view.findViewById(R.id.view_pager);

            altLayout = view.findViewById(R.id.alt_layout);
            altView = view.findViewById(R.id.alt_view);
            noNetViewContainer = view.findViewById(R.id.no_net_view_container);
            loadingView = view.findViewById(R.id.load_flash_view);
            errorPageView = view.findViewById(R.id.error_page_view);
            errorPageContainer = view.findViewById(R.id.error_page_container);

            bannedText = view.findViewById(R.id.banned_text);
            bannerLayout = view.findViewById(R.id.banner_layout);
            bannedUnfollowText = view.findViewById(R.id.banned_unfollow_text);
            bannedBackButton = view.findViewById(R.id.banned_titlebar_back);
            dialogLayout = view.findViewById(R.id.dialog_layout);
            dialogLayout.setTag(-1);
            headerContainer = view.findViewById(R.id.profile_detail_header_container);
            bottomLine = view.findViewById(R.id.profile_bottom_line);
            // Makes this fragment receive onRelationChanged; removed again in onDestroy.
            RelationManager.getInstance(getContext()).addListener(this);

            return view;
        }
    }

    /**
     * Decides whether a raw screen touch belongs to the header rather than the tabs. Returns false
     * when the touch hits a horizontally scrolled, visible tab strip; otherwise returns true when
     * headerContainer exists (or scrollDownLayout is null) and the header presenter is absent or
     * reports the point outside its recommend area, and false in all remaining cases.
     */
    public boolean isTouchOnHeader(float rawX, float rawY) {
        if (PatchProxy.isSupport(new Object[]{rawX, rawY}, this, changeQuickRedirect, false, 14442, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{rawX, rawY}, this, changeQuickRedirect, false, 14442, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE);
        } else {
            // The strip check applies only when the strip is visible and scrollX is positive, so a
            // strip at its start position never blocks header handling.
            if (tabStrip != null && tabStrip.getVisibility() == View.VISIBLE) {
                int[] location = new int[2];
                // The vertical range comes from the strip's on-screen location, while the
                // horizontal range uses its left and right within its parent.
                tabStrip.getLocationOnScreen(location);

                if (rawX >= tabStrip.getLeft() && rawX < tabStrip.getRight() && rawY >= location[1]
                        && rawY < location[1] + tabStrip.getHeight() && tabStrip.getScrollX() > 0) {
                    return false;
                }
            }


            if (headerContainer != null || scrollDownLayout == null) {
                if (headerController == null || headerController
                        .isPointOutsideRecommend(rawX, rawY)) {
                    if (scrollDownLayout.getCurrentStatus() == ProfileScrollDownLayout.Status.OPENED) {
                        if (rawX < headerContainer.getTop()
                                || rawX > headerContainer.getBottom()
                                || rawY < headerContainer.getLeft()
                                || rawY > headerContainer.getRight()) {
                            return true;
                        }
                    }
                    return true;
                }
            }
            return false;
        }
    }


    /**
     * Starts the loading animation and shows the alternative layer with the loading view; paired
     * with hideLoading.
     */
    final void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14443, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14443, new Class[0], Void.TYPE);
        } else {
            loadingView.showLoadingView();
            ViewUtils.setViewVisibility(altLayout, View.VISIBLE);
            ViewUtils.setViewVisibility(loadingView, View.VISIBLE);
        }
    }

    final void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14444, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14444, new Class[0], Void.TYPE);
        } else {
            // Hides with INVISIBLE for the alternative layer but GONE for the loading view, so the
            // layer keeps its size for the no-network and error pages.
            loadingView.stopLoading();
            ViewUtils.setViewVisibility(altLayout, View.INVISIBLE);
            ViewUtils.setViewVisibility(loadingView, View.GONE);
        }
    }

    /**
     * Shows the alternative layer together with the banner layout that holds the banned text, back
     * button and unfollow text.
     */
    final void showAltLayout() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14445, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14445, new Class[0], Void.TYPE);
        } else {
            altLayout.setVisibility(View.VISIBLE);
            bannerLayout.setVisibility(View.VISIBLE);
        }
    }

    final void hideAltLayout() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14446, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14446, new Class[0], Void.TYPE);
        } else {
            altLayout.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the loading view with the no-network page; does nothing when detached or when the
     * view is no longer valid.
     */
    public void getInitialPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14447, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14447, new Class[0], Void.TYPE);
        } else {
            if (getActivity() != null && isViewValid()) {
                loadingView.stopLoading();
                ViewUtils.setViewVisibility(loadingView, View.GONE);

                // The no-network view is created once and reused; its retry button calls
                // clickListener.
                if (noNetDataView == null) {
                    noNetDataView = NoDataViewFactory.create(getActivity(), noNetViewContainer,
                            NoDataViewFactory.NoDataImage
                                    .ofTypeWithRes(NoDataViewFactory.ImgType.NOT_NETWORK, 0),
                            NoDataViewFactory.NoDataText.ofTitle(
                                    getString(R.string.not_network_tip)),
                            NoDataViewFactory.NoDataButton.ofConfig(
                                    new NoDataViewFactory.ButtonConfig(
                                            getString(R.string.label_retry),
                                            clickListener)
                            ));
                }

                // Tapping anywhere in the container is handled separately by
                // TabSelectClickListener.
                noNetViewContainer.setOnClickListener(new TabSelectClickListener(this));
                ViewUtils.setViewVisibility(altLayout, View.VISIBLE);
                ViewUtils.setViewVisibility(altView, View.VISIBLE);
                ViewUtils.setViewVisibility(noNetDataView, View.VISIBLE);
                noNetDataView.refresh();
            }
        }
    }


    /**
     * Hides the no-network page again; noNetDataView stays created for the next use.
     */
    public void hideNoNetwork() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14448, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14448, new Class[0], Void.TYPE);
        } else {
            ViewUtils.setViewVisibility(altLayout, View.INVISIBLE);
            ViewUtils.setViewVisibility(altView, View.INVISIBLE);
        }
    }

    public void showError(String tip) {
        if (PatchProxy.isSupport(new Object[]{tip}, this, changeQuickRedirect, false, 14449, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tip}, this, changeQuickRedirect, false, 14449, new Class[]{String.class}, Void.TYPE);
        } else {
            if (getActivity() != null && isViewValid()) {

                // A null or empty tip falls back to the built-in default message.
                tip = StringUtils.isEmpty(tip) ? "信息读取失败，请稍后重试" : tip;
                loadingView.stopLoading();
                ViewUtils.setViewVisibility(loadingView, View.GONE);

                // The error view is created once with the first tip; later calls reuse it, so a
                // different tip passed later is not shown. For example, showError("A") then
                // showError("B") still shows "A".
                if (errorDataView == null) {
                    errorDataView = NoDataViewFactory.create(getActivity(), errorPageContainer,
                            NoDataViewFactory.NoDataImage
                                    .ofTypeWithRes(NoDataViewFactory.ImgType.NOT_NETWORK, 0),
                            NoDataViewFactory.NoDataText.ofTitle(tip),
                            null);
                }

                ViewUtils.setViewVisibility(altLayout, View.VISIBLE);
                ViewUtils.setViewVisibility(errorPageView, View.VISIBLE);
                ViewUtils.setViewVisibility(errorDataView, View.VISIBLE);
                errorDataView.refresh();
            }
        }
    }

    /**
     * Hides the error page and the alternative layer but keeps errorDataView for reuse.
     */
    public void hideError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14450, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14450, new Class[0], Void.TYPE);
        } else {
            ViewUtils.setViewVisibility(altLayout, View.INVISIBLE);
            ViewUtils.setViewVisibility(errorPageView, View.INVISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 14451, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 14451, new Class[]{View.class, Bundle.class}, Void.TYPE);
        } else {
            super.onViewCreated(view, savedInstanceState);
            // Converts 41 dp to pixels once; on a 2.0 density screen this gives 82 px.
            tabTopMargin = (int) ViewUtils.dip2Px(getActivity(), 41);

            bindBannerActions();
            setupScrollListener();
            setupTabLayoutParams();
            // Shows loading last so the loading state covers the page until refresh brings a
            // profile or a no-network state.
            showLoading();
        }
    }


    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14452, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14452, new Class[0], Void.TYPE);
        } else {
            super.onResume();
            // Registers for ActivityJsonCallback lookups on every resume; onDestroyView
            // unregisters.
            ServiceLocator.register(ActivityJsonCallback.class, this);
            // A profile request is made on every resume, so returning to the page reloads header
            // and tabs.
            refresh();

            // MessageBus and the three profile event listeners are registered here and
            // unregistered in onDestroy.
            MessageBus.register(this);

            CallbackCenter.register(ProfileEvents.FOLLOW_EVENT, followListener);
            CallbackCenter.register(ProfileEvents.BLOCK_EVENT, blockListener);
            CallbackCenter.register(ProfileEvents.REFRESH_EVENT, refreshListener);

            nightMode = AppData.getInstance().isNightMode();

            if (headerController != null) {
                // Lets the header restart its avatar animation after the page comes back.
                headerController.playAvatarAnimationIfVisible();
            }

            if (stayTimer != null) {
                // Resumes stay-time tracking; onPause pauses it and onDestroy saves its
                // impressions.
                stayTimer.onResume();
            }

            // Tells the event manager which tab is current after a resume. The cast assumes every
            // pager fragment is a BrowserWebFragment.
            if (viewPager2 != null && adapter != null) {
                BrowserWebFragment tab = (BrowserWebFragment) adapter
                        .getFragment(viewPager2.getCurrentItem());
                ProfileEventManager.getInstance(getContext()).sendPageStateEvents(tab);
            }
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14453, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14453, new Class[0], Void.TYPE);
        } else {
            super.onPause();
            if (stayTimer != null) {
                stayTimer.onPause();
            }
        }
    }

    private void bindBannerActions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14454, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14454, new Class[0], Void.TYPE);
        } else {
            bannedBackButton.setOnClickListener(new BannedBackClickListener(this));
            bannedUnfollowText.setOnClickListener(new BannedUnfollowClickListener(this));
        }
    }

    /**
     * Undoes the registrations from onCreate, onCreateView and onResume, stops the placeholder
     * views and saves collected impressions.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14455, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14455, new Class[0], Void.TYPE);
        } else {
            super.onDestroy();

            MessageBus.unregister(this);
            CallbackCenter.unregister(ProfileEvents.FOLLOW_EVENT, followListener);
            CallbackCenter.unregister(ProfileEvents.BLOCK_EVENT, blockListener);
            CallbackCenter.unregister(ProfileEvents.REFRESH_EVENT, refreshListener);

            CallbackCenter.unregister(PagerSlidingTabStrip.TYPE_PAGER_TAB_CLICK, tabClickListener);
            ProfileEventManager.getInstance(getContext()).unregister();
            PrefetchHelper.removeListener(this);
            RelationManager.getInstance(getActivity()).removeListener(this);
            if (noNetDataView != null) {
                noNetDataView.onStop();
            }
            if (errorDataView != null) {
                errorDataView.onStop();
            }
            if (stayTimer != null) {
                // Packs the impressions gathered by stayTimer and hands them to ImpressionHelper
                // for saving.
                ImpressionHelper.getInstance().saveImpressions(stayTimer.packImpressions());
            }
        }
    }

    /**
     * Reloads the profile. Without a network it clears loading and the banner, shows the
     * no-network page and makes no request; otherwise it enqueues the profile request, and
     * ProfileResponseCallback handles the result.
     */
    @Override
    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14456, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14456, new Class[0], Void.TYPE);
        } else {
            if (AppData.getInstance().getNetworkType() == NetworkUtils.NetworkType.NONE) {
                hideLoading();
                hideAltLayout();
                getInitialPosition();
            } else {
                // Only positive ids and non-empty strings are sent. For example userId 42, mediaId
                // 0, a null referrer and fromPage "feed" give {user_id: "42", source: "feed"};
                // note that fromPage is sent under the "source" key.
                Map<String, String> params = new HashMap<>();
                if (userId > 0) {
                    params.put("user_id", String.valueOf(userId));
                }
                if (mediaId > 0) {
                    params.put("media_id", String.valueOf(mediaId));
                }
                if (!TextUtils.isEmpty(referrer)) {
                    params.put("refer", referrer);
                }
                if (!TextUtils.isEmpty(this.fromPage)) {
                    params.put("source", fromPage);
                }

                // A new service object and callback are created on each refresh; the callback
                // keeps a reference to this fragment.
                IGetProfileApi getProfileApi = RetrofitUtils
                        .createService("http://profile-api.example",
                                IGetProfileApi.class);
                ProfileResponseCallback profileResponseCallback = new ProfileResponseCallback(
                        this);
                getProfileApi.getProfile(params).enqueue(profileResponseCallback);
            }
        }
    }

    /**
     * Created in onCreate when an activity is attached; null otherwise, so each use checks it
     * first.
     */
    public FeedActionListener stayTimer;

    /**
     * Keeps one ProfileActionHandler per fragment: it is created with the first profile, and later
     * calls only hand it the new profile.
     */
    final void updateFollowHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14457, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14457, new Class[0], Void.TYPE);
        } else {
            if (relationHelper == null) {
                relationHelper = new ProfileActionHandler(profileInfo, this, null);
            } else {
                relationHelper.setProfileInfo(profileInfo);
            }
        }
    }

    /**
     * Binds the current profile to the header, creating and attaching the header presenter to
     * scrollDownLayout and headerContainer on the first call.
     */
    final void updateProfileUi() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14458, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14458, new Class[0], Void.TYPE);
        } else {
            if (headerController == null) {
                headerController = new ProfileHeaderPresenter();
                headerController.attachToContainer(this, scrollDownLayout, headerContainer);
            }
            headerController.bindProfileInfo(profileInfo);
            onProfileChanged();

            // One-time step: when fromWeixin is set, the viewed user is not the logged-in user and
            // is not followed, ProfileTabSwitchRunnable is posted to run after headerContainer's
            // pending layout. The flag is cleared either way, so only the first profile can
            // trigger it.
            if (fromWeixin) {
                if (userId != SpipeData.getInstance().getUserId() && !profileInfo
                        .getIsFollowing()) {
                    headerContainer.post(new ProfileTabSwitchRunnable(this));
                }
                fromWeixin = false;
            }
        }
    }

    /**
     * Rebuilds the pager pages from the server tab list and selects the default tab.
     */
    final void updateTabs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14459, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14459, new Class[0], Void.TYPE);
        } else {
            // Tabs are built only while shouldReportEnter is true and a profile is present on a
            // valid, attached view; otherwise the existing pages stay.
            if (!isViewValid() || getActivity() == null || profileInfo == null || !shouldReportEnter) {
                return;
            }
            if (profileInfo.getStarChart() != null
                    && profileInfo.getStarChart().getRate() > 0
                    && profileInfo.getStarChart().getRate() <= 100) {

            }
            List<TabItem> items = new ArrayList<TabItem>();
            // A missing tab list counts as zero tabs.
            int tabCount = profileInfo.getTopTab() != null ? profileInfo.getTopTab().size() : 0;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewPager2
                    .getLayoutParams();
            // With three server tabs the pager gets tabTopMargin and the strip and shadow show;
            // with none the margin is 0 and both are GONE. Filtering below can still leave zero
            // pages while the strip is visible.
            layoutParams.topMargin = tabCount > 0 ? tabTopMargin : 0;
            tabsView.setVisibility(tabCount > 0 ? View.VISIBLE : View.GONE);
            tabShadow.setVisibility(tabCount > 0 ? View.VISIBLE : View.GONE);
            List<TopTab> serverTabs = profileInfo.getTopTab();
            // Recreated on every build so it always matches the items passed to setTabItems.
            topTabs = new ArrayList<TopTab>();

            // For example, server tabs named "视频", "other" and "问答" with non-empty types give two
            // pages, and topTabs holds the first and third server tabs.
            for (int i = 0; i < tabCount; i++) {
                TopTab topTab = serverTabs.get(i);
                if (validTabNames.contains(topTab.getShowName())) {
                    TabItem tabItem = createTab(topTab);
                    if (tabItem != null) {
                        items.add(tabItem);
                        topTabs.add(topTab);
                    }
                }
            }

            // selectDefaultTab depends on topTabs being filled in pager order before it runs.
            setTabItems(items);
            setOnPageChangeListener(this);
            this.selectDefaultTab();

            // Swiping between pages is turned off when the pager is a TabHostViewPager; tabs
            // change only by selecting them.
            if (viewPager2 != null && viewPager2 instanceof TabHostViewPager) {
                ((TabHostViewPager) viewPager2).setScrollable(false);
            }

            if (getViewPager() != null && getViewPager() instanceof TabHostViewPager) {
                ((TabHostViewPager) getViewPager()).setScrollable(false);
            }
        }
    }

    /**
     * Pushes the profile's uid, logo and name as an "updateProfile" bridge event to the current
     * tab and its neighbours. Null tabs and tabs without a bridge are skipped, and a JSONException
     * skips only that tab.
     */
    final void sendProfileUpdate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14460, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14460, new Class[0], Void.TYPE);
        } else {
            Set<BrowserWebFragment> tabs = getActiveWebViews();
            for (BrowserWebFragment profileTabFragment : tabs) {
                if (profileTabFragment != null && profileInfo != null) {
                    try {
                        JSONObject data = new JSONObject();
                        data.put("uid", profileInfo.getUserId() + "");
                        data.put("logo", profileInfo.getAvatarUrl());
                        data.put("name", profileInfo.getName());
                        JsBridge bridge = profileTabFragment.getJsBridge();
                        if (bridge != null) {
                            bridge.sendEvent("updateProfile", data);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    final void syncFollowState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14461, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14461, new Class[0], Void.TYPE);
        } else {
            if (profileInfo != null) {
                RelationModel follow = new RelationModel(profileInfo.getUserId());
                follow.setIsFollowing(profileInfo.getIsFollowing());
                follow.setIsFollowed(profileInfo.getIsFollowed());
                follow.setIsBlocking(profileInfo.getIsBlocking() == 1);
                follow.setIsBlocked(profileInfo.getIsBlocked() == 1);
            }
        }
    }

    /**
     * Adds the ScrollDownLayout's min offset to the viewpager's bottom margin, once.
     */
    public void adjustBottomMargin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14462, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14462, new Class[0], Void.TYPE);
        } else {
            if (viewPager2 != null && !bottomMarginApplied) {
                FrameLayout.LayoutParams vpParams = (FrameLayout.LayoutParams) viewPager2
                        .getLayoutParams();
                // Example: with a min offset of 120 and a bottom margin of 0, the first call sets
                // the margin to 120 and any later call leaves it at 120.
                vpParams.bottomMargin += scrollDownLayout.getMinOffset();
                bottomMarginApplied = true;
            }
        }
    }


    /**
     * Selects the tab the server marks as default, ties the scroll layout to it, logs the enter
     * event while reporting is on and links the layout to the tab's WebView.
     */
    private void selectDefaultTab() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14463, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14463, new Class[0], Void.TYPE);
            return;
        }
        if (topTabs == null || topTabs.isEmpty()) {
            return;
        }

        // The last tab marked default wins, and 0 is used when none is. For example, default flags
        // at indices 1 and 3 select index 3.
        int defaultIndex = 0;
        for (int i = 0; i < topTabs.size(); i++) {
            defaultIndex = topTabs.get(i).getIsDefault() ? i : defaultIndex;
        }

        selectTab(defaultIndex);

        associateScrollLayout(defaultIndex);

        if (shouldReportEnter) {
            // The event name is "enter_" plus the mapped tab type; a "dongtai" tab logs
            // "enter_update".
            EventLogger2.onEvent(getContext(), "profile",
                    "enter_" + mapTabType(topTabs.get(defaultIndex).getType()), userId, 0);
        }
        // The layout is given the tab's WebView only when the adapter already holds a
        // BrowserWebFragment at that index.
        if (scrollDownLayout != null && adapter != null && adapter.getFragment(defaultIndex)
                instanceof BrowserWebFragment) {
            BrowserWebFragment fragment = (BrowserWebFragment) adapter.getFragment(defaultIndex);
            scrollDownLayout.setAssociatedWebView(fragment.getWebView());
        }
    }


    /**
     * Builds a tab's page URL: the query is built once from profileInfo, then the tab type and
     * common parameters are added. Returns null when there is no profile or the type is empty.
     */
    private String buildTabUrl(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, 14464, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, 14464, new Class[]{String.class}, String.class);
        } else {
            if (profileInfo == null || TextUtils.isEmpty(type)) {
                return null;
            }
            // Cached after the first call; every later tab reuses the same query, and only the
            // path and current_type differ.
            if (urlParams == null) {
                urlParams = new StringBuilder();
                urlParams.append("article_limit_enable=1");
                if (profileInfo.getUgcPublishMediaId() > 0) {
                    urlParams.append("&ugc_publish_media_id=").append(profileInfo.getUgcPublishMediaId());
                }
                if (profileInfo.getMediaId() > 0) {
                    urlParams.append("&media_id=").append(profileInfo.getMediaId());
                }
                if (profileInfo.getUserId() > 0) {
                    urlParams.append("&user_id=").append(profileInfo.getUserId());
                }
                if (profileInfo.getCurrentUserId() > 0) {
                    urlParams.append("&current_user_id=").append(profileInfo.getCurrentUserId());
                }
                if (profileInfo != null) {
                    urlParams.append("&is_following=").append(profileInfo.getIsFollowing() ? 1 : 0);
                }

                if (profileInfo != null) {
                    // The avatar URL is encoded with Uri.encode so its own query characters do not
                    // split the outer query.
                    urlParams.append("&user_logo=").append(Uri.encode(profileInfo.getAvatarUrl()));
                }

                if (profileInfo != null) {
                    urlParams.append("&aweme_plugin_enable=").append(TikTokSettings.getInstance().isVideoDependLoaded() ? 1 : 0);
                }

                // Common profile parameters are appended by UrlParamUtils into the same builder,
                // so they are cached along with the rest.
                UrlParamUtils.appendParams(urlParams, "profile");
            }
            // When templateUrl is non-empty it supplies the path. Otherwise the native_index path
            // is used. Example: type "video" ends with
            // "?article_limit_enable=1&user_id=42&...&current_type=video" before the common params
            // are added.
            String url = !StringUtils.isEmpty("") ? NetworkUtils2
                    .addCommonParams(urlParams.toString() + "&current_type=" + type, false)
                    : (!StringUtils.isEmpty(templateUrl) ? NetworkUtils2.addCommonParams(
                    "http://profile-api.example" + templateUrl + "?" + urlParams.toString()
                            + "&current_type=" + type, false)
                    : NetworkUtils2
                            .addCommonParams("http://profile-api.example/user/profile/native_index/"
                                    + "?" + urlParams.toString() + "&current_type=" + type, false));
            return url;
        }
    }

    /**
     * Turns one server tab into a pager item that hosts a BrowserWebFragment loading the tab's
     * URL. Returns null, and so drops the tab, when the tab is null, the fragment is detached, or
     * the type or show name is empty.
     */
    private TabItem createTab(TopTab topTab) {
        if (PatchProxy.isSupport(new Object[]{topTab}, this, changeQuickRedirect, false, 14465, new Class[]{TopTab.class}, TabItem.class)) {
            return (TabItem) PatchProxy.accessDispatch(new Object[]{topTab}, this, changeQuickRedirect, false, 14465, new Class[]{TopTab.class}, TabItem.class);
        } else {
            if (topTab == null || getActivity() == null || TextUtils.isEmpty(topTab.getType())
                    || TextUtils.isEmpty(topTab.getShowName())) {
                return null;
            }

            PagerSlidingTabStrip.Tab tab = new PagerSlidingTabStrip.Tab(topTab.getShowName(), topTab.getShowName());
            // Each tab starts from a copy of this fragment's arguments, so later puts do not
            // change the fragment's own Bundle.
            Bundle args = new Bundle(getArguments());
            // Must be set before buildTabUrl, which reads templateUrl to choose the path.
            templateUrl = topTab.getTemplateUrl();
            String url = buildTabUrl(topTab.getType());

            try {
                // The follow-button style is sent as URL-encoded JSON; UTF-8 is always supported
                // by Java, so the empty catch is not reached.
                String params = "{\"color_style\":\"red\"}";
                url += "&followbtn_template="
                        + URLEncoder.encode(params, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }

            // fromPage and groupId are appended as they are, unencoded; a null value appears as
            // the text "null".
            url += "&from_page=" + this.fromPage;
            url += "&group_id=" + groupId;
            // The fragment reads "url" as the page to load and "key" as the tab's name, and
            // pull-to-refresh is turned off for every tab.
            args.putString("url", url);
            args.putString("key", topTab.getShowName());
            args.putBoolean("enable_pull_refresh", false);

            TabItem item = new TabItem(tab, BrowserWebFragment.class, args);
            return item;
        }
    }

    private void setupScrollListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14466, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14466, new Class[0], Void.TYPE);
            return;
        }
        // HeaderScrollListener receives this layout's scroll changes once scrolling is enabled.
        scrollDownLayout.setEnable(true);
        HeaderScrollListener listener = new HeaderScrollListener(this);
        scrollDownLayout.setOnScrollChangedListener(listener);
    }

    private void setupTabLayoutParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14467, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14467, new Class[0], Void.TYPE);
            return;
        }
        // Each tab label wraps its width, fills the strip's height and is centred.
        LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        tabLayoutParams.gravity = Gravity.CENTER;
        tabStrip.setTabLayoutParams(tabLayoutParams);
    }

    /**
     * Tells the fragment at the given position to attach to the scroll layout; fragments that do
     * not implement IAssociatedScrollDownLayout are ignored.
     */
    private void associateScrollLayout(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 14468, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 14468, new Class[]{int.class}, Void.TYPE);
        } else {
            Fragment fragment = this.getFragmentAt(position);
            if (fragment instanceof IAssociatedScrollDownLayout) {
                ((IAssociatedScrollDownLayout) fragment).associateScrollDownLayout();
            }
        }
    }

    @Override
    public List<TabItem> getTabItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14469, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14469, new Class[0], List.class);
        } else {
            // Starts with no pages; real pages are supplied later through setTabItems in
            // updateTabs, once a profile is present.
            return Collections.emptyList();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.native_profile_fragment;
    }

    @Override
    public int getTabStripId() {
        // These ids must match the tabs and view_pager views that onCreateView looks up.
        return R.id.tabs;
    }

    @Override
    public int getViewPagerId() {
        return R.id.view_pager;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14470, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14470, new Class[0], Void.TYPE);
        } else {
            super.onDestroyView();
            // Pairs with the ActivityJsonCallback registration made in onResume.
            ServiceLocator.unregister(ActivityJsonCallback.class, this);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 14471, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 14471, new Class[]{int.class}, Void.TYPE);
        } else {
            // The scroll layout is re-associated before logging, so the new page controls header
            // scrolling even when topTabs is null.
            associateScrollLayout(position);

            if (topTabs != null) {
                // While shouldReportEnter is true nothing is logged here. Otherwise a pending
                // enter report logs "enter_" once, and any other change logs "slide_", e.g.
                // "slide_video" for a "video" tab.
                if (!shouldReportEnter) {
                    if (pendingEnterReport) {
                        EventLogger2.onEvent(getContext(), "profile",
                                "enter_" + mapTabType(topTabs.get(position).getType()), userId, 0);
                        pendingEnterReport = false;
                    } else {
                        EventLogger2.onEvent(getContext(), "profile",
                                "slide_" + mapTabType(topTabs.get(position).getType()), userId, 0);
                    }
                }

                if (scrollDownLayout != null && adapter != null && adapter
                        .getFragment(position) instanceof BrowserWebFragment) {
                    BrowserWebFragment fragment = (BrowserWebFragment) adapter.getFragment(position);
                    // After 500 ms TabSelectRunnable runs with the selected tab; the handler drops
                    // the call once this fragment is released.
                    weakHandler.postDelayed(new TabSelectRunnable(this, fragment), 500);
                    scrollDownLayout.setAssociatedWebView(fragment.getWebView());
                    // Only a visible WebView gets the background colour and the setDayMode script,
                    // with argument 1 in night mode and 0 otherwise.
                    if (fragment.getWebView() != null && fragment.getWebView().getVisibility() == View.VISIBLE) {
                        fragment.getWebView().setBackgroundColor(this.getResources().getColor(R.color.ssxinmian4));
                        String js = "javascript: TouTiao.setDayMode(0)";
                        if (this.nightMode) {
                            js = "javascript: TouTiao.setDayMode(1)";
                        }
                        WebViewUtils.loadUrl(fragment.getWebView(), js);
                    }
                }
            }
        }

    }

    /**
     * Maps server tab types to the names used in event logs: "all" becomes "article", "dongtai"
     * becomes "update", "matrix_atricle_list" becomes "article_list" and "matrix_media_list"
     * becomes "matrix". "video", "wenda" and "column" map to themselves, and any other value,
     * including null, is returned unchanged.
     */
    private String mapTabType(String rawType) {
        if (PatchProxy.isSupport(new Object[]{rawType}, this, changeQuickRedirect, false, 14472, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{rawType}, this, changeQuickRedirect, false, 14472, new Class[]{String.class}, String.class);
        } else {
            return StringUtils.equal(rawType, "all") ? "article"
                    : (StringUtils.equal(rawType, "video") ? "video"
                    : (StringUtils.equal(rawType, "matrix_atricle_list") ? "article_list"
                    : (StringUtils.equal(rawType, "matrix_media_list") ? "matrix"
                    : (StringUtils.equal(rawType, "wenda") ? "wenda"
                    : (StringUtils.equal(rawType, "dongtai") ? "update"
                    : (StringUtils.equal(rawType, "column") ? "column" : rawType))))));
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    /**
     * Applies a follow or block change made anywhere in the app to this page's banner, header and
     * follow handler.
     */
    @Override
    public void onRelationChanged(int action, int userId,
                                  RelationModel relationModel) {
        if (PatchProxy.isSupport(new Object[]{action, userId, relationModel}, this, changeQuickRedirect, false, 14474, new Class[]{Integer.TYPE, Integer.TYPE, RelationModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action, userId, relationModel}, this, changeQuickRedirect, false, 14474, new Class[]{Integer.TYPE, Integer.TYPE, RelationModel.class}, Void.TYPE);
            return;
        }

        // When the banned unfollow text is showing and the change concerns this page's userId, the
        // text is switched to its done state: selected, recoloured, relabelled and no longer
        // clickable.
        if (bannedUnfollowText != null && bannedUnfollowText.getVisibility() == View.VISIBLE
                && relationModel.mUserId == this.userId) {
            bannedUnfollowText.setSelected(true);
            bannedUnfollowText.setTextColor(getResources().getColor(R.color.ssxinzi3));
            bannedUnfollowText.setText("已取消");
            bannedUnfollowText.setClickable(false);
        }

        // Everything below runs only for changes to the profile being shown.
        if (profileInfo == null || relationModel == null
                || relationModel.mUserId != profileInfo.getUserId()) {
            return;
        }

        // Order matters here: the relation handler applies the update, the header is rebound and
        // its follow state redrawn, the recommend area is hidden on an unfollow, and the handler
        // is then told about the action.
        if (relationHelper != null) {
            relationHelper.applyRelationUpdate(relationModel);
        }

        if (headerController != null) {
            headerController.bindProfileInfo(profileInfo);
            headerController.refreshFollowState();

            if (headerController.isRecommendVisible() && !relationModel.isFollowing()) {
                headerController.hideRecommend();
            }
        }

        if (relationHelper != null) {
            relationHelper.onUserActionChanged(relationModel);
        }
    }

    /**
     * Builds an event payload with "type" set to value, "id" to this page's userId and "status" to
     * the type argument; returns null if JSON building fails.
     */
    public JSONObject buildEventJson(long groupId, int type, String value) {
        if (PatchProxy.isSupport(new Object[]{groupId, type, value}, this, changeQuickRedirect, false, 14475, new Class[]{Long.TYPE, Integer.TYPE, String.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{groupId, type, value}, this, changeQuickRedirect, false, 14475, new Class[]{Long.TYPE, Integer.TYPE, String.class}, JSONObject.class);
        } else {
            JSONObject obj = null;
            try {
                obj = new JSONObject();
                obj.put("type", value);
                obj.put("id", userId);
                obj.put("status", type);
            } catch (JSONException e) {
                e.printStackTrace();
                obj = null;
            }
            return obj;
        }
    }

    @Override
    public void onRelationChanged(int action, RelationModel relation) {
    }

    /**
     * Toggles following for the shown user: it follows when the profile is not followed and
     * unfollows when it is, tagging the request with newSource. The follow event is sent through
     * the relation handler first, when one exists.
     */
    public void sendFollowAction(String newSource, String eventName) {

        if (PatchProxy.isSupport(new Object[]{newSource, eventName}, this, changeQuickRedirect, false, 14477, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newSource, eventName}, this, changeQuickRedirect, false, 14477, new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            if (profileInfo != null) {
                SpipeUser follow = new SpipeUser(profileInfo.getUserId());
                if (follow != null) {
                    if (relationHelper != null) {
                        relationHelper.sendFollowEvent(eventName, "", newSource);
                    }
                    follow.mNewSource = newSource;
                    RelationManager.getInstance(getActivity())
                            .followUser(follow, !profileInfo.getIsFollowing(), newSource);
                }
            }
        }
    }

    /**
     * Closes the dialog layer when a touch lands outside it. Returns false when the dialog is
     * GONE, the touch is below the screen height, or the touch is inside the dialog's bounds;
     * otherwise hides the dialog and returns true to consume the touch.
     */
    public boolean dismissDialogOnTouch(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 14478, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 14478, new Class[]{MotionEvent.class}, Boolean.TYPE);
        } else {
            if (dialogLayout == null || dialogLayout.getVisibility() == View.GONE) {
                return false;
            }

            if (event.getY() > ViewUtils.getScreenHeight(getContext())) {
                return false;
            }

            if (event.getX() >= dialogLayout.getLeft() && event.getX() <= dialogLayout.getRight()
                    && event.getY() >= dialogLayout.getTop()
                    && event.getY() <= dialogLayout.getBottom()) {
                return false;
            }

            ViewUtils.setViewVisibility(dialogLayout, View.GONE);
            return true;
        }
    }

    /**
     * Moves the header by offset pixels when the result stays within range and the touch is above
     * the header's visible bottom; returns whether it moved. scrollY is negative while the header
     * shows, and the allowed range is -maxOffset to -minOffset. With maxOffset 600, minOffset 120
     * and scrollY -300, an offset of 50 gives -250 and scrolls, while 200 gives -100, which
     * exceeds -120 and is refused.
     */
    public boolean scrollHeaderBy(float offset, MotionEvent lastEvent) {
        if (PatchProxy.isSupport(new Object[]{offset, lastEvent}, this, changeQuickRedirect, false, 14480, new Class[]{Float.TYPE, MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{offset, lastEvent}, this, changeQuickRedirect, false, 14480, new Class[]{Float.TYPE, MotionEvent.class}, Boolean.TYPE);
        } else {
            if (scrollDownLayout != null) {
                if (scrollDownLayout.getScrollY() + offset < -scrollDownLayout
                        .getMaxOffset()) {
                    return false;
                }

                if (scrollDownLayout.getScrollY() + offset > -scrollDownLayout.getMinOffset()) {
                    return false;
                }

                // A touch whose Y is below -scrollY lies under the header's visible part and is
                // left to the content.
                if (lastEvent.getY() > -scrollDownLayout.getScrollY()) {
                    return false;
                }

                scrollDownLayout.scrollByWithStatus(0, (int) offset);
                return true;
            }

            return false;
        }
    }

    /**
     * Flings the header with the given velocity, but only for touches above its visible bottom,
     * using the same rule as scrollHeaderBy.
     */
    public void flingHeader(int velocity, MotionEvent lastEvent) {
        if (PatchProxy.isSupport(new Object[]{velocity, lastEvent}, this, changeQuickRedirect, false, 14481, new Class[]{Integer.TYPE, MotionEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{velocity, lastEvent}, this, changeQuickRedirect, false, 14481, new Class[]{Integer.TYPE, MotionEvent.class}, Void.TYPE);
        } else {
            if (scrollDownLayout != null) {
                if (lastEvent.getY() > -scrollDownLayout.getScrollY()) {
                    return;
                }

                if (scrollDownLayout != null) {
                    scrollDownLayout.fling(velocity);
                }
            }
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 14482, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 14482, new Class[]{Message.class}, Void.TYPE);
        } else {
            // Messages that arrive after the view is gone are dropped.
            if (!isViewValid()) {
                return;
            }

            switch (msg.what) {
                case 10001:
                    // A positive comment id from a DeleteResult is sent as "updateDeleteEvent" to
                    // the current tab's bridge, then posted to removeDongtaiCallback listeners; a
                    // non-positive id does neither.
                    if (msg.obj instanceof DeleteCommentTask.DeleteResult) {
                        try {
                            long commentId = ((DeleteCommentTask.DeleteResult) msg.obj).commentId;

                            if (commentId > 0) {
                                JSONObject data = new JSONObject();
                                data.put("id", String.valueOf(commentId));

                                // Assumes the current page is a BrowserWebFragment and that
                                // adapter and viewPager2 are set.
                                BrowserWebFragment tab = (BrowserWebFragment) adapter
                                        .getFragment(viewPager2.getCurrentItem());

                                if (tab != null) {
                                    JsBridge bridge = tab.getJsBridge();
                                    if (bridge != null) {
                                        bridge.sendEvent("updateDeleteEvent", data);
                                    }
                                }

                                CallbackCenter.post(BaseAppData.removeDongtaiCallback, commentId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onResult(Activity activity, JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{activity, jsonObject}, this, changeQuickRedirect, false, 14483, new Class[]{Activity.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, jsonObject}, this, changeQuickRedirect, false, 14483, new Class[]{Activity.class, JSONObject.class}, Void.TYPE);
        } else {
            // Needs profileInfo; the menu is told whether this is the logged-in user's own page,
            // whether the user is blocked (any non-zero value) and whether the user is followed.
            boolean isMyself = profileInfo.getCurrentUserId() == profileInfo.getUserId();
            boolean isBlocking = profileInfo.getIsBlocking() != 0;
            boolean isFollowing = profileInfo.getIsFollowing();
            moreHelper.showMenu(activity, isMyself, isBlocking, isFollowing);
            // The click listener is set after the menu is shown, and it keeps the JSON from this
            // result for the chosen action.
            moreHelper.setListener(new ProfileMoreClickListener(this, jsonObject));
        }
    }

    /**
     * Logs a profile_more event only when data holds a "moment" object. For example, {"id": 7,
     * "moment": {"item_type": 2}} logs eventName with item id 7 and extra {"gtype": 2}; a missing
     * item_type gives gtype 0.
     */
    void reportMoreEvent(String eventName, JSONObject data) {

        if (PatchProxy.isSupport(new Object[]{eventName, data}, this, changeQuickRedirect, false, 14484, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventName, data}, this, changeQuickRedirect, false, 14484, new Class[]{String.class, JSONObject.class}, Void.TYPE);
        } else {
            if (data != null) {
                try {
                    long id = JsonLongParser.optLongValue(data, "id");
                    JSONObject momentData = data.optJSONObject("moment");
                    if (momentData != null) {
                        int gtype = momentData.optInt("item_type");
                        JSONObject extraData = new JSONObject();
                        extraData.put("gtype", gtype);
                        EventLogger2.onEvent(getActivity(), "profile_more", eventName, profileInfo.getUserId(),
                                id, extraData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private void onProfileChanged() {
    }

    /**
     * Returns the current tab fragment together with its neighbouring tab fragments.
     */
    public Set<BrowserWebFragment> getActiveWebViews() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14486, new Class[0], Set.class)) {
            return (Set) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14486, new Class[0], Set.class);
        } else {
            // Ordered set of the current page first, then its neighbours; duplicates collapse, so
            // with one page only that page is returned. Null fragments can be added, and callers
            // skip them.
            LinkedHashSet<BrowserWebFragment> webViewSet = new LinkedHashSet<BrowserWebFragment>();

            if (adapter == null || viewPager2 == null) {
                return webViewSet;
            }


            int index = viewPager2.getCurrentItem();
            // Index of the last page, never negative. With four pages and current index 2 the
            // result is pages 2, 1 and 3; with current index 0 it is pages 0 and 1.
            int total = Math.max(adapter.getCount() - 1, 0);
            if (index == 0) {
                BrowserWebFragment item0 = (BrowserWebFragment) adapter.getFragment(index);

                BrowserWebFragment item1 = (BrowserWebFragment) adapter
                        .getFragment(Math.min(index + 1, total));
                webViewSet.add(item0);
                webViewSet.add(item1);
            } else if (index == total) {
                BrowserWebFragment item0 = (BrowserWebFragment) adapter.getFragment(index);

                BrowserWebFragment item1 = (BrowserWebFragment) adapter
                        .getFragment(Math.max(index - 1, 0));
                webViewSet.add(item0);
                webViewSet.add(item1);
            } else {
                BrowserWebFragment item0 = (BrowserWebFragment) adapter.getFragment(index);

                BrowserWebFragment item1 = (BrowserWebFragment) adapter
                        .getFragment(Math.max(index - 1, 0));
                BrowserWebFragment item2 = (BrowserWebFragment) adapter
                        .getFragment(Math.min(index + 1, total));
                webViewSet.add(item0);
                webViewSet.add(item1);
                webViewSet.add(item2);
            }

            return webViewSet;
        }
    }
}
