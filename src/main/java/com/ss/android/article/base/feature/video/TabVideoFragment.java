/*
 * Hosts the video tab: a strip of category tabs over a ViewPager of category feed pages, fed from
 * VideoCategoryManager. Lifecycle callbacks wire things up in order: onCreateView inflates the
 * views, onActivityCreated registers listeners and calls init, and init builds the adapter and
 * listeners and asks the manager to refresh. Category list changes arrive through
 * onCategoryListRefreshed and rewrite the shared mCategoryList in place. If the fragment is not
 * active, the rewrite waits until onResume. Tab clicks and swipes update the switch-style fields,
 * which feed the enter_category and stay_category analytics events. Those events are timed by
 * mStartStayTime and mLastCategoryName. mVideoTabContext lets callers reach the current page
 * fragment.
 */
package com.ss.android.article.base.feature.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.bytedance.article.common.utils.JsonBuilder;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.article.base.feature.category.activity.CategoryTabStrip;
import com.ss.android.article.base.feature.feed.FeedActivity;
import com.ss.android.article.base.feature.feed.activity.ArticleRecentFragment;
import com.ss.android.article.base.feature.feed.presenter.WebArticlePreloadHelper;
import com.ss.android.article.base.feature.main.CategoryFragment;
import com.ss.android.article.base.feature.main.CategoryPagerAdapter;
import com.ss.android.article.base.feature.main.MainTabView;
import com.ss.android.article.base.feature.model2.CategoryTab;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.newmedia.browser.OverScrollPageListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for account refreshes (ignored here) and category list callbacks. Almost every method
 * starts with the same guard: when PatchProxy.isSupport reports a redirect, the call goes to
 * accessDispatch and the body below does not run.
 */
