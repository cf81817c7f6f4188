/*
 * Shows the account tab: a header with login or user info, income counters, a rotating banner, a
 * menu grid and an invite popup dialog. onCreate registers the fragment with the menu manager,
 * Polaris, the account manager and the invite popup manager, and onDestroy removes all four.
 * onCreateView builds and binds the views, while onResume and the listener callbacks (menu
 * changed, income loaded, account refreshed) update them. Each of these updates checks isViewValid
 * first, so callbacks that arrive before the view exists or after it is gone do nothing. Banner
 * rotation is a self-reposting handler message that onResume starts and onPause cancels.
 */
package com.ss.android.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.polaris.depend.Polaris;
import com.bytedance.polaris.depend.PolarisCallback;
import com.bytedance.polaris.model.IncomeInfo;
import com.bytedance.polaris.model.UserIncome;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.user.account.view.AccountEditActivity;
import com.ss.android.article.base.feature.main.CategoryFragment;
import com.ss.android.article.base.feature.main.MainTabView;
import com.ss.android.article.base.feature.message.MessageTabActvity;
import com.ss.android.article.base.utils.ChannelUtils;
import com.ss.android.article.base.utils.SettingsLauncher;
import com.ss.android.article.common.CircleIndicatorView;
import com.ss.android.article.weather.R;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.ui.view.SSViewPager;
import com.ss.android.common.util.EventLogger;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.image.AsyncImageView;
import com.ss.android.mine.menu.MineMenuItem;
import com.ss.android.mine.menu.MineMenuManager;
import com.ss.android.polaris.adapter.InvitePopupManager;
import com.ss.android.polaris.adapter.RedPacketDialog;
import com.ss.android.polaris.adapter.RedPacketTestHelper;
import com.ss.android.polaris.adapter.model.ActivityBanner;
import com.ss.android.polaris.adapter.model.InvitePopupInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

