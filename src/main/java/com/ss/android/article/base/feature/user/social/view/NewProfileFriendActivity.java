/*
 * Shows a user's relation lists as swipeable pages: followings and followers for anyone, plus
 * visitors when the list is the viewer's own. start packs the request into intent extras. init
 * merges any scheme-URI extras and finishes on a bad URI; otherwise it runs initData (fragments,
 * adapter, tab views), initViewPager (pager, indicator, starting page) and bindPageListener in
 * that order, each relying on fields the previous one set. PageChangeListener, TabClickListener
 * and ProfilePagerAdapter read this activity's package-private fields (viewPager, indicator, tabs,
 * isSelf, loggedIn). onResume refreshes the page count when the login state has changed since the
 * screen last looked.
 */
package com.ss.android.article.base.feature.user.social.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.article.common.helper.friend.FriendBundleBuilder;
import com.bytedance.frameworks.base.adapter.FragmentListPagerAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.user.social.FollowersFragment;
import com.ss.android.article.base.feature.user.social.FollowingsFragment;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.ui.view.SSViewPager;
import com.ss.android.newmedia.activity.SwipeBackBaseActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class NewProfileFriendActivity extends SwipeBackBaseActivity {

    /**
     * Every method first asks PatchProxy.isSupport with this redirect; when it answers true the
     * call goes to PatchProxy.accessDispatch and the body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    SSViewPager viewPager;
    ViewPagerIndicator indicator;
    /**
     * Tab views in page order: index 0 followings, 1 followers, 2 visitors. TabClickListener turns
     * a tab back into a page index through this list, so it must stay aligned with the adapter's
     * fragments.
     */
    ArrayList<ViewPagerIndicator.TabItem> tabs = new ArrayList<>();
    private List<Fragment> fragments;

    private FollowersFragment followersFragment;
    private FollowingsFragment followingsFragment;
    private VisitorFragment visitorsFragment;
    private FragmentListPagerAdapter adapter;
    /**
     * Set by handleSchemeIntent when a scheme URI is unusable; init checks it so it can finish
     * before any view or fragment is built.
     */
    private boolean invalidIntent = false;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PROFILE_TYPE {
    }

    /**
     * Which page to open first, 1 to 3 as mapped in initViewPager; any other value skips the
     * explicit page selection there.
     */
    private int friendType = 1;
    boolean isSelf = false;
    private int tabMargin = 0;
    /**
     * Login state as last seen by this screen. onResume compares it with SpipeData to detect a
     * change, and ProfilePagerAdapter reads it to size the pager.
     */
    boolean loggedIn = false;
    private int source = 0;
    /**
     * User id from the extras, 0 when absent; updateTitleVisibility treats values of 0 or below
     * like the viewer's own list.
     */
    private long userId;

    /**
     * Writes the same keys that initData reads back, so renaming a key means changing both places;
     * source ends up in the fragments' argument bundle.
     */
    public static void start(Context context, boolean isSelf, @PROFILE_TYPE int friendType, long userId, int source) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(isSelf ? (byte) 1 : (byte) 0), new Integer(friendType), new Long(userId), new Integer(source)}, null, changeQuickRedirect, true, 14765, new Class[]{Context.class, boolean.class, Integer.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(isSelf ? (byte) 1 : (byte) 0), new Integer(friendType), new Long(userId), new Integer(source)}, null, changeQuickRedirect, true, 14765, new Class[]{Context.class, boolean.class, Integer.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            Intent intent = new Intent(context, NewProfileFriendActivity.class);
            intent.putExtra("is_self", isSelf);
            intent.putExtra("friend_type", friendType);
            intent.putExtra("user_id", userId);
            intent.putExtra("source", source);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.new_profile_friend_activity;
    }

    @Override
    public boolean useSwipeRight() {
        return true;
    }

    /**
     * With no pager yet, as before initViewPager or after init finished on a bad intent,
     * swipe-back stays allowed.
     */
    @Override
    public boolean useSwipe() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14766, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14766, new Class[0], Boolean.TYPE);
        }
        // swipe-back is only allowed on the first page
        return viewPager == null || viewPager.getCurrentItem() <= 0;
    }

    @Override
    public View onCreateContentView(View swipeFrame) {
        if (PatchProxy.isSupport(new Object[]{swipeFrame}, this, changeQuickRedirect, false, 14767, new Class[]{View.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{swipeFrame}, this, changeQuickRedirect, false, 14767, new Class[]{View.class}, View.class);
        } else {
            // Slideable starts true here; init turns it off before building, and bindPageListener
            // settles it from the page actually shown.
            setSlideable(true);
            return super.onCreateContentView(swipeFrame);
        }
    }

    private void handleSchemeIntent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14768, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14768, new Class[0], Void.TYPE);
            return;
        }
        // Only intents carrying this string extra go through URI parsing; intents built by start
        // skip it and keep their extras untouched.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("38E4442F-2713-47A4-BA23-35BB4F74F7F6"))) {
            String schema = getIntent().getStringExtra("38E4442F-2713-47A4-BA23-35BB4F74F7F6");
            Uri uri;
            try {
                uri = Uri.parse(schema);
            } catch (Throwable e) {
                // A string that Uri.parse rejects marks the intent invalid, and init then finishes
                // the screen.
                invalidIntent = true;
                return;
            }
            // Only a URI whose host is relation is accepted; any other host, including none, marks
            // the intent invalid.
            if (!"relation".equals(uri.getHost())) {
                invalidIntent = true;
            } else {
                // uid stays -1 when the query has no uid or it is not a number, because
                // Long.valueOf throws and the catch swallows it. For host relation, path
                // /followers and query uid=42, the builder receives 42 and /followers; without a
                // usable uid it receives -1.
                long uid = -1;
                try {
                    uid = Long.valueOf(uri.getQueryParameter("uid"));
                } catch (Throwable e) {
                }
                Bundle bundle = FriendBundleBuilder.buildFriendArgs(uid, uri.getPath());
                if (bundle == null) {
                    invalidIntent = true;
                } else {
                    // The built extras join the activity's own intent, which is how initData, run
                    // next by init, reads whatever keys the builder put in.
                    getIntent().putExtras(bundle);
                }
            }
        }
    }

    @Override
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14769, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14769, new Class[0], Void.TYPE);
            return;
        }
        setSlideable(false);
        super.init();

        // Must come before initData, since initData reads only the intent and needs the scheme
        // extras merged first.
        handleSchemeIntent();
        if (invalidIntent) {
            // Returning right after finish keeps initData and the view setup from running on an
            // intent that could not be read.
            finish();
            return;
        }

        initData();
        initViewPager();
        bindPageListener();
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14770, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14770, new Class[0], Void.TYPE);
            return;
        }
        // Read before any createTab call, because each tab copies this margin into its layout
        // params when it is built.
        tabMargin = getResources().getDimensionPixelOffset(R.dimen.profile_tab_margin);
        friendType = getIntent().getIntExtra("friend_type", 1);
        isSelf = getIntent().getBooleanExtra("is_self", false);
        loggedIn = SpipeData.getInstance().isLogin();
        source = getIntent().getIntExtra("source", 0);
        userId = getIntent().getLongExtra("user_id", 0L);

        SpipeData spipeData = SpipeData.getInstance();

        Bundle bundle = new Bundle();
        // On the viewer's own list while logged in, the account's id wins over the user_id extra;
        // otherwise the extra is used, 0 if it was never set.
        if (isSelf && spipeData.isLogin()) {
            bundle.putLong("bundle_user_id", spipeData.getUserId());
        } else {
            bundle.putLong("bundle_user_id", userId);
        }

        followingsFragment = new FollowingsFragment();
        // One Bundle object is passed to every fragment's setArguments; source is added to it
        // after the followings fragment has received it.
        bundle.putInt("source", source);
        followingsFragment.setArguments(bundle);

        followersFragment = new FollowersFragment();
        followersFragment.setArguments(bundle);

        tabs = new ArrayList<>();
        adapter = new ProfilePagerAdapter(this, getSupportFragmentManager());
        adapter.addFragment(followingsFragment);
        adapter.addFragment(followersFragment);

        // Only the own list gets a third page and a third tab; tabs are added in the same order as
        // the adapter's fragments, so index i of one matches page i of the other.
        if (isSelf) {
            visitorsFragment = new VisitorFragment();
            visitorsFragment.setArguments(bundle);
            adapter.addFragment(visitorsFragment);
            tabs.add(createTab(getString(R.string.profile_followings_title)));
            tabs.add(createTab(getString(R.string.profile_followers_title)));
            tabs.add(createTab(getString(R.string.profile_visitors_title)));
            // indicator is still null at this point, so this call changes nothing; onResume calls
            // it again once the views exist.
            updateTitleVisibility();
        } else {
            tabs.add(createTab(getString(R.string.other_profile_followings_title)));
            tabs.add(createTab(getString(R.string.other_profile_followers_title)));
        }
        mTitleView.setText(R.string.profile_followings_title);
        // Kept so initViewPager can set the offscreen page limit: 2 for another user's list, 3 for
        // one's own.
        fragments = adapter.getFragments();
    }

    private void initViewPager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14771, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14771, new Class[0], Void.TYPE);
            return;
        }
        viewPager = findViewById(R.id.view_pager);
        indicator = findViewById(R.id.tab_indicator);

        // 必须有这一行，否则默认只会缓冲下一个Fragment，前面在创建Adapter的时候就已经创建了所有Fragment对象
        // 这里指定所有的都缓冲，免得第一次点击后面Tab的时候Lag
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);

        indicator.setLineColor(getResources().getColor(R.color.ssxinmian7));
        indicator.setLineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        // setTabs adds the tab views, measures them, marks tab 0 selected and sizes the underline
        // to the widest tab.
        indicator.setTabs(tabs);
        indicator.setGravity(Gravity.CENTER);

        for (ViewPagerIndicator.TabItem tab : tabs) {
            // Each tab view gets its own listener holding its TabItem, so a click resolves to a
            // page index through tabs.
            tab.view.setOnClickListener(new TabClickListener(NewProfileFriendActivity.this, tab));
        }

        // friend type 1: followings, 2: followers, 3: visitors
        if (friendType == 1) {
            // The indicator is not yet a listener of the pager (bindPageListener comes later), so
            // each selection is pushed to it by hand; for example friend_type 2 opens page 1 and
            // marks the followers tab.
            viewPager.setCurrentItem(0);
            indicator.onPageSelected(0);
        } else if (friendType == 2) {
            viewPager.setCurrentItem(1);
            indicator.onPageSelected(1);
        } else if (friendType == 3) {
            viewPager.setCurrentItem(2);
            indicator.onPageSelected(2);
        }
        // Logs entry once per successful init, under the friends event.
        reportEvent("enter");
    }

    private void bindPageListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14772, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14772, new Class[0], Void.TYPE);
            return;
        }
        // The indicator needs the pager reference: its onPageScrolled does nothing without it, and
        // its onPageScrollStateChanged reads the current item from it.
        indicator.setViewPager(viewPager);
        // Pager events reach the indicator only through this listener, which also toggles
        // swipe-back per page.
        viewPager.addOnPageChangeListener(new PageChangeListener(NewProfileFriendActivity.this));

        // Matches the starting page chosen in initViewPager: swipe-back only when it is page 0.
        if (viewPager.getCurrentItem() > 0) {
            setSlideable(false);
        } else {
            setSlideable(true);
        }
    }

    private ViewPagerIndicator.TabItem createTab(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, 14773, new Class[]{String.class}, ViewPagerIndicator.TabItem.class)) {
            return (ViewPagerIndicator.TabItem) PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, 14773, new Class[]{String.class}, ViewPagerIndicator.TabItem.class);
        } else {
            // Tab text uses a colour selector, so its colour follows the selected state that
            // ViewPagerIndicator sets on the view.
            TextView tabView = new TextView(this);
            tabView.setText(title);
            tabView.setTextColor(getResources().getColorStateList(R.color.profile_friend_title_selector));
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.profile_tab_title_size));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Equal margins on both sides; setTabs keeps these params because the view is a
            // TextView, and the margins are not part of the measured width that sizes the
            // underline.
            lp.leftMargin = tabMargin;
            lp.rightMargin = tabMargin;
            tabView.setLayoutParams(lp);
            ViewPagerIndicator.TabItem tab = new ViewPagerIndicator.TabItem(tabView);
            return tab;
        }
    }

    final void reportEvent(String label) {
        if (PatchProxy.isSupport(new Object[]{label}, this, changeQuickRedirect, false, 14774, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, changeQuickRedirect, false, 14774, new Class[]{String.class}, Void.TYPE);
        } else {
            // All labels from this screen go under the friends event, with the label telling them
            // apart.
            EventLogger2.logEvent(this, "friends", label);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14775, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14775, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();

        // Only the viewer's own list follows the login state; other users' lists ignore it.
        if (isSelf && loggedIn != SpipeData.getInstance().isLogin()) {
            // Flipping gives the same result as reading the new state, because the two values were
            // just found to differ.
            loggedIn = !loggedIn;

            if (followersFragment != null && followersFragment.getArguments() != null) {
                Bundle bundle = followersFragment.getArguments();
                bundle.putLong("bundle_user_id", SpipeData.getInstance().getUserId());
                // Only the followers fragment gets the new account id: an attached fragment is
                // told through setUserId, a detached one just carries it in its arguments.
                if (followersFragment.getActivity() == null) {
                    followersFragment.setArguments(bundle);
                } else {
                    followersFragment.setUserId(SpipeData.getInstance().getUserId());
                }
            }

            // Makes the pager ask getCount again, which now switches between 1 page when logged
            // out and the full list when logged in.
            adapter.notifyDataSetChanged();
        }

        // Runs on every resume, so the title and tab row follow the login state once the indicator
        // exists.
        updateTitleVisibility();
    }

    private void updateTitleVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14776, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14776, new Class[0], Void.TYPE);
            return;
        }
        // Applies only to one's own list or a user id of 0 or below. Logged out shows the plain
        // title and hides the tabs with INVISIBLE, which keeps their space in the layout; logged
        // in swaps them back.
        if ((isSelf || userId <= 0) && indicator != null) {
            if (!loggedIn) {
                mTitleView.setVisibility(View.VISIBLE);
                indicator.setVisibility(View.INVISIBLE);
            } else {
                mTitleView.setVisibility(View.GONE);
                indicator.setVisibility(View.VISIBLE);
            }
        }
    }

}