public class TabVideoFragment extends AbsFragment implements AccountRefreshListener,
        CategoryManager.CategoryListener {

    private static final String TAG = "TabVideoFragment";
    /**
     * Passed to every PatchProxy.isSupport and accessDispatch check in this class and its
     * anonymous listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SpipeData mSpipeData;
    /**
     * Set when a category refresh arrives while the fragment is not active. It is cleared by
     * doRefreshCategoryList, which onResume calls when this flag is set.
     */
    private boolean mPendingCategoryRefresh;
    private VideoCategoryManager mCateMgr;
    /**
     * Compared with the AppData flag in checkDayNightTheme, so the theme is reapplied only when
     * that flag changes. Starts false.
     */
    private boolean mIsNightMode;// 夜间
    private CategoryTabStrip mTopCategoryStrip;
    private Animation mSelfRotateAnimation;
    private AppData mAppData;
    private ImageView mExpandCategory;
    private FeedActivity mArticleMainActivity;
    private View mTopCategoryBar;
    private View mTopCategoryStripDivider;
    
    private View mRootView;

    private String mCategoryName;
    /**
     * Holds 1 after a tab click (onTabChange) and 2 after a swipe (onSwitchCategory).
     * getCurSwitchStyle resets it to 0 once read.
     */
    int mCurSwitchStyle; // 1 点击 2滑屏切换
    /**
     * Same values as mCurSwitchStyle but never reset to 0. trySendStayCategory reads it to label
     * the enter type of the stay that is ending.
     */
    int mCurSwitchStyleStatic;
    private boolean mIsFirstResume = true;
    /**
     * 0 means the position was out of range, 1 a flip, 2 a click. switchByClick compares it with
     * SWITCH_REASON_CLICK.
     */
    int mLastSwitchReason = 1;// 默认为翻动
    /**
     * Stays true until the first tab click or the first in-range page switch. While true,
     * onSwitchCategory does not mark a switch as a flip.
     */
    boolean mIsFirstEnter = true;//是否第一次进入本tab
    /**
     * Start of the current stay in epoch milliseconds. 0 means no stay is being timed, and
     * trySendStayCategory sets it back to 0 after each attempt.
     */
    long mStartStayTime = 0;
    /**
     * Category id whose stay is being timed. trySendStayCategory may rewrite it in place to its
     * logged alias.
     */
    String mLastCategoryName = null;
    Context mContext;
    /**
     * The same list instance is handed to CategoryPagerAdapter in init. It is final and refreshed
     * with clear/addAll, so the adapter always sees current contents.
     */
    final List<CategoryTab> mCategoryList = new ArrayList<CategoryTab>();
    CategoryPagerAdapter mAdapter;
    ViewPager mPager;
    
    /**
     * Switch reason codes. CLICK (2) is tested against mLastSwitchReason in switchByClick and
     * against mCurSwitchStyle in getCurSwitchStyle.
     */
    private static final int SWITCH_REASON_FLIP  =  1;//翻动
    private static final int SWITCH_REASON_CLICK =  2;//点击
    private static final int SWITCH_REASON_NAVIGATION = 3;
    
    /**
     * Handles the icon_category button, which opens the search screen by class name. Other view
     * ids fall through without action.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 14863, new Class[]{View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 14863, new Class[]{View.class}, void.class);
                return;
            }
            int i = v.getId();
            if (i == R.id.icon_category) {
                Intent searchIntent = new Intent();
                searchIntent.setClassName(mContext, "com.ss.android.article.base.feature.search.SearchActivity");
                // The extras tell the search screen it was opened from video and to hide tips.
                // Then a video_tab_search event is logged.
                searchIntent.putExtra("from", "video");
                searchIntent.putExtra("extra_hide_tips", true);
                startActivity(searchIntent);

                EventLogger2.logEvent(getActivity(), "video", "video_tab_search");
            }
        }
    };

    public ViewPager getViewPager() {
        return mPager;
    }

    /**
     * Extends MainTabView with access to the feed items of the current page.
     */
    public interface VideoTabContext extends MainTabView {

        @Override
        Fragment getCurrentFragment();

        List<CellRef> getCurrentData();
    } 
    
    /**
     * Routes each query to whichever page the pager or adapter currently reports. Most tip,
     * category and navigation hooks are empty or return fixed values.
     */
    private VideoTabContext mVideoTabContext = new VideoTabContext() {

        @Override
        public Fragment getCurrentFragment() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14864, new Class[0], Fragment.class)) {
                return (Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14864, new Class[0], Fragment.class);
            }

            // Returns null until init has created the adapter and pager. Otherwise it returns the
            // fragment at the pager's current index.
            if(mAdapter != null && mPager != null){
                return mAdapter.findFragment(mPager.getCurrentItem());
            }

            return null;
        }

        // Unlike getCurrentFragment, this uses the adapter's primary item rather than looking up
        // the pager index.
        public CategoryFragment getCurrentMainTabFragment() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14865, new Class[0], CategoryFragment.class)) {
                return (CategoryFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14865, new Class[0], CategoryFragment.class);
            }
            return mAdapter != null ? mAdapter.getPrimaryItem() : null;
        }

        @Override
        public boolean showTipsFor(String tip) {
            return false;
        }

        @Override
        public void getCurrentList(int pCategory, List<CellRef> data) {
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(pCategory), data}, this, changeQuickRedirect, false, 14867, new Class[]{Integer.TYPE, List.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{Integer.valueOf(pCategory), data}, this, changeQuickRedirect, false, 14867, new Class[]{Integer.TYPE, List.class}, void.class);
                return;
            }
            CategoryFragment fragment = null;
            if (mAdapter != null) {
                fragment = mAdapter.getPrimaryItem();
            }
            if (fragment != null && fragment instanceof ArticleRecentFragment) {
                ((ArticleRecentFragment) fragment).appendItems(pCategory, data);
            }
        }

        public int getCurrentItem() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14866, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14866, new Class[0], Integer.TYPE)).intValue();
            }
            return mPager.getCurrentItem();
        }
        
        @Override
        public List<CellRef> getCurrentData() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14868, new Class[0], List.class)) {
                return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14868, new Class[0], List.class);
            }
            CategoryFragment fragment = null;
            if (mAdapter != null) {
                fragment = mAdapter.getPrimaryItem();
            }
            if (fragment != null && fragment instanceof ArticleRecentFragment) {
                return ((ArticleRecentFragment) fragment).getItems();
            }
            return null;
        }

        @Override
        public void setSwitchCategory(CategoryTab c) {

        }

        @Override
        public void setCurScreenStatus(boolean isActive) {
            if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isActive ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14873, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isActive ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14873, new Class[]{Boolean.TYPE}, Void.TYPE);
                return;
            }
            CategoryFragment fragment = null;
            if (mAdapter != null) {
                fragment = mAdapter.getPrimaryItem();
            }
            if (fragment != null) {
                fragment.setRefreshing(isActive);
            }
        }

        @Override
        public void onLastReadShow() {

        }

        @Override
        public CharSequence getCurrentTabId() {
            return null;
        }

        @Override
        public long postDelayWhenFeedClick() {
            return 0;
        }

        @Override
        public boolean canShowNotify() {
            return true;
        }

        @Override
        public boolean doBackPressRefresh() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14871, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14871, new Class[0], Boolean.TYPE)).booleanValue();
            }
            // 下拉刷新
            if (isViewValid() && mAdapter != null && mPager != null) {
                CategoryFragment fragment = (CategoryFragment) mAdapter.findFragment(mPager.getCurrentItem());
                if (fragment == null) {
                    return true;
                }
                fragment.setTabIndex(4);
                String category = getCategory();
                // The click_return refresh event is logged only when getCategory returns non-null.
                if (category != null) {
                    onBackPressRefreshEvent(category);                    
                }
                return true;
            }
            return true;
        }

        // Logs category_refresh with refresh_type click_return. concern_id falls back to an empty
        // string when CategoryManager has no entry for the name.
        private void onBackPressRefreshEvent(String category) {
            if (PatchProxy.isSupport(new Object[]{category}, this, changeQuickRedirect, false, 14872, new Class[]{String.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{category}, this, changeQuickRedirect, false, 14872, new Class[]{String.class}, void.class);
                return;
            }
            Bundle bundle = new Bundle();
            CategoryTab categoryTab = CategoryManager.getInstance(getActivity()).getCategory(category);
            bundle.putString("category_name", category);
            bundle.putString("refresh_type", "click_return");
            bundle.putInt("refer", 1);
            bundle.putString("concern_id", categoryTab != null ? categoryTab.category : "");
            EventLogger.logEvent("category_refresh", bundle);
        }

        @Override
        public int getFirstVisiblePosition() {
            return 0;
        }

        @Override
        public void switchCategory(CategoryTab category, int extra) {
        }

        @Override
        public void onListViewScrollStateChanged(int scrollState) {
        }

        @Override
        public String getCategory() {
            return null;
        }

        @Override
        public boolean isViewCategory() {
            return true;
        }

        @Override
        public boolean getUseTabTip() {
            return false;
        }

        @Override
        public void handleCategoryTip(String tip, String extra, String action) {
        }

        @Override
        public void updateCategoryTip(String tip) {
        }

        @Override
        public void onBackPressRefresh() {
        }

        @Override
        public void onLoadingStatusChanged(CategoryFragment fragment) {
            if (PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, false, 14870, new Class[]{CategoryFragment.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect, false, 14870, new Class[]{CategoryFragment.class}, void.class);
                return;
            }
            if (isViewValid() && !isPrimaryPage(fragment)) {
            }
        }

        @Override
        public void addIRecentFragment(CategoryFragment fragment) {
        }

        @Override
        public void onUserPullToRefresh() {
        }

        @Override
        public WebArticlePreloadHelper getPreloadHelper() {
            return null;
        }

        @Override
        public boolean isPrimaryPage(CategoryFragment page) {
            if (PatchProxy.isSupport(new Object[]{page}, this, changeQuickRedirect, false, 14869, new Class[]{CategoryFragment.class}, boolean.class)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{page}, this, changeQuickRedirect, false, 14869, new Class[]{CategoryFragment.class}, boolean.class)).booleanValue();
            }
            return mAdapter != null && mAdapter.isCurrentItem(page);
        }

    };

    @Override
    public void onCategoryListRefreshed(boolean runFlag) {

        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(runFlag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14845, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(runFlag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14845, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }

        if (isViewValid()) {
            if (isActive()) {
                doRefreshCategoryList();
            } else {
                mPendingCategoryRefresh = true;
            }
        }
    }

    @Override
    public void onCategoryBadgeChanged() {
    }

    @Override
    public void onCategorySubscribed(CategoryTab pCategory) {
    }

    /**
     * Reports a wrong-thread call by logging an IllegalStateException rather than throwing it, so
     * the caller keeps running.
     */
    private void ensureMainThread() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14846, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14846, new Class[0], void.class);
            return;
        }
        Looper mainLooper = Looper.getMainLooper();
        Looper myLooper = Looper.myLooper();
        if (myLooper != mainLooper) {
            Logger.log(new IllegalStateException("This method must be called in UI Thread"));
        }
    }
    /**
     * Copies the manager's categories into mCategoryList, rebuilds the tab strip and pages, and
     * clears the pending flag. Example: old list [A, B, C] with pager at 0 gives next category B.
     * The new list [B, C] at index 0 gives current category B. The ids match, so an active
     * fragment sets scroll state 1 on the page now shown.
     */
    private void doRefreshCategoryList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14847, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14847, new Class[0], void.class);
            return;
        }
        com.ss.android.article.base.utils.ViewUtils.checkMainThread();
        // Requires a live view and that init has obtained mCateMgr, since mPager and
        // mTopCategoryStrip are used below.
        if(!isViewValid() || mCateMgr == null)
            return;
        List<CategoryTab> newCategories = new ArrayList<CategoryTab>();
        newCategories.addAll(mCateMgr.getAllCategory().values());
        // Reads the category after the current one from the old list, before that list is
        // overwritten.
        int pager_position = mPager.getCurrentItem() + 1;
        CategoryTab nextCategory = null;
        if (pager_position >= 0 && pager_position < mCategoryList.size()) {
            nextCategory = mCategoryList.get(pager_position);
        }
        int pagerindex = mPager.getCurrentItem();
        CategoryTab currentcategory = null;
        // Unlike nextCategory, this index is looked up in the new list. Either lookup yields null
        // when its index is out of range.
        if (pagerindex >= 0 && pagerindex < newCategories.size()) {
            currentcategory = newCategories.get(pagerindex);
        }
        // Refilled in place, not reassigned, because the adapter holds this same list.
        mCategoryList.clear();
        mCategoryList.addAll(newCategories);

        // Rebuilds the tabs and pages from the updated list, then clears the deferred flag so
        // onResume does not repeat the work.
        mTopCategoryStrip.rebuildTabs();
        mAdapter.notifyDataSetChanged();
        mPendingCategoryRefresh = false;        

        if (nextCategory != null
                && currentcategory != null
                && StringUtils.isEqual(nextCategory.categoryId, currentcategory.categoryId)) {
            if (isActive()) {
                Fragment actionlist = mAdapter.findFragment(mPager.getCurrentItem());
                if (actionlist instanceof CategoryFragment) {
                    ((CategoryFragment) actionlist).setScrollState(1);
                }
            }
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14841, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14841, new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy.
        MessageBus.register(this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 14842, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 14842, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        
        // Not attached to the container, because the fragment manager attaches the returned view
        // itself.
        mRootView = inflater.inflate(R.layout.video_article_list, container, false); 

        // The search button is forced visible, while the strip divider and new-category tip are
        // hidden.
        mExpandCategory = mRootView.findViewById(R.id.icon_category);
        ViewUtils.setVisibility(mExpandCategory, View.VISIBLE);

        mTopCategoryBar = mRootView.findViewById(R.id.category_layout);
        mTopCategoryStrip = (CategoryTabStrip) mRootView.findViewById(R.id.category_strip);

        mTopCategoryStripDivider = mRootView.findViewById(R.id.divider_below_tab_strip);
        mTopCategoryStripDivider.setVisibility(View.GONE);

        View categoryTip = mRootView.findViewById(R.id.new_category_tip);
        categoryTip.setVisibility(View.GONE);

        // Set again in init along with the other strip options.
        mTopCategoryStrip.setStyle(CategoryTabStrip.Style.Light);
        return mRootView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14843, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14843, new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so init can use the views found there. The account listener is
        // removed in onDestroy.
        mSpipeData = SpipeData.getInstance();
        mSpipeData.addRefreshListener(this);
        init();
    }
    
    private void init() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 14844, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 14844, new Class[0], void.class);
            return;
        }
        // mContext is used later by the search intent, tryGetVideoController and the two-argument
        // onEvent.
        mContext = getActivity();
        mAppData = AppData.inst();

        Resources res = getResources();
        ViewUtils.setBackgroundDrawable(mTopCategoryBar, res.getDrawable(R.drawable.bg_category_bar_video));
        ViewGroup.LayoutParams lp = mTopCategoryBar.getLayoutParams();
        // Changes the existing layout params object's height to the title bar dimension.
        lp.height = res.getDimensionPixelSize(R.dimen.title_bar_height);

        mTopCategoryStrip.setStyle(CategoryTabStrip.Style.Light);
        mTopCategoryStrip.setShowBottomLine(true);
        mTopCategoryStrip.setIsScaleSelectedTabText(false);

        mExpandCategory.setImageResource(R.drawable.video_search_new);
        mExpandCategory.setBackgroundResource(R.drawable.shadow_addolder_titlebar);

        mSelfRotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_repeat);

        mPager = (ViewPager) mRootView.findViewById(R.id.view_pager);
        // The adapter is given mCategoryList by reference, so later in-place refreshes reach it.
        // Its callbacks drive the switch-style bookkeeping.
        mAdapter = new CategoryPagerAdapter(getChildFragmentManager(), mCategoryList, mPager, new CategoryPagerAdapter.CategorySwitchListener() {
            @Override
            public void onSwitchCategory(int position) {
                if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 14874, new Class[]{Integer.TYPE}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 14874, new Class[]{Integer.TYPE}, void.class);
                    return;
                }
                // Marks the switch as a flip unless a click already set style 1 or this is still
                // the first entry. Example: a swipe after first entry turns style 0 into 2 and
                // logs enter_flip_<id>.
                if (mCurSwitchStyle != 1 && !mIsFirstEnter) {//等于1的时候在回调里已经处理过了
                    mCurSwitchStyle = 2;//翻动
                    mCurSwitchStyleStatic = 2;
                }
                // A negative or too-large position sets reason 0 and returns before any logging or
                // any change to mIsFirstEnter.
                if (position < 0 || position >= mCategoryList.size()) {//点击首页tab按钮，这个值为-1
                    mLastSwitchReason = 0;
                    return;
                }
                mLastSwitchReason = 1;//切换标记位，1为翻动
                mIsFirstEnter = false;
                CategoryTab ct = mCategoryList.get(position);
                String tabName;
                // The hotsoon category is logged under the label subv_hotsoon. Other ids are used
                // as they are.
                if(ct.categoryId.equals("hotsoon")){
                    tabName = "subv_hotsoon";
                }else{
                    tabName = ct.categoryId;
                }
                // With style still 0, for example on first entry, neither branch runs and no enter
                // event is logged.
                if(mCurSwitchStyle == 1){
                    onEvent("category", "enter_click_" + tabName,position);
                }else if(mCurSwitchStyle == 2){
                    onEvent("category", "enter_flip_" + tabName,position);
                }
            }

            // True only while the last recorded reason is a click (2), as set by onTabChange. A
            // later in-range onSwitchCategory sets it back to 1.
            public boolean switchByClick() {
                return mLastSwitchReason == SWITCH_REASON_CLICK;
            }

            @Override
            public int getCurSwitchStyle() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14875, new Class[0], Integer.TYPE)) {
                    return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14875, new Class[0], Integer.TYPE);
                }
                // Returns the stored style once and clears it to 0, so each switch is reported a
                // single time. Any other value returns 0 and is left unchanged.
                if (mCurSwitchStyle == SWITCH_REASON_CLICK) {
                    mCurSwitchStyle = 0;
                    return SWITCH_REASON_CLICK;
                } else if (mCurSwitchStyle == SWITCH_REASON_FLIP) {
                    mCurSwitchStyle = 0;
                    return SWITCH_REASON_FLIP;
                }
                return 0;
            }
        }, true);
        mPager.setAdapter(mAdapter);

        mTopCategoryStrip.setOnTabClickListener(new CategoryTabStrip.OnTabClickListener() {

            @Override
            public void onTabClick(int current) {            
                if (PatchProxy.isSupport(new Object[]{current}, this, changeQuickRedirect, false, 14876, new Class[]{Integer.TYPE}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{current}, this, changeQuickRedirect, false, 14876, new Class[]{Integer.TYPE}, void.class);
                    return;
                }
                // 下拉刷新 
                onCategoryRefresh(true);
            }

            @Override
            public void onTabChange(int position) {
                if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 14877, new Class[]{Integer.TYPE}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 14877, new Class[]{Integer.TYPE}, void.class);
                    return;
                }
                mLastSwitchReason = 2;//切换标记位，2为点按
                mCurSwitchStyle = 1;//点击
                mCurSwitchStyleStatic = 1;
                mIsFirstEnter = false;
                // Jumps without a smooth scroll animation.
                mPager.setCurrentItem(position,false);//点击跳转
                // Only the upper bound is checked. The stay is restarted only when the list holds
                // a non-null tab at that position.
                if(position < mCategoryList.size()){
                    CategoryTab ct = mCategoryList.get(position);
                    if (ct != null) {  
                        trySendStayCategory();
                        mStartStayTime = System.currentTimeMillis();
                        mLastCategoryName = ct.categoryId;
                    }
                }
            }         
        });
        
        // The strip follows the pager. Its page listener handles selection bookkeeping and keeps
        // the video controller's position in sync while scrolling.
        mTopCategoryStrip.setViewPager(mPager);
        mTopCategoryStrip.setOnPageChangeListener(new OverScrollPageListener() {
            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 14878, new Class[]{Integer.TYPE}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 14878, new Class[]{Integer.TYPE}, void.class);
                    return;
                }
                // Forwards the selected position to onPageChanged, which closes the previous stay
                // and opens a new one.
                onPageChanged(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (PatchProxy.isSupport(new Object[]{position, positionOffset, positionOffsetPixels}, this, changeQuickRedirect, false, 14879, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{position, positionOffset, positionOffsetPixels}, this, changeQuickRedirect, false, 14879, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, void.class);
                    return;
                }
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // While scrolling, the host's video controller, if any, is told to sync its
                // position with false.
                IVideoController controller = tryGetVideoController();
                if(controller != null)
                    controller.syncPosition(false);
            }
        });
        mExpandCategory.setOnClickListener(mOnClickListener);

        // Registered as a weak client before requesting a refresh, so the resulting
        // onCategoryListRefreshed reaches this fragment. It is removed in onDestroy.
        mCateMgr = VideoCategoryManager.getInstance();
        mCateMgr.addWeakClient(this);        
        mCateMgr.notifyRefresh();
    }
    
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14848, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14848, new Class[0], void.class);
            return;
        }
        super.onResume();

        if (mCateMgr != null) {
            // mIsFirstResume is still true on the first resume, because it is cleared only further
            // down.
            mCateMgr.tryRefresh(mIsFirstResume);
        }
        // Applies a category refresh that arrived while the fragment was inactive.
        if (mPendingCategoryRefresh) {
            doRefreshCategoryList();
        }

        checkDayNightTheme();
        // On the first resume only, the first category is taken as the one being viewed, for stay
        // timing.
        if (mIsFirstResume) {
            mIsFirstResume = false;
            if (mCategoryList.size() > 0) {
                if (mCategoryList.get(0) != null) {
                    mLastCategoryName = mCategoryList.get(0).categoryId;
                }
            }
        }
        // Timing starts only when the fragment is visible. onHiddenChanged handles later show/hide
        // changes.
        if (!isHidden()) {
            mStartStayTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14849, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14849, new Class[0], void.class);
            return;
        }
        super.onPause();
        // Ends and reports the current stay when the fragment pauses.
        trySendStayCategory();
    }
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14850, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14850, new Class[0], void.class);
            return;
        }
        super.onDestroy();
        // Undoes the registrations made in init, onCreate and onActivityCreated.
        if (mCateMgr != null) {
            mCateMgr.removeWeakClient(this);
        }
        MessageBus.unregister(this);
        if (mSpipeData != null) {
            mSpipeData.removeRefreshListener(this);
        }
    }

    // 检查夜间模式是否改变，改变则更改背景
    public void checkDayNightTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14851, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14851, new Class[0], void.class);
            return;
        }
        if (!isViewValid())
            return;
        // Calls onDayNightThemeChanged only when the flag differs from the stored state. Because
        // that state starts false, a first reading of false changes nothing.
        boolean isVivo = mAppData.isVivoSupported();
        if (mIsNightMode != isVivo) {
            mIsNightMode = isVivo;
            onDayNightThemeChanged();
        }
    }

    private void onDayNightThemeChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14852, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14852, new Class[0], void.class);
            return;
        }
        boolean nightMode = mIsNightMode;
        // Reloads the background, bar, icon and strip resources, then passes the stored night-mode
        // flag to the strip.
        mRootView.setBackgroundColor(getContext().getResources().getColor(R.color.activity_bg_color));

        ViewUtils.setBackgroundDrawable(mTopCategoryBar, getContext().getResources().getDrawable(R.drawable.bg_category_bar_video));

        mExpandCategory.setImageDrawable(getContext().getResources().getDrawable(R.drawable.video_search_new));
        mExpandCategory.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shadow_addolder_titlebar));

        mTopCategoryStrip.setNightMode(nightMode);
    }
    
    /**
     * Marks the primary page with tab index 1 for a tab click and 0 otherwise. Does nothing
     * without a valid view or a primary page.
     */
    public void onCategoryRefresh(boolean onTabClick) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(onTabClick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14853, new Class[]{Boolean.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(onTabClick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14853, new Class[]{Boolean.TYPE}, void.class);
            return;
        }
        if (!isViewValid())
            return;
        CategoryFragment actionlist = null;
        if (mAdapter != null) {
            actionlist = mAdapter.getPrimaryItem();
        }
        if (actionlist != null) {
            actionlist.setTabIndex(onTabClick ? 1 : 0);   
        }
    }
   
    /**
     * Receives the newly selected position from onPageSelected. It sends the stay for the previous
     * category, highlights the tab, then starts timing the new category.
     */
    void onPageChanged(int oldPosition) {
        if (PatchProxy.isSupport(new Object[]{oldPosition}, this, changeQuickRedirect, false, 14854, new Class[]{Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{oldPosition}, this, changeQuickRedirect, false, 14854, new Class[]{Integer.TYPE}, void.class);
            return;
        }
        if (!isViewValid())
            return;
        Logger.log(TAG,"onPageChanged "+ oldPosition);
        
        trySendStayCategory();
        mTopCategoryStrip.selectTab(oldPosition);
        // Only the upper bound is checked. Timing restarts only for a non-null tab.
        if(mCategoryList != null && oldPosition < mCategoryList.size()){
            CategoryTab ct = mCategoryList.get(oldPosition);
            if (ct != null) {                
                mStartStayTime = System.currentTimeMillis();
                mLastCategoryName = ct.categoryId;
            }
        } 
    }
    
    // Get video controller from context.
    final IVideoController tryGetVideoController(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14855, new Class[0], IVideoController.class)) {
            return (IVideoController) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14855, new Class[0], IVideoController.class);
        }
        // Returns null unless the hosting context implements IVideoControllerContext.
        if(mContext instanceof IVideoControllerContext){
            return ((IVideoControllerContext)mContext).tryGetVideoController();
        }
        return null;
    }
    
   
    @Override
    public void onAccountRefresh(boolean sucess, int type) {
    }
    
    /**
     * Passes fromPage to the current page's setScrollState, but only while the fragment is active.
     */
    public void onSetAsPrimaryPage(int fromPage) {
        if (PatchProxy.isSupport(new Object[]{fromPage}, this, changeQuickRedirect, false, 14856, new Class[]{Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{fromPage}, this, changeQuickRedirect, false, 14856, new Class[]{Integer.TYPE}, void.class);
            return;
        }
        if (isActive() && mAdapter != null && mPager != null) {
            Fragment actionlist = mAdapter.findFragment(mPager.getCurrentItem());
            if (actionlist instanceof CategoryFragment) {
                ((CategoryFragment) actionlist).setScrollState(fromPage);
            }
        }
        
    }

    /**
     * Passes toPage to the current page's setErrorCode, whether or not the fragment is active.
     */
    public void onUnsetAsPrimaryPage(int toPage) {
        if (PatchProxy.isSupport(new Object[]{toPage}, this, changeQuickRedirect, false, 14857, new Class[]{Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{toPage}, this, changeQuickRedirect, false, 14857, new Class[]{Integer.TYPE}, void.class);
            return;
        }
        if (mAdapter != null && mPager != null) {
            Fragment actionlist = mAdapter.findFragment(mPager.getCurrentItem());
            if (actionlist instanceof CategoryFragment) {
                ((CategoryFragment) actionlist).setErrorCode(toPage);
            }
        }
        
    }
    
    public VideoTabContext getVideoTabContext(){
        return mVideoTabContext;
    }

    public CategoryPagerAdapter getCateAdapter(){
        return mAdapter;
    }
    
    // 统计视频频道停留时长
    final void trySendStayCategory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14858, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14858, new Class[0], void.class);
            return;
        }
        if( mStartStayTime > 0 && !StringUtils.isEmpty(mLastCategoryName)){
           // Skipped when no stay is being timed (start 0) or no category name is set.
           long stayTime = System.currentTimeMillis() - mStartStayTime;
           if(stayTime >= 5000){
                // These renames overwrite mLastCategoryName itself, so getExtJson below looks up
                // the renamed value.
                if (mLastCategoryName.equals("video")) {
                    mLastCategoryName = "subv_recommend";
                }
                if(mLastCategoryName.equals("hotsoon")){
                    mLastCategoryName = "subv_hotsoon";
                }
                if (AppData.inst().getAbSettings().isAppLogNew()) {
                    String enter = "";
                    // Enter type comes from mCurSwitchStyleStatic: 1 gives click, 2 gives flip,
                    // anything else an empty string.
                    if (mCurSwitchStyleStatic == 1) {
                        enter = "click";//点击
                    } else if (mCurSwitchStyleStatic == 2) {
                        enter = "flip";//翻动
                    }
                    EventLogger.logEvent("stay_category", new JsonBuilder().put("stay_time", stayTime)
                            .put("enter_type", enter)//点击 翻动
                            .put("category_name", mLastCategoryName)
                            .putAll(getExtJson())
                            .getJson());
                }                
            }
        }
        // Reset on every path, short stays included, so repeated calls cannot report the same stay
        // twice.
        mStartStayTime = 0;
    }
    /**
     * Builds the extra fields for stay_category. category_id is the tab's titleText when
     * CategoryManager knows mLastCategoryName, otherwise the name itself. concern_id is empty when
     * the tab is unknown. If put throws, the partly filled object is still returned.
     */
    private JSONObject getExtJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14859, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14859, new Class[0], JSONObject.class);
        }
        CategoryManager cm = CategoryManager.getInstance(getActivity());
        CategoryTab categoryTabData = cm.getCategory(mLastCategoryName);
        JSONObject json = null;
        try {
         json = new JSONObject();
         json.put("category_id", categoryTabData == null ? mLastCategoryName : categoryTabData.titleText);
         json.put("concern_id", categoryTabData == null ? "" : categoryTabData.category);
         json.put("refer", 1);
        } catch (JSONException e) {
         e.printStackTrace();
        }
        return json;
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14860, new Class[]{Boolean.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14860, new Class[]{Boolean.TYPE}, void.class);
            return;
        }
        super.onHiddenChanged(hidden);
        // Hiding ends and reports the stay. Showing starts a new timer for the same
        // mLastCategoryName.
        if (hidden) {
            trySendStayCategory();
        } else {
            mStartStayTime = System.currentTimeMillis();
        }
    }

    /**
     * 点击 左右滑屏事件统计
     *
     */
    void onEvent(String group, String label,int currentPage) {
        if (PatchProxy.isSupport(new Object[]{group, label, currentPage}, this, changeQuickRedirect, false, 14861, new Class[]{String.class, String.class, Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{group, label, currentPage}, this, changeQuickRedirect, false, 14861, new Class[]{String.class, String.class, Integer.TYPE}, void.class);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            if(mCategoryList != null && currentPage >=0 && currentPage <= mCategoryList.size() - 1){
                CategoryTab ct = mCategoryList.get(currentPage);
                if (ct != null) {
                    jsonObject.put("category_name", ct.categoryId);
                    if(label.startsWith("enter_click")){
                        jsonObject.put("enter_type", "click");
                    }else if(label.startsWith("enter_flip")){
                        jsonObject.put("enter_type", "flip");
                    }
                    jsonObject.put("concern_id", ct.category);
                }
            }
            EventLogger.logEvent("enter_category", jsonObject);
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

    /**
     * Sends the group and label to EventLogger2 with mContext, unless the call is redirected.
     */
    private void onEvent(String group, String label) {
        if (PatchProxy.isSupport(new Object[]{group, label}, this, changeQuickRedirect, false, 14862, new Class[]{String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{group, label}, this, changeQuickRedirect, false, 14862, new Class[]{String.class, String.class}, void.class);
        } else {
            EventLogger2.logEvent(mContext, group, label);
        }
    }
}
