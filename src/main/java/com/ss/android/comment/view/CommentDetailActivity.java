/*
 * Runs the comment detail screen inside a SuperSlidingDrawer that holds a CommentViewPager of
 * fragments. initViews reads the intent extras and creates the fragments, with arguments built by
 * the presenter. For source types 6, 7 and 9 it opens the drawer at once; otherwise it posts
 * OpenPanelTask after 150 ms. bindListeners uses the views found in initViews, so it needs
 * initViews to have run. onPageSwitched and the ItemStatus subscriber share commentListUnlocked
 * and likeListUnlocked to lock or unlock the drawer for the current page. onResume and onPause add
 * up visible time in stayTimeMillis, and onDestroy reports it as a stay_page event for source type
 * 9.
 */
package com.ss.android.comment.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.article.slide.activity.SlideActivity;
import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.bytedance.frameworks.base.adapter.FragmentListPagerAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.customview.slidingdrawer.SuperSlidingDrawer;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.LogV3Config;
import com.ss.android.article.base.feature.update.feed.FeedUser;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentResumeEvent;
import com.ss.android.comment.state.ItemStatus;
import com.ss.android.comment.detail.CommentDetailArgsPresenter;
import com.ss.android.comment.util.CommentCountFormatter;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentDetailActivity extends SlideActivity implements CommentEmptyView {
  
  public static ChangeQuickRedirect redirect;

  /**
   * Assigned in initViews; bindListeners and onBackPressed use it without a null check.
   */
  SuperSlidingDrawer drawer;

  /**
   * Comment and like counts, not indexes: onPageSwitched formats them into the title, and
   * showDiggList needs likePosition above 0 to switch pages.
   */
  private int commentPosition;
  private int likePosition;
  /**
   * Foreground time summed over resume/pause pairs; onDestroy reports it and then resets it to 0.
   */
  private long stayTimeMillis;
  /**
   * Time of the last onResume, or 0 while paused, so an extra onPause adds nothing.
   */
  private long resumeTimeMillis;
  private int sourceType;
  private int gtype;
  private String category = "";
  private long itemId;
  private long groupId;
  private String recommendReason = "";
  private JSONObject logPb;
  private String logPbString;

  /**
   * True for source types 6, 7 and 9. For these the drawer starts open, the title is never
   * replaced by counts, and back finishes the activity instead of closing the drawer.
   */
  private boolean isSpecialSource;

  private View handleView;
  private ImageView backButton;
  private ImageView closeButton;
  private TextView titleView;
  private View handleDividerView;

  /**
   * Per-page drawer permission: index 0 is comments and index 1 is likes, both set from ItemStatus
   * events. Both start true, so the drawer can be dragged until an event says otherwise.
   */
  private boolean commentListUnlocked = true;
  private boolean likeListUnlocked = true;

  private CommentViewPager viewPager;
  Fragment detailFragment;
  Fragment commentFragment;
  FragmentListPagerAdapter pagerAdapter;

  Handler handler;
  boolean pendingScrollFlag;
  /** 0 when the page opens with the drawer already open, 1 when the drawer slides in. */
  int activityAnimType;

  @Override
  @NonNull
  public MvpPresenter createPresenter(Context context) {
    return buildPresenter(context);
  }

  @NonNull
  public CommentDetailArgsPresenter buildPresenter(Context context) {
    // Routes to a PatchProxy handler when one is reported; otherwise builds the presenter.
    if (PatchProxy.isSupport(new Object[] { context }, this, redirect, false, 17688, new Class[] { Context.class }, CommentDetailArgsPresenter.class)) {
      return (CommentDetailArgsPresenter) PatchProxy.accessDispatch(new Object[] { context }, this, redirect, false, 17688, new Class[] { Context.class }, CommentDetailArgsPresenter.class);
    } else {
      // The extras are read at once: initViews builds the fragments' arguments from them before
      // the presenter's onCreate.
      CommentDetailArgsPresenter presenter = new CommentDetailArgsPresenter(context);
      presenter.readArguments(getIntent() != null ? getIntent().getExtras() : null);
      return presenter;
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.comment_detail_activity;
  }

  @Override
  public void onPreInit() {
  }
  @Override
  public void onPostInit() {
  }

  @Override
  public ImmersiveStatusBar.StatusBarConfig createHelperConfig() {
    if (PatchProxy.isSupport(new Object[0], this, redirect, false, 17689, new Class[0], ImmersiveStatusBar.StatusBarConfig.class)) {
      return (ImmersiveStatusBar.StatusBarConfig) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 17689, new Class[0], ImmersiveStatusBar.StatusBarConfig.class);
    } else {
      AppData appData = AppData.getInstance();
      // Half-transparent black when the app settings ask for the full-screen calendar activity,
      // fully transparent otherwise.
      int statusBarBgColor =
          appData.getAppSettings().isCalendarActivityFullScreen() ? R.color.trans_half_black : R.color.transparent;
      return new ImmersiveStatusBar.StatusBarConfig().setColorRes(statusBarBgColor);
    }
  }

  @Override
  public void onResume() {
    if (PatchProxy.isSupport(new Object[0], this, redirect, false, 17690, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, redirect, false, 17690, new Class[0], Void.TYPE);
      return;
    }
    super.onResume();
    MessageBus.post(new CommentResumeEvent());
    // Registration here pairs with unregister in onPause, so onListViewScrollEvent only receives
    // ItemStatus events while the activity is resumed.
    MessageBus.register(this);
    resumeTimeMillis = System.currentTimeMillis();
    // Reapplies the handle background on every resume, following isSpecialSource.
    updateHandleBackground();
  }

  @Override
  public void onPause() {
    if (PatchProxy.isSupport(new Object[0], this, redirect, false, 17691, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, redirect, false, 17691, new Class[0], Void.TYPE);
      return;
    }
    super.onPause();
    MessageBus.unregister(this);
    // Adds only when a resume time is recorded. For example, resumed at 1000 and paused at 4500
    // adds 3500 ms; zeroing afterwards keeps a second pause from counting twice.
    if (resumeTimeMillis > 0) {
      stayTimeMillis += System.currentTimeMillis() - resumeTimeMillis;
    }
    resumeTimeMillis = 0;
  }

  @Override
  public void onDestroy() {
    if (PatchProxy.isSupport(new Object[0], this, redirect, false, 17692, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, redirect, false, 17692, new Class[0], Void.TYPE);
      return;
    }
    super.onDestroy();
    // Only source type 9 reports stay time. The label is "click_" plus the category extra, so
    // category "news" gives "click_news".
    if (sourceType == 9) {
      JSONObject extra = new JSONObject();
      try {
        extra.put("gtype", gtype);
        extra.put("item_id", itemId);
        extra.put("recommend_reason", recommendReason);
        // With isFixAppLog, only the V3 event is sent. Otherwise LogV3Config decides between the
        // V3 event, the older EventLogger.onEvent call, or both.
        if (AppData.getInstance().getAppSettings().isFixAppLog()) {
          sendStayPageLog("click_" + category, groupId, itemId, stayTimeMillis, logPb, extra);
        } else {
          if (LogV3Config.getInstance().isSendV3()) {
            sendStayPageLog("click_" + category, groupId, itemId, stayTimeMillis, logPb, extra);
          }
          if (!LogV3Config.getInstance().isOnlySendV3()) {
            EventLogger.onEvent(this, "stay_page", "click_" + category, groupId, stayTimeMillis, extra);
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // Cleared so time already reported is not sent twice.
      stayTimeMillis = 0;
    }
  }

  /**
   * Builds the V3 stay_page parameters. enter_from, group_id, item_id and stay_time come from the
   * arguments only when extraJson lacks them. An enter_from already in extraJson also replaces
   * label when category_name is derived through LogV3Config.stripClickPrefix.
   */
  public void sendStayPageLog(String label, long gid, long iid, long stayTime, JSONObject logPbJson,
      JSONObject extraJson) {
    if (PatchProxy.isSupport(
        new Object[] { label, new Long(gid), new Long(iid), new Long(stayTime), logPbJson, extraJson },
        this,
        redirect,
        false,
        17693,
        new Class[] { String.class, Long.TYPE, Long.TYPE, Long.TYPE, JSONObject.class, JSONObject.class },
        Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { label, new Long(gid), new Long(iid), new Long(stayTime), logPbJson,
          extraJson }, this, redirect, false, 17693, new Class[] { String.class, Long.TYPE, Long.TYPE, Long.TYPE, JSONObject.class,
          JSONObject.class }, Void.TYPE);
      return;
    }
    try {
      // Copies extraJson through its string form, so the caller's object is not modified; null
      // extraJson starts from an empty object.
      JSONObject params =
          extraJson == null ? new JSONObject() : new JSONObject(extraJson.toString());
      if (logPbJson != null) {
        params.put("log_pb", logPbJson);
      }
      if (!params.has("enter_from")) {
        // With no enter_from given, it is derived from label through
        // LogV3Config.normalizeClickLabel.
        params.put("enter_from", LogV3Config.normalizeClickLabel(label, false));
      } else {
        label = params.getString("enter_from");
      }
      params.put("category_name", LogV3Config.stripClickPrefix(label));
      if (!params.has("group_id")) {
        params.put("group_id", gid);
      }
      if (!params.has("item_id")) {
        params.put("item_id", iid);
      }
      if (!params.has("stay_time")) {
        params.put("stay_time", stayTime);
      }
      // Both branches send the same event name. Outside isFixAppLog, the parameters gain
      // _staging_flag 1 unless LogV3Config is set to send only V3.
      if (AppData.getInstance().getAppSettings().isFixAppLog()) {
        EventLogger.onEventV3("stay_page", params);
      } else {
        if (!LogV3Config.getInstance().isOnlySendV3()) {
          params.put("_staging_flag", 1);
        }
        EventLogger.onEventV3("stay_page", params);
      }
    } catch (Exception e) {
      // JSON and other exceptions are reported rather than thrown, so a logging failure does not
      // escape into onDestroy.
      ExceptionReporter.report(e);
    }
  }

  @Override
  public void initViews() {
    if (PatchProxy.isSupport(new Object[0], this, redirect, false, 17694, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, redirect, false, 17694, new Class[0], Void.TYPE);
      return;
    }

    handler = new Handler();

    getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
    getWindow().getAttributes().height = LayoutParams.MATCH_PARENT;

    drawer = (SuperSlidingDrawer) findViewById(R.id.drawer);
    handleView = findViewById(R.id.handle);
    backButton = findViewById(R.id.img_back);
    closeButton = findViewById(R.id.img_close);
    titleView = findViewById(R.id.txt_title);
    handleDividerView = findViewById(R.id.view_handle_divider);

    viewPager = findViewById(R.id.view_pager);

    // The collapsed offset comes from the handle bar height dimension; the drawer closes on
    // outside touches and drags as a full view.
    drawer.setCollapsedOffset(getResources().getDimensionPixelOffset(R.dimen.comment_detail_handle_bar_height));
    drawer.setClosedOnTouchOutside(true);
    drawer.setIsDragFullView(true);

    // Needs viewPager, found just above, and the presenter, whose arguments were read in
    // buildPresenter.
    resolvePreviousActivity();

    if (getIntent() != null && getIntent().getExtras() != null) {
      Bundle extras = getIntent().getExtras();
      // A missing source_type reads as 0, which is not a special source.
      sourceType = extras.getInt("source_type", 0);
      isSpecialSource =
          sourceType == 7 || sourceType == 9
              || sourceType == 6;
      category = extras.getString("category");
      itemId = extras.getLong("item_id");
      groupId = extras.getLong("group_id");
      gtype = extras.getInt("gtype");
      String logStr = null;
      JSONObject logObj = null;
      // An unparsable log_pb lands in the catch, leaving logPb null and logPbString unchanged.
      try {
        logStr = extras.getString("log_pb");
        logObj = new JSONObject(logStr);
        logPb = logObj;
        logPbString = logStr;
      } catch (Exception e) {
        logPb = null;
      }
      // Special sources open the drawer now and post CommentRefreshTask on the drawer after 150
      // ms. Others post OpenPanelTask on the decor view after the same 150 ms and use the close
      // icon and the handle drawable.
      if (isSpecialSource) {
        // Opened directly, without the slide-in of the drawer
        activityAnimType = 0;
        drawer.open();
        closeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_svg));
        handleView.setBackgroundResource(R.color.ssxinmian4);
        drawer.postDelayed(new CommentRefreshTask(this), 150L);
        // For special sources this is the only title set, because onPageSwitched skips titleView
        // for them.
        titleView.setText(R.string.detail_title);
      } else {
        activityAnimType = 1;
        getWindow().getDecorView().postDelayed(new OpenPanelTask(this), 150L);
        closeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_close_svg));
        handleView.setBackgroundResource(R.drawable.comment_handle_bg);
      }
    }

    backButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_svg));
    // Replace the pager's scroller to control the page switch duration
    try {
      Field mScroller;
      // Reflection on ViewPager's private mScroller field. If the field is missing or cannot be
      // set, the empty catch keeps the default scroller and duration.
      mScroller = ViewPager.class.getDeclaredField("mScroller");
      mScroller.setAccessible(true);
      DurationScroller scroller = new DurationScroller(viewPager.getContext(), new DecelerateInterpolator());
      mScroller.set(viewPager, scroller);
      // 250 ms applies to page changes animated by the replaced scroller.
      scroller.setDuration(250);
    } catch (Exception e) {

    }

    // Swiping between pages starts disabled. onPageSwitched turns it on only away from page 0.
    viewPager.setScrollable(false);

  }

  /**
   * Creates both fragments, each with its own bundle from a separate buildArguments call. Only
   * commentFragment is added to the adapter, so the pager starts with a single page at index 0.
   */
  public void resolvePreviousActivity() {
    if (PatchProxy.isSupport(new Object[0], this, redirect, false, 17695, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, redirect, false, 17695, new Class[0], Void.TYPE);
      return;
    }
    commentFragment = new CommentDetailFragment();
    detailFragment = new DiggListFragment();
    Bundle bundle = ((CommentDetailArgsPresenter) getPresenter()).buildArguments();
    if (bundle != null && logPbString != null) {
      bundle.putString("log_pb", logPbString);
    }
    commentFragment.setArguments(((CommentDetailArgsPresenter) getPresenter()).buildArguments());
    detailFragment.setArguments(((CommentDetailArgsPresenter) getPresenter()).buildArguments());

    pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager());
    pagerAdapter.addFragment(commentFragment);

    viewPager.setAdapter(pagerAdapter);
    // Opens on the comment page.
    viewPager.setCurrentItem(0);
  }

  /**
   * Stored only; the title picks up the new count on the next onPageSwitched.
   */
  public void setCommentPosition(int position) {
    this.commentPosition = position;
  }

  public void setLikePosition(int position) {
    this.likePosition = position;
  }

  @Override
  public void bindListeners() {
    if (PatchProxy.isSupport(new Object[0], this, redirect, false, 17696, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, redirect, false, 17696, new Class[0], Void.TYPE);
      return;
    }

    // Uses drawer, viewPager and the buttons found in initViews. Both buttons share one touch
    // listener instance.
    drawer.setOnDrawerCloseListener(new FinishOnCloseListener(this));
    drawer.setOnDrawerOpenListener(new DrawerOpenListener(this));
    drawer.setOnDrawerScrollListener(new DrawerStateListener(this));

    ListTouchInterceptListener touchListener = new ListTouchInterceptListener(this);
    backButton.setOnTouchListener(touchListener);
    closeButton.setOnTouchListener(touchListener);

    backButton.setOnClickListener(new BackClickListener(this));
    closeButton.setOnClickListener(new CloseClickListener(this));

    viewPager.addOnPageChangeListener(new PageChangeListener(this));
  }

  @Override
  public void onBackPressed() {
    if (PatchProxy.isSupport(new Object[0], this, redirect, false, 17697, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, redirect, false, 17697, new Class[0], Void.TYPE);
      return;
    }
    // Back first returns to page 0. On page 0, special sources finish, using finishAfterTransition
    // on Lollipop and later. Others animate the drawer closed, which triggers the close listener
    // set in bindListeners.
    if (viewPager.getCurrentItem() == 0) {
      if (isSpecialSource) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          finishAfterTransition();
        } else {
          finish();
        }
      } else {
        drawer.animateClose();
      }
    } else {
      viewPager.setCurrentItem(0);
    }
  }

  /**
   * Forwards the users only when commentFragment is a CommentDetailFragment; before
   * resolvePreviousActivity the field is null, instanceof is false, and nothing happens.
   */
  public void updateCommentList(List<FeedUser> list) {
    if (PatchProxy.isSupport(new Object[] { list }, this, redirect, false, 17698, new Class[] { List.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { list }, this, redirect, false, 17698, new Class[] { List.class }, Void.TYPE);
      return;
    }
    if (commentFragment instanceof CommentDetailFragment) {
      ((CommentDetailFragment) commentFragment).setDiggUsers(list);
    }
  }

  /**
   * The count goes to CommentDetailFragment.setSelectedPosition, with the same null-safe
   * instanceof check as updateCommentList.
   */
  public void showCommentCount(int count) {
    if (PatchProxy.isSupport(new Object[] { new Integer(count) }, this, redirect, false, 17699, new Class[] { Integer.TYPE }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { new Integer(count) }, this, redirect, false, 17699, new Class[] { Integer.TYPE }, Void.TYPE);
      return;
    }
    if (commentFragment instanceof CommentDetailFragment) {
      ((CommentDetailFragment) commentFragment).setSelectedPosition(count);
    }
  }

  /** A user's follow state changed in the comment page: the digg list redraws its follow buttons. */
  public void updateFollowState(FeedUser user, boolean isFollowing) {
    if (detailFragment instanceof DiggListFragment) {
      ((DiggListFragment) detailFragment).refreshList();
    }
  }

  public void updateItemState(FeedUser user, boolean isUnlike) {
    if (PatchProxy.isSupport(new Object[] { user, new Byte(isUnlike ? (byte) 1 : (byte) 0) }, this, redirect, false, 17700, new Class[] { FeedUser.class, Boolean.TYPE },
        Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { user, new Byte(isUnlike ? (byte) 1 : (byte) 0) }, this, redirect, false, 17700, new Class[] { FeedUser.class, Boolean.TYPE },
          Void.TYPE);
      return;
    }
    // Hands the digg change to DiggListFragment.onDiggChanged; it does nothing until
    // detailFragment exists.
    if (detailFragment instanceof DiggListFragment) {
      ((DiggListFragment) detailFragment).onDiggChanged(user, isUnlike);
    }
  }

  /**
   * Rebuilds the chrome for the current page. Page 0 shows the close button and comment-count
   * title, lets the activity slide, and turns pager swiping off. Any other page shows back and the
   * like-count title, turns activity sliding off, and turns pager swiping on.
   */
  public void onPageSwitched() {
    if (PatchProxy.isSupport(new Object[0], this, redirect, false, 17701, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, redirect, false, 17701, new Class[0], Void.TYPE);
      return;
    }
    String title = "";
    if (viewPager.getCurrentItem() == 0) {
      // For example, commentPosition 25000 gives "2.5" plus the comment wan postfix, and 0 gives
      // the empty comment text.
      title = CommentCountFormatter.getCommentCountText(this, commentPosition);
      closeButton.setVisibility(View.VISIBLE);
      backButton.setVisibility(View.GONE);

      setSlideable(true);
      viewPager.setScrollable(false);

    } else {
      title = CommentCountFormatter.getLikeCountText(this, likePosition);
      closeButton.setVisibility(View.GONE);
      backButton.setVisibility(View.VISIBLE);

      setSlideable(false);
      viewPager.setScrollable(true);
    }

    if (titleView != null && !isSpecialSource) {
      titleView.setText(title);
    }

    // Reapplies the lock for the new page by the same rule as onListViewScrollEvent; pages past 1
    // leave the drawer as it was.
    if (viewPager != null && drawer != null) {
      if (viewPager.getCurrentItem() == 0) {
        if (commentListUnlocked) {
          drawer.unlock();
        } else {
          drawer.lock();
        }
      } else if (viewPager.getCurrentItem() == 1) {
        if (likeListUnlocked) {
          drawer.unlock();
        } else {
          drawer.lock();
        }
      }
    }
  }

  public void showDiggList() {
    if (PatchProxy.isSupport(new Object[0], this, redirect, false, 17702, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, redirect, false, 17702, new Class[0], Void.TYPE);
      return;
    }
    // Switches to page 1 only when the adapter holds exactly two pages, page 1 is not already
    // showing, and likePosition is above 0.
    if (pagerAdapter != null && pagerAdapter.getCount() == 2) {
      if (viewPager != null && viewPager.getCurrentItem() != 1) {

        if (likePosition > 0) {
          viewPager.setCurrentItem(1);
        }
      }
    }
  }

  /**
   * Acts only while isActive(). state.position picks which flag takes state.selected; other
   * positions change no flag, but the current page's lock is still reapplied.
   */
  @Subscriber
  public void onListViewScrollEvent(ItemStatus state) {
    if (PatchProxy.isSupport(new Object[] { state }, this, redirect, false, 17703, new Class[] { ItemStatus.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { state }, this, redirect, false, 17703, new Class[] { ItemStatus.class }, Void.TYPE);
      return;
    }
    if (isActive()) {
      if (state.position == 0) {
        commentListUnlocked = state.selected;
      } else if (state.position == 1) {
        likeListUnlocked = state.selected;
      }
      if (viewPager != null && drawer != null) {
        if (viewPager.getCurrentItem() == 0) {
          if (commentListUnlocked) {
            drawer.unlock();
          } else {
            drawer.lock();
          }
        } else if (viewPager.getCurrentItem() == 1) {
          if (likeListUnlocked) {
            drawer.unlock();
          } else {
            drawer.lock();
          }
        }
      }
    }
  }

  /**
   * Same choice as in initViews: a colour resource for special sources, the handle drawable
   * otherwise.
   */
  private void updateHandleBackground() {
    if (PatchProxy.isSupport(new Object[0], this, redirect, false, 17704, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, redirect, false, 17704, new Class[0], Void.TYPE);
      return;
    }
    if (handleView != null) {
      if (isSpecialSource) {
        handleView.setBackgroundColor(getResources().getColor(R.color.ssxinmian4));
      } else {
        handleView.setBackgroundDrawable(getResources().getDrawable(R.drawable.comment_handle_bg));
      }
    }
  }
}