public class NewMineFragment extends AbsFragment implements WeakHandler.HandlerCallback, PolarisCallback<UserIncome>, AccountRefreshListener, CategoryFragment, MineMenuManager.MenuChangeListener, InvitePopupManager.InvitePopupListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Created on the first popup that passes the null and popUp checks in showInviteGuide, then
     * reused, so a popup that is already showing is never stacked under a second one.
     */
    RedPacketDialog guideDialog;
    /**
     * Delivers message 101 (banner rotation) and the posted runnables to handleMsg and the run
     * queue on the main thread.
     */
    private WeakHandler handler = new WeakHandler(this);
    private View avatarLayout;
    private AsyncImageView avatarImage;
    private TextView userNameText;
    private TextView headerHintText;
    private View weixinLoginView;
    private View otherLoginView;
    private View userInfoView;
    private View loginView;
    private View bannerLayout;
    private View bannerDivider;
    private ScrollView rootScroll;
    private SSViewPager bannerPager;
    private CircleIndicatorView pageIndicator;
    private TextView moneyCountText;
    private TextView scoreCountText;
    private TextView prenticeCountText;
    private View userHeaderDivider;
    private View totalScoreLayout;
    private View totalMoneyLayout;
    private View totalPrenticeLayout;

    /**
     * Banner data shared with bannerAdapter; onChanged clears and refills this same list instead
     * of assigning a new one.
     */
    private List<ActivityBanner> bannerItems;
    private BannerPagerAdapter bannerAdapter;
    private MineMenuManager mineDataManager;
    private MineItemLayout menuLayout;

    /**
     * Input fields from the debug_view area; text watchers are added to them only for channels
     * that ChannelUtils allows.
     */
    EditText hostEdit, detailEdit;
    View debugView;
    SpipeData accountManager;
    IWXAPI wxApi;
    AppData appService;

    /**
     * Each listener holds this fragment and calls back into it, for example AvatarClickListener
     * calls openHeadImageEditor.
     */
    private AccountEditClickListener avatarClickListener = new AvatarClickListener(this);
    private AccountEditClickListener moneyClickListener = new GoldIncomeClickListener(this);
    private AccountEditClickListener scoreClickListener = new CashIncomeClickListener(this);
    private AccountEditClickListener prenticeClickListener = new ApprenticeClickListener(this);
    private MineItemLayout.OnItemClickListener menuItemClickListener = new MineItemRouteListener(this);

    // 分别是金币 现金 徒弟
    public IncomeInfo scoreInfo;
    public IncomeInfo moneyInfo;
    public IncomeInfo prenticeInfo;
    TextView prenticeTagText;
    private View cashLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a hot patch is installed for this method, PatchProxy dispatches the call to it and
        // the body is skipped; most methods here start with the same guard.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 22728, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, 22728, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the menu manager, account manager and banner list already
        // exist when the views are built.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, 22729, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, 22729, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Order matters: views must be found before listeners are bound and before the header and
        // counters are filled.
        View view = inflater.inflate(R.layout.polaris_mine_fragment, container, false);
        initViews(view);
        bindListeners();
        updateUserInfo();
        updateStats();
        // The menu falls back from live sections to the cached menu to the default menu, so the
        // grid is not left empty on first launch or when offline.
        List<List<MineMenuItem>> sections = mineDataManager.getSections();
        if (sections == null || sections.isEmpty()) {
            sections = mineDataManager.getCachedMenu();
            if (sections == null || sections.isEmpty()) {
                sections = mineDataManager.getDefaultMenu();
            }
        }
        menuLayout.setItems(sections);
        // Input watchers are only added where ChannelUtils allows it; elsewhere the debug fields
        // get no listeners.
        if (ChannelUtils.isAllowed(getActivity())) {
            addInputWatchers();
        }
        return view;
    }

    private void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 22730, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 22730, new Class[]{View.class}, Void.TYPE);
            return;
        }
        menuLayout = view.findViewById(R.id.new_mine_menu_layout);
        avatarImage = view.findViewById(R.id.user_avatar_iv);
        avatarImage.setPlaceHolderImage(R.drawable.big_defaulthead_head);
        userNameText = view.findViewById(R.id.user_name_tv);
        headerHintText = view.findViewById(R.id.new_mine_header_hint);
        // The hint text depends on whether RedPacketTestHelper reports the feature as enabled.
        headerHintText.setText(RedPacketTestHelper.getInstance().isEnable() ? R.string.login_for_cash : R.string.login_for_recommend);
        avatarLayout = view.findViewById(R.id.user_avatar_layout);
        weixinLoginView = view.findViewById(R.id.new_mine_weixin_login);
        otherLoginView = view.findViewById(R.id.new_mine_other_login);
        userInfoView = view.findViewById(R.id.header_user_info);
        loginView = view.findViewById(R.id.header_login);
        bannerPager = view.findViewById(R.id.new_mine_banner_viewpager);
        pageIndicator = view.findViewById(R.id.new_mine_banner_indicator);
        moneyCountText = view.findViewById(R.id.mine_total_money_count);
        scoreCountText = view.findViewById(R.id.mine_total_score_count);
        prenticeCountText = view.findViewById(R.id.mine_total_prentice_count);

        userHeaderDivider = view.findViewById(R.id.user_header_divider);
        totalScoreLayout = view.findViewById(R.id.mine_total_score_layout);
        totalMoneyLayout = view.findViewById(R.id.mine_total_money_layout);
        totalPrenticeLayout = view.findViewById(R.id.mine_total_prentice_layout);
        bannerLayout = view.findViewById(R.id.new_mine_banner_layout);
        //banner宽度取屏幕宽度，高度按 25:6 的比例计算
        int width = ViewUtils.getScreenWidth(getActivity());
        ViewGroup.LayoutParams params = bannerLayout.getLayoutParams();
        params.width = width;
        // The division runs first in integer math, so the height is rounded down to a multiple of
        // 6: with a 1080 px screen, 1080 / 25 = 43 and 43 * 6 = 258 px, not the exact 259.2.
        params.height = width / 25 * 6;
        bannerLayout.setLayoutParams(params);

        bannerDivider = view.findViewById(R.id.new_mine_divider);
        prenticeTagText = view.findViewById(R.id.mine_prentice_tag);
        cashLayout = view.findViewById(R.id.layout_mine_cash);
        // Cash block and divider start hidden; updateStats shows them once it finds the feature
        // enabled.
        ViewUtils.setViewVisibility(cashLayout, View.GONE);
        ViewUtils.setViewVisibility(userHeaderDivider, View.GONE);

        // The adapter gets bannerItems, which initData has already created, so it is never null
        // here.
        bannerAdapter = new BannerPagerAdapter(getActivity(), bannerItems);
        bannerPager.setAdapter(bannerAdapter);
        rootScroll = view.findViewById(R.id.root);

        debugView = view.findViewById(R.id.debug_view);
        hostEdit = view.findViewById(R.id.host);
        detailEdit = view.findViewById(R.id.detail);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 22731, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, 22731, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        Logger.debug("NewMineFragment", "onActivityCreated");
        // Asks Polaris for fresh user income; the result comes back through onSuccess or onError,
        // because initData registered this fragment as the callback.
        Polaris.requestUserInfo(true, null);
    }

    private void bindListeners() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22732, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22732, new Class[0], Void.TYPE);
            return;
        }
        // Each clickable area gets its own listener; the click handling itself lives in those
        // listener classes.
        menuLayout.setOnItemClickListener(menuItemClickListener);

        weixinLoginView.setOnClickListener(new WeixinLoginClickListener(this));
        otherLoginView.setOnClickListener(new LoginClickListener(this));
        bannerAdapter.setClickListener(new BannerClickListener(this));
        avatarLayout.setOnClickListener(avatarClickListener);
        totalScoreLayout.setOnClickListener(moneyClickListener);
        totalMoneyLayout.setOnClickListener(scoreClickListener);
        totalPrenticeLayout.setOnClickListener(prenticeClickListener);
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22733, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22733, new Class[0], Void.TYPE);
            return;
        }
        // Must run before initViews, which hands this list to the banner adapter.
        bannerItems = new ArrayList<>();
        appService = AppData.getInstance4();
        mineDataManager = MineMenuManager.getInstance(getActivity());
        // Registers this fragment for menu updates (onChanged), income results
        // (onSuccess/onError), account refreshes (onAccountRefresh) and invite popups; onDestroy
        // removes each of these registrations.
        mineDataManager.addListener(this);
        Polaris.registerCallback(this);
        wxApi = appService.createWxApi(getActivity());
        accountManager = SpipeData.getInstance();
        accountManager.addRefreshListener(this);

        InvitePopupManager.getInstance().addListener(this);
    }

    /** Reloads the menu sections (posted after a user-info request). */
    void refreshData() {
        // Passes false, like onResume; only onAccountRefresh passes true.
        mineDataManager.refresh(false);
    }

    private void updateUserInfo() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22734, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22734, new Class[0], Void.TYPE);
            return;
        }
        // accountManager is set in initData and the views in onCreateView; until both are ready
        // there is nothing to fill.
        if (accountManager == null || !isViewValid()) {
            return;
        }
        // Shows exactly one of the user info block and the login block, based on the current login
        // state.
        if (accountManager.isLogin()) {
            ViewUtils.setViewVisibility(userInfoView, View.VISIBLE);
            ViewUtils.setViewVisibility(loginView, View.GONE);
            avatarImage.setUrl(accountManager.getAvatarUrl());
            userNameText.setText(accountManager.getUserName());
        } else {
            ViewUtils.setViewVisibility(userInfoView, View.GONE);
            ViewUtils.setViewVisibility(loginView, View.VISIBLE);
        }
    }

    private void updateBannerVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22735, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22735, new Class[0], Void.TYPE);
            return;
        }
        if (!isViewValid()) {
            return;
        }
        // The banner and its divider are hidden either when the feature is off or when there is
        // nothing to show; only the non-empty, enabled case falls through to the adapter refresh.
        if (!RedPacketTestHelper.getInstance().isEnable()) {
            ViewUtils.setViewVisibility(bannerLayout, View.GONE);
            ViewUtils.setViewVisibility(bannerDivider, View.GONE);
            return;
        } else if (bannerItems.isEmpty()) {
            ViewUtils.setViewVisibility(bannerLayout, View.GONE);
            ViewUtils.setViewVisibility(bannerDivider, View.GONE);
            return;
        } else {
            ViewUtils.setViewVisibility(bannerLayout, View.VISIBLE);
            ViewUtils.setViewVisibility(bannerDivider, View.VISIBLE);
        }
        if (bannerAdapter != null) {
            bannerAdapter.notifyDataSetChanged();
        }
        // After the data changes, the pager goes back to the first page and the indicator is
        // reattached so its dot count matches the new pages.
        bannerPager.setCurrentItem(0);
        pageIndicator.setViewPager(bannerPager);
        // With a single page the indicator would show one useless dot, so it is hidden below two
        // pages.
        if (bannerAdapter.getCount() < 2) {
            ViewUtils.setViewVisibility(pageIndicator, View.GONE);
        } else {
            ViewUtils.setViewVisibility(pageIndicator, View.VISIBLE);
        }
    }

    private void updateStats() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22736, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22736, new Class[0], Void.TYPE);
            return;
        }
        if (!isViewValid()) {
            return;
        }
        // Counters are filled only when all three income values are present; if any one is
        // missing, all three show the "--:--" placeholder, so partial data is never mixed with old
        // values.
        if (moneyInfo != null && scoreInfo != null && prenticeInfo != null) {
            moneyCountText.setText(moneyInfo.count);
            scoreCountText.setText(scoreInfo.count);
            prenticeCountText.setText(prenticeInfo.count);
            // The tag is shown only when showTag is set and the tag text is non-empty, but the
            // text is set either way.
            ViewUtils.setViewVisibility(prenticeTagText, prenticeInfo.showTag && !TextUtils.isEmpty(prenticeInfo.tag) ? View.VISIBLE : View.GONE);
            prenticeTagText.setText(prenticeInfo.tag);
        } else {
            moneyCountText.setText("--:--");
            scoreCountText.setText("--:--");
            prenticeCountText.setText("--:--");
            ViewUtils.setViewVisibility(prenticeTagText, View.GONE);
        }

        // Visibility follows the enabled flag each time, undoing the initial GONE from initViews
        // once the feature is on.
        if (!RedPacketTestHelper.getInstance().isEnable()) {
            ViewUtils.setViewVisibility(cashLayout, View.GONE);
            ViewUtils.setViewVisibility(userHeaderDivider, View.GONE);
        } else {
            ViewUtils.setViewVisibility(cashLayout, View.VISIBLE);
            ViewUtils.setViewVisibility(userHeaderDivider, View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22737, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22737, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        //刷新菜单数据
        mineDataManager.refresh(false);
        //上报菜单的红点曝光
        menuLayout.reportRedDots();
        updateUserInfo();
        updateBannerVisibility();
        updateStats();
        // Starts banner rotation: message 101 fires after 3000 ms and handleMsg reposts it itself.
        handler.sendEmptyMessageDelayed(101, 3000);
        checkInvitePopup();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22738, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22738, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // Stops rotation while paused; without this the self-reposting message would keep cycling
        // the pager in the background.
        handler.removeMessages(101);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22739, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22739, new Class[0], Void.TYPE);
            return;
        }
        // Both fields are set in initData; the null checks cover a destroy that comes without the
        // fields having been set.
        if (accountManager != null) {
            accountManager.removeRefreshListener(this);
        }
        if (mineDataManager != null) {
            mineDataManager.removeListener(this);
        }
        Polaris.unregisterCallback(this);
        InvitePopupManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, quickRedirect, false, 22740, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, quickRedirect, false, 22740, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        switch (msg.what) {
            //轮播
            case 101:
                // Rotation continues only while the view exists and there are at least two pages;
                // if any check fails, the message is not reposted and rotation stops until
                // onResume starts it again.
                if (isViewValid() && bannerPager != null && bannerAdapter != null && bannerAdapter.getCount() > 1) {
                    int position = bannerPager.getCurrentItem();
                    // Wraps around on the last page: with 3 pages, position 2 goes back to 0 (with
                    // smooth scroll), and positions 0 and 1 advance by one.
                    if (position == bannerAdapter.getCount() - 1) {
                        bannerPager.setCurrentItem(0, true);
                    } else {
                        position++;
                        bannerPager.setCurrentItem(position);
                    }
                    // Reposting here, rather than using a repeating timer, lets any failed check
                    // above end the cycle.
                    handler.sendEmptyMessageDelayed(101, 3000);
                }
                break;
            default:
                break;
        }
    }

    public void openFavorites() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22742, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22742, new Class[0], Void.TYPE);
            return;
        }
        FragmentActivity context = getActivity();
        if (context != null) {
            Intent intent = new Intent();
            // The target activity is named by a string, so it is resolved when the intent starts,
            // not checked when this class is compiled.
            intent.setClassName(context, "com.ss.android.article.base.feature.favorite.FavoriteActivity");
            startActivity(intent);
        }
    }

    public void openMessages() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22743, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22743, new Class[0], Void.TYPE);
            return;
        }
        FragmentActivity context = getActivity();
        if (context != null) {
            // Opens the message tab screen with the "notify" tab value.
            MessageTabActvity.start(context, false, "notify");
        }
    }

    final void openNewsTab() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22744, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22744, new Class[0], Void.TYPE);
            return;
        }
        FragmentActivity context = getActivity();
        if (context != null) {
            SettingsLauncher.openSettings(context, "news");
        }
    }

    private void addInputWatchers() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22745, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22745, new Class[0], Void.TYPE);
            return;
        }
        // The host and detail fields each get their own watcher, each given this fragment.
        hostEdit.addTextChangedListener(new InputTextWatcher(this));
        detailEdit.addTextChangedListener(new QueryTextWatcher(this));
    }

    @Override
    public void onAccountRefresh(boolean login, int mediaPlatform) {
        // Primitive arguments are boxed for the patch dispatcher, with the boolean passed as a
        // byte (1 or 0).
        if (PatchProxy.isSupport(new Object[]{new Byte(login ? (byte) 1 : (byte) 0), new Integer(mediaPlatform)}, this, quickRedirect, false, 22746, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(login ? (byte) 1 : (byte) 0), new Integer(mediaPlatform)}, this, quickRedirect, false, 22746, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (rootScroll != null) {
            // After login or logout the page scrolls back to the top so the newly shown header is
            // in view.
            rootScroll.scrollTo(0, 0);
        }
        updateUserInfo();
        // Passes true here, unlike the false used by onResume and refreshData.
        this.mineDataManager.refresh(true);
    }

    void reportEvent(String label) {
        if (PatchProxy.isSupport(new Object[]{label}, this, quickRedirect, false, 22747, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, quickRedirect, false, 22747, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Each event goes under the "mine_tab" tag, with the caller's label.
        EventLogger2.onEvent(getActivity(), "mine_tab", label);
    }

    @Override
    public void onChanged() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22748, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22748, new Class[0], Void.TYPE);
            return;
        }
        // menuLayout is null until onCreateView, so a menu update that arrives earlier only
        // updates the banner data.
        if (menuLayout != null) {
            menuLayout.setItems(mineDataManager.getSections());
        }
        // Banner data is copied into the shared list and shown only when the manager has slide
        // cards; a null result leaves the current banners as they are.
        if (mineDataManager.getSlideCards() != null && bannerItems != null) {
            bannerItems.clear();
            bannerItems.addAll(mineDataManager.getSlideCards());
            updateBannerVisibility();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, quickRedirect, false, 22749, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, quickRedirect, false, 22749, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // Only request code 1001 with RESULT_OK and a non-null intent is handled; other results
        // are ignored.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 1001) {
            final Object value = data.getExtras().get("key_polaris_label");
            // The extra may be a label string or a task id integer; an empty string or any other
            // type opens nothing.
            if (value instanceof String && !TextUtils.isEmpty((String) value)) {
                Polaris.openByLabel(getActivity(), (String) value, true);
            } else if (value instanceof Integer) {
                Polaris.openByTaskId(getActivity(), (Integer) value, "mine");
            }
        }
    }

    void showInviteGuide(final InvitePopupInfo invitePopupInfo) {
        if (PatchProxy.isSupport(new Object[]{invitePopupInfo}, this, quickRedirect, false, 22750, new Class[]{InvitePopupInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{invitePopupInfo}, this, quickRedirect, false, 22750, new Class[]{InvitePopupInfo.class}, Void.TYPE);
            return;
        }
        // Guards run in order: popup data must be present and marked popUp, no dialog may already
        // be showing, the feature must be enabled, the view must exist, and the user must be on
        // the "tab_mine" tab when the host is a MainTabView.
        if (invitePopupInfo == null || !invitePopupInfo.popUp) {
            return;
        }
        if (guideDialog == null) {
            guideDialog = new RedPacketDialog(getActivity());
        }
        if (guideDialog.isShowing()) {
            return;
        }
        if (!RedPacketTestHelper.getInstance().isEnable()) {
            return;
        }
        if (!isViewValid()) {
            return;
        }
        // Hosts that are not a MainTabView skip the tab check, so the dialog can show there
        // without a tab match.
        if (getActivity() instanceof MainTabView) {
            if (!TextUtils.equals(((MainTabView) getActivity()).getCurrentTabId(), "tab_mine")) {
                return;
            }
        }
        // The click listener receives the same popup info, so actions taken from the dialog use
        // the data that was shown.
        guideDialog.bindData(invitePopupInfo, new ActivityPopClickListener(this, invitePopupInfo));
        guideDialog.show();
        // The show event is logged only for invite pages; other popups are shown without it.
        if (invitePopupInfo.isInvitePage()) {
            EventLogger.logEvent("invite_friend_guide_show");
        }
        // Reports the display by posting to the URL taken from popUpPostUrl.
        new StatTask(invitePopupInfo.popUpPostUrl).start();
    }

    /**
     * This tab has no index, loading state, category name or position of its own, so these
     * CategoryFragment methods do nothing or return fixed values.
     */
    @Override
    public void setTabIndex(int tabIndex) {
    }

    @Override
    public boolean isLoadingRefresh() {
        return false;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void setScrollState(int scrollState) {
        if (PatchProxy.isSupport(new Object[]{new Integer(scrollState)}, this, quickRedirect, false, 22751, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(scrollState)}, this, quickRedirect, false, 22751, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        Logger.debug("NewMineFragment", "onSetAsPrimaryPage");
        // Unlike onActivityCreated, this request passes false.
        Polaris.requestUserInfo(false, null);
        // Posted to the handler, so it runs on the main thread after the current message.
        handler.post(new RefreshRunnable(this));
    }

    @Override
    public void setErrorCode(int errorCode) {
    }

    @Override
    public String getCategoryName2() {
        return null;
    }

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public void setUserVisible(boolean isVisibleToUser) {
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (PatchProxy.isSupport(new Object[]{new Byte(refreshing ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 22752, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(refreshing ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 22752, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // The refreshing flag is forwarded as the visibility hint.
            setUserVisibleHint(refreshing);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 22753, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 22753, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        Logger.debug("NewMineFragment", "setUserVisibleHint  " + isVisibleToUser);
    }

    /**
     * 金币数据返回后的回调
     */
    @Override
    public void onSuccess(UserIncome model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, quickRedirect, false, 22754, new Class[]{UserIncome.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, quickRedirect, false, 22754, new Class[]{UserIncome.class}, Void.TYPE);
            return;
        }
        Logger.debug("NewMineFragment", "onSuccess : ");
        // A null model keeps the previous income values, but the counters are still redrawn.
        if (model != null) {
            scoreInfo = model.score;
            moneyInfo = model.money;
            prenticeInfo = model.prentice;
        }
        updateStats();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode), errorMessage}, this, quickRedirect, false, 22755, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errorCode), errorMessage}, this, quickRedirect, false, 22755, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // Errors are only logged; the counters keep their last values or the placeholder.
        Logger.debug("NewMineFragment", "error : " + errorMessage);
    }

    @Override
    public void checkInvitePopup() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22756, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22756, new Class[0], Void.TYPE);
        } else if (isViewValid() && isVisible()) {
            InvitePopupInfo activityPopupInfo = InvitePopupManager.getInstance().getInvitePopupInfo();
            handler.post(new ActivityTaskRunnable(this, activityPopupInfo));
        }
    }

    final void openHeadImageEditor() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22757, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22757, new Class[0], Void.TYPE);
            return;
        }
        // Opens the editor only for a logged-in user; for a logged-out user the tap does nothing.
        if (SpipeData.getInstance().isLogin()) {
            // getContext is checked again before startActivity because the fragment can detach
            // between the two calls.
            Intent editIntent = getContext() != null ? new Intent(getContext(), AccountEditActivity.class) : null;
            if (editIntent != null && getContext() != null) {
                getContext().startActivity(editIntent);
            }
        }
    }

    /**
     * Sends a single POST request, given to the constructor as eventName, with an empty parameter
     * list.
     */
    private static class StatTask extends BaseApiRequest {
        public static ChangeQuickRedirect quickRedirect;
        private String eventName;

        StatTask(final String eventName) {
            this.eventName = eventName;
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22773, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22773, new Class[0], Void.TYPE);
                return;
            }
            try {
                // The first argument -1 is passed through as given to executePost.
                NetworkUtils2.executePost(-1, this.eventName, new ArrayList<>());
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
