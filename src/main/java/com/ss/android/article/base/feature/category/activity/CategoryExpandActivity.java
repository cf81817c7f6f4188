/*
 * Shows channel management as a sliding drawer over the feed, with a draggable grid of channels.
 * onCreate wires the drawer, the adapter and the grid, starts a background fetch of recommended
 * channels when the network is up, registers with CategoryManager, and posts the drawer open. Edit
 * mode is held by the adapter: toggleEditMode and updateDrawerLock read it from there, and the
 * drawer stays locked while editing. On pause, unless editing, syncSubscribed pushes the channel
 * order to CategoryManager and logs it. closeDrawer unregisters the listener and clears badges,
 * and the closing flag makes it run only once.
 */
package com.ss.android.article.base.feature.category.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.DragSortGridView.animation.ChildAnimationControllerBuilder;
import com.ss.android.account.customview.slidingdrawer.SuperSlidingDrawer;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.article.base.feature.category.channel.SubscribeCategoryAdapter;
import com.ss.android.article.base.feature.feed.FeedActivity;
import com.ss.android.article.base.feature.model2.CategoryTab;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.AbsActivity;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.common.util.NetworkUtils2;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.concurrent.BackgroundTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryExpandActivity extends AbsActivity
  implements CategoryManager.CategoryListener
{
  /**
   * Every method below first asks Robust's PatchProxy whether a patch is installed for its id; if
   * so, the call is routed there and the body is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  SuperSlidingDrawer drawer;
  SubscribeCategoryAdapter adapter;
  AppData appData;
  boolean allowUnlock;
  CategoryManager categoryManager;
  /**
   * Set by closeDrawer, so repeated close requests are ignored.
   */
  boolean closing = false;
  boolean compactMode;
  View topDivider;
  boolean drawerLocked;
  boolean editMode;
  /**
   * Sticky: once set by a changed adapter order, every later syncSubscribed call writes the list
   * again.
   */
  boolean hasChanged = false;
  DragGridView dragGridView;
  /**
   * When it equals 1, the next onPause consumes it and skips updating the feed screen status.
   */
  int skipResume = 0;
  CategoryTab subscribedTab;
  /** The subscribed channel tapped to open; the feed switches to it when the drawer closes. */
  CategoryTab selectedCategory;
  private ImageView collapseIcon;
  private View.OnClickListener closeClickListener = new CloseClickListener(this);
  private FrameLayout scrollFrame;

  public static void start(Context context)
  {
    if (PatchProxy.isSupport(new Object[] { context }, null, changeQuickRedirect, true, 8652, new Class[] { Context.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { context }, null, changeQuickRedirect, true, 8652, new Class[] { Context.class }, Void.TYPE);
      return;
    }
    // A null context is ignored rather than failing.
    if (context != null)
      context.startActivity(new Intent(context, CategoryExpandActivity.class));
  }

  final void closeDrawer()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8657, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8657, new Class[0], Void.TYPE);
      return;
    }
    // The listener is removed before the close animation starts, so refresh callbacks no longer
    // reach a closing screen.
    if (!this.closing)
    {
      this.categoryManager.removeListener(this);
      this.categoryManager.clearAndNotifyBadges();
      this.drawer.animateClose();
      this.closing = true;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    if (PatchProxy.isSupport(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 8653, new Class[] { Bundle.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 8653, new Class[] { Bundle.class }, Void.TYPE);
      return;
    }
    super.onCreate(savedInstanceState);
    setContentView(R.layout.category_expand_fragment_new);
    this.drawer = ((SuperSlidingDrawer)findViewById(R.id.drawer));
    this.collapseIcon = findViewById(R.id.icon_collapse);
    this.topDivider = findViewById(R.id.top_divider);
    this.dragGridView = findViewById(R.id.dragGridView);
    this.scrollFrame = findViewById(R.id.scroll_frame);
    this.appData = AppData.getInstance4();
    // The compact layout is chosen from an AppData flag and passed to the adapter below.
    this.compactMode = this.appData.isVivoSupported();
    this.categoryManager = CategoryManager.getInstance(this);
    // Needs categoryManager, which is set on the line above.
    fetchRecommendCategories();
    this.collapseIcon.setOnClickListener(this.closeClickListener);
    this.collapseIcon.setOnTouchListener(new DragTouchListener(this));
    this.adapter = new SubscribeCategoryAdapter(this, this.dragGridView, this.compactMode, this.appData);
    this.adapter.setOnEditModeListener(new ExpandStateCallback(this));
    this.adapter.setContainer(this.scrollFrame);
    this.dragGridView.setAreHeadersSticky(false);
    this.dragGridView.setHeaderClickViewId(R.id.edit_btn_click_area);
    this.dragGridView.setOnItemClickListener(new ChannelItemClickListener(this));
    this.dragGridView.setOnItemLongClickListener(new ChannelItemLongClickListener(this));
    this.dragGridView.setOnScrollListener(new ChannelScrollListener(this));
    this.dragGridView.setOnDragingListener(new DragStateListener(this));
    this.dragGridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    this.dragGridView.setDragResponseMS(500L);
    this.dragGridView.setAdapter(this.adapter);
    // Item animations use a 4-column layout, 300 ms duration, and start from index 1.
    this.dragGridView.setChildAnimationController(new ChildAnimationControllerBuilder().setColumnCount(4).setDuration(300).setStartIndex(1).setTextViewId(R.id.text_item).setResources(getResources()).setAnimationListener(new ItemTextAnimationListener(this)).setGridView(this.dragGridView).build());
    // The drawer is opened only after the adapter and grid are attached.
    setupDrawer();
    // Registered last, after the adapter exists; onCategoryListRefreshed also guards against a
    // null adapter.
    this.categoryManager.addListener(this);
  }

  @Override
  public void onCategoryBadgeChanged()
  {
  }

  @Override
  public void onCategoryListRefreshed(boolean isRefresh)
  {
    if (PatchProxy.isSupport(new Object[] { new Byte(isRefresh ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 8662, new Class[] { Boolean.TYPE }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { new Byte(isRefresh ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 8662, new Class[] { Boolean.TYPE }, Void.TYPE);
      return;
    }
    // The isRefresh flag is ignored: any refresh redraws the grid unless the activity is
    // finishing.
    if ((!isFinishing()) && (this.adapter != null))
      this.adapter.refresh();
  }

  @Override
  public void onCategorySubscribed(CategoryTab category)
  {
    if (PatchProxy.isSupport(new Object[] { category }, this, changeQuickRedirect, false, 8663, new Class[] { CategoryTab.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { category }, this, changeQuickRedirect, false, 8663, new Class[] { CategoryTab.class }, Void.TYPE);
      return;
    }
    // Only the most recent subscription is kept; null callbacks leave the previous value.
    if ((!isFinishing()) && (category != null))
      this.subscribedTab = category;
  }

  @Override
  public void onPause()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8656, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8656, new Class[0], Void.TYPE);
      return;
    }
    super.onPause();
    // While editing, the order is not written, because the user may still be dragging items.
    if (!this.editMode)
      syncSubscribed(true);
    if (this.skipResume == 1)
    {
      this.skipResume = 0;
      return;
    }
    if (this.appData != null)
    {
      FeedActivity feedActivity = this.appData.getFeedActivity();
      if (feedActivity != null)
        feedActivity.setCurScreenStatus(true);
    }
  }

  final void toggleEditMode()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8658, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8658, new Class[0], Void.TYPE);
      return;
    }
    if (this.adapter != null)
    {
      // Reads the adapter's mode rather than the field, so the toggle stays correct if the adapter
      // changed mode on its own.
      this.editMode = this.adapter.isEditMode();
      this.editMode = (!this.editMode);
      this.adapter.setEditMode(this.editMode);
    }
  }

  final void updateDrawerLock()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8655, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8655, new Class[0], Void.TYPE);
      return;
    }
    // Unlocks only when all three conditions hold; for example, in edit mode the drawer is locked
    // even if allowUnlock is true.
    if ((!this.drawerLocked) && (this.allowUnlock) && (!this.adapter.isEditMode()))
      this.drawer.unlock();
    else
      this.drawer.lock();
  }

  final void syncSubscribed(boolean userModify)
  {
    List<CategoryTab> sectionTabs = null;
    if (PatchProxy.isSupport(new Object[] { new Byte(userModify ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 8661, new Class[] { Boolean.TYPE }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { new Byte(userModify ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 8661, new Class[] { Boolean.TYPE }, Void.TYPE);
      return;
    }
    // The adapter's orderChanged flag is added to hasChanged; a false value never clears an
    // earlier true.
    this.hasChanged |= (this.adapter != null) && (this.adapter.orderChanged);
    if (!this.hasChanged)
      return;
    if (this.adapter != null)
      sectionTabs = this.adapter.getSectionItems(1L);
    if (sectionTabs == null)
      return;
    // Ids of the subscribed channels, "__all__" always included
    ArrayList<String> subscribedIds = new ArrayList<>();
    for (CategoryTab tab : sectionTabs)
    {
      if ((tab != null) && ((tab.isDefault) || ("__all__".equals(tab.categoryId))))
        subscribedIds.add(tab.categoryId);
    }
    // For example, tabs [__all__, news] with news not default give ids [__all__], which counts as
    // an empty save.
    if ((subscribedIds.isEmpty()) || ((subscribedIds.size() == 1) && (subscribedIds.contains("__all__"))))
      trackAction("save_empty");
    // A logging failure is swallowed, so CategoryManager is still updated below.
    try
    {
      JSONArray idArray = new JSONArray();
      for (String str : subscribedIds)
      {
        idArray.put(str);
      }
      JSONObject extra = new JSONObject();
      extra.put("subcribed_list", idArray.toString());
      EventLogger2.onEvent(this, "channel_manage", "close_list", 0L, 0L, extra);
    }
    catch (Exception e)
    {
    }
    this.categoryManager.addCategories(sectionTabs);
    // userModify is passed through; onPause always passes true.
    this.categoryManager.updateSubscribedOrder(subscribedIds, userModify);
    this.categoryManager.notifyCategoriesChanged();
  }

  /** The category the feed shows behind the drawer, or null without a feed screen. */
  final String currentCategory()
  {
    FeedActivity feedActivity = this.appData != null ? this.appData.getFeedActivity() : null;
    return feedActivity != null ? feedActivity.getCategory() : null;
  }

  final void trackAction(String label)
  {
    if (PatchProxy.isSupport(new Object[] { label }, this, changeQuickRedirect, false, 8659, new Class[] { String.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { label }, this, changeQuickRedirect, false, 8659, new Class[] { String.class }, Void.TYPE);
      return;
    }
    // Logging is skipped while finishing or for an empty label.
    if ((!isFinishing()) && (!StringUtils.isEmpty(label)))
      EventLogger2.onEvent(this, "channel_manage", label);
  }

  final void trackChannelAction(String label, String channelName)
  {
    if (PatchProxy.isSupport(new Object[] { label, channelName }, this, changeQuickRedirect, false, 8660, new Class[] { String.class, String.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { label, channelName }, this, changeQuickRedirect, false, 8660, new Class[] { String.class, String.class }, Void.TYPE);
      return;
    }
    // Both the label and the channel name are required; otherwise nothing is logged.
    if ((isFinishing()) || (StringUtils.isEmpty(label)) || (StringUtils.isEmpty(channelName)))
      return;
    try
    {
      JSONObject extra = new JSONObject();
      extra.put("channel_name", channelName);
      EventLogger2.onEvent(this, "channel_manage", label, 0L, 0L, extra);
      return;
    }
    catch (Exception e)
    {
    }
  }

  private void fetchRecommendCategories()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8664, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8664, new Class[0], Void.TYPE);
      return;
    }
    // When offline, nothing is fetched and no retry is scheduled here.
    if (NetworkUtils2.isNetworkAvailable(this))
    {
      FragmentUpdateRunnable updateRunnable = new FragmentUpdateRunnable(this);
      new BackgroundTask(updateRunnable, "recommend_category", true).start();
    }
  }

  private void setupDrawer()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8654, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8654, new Class[0], Void.TYPE);
      return;
    }
    // Touching outside the drawer closes it, which goes through DrawerCloseListener.
    this.drawer.setClosedOnTouchOutside(true);
    this.drawer.setIsDragFullView(true);
    this.drawer.setOnDrawerCloseListener(new DrawerCloseListener(this));
    this.drawer.setOnDrawerScrollListener(new DrawerAlphaListener(this));
    // Opens 150 ms after setup, once the drawer has been laid out.
    this.drawer.postDelayed(new OpenDrawerRunnable(this), 150L);
  }

  @Override
  public ImmersiveStatusBar.StatusBarConfig getImmersedStatusBarConfig()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8666, new Class[0], ImmersiveStatusBar.StatusBarConfig.class))
      return (ImmersiveStatusBar.StatusBarConfig)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8666, new Class[0], ImmersiveStatusBar.StatusBarConfig.class);
    ImmersiveStatusBar.StatusBarConfig config = new ImmersiveStatusBar.StatusBarConfig();
    // Keeps the status bar visible with a transparent color, so the drawer's backdrop shows
    // through.
    config.setStatusBarVisible(true).setColorRes(R.color.status_bar_color_transparent);
    return config;
  }

  @Override
  public void onBackPressed()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8665, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8665, new Class[0], Void.TYPE);
      return;
    }
    // Does not call super.onBackPressed(), so Back runs the drawer's close animation instead of
    // finishing right away.
    this.drawer.animateClose();
  }
}
