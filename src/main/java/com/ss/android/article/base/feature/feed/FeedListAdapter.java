/*
 * Supplies the rows of a feed ListView of CellRef items by handing view creation, view types and
 * preload checks to FeedListView presenters built from a static set of registered classes. The
 * constructor registers those classes and fills one shared FeedState with the adapter's helpers
 * and its own item list. It then creates each presenter with that state; setConcernId later pushes
 * changed state to them again. Host lifecycle, scroll, idle, loading and visibility calls are
 * relayed to every presenter, and lifecycle events also reach FeedItemHolder tags on the list's
 * children. A WeakHandler routes follow, invite and cell-update messages into handleMsg, which
 * acts only while the host's view is valid.
 */
package com.ss.android.article.base.feature.feed;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ss.android.newmedia.MediaAppData;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.ttstat.StartupTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.BaseCursorUserListLoader;
import com.ss.android.account.model.InviteUser;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.action.DiggBuryController;
import com.ss.android.action.impression.ActionHandle;
import com.ss.android.action.impression.ImpressionEvent;
import com.ss.android.action.impression.ImpressionHelper;
import com.ss.android.action.impression.ImpressionListAdapter;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.setting.ShortVideoSettings;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.feed.FeedItemHolder;
import com.ss.android.article.base.feature.feed.IFeedAdapter;
import com.ss.android.article.base.feature.feed.model.FeedCellBase;
import com.ss.android.article.base.feature.feed.presenter.FeedListPresenter;
import com.ss.android.article.base.feature.header.FeedHeader;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.base.utils.JsonParamsBuilder;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.ActivityState;
import com.ss.android.common.app.LifeCycleCallback;
import com.ss.android.common.util.DisplayHelper;
import com.ss.android.image.loader.LoadImagePolicy;
import com.ss.android.lite.huoshan.feed.HuoshanFeedPresenter;
import com.ss.android.presenter.adapter.ItemSetter;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.activity.social.ReportSelectionListener;
import com.ss.android.newmedia.browser.CustomToast;
import com.ss.android.perf.trace.PerfTracer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Adapter for the feed list. Each row is produced by the first registered FeedListView that
 * accepts it. Lifecycle, scroll and visibility changes are forwarded to every presenter, and
 * impressions are only recorded while the host is resumed.
 */
public class FeedListAdapter extends ImpressionListAdapter implements AbsListView.RecyclerListener, WeakHandler.HandlerCallback, IFeedAdapter, LifeCycleCallback, ItemSetter<CellRef> {
    /**
     * Passed to every PatchProxy check below; when PatchProxy.isSupport reports a replacement for
     * a method's number, accessDispatch runs it and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Static, so a class registered by any adapter stays registered for every adapter built later
     * in the process. The HashSet keeps one entry per class, and its iteration order does not set
     * presenter order; initPresenters sorts afterwards.
     */
    public static Set<Class<?>> presenterClasses = new HashSet();
    AppData appSettings;
    protected WeakHandler handler;
    /**
     * Final and mutated in place by setItems and replaceItems; the same object is given to
     * presenters as config.items, so they always read the current rows.
     */
    private final List<CellRef> items;
    final FeedItemCallback dataSource;
    public String category;
    final DisplayHelper networkState;
    public int referType;
    public String localCity;
    public long concernId;
    protected Resources resources;
    FeedState config;
    protected View hostView;
    /**
     * Filled once by initPresenters and then sorted; index order decides which presenter is asked
     * first in getView, getItemViewType and shouldPreload.
     */
    public List<FeedListView> presenters = new ArrayList();
    private View emptyView;
    SpipeData accountManager;
    ColorFilter colorFilter;
    ColorFilter nightColorFilter;
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Last flag seen by dispatchScrolling; only a change away from the stored value runs the extra
     * work there, and only a change to false walks the visible children.
     */
    AtomicBoolean scrolling = new AtomicBoolean(false);
    /**
     * Set by onDestroy; from then on shouldPreload returns false for every position.
     */
    boolean destroyed = false;
    /**
     * Keyed by row view so onMovedToScrapHeap can cancel an animation still running on a view that
     * the ListView is about to reuse. ConcurrentHashMap rejects null keys and values.
     */
    Map<View, Animator> animators = new ConcurrentHashMap();
    /**
     * Comment mode read from AppData in the constructor and reread on each notifyDataSetChanged.
     */
    int listStyle = 0;
    /**
     * Row counts used by shouldPreload: preloadCount on Wi-Fi or when the 4G image setting
     * applies, preloadCountMode0 or preloadCountMode2 on other connections when flow mode is 0 or
     * 2. All three are reloaded in onResume.
     */
    int preloadCount = 0;
    int preloadCountMode0 = 0;
    int preloadCountMode2 = 0;
    /**
     * Lets getView attach the ExposureListener once per adapter, to the first row view built while
     * the category is __all__.
     */
    boolean firstDraw = true;
    /**
     * handleMsg ignores every message unless this host reports a valid view.
     */
    private ActivityState viewHost;
    private boolean headerVisible;

