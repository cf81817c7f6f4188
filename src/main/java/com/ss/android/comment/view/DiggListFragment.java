/*
 * Shows the list of users who dugg a comment. The fragment reads its arguments, builds an
 * UpdateUserListManager for the comment id, and receives each page result in onLoadFinished. There
 * it copies the manager's items into a DiggAdapter that renders one user row each. Paging goes
 * through loadMore. Right after every data change, loadMore is briefly muted through the
 * skipLoadMore flag, which a posted ResetFlagRunnable clears. Anonymous diggs are counted, not
 * listed, and appear as a text footer that replaces the load-more footer once no pages remain.
 * onDiggChanged and the RelationManager callbacks patch the shown rows in place. onActivityCreated
 * must build the model, list and footer before onResume starts the first refresh, because
 * onLoadFinished uses all of them.
 */
package com.ss.android.comment.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.article.common.ui.StateViewHolder;
import com.bytedance.article.common.ui.ViewPool;
import com.bytedance.article.common.utils.ViewUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.frameworks.baselib.network.http.util.HttpRequestHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.action.ListManager;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.account.model.UserProfile;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.feature.update.comment.UpdateUserListManager;
import com.ss.android.article.base.feature.update.feed.FeedCell;
import com.ss.android.article.base.feature.update.feed.FeedUser;
import com.ss.android.article.base.ui.PriorityLinearLayout;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.decoration.UserDecorationCache;
import com.ss.android.common.view.UserAvatarView;
import com.ss.android.image.DownloadManager;
import com.ss.android.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as a RelationListener, to redraw rows when a listed user's relation changes, and as an
 * OnLoadListener, to receive page results from diggModel.
 */
public class DiggListFragment extends AbsFragment implements RelationManager.RelationListener, ListManager.OnLoadListener {
    /**
     * Hook for the Robust patch library. Every method first asks PatchProxy whether a patch
     * replaces it. If one does, the method dispatches to it, returns its result and skips its own
     * body.
     */
    public static ChangeQuickRedirect patchRedirect;
    protected DiggAdapter adapter;
    private ViewPool<View> viewPool;
    protected AppData app;
    protected View rootView;
    protected ProgressBar progressBar;

    /**
     * Holds the loaded digg list, the total count and the anonymous count. The adapter keeps its
     * own list, filled from this model's items.
     */
    protected UpdateUserListManager diggModel;
    protected View emptyHint;
    String groupId;
    String categoryName;
    protected View footerView;
    protected View anonymousFooter;
    private View anonymousFooterDivider;
    private LoadMoreFooter footerHolder;
    private ImageLoader imageLoader;


    /**
     * When set, rows whose user id matches this cell's user get the owner badge.
     */
    private FeedCell threadData;
    /**
     * True until the first settled load swaps the progress bar for the list.
     */
    protected boolean isFirstLoad = true;
    /**
     * Makes onResume start loading only on the first resume, not on every return to the
     * foreground.
     */
    private boolean needsInitialLoad = true;
    /**
     * Set after each data change. It is cleared either by mResetFlagTask 50 ms later or by the
     * next loadMore call, so at most one load-more request in that window is swallowed.
     */
    boolean skipLoadMore = false;
    /**
     * When true, the next onResume logs enter_diggers once and clears it.
     */
    private boolean pendingEnterReport;
    /**
     * Read from the comment_id argument and passed to the model as the comment whose diggers are
     * loaded.
     */
    private long commentId;

    protected TextView hintText;
    protected ListView listView;

    String fromPage = "";
    /**
     * Also handed to the image loader. onDestroy cancels all of its requests.
     */
    private HttpRequestHelper requestManager;


    /**
     * A single instance is reused for every postDelayed call, so repeated posts all clear the same
     * flag.
     */
    private Runnable mResetFlagTask = new ResetFlagRunnable(this);


    /**
     * Footer state holder whose hide and showLoading calls give paging feedback. A retry click
     * just repeats loadMore.
     */
    private class LoadMoreFooter extends StateViewHolder {
        public static ChangeQuickRedirect patchRedirect;

        private View footerContent;

