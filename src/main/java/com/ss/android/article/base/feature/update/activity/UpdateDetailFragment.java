/*
 * Shows one feed update with its comment thread: a header bound to the update, a sectioned list of
 * hot and regular comments paged in from the comment-list API, and a bottom button that opens a
 * reply editor. Lifecycle sets the order: onCreate reads the arguments and builds the loaders,
 * onCreateView inflates the layout, and onActivityCreated binds the header, wires listeners and
 * loads the first page. Binding the header is what sets update from the repository, and loading
 * waits for update. Paging runs through AsyncTaskRunner: loadComments queues a CommentLoadRequest,
 * fetchComments fills it in doInBackground, and onCommentsLoaded merges it into CommentAdapter and
 * sets the footer state. Replies, deletions and relation changes write into the shared update and
 * author fields and rebind the header from UpdateItemManager. Theme and font size are re-read on
 * each resume.
 */
package com.ss.android.article.base.feature.update.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.http.util.HttpRequestHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.RelationModel;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.feature.feed.ad2.ViewPool;
import com.ss.android.article.base.feature.update.comment.CommentPostTask;
import com.ss.android.article.base.feature.update.comment.UpdateItemHolder;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.update.feed.FeedCell;
import com.ss.android.article.base.feature.update.feed.FeedCellWrapper;
import com.ss.android.article.base.feature.update.feed.FeedUser;
import com.ss.android.article.base.feature.update.feed.UpdateComment;
import com.ss.android.article.base.feature.update.feed.UpdateNotice;
import com.ss.android.article.base.feature.user.social.ReportActivity;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.base.ui.DiggLayout;
import com.ss.android.article.base.ui.PriorityLinearLayout;
import com.ss.android.article.base.utils.ViewUtils;
import com.ss.android.article.weather.R;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.app.LifeCycleMonitor;
import com.ss.android.common.cache.AsyncTaskRunner;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.ui.view.PinnedHeaderListView;
import com.ss.android.common.ui.view.SectionedAdapter;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.UrlParamBuilder;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.DownloadManager;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.browser.ListFooter;
import com.ss.android.newmedia.browser.CustomToast;
import com.ss.android.newmedia.browser.FeedAdapterCallback;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateDetailFragment extends AbsFragment implements
        WeakHandler.HandlerCallback, RelationManager.RelationListener, UpdateCommentDialog.DismissListener,
        UpdateCommentDialog.ReplyPostedListener, CommentUserSpan.ActionListener {
    /**
     * Handed to PatchProxy.isSupport at the top of most methods here; whenever that returns true,
     * PatchProxy.accessDispatch takes the call and supplies any return value, and the rest of the
     * method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onActivityCreated; loadInitialComments and reloadFromCacheInternal do nothing until
     * it is true, so neither touches listView or headerPresenter before they are built.
     */
    public boolean viewCreated = false;
    Activity activity;
    AppData appConfig;
    SpipeData accountManager;
    RelationManager accountHelper;
    private boolean viewComments;
    /**
     * One-shot request from the arguments: onResume or selectUpdate opens the reply editor once
     * update is non-null and then clear the flag, so the editor opens this way at most once.
     */
    private boolean showCommentDialog;
    long updateId;
    long commentId;
    private String explicitDesc;
    private long adId;
    /**
     * Comment the screen was opened to answer. initData builds it only when update_comment_id is
     * positive and update_user_str yields a user. Until the first reply is posted, it sets both
     * the editor's target and the button hint.
     */
    private UpdateComment replyComment;
    /**
     * Copied onto every draft through setSelected; onReplyPosted logs reply_media_comment when a
     * posted reply comes back with selected set.
     */
    boolean replyToComment;
    int itemType;
    int itemSource;
    /**
     * The update on screen, shared by the header, adapter, drafts and reports. It stays null until
     * setupHeader, selectUpdate or reloadFromCacheInternal find it in the repository, and
     * loadInitialComments waits for it.
     */
    FeedCell update;
    /**
     * The update's writer, refreshed together with update and by updateUserInfo; isReplyAllowed
     * and reportUpdate read it.
     */
    FeedUser author;
    FeedCellWrapper<FeedCell> updateEntry;
    UpdateItemManager updateRepository;
    ViewGroup rootView;
    DiggAnimationView diggAnimationView;
    ImageView forwardButton;
    TextView commentButton;
    ImageLoader imageLoader;
    UpdateCommentDialog actionPopup;
    boolean nightMode;
    private PinnedHeaderListView listView;
    private View headerView;
    private CommentAdapter commentAdapter;
    private CommentFooterHolder footerHolder;
    private int fontSize;
    /**
     * Guards loadInitialComments so the list is built and the first page requested only once for
     * this fragment.
     */
    private boolean dataLoaded;
    private LayoutInflater layoutInflater;
    private AsyncTaskRunner<Long, CommentLoadRequest, Void, Void, Boolean> commentLoader;
    private HttpRequestHelper httpUtil;
    /**
     * Turns true on the first press of the comment button; from then on drafts and the hint no
     * longer target replyComment.
     */
    private boolean replyPosted;
    private CustomToast customToast;
    /**
     * Offset of the next page, taken from the last successful CommentLoadRequest; a failed load
     * leaves it unchanged, so a retry asks for the same page.
     */
    private int loadOffset = 0;
    /**
     * Non-null while a page request is queued or running; loadComments returns early while it is
     * set, and onCommentsLoaded clears it.
     */
    private CommentLoadRequest loadTask;
    private ImageView maskView;
    private UpdateItemHolder headerPresenter;
    private DownloadManager imageConfig;
    /**
     * Messages from handler go through MessageCallback to handleMsg.
     */
    private WeakHandler.HandlerCallback handlerCallback = new MessageCallback(this);
    private WeakHandler handler = new WeakHandler(handlerCallback);
    private UpdateItemHolder.UpdateItemCallback headerListener = new HeaderCallback(this);
    private AsyncTaskRunner.TaskCallback<Long, CommentLoadRequest, Void, Void, Boolean> loadCallback =
            new CommentLoaderCallback(this);

    /**
     * Whether another page may exist. It starts from update.commentCount in setupList and then
     * follows each load result; the footer and ScrollListener both read it.
     */
    boolean hasMore = false;

    /**
     * Reads the launch arguments and builds the long-lived helpers. onCreate runs it before any
     * view exists, so nothing here may touch views. Missing longs default to 0, item_type to -1
     * and update_item_source to 4.
     */
    public void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14102, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14102, new Class[0], void.class);
            return;
        }
        this.activity = getActivity();
        this.appConfig = AppData.getInstance4();
        this.accountManager = SpipeData.getInstance();
        this.layoutInflater = LayoutInflater.from(activity);
        this.accountHelper = RelationManager.getInstance(activity);

        Bundle arguments = getArguments();
        this.updateId = arguments.getLong("id", 0);
        this.commentId = arguments.getLong("comment_id", 0);
        this.replyToComment = arguments.getBoolean("replay_zz_comment");
        // This local shadows the boolean field replyToComment; here it holds the id of the comment
        // being answered.
        long replyToComment = arguments.getLong("update_comment_id", 0);
        String replyToUser = arguments.getString("update_user_str");
        if (replyToComment > 0 && !StringUtils.isEmpty(replyToUser)) {
            JSONObject userObject = null;
            // A malformed user string leaves userObject null instead of ending the screen with an
            // exception.
            try {
                userObject = new JSONObject(replyToUser);
            } catch (JSONException ignored) {
            }
            FeedUser user = FeedUser.fromJson(userObject, true);
            if (user != null) {
                this.replyComment = new UpdateComment(replyToComment);
                this.replyComment.user = user;
            }
        }

        // A positive update or comment id marks the fragment as visible to the user from the
        // start.
        if (updateId > 0 || commentId > 0) {
            setUserVisibleHint(true);
        }
        this.viewComments = arguments.getBoolean("view_comments", false);
        this.showCommentDialog = arguments.getBoolean("show_comment_dialog", false);
        this.itemType = arguments.getInt("item_type", -1);
        this.itemSource = arguments.getInt("update_item_source", 4);

        this.explicitDesc = arguments.getString("explict_desc");
        this.adId = arguments.getLong("ad_id", 0);

        this.httpUtil = new HttpRequestHelper();
        this.updateRepository = UpdateItemManager.getInstance(activity);
        // Jobs queued here run through loadCallback: CommentLoaderCallback fetches in
        // doInBackground and reports in onPostExecute.
        this.commentLoader = new AsyncTaskRunner<Long, CommentLoadRequest, Void, Void, Boolean>(
                4, 1, loadCallback);

        // One editor dialog is reused for every reply; the fragment hears when it posts a reply
        // and when it closes.
        this.actionPopup = new UpdateCommentDialog(activity);
        this.actionPopup.setReplyPostedListener(this);
        this.actionPopup.setDismissListener(this);

        imageConfig = new DownloadManager(activity);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        this.imageLoader = new ImageLoader(activity, httpUtil, 16, 20, 2, imageConfig,
                metrics.widthPixels, metrics.heightPixels);

    }

    /**
     * Comment text size in sp per font-size mode: mode 0 is 16, 1 is 14, 2 is 18 and 3 is 20.
     */
    private static int[] textSizes = {16, 14, 18, 20};

    /**
     * Any index outside 0..3 falls back to 16 sp; for example mode 2 gives 18, and mode 5 gives
     * 16.
     */
    int getTextSize(int index) {
        if (index >= 0 && index < textSizes.length) {
            return textSizes[index];
        }
        return textSizes[0];
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, 14098, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, 14098, new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(bundle);
        // initData runs after super.onCreate, when getActivity() and getArguments() are available.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 14099,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 14099,
                    new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // listView must exist before onActivityCreated, because setupHeader adds the header row to
        // it.
        rootView = (ViewGroup) inflater.inflate(R.layout.update_detail_fragment, container, false);
        listView = rootView.findViewById(R.id.listview);

        // This animation view is attached to rootView and shared by the header's digg layout and
        // every comment row's digg layout.
        diggAnimationView = DiggAnimationView.attachToGroup(rootView);

        commentButton = rootView.findViewById(R.id.comment_btn);
        forwardButton = rootView.findViewById(R.id.forward_btn);

        // The mask is looked up in the host activity, not in this fragment's layout, and is hidden
        // each time the view is created.
        maskView = activity.findViewById(R.id.mask);
        com.bytedance.common.utility.ViewUtils.setViewVisibility(maskView, View.GONE);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14100, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14100, new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Set before the steps below so that loadInitialComments, the last of them, passes its
        // guard.
        this.viewCreated = true;

        // Order matters: setupHeader is where update gets its value, and loadInitialComments needs
        // update before it can build the list.
        setupHeader();
        bindListeners();
        loadInitialComments();
    }

    public void loadInitialComments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14101, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14101, new Class[0], void.class);
            return;
        }
        // Waits until the view exists and update has a positive itemId, then builds list and
        // footer; dataLoaded makes every later call a no-op.
        if (!dataLoaded && viewCreated && update != null && update.itemId > 0) {
            setupList();
            // 加载第一页评论
            loadComments(true);
            dataLoaded = true;
        }
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public void setupHeader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14103, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14103, new Class[0], void.class);
            return;
        }
        // Without an inflater or repository it returns early and headerPresenter stays null.
        if (layoutInflater == null || updateRepository == null) {
            return;
        }

        headerView = layoutInflater.inflate(R.layout.update_detail_header,
                listView, false);
        DiggLayout diggLayout = headerView.findViewById(R.id.user_digg);
        diggLayout.setImageResourcesAnimated(R.drawable.comment_like_icon_press,
                R.drawable.comment_like_icon, nightMode);
        diggLayout.setTextColors(R.color.ssxinzi4, R.color.ssxinzi13);
        diggLayout.setTextSize(com.bytedance.common.utility.ViewUtils.scaleSize(getActivity(), 14f));
        diggLayout.setDrawablePadding(0);
        diggLayout.setDiggAnimationView(diggAnimationView);

        // The banzhu mark is shown only for item source 3, the same rule getCommentView applies to
        // comment rows.
        boolean showBanzhuIcon = itemSource == 3;
        headerPresenter = new UpdateItemHolder(activity, headerView, headerListener,
                diggAnimationView, itemType, false, "update_detail",
                new AtomicBoolean(false), true, null,
                showBanzhuIcon, forwardButton);
        headerPresenter.setImageLoader(imageLoader);
        headerPresenter.setCategory(explicitDesc);
        headerPresenter.setTextSize(itemSource);

        // The repository's current item is read before the header is added, and may be discarded
        // below; the header is bound only when an item is present.
        updateEntry = updateRepository.getCurrentItem();
        listView.addHeaderView(headerView);

        // When the host activity reports isFromU11(), the current item is ignored, so the header
        // stays unbound and update stays null until another path fills it.
        if (getActivity() instanceof UpdateDetailActivity && ((UpdateDetailActivity) getActivity()).isFromU11()) {
            updateEntry = null;
        }

        if (updateEntry != null && updateEntry.item != null) {
            update = updateEntry.item;
            headerPresenter.bindData(updateEntry);
        }

        // The header's report button goes to reportUpdate.
        headerPresenter.setReportListener(new HeaderDataListener(this));
    }

    public void setupList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14104, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14104, new Class[0], void.class);
            return;
        }
        // Needs update as well as the views, so it is a no-op until the header has found an item.
        if (layoutInflater == null || updateRepository == null || listView == null
                || update == null) {
            return;
        }
        // hasMore starts true only when the update reports comments, so the footer shows its
        // load-more state right away.
        hasMore = (update.commentCount > 0);
        // The footer is created and added once; later calls reuse it, hide it and recompute its
        // state.
        if (footerHolder == null) {
            View itemView = layoutInflater.inflate(
                    R.layout.update_comment_footer, listView, false);
            listView.addFooterView(itemView, null, false);
            ListFooter baseFooterHolder = new CommentFooterHolder(itemView.findViewById(R.id.ss_footer_content));
            footerHolder = (CommentFooterHolder) baseFooterHolder;
        }
        footerHolder.hide();
        updateFooterState();

        // A fresh adapter seeded from the update's embedded comments replaces any earlier one and
        // is registered for recycled-view and lifecycle callbacks.
        commentAdapter = new CommentAdapter(activity, update);
        listView.setAdapter(commentAdapter);
        listView.setRecyclerListener(commentAdapter);
        registerLifeCycleMonitor(commentAdapter);

        // Selecting the row at the header count lands on the first row after the header, so the
        // comments open on screen.
        if (viewComments) {
            int listHeaderCount = listView.getHeaderViewsCount();
            listView.setSelection(listHeaderCount);
        }
        updateReplyHint();
    }

    public void updateReplyHint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14105, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14105, new Class[0], void.class);
            return;
        }
        String hint = null;
        // With a target comment and user and no reply yet posted, the hint is the reply label,
        // that user's name and a colon; otherwise it is the app's generic hint.
        if (!replyPosted && replyComment != null && replyComment.user != null) {
            hint = getString(R.string.reply_comment) + replyComment.user.screenName + ":";
        } else {
            hint = appConfig.getCommentHint();
        }
        commentButton.setText(hint);
    }

    public void bindListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14106, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14106, new Class[0], void.class);
            return;
        }
        // Each listener is set only if its view was found.
        if (commentButton != null) {
            commentButton.setOnClickListener(new CommentButtonClickListener(this));
        }
        if (listView != null) {
            listView.setOnScrollListener(new ScrollListener(this));
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14107, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14107, new Class[0], void.class);
            return;
        }
        super.onResume();
        // Paging resumes before the theme check, and the check restyles the screen only when night
        // mode or font size changed since it last ran.
        if (commentLoader != null) {
            commentLoader.resume();
        }
        refreshTheme();
        // The pending comment-dialog request is met here only once update is known; otherwise
        // selectUpdate may meet it later.
        if (showCommentDialog && actionPopup != null && !actionPopup.isShowing() && update != null) {
            actionPopup.showDialog(createReplyDraft(), true);
            showCommentDialog = false;
        }
        if (imageLoader != null) {
            imageLoader.resume();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14108, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14108, new Class[0], void.class);
            return;
        }
        // Paging and image loading are paused while stopped and resumed in onResume.
        if (commentLoader != null) {
            commentLoader.pause();
        }
        super.onStop();

        if (imageLoader != null) {
            imageLoader.pause();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14109, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14109, new Class[0], void.class);
            return;
        }
        // The loader, network helper and image loader are stopped or released before the base
        // class is destroyed; customToast is dismissed and then cleared.
        if (commentLoader != null) {
            commentLoader.stop();
        }
        if (httpUtil != null) {
            httpUtil.release();
        }
        if (customToast != null) {
            customToast.dismiss();
        }

        if (imageLoader != null) {
            imageLoader.stop();
        }

        customToast = null;

        super.onDestroy();
    }

    public void refreshTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14110, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14110, new Class[0], void.class);
            return;
        }
        // nightMode takes the value of isVivoSupported(). The fields start at false and 0, so the
        // first resume reloads whenever either setting differs from those starting values.
        boolean newNightMode = AppData.getInstance4().isVivoSupported();
        int newFontSize = AppData.getInstance4().getFontSizeMode();
        if ((nightMode != newNightMode) || (fontSize != newFontSize)) {
            nightMode = newNightMode;
            fontSize = newFontSize;
            reloadFromCache();
        }
    }

    /**
     * Full restyle: the header is rebound from the repository, and footer colours, visible rows
     * and the root background all pick up the current nightMode. rootView must exist, so this may
     * run only after onCreateView.
     */
    public void reloadFromCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14111, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14111, new Class[0], void.class);
            return;
        }
        reloadFromCacheInternal();
        if (footerHolder != null) {
            footerHolder.updateStyle();
        }
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }

        rootView.setBackgroundResource(ThemeResources.passThroughResId(R.color.ssxinmian4, nightMode));
    }

    /**
     * Switches the screen to another update id, taking its wrapper, item and writer from the
     * repository. An unknown id leaves update and author as they were, although updateId has
     * already changed.
     */
    public void selectUpdate(long updateId) {
        if (PatchProxy.isSupport(new Object[]{updateId}, this, changeQuickRedirect, false, 14112, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{updateId}, this, changeQuickRedirect, false, 14112, new Class[]{long.class}, void.class);
            return;
        }
        if (updateRepository != null) {
            this.updateId = updateId;
            updateEntry = updateRepository.getItemWrapper(this.updateId);
            if (updateEntry != null) {
                update = updateEntry.item;
                if (update != null) {
                    author = update.user;
                }

                if (showCommentDialog && actionPopup != null && !actionPopup.isShowing() && update != null) {
                    actionPopup.showDialog(createReplyDraft(), true);
                    showCommentDialog = false;
                }
            }
        }
        // headerPresenter is used here without a check, so selectUpdate must be called after
        // setupHeader has built it.
        headerPresenter.setReportVisible(isReplyAllowed());
    }

    /**
     * Rebinds the header from the repository's copy of updateId. The item and its wrapper are
     * looked up separately, and nothing changes unless the item has a user and the wrapper exists,
     * so update and author keep their last values otherwise.
     */
    public void reloadFromCacheInternal() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14113, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14113, new Class[0], void.class);
            return;
        }
        // isViewValid and viewCreated keep this from binding a header whose view is gone or not
        // yet built.
        if (!isViewValid() || updateRepository == null || headerPresenter == null
                || !viewCreated) {
            return;
        }

        FeedCell item = updateRepository.getItem(this.updateId);
        updateEntry = updateRepository.getItemWrapper(this.updateId);
        if (item != null && item.user != null && updateEntry != null) {
            this.update = item;
            this.author = update.user;
            headerPresenter.bindData(updateEntry);
            headerPresenter.setReportVisible(isReplyAllowed());
        }
    }

    /**
     * footerHolder must already exist; setupList creates it before its first call.
     */
    private void updateFooterState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14114, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14114, new Class[0], void.class);
            return;
        }
        if (hasMore) {
            footerHolder.showMore();
        } else {
            footerHolder.hide();
        }
    }

    /**
     * refresh true asks for the first page and later replaces the list; false appends the next
     * page and logs more_comment. Only one request runs at a time: a call made while loadTask is
     * set is dropped, not queued.
     */
    public void loadComments(boolean refresh) {
        if (PatchProxy.isSupport(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14115,
                new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14115,
                    new Class[]{boolean.class}, void.class);
            return;
        }
        if (loadTask != null) {
            return;
        }
        if (!refresh) {
            trackEvent("more_comment");
        }
        // The request starts from loadOffset, which is 0 until a page has loaded successfully.
        loadTask = new CommentLoadRequest(updateId, loadOffset, refresh);
        commentLoader.enqueue(Long.valueOf(updateId), loadTask, null, null);
    }

    /**
     * On success it adopts the request's new offset and hasMore, then merges the comments; if the
     * merge adds nothing, hasMore is forced off so the footer and ScrollListener stop asking. For
     * example, a page whose comments are all already listed makes setComments return false and
     * ends paging.
     */
    void onCommentsLoaded(CommentLoadRequest result, Boolean loadResult) {
        if (PatchProxy.isSupport(new Object[]{result, loadResult}, this, changeQuickRedirect, false, 14116,
                new Class[]{CommentLoadRequest.class, Boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{result, loadResult}, this, changeQuickRedirect, false, 14116,
                    new Class[]{CommentLoadRequest.class, Boolean.class}, void.class);
            return;
        }
        if (loadResult) {
            loadOffset = result.offset;
            hasMore = result.hasMore;
            if (!commentAdapter.setComments(result.comments, result.hotComments, result.refresh)) {
                hasMore = false;
            }
            updateFooterState();
        } else {
            // Error 12 is what fetchComments sets when no network is available; every other
            // failure shows the generic error footer, from which CommentFooterHolder.loadMore can
            // ask for the same offset again.
            if (result.error == 12) {
                footerHolder.showNetworkError();
            } else {
                footerHolder.showError();
            }
        }
        // Cleared on both paths so the next loadComments call can run.
        loadTask = null;
        commentAdapter.notifyDataSetChanged();
    }

    void trackEvent(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, 14117, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, 14117, new Class[]{String.class}, void.class);
            return;
        }
        // Events go under the update_detail category with tag as the label; nothing is logged when
        // activity is null.
        if (activity != null) {
            EventLogger2.onEvent(activity, "update_detail", tag);
        }
    }

    /** The reply editor closed: the hint shows the draft's target again. */
    @Override
    public void onDismiss() {
        updateReplyHint();
    }

    public void onReplyClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14118, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14118, new Class[0], void.class);
            return;
        }
        // The first click opens the reply editor and switches the hint to the generic one. Later
        // clicks register the dialog as an account listener and open the editor again.
        if (!replyPosted) {
            UpdateNotice reply = createReplyDraft();
            actionPopup.showDialog(reply, true);
            replyPosted = true;
            updateReplyHint();
        } else {
            if (actionPopup != null) {
                accountManager.addRefreshListener(actionPopup);
                actionPopup.showDialog(createReplyDraft(), true);
            }
        }
    }

    /**
     * Before the first posted reply and with a target comment, the draft addresses that comment
     * and its writer and quotes it; otherwise it addresses the update itself. The selected flag
     * always mirrors replyToComment.
     */
    UpdateNotice createReplyDraft() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14119, new Class[0], UpdateNotice.class)) {
            return (UpdateNotice) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, 14119, new Class[0], UpdateNotice.class);
        }
        UpdateNotice reply;
        if (!replyPosted && replyComment != null) {
            reply = new UpdateNotice(updateId, replyComment.user, replyComment, "", 0);
            reply.subtitle = buildReplyQuote(replyComment);
        } else {
            reply = new UpdateNotice(updateId, null, null, "", 0);
            reply.subtitle = buildReplyQuote(null);
        }
        reply.setSelected(replyToComment);
        return reply;
    }

    String buildReplyQuote(UpdateComment replyComment) {
        if (PatchProxy.isSupport(new Object[]{replyComment}, this, changeQuickRedirect, false, 14120,
                new Class[]{UpdateComment.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{replyComment}, this, changeQuickRedirect,
                    false, 14120, new Class[]{UpdateComment.class}, String.class);
        }
        StringBuilder builder = new StringBuilder();

        if (replyComment != null && replyComment.user != null) {
            builder.append("//@").append(replyComment.user.screenName).append(": ");
            builder = builder.append(replyComment.content);
            if (replyComment.replyUser != null) {
                return builder.toString();
            }
        }

        if (update != null && update.user != null) {
            builder.append("//@").append(update.user.screenName).append(": ");
            builder.append(update.content);

        }
        return builder.toString();
    }

    /**
     * Reports only through the request: it fills comments, hotComments, hasMore, offset and error,
     * and returns whether the page was usable. error starts at 18 and becomes 0 only after full
     * success, so an empty body, a message other than success or a missing data object all leave
     * 18.
     */
    static boolean fetchComments(Context context, CommentLoadRequest request) {
        if (PatchProxy.isSupport(new Object[]{context, request}, null, changeQuickRedirect, true, 14121,
                new Class[]{Context.class, CommentLoadRequest.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context, request}, null, changeQuickRedirect, true, 14121,
                    new Class[]{Context.class, CommentLoadRequest.class}, boolean.class);
        }
        boolean success = true;
        request.error = 18;
        try {
            // No network means error 12 and no request at all.
            if (!NetworkUtils2.isNetworkAvailable(context)) {
                request.error = 12;
                success = false;
            } else {
                String url = ApiUrls.commentListUrl;
                UrlParamBuilder builder = new UrlParamBuilder(url);
                builder.addLongParam("id", request.updateId);
                builder.addIntParam("count", request.count);
                builder.addIntParam("offset", request.offset);

                url = builder.buildUrl();
                String response = NetworkUtils2.executeGet(
                        200 * 1024, url);
                if (response == null || response.length() == 0) {
                    success = false;
                } else {
                    JSONObject json = new JSONObject(response);
                    String message = json.optString("message");
                    if (!"success".equals(message)) {
                        success = false;
                    } else {
                        JSONObject data = json.optJSONObject("data");
                        if (data == null) {
                            success = false;
                        } else {
                            request.hasMore = BaseApiRequest.getHasMore(data, false);

                            JSONArray commentArray = data.optJSONArray("data");
                            if (commentArray != null) {
                                int len = commentArray.length();
                                for (int i = 0; i < len; i++) {
                                    // Entries for which UpdateComment.fromJson returns null are
                                    // skipped, so a page may hold fewer than count comments.
                                    JSONObject item = commentArray.optJSONObject(i);
                                    UpdateComment comment = UpdateComment.fromJson(item);
                                    if (comment != null) {
                                        request.comments.add(comment);
                                    }
                                }
                            }

                            // Hot comments are read only for the first page, offset 0; later pages
                            // leave hotComments empty.
                            if (request.offset == 0) {
                                commentArray = data.optJSONArray("hot_comments");
                            } else {
                                commentArray = null;
                            }

                            if (commentArray != null) {
                                int len = commentArray.length();
                                for (int i = 0; i < len; i++) {
                                    JSONObject item = commentArray.optJSONObject(i);
                                    UpdateComment comment = UpdateComment.fromJson(item);
                                    if (comment != null) {
                                        request.hotComments.add(comment);
                                    }
                                }
                            }

                            // The next offset is at least the old offset plus the page size: with
                            // offset 20, count 20 and a server offset of 35 it becomes 40, while a
                            // server offset of 50 would be taken instead.
                            request.offset = Math.max(data.optInt("offset"), request.offset
                                    + request.count);
                            request.error = 0;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, JSON parsing included, becomes a failure with a code derived from the
            // exception by AppUtils.
            request.error = AppUtils.getNetworkErrorCode(context, e);
            success = false;
        }

        return success;
    }

    @Override
    public void onReplyPosted(UpdateNotice reply) {
        if (PatchProxy.isSupport(new Object[]{reply}, this, changeQuickRedirect, false, 14122,
                new Class[]{UpdateNotice.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{reply}, this, changeQuickRedirect, false, 14122,
                    new Class[]{UpdateNotice.class}, void.class);
            return;
        }
        // Replies without a comment object, or arriving after the view is gone, are ignored.
        if (!isViewValid() || reply == null || reply.comment == null) {
            return;
        }

        update.addComment(reply.comment);

        // The shared entry cache is updated only if it already holds this update, so no new cache
        // entry is created here.
        if(AppData.getInstance4().entryCache.get(update.getId()) != null){
            AppData
               .getInstance4()
               .updateItemState(update.getId(), update.userDigg, update.diggCount,
                           update.commentCount);
        }

        // addComment puts the reply at the top of the regular section and returns its adapter row
        // including section header rows; the list's own header count is added below to get the
        // ListView position.
        int position = commentAdapter.addComment(reply.comment);
        // saveItem runs before reloadFromCacheInternal, which reads the update back from the
        // repository to rebind the header.
        updateRepository.saveItem(update);
        reloadFromCacheInternal();
        // Posted only when the screen was opened for a comment, carrying that comment id and the
        // new count.
        if (commentId > 0) {
            EventBus.post(BaseAppData.commentExtraInfoChanged, BaseAppData.commentExtraInfoChanged, commentId,
                    update.commentCount, -1, true);
        }
        if (reply.selected && activity != null) {
            EventLogger2.onEventWithValue(activity, "update_detail", "reply_media_comment",
                    commentId, 0);
        }

        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        position = listView.getHeaderViewsCount() + position;
        // Scroll the new comment into view when it lies outside the visible range
        if (first >= position || last <= position) {
            // Example: one list header and a returned row of 2 give position 3; if the first
            // visible row is 4 the list scrolls to 2, one row above, and if the last visible row
            // is 3 or less it scrolls to 3.
            int change;
            if (first >= position) {
                change = -1;
            } else {
                change = 0;
            }
            listView.smoothScrollToPosition(position + change);
        }

        if (reply.position != 0 && reply.detail != null
                && reply.detail.itemId <= 0) {

        }
    }

    @Override
    public void onCommentReply(long arg0, FeedUser arg1, UpdateComment arg2) {

    }

    @Override
    public void onCommentItemClick(long replyId) {

    }

    /**
     * Opens the user's profile through openArticle with a source tag chosen by position: 1 gives
     * detdig, 2 gives detcom, anything else an empty tag with no event. Each of the first two logs
     * a different event for logged-in and logged-out users. Comment avatars and names pass 2, and
     * the header passes 0.
     */
    @Override
    public void onUserClick(FeedUser user, int position) {
        if (PatchProxy.isSupport(new Object[]{user, position}, this, changeQuickRedirect, false, 14123,
                new Class[]{FeedUser.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{user, position}, this, changeQuickRedirect, false, 14123,
                    new Class[]{FeedUser.class, int.class}, void.class);
            return;
        }
        String from = "";
        if (position == 1) {
            from = "detdig";
            if (accountManager.isLogin()) {
                //已登录
                trackEvent("click_digger");
            } else {
                //未登录
                trackEvent("logoff_click_digger");
            }
        } else if (position == 2){
            from = "detcom";
            if (accountManager.isLogin()) {
                //已登录
                trackEvent("click_replier");
            } else {
                //未登录
                trackEvent("logoff_click_replier");
            }
        }
        appConfig
        .openArticle(activity, user.userId, user.screenName, user.avatarUrl, from, true);
    }

    void showToast(int image, int textId) {
        if (PatchProxy.isSupport(new Object[]{image, textId}, this, changeQuickRedirect, false, 14124,
                new Class[]{int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{image, textId}, this, changeQuickRedirect, false, 14124,
                    new Class[]{int.class, int.class}, void.class);
            return;
        }
        // ToastUtils takes the text first and the image second, the reverse of this method's
        // parameters.
        ToastUtils.showToast(getContext(), textId, image);
    }

    /**
     * Only message 1005 carrying a FeedCell is handled. Its fields are copied into the existing
     * update object, so every holder of that reference sees them, and the header is rebound.
     */
    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 14125, new Class[]{Message.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 14125, new Class[]{Message.class}, void.class);
            return;
        }
        if (msg == null) {
            return;
        }
        switch (msg.what) {
            case 1005:
                if (msg.obj instanceof FeedCell) {
                    FeedCell result = (FeedCell) msg.obj;
                    if (result != null) {
                        update.copyFrom(result);
                        headerPresenter.bindData(updateEntry);
                    }
                }
                break;
        }
    }

    /**
     * Drops every entry with this id from both lists; because a refresh copies hot comments into
     * comments too, a hot comment leaves both. An id of 0 or less, or an empty list, does nothing.
     * The header is then rebound and, for screens opened on a comment, the update's current count
     * is posted.
     */
    public void removeComment(final long commentId) {
        if (PatchProxy.isSupport(new Object[]{commentId}, this, changeQuickRedirect, false, 14126, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{commentId}, this, changeQuickRedirect, false, 14126, new Class[]{long.class}, void.class);
            return;
        }
        // 删除
        if (commentId > 0 && commentAdapter != null && commentAdapter.comments != null &&
                !commentAdapter.comments.isEmpty()) {
            Iterator<UpdateComment> iterator = commentAdapter.comments.iterator();
            while (iterator.hasNext()) {
                if (commentId == iterator.next().commentId) {
                    iterator.remove();
                }
            }
            if (commentAdapter.hotComments != null) {
                Iterator<UpdateComment> hotIterator = commentAdapter.hotComments.iterator();
                while (hotIterator.hasNext()) {
                    if (commentId == hotIterator.next().commentId) {
                        hotIterator.remove();
                    }
                }
            }
            commentAdapter.notifyDataSetChanged();
            reloadFromCacheInternal();
            if (this.commentId > 0) {
                EventBus.post(BaseAppData.commentExtraInfoChanged, BaseAppData.commentExtraInfoChanged, this.commentId,
                        update.commentCount, -1, true);
            }
        }
    }

    /**
     * Opens the report page for the update's writer. For item source 5 it also needs and sends the
     * opening comment id; other sources need only a positive update id and user id. Both send
     * source 2, and any missing id means no page opens.
     */
    void reportUpdate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14128, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14128, new Class[0], void.class);
            return;
        }
        if (author != null) {
            if (5 == itemSource) {
                if (this.commentId > 0 && updateId > 0 && author.mUserId > 0) {
                    UrlParamBuilder builder = new UrlParamBuilder(
                            ApiUrls.reportUserListUrl);
                    builder.addLongParam("user_id", author.mUserId);
                    builder.addLongParam("comment_id", this.commentId);
                    builder.addLongParam("update_id", updateId);
                    builder.addIntParam("source", 2);
                    String url = builder.buildUrl();
                    ReportActivity.openReportPage(getContext(), url);
                }
            } else {
                if (updateId > 0 && author.mUserId > 0) {
                    UrlParamBuilder builder = new UrlParamBuilder(
                            ApiUrls.reportUserListUrl);
                    builder.addLongParam("user_id", author.mUserId);
                    builder.addLongParam("update_id", updateId);
                    builder.addIntParam("source", 2);
                    String url = builder.buildUrl();
                    ReportActivity.openReportPage(getContext(), url);
                }
            }
        }
    }

    /**
     * Both overloads ignore events once the view is gone and pass the result to updateUserInfo.
     */
    @Override
    public void onRelationChanged(int actionType, int errorCode, RelationModel resultModel) {
        if (PatchProxy.isSupport(new Object[]{actionType, errorCode, resultModel}, this, changeQuickRedirect, false, 14131,
                new Class[]{int.class, int.class, RelationModel.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{actionType, errorCode, resultModel}, this, changeQuickRedirect, false, 14131,
                    new Class[]{int.class, int.class, RelationModel.class}, void.class);
            return;
        }
        if (!isViewValid()) {
            return;
        }
        updateUserInfo(resultModel);
    }

    @Override
    public void onRelationChanged(int actionType, RelationModel resultModel) {
        if (PatchProxy.isSupport(new Object[]{actionType, resultModel}, this, changeQuickRedirect, false, 14132,
                new Class[]{int.class, RelationModel.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{actionType, resultModel}, this, changeQuickRedirect, false, 14132,
                    new Class[]{int.class, RelationModel.class}, void.class);
            return;
        }
        if (!isViewValid()) {
            return;
        }

        updateUserInfo(resultModel);

    }

    /**
     * A result matching the author by either mUserId or mMessageUserId replaces the update's user,
     * and the header's report button is re-evaluated against the new author.
     */
    private void updateUserInfo(RelationModel resultModel) {
        if (PatchProxy.isSupport(new Object[]{resultModel}, this, changeQuickRedirect, false, 14133,
                new Class[]{RelationModel.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{resultModel}, this, changeQuickRedirect, false, 14133,
                    new Class[]{RelationModel.class}, void.class);
            return;
        }
        if (resultModel == null) {
            return;
        }

        if (author != null && (resultModel.mUserId == author.mUserId ||
                resultModel.mMessageUserId == author.mUserId)) {
            update.user = (FeedUser) resultModel;
            author = update.user;
            headerPresenter.setReportVisible(isReplyAllowed());
        }
    }

    /**
     * True when logged out, or when logged in and the author is known and is someone else; false
     * for one's own update, or for an unknown author while logged in. Every caller shown uses it
     * for the header's report button visibility.
     */
    private boolean isReplyAllowed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14138, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14138, new Class[0], boolean.class);
        }
        return !accountManager.isLogin() ||
                (accountManager.isLogin() && author != null && author.mUserId != accountManager.getUserId());
    }

    /**
     * One page request that doubles as its result: updateId, offset and count go in, and
     * fetchComments writes comments, hotComments, hasMore, error and the next offset back into the
     * same object.
     */
    static class CommentLoadRequest {
        public long updateId;
        public int count;
        public int offset;
        public int error;
        public boolean refresh;
        public boolean hasMore;
        public List<UpdateComment> hotComments;
        public List<UpdateComment> comments;

        public CommentLoadRequest(long updateId, int offset, boolean refresh) {
            this.updateId = updateId;
            this.offset = offset;
            // Page size is fixed at 20.
            count = 20;
            this.refresh = refresh;
            // Both lists start empty and non-null, so setComments can add them without null
            // checks.
            comments = new ArrayList<UpdateComment>();
            hotComments = new ArrayList<UpdateComment>();
        }
    }

    /**
     * Caches one comment row's views; getCommentView stores it as the row's tag, and
     * onMovedToScrapHeap reads it back.
     */
    static class CommentViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        View container;
        ImageView indicatorView;
        AsyncImageView avatarView;

        View avatarLayout;
        ImageView markView;
        TextView nameText;
        TextView verifiedText;
        ImageView verifiedIcon;
        TextView timeText;
        TextView contentText;
        View marginStub;
        DiggLayout diggLayout;
        PriorityLinearLayout nameLayout;
        TextView replyOrDeleteText;
        ImageView replyIcon;

        private CommentViewHolder() {
        }

        void findViews(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 14150, new Class[]{View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 14150, new Class[]{View.class}, void.class);
                return;
            }
            container = view.findViewById(R.id.container);
            indicatorView = view.findViewById(R.id.indicator);
            avatarView = view.findViewById(R.id.avatar);

            avatarLayout = view.findViewById(R.id.avatar_layout);
            markView = view.findViewById(R.id.mark_v);
            nameText = view.findViewById(R.id.name);
            verifiedText = view.findViewById(R.id.verified_text);
            verifiedIcon = view.findViewById(R.id.verified_img);
            timeText = view.findViewById(R.id.time);
            contentText = view.findViewById(R.id.comment);
            marginStub = view.findViewById(R.id.margin_stub);
            diggLayout = view.findViewById(R.id.digg_layout);
            nameLayout = view.findViewById(R.id.name_layout);
            replyOrDeleteText = view.findViewById(R.id.reply_or_delete);
            replyIcon = view.findViewById(R.id.reply_icon);
        }
    }

    /**
     * List footer that asks the fragment for the next page and follows the fragment's nightMode.
     */
    private class CommentFooterHolder extends ListFooter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private View footerView;

        public CommentFooterHolder(View view) {
            super(view);
            footerView = view;
            // Styled once at construction and again by reloadFromCache when the theme changes.
            updateStyle();
        }

        @Override
        public void loadMore() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14148, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14148, new Class[0], void.class);
                return;
            }
            loadComments(false);
        }

        public void updateStyle() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14149, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14149, new Class[0], void.class);
                return;
            }
            com.bytedance.common.utility.ViewUtils.setBackgroundWithPadding(footerView,
                    ThemeResources.passThroughResId(R.drawable.item_update_comment, nightMode));
            int dividerColor = activity.getResources().getColor(
                    ThemeResources.passThroughResId(R.color.update_divider, nightMode));
            if (this.dividerTop != null) {
                this.dividerTop.setBackgroundColor(dividerColor);
            }
            if (this.dividerBottom != null) {
                this.dividerBottom.setBackgroundColor(dividerColor);
                // The bottom divider is recoloured like the top one but always hidden.
                this.dividerBottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sectioned list of comment rows. After a refresh, comments holds the hot comments first and
     * the regular ones after them, while hotComments keeps the hot block alone; prepareSections
     * turns these sizes into a hot section and an all-comments section. Before any load, comments
     * holds the update's embedded comments and hotComments is null.
     */
    class CommentAdapter extends SectionedAdapter<String> implements
            AbsListView.RecyclerListener, LifeCycleMonitor {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<UpdateComment> comments;
        private List<UpdateComment> hotComments;
        private int avatarSize;
        /**
         * Number of section header rows above the first regular comment: 1 at first, 2 once
         * prepareSections has seen hot comments.
         */
        private int sectionOffset = 1;

        /**
         * Pool of badge views shared across rows; addImageViews draws from it and
         * onMovedToScrapHeap returns views to it.
         */
        private ViewPool<View> viewRecycler;
        Activity activity;
        private FeedAdapterCallback timeFormatter;

        public CommentAdapter(Activity context, FeedCell update) {
            super(context);
            activity = context;
            if (update == null) {
                comments = new ArrayList<UpdateComment>();
            } else {
                comments = new ArrayList<UpdateComment>(
                        update.extras.comments);
            }
            timeFormatter = new FeedAdapterCallback(context);
            avatarSize = activity.getResources().getDimensionPixelSize(R.dimen.update_avatar_size);
            viewRecycler = new ViewPool<View>(6);
        }

        /**
         * Inserts a new comment at the top of the regular section, just after the hot block, and
         * returns its row counting section headers. With 3 hot comments and sectionOffset 2 it
         * inserts at index 3 and returns 5: hot header, three hot rows, all-comments header, then
         * the new one. With no hot list it inserts at 0 and returns sectionOffset.
         */
        public int addComment(UpdateComment reply) {
            if (PatchProxy.isSupport(new Object[]{reply}, this, changeQuickRedirect, false, 14152,
                    new Class[]{UpdateComment.class}, int.class)) {
                return (Integer) PatchProxy.accessDispatch(new Object[]{reply}, this, changeQuickRedirect, false, 14152,
                        new Class[]{UpdateComment.class}, int.class);
            }
            // Taking the minimum keeps the index within comments even if the hot list were longer.
            int offset = Math.min(hotComments != null ? hotComments.size() : 0,
                    comments.size());
            comments.add(offset, reply);
            notifyDataSetChanged();
            return offset + sectionOffset;
        }

        /**
         * Returns false when nothing new arrived, which the fragment takes as the end of paging. A
         * reset replaces everything with hot comments followed by regular ones; an append adds
         * only comments whose ids are not yet listed, also dropping repeats within the page. For
         * example, existing ids 1 to 20 and a page with ids 19 to 25 append 21 to 25.
         */
        public boolean setComments(List<UpdateComment> comments,
                                   List<UpdateComment> hotComments, boolean reset) {
            if (PatchProxy.isSupport(new Object[]{comments, hotComments, new Byte(reset ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 14153, new Class[]{List.class, List.class, boolean.class}, boolean.class)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{comments, hotComments, new Byte(reset ? (byte) 1 : (byte) 0)},
                        this, changeQuickRedirect, false, 14153, new Class[]{List.class, List.class, boolean.class}, boolean.class);
            }
            // Both lists empty counts as nothing new, even for a reset, so the current rows stay.
            if ((comments == null || comments.isEmpty())
                    && (hotComments == null || hotComments.isEmpty())) {
                return false;
            }
            if (reset) {
                this.comments.clear();
                // hotComments changes only on reset; appended pages never alter the hot block.
                this.hotComments = hotComments;
                this.comments.addAll(hotComments);
                this.comments.addAll(comments);
            } else {
                List<UpdateComment> newComments = new ArrayList<UpdateComment>();
                Set<Long> ids = new HashSet<Long>();
                for (UpdateComment c : this.comments) {
                    ids.add(c.commentId);
                }

                for (UpdateComment c : comments) {
                    if (!ids.contains(c.commentId)) {
                        ids.add(c.commentId);
                        newComments.add(c);
                    }
                }
                if (!newComments.isEmpty()) {
                    this.comments.addAll(newComments);
                } else {
                    return false;
                }
            }
            notifyDataSetChanged();
            return true;
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id.
            return position;
        }

        /**
         * Binds one comment row; position indexes comments directly, hot block first. Every style
         * is reapplied on each bind so recycled rows follow the current nightMode, and fresh
         * listeners capture this row's comment.
         */
        private View getCommentView(final int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 14154,
                    new Class[]{int.class, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 14154,
                        new Class[]{int.class, View.class, ViewGroup.class}, View.class);
            }
            CommentViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.update_comment_item, parent, false);
                holder = new CommentViewHolder();
                holder.findViews(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CommentViewHolder) convertView.getTag();
            }
            // A recycled view with no holder tag is returned unbound.
            if (holder == null) {
                return convertView;
            }

            holder.marginStub.setVisibility(View.GONE);
            // The indicator ends up hidden for every row; only the first row also receives an
            // image.
            if (position == 0) {
                holder.indicatorView.setVisibility(View.GONE);
                holder.indicatorView.setImageResource(ThemeResources.passThroughResId(R.drawable.comment_video, nightMode));
            } else {
                holder.indicatorView.setVisibility(View.GONE);
            }

            UpdateComment comment = comments.get(position);
            String avatar = (comment == null || comment.user == null) ? "" : comment.user.avatarUrl;
            holder.avatarView.setUrl(avatar);

            boolean isBanzhu = false;
            // The banzhu mark needs item source 3 and a user with role 1; it is sized from
            // avatarSize and offset by a -5.5 dp margin.
            if (itemSource == 3
                    && comment != null && comment.user != null) {
                isBanzhu = comment.user.role == 1;
            }

            com.bytedance.common.utility.ViewUtils.setViewVisibility(holder.markView, isBanzhu ? View.VISIBLE : View.GONE);
            if (isBanzhu) {
                com.bytedance.common.utility.ViewUtils.updateLayout(holder.markView, avatarSize, -3);
                com.bytedance.common.utility.ViewUtils.updateLayoutMargin(holder.markView, -3, -3, 0,
                        (int) com.bytedance.common.utility.ViewUtils.dp2Px(context, -5.5f));
                holder.markView.setImageResource(
                        ThemeResources.passThroughResId(R.drawable.topic_head_banzhu, nightMode)
                );
            }
            holder.avatarView.setColorFilter(nightMode ?
                    AppUtils.getGrayFilter() : null);
            holder.avatarView
            .setBackgroundResource(ThemeResources.passThroughResId(R.drawable.update_user_head_bg, nightMode));
            holder.avatarLayout.setOnClickListener(new AvatarClickListener(this, comment));

            if (comment != null && comment.user != null) {
                holder.nameText.setText(comment.user.screenName);
                // Verified text shows only for verified users with a reason; the posted runnable
                // checks it after layout and may hide it again.
                if(comment.user.userVerified && !TextUtils.isEmpty(comment.user.verifiedReason)){
                    holder.verifiedText.setVisibility(View.VISIBLE);
                    holder.verifiedIcon.setVisibility(View.VISIBLE);
                    holder.verifiedText.setText(comment.user.verifiedReason);
                    holder.verifiedText.post(new VerifiedTextRunnable(this, holder));
                } else {
                    holder.verifiedText.setVisibility(View.GONE);
                    holder.verifiedIcon.setVisibility(View.GONE);
                }
                holder.verifiedIcon.setImageResource(ThemeResources.passThroughResId(R.drawable.all_newv, nightMode));
                holder.verifiedText.setTextColor(ThemeResources.getColorStateList(context, R.color.ssxinzi3, nightMode));
                holder.verifiedText.setCompoundDrawablesWithIntrinsicBounds(ThemeResources.passThroughResId(R.drawable.verified_separate_shape, nightMode), 0, 0, 0);


                holder.nameText.setBackgroundResource(
                    ThemeResources.passThroughResId(R.drawable.bg_update_user_name, nightMode));
                holder.nameText.setOnClickListener(new UsernameClickListener(this, comment));
                // Author badge images are added into the name row, taking views from viewRecycler.
                ViewUtils.addImageViews(
                    context, imageLoader, comment.user.authorBadge,
                    (int) com.bytedance.common.utility.ViewUtils.dp2Px(context, 13f), holder.nameLayout, viewRecycler,
                    context.getResources().getDimensionPixelSize(R.dimen.author_badge_icon_gap));
            } else {
                holder.nameText.setText("");
            }
            holder.container
            .setBackgroundResource(ThemeResources.passThroughResId(R.color.update_user_list_item_bg_color,
                    nightMode));
            holder.diggLayout.setImageResourcesAnimated(R.drawable.comment_like_icon_press,
                    R.drawable.comment_like_icon, nightMode);
            holder.diggLayout.setTextColors(R.color.ssxinzi4, R.color.ssxinzi13);
            holder.diggLayout.setDrawablePadding(0);
            holder.diggLayout.setTextSize(com.bytedance.common.utility.ViewUtils.scaleSize(context, 14f));
            holder.diggLayout.setDiggAnimationView(diggAnimationView);
            holder.diggLayout.updateTheme(nightMode);
            holder.contentText
            .setTextColor(context.getResources().getColor(
                    ThemeResources.passThroughResId(R.color.update_content_text, nightMode)));
            // Text size follows the app's font mode at bind time, through getTextSize.
            holder.contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize(appConfig.getFontSizeMode()));
            // When the comment answers someone, the text starts with a clickable reply-to name.
            holder.contentText.setText(buildReplyText(comment.replyUser, comment.content));
            holder.contentText.setMovementMethod(new CommentUserSpan.SpanLinkMovement<CommentUserSpan>(
                    context.getResources().getColor(ThemeResources.passThroughResId(R.color.bg_update_user_name_pressed, nightMode)),
                    CommentUserSpan.class));
            holder.contentText.setOnLongClickListener(new LongClickListener(this, comment));
            holder.timeText.setTextColor(context.getResources().getColor(
                    ThemeResources.passThroughResId(R.color.ssxinzi13, nightMode)));
            // createTime is in seconds and is scaled to milliseconds for formatting.
            holder.timeText.setText(timeFormatter.formatTime(comment.createTime * 1000L));
            // 如果是用户自己的评论，则允许删除
            if (accountManager.isLogin() && comment.user != null && accountManager.getUserId() == comment.user.mUserId) {
                holder.replyOrDeleteText.setText(R.string.comment_delete);
            } else {
                // 不是用户自己的评论，则只能回复
                holder.replyOrDeleteText.setText(R.string.comment_reply);
            }

            holder.replyIcon.setImageResource(
                    ThemeResources.passThroughResId(R.drawable.comment_arrow_icon1, nightMode));
            // One listener serves the row background, the text and the reply or delete label, so a
            // tap on any of them acts the same.
            CommentActionListener listener = new CommentActionListener(this, comment);
            holder.container.setOnClickListener(listener);
            holder.contentText.setOnClickListener(listener);
            holder.replyOrDeleteText.setOnClickListener(listener);

            holder.diggLayout.setText(com.bytedance.common.utility.ViewUtils.getDisplayCount(comment.diggCount));
            holder.diggLayout.setSelected(comment.userDigg);
            holder.diggLayout.setOnClickListener(new DiggClickListener(this, comment, holder));
            return convertView;
        }

        /**
         * When a row is recycled, badge views in its name layout go back to viewRecycler so a
         * later bind can reuse them.
         */
        @Override
        public void onMovedToScrapHeap(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 14155, new Class[]{View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 14155, new Class[]{View.class}, void.class);
                return;
            }
            Object tag = view.getTag();
            if (tag instanceof CommentViewHolder) {
                ViewUtils.recycleChildViews(
                        ((CommentViewHolder) tag).nameLayout, 3,
                        imageLoader, viewRecycler);
            }
        }

        /**
         * Returns true only when a digg request was started. An already-digged comment shows a
         * hint toast, and with no network nothing happens; both return false. DiggClickListener
         * updates the count locally only on true.
         */
        public boolean diggComment(UpdateComment comment) {
            if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, 14156,
                    new Class[]{UpdateComment.class}, boolean.class)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, 14156,
                        new Class[]{UpdateComment.class}, boolean.class);
            }
            boolean dealed = false;
            if (comment != null) {
                if (comment.userDigg) {
                    showToast(R.drawable.close_popup_textpage, R.string.ss_hint_digg);
                } else if (NetworkUtils2.isNetworkAvailable(context)) {
                    UpdateNotice notice = new UpdateNotice(4);
                    notice.setUpdateTime(comment.commentId);
                    (new CommentPostTask(context, notice)).start();
                    dealed = true;
                }
            }

            return dealed;
        }

        /**
         * With a reply user, the text becomes the reply label, the user's name as a clickable
         * CommentUserSpan, a colon and the content; without one it is the content alone.
         */
        private CharSequence buildReplyText(FeedUser replyUser,
                                            String content) {
            if (PatchProxy.isSupport(new Object[]{replyUser, content}, this, changeQuickRedirect, false, 14157,
                    new Class[]{FeedUser.class, String.class}, CharSequence.class)) {
                return (CharSequence) PatchProxy.accessDispatch(new Object[]{replyUser, content}, this, changeQuickRedirect, false, 14157,
                        new Class[]{FeedUser.class, String.class}, CharSequence.class);
            }
            SpannableStringBuilder builder = new SpannableStringBuilder();

            if (replyUser != null && !TextUtils.isEmpty(replyUser.screenName)) {
                builder.append(context.getResources()
                        .getString(R.string.update_reply));

                int start = builder.length();
                builder.append(replyUser.screenName);
                int end = builder.length();
                // The span covers only the name, from start to end, and is exclusive at both ends
                // so the colon appended next is not absorbed.
                builder.setSpan(
                        new CommentUserSpan(context, UpdateDetailFragment.this, replyUser, nightMode,
                                2), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(": ");

            }

            builder.append(content);
            return builder;
        }

        /**
         * These lifecycle callbacks are registered in setupList but need no work.
         */
        @Override
        public void onResume() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onDestroy() {

        }

        /**
         * Section sizes come from the two lists: with 3 hot and 23 total comments there is a 3-row
         * hot section and a 20-row all-comments section. Without hot comments only the second
         * section appears, and sectionOffset keeps its previous value.
         */
        @Override
        public void prepareSections() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14158, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14158, new Class[0], void.class);
                return;
            }
            super.prepareSections();
            if (hotComments != null && hotComments.size() > 0) {
                addSection(hotComments.size(), UpdateDetailFragment.this.getString(R.string.update_hot_comments));
                sectionOffset = 2;
            }
            if (comments != null && comments.size() > 0) {
                int normalCount = comments.size()
                        - (hotComments != null ? hotComments.size() : 0);
                if (normalCount > 0) {
                    addSection(normalCount, UpdateDetailFragment.this.getString(R.string.update_all_comments));
                }
            }
        }

        @Override
        public View getHeaderView(Context context, ViewGroup parent) {
            return PatchProxy.isSupport(new Object[]{context, parent}, this, changeQuickRedirect, false, 14159,
                    new Class[]{Context.class, ViewGroup.class}, View.class) ?
                    (View) PatchProxy.accessDispatch(new Object[]{context, parent}, this, changeQuickRedirect, false, 14159,
                            new Class[]{Context.class, ViewGroup.class}, View.class) :
                    LayoutInflater.from(context).inflate(
                    R.layout.update_comment_section_item, parent, false);
        }

        /**
         * Section headers are restyled on each bind so they follow nightMode.
         */
        @Override
        public void bindHeaderView(boolean firstInGroup, int section, View view,
                                   String text) {
            if (PatchProxy.isSupport(new Object[]{new Byte(firstInGroup ? (byte) 1 : (byte) 0), section, view, text}, this,
                    changeQuickRedirect, false, 14160, new Class[]{boolean.class, int.class, View.class, String.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(firstInGroup ? (byte) 1 : (byte) 0), section, view, text},
                        this, changeQuickRedirect, false, 14160, new Class[]{boolean.class, int.class, View.class, String.class},
                        void.class);
                return;
            }
            TextView titleView = view.findViewById(R.id.update_section_title);
            titleView.setTextColor(context.getResources().getColor(ThemeResources.passThroughResId(R.color.ssxinzi1, nightMode)));
            titleView.setText(text);
            view.setBackgroundResource(ThemeResources.passThroughResId(R.color.update_user_list_item_bg_color, nightMode));
            view.findViewById(R.id.update_section_line).setBackgroundColor(context.getResources().getColor(ThemeResources.passThroughResId(R.color.update_divider, nightMode)));
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent,
                                boolean firstInGroup, boolean lastInGroup) {
            return PatchProxy.isSupport(new Object[]{position, convertView, parent,
                    new Byte(firstInGroup ? (byte) 1 : (byte) 0), new Byte(lastInGroup ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 14161,
                    new Class[]{int.class, View.class, ViewGroup.class, boolean.class, boolean.class}, View.class) ?
                    (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent,
                            new Byte(firstInGroup ? (byte) 1 : (byte) 0), new Byte(lastInGroup ? (byte) 1 : (byte) 0)}, this,
                            changeQuickRedirect, false, 14161,
                            new Class[]{int.class, View.class, ViewGroup.class, boolean.class, boolean.class}, View.class) :
                    getCommentView(position, convertView, parent);
        }

        @Override
        public int getExtraViewTypeCount() {
            return 2;
        }

        /**
         * Counts every comment, hot ones included, matching the sum of the two section sizes from
         * prepareSections.
         */
        @Override
        public int getDataCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14162, new Class[0], int.class)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14162, new Class[0], int.class);
            }
            return comments.size();
        }

        @Override
        public Object getSectionItem(int position) {
            return null;
        }

        /**
         * Reports a single reply: it needs positive ids for the writer, the update and the
         * comment, and sends source 3, where reportUpdate sends 2.
         */
        void reportComment(UpdateComment comment) {
            if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, 14163,
                    new Class[]{UpdateComment.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, 14163,
                        new Class[]{UpdateComment.class}, void.class);
                return;
            }
            if (comment == null || comment.user == null || comment.user.userId <= 0 ||
                    updateId <= 0 || comment.commentId <= 0) {
                return;
            }

            UrlParamBuilder builder = new UrlParamBuilder(
                    ApiUrls.reportUserListUrl);
            builder.addLongParam("user_id", comment.user.userId);
            builder.addLongParam("update_id", updateId);
            builder.addLongParam("reply_id", comment.commentId);
            builder.addIntParam("source", 3);
            String url = builder.buildUrl();
            ReportActivity.openReportPage(context, url);
        }
    }

    /** Hands the handler's messages to the fragment. */
    static class MessageCallback implements WeakHandler.HandlerCallback {
        final UpdateDetailFragment fragment;

        MessageCallback(UpdateDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void handleMsg(Message msg) {
            fragment.handleMsg(msg);
        }
    }

    /** The header's actions: a digg is posted, a user opens the profile, a reply opens the editor. */
    static class HeaderCallback implements UpdateItemHolder.UpdateItemCallback {
        final UpdateDetailFragment fragment;

        HeaderCallback(UpdateDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void openDetail(long itemId, FeedCellWrapper<FeedCell> item, boolean viewComments) {
            // The header is the detail already shown.
        }

        @Override
        public void updateDigg(UpdateNotice notice) {
            // A header digg is posted straight away when the activity and notice exist.
            if (fragment.activity != null && notice != null) {
                new CommentPostTask(fragment.activity, notice).start();
            }
        }

        @Override
        public void onUserClick(FeedUser user, String tag) {
            if (user != null) {
                fragment.trackEvent(tag);
                // The header's tag is logged first; position 0 then opens the profile with an
                // empty source tag and no further event.
                fragment.onUserClick(user, 0);
            }
        }

        @Override
        public void cancelDigg(UpdateNotice notice) {
            // cancelDigg opens the reply editor with the given notice.
            if (fragment.actionPopup != null && notice != null) {
                fragment.actionPopup.showDialog(notice, true);
            }
        }
    }

    /** Fetches a comment page off the main thread and hands the result to the fragment. */
    static class CommentLoaderCallback implements AsyncTaskRunner.TaskCallback<Long, CommentLoadRequest, Void, Void, Boolean> {
        final UpdateDetailFragment fragment;

        CommentLoaderCallback(UpdateDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public Boolean doInBackground(Long updateId, CommentLoadRequest request, Void extra) {
            // Uses the fragment's activity as context and returns whether fetchComments judged the
            // page usable.
            return fetchComments(fragment.activity, request);
        }

        @Override
        public void onPostExecute(Long updateId, CommentLoadRequest request, Void extra, Void extra2, Boolean result) {
            // Results arriving after the view is gone are dropped; a null result counts as
            // failure.
            if (fragment.isViewValid()) {
                fragment.onCommentsLoaded(request, result != null && result);
            }
        }
    }

    /** The header's report button reports the update. */
    static class HeaderDataListener implements View.OnClickListener {
        final UpdateDetailFragment fragment;

        HeaderDataListener(UpdateDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            fragment.reportUpdate();
        }
    }

    /** The bottom bar's comment button opens the reply editor. */
    static class CommentButtonClickListener implements View.OnClickListener {
        final UpdateDetailFragment fragment;

        CommentButtonClickListener(UpdateDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            fragment.onReplyClick();
        }
    }

    /** Loads the next comment page when the list comes to rest at its end. */
    static class ScrollListener implements AbsListView.OnScrollListener {
        final UpdateDetailFragment fragment;

        ScrollListener(UpdateDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // getCount includes the list's header and footer, so the check passes once the last
            // row, the footer, is on screen.
            if (scrollState == SCROLL_STATE_IDLE && fragment.hasMore
                    && view.getLastVisiblePosition() >= view.getCount() - 1) {
                fragment.loadComments(false);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    /** A comment's avatar opens its writer's profile. */
    class AvatarClickListener implements View.OnClickListener {
        final CommentAdapter adapter;
        final UpdateComment comment;

        AvatarClickListener(CommentAdapter adapter, UpdateComment comment) {
            this.adapter = adapter;
            this.comment = comment;
        }

        @Override
        public void onClick(View view) {
            if (comment != null && comment.user != null) {
                // Position 2 marks the click as coming from a comment, giving the detcom source
                // tag.
                onUserClick(comment.user, 2);
            }
        }
    }

    /** A comment's name opens its writer's profile. */
    class UsernameClickListener extends AvatarClickListener {
        UsernameClickListener(CommentAdapter adapter, UpdateComment comment) {
            super(adapter, comment);
        }
    }

    /** Hides the verified text when it has no room left beside the name. */
    static class VerifiedTextRunnable implements Runnable {
        final CommentAdapter adapter;
        final CommentViewHolder holder;

        VerifiedTextRunnable(CommentAdapter adapter, CommentViewHolder holder) {
            this.adapter = adapter;
            this.holder = holder;
        }

        @Override
        public void run() {
            android.text.Layout layout = holder.verifiedText.getLayout();
            if (layout != null) {
                int lines = layout.getLineCount();
                // Hidden when it has no lines, or when the last line is cut off before its second
                // character: a reason showing one letter and an ellipsis disappears, while one cut
                // after eight characters stays.
                if (lines <= 0 || (layout.getEllipsisCount(lines - 1) > 0 && layout.getEllipsisStart(lines - 1) < 2)) {
                    holder.verifiedText.setVisibility(View.GONE);
                }
            }
        }
    }

    /** A long press on a comment offers to copy its text or to report it. */
    class LongClickListener implements View.OnLongClickListener {
        final CommentAdapter adapter;
        final UpdateComment comment;

        LongClickListener(CommentAdapter adapter, UpdateComment comment) {
            this.adapter = adapter;
            this.comment = comment;
        }

        @Override
        public boolean onLongClick(View view) {
            if (comment == null || activity == null) {
                return false;
            }
            new android.app.AlertDialog.Builder(activity)
                    .setItems(new String[]{activity.getString(R.string.comment_dlg_op_cppy), activity.getString(R.string.comment_dlg_op_report)},
                            (dialog, which) -> {
                                // Item 0 copies the comment text with an empty clip label; item 1
                                // reports the comment.
                                if (which == 0) {
                                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                                            activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                    clipboard.setPrimaryClip(android.content.ClipData.newPlainText("", comment.content));
                                } else {
                                    adapter.reportComment(comment);
                                }
                            })
                    .setCancelable(true)
                    .show();
            // Returning true consumes the long press so no click follows.
            return true;
        }
    }

    /** A tap on a comment replies to it, or, on one's own comment, offers to delete it. */
    class CommentActionListener implements View.OnClickListener {
        final CommentAdapter adapter;
        final UpdateComment comment;

        CommentActionListener(CommentAdapter adapter, UpdateComment comment) {
            this.adapter = adapter;
            this.comment = comment;
        }

        @Override
        public void onClick(View view) {
            if (comment == null) {
                return;
            }
            // One's own comment leads to the repository's delete confirmation; any other comment
            // opens the editor addressed to that comment and quoting it.
            if (accountManager.isLogin() && comment.user != null && accountManager.getUserId() == comment.user.userId) {
                updateRepository.confirmDeleteComment(activity, update, comment, itemSource);
            } else if (actionPopup != null) {
                UpdateNotice reply = new UpdateNotice(updateId, comment.user, comment, "", 0);
                reply.subtitle = buildReplyQuote(comment);
                actionPopup.showDialog(reply, true);
            }
        }
    }

    /** Diggs a comment once and shows the new count. */
    class DiggClickListener implements View.OnClickListener {
        final CommentAdapter adapter;
        final UpdateComment comment;
        final CommentViewHolder holder;

        DiggClickListener(CommentAdapter adapter, UpdateComment comment, CommentViewHolder holder) {
            this.adapter = adapter;
            this.comment = comment;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            if (adapter.diggComment(comment)) {
                // The count and selected state change locally right after the request starts,
                // without waiting for its result.
                comment.userDigg = true;
                comment.diggCount++;
                holder.diggLayout.setText(com.bytedance.common.utility.ViewUtils.getDisplayCount(comment.diggCount));
                holder.diggLayout.setSelected(true);
            }
        }
    }
}