    /**
     * flag is stored as config.position, cyclicPlaying as config.count and category as
     * config.title. Presenters are created from config before feedHeader is bound, so bindAdapter
     * runs on an adapter whose presenters already exist.
     */
    public FeedListAdapter(final Context context, FeedItemCallback dataSource, final DisplayHelper helper, final View hostView, final ActivityState activity, int flag, final DiggAnimationView dialog, final DiggBuryController actionHelper, ArticleShareHelper articleShareHelper, final DetailHelper detailHelper, String category, int cyclicPlaying, int referType, final FeedHeader feedHeader) {
        super(context);
        this.appSettings = AppData.getInstance();
        this.accountManager = SpipeData.getInstance();
        this.hostView = hostView;
        viewHost = activity;
        handler = new WeakHandler(this);
        this.dataSource = dataSource;
        this.category = category;
        networkState = helper;
        items = new ArrayList();
        resources = this.context.getResources();
        listStyle = this.appSettings.getCommentMode();
        this.colorFilter = MediaAppData.getColorFilter();
        this.nightColorFilter = AppData.getNightColorFilter();
        this.referType = referType;
        // Loaded before any presenter exists; shouldPreload reads these counts and onResume
        // refreshes them.
        this.loadPreloadCounts();
        // Registration has to come before initPresenters, which only instantiates classes already
        // in the static set.
        this.registerPresenter(FeedListPresenter.class);
        // The short-video presenter class is added only when both settings allow it; because the
        // set is static, once added it also stays for adapters built later, whatever the settings
        // are then.
        if (ShortVideoSettings.isHuoshanEnable() && AppData.getInstance().getAppSettings().isFeedSupportShortVideo()) {
            this.registerPresenter(HuoshanFeedPresenter.class);
        }

        try {
            // Looked up by name at run time; if the class cannot be found the exception is printed
            // and construction goes on without that presenter.
            this.registerPresenter(Class.forName("com.ss.android.wenda.feedcell.WendaFeedPresenter"));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // One FeedState is shared by every presenter; the fields set below are what each presenter
        // receives through setState.
        this.config = new FeedState();
        this.config.context = this.context;
        this.config.callback = this.dataSource;
        this.config.loader = handler;
        this.config.referType = this.referType;
        this.config.position = flag;
        // The adapter's own list, not a copy, so presenters see each setItems without being told.
        this.config.items = this.items;
        this.config.title = category;
        this.config.count = cyclicPlaying;
        this.config.shareHelper = networkState;
        this.config.dialogHelper = dialog;
        this.config.actionHelper = actionHelper;
        this.config.adapter = articleShareHelper;
        this.config.presenter = detailHelper;
        // Used by handleMsg to show failure toasts over hostView.
        this.config.playerHelper = new CustomToast(this.context);
        this.config.feedHeader = feedHeader;
        this.initPresenters(this.config);
        // The header is optional; the shorter constructors pass null and skip binding.
        if (feedHeader != null) {
            feedHeader.bindAdapter(this);
        }

    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 12928, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 12928, new Class[]{Message.class}, Void.TYPE);
        } else {
            // Only messages whose obj is a SpipeUser, InviteUser or CellRef are handled; any other
            // obj is ignored.
            int what = msg.what;
            // Nothing is done once the host's view is gone, so a late message touches no views and
            // triggers no redraw.
            if (this.viewHost != null && this.viewHost.isViewValid()) {
                if (msg.obj instanceof SpipeUser) {
                    SpipeUser user = (SpipeUser) msg.obj;
                    // Any what other than 1005 is handled as a failed action: a failure toast is
                    // shown when hostView exists, and an arg1 of 105 also invalidates the account
                    // session first.
                    if (what != 1005) {
                        if (msg.arg1 == 105) {
                            SpipeData.getInstance().invalidateSession();
                        }

                        if (this.hostView != null) {
                            this.config.playerHelper.show(this.hostView, 0, this.context.getString(R.string.social_toast_fail_action));
                        }
                    } else {
                        // On 1005 the cached user list is brought in line with the user's follow
                        // state, adding or removing the user, and every non-null share listener
                        // then receives a copy of the updated list.
                        BaseAppData baseAppData = BaseAppData.getInstance();
                        BaseCursorUserListLoader userListLoader = baseAppData.getUserModel(this.context);
                        if (user.isFollowing()) {
                            userListLoader.addUser(user);
                        } else {
                            userListLoader.removeUser(user);
                        }

                        for (ReportSelectionListener listener : baseAppData.getShareListeners()) {
                            if (listener != null) {
                                listener.onSelected(userListLoader.getItemsCopy());
                            }
                        }
                    }

                    // Runs for both the success and failure paths so rows showing this user redraw
                    // with the current state.
                    this.notifyDataSetChanged();
                } else if (msg.obj instanceof InviteUser) {
                    // A failed invite shows its own toast; on 1005 only the redraw happens.
                    if (what != 1005 && this.hostView != null) {
                        this.config.playerHelper.show(this.hostView, 0, this.context.getString(R.string.social_toast_fail_invite));
                    }

                    this.notifyDataSetChanged();
                } else if (msg.obj instanceof CellRef) {
                    CellRef cellRef = (CellRef) msg.obj;
                    // Only what 10 with a feed cell present rebinds a single visible row; other
                    // CellRef messages do nothing.
                    if (cellRef.hasFeedCell() && what == 10) {
                        this.refreshMatchingCell(cellRef.feedCell);
                    }
                }

            }
        }
    }

    /**
     * Creates one presenter per registered class through its no-arg constructor. A class that
     * cannot be instantiated or accessed is logged and skipped. A registered class that is not a
     * FeedListView throws a ClassCastException here.
     */
    private void initPresenters(FeedState config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, patchRedirect, false, 12929, new Class[]{FeedState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, patchRedirect, false, 12929, new Class[]{FeedState.class}, Void.TYPE);
        } else {
            // Iterates the static set, so it creates one presenter per class registered by this or
            // any earlier adapter.
            Iterator iterator = presenterClasses.iterator();

            while (iterator.hasNext()) {
                Class clazz = (Class) iterator.next();

                try {
                    FeedListView object = (FeedListView) clazz.newInstance();
                    // State is set before the presenter is added, so every presenter in the list
                    // already has the shared config.
                    object.setState(config);
                    this.presenters.add(object);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            // Sorting fixes the order in which presenters get the first chance at each row, which
            // the unordered set cannot provide.
            FeedItemUtils.sortItems(this.presenters);
        }

    }

    /**
     * Sends the shared config again to every presenter through updateState; it does nothing when
     * there are no presenters or no config. setConcernId calls it after changing config.timestamp.
     */
    private void bindConfigToPresenters() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12930, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12930, new Class[0], Void.TYPE);
        } else if (this.presenters != null && this.presenters.size() != 0 && this.config != null) {
            Iterator iterator = this.presenters.iterator();

            while (iterator.hasNext()) {
                FeedListView presenter = (FeedListView) iterator.next();
                presenter.updateState(this.config);
            }

        }
    }

    /**
     * Delegates with cyclicPlaying 0, referType 1 and no header.
     */
    public FeedListAdapter(Context context, FeedItemCallback dataSource, DisplayHelper helper, View hostView, ActivityState activity, int flag, DiggAnimationView dialog, DiggBuryController actionHelper, ArticleShareHelper articleShareHelper, DetailHelper detailHelper, String category) {
        this(context, dataSource, helper, hostView, activity, flag, dialog, actionHelper, articleShareHelper, detailHelper, category, 0, 1);
    }

    /**
     * Delegates with no header, so bindAdapter is never called.
     */
    public FeedListAdapter(Context context, FeedItemCallback dataSource, DisplayHelper helper, View hostView, ActivityState activity, int flag, DiggAnimationView dialog, DiggBuryController actionHelper, ArticleShareHelper articleShareHelper, DetailHelper detailHelper, String category, int cyclicPlaying, int referType) {
        this(context, dataSource, helper, hostView, activity, flag, dialog, actionHelper, articleShareHelper, detailHelper, category, cyclicPlaying, referType, null);
    }

    /**
     * Adds to the static set; null is ignored and a class already present is not added twice. A
     * class registered after an adapter was built gets a presenter only in adapters constructed
     * later.
     */
    public void registerPresenter(Class<?> modelClass) {
        if (PatchProxy.isSupport(new Object[]{modelClass}, this, patchRedirect, false, 12931, new Class[]{Class.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{modelClass}, this, patchRedirect, false, 12931, new Class[]{Class.class}, Void.TYPE);
        } else {
            if (modelClass != null) {
                presenterClasses.add(modelClass);
            }

        }
    }

    @Override
    public void setItems(List<CellRef> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, patchRedirect, false, 12932, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, patchRedirect, false, 12932, new Class[]{List.class}, Void.TYPE);
        } else {
            this.items.clear();
            this.items.addAll(items);

            for (int i = 0; i < this.presenters.size(); ++i) {
                this.presenters.get(i).recycle();
            }

            this.notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, patchRedirect, false, 12933, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, patchRedirect, false, 12933, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        } else {
            // Recomputed for each row so a change in network or flow mode applies to the next row
            // bound.
            this.updateLoadImagePolicy();
            // isTop and isBottom let presenters treat the first and last rows differently; in a
            // one-row list both are true.
            boolean isTop = position == 0;
            boolean isBottom = position == this.getCount() - 1;
            View targetView = null;

            // The first presenter that creates a view for this position wins
            for (int i = 0; i < this.presenters.size(); ++i) {
                targetView = this.presenters.get(i).createView(position, convertView, parent, isTop, isBottom);
                if (targetView != null) {
                    // Stored under tag_presenter so onMovedToScrapHeap can find the presenter that
                    // built this view when it is recycled.
                    targetView.setTag(R.id.tag_presenter, this.presenters.get(i));
                    break;
                }
            }

            // When no presenter accepts the row, one blank View is created lazily and shared by
            // such positions while it is not in the list; a row shown with it on screen gets a new
            // one, as a view can have only one parent. getView() never returns null.
            if (targetView == null) {
                if (this.emptyView == null || this.emptyView.getParent() != null) {
                    this.emptyView = new View(this.context);
                }

                targetView = this.emptyView;
            }

            if (targetView != null) {
                Object tag = targetView.getTag();
                // Rows whose plain tag is an ImpressionEvent are bound for impression tracking,
                // but only while isActive holds: the host is resumed and the data source is null
                // or has more.
                if (tag instanceof ImpressionEvent) {
                    ImpressionEvent event = (ImpressionEvent) tag;
                    if (this.isActive()) {
                        this.bindImpression(event);
                    }
                }
            }

            // Attached once, to the first row built in the __all__ category; firstDraw is cleared
            // first so later rows never get another listener.
            if ("__all__".equals(this.category) && this.firstDraw) {
                this.firstDraw = false;
                targetView.getViewTreeObserver().addOnPreDrawListener(new FeedListAdapter.ExposureListener(targetView, this.category, this.handler, this.context));
            }

            return targetView;
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12934, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12934, new Class[0], Void.TYPE);
        } else {
            // Reread before each redraw so rows built by the coming getView calls see the current
            // comment mode.
            this.listStyle = this.appSettings.getCommentMode();
            super.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // The number of rows is always the size of the adapter's own list.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12935, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12935, new Class[0], Integer.TYPE)).intValue() : this.items.size();
    }

    /**
     * Returns null instead of throwing when position is out of range, for example -1 or
     * getCount(); getItem throws for the same input.
     */
    public Object itemAt(int position) {
        return PatchProxy.isSupport(new Object[]{position}, this, patchRedirect, false, 12936, new Class[]{Integer.TYPE}, Object.class) ? PatchProxy.accessDispatch(new Object[]{position}, this, patchRedirect, false, 12936, new Class[]{Integer.TYPE}, Object.class) : position >= 0 && position < this.items.size() ? this.items.get(position) : null;
    }

    /**
     * Same range check and result as itemAt.
     */
    public Object itemAtSafe(int position) {
        return PatchProxy.isSupport(new Object[]{position}, this, patchRedirect, false, 12937, new Class[]{Integer.TYPE}, Object.class) ? PatchProxy.accessDispatch(new Object[]{position}, this, patchRedirect, false, 12937, new Class[]{Integer.TYPE}, Object.class) : position >= 0 && position < this.items.size() ? this.items.get(position) : null;
    }

    /**
     * Forwards the flag to every presenter's setRefreshing; nothing is redrawn here.
     */
    public void dispatchIdleState(boolean state) {
        if (PatchProxy.isSupport(new Object[]{new Byte(state ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12938, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(state ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12938, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            for (int i = 0; i < this.presenters.size(); ++i) {
                this.presenters.get(i).setRefreshing(state);
            }

        }
    }

    /**
     * Showing resumes impression recording before presenters are made editable; hiding pauses it
     * and makes them not editable.
     */
    public void dispatchVisibility(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12939, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12939, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            if (visible) {
                this.resumeImpressions();
            } else {
                this.pauseImpressions();
            }

            for (int i = 0; i < this.presenters.size(); ++i) {
                this.presenters.get(i).setEditable(visible);
            }

        }
    }

    /**
     * Every call forwards the flag to the presenters' setShowFooter; the rest runs only when the
     * flag differs from the stored one.
     */
    public void dispatchScrolling(boolean scrolling) {
        if (PatchProxy.isSupport(new Object[]{new Byte(scrolling ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12940, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(scrolling ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12940, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            int i;
            for (i = 0; i < this.presenters.size(); ++i) {
                this.presenters.get(i).setShowFooter(scrolling);
            }

            if (this.scrolling.get() != scrolling) {
                this.scrolling.set(scrolling);
                // When scrolling stops, each child now on screen is offered to every presenter's
                // addHeaderView, while onMovedToScrapHeap later removes a view only through the
                // presenter stored on it.
                if (!scrolling) {
                    // listViewRef comes from the superclass; a null reference or a collected
                    // ListView skips the pass.
                    ListView itemView = this.listViewRef != null ? this.listViewRef.get() : null;
                    if (itemView != null) {
                        int childCount = itemView.getChildCount();

                        for (int index = 0; index < childCount; ++index) {
                            View child = itemView.getChildAt(index);
                            int j = 0;

                            for (int count = this.presenters.size(); j < count; ++j) {
                                this.presenters.get(j).addHeaderView(child);
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Sums every presenter's getItemCount; ListView needs each value from getItemViewType to stay
     * below this total, and with no presenters the total is 0.
     */
    @Override
    public int getViewTypeCount() {
        int viewTypeCount;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12941, new Class[0], Integer.TYPE)) {
            viewTypeCount = ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12941, new Class[0], Integer.TYPE)).intValue();
        } else {
            viewTypeCount = 0;

            for (int i = 0; i < this.presenters.size(); ++i) {
                viewTypeCount += this.presenters.get(i).getItemCount();
            }
        }

        return viewTypeCount;
    }

    private boolean isPositive(int num) {
        return num > 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, patchRedirect, false, 12942, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{position}, this, patchRedirect, false, 12942, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        } else if (CollectionUtils.isEmpty(this.items)) {
            return 0;
        } else {
            CellRef cellRef = this.items.get(position);
            int typeValue = 0;

            for (int i = 0; i < this.presenters.size(); ++i) {
                typeValue = this.presenters.get(i).getItemType(cellRef);
                if (this.isPositive(typeValue)) {
                    return typeValue;
                }
            }

            return typeValue;
        }
    }

    /**
     * Uses List.indexOf, so equality follows CellRef.equals and a cell not in the list gives -1.
     */
    public int indexOfItem(CellRef cell) {
        return PatchProxy.isSupport(new Object[]{cell}, this, patchRedirect, false, 12943, new Class[]{CellRef.class}, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[]{cell}, this, patchRedirect, false, 12943, new Class[]{CellRef.class}, Integer.TYPE)).intValue() : this.items.indexOf(cell);
    }

    /**
     * Compared null-safely, so setting the same city changes nothing. A new city resets the action
     * handle only in the news_local category, where getActionHandle keys on the city.
     */
    public void setLocalCity(String locale) {
        if (PatchProxy.isSupport(new Object[]{locale}, this, patchRedirect, false, 12944, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{locale}, this, patchRedirect, false, 12944, new Class[]{String.class}, Void.TYPE);
        } else {
            if (!StringUtils.equal(this.localCity, locale)) {
                this.localCity = locale;
                if ("news_local".equals(this.category)) {
                    this.resetActionHandle();
                }
            }
        }
    }

    /**
     * Same steps as setItems: copy, recycle every presenter, redraw; it is not routed through
     * PatchProxy.
     */
    @Deprecated
    public void replaceItems(List<CellRef> items) {
        this.items.clear();
        this.items.addAll(items);

        for (int i = 0; i < this.presenters.size(); ++i) {
            this.presenters.get(i).recycle();
        }

        this.notifyDataSetChanged();
    }

    /**
     * Pulls the three counts from AppData settings; called from the constructor and again on each
     * onResume.
     */
    private void loadPreloadCounts() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12945, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12945, new Class[0], Void.TYPE);
        } else {
            this.preloadCount = this.appSettings.getPrefetchLimit();
            this.preloadCountMode0 = this.appSettings.getPrefetchDepth();
            this.preloadCountMode2 = this.appSettings.getPrefetchWindow();
        }

    }

    /**
     * Returns false when destroyed, when position is outside the list, when there is no network
     * helper, when there is no connection or when the chosen count is not positive. Otherwise it
     * scans rows from position up to min(size, position + count) - 1 and returns true if any
     * presenter reports any of those rows selected. Example: position 8, count 5 and 10 items
     * scans rows 8 and 9.
     */
    public boolean shouldPreload(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, patchRedirect, false, 12946, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{position}, this, patchRedirect, false, 12946, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (!this.destroyed && position >= 0 && position < this.items.size() && this.networkState != null) {
            NetworkUtils.NetworkType netType = this.networkState.getNetworkType();
            // The 4G image setting counts only on a 4G connection; then the Wi-Fi count
            // preloadCount is used.
            boolean isLoadImg4G = this.appSettings.getAbSettings().isLoadImage4G() && netType == NetworkUtils.NetworkType.MOBILE_4G;
            if (netType != null && netType != NetworkUtils.NetworkType.NONE) {
                int count = this.preloadCount;
                // On other connections flow mode picks the count; a mode other than 0 or 2 keeps
                // preloadCount.
                if (netType != NetworkUtils.NetworkType.WIFI && !isLoadImg4G) {
                    int loadImageMode = this.appSettings.getFlowMode();
                    if (loadImageMode == 0) {
                        count = this.preloadCountMode0;
                    } else if (loadImageMode == 2) {
                        count = this.preloadCountMode2;
                    }
                }

                if (count > 0) {
                    int i = position;
                    int end = Math.min(this.items.size(), position + count);
                    boolean selected = false;

                    while (i < end) {
                        CellRef item = this.items.get(i);
                        FeedListView p = null;
                        int j = 0;
                        for (int size = this.presenters.size(); j < size; ++j) {
                            p = this.presenters.get(j);
                            // Once selected is true, the short-circuit skips further
                            // isItemSelected calls, but both loops still run to their ends.
                            selected = selected || p.isItemSelected(item);
                        }

                        ++i;
                    }

                    return selected;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        else return false;
    }

    /**
     * Replaces any animator already stored for this view.
     */
    public void putAnimator(View view, Animator a) {
        if (PatchProxy.isSupport(new Object[]{view, a}, this, patchRedirect, false, 12947, new Class[]{View.class, Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, a}, this, patchRedirect, false, 12947, new Class[]{View.class, Animator.class}, Void.TYPE);
        } else {
            this.animators.put(view, a);
        }
    }

    /**
     * Drops the entry without cancelling the animator.
     */
    public void removeAnimator(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 12948, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 12948, new Class[]{View.class}, Void.TYPE);
        } else {
            this.animators.remove(view);
        }
    }

    /**
     * ListView calls this when a row view is set aside for reuse; superclass handling runs first,
     * then a stored animator is cancelled while its entry stays in the map until removeAnimator,
     * then the presenter saved in getView drops the view.
     */
    @Override
    public void onMovedToScrapHeap(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 12949, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 12949, new Class[]{View.class}, Void.TYPE);
        } else {
            super.onMovedToScrapHeap(view);
            Animator animator = this.animators.get(view);
            if (animator != null) {
                animator.cancel();
            }

            FeedListView presenter = (FeedListView) view.getTag(R.id.tag_presenter);
            if (presenter != null) {
                presenter.removeHeaderView(view);
            }

        }
    }

    /**
     * Forwards the flag to every presenter's setSelectable and then redraws every row, which
     * dispatchIdleState does not.
     */
    public void dispatchLoadingState(boolean state) {
        if (PatchProxy.isSupport(new Object[]{new Byte(state ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12950, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(state ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12950, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            for (int i = 0; i < this.presenters.size(); ++i) {
                this.presenters.get(i).setSelectable(state);
            }

            this.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12951, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12951, new Class[0], Void.TYPE);
        } else {
            // Presenters resume first, then counts and image policy are refreshed for the rows
            // they will bind.
            for (int i = 0; i < this.presenters.size(); ++i) {
                this.presenters.get(i).onResume();
            }

            this.loadPreloadCounts();
            // Must be true before the posted task runs, since DeferredShowTask checks it and
            // isImpressionEnabled depends on it.
            this.resumed = true;
            this.updateLoadImagePolicy();
            // With no items the task is not posted, so impressions are not resumed here; posting
            // to hostView defers the resume until that view's message queue reaches the task.
            if (!this.items.isEmpty()) {
                this.hostView.post(new FeedListAdapter.DeferredShowTask(this));
            }

            // Event 0 calls onResume on every FeedItemHolder found on the list's children.
            this.dispatchCellEvent(0);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12952, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12952, new Class[0], Void.TYPE);
        } else {
            for (int i = 0; i < this.presenters.size(); ++i) {
                this.presenters.get(i).onPause();
            }

            // Pausing impressions and clearing resumed makes isImpressionEnabled and isActive
            // return false until the next onResume; event 1 then pauses the child holders.
            this.pauseImpressions();
            this.resumed = false;
            this.dispatchCellEvent(1);
        }
    }

    /**
     * Only presenters are told; impressions, resumed and child holders are untouched.
     */
    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12953, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12953, new Class[0], Void.TYPE);
        } else {
            for (int i = 0; i < this.presenters.size(); ++i) {
                this.presenters.get(i).onStop();
            }

        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12954, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12954, new Class[0], Void.TYPE);
        } else {
            for (int i = 0; i < this.presenters.size(); ++i) {
                this.presenters.get(i).onDestroy();
            }

            // Set after presenters are destroyed so shouldPreload stops answering true; event 2
            // then destroys the child holders.
            this.destroyed = true;
            this.dispatchCellEvent(2);
        }
    }

    /**
     * Policy is NEVER only on a connection that is neither NONE nor Wi-Fi, with flow mode 2 and
     * the 4G image setting not applying; otherwise it is ALWAYS. Example: mode 2 on 4G with the
     * setting off gives NEVER, with it on gives ALWAYS. With no network helper presenters keep
     * their last policy.
     */
    private void updateLoadImagePolicy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12955, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12955, new Class[0], Void.TYPE);
        } else {
            if (this.networkState != null) {
                NetworkUtils.NetworkType netType = this.networkState.getNetworkType();
                int loadImgMode = this.appSettings.getFlowMode();
                boolean isLoadImg4G = this.appSettings.getAbSettings().isLoadImage4G() && netType == NetworkUtils.NetworkType.MOBILE_4G;
                LoadImagePolicy policy = LoadImagePolicy.ALWAYS;
                if (netType != NetworkUtils.NetworkType.NONE && netType != NetworkUtils.NetworkType.WIFI && loadImgMode == 2 && !isLoadImg4G) {
                    policy = LoadImagePolicy.NEVER;
                }

                for (int i = 0; i < this.presenters.size(); ++i) {
                    this.presenters.get(i).setImagePolicy(policy);
                }
            }

        }
    }

    @Override
    public boolean isImpressionEnabled(int event, ImpressionEvent func) {
        if (PatchProxy.isSupport(new Object[]{event, func}, this, patchRedirect, false, 12957, new Class[]{Integer.TYPE, ImpressionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event, func}, this, patchRedirect, false, 12957, new Class[]{Integer.TYPE, ImpressionEvent.class}, Boolean.TYPE)).booleanValue();
        } else {
            return this.resumed ? this.isActive() : false;
        }
    }

    @Override
    public boolean isActive() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12958, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12958, new Class[0], Boolean.TYPE)).booleanValue() : this.resumed && (this.dataSource == null || this.dataSource.hasMore());
    }

    @Override
    public ActionHandle getActionHandle() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12959, new Class[0], ActionHandle.class)) {
            return (ActionHandle) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12959, new Class[0], ActionHandle.class);
        } else {
            if (this.actionHandle == null) {
                int channelType = this.referType;
                JsonParamsBuilder params = new JsonParamsBuilder();
                params.putInt("refer", this.referType);
                String cid;
                if (channelType == 1) {
                    if (this.concernId > 0L) {
                        params.putObject("concern_id", String.valueOf(this.concernId));
                    }

                    if ("news_local".equals(this.category) && !StringUtils.isEmpty(this.localCity)) {
                        cid = this.localCity;
                    } else {
                        cid = this.category;
                    }
                } else {
                    if (!StringUtils.isEmpty(this.category)) {
                        params.putObject("category_id", this.category);
                    }

                    cid = String.valueOf(this.concernId);
                }

                String extra = params.getJson().toString();
                this.actionHandle = ImpressionHelper.getInstance().getCachedActionWithExtra(1, cid, extra);
            }

            return this.actionHandle;
        }
    }

    /**
     * Invalid or null cells are ignored. Otherwise the first visible child whose FeedItemHolder
     * holds a valid feed cell with the same behotTime is rebound at its own position, and the
     * search stops; rows off screen are not touched, and with two equal behotTime values only the
     * first is rebound.
     */
    private void refreshMatchingCell(FeedCellBase cell) {
        if (PatchProxy.isSupport(new Object[]{cell}, this, patchRedirect, false, 12960, new Class[]{FeedCellBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cell}, this, patchRedirect, false, 12960, new Class[]{FeedCellBase.class}, Void.TYPE);
        } else {
            if (cell != null && cell.isValid()) {
                ListView listView = this.getListView();
                if (listView != null) {
                    for (int i = 0; i < listView.getChildCount(); ++i) {
                        View child = listView.getChildAt(i);
                        if (child != null) {
                            Object obj = child.getTag();
                            if (obj instanceof FeedItemHolder) {
                                FeedItemHolder holder = (FeedItemHolder) obj;
                                CellRef holderCell = holder.getCellRef();
                                if (holderCell != null && holderCell.hasFeedCell() && holderCell.feedCell != null && holderCell.feedCell.isValid() && holderCell.feedCell.behotTime == cell.behotTime) {
                                    holder.bindCell(holderCell, holder.getPosition());
                                    return;
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Maps 0, 1 and 2 to onResume, onPause and onDestroy on each child whose tag is a
     * FeedItemHolder; any other value does nothing. getChildAt returns null for indexes past the
     * visible children, and the null check skips those.
     */
    private void dispatchCellEvent(int event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 12961, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 12961, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            ListView listView = this.getListView();
            if (listView != null) {
                for (int i = 0; i < listView.getCount(); ++i) {
                    View child = listView.getChildAt(i);
                    if (child != null) {
                        Object obj = child.getTag();
                        if (obj instanceof FeedItemHolder) {
                            FeedItemHolder holder = (FeedItemHolder) obj;
                            switch (event) {
                                case 0:
                                    holder.onResume();
                                    break;
                                case 1:
                                    holder.onPause();
                                    break;
                                case 2:
                                    holder.onDestroy();
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Every presenter gets the same listener; nothing is redrawn, so views already built keep
     * whatever their presenter holds.
     */
    public void setClickListener(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 12962, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 12962, new Class[]{View.OnClickListener.class}, Void.TYPE);
        } else {
            for (int i = 0; i < this.presenters.size(); ++i) {
                this.presenters.get(i).setOnItemClickListener(listener);
            }

        }
    }

    /** Whether the list's pull header (and its ad) is out. */
    public void setHeaderVisible(boolean visible) {
        this.headerVisible = visible;
    }

    public boolean isHeaderVisible() {
        return headerVisible;
    }

    /**
     * The id is also stored as config.timestamp and sent to every presenter; getActionHandle reads
     * concernId only when it builds a new handle.
     */
    public void setConcernId(long id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, patchRedirect, false, 12964, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, patchRedirect, false, 12964, new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.concernId = id;
            this.config.timestamp = id;
            this.bindConfigToPresenters();
        }

    }

    @Override
    public Object getItem(int position) {
        // Unlike itemAt, an out-of-range position throws IndexOutOfBoundsException from the list.
        return PatchProxy.isSupport(new Object[]{position}, this, patchRedirect, false, 12965, new Class[]{Integer.TYPE}, Object.class) ? PatchProxy.accessDispatch(new Object[]{position}, this, patchRedirect, false, 12965, new Class[]{Integer.TYPE}, Object.class) : this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Immutable carrier for one boolean flag.
     */
    public static class ToggleState {
        public final boolean enabled;

        public ToggleState(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * Holds the adapter weakly so a pending post does not keep it alive after its host goes away.
     */
    private static class DeferredShowTask implements Runnable {
        public static ChangeQuickRedirect patchRedirect;
        private final WeakReference<FeedListAdapter> adapterRef;

        public DeferredShowTask(FeedListAdapter adapter) {
            this.adapterRef = new WeakReference(adapter);
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12968, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12968, new Class[0], Void.TYPE);
            } else {
                FeedListAdapter adapter = this.adapterRef.get();
                if (adapter != null) {
                    ListView listView = adapter.getListView();
                    // Impressions resume only if the adapter is still resumed when the task runs
                    // and its list view is absent or shown, so a pause between posting and running
                    // cancels the resume.
                    if (adapter.resumed && (listView == null || listView.isShown())) {
                        adapter.resumeImpressions();
                    }

                }
            }
        }
    }

    /**
     * One-shot pre-draw hook for the __all__ feed, holding the view and context weakly. On the
     * first pre-draw with context, view and handler present, it records a perf mark, sets the
     * startup stat flag, unregisters itself and posts a PostMessageRunnable to the handler.
     */
    static class ExposureListener implements ViewTreeObserver.OnPreDrawListener {
        public static ChangeQuickRedirect patchRedirect;
        private final String channel;
        private final WeakReference<Context> contextRef;
        private final WeakHandler helper;
        private final WeakReference<View> viewRef;

        ExposureListener(View view, String category, WeakHandler helper, Context context) {
            this.viewRef = new WeakReference(view);
            this.channel = category;
            this.helper = helper;
            this.contextRef = new WeakReference(context);
        }

        @Override
        public boolean onPreDraw() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12966, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12966, new Class[0], Boolean.TYPE)).booleanValue();
            } else {
                Context context = this.contextRef.get();
                View view = this.viewRef.get();
                if (context != null && view != null && this.helper != null) {
                    // getView attaches this listener only for __all__; with another channel it
                    // would stay registered and return true on every frame.
                    if ("__all__".equals(this.channel)) {
                        PerfTracer.mark("ArticleRecentFragment#feedShown");
                        StartupTracker.setStatEnabled(context, AppData.getInstance().isLocalBuild());
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                        this.helper.post(new PostMessageRunnable(this));
                    }

                    return true;
                } else {
                    // If the context or view was collected or the handler is null, the listener
                    // unregisters when the view is still reachable; returning true lets the frame
                    // draw in every case.
                    if (view != null) {
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    return true;
                }
            }
        }
    }
}