        public LoadMoreFooter(View footerContent) {
            super(footerContent);
            this.footerContent = footerContent;
            // Styles the footer once, at construction. The divider fields are inherited, and each
            // is null-checked because either may be absent.
            inflateLazyFooter();
        }

        @Override
        public void onRetryClick() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17806, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17806, new Class[0], Void.TYPE);
                return;
            }
            DiggListFragment.this.loadMore();
        }

        public void inflateLazyFooter() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17807, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17807, new Class[0], Void.TYPE);
                return;
            }
            UIUtils.setViewBackground(this.footerContent, DiggListFragment.this.getResources().getDrawable(R.drawable.item_update_comment));
            // Both dividers get the same update_divider color.
            int color = DiggListFragment.this.getResources().getColor(R.color.update_divider);
            if (this.footerTopDivider != null) {
                this.footerTopDivider.setBackgroundColor(color);
            }
            if (this.footerBottomDivider != null) {
                this.footerBottomDivider.setBackgroundColor(color);
                // Only the top divider shows under the last row.
                this.footerBottomDivider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, 17776, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, 17776, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // getArguments is used without a check, so the fragment must be created with an arguments
        // bundle. Any missing key leaves its field null, which also replaces the empty default of
        // fromPage.
        Bundle arguments = getArguments();
        this.fromPage = arguments.getString("from_page");
        this.groupId = arguments.getString("group_id");
        this.categoryName = arguments.getString("category_name");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, patchRedirect, false, 17777, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, patchRedirect, false, 17777, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Inflated with attachToRoot false; the returned view is attached by the fragment
        // machinery. The empty hint is cached here so setEmptyHintVisible can toggle it later.
        this.rootView = layoutInflater.inflate(R.layout.update_digg_layout, viewGroup, false);
        this.emptyHint = this.rootView.findViewById(R.id.empty_hint);
        return this.rootView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, 17778, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, 17778, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(bundle);
        // getLong yields 0 when comment_id is absent, and that 0 then goes to the model as the
        // comment id.
        this.commentId = getArguments().getLong("comment_id");
        this.requestManager = new HttpRequestHelper();
        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        // The loader is sized to the screen in pixels and shares requestManager. It is resumed in
        // onResume, paused in onStop and stopped in onDestroy.
        this.imageLoader = new ImageLoader(getActivity(), this.requestManager, 16, 20, 2, new DownloadManager(getActivity()), displayMetrics.widthPixels, displayMetrics.heightPixels);
        // Pool that ViewUtils draws badge views from when binding rows and returns them to when
        // rows are scrapped.
        this.viewPool = new ViewPool<>(10);
        // initData runs before setupViews so the model exists before any view or callback can
        // touch it. onResume later relies on diggModel being non-null.
        initData();
        setupViews();
        // Paired with removeListener in onDestroy.
        RelationManager.getInstance(getActivity()).addListener(this);
    }

    public void setupViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17779, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17779, new Class[0], Void.TYPE);
            return;
        }
        this.progressBar = this.rootView.findViewById(R.id.progress);
        this.listView = this.rootView.findViewById(R.id.content_listview);
        // The adapter is still null on this first setup. onLoadFinished creates it and sets it on
        // the list when the first changed result arrives.
        this.listView.setAdapter(this.adapter);
        this.listView.setRecyclerListener(this.adapter);
        this.listView.setOnScrollListener(new CommentListScrollListener(this));
        this.listView.setOnItemClickListener(new DiggerItemClickListener(this));
        this.footerView = getActivity().getLayoutInflater().inflate(R.layout.update_comment_footer, this.listView, false);
        // Added as non-selectable, so taps on the footer never reach the item click listener.
        this.listView.addFooterView(this.footerView, null, false);
        this.footerHolder = new LoadMoreFooter(this.footerView.findViewById(R.id.ss_footer_content));
        // Stays hidden until loadMore switches it to its loading state.
        this.footerHolder.hide();
    }

    public void initData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17780, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17780, new Class[0], Void.TYPE);
            return;
        }
        this.app = AppData.getInstance4();
        String diggListUrl = ApiUrls.diggListUrl;
        // The model fetches the digg list URL for this comment id. Registering this fragment as
        // listener routes every result to onLoadFinished.
        this.diggModel = new UpdateUserListManager(getActivity(), diggListUrl, this.commentId);
        this.diggModel.addListener(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17781, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17781, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Only the first resume starts loading. refreshList does nothing on that pass because the
        // adapter doesn't exist yet.
        if (this.needsInitialLoad) {
            this.diggModel.refresh();
            refreshList();
            this.needsInitialLoad = false;
        }
        if (this.pendingEnterReport) {
            this.pendingEnterReport = false;
            reportEvent("enter_diggers");
        }
        // Pairs with pause in onStop, so image loading runs only while the fragment is started.
        if (this.imageLoader != null) {
            this.imageLoader.resume();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17782, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17782, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        if (this.imageLoader != null) {
            this.imageLoader.pause();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17783, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17783, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Cancels pending requests and stops the loader before the fragment goes away.
        if (this.requestManager != null) {
            this.requestManager.cancelAll();
        }
        if (this.imageLoader != null) {
            this.imageLoader.stop();
        }
        // Unregisters the listener added in onActivityCreated, so relation changes stop reaching
        // this fragment after destroy.
        RelationManager.getInstance(getActivity()).removeListener(this);
    }

    @Override
    public void onLoadFinished(boolean loading, boolean changed, int errCode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(loading ? (byte) 1 : (byte) 0), new Byte(changed ? (byte) 1 : (byte) 0), new Integer(errCode)}, this, patchRedirect, false, 17784, new Class[]{Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(loading ? (byte) 1 : (byte) 0), new Byte(changed ? (byte) 1 : (byte) 0), new Integer(errCode)}, this, patchRedirect, false, 17784, new Class[]{Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (isViewValid() && this.diggModel != null && !this.diggModel.isLoading()) {
            this.footerHolder.hide();
            // Happens once: the first settled result hides the spinner and reveals the list,
            // whether or not data changed.
            if (this.isFirstLoad) {
                this.progressBar.setVisibility(View.INVISIBLE);
                this.listView.setVisibility(View.VISIBLE);
                this.isFirstLoad = false;
            }
            if (changed) {
                // The first changed result creates the adapter. If the host is
                // CommentDetailActivity, it also gets the items and the total count, but only on
                // this first time.
                if (this.adapter == null) {
                    this.adapter = new DiggAdapter(getActivity(), this.diggModel.getItemsCopy());
                    this.listView.setAdapter(this.adapter);
                    this.listView.setRecyclerListener(this.adapter);
                    if (getActivity() instanceof CommentDetailActivity) {
                        ((CommentDetailActivity) getActivity()).updateCommentList(this.diggModel.getItemsCopy());
                        ((CommentDetailActivity) getActivity()).showCommentCount(this.diggModel.getTotalCount());
                    }
                } else {
                    // Each later change refills the adapter from a fresh copy of the model's
                    // items.
                    this.adapter.setItems(this.diggModel.getItemsCopy());
                }
                // Ignore the next load-more request until the reset task has run
                this.skipLoadMore = true;
                // After 50 ms the reset task clears skipLoadMore. Until then, the first loadMore
                // call only clears the flag and sends nothing.
                this.listView.postDelayed(this.mResetFlagTask, 50);
                // The empty hint follows the model's total count, not the number of rows loaded.
                setEmptyHintVisible(this.diggModel.getTotalCount() <= 0);
            }
            // Runs on every settled result, changed or not, so the anonymous footer appears as
            // soon as the last page is in.
            updateFooter();
            // Error codes map to toasts. 12 shows the no-network toast, but only when no diggers
            // are listed. 14, 15 and 18 show the failed-action toast. Any other value shows
            // nothing.
            switch (errCode) {
                case 12:
                    if (getDiggCount() == 0) {
                        UIUtils.showToast(getActivity(), R.drawable.close_popup_textpage, R.string.social_toast_no_network);
                        return;
                    }
                    return;
                case 14:
                case 15:
                case 18:
                    UIUtils.showToast(getActivity(), R.drawable.close_popup_textpage, R.string.social_toast_fail_action);
                    return;
                default:
                    return;
            }
        }
    }

    public void setEmptyHintVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 17785, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 17785, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // A true argument shows the hint; false removes it from layout with GONE rather than
            // leaving blank space.
            UIUtils.setViewVisibility(this.emptyHint, !visible ? View.GONE : View.VISIBLE);
        }
    }

    private void updateFooter() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17786, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17786, new Class[0], Void.TYPE);
            return;
        }
        // Does nothing while a load is running. The anonymous footer is added only once the model
        // reports no more pages, so it sits below the final row. The load-more footer is hidden
        // either way.
        if (this.diggModel != null && !this.diggModel.isLoading()) {
            int anonymousCount = this.diggModel.getAnonymousCount();
            if (anonymousCount > 0 && !this.diggModel.hasMore()) {
                showAnonymousFooter(anonymousCount);
            }
            this.footerHolder.hide();
        }
    }

    public void showAnonymousFooter(int anonymousCount) {
        if (PatchProxy.isSupport(new Object[]{new Integer(anonymousCount)}, this, patchRedirect, false, 17787, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(anonymousCount)}, this, patchRedirect, false, 17787, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (anonymousCount > 0) {
            // The first call swaps the load-more footer for the anonymous footer for good; later
            // calls only update the text. From then on, footerView is no longer part of the list.
            if (this.anonymousFooter == null) {
                this.listView.removeFooterView(this.footerView);
                // Anonymous diggs mean the list isn't empty, so the empty hint is hidden.
                setEmptyHintVisible(false);
                this.anonymousFooter = getActivity().getLayoutInflater().inflate(R.layout.update_digg_anonymous_footer, this.listView, false);
                this.hintText = this.anonymousFooter.findViewById(R.id.hint_text);
                this.anonymousFooterDivider = this.anonymousFooter.findViewById(R.id.view_anonymous_footer_divider);
                this.listView.addFooterView(this.anonymousFooter, null, false);
            }
            // For example, with anonymousCount = 3 the hint string is formatted with 3.
            this.hintText.setText(String.format(getResources().getString(R.string.new_update_digg_anonymous_hint), new Object[]{Integer.valueOf(anonymousCount)}));
            // The divider above the anonymous hint shows only when at least one named digger is
            // listed.
            this.anonymousFooterDivider.setVisibility(getDiggCount() <= 0 ? View.GONE : View.VISIBLE);
        }
    }

    public int getDiggCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17788, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17788, new Class[0], Integer.TYPE)).intValue();
        }
        // Counts the model's item copy, so it covers loaded named diggers only, not the total or
        // anonymous ones. A null model or list gives 0.
        if (this.diggModel == null || this.diggModel.getItemsCopy() == null) {
            return 0;
        }
        return this.diggModel.getItemsCopy().size();
    }

    void reportEvent(String label) {
        if (PatchProxy.isSupport(new Object[]{label}, this, patchRedirect, false, 17789, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, patchRedirect, false, 17789, new Class[]{String.class}, Void.TYPE);
        } else if (getActivity() != null) {
            // Logged under the update_detail category. Nothing is logged once the fragment is
            // detached from its activity.
            EventLogger2.onEvent(getActivity(), "update_detail", label);
        }
    }

    /**
     * A non-null user adds or removes that user's row. A null user stands for an anonymous digg
     * and only changes the anonymous count.
     */
    public void onDiggChanged(FeedUser feedUser, boolean added) {
        if (PatchProxy.isSupport(new Object[]{feedUser, new Byte(added ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 17791, new Class[]{FeedUser.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedUser, new Byte(added ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 17791, new Class[]{FeedUser.class, Boolean.TYPE}, Void.TYPE);
        } else if (feedUser != null) {
            if (added) {
                addDigg(feedUser);
            } else {
                removeDigg(feedUser);
            }
        } else if (this.diggModel != null) {
            int diggCount = this.diggModel.getAnonymousCount();
            if (added) {
                diggCount++;
            } else {
                diggCount--;
            }
            // Clamped at zero. With a count of 0 and a removal, -1 becomes 0, so
            // showAnonymousFooter does nothing and the branch below hides the text.
            int max = Math.max(0, diggCount);
            this.diggModel.setAnonymousCount(max);
            showAnonymousFooter(max);
            // hintText exists only after the anonymous footer was inflated. At a count of 0 the
            // text and its divider are hidden, but the footer itself stays in the list.
            if (this.hintText != null) {
                UIUtils.setViewVisibility(this.hintText, max > 0 ? View.VISIBLE : View.GONE);
                if (max == 0) {
                    UIUtils.setViewVisibility(this.anonymousFooterDivider, View.GONE);
                }
            }
            // With no anonymous diggs left, the empty hint shows only if no named diggers remain
            // either.
            if (max == 0 && this.adapter != null) {
                setEmptyHintVisible(getDiggCount() == 0);
            }
        }
    }

    public void addDigg(FeedUser feedUser) {
        if (PatchProxy.isSupport(new Object[]{feedUser}, this, patchRedirect, false, 17792, new Class[]{FeedUser.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedUser}, this, patchRedirect, false, 17792, new Class[]{FeedUser.class}, Void.TYPE);
        } else if (this.adapter != null && feedUser != null && this.diggModel != null) {
            List<FeedUser> items = this.diggModel.getItems();
            if (items != null) {
                // The decoration is looked up by user id, so the new row's avatar carries the
                // cached decoration.
                feedUser.userDecoration = UserDecorationCache.getDecoration(feedUser.userId);
                // Inserted at the top of the model's list, which setItems then copies into the
                // adapter.
                items.add(0, feedUser);
                this.adapter.setItems(items);
                setEmptyHintVisible(false);
            }
        }
    }

    private void removeDigg(FeedUser feedUser) {
        if (PatchProxy.isSupport(new Object[]{feedUser}, this, patchRedirect, false, 17793, new Class[]{FeedUser.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedUser}, this, patchRedirect, false, 17793, new Class[]{FeedUser.class}, Void.TYPE);
        } else if (this.adapter != null && feedUser != null && this.diggModel != null) {
            List<FeedUser> items = this.diggModel.getItems();
            if (items != null) {
                // Removes every entry whose userId matches, not just the first one.
                Iterator<FeedUser> it = items.iterator();
                while (it.hasNext()) {
                    if (it.next().userId == feedUser.userId) {
                        it.remove();
                    }
                }
                this.adapter.setItems(items);
                // The empty hint shows only when neither named nor anonymous diggers remain.
                if (CollectionUtils.isEmpty(items) && this.diggModel.getAnonymousCount() == 0) {
                    setEmptyHintVisible(true);
                } else {
                    setEmptyHintVisible(false);
                }
            }
        }
    }

    /**
     * Stored in each row view's tag, so recycled rows are bound without repeated findViewById
     * calls. isNightMode records which color state the row last received.
     */
    class DiggViewHolder {
        UserAvatarView avatarView;
        View bottomDivider;
        boolean isNightMode;
        TextView nickName;
        PriorityLinearLayout nameWrapper;
        TextView description;
        ImageView ownerBadge;
        TextView relationship;
    }

    /**
     * Keeps its own list, refilled by setItems. As the list's recycler listener, it strips badge
     * images from rows moving to the scrap heap, handing their views back to viewPool.
     */
    class DiggAdapter extends BaseAdapter implements AbsListView.RecyclerListener {
        public static ChangeQuickRedirect patchRedirect;
        Context context;
        List<FeedUser> items;

        DiggAdapter(Context context, List<FeedUser> list) {
            this.context = context;
            // The list is created before the context check, so the constructor throws on a null
            // context. A null or empty list gives an empty adapter.
            this.items = new ArrayList<>();
            if (context == null) {
                throw new IllegalArgumentException("context must not be null");
            }
            if (list != null && list.size() > 0) {
                this.items.addAll(list);
            }
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17800, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17800, new Class[0], Integer.TYPE)).intValue();
            }
            return this.items.size();
        }

        public List<FeedUser> getItems() {
            return this.items;
        }

        @Override
        public Object getItem(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 17801, new Class[]{Integer.TYPE}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 17801, new Class[]{Integer.TYPE}, Object.class);
            }
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift whenever items are inserted or removed.
            return position;
        }

        @Override
        public void onMovedToScrapHeap(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 17802, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 17802, new Class[]{View.class}, Void.TYPE);
                return;
            }
            Object tag = view.getTag();
            // Only rows built by getView carry a DiggViewHolder tag; any other view is left alone.
            if (tag instanceof DiggViewHolder) {
                ViewUtils.removeImages(((DiggViewHolder) tag).nameWrapper, 4, DiggListFragment.this.imageLoader, DiggListFragment.this.viewPool);
            }
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), view, parent}, this, patchRedirect, false, 17803, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), view, parent}, this, patchRedirect, false, 17803, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }
            DiggViewHolder diggViewHolder;
            DiggViewHolder newHolder;
            // A null view means a new row: inflate it and cache its children in a holder.
            // Otherwise, reuse the holder from the tag.
            if (view == null) {
                view = LayoutInflater.from(this.context).inflate(R.layout.digg_list_item_2, parent, false);
                newHolder = new DiggViewHolder();
                newHolder.nameWrapper = view.findViewById(R.id.name_wrapper);
                newHolder.avatarView = view.findViewById(R.id.img_avatar);
                newHolder.nickName = view.findViewById(R.id.nick_name);
                newHolder.description = view.findViewById(R.id.description);
                newHolder.relationship = view.findViewById(R.id.relationship);
                newHolder.bottomDivider = view.findViewById(R.id.bottom_divider);
                newHolder.ownerBadge = view.findViewById(R.id.digg_owner);
                view.setTag(newHolder);
                diggViewHolder = newHolder;
            } else {
                diggViewHolder = (DiggViewHolder) view.getTag();
            }
            FeedUser item = items.get(position);
            // accountInfo is created on first use and then overwritten on every bind from the
            // item's avatar, name and auth fields, so it matches the item before the avatar binds.
            if (item.accountInfo == null) {
                item.accountInfo = new UserProfile();
            }
            item.accountInfo.setAvatarUrl(item.avatarUrl);
            item.accountInfo.setUserName(item.screenName);
            // Without an auth type, notify is disabled. With one, the auth type is stored in the
            // email field, gender is set to 2 and notify is enabled. avatarView.bind then reads
            // the auth type back through getEmail.
            if (item.userAuth == null || TextUtils.isEmpty(item.userAuth.authType)) {
                item.accountInfo.setNotifyEnabled(false);
            } else {
                item.accountInfo.setEmail(item.userAuth.authType);
                item.accountInfo.setGender(2);
                item.accountInfo.setNotifyEnabled(true);
            }
            diggViewHolder.avatarView.bind(item.accountInfo.getAvatarUrl(), item.accountInfo.getEmail(), item.userId, item.userDecoration, false);
            diggViewHolder.nickName.setText(item.screenName);
            // Badge images are placed inside nameWrapper, sized 13 dp and spaced by
            // author_badge_icon_gap. onMovedToScrapHeap removes them again when the row is
            // recycled.
            ViewUtils.bindImages(DiggListFragment.this.getActivity(), DiggListFragment.this.imageLoader, item.authorBadge, (int) UIUtils.dpToPx(DiggListFragment.this.getActivity(), 13.0f), diggViewHolder.nameWrapper, DiggListFragment.this.viewPool, DiggListFragment.this.getResources().getDimensionPixelSize(R.dimen.author_badge_icon_gap));
            // Auth info takes precedence over the plain description. A description that is empty
            // or equals the literal text null hides the line.
            if (item.userAuth == null || TextUtils.isEmpty(item.userAuth.authInfo)) {
                if ("null".equals(item.description) || StringUtils.isEmpty(item.description)) {
                    diggViewHolder.description.setVisibility(View.GONE);
                } else {
                    diggViewHolder.description.setVisibility(View.VISIBLE);
                    diggViewHolder.description.setText(item.description);
                }
            } else {
                diggViewHolder.description.setVisibility(View.VISIBLE);
                diggViewHolder.description.setText(item.userAuth.authInfo);
            }
            // Every row but the last shows its bottom divider. For example, with 5 items only
            // position 4 hides it.
            if (position != getCount() - 1) {
                diggViewHolder.bottomDivider.setVisibility(View.VISIBLE);
            } else {
                diggViewHolder.bottomDivider.setVisibility(View.GONE);
            }
            // The owner badge shows only when threadData and its user are set and that user's
            // mUserId equals the row's mUserId.
            boolean isOwner = DiggListFragment.this.threadData != null && DiggListFragment.this.threadData.user != null && DiggListFragment.this.threadData.user.mUserId == item.mUserId;
            diggViewHolder.ownerBadge.setVisibility(isOwner ? View.VISIBLE : View.GONE);
            // Colors are reapplied only when the theme flag differs from what this holder last
            // got.
            applyNightMode(diggViewHolder);
            return view;
        }

        public void setItems(List<FeedUser> newItems) {
            if (PatchProxy.isSupport(new Object[]{newItems}, this, patchRedirect, false, 17804, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{newItems}, this, patchRedirect, false, 17804, new Class[]{List.class}, Void.TYPE);
            } else if (newItems != null) {
                if (this.items == null) {
                    this.items = new ArrayList<>();
                } else {
                    this.items.clear();
                }
                this.items.addAll(newItems);
                notifyDataSetChanged();
            }
        }

        public void applyNightMode(DiggViewHolder diggViewHolder) {
            if (PatchProxy.isSupport(new Object[]{diggViewHolder}, this, patchRedirect, false, 17805, new Class[]{DiggViewHolder.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{diggViewHolder}, this, patchRedirect, false, 17805, new Class[]{DiggViewHolder.class}, Void.TYPE);
                return;
            }
            // The holder's flag is compared with app.isVivoSupported(). On a mismatch, the flag
            // flips and the three text colors are reloaded from resources.
            boolean isNightMode = DiggListFragment.this.app.isVivoSupported();
            if (diggViewHolder.isNightMode != isNightMode) {
                Resources resources = DiggListFragment.this.getResources();
                diggViewHolder.isNightMode = !diggViewHolder.isNightMode;
                diggViewHolder.nickName.setTextColor(resources.getColor(R.color.ssxinzi1));
                diggViewHolder.description.setTextColor(resources.getColor(R.color.ssxinzi13));
                diggViewHolder.relationship.setTextColor(resources.getColor(R.color.ssxinzi3));
            }
        }
    }

    /**
     * Does nothing; only the three-argument callback redraws rows.
     */
    @Override
    public void onRelationChanged(int result, com.ss.android.account.model.RelationModel relationModel) {
    }

    @Override
    public void onRelationChanged(int result, int msgId, com.ss.android.account.model.RelationModel relationModel) {
        if (PatchProxy.isSupport(new Object[]{new Integer(result), new Integer(msgId), relationModel}, this, patchRedirect, false, 17794, new Class[]{Integer.TYPE, Integer.TYPE, com.ss.android.account.model.RelationModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(result), new Integer(msgId), relationModel}, this, patchRedirect, false, 17794, new Class[]{Integer.TYPE, Integer.TYPE, com.ss.android.account.model.RelationModel.class}, Void.TYPE);
        } else if (relationModel != null && this.adapter != null) {
            List items = this.adapter.getItems();
            if (items != null && items.size() != 0) {
                boolean found = false;
                Iterator it = items.iterator();
                while (true) {
                    // found can only turn true. When the iterator runs out, foundBefore holds the
                    // result of the whole scan. For example, with items A and B where B matches,
                    // the pass after B sees foundBefore true and notifies.
                    boolean foundBefore = found;
                    if (it.hasNext()) {
                        FeedUser feedUser = (FeedUser) it.next();
                        if (feedUser != null && feedUser.mUserId == relationModel.mUserId) {
                            found = true;
                        } else {
                            found = foundBefore;
                        }
                    } else if (foundBefore) {
                        this.adapter.notifyDataSetChanged();
                        return;
                    } else {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Only redraws rows from the adapter's current list; it doesn't fetch data.
     */
    public void refreshList() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17795, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17795, new Class[0], Void.TYPE);
        } else if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    void loadMore() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17796, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17796, new Class[0], Void.TYPE);
        } else if (this.skipLoadMore) {
            this.skipLoadMore = false;
        } else if (this.diggModel != null && !this.diggModel.isLoading() && this.diggModel.hasMore()) {
            EventLogger2.onEvent(getContext(), "update_detail", "diggers_loadmore");
            this.footerHolder.showLoading();
            this.diggModel.refreshOrLoadMore();
        }
    }
}
