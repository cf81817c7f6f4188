/*
 * Runs one short-video detail page: it picks a layout variant from an A/B setting, binds the feed
 * item's counters, author, description, labels and music line onto overlay views, and sends digg,
 * comment, author and close clicks to the presenter, the event logger and the message bus. The
 * item comes either from DetailDataManager's cache in initDetailParams or, after checkPlayState
 * asks the presenter to load it, through onDataLoaded or onLoadError. Each path stores the item in
 * the presenter's shared DetailConfig, prepares the video holder and binds the header. The comment
 * and user-info layers are built lazily and are freed in onDestroyView, together with the handler
 * tasks and the prefetch listener.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.article.base.BaseMvpFragment;
import com.bytedance.article.common.impression.ImpressionController;
import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.bytedance.article.json.JsonConverter;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.bytedance.screen.adapter.notch.compat.NotchCompat;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.base.utils.link.TextClickSpan;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.image.AsyncImageView;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.prefetch.PrefetchHelper;
import com.ss.android.ugc.detail.DetailHelper;
import com.ss.android.ugc.detail.comment.adapter.CountUtils;
import com.ss.android.ugc.detail.detail.DetailDataManager;
import com.ss.android.ugc.detail.detail.DetailStateHolder;
import com.ss.android.ugc.detail.detail.adapter.DetailVideoViewHolder;
import com.ss.android.ugc.detail.detail.event.ActionEvent;
import com.ss.android.ugc.detail.detail.event.DetailEventListener;
import com.ss.android.ugc.detail.detail.loader.DetailDataListener;
import com.ss.android.ugc.detail.detail.model.ActionStats;
import com.ss.android.ugc.detail.detail.model.DetailInitDataEntity;
import com.ss.android.ugc.detail.detail.model.FeedItem;
import com.ss.android.ugc.detail.detail.model.ItemCounters;
import com.ss.android.ugc.detail.detail.model.TTCoverInfo;
import com.ss.android.ugc.detail.detail.model.TouchCoordinate;
import com.ss.android.ugc.detail.detail.playback.record.PlaybackRecorder;
import com.ss.android.ugc.detail.detail.ui.DetailActionListener;
import com.ss.android.ugc.detail.detail.ui.DetailBottomBar;
import com.ss.android.ugc.detail.detail.ui.DetailConfig;
import com.ss.android.ugc.detail.detail.ui.DetailSettings;
import com.ss.android.ugc.detail.detail.ui.ShortVideoTitleBar;
import com.ss.android.ugc.detail.detail.ui.v2.CommentLayer;
import com.ss.android.ugc.detail.detail.ui.v2.UserInfoFloatLayer;
import com.ss.android.ugc.detail.detail.ui.v2.presenter.DetailPresenter;
import com.ss.android.ugc.detail.detail.widget.MarqueeView;
import com.ss.android.ugc.detail.detail.widget.SwipeFlingScaleLayout;
import com.ss.android.ugc.detail.activity.ActivityKey;
import com.ss.android.ugc.detail.event.DiggEvent;
import com.ss.android.ugc.detail.feed.DetailCloseHelper;
import com.ss.android.ugc.detail.feed.DetailEventLogger;
import com.ss.android.ugc.detail.feed.ImageUtils;
import com.ss.android.ugc.detail.video.PlayerManager;

import org.jetbrains.annotations.Nullable;

/**
 * Implements the callback interfaces of the video holder, title bar, bottom bar, swipe layout,
 * prefetch helper and data loader, so all of them report to this one fragment, which holds the
 * view references and the presenter.
 */
public class DetailFragment extends BaseMvpFragment implements PrefetchHelper.Listener, DetailEventListener,
        DetailDataListener, ShortVideoTitleBar.Callback, DetailActionListener, DetailViewCallback, SwipeFlingScaleLayout.Listener {
    /**
     * Counts digg taps on this page. toggleDigg adds one on both a digg and an undo,
     * reportDuration hands it to the presenter, and it is shown as the like number when the item
     * has no stats object.
     */
    protected int diggCount = 0;
    /**
     * Layout variant from 1 to 4, set by newInstance before the view exists. It selects the layout
     * in getLayoutId, and only variant 1 takes its bottom bar from the layout itself.
     */
    private int uiType = 1;
    /**
     * Makes text fake-bold. setupViews applies it only when uiType is not 1, and newInstance
     * clears it for type 1.
     */
    private boolean boldTextEnabled = false;
    /**
     * Page position passed to the presenter's onPageSelected when the fragment becomes invisible.
     */
    private int pageIndex = 0;
    /**
     * Delayed panel task. It is always removed before it is posted again, so at most one copy is
     * pending on mainHandler.
     */
    private final Runnable delayedShowTask = new DelayedShowRunnable(this);
    /**
     * Main-looper handler for every delayed task here; onDestroyView empties it with
     * removeCallbacksAndMessages(null).
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Makes scheduleAutoScroll run on the first onResume only, not each time the page returns to
     * the front.
     */
    private boolean firstResume = true;
    /**
     * Posted 800 ms after a new digg when auto-scroll is enabled in DetailSettings.
     */
    private Runnable autoScrollTask = new AutoScrollRunnable(this);
    /**
     * Set on both the avatar and the nickname in bindClickListeners, so the two views share one
     * click handler.
     */
    private View.OnClickListener clickListener = new AuthorClickListener(this);
    private TextClickSpan.SpanClickListener commentCallback = new CommentSpanClickListener(this);
    MessageQueue.IdleHandler idleHandler;
    /**
     * Fragment root view. inflateLabelView looks up the label stub in it, and its tag holds the
     * video holder.
     */
    protected View rootView;
    /**
     * Same object as rootView, cast in setupViews, so the root layout must implement
     * ImpressionController or the cast throws. It is passed to the header binder.
     */
    protected ImpressionController impressionView;
    private View detailView;
    /**
     * Video holder built in setupDetailLayer and prepared again whenever a new item arrives;
     * onDestroyView releases it and sets it to null.
     */
    private DetailVideoViewHolder detailController;
    private View videoInfoLayout;
    private TextView videoDescView;
    private ShortVideoTitleBar titleBar;
    private View bottomLayout;
    /**
     * Either the action_layout from the XML (uiType 1) or a BottomBarView wrapping the root; the
     * rest of the class uses only the DetailBottomBar methods.
     */
    private DetailBottomBar actionLayout;
    private View descLayout;
    private MarqueeView musicNameView;
    private View awemeMusicNameLayout;
    private View userInfoBottomLayout;
    private ImageView followPromptView;
    private AsyncImageView avatarView;
    TextView nickNameView;
    private TextView activityNameView;
    /**
     * Stays null until the label stub is inflated, and inflateLabelView uses it as its run-once
     * guard.
     */
    private View labelLayout;
    private TextView labelTextView;
    private TextView interactLabelTextView;
    /**
     * Pixel width from dimens, used as both the width and the height when the author avatar is
     * loaded.
     */
    private int avatarSize;
    private ViewGroup detailLayout;
    /**
     * Set in initDetailParams to true when the A/B download-logo switch is 1 or higher.
     */
    private boolean downloadLogoEnabled;

    /**
     * Comment layer, created on first need by ensureCommentLayer and released and cleared in
     * onDestroyView, like userInfoFloatLayer below.
     */
    private CommentLayer commentLayer;
    private UserInfoFloatLayer userInfoFloatLayer;

    @Override
    @NonNull
    public MvpPresenter onCreatePresenter(Context context) {
        // Delegates to createPresenter. Every getPresenter call in this class casts to
        // DetailPresenter, so that method must keep returning one.
        return createPresenter(context);
    }

    @Override
    public void setupViews(View view) {
        rootView = view;
        // The original top padding is read once; the first matching cutout check below adds its
        // height to this value, and the later checks are skipped.
        int paddingTop = rootView.getPaddingTop();
        // extra top padding for screens with a cutout
        if (NotchCompat.hasStatusBarCutout(getContext())) {
            int top = paddingTop + NotchCompat.getStatusBarCutoutHeight(getContext());
            rootView.setPadding(rootView.getPaddingLeft(), top, rootView.getPaddingRight(), rootView.getPaddingBottom());
        } else if (NotchCompat.hasFixedCutout(getContext())) {
            // A fixed cutout adds a flat 27 dp, rounded to pixels. At density 2.0 that is 54 px
            // added to the top padding.
            int top = paddingTop + Math.round(ViewUtils.dip2Px(getContext(), 27.0f));
            rootView.setPadding(rootView.getPaddingLeft(), top, rootView.getPaddingRight(), rootView.getPaddingBottom());
        } else if (NotchCompat.hasSystemCutout(getContext())) {
            int top = paddingTop + NotchCompat.getSystemCutoutHeight(getContext());
            rootView.setPadding(rootView.getPaddingLeft(), top, rootView.getPaddingRight(), rootView.getPaddingBottom());
        } else if (NotchCompat.hasDisplayCutout(getContext())) {
            int top = paddingTop + NotchCompat.getDisplayCutoutHeight(getContext());
            rootView.setPadding(rootView.getPaddingLeft(), top, rootView.getPaddingRight(), rootView.getPaddingBottom());
        }
        impressionView = (ImpressionController) view;
        detailView = view.findViewById(R.id.detail_view);
        detailLayout = view.findViewById(R.id.fragment_detail_layout);
        videoInfoLayout = view.findViewById(R.id.video_info_layout);
        titleBar = view.findViewById(R.id.title_layout);
        bottomLayout = view.findViewById(R.id.detail_bottom_layout);
        // Variant 1 uses the action bar defined in its own layout. The other variants build a
        // BottomBarView over the root and pass it the bold-text flag.
        if (uiType == 1) {
            actionLayout = view.findViewById(R.id.action_layout);
        } else {
            actionLayout = new BottomBarView(view, boldTextEnabled);
        }
        // Attaches the digg animation overlay to detailLayout and registers this fragment as the
        // toolbar callback. The bar starts hidden until onSwipeFinish, showOverlays or
        // playActionAnimation shows it.
        actionLayout.setDiggAnimationView(DiggAnimationView.attachToGroup(detailLayout));
        actionLayout.setToolBarCallback(this);
        actionLayout.onHide();
        videoInfoLayout = view.findViewById(R.id.video_info_layout);
        videoDescView = view.findViewById(R.id.video_desc);
        descLayout = view.findViewById(R.id.desc_layout);
        musicNameView = view.findViewById(R.id.music_name);
        awemeMusicNameLayout = view.findViewById(R.id.aweme_music_name);
        bottomLayout = view.findViewById(R.id.detail_bottom_layout);
        userInfoBottomLayout = view.findViewById(R.id.user_info_bottom);
        followPromptView = view.findViewById(R.id.follow_prompt_bottom);
        avatarView = view.findViewById(R.id.avatar_bottom);
        nickNameView = view.findViewById(R.id.nick_name_bottom);
        avatarSize = getResources().getDimensionPixelSize(R.dimen.detail_avatar_width);
        activityNameView = view.findViewById(R.id.txt_tiktok_activity_name);
        // Bolding is applied only outside variant 1. The title bar is bolded only when it is the
        // TikTokTitleBar subclass.
        if (boldTextEnabled && uiType != 1) {
            nickNameView.getPaint().setFakeBoldText(true);
            videoDescView.getPaint().setFakeBoldText(true);
            activityNameView.getPaint().setFakeBoldText(true);
            musicNameView.getPaint().setFakeBoldText(true);
            if (titleBar instanceof TikTokTitleBar) {
                ((TikTokTitleBar) titleBar).setFakeBoldText(true);
            }
        }
        // Order matters. initDetailParams puts the cached feed item into the presenter's
        // DetailConfig, setupDetailLayer passes that config to the video holder, and
        // bindClickListeners needs the views found above.
        initDetailParams();
        setupDetailLayer(view);
        bindClickListeners();
    }

    /**
     * Creates the fragment and chooses its layout variant from the A/B control setting. Values 2,
     * 3 and 4 are kept and any other value becomes 1. For example, 0 or 7 gives variant 1 and the
     * default fragment_detail layout.
     */
    public static DetailFragment newInstance(Bundle bundle) {
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(bundle);
        int type = AppData.getInstance().getAbSettings().getHuoshanDetailControlUIType();
        if (type == 2) {
            type = 2;
        } else if (type == 3) {
            type = 3;
        } else if (type == 4) {
            type = 4;
        } else {
            type = 1;
        }
        // uiType must be set before the view is created, because getLayoutId reads it when the
        // layout is inflated.
        fragment.setUiType(type);
        if (type == 1) {
            fragment.boldTextEnabled = false;
        }
        return fragment;
    }

    /**
     * With a ready item, shows the host's panel (only while visible) and restarts the 1.5 s
     * delayed task. Without one, it either returns the host to its list (when the media id equals
     * DetailHelper.listType) or asks the presenter to load the id, and the answer arrives in
     * onDataLoaded or onLoadError.
     */
    private void checkPlayState() {

        if (((DetailPresenter) getPresenter()).getDetailParams().getFeedItem() != null
                && ((DetailPresenter) getPresenter()).getDetailParams().getFeedItem().isDataReady()) {   //已有数据，直接显示
            if (getDetailActivity() != null && getUserVisibleHint()) {
                getDetailActivity().showDetailPanel();
            }
            mainHandler.removeCallbacks(delayedShowTask);
            // Removing the task before posting it again means repeated calls restart the 1500 ms
            // wait instead of queueing several runs.
            mainHandler.postDelayed(delayedShowTask, 1500L);
        } else {
            // This branch casts getActivity() to TikTokDetailActivity directly, with no null
            // check, unlike getDetailActivity.
            if (((DetailPresenter) getPresenter()).getDetailParams().getMediaId() == DetailHelper.listType) {
                ((TikTokDetailActivity) getActivity()).backToList();
            } else {
                ((DetailPresenter) getPresenter()).loadDetail(((DetailPresenter) getPresenter()).getDetailParams().getMediaId());
            }
        }
    }

    @Override
    public int getLayoutId() {
        // Resolved from uiType, which newInstance sets before inflation.
        return layoutIdFor(uiType);
    }

    @Override
    public void onPlayerReset() {

    }

    @Override
    public void initData(View view, Bundle savedInstanceState) {
        checkPlayState();
        showBottomInfo();
        updateLabels();
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    /**
     * Maps variant 2 to fragment_detail_a, 3 to fragment_detail_b and 4 to fragment_detail_c; any
     * other value keeps fragment_detail.
     */
    private int layoutIdFor(int type) {
        int layoutId = R.layout.fragment_detail;
        if (type == 2) {
            layoutId = R.layout.fragment_detail_a;
        } else if (type == 3) {
            layoutId = R.layout.fragment_detail_b;

        } else if (type == 4) {
            layoutId = R.layout.fragment_detail_c;
        }
        return layoutId;
    }

    /**
     * True only when a feed item exists and its group source is 16; with no item it returns false.
     */
    private boolean isActivityType() {
        if (getDetailParams().getFeedItem() != null && getDetailParams().getFeedItem().getGroupSource() == 16) {
            return true;
        }
        return false;
    }

    /**
     * Same check as isActivityType, but for group source 19.
     */
    private boolean isDouyinType() {
        if (getDetailParams().getFeedItem() != null && getDetailParams().getFeedItem().getGroupSource() == 19) {
            return true;
        }
        return false;
    }

    /**
     * Called from initData. The music row is visible only for isDouyinType items. Each label row
     * is inflated and filled when its text is non-empty and hidden otherwise. With no feed item,
     * the label rows are left untouched.
     */
    private void updateLabels() {
        DetailConfig detailConfig = getDetailParams();
        if (isDouyinType()) {
            ViewUtils.setViewVisibility(awemeMusicNameLayout, View.VISIBLE);
        } else if (isActivityType()) {
            ViewUtils.setViewVisibility(awemeMusicNameLayout, View.GONE);
        } else {
            ViewUtils.setViewVisibility(awemeMusicNameLayout, View.GONE);
        }
        if (detailConfig.getFeedItem() != null) {
            if (!TextUtils.isEmpty(detailConfig.getFeedItem().getLabel())) {
                inflateLabelView();
                ViewUtils.setViewVisibility(labelTextView, View.VISIBLE);
                // The stub may not be in this layout, so the text views can still be null after
                // inflateLabelView.
                if (labelTextView != null) {
                    labelTextView.setText(detailConfig.getFeedItem().getLabel());
                }
            } else {
                ViewUtils.setViewVisibility(labelTextView, View.GONE);
            }
            if (!TextUtils.isEmpty(detailConfig.getFeedItem().getInteractLabel())) {
                inflateLabelView();
                ViewUtils.setViewVisibility(interactLabelTextView, View.VISIBLE);
                if (interactLabelTextView != null) {
                    interactLabelTextView.setText(detailConfig.getFeedItem().getInteractLabel());
                }
            } else {
                ViewUtils.setViewVisibility(interactLabelTextView, View.GONE);
            }
        }
    }

    /**
     * Called on every onResume and after onDataLoaded, so it must stay idempotent. It writes the
     * title badge, counters, digg state, music row, follow prompt, labels, description, party name
     * and author from the current DetailConfig, and it does nothing without a feed item.
     */
    private void bindDetailData(DetailConfig detailConfig) {
        if (detailConfig.getFeedItem() == null) {
            return;
        }
        // The title bar logo and badge are set only when media info is also present. Otherwise the
        // title bar keeps its previous state.
        if (detailConfig.getFeedItem() != null && detailConfig.getMediaInfo() != null) {
            if (isDouyinType()) {
                if (titleBar != null) {
                    titleBar.setVideoTopTypeImage(R.drawable.new_douyin_logo);
                }
            } else if (isActivityType()) {
                if (titleBar != null) {
                    // Variant 1 uses new_huoshan_logo and the other variants use tiktok_huoshan
                    // for the same item type.
                    if (uiType == 1) {
                        titleBar.setVideoTopTypeImage(R.drawable.new_huoshan_logo);
                    } else {
                        titleBar.setVideoTopTypeImage(R.drawable.tiktok_huoshan);
                    }
                }
            } else {
                if (titleBar != null) {
                    titleBar.setTopType(21);
                }
            }
            if (titleBar != null) {
                // When the presenter allows a type badge, it is set from the group source (19, 16,
                // otherwise 21). Otherwise it is reset, which also undoes the setTopType(21) in
                // the branch above.
                if (((DetailPresenter) getPresenter()).shouldShowTopType()) {
                    if (isDouyinType()) {
                        titleBar.setTopType(19);
                    } else if (isActivityType()) {
                        titleBar.setTopType(16);
                    } else {
                        titleBar.setTopType(21);
                    }
                } else {
                    titleBar.resetTopType();
                }
            }
        }
        ItemCounters counters = detailConfig.getFeedItem().getStats();

        if (counters != null) {
            // When the user has digged but the stored count is 0 or below, the count is raised to
            // 1 so the number agrees with the selected icon. Example: count 0 with userDigg 1 is
            // written back into the stats object as 1.
            if (counters.getDiggCount() <= 0 && detailConfig.getFeedItem().getUserDigg() == 1) {
                counters.setDiggCount(1);
            }
            if (actionLayout != null) {
                actionLayout.setLikeNum(counters.getDiggCount());
                actionLayout.setCommentNum(counters.getCommentCount());
            }
        }
        if (actionLayout != null) {
            // The digg state here is passed with false, while toggleDigg passes true for a user
            // tap.
            actionLayout.setDiggSelected(detailConfig.getFeedItem().getUserDigg() == 1, false);
        }
        // Only group source 19 shows the music row. It uses the track title and author when a
        // title exists, and otherwise the default music text with the item's author name. Sources
        // 16 and 21 hide the row, and any other source keeps the visibility set by updateLabels.
        if (detailConfig.getFeedItem().getGroupSource() == 19) {
            UGCVideoEntity.Music music = detailConfig.getFeedItem().getMusic();
            if (music != null && !StringUtils.isEmpty(music.title)) {
                musicNameView.setText(getResources().getString(R.string.music_title_with_music, music.title, music.author));
            } else {
                musicNameView.setText(getResources().getString(R.string.music_title, getResources().getString(R.string.music_info_default), detailConfig.getFeedItem().getAuthorName()));
            }
            ViewUtils.setViewVisibility(awemeMusicNameLayout, View.VISIBLE);
            musicNameView.startMarquee();
        } else if (detailConfig.getFeedItem().getGroupSource() == 16) {
            ViewUtils.setViewVisibility(awemeMusicNameLayout, View.GONE);
        } else if (detailConfig.getFeedItem().getGroupSource() == 21) {
            ViewUtils.setViewVisibility(awemeMusicNameLayout, View.GONE);
        }
        // Despite its name, isFollowing only checks the author's identity. The prompt shows when
        // the author id is positive and differs from the logged-in user id, so an author id of 0,
        // or the user's own id, hides it.
        long authorId = detailConfig.getFeedItem().getAuthorUserId();
        boolean isFollowing = authorId > 0 && authorId != SpipeData.getInstance().getUserId();
        ViewUtils.setViewVisibility(followPromptView, isFollowing ? View.VISIBLE : View.GONE);

        // Repeats the label handling of updateLabels, so labels are refreshed on every resume and
        // after a load as well.
        if (!TextUtils.isEmpty(detailConfig.getFeedItem().getLabel())) {
            inflateLabelView();
            ViewUtils.setViewVisibility(labelTextView, View.VISIBLE);
            if (labelTextView != null) {
                labelTextView.setText(detailConfig.getFeedItem().getLabel());
            }
        } else {
            ViewUtils.setViewVisibility(labelTextView, View.GONE);
        }
        if (!TextUtils.isEmpty(detailConfig.getFeedItem().getInteractLabel())) {
            inflateLabelView();
            ViewUtils.setViewVisibility(interactLabelTextView, View.VISIBLE);
            if (interactLabelTextView != null) {
                interactLabelTextView.setText(detailConfig.getFeedItem().getInteractLabel());
            }
        } else {
            ViewUtils.setViewVisibility(interactLabelTextView, View.GONE);
        }
        ((DetailPresenter) getPresenter()).refreshSubtitle();
        // Length of the author-name prefix in variant 4, plus one character when both name and
        // description exist. Example: a name-only string of 8 characters with descType 0 gives 9.
        // Only the span block below reads it.
        int detailTextSpanStart = 0;

        String desc = ((DetailPresenter) getPresenter()).getDescription();
        // Variant 4 puts the author name in front of the description. With both present it uses
        // tiktok_detail_desc. With only a name it uses the name-only string and sets descType to
        // 1. With no name it leaves desc unchanged.
        if (uiType == 4) {
            String name = detailConfig.getFeedItem().getAuthorName();
            int descType = 0;
            if (!TextUtils.isEmpty(desc) && !TextUtils.isEmpty(name)) {
                desc = getResources().getString(R.string.tiktok_detail_desc, name, desc);
            } else if (!TextUtils.isEmpty(name)) {
                descType = 1;
                desc = getResources().getString(R.string.tiktok_detail_desc_name_only, name);
            }
            if (!TextUtils.isEmpty(name)) {
                videoDescView.getCurrentTextColor();
                String nameOnlyDesc = getResources().getString(R.string.tiktok_detail_desc_name_only, name);
                // The name-only text is shown first and is replaced below whenever desc is
                // non-blank, so it stays visible only if the view is not hidden afterwards.
                videoDescView.setText(nameOnlyDesc);
                detailTextSpanStart = nameOnlyDesc.length();
                if (descType == 0) {
                    detailTextSpanStart += 1;
                }
            }
        }

        String descText = null;

        if (!TextUtils.isEmpty(desc)) {
            StringBuilder descBuilder = new StringBuilder(desc);
            descText = descBuilder.toString();
        }
        // invalidDesc is true for a null, empty or whitespace-only description; trimming makes "
        // " count as empty and hides the view. The untrimmed text is what gets displayed.
        boolean invalidDesc = StringUtils.isEmpty(!TextUtils.isEmpty(descText) ? descText.trim() : descText);
        if (!invalidDesc) {
            videoDescView.setText(desc);
            CharSequence text = videoDescView.getText();
            // the name span is never applied
            if (false && text instanceof SpannableString && text.length() >= detailTextSpanStart) {
                ((SpannableString) text).setSpan(null, 0, detailTextSpanStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ViewUtils.setViewVisibility(videoDescView, View.VISIBLE);
        } else {
            ViewUtils.setViewVisibility(videoDescView, View.GONE);
        }
        // The activity-name row shows only when the item has a party with a non-empty name, and
        // its click opens the URL set up in bindClickListeners.
        if (detailConfig.getFeedItem().getParty() != null && !TextUtils.isEmpty(detailConfig.getFeedItem().getParty().name)) {
            activityNameView.setVisibility(View.VISIBLE);
            activityNameView.setText(detailConfig.getFeedItem().getParty().name);
        } else {
            activityNameView.setVisibility(View.GONE);
        }
        // Author binding comes last and reads only the feed item, not the description state built
        // above.
        bindAuthor(detailConfig);
    }

    /**
     * The SpipeUser is built only when the author id is positive, and here it is only
     * null-checked. So the name and avatar are bound only when the author id is above 0, and stay
     * as they were otherwise.
     */
    private void bindAuthor(DetailConfig detailConfig) {
        if (detailConfig.getFeedItem() != null) {
            SpipeUser author = null;
            long authorId = detailConfig.getFeedItem().getAuthorUserId();
            if (authorId > 0) {
                boolean isFollowing = detailConfig.getFeedItem().getFollowingState() == 1;
                author = new SpipeUser(authorId);
                author.setIsFollowing(isFollowing);
            }
            if (author != null) {
                nickNameView.setText(detailConfig.getFeedItem().getAuthorName());
                // The avatar is reloaded only when the URL is non-empty and the view's tag is not
                // that same String. The tag records the last URL loaded, so an onResume with tag
                // "a.jpg" and URL "a.jpg" skips the load.
                if (avatarView != null && !TextUtils.isEmpty(detailConfig.getFeedItem().getAuthorAvatarUrl()) && (avatarView.getTag() == null ||
                        !(avatarView.getTag() instanceof String) || avatarView.getTag() instanceof String && !detailConfig.getFeedItem().getAuthorAvatarUrl().equals(avatarView.getTag()))) {
                    ImageUtils.loadUrlImage(avatarView, detailConfig.getFeedItem().getAuthorAvatarUrl(), avatarSize, avatarSize);
                    avatarView.setTag(detailConfig.getFeedItem().getAuthorAvatarUrl());
                }
            }
        }
    }

    /**
     * Inflates the label stub at most once. After inflation the stub is gone from the hierarchy,
     * so labelLayout is the guard. When the stub id is absent, all three label fields stay null
     * and later calls try again.
     */
    private void inflateLabelView() {
        if (labelLayout == null) {
            ViewStub labelView = rootView.findViewById(R.id.label_view_stub);
            if (labelView != null) {
                labelLayout = labelView.inflate();
                labelTextView = labelLayout.findViewById(R.id.label_text);
                interactLabelTextView = labelLayout.findViewById(R.id.interact_label_text);
                // Bolding here depends only on boldTextEnabled, without the uiType check used in
                // setupViews.
                if (boldTextEnabled) {
                    if (labelTextView != null) {
                        labelTextView.getPaint().setFakeBoldText(true);
                    }
                    if (interactLabelTextView != null) {
                        interactLabelTextView.getPaint().setFakeBoldText(true);
                    }
                }
            }
        }
    }

    /**
     * Shows or hides the whole video-info block on request from outside the fragment.
     */
    public void setVideoInfoVisibility(int visibility) {
        ViewUtils.setViewVisibility(videoInfoLayout, visibility);
    }

    /**
     * Ignores changes to other groups. The displayed count is re-read from the item's stats, so
     * the stats must already hold the new value when this is called.
     */
    @Override
    public void onCommentCountChanged(long groupId) {
        DetailConfig config = getDetailParams();
        if (config == null) {
            return;
        }
        if (config.getFeedItem() != null && config.getFeedItem().getGroupId() == groupId) {
            ItemCounters counters = config.getFeedItem().getStats();
            if (counters != null && actionLayout != null) {
                actionLayout.setCommentNum(counters.getCommentCount());
            }
        }
    }

    @Override
    public void onTurnVideoClick(View v) {
        bindClickListeners();
    }

    /**
     * Called from initData. It makes the bottom user row visible and shows the title bar if it
     * exists.
     */
    private void showBottomInfo() {
        ViewUtils.setViewVisibility(userInfoBottomLayout, View.VISIBLE);
        if (titleBar != null) {
            titleBar.show();
        }
    }

    /**
     * Hands any serialized init data to the presenter and parses the optional "image_info" JSON
     * into cover info; a parse error is only printed and leaves the cover null. It then checks the
     * ids, looks the item up in the cache and saves it back.
     */
    private void initDetailParams() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            DetailInitDataEntity initData = (DetailInitDataEntity) bundle.getSerializable(DetailInitDataEntity.Companion.getDetailInitData());
            if (initData != null) {
                ((DetailPresenter) getPresenter()).setInitData(initData);
            }
        }

        TTCoverInfo ttCoverInfo = null;
        try {
            // With no arguments, imageInfo is null; with arguments, a missing key gives "". Either
            // way the parse is skipped.
            String imageInfo = bundle != null ? bundle.getString("image_info", "") : null;
            if (!StringUtils.isEmpty(imageInfo)) {
                ttCoverInfo = JsonConverter.getInstance().fromJson(imageInfo, TTCoverInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A negative media id or detail type reports monitor status 3 and finishes the host
        // activity. It returns before the cache lookup, so the config keeps no feed item.
        if (((DetailPresenter) getPresenter()).getDetailParams().getMediaId() < 0 || ((DetailPresenter) getPresenter()).getDetailParams().getDetailType() < 0) {
            MonitorUtils.monitorStatus("tt_short_video_plugin_check_params", 3, null);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            return;
        }
        ((DetailPresenter) getPresenter()).getDetailParams().setFeedItem(DetailDataManager.getInstance().getFeedItem(((DetailPresenter) getPresenter()).getDetailParams().getDetailType(), ((DetailPresenter) getPresenter()).getDetailParams().getMediaId()));
        if (((DetailPresenter) getPresenter()).getDetailParams().getFeedItem() != null) {
            ((DetailPresenter) getPresenter()).getDetailParams().getFeedItem().setCoverInfo(ttCoverInfo);
        }
        DetailDataManager.getInstance().saveItem(((DetailPresenter) getPresenter()).getDetailParams().getDetailType(), ((DetailPresenter) getPresenter()).getDetailParams().getFeedItem());
        // Switch values of 1 or more enable the flag. For example, 0 leaves it off and 2 turns it
        // on.
        downloadLogoEnabled = AppData.getInstance().getAbSettings().getHuoshanDetailDownloadLogoSwitch() >= 1;
    }

    /**
     * After a swipe settles, the presenter's bottom-bar flag decides whether the bottom layout,
     * description and action bar become VISIBLE or GONE.
     */
    public void onSwipeFinish() {
        if (((DetailPresenter) getPresenter()).isBottomBarEnabled()) {
            ViewUtils.setViewVisibility(bottomLayout, View.VISIBLE);
            ViewUtils.setViewVisibility(descLayout, View.VISIBLE);
            if (actionLayout != null) {
                actionLayout.setVisible(View.VISIBLE);
            }
        } else {
            ViewUtils.setViewVisibility(bottomLayout, View.GONE);
            ViewUtils.setViewVisibility(descLayout, View.GONE);
            if (actionLayout != null) {
                actionLayout.setVisible(View.GONE);
            }
        }
    }

    /**
     * Runs the bar's show animation only when the presenter enables the bottom bar.
     */
    public void playActionAnimation() {
        if (((DetailPresenter) getPresenter()).isBottomBarEnabled()) {
            if (actionLayout != null) {
                actionLayout.onShow();
            }
        }
    }

    public void resetActionLayout() {
        if (actionLayout != null) {
            actionLayout.resetViews();
        }
    }

    /**
     * The platform can call this before the presenter exists, hence the null guard. Both branches
     * need a header binder: hiding passes pageIndex to onPageSelected, and showing calls the
     * binder's onShow.
     */
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getPresenter() == null) {
            return;
        }
        if (!isVisibleToUser && ((DetailPresenter) getPresenter()).getHeaderBinder() != null) {
            ((DetailPresenter) getPresenter()).onPageSelected(pageIndex);
        } else if (isVisibleToUser && ((DetailPresenter) getPresenter()).getHeaderBinder() != null) {
            ((DetailPresenter) getPresenter()).getHeaderBinder().onShow();
        }
    }

    /**
     * Binds the author's avatar and name and the title bar (close, more) in setupViews, and again on
     * a turn-video click. The prefetch registration made here is undone in onDestroyView.
     */
    private void bindClickListeners() {
        avatarView.setOnClickListener(clickListener);
        nickNameView.setOnClickListener(clickListener);
        titleBar.setCallback(this);

        DetailConfig detailParams = getDetailParams();
        // Each bind creates a new listener holding the DetailConfig returned at that moment.
        activityNameView.setOnClickListener(new OpenUrlClickListener(this, detailParams));
        // Must be matched by unregisterBus, which onDestroyView calls.
        PrefetchHelper.addListener(this);
    }

    /**
     * Only the prefetch listener is removed here; no message-bus registration is undone.
     */
    private void unregisterBus() {
        PrefetchHelper.removeListener(this);
    }

    /**
     * Does nothing without a feed item. A tap on either avatar id logs an avatar click, any other
     * view (the nickname) logs a bottom-bar click, and both then open the author's profile.
     */
    final void onAuthorClick(View view) {
        DetailConfig detailConfig = getDetailParams();
        if (detailConfig.getFeedItem() != null) {
            if (view.getId() == R.id.avatar || view.getId() == R.id.avatar_bottom) {
                DetailEventLogger.logAvatarClick(detailConfig.getFeedItem(), detailConfig, "detail_bottom_bar");
            } else {
                DetailEventLogger.logBottomBarClick(detailConfig.getFeedItem(), detailConfig, "detail_bottom_bar");
            }
            openUserProfile();
        }
    }

    /**
     * Needs a non-null feed item, since it reads the author id directly. If the detail type equals
     * that id, it reports an exception and finishes the activity instead of opening the profile.
     */
    public void openUserProfile() {
        DetailConfig detailConfig = getDetailParams();
        long authorId = detailConfig.getFeedItem().getAuthorUserId();
        if (detailConfig.getDetailType() == authorId) {
            ExceptionReporter.report("TikTokDetailActivity mDetailParams.getDetailType() == userId");
            getActivity().finish();
            return;
        }
        DetailHelper.openProfile(getContext(), authorId, detailConfig.getFeedItem().getGroupId(), "detail_short_video", "ies_video");
    }

    @NonNull
    public DetailPresenter createPresenter(Context context) {
        return new DetailPresenter(context);
    }

    /**
     * prepareConfig runs first so the params exist when the video holder is built. The show is
     * recorded after prepareVideo. The header is bound only when the item, the binder and the
     * header view are all present. The root's tag then holds the holder, and onDataLoaded and
     * onLoadError set it again.
     */
    private void setupDetailLayer(View view) {
        ((DetailPresenter) getPresenter()).prepareConfig();
        detailController = new DetailVideoViewHolder(detailView, this, ((DetailPresenter) getPresenter()).getDetailParams());
        detailController.prepareVideo();
        reportVideoShow();
        if (((DetailPresenter) getPresenter()).getDetailParams().getFeedItem() != null && ((DetailPresenter) getPresenter()).getHeaderBinder() != null
                && ((DetailPresenter) getPresenter()).getHeaderView() != null) {
            ((DetailPresenter) getPresenter()).getHeaderBinder().bindHeader(((DetailPresenter) getPresenter()).getHeaderView(),
                    ((DetailPresenter) getPresenter()).getDetailParams().getFeedItem(), impressionView);
        }
        if (view != null) {
            view.setTag(detailController);
        }
    }

    @Override
    public TikTokDetailActivity getDetailActivity() {
        // Returns null under any other host, and every caller here checks for that before using
        // it.
        return (TikTokDetailActivity) (getActivity() instanceof TikTokDetailActivity ? getActivity() : null);
    }

    /**
     * Package-private accessor used by this class and its helper listeners; it returns the
     * presenter's single shared DetailConfig.
     */
    final DetailConfig getDetailParams() {
        return ((DetailPresenter) getPresenter()).getDetailParams();
    }

    /**
     * The write-button event is logged only inside the detail activity. ensureCommentLayer also
     * needs that activity, so in any other host nothing is shown.
     */
    private void onCommentClick() {
        if (getDetailActivity() != null) {
            DetailConfig detailConfig = getDetailParams();
            DetailEventLogger.logEvent(detailConfig.getFeedItem(), detailConfig, "comment_write_button", detailConfig.getLogExtra());
        }
        ensureCommentLayer();
        if (commentLayer != null) {
            commentLayer.show();
        }
    }

    /**
     * Only the current item's group updates counts, and only in the layers that have already been
     * created.
     */
    @Override
    public void onCommentDataChanged(long groupId) {
        if ((((DetailPresenter) getPresenter()).getDetailParams().getFeedItem() != null && ((DetailPresenter) getPresenter()).getDetailParams().getFeedItem().getGroupId() == groupId)) {
            if (commentLayer != null) {
                commentLayer.updateCount(groupId);
            }
            if (userInfoFloatLayer != null) {
                userInfoFloatLayer.updateCountText(groupId, "comment");
            }
        }
    }

    /**
     * The layout is inflated against the host's comment container without attaching it
     * (attachToRoot false). CommentLayer receives it along with the host activity in two separate
     * parameters.
     */
    final void ensureCommentLayer() {
        if (commentLayer == null && getDetailActivity() != null) {
            ViewGroup container = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.comment_layer_layout,
                    getDetailActivity().getCommentContainer(), false);
            commentLayer = new CommentLayer(container, getDetailActivity(), this, getDetailActivity(), getDetailParams());
        }
    }

    /**
     * Creates the layer if needed and returns null when no detail activity is available to host
     * it.
     */
    public View getCommentView() {
        ensureCommentLayer();
        return commentLayer != null ? commentLayer.getView() : null;
    }

    /**
     * Opening position 1 posts ShowCommentRunnable and position 2 posts ShowSavedCommentRunnable,
     * both after 500 ms through postDelayedSafe; any other position schedules nothing.
     */
    private void scheduleAutoScroll() {
        switch (getDetailParams().getPosition()) {
            case 1:
                postDelayedSafe(new ShowCommentRunnable(this), 500L);
                break;
            case 2:
                postDelayedSafe(new ShowSavedCommentRunnable(this), 500L);
                break;
            default:
                break;
        }
    }

    /**
     * Counts are refreshed and "comment_list_show" is logged only when the host activity accepts
     * the comment view.
     */
    public void showCommentList() {
        View commentView = getCommentView();
        if (getDetailActivity() != null && getDetailActivity().showCommentView(commentView)) {
            refreshCommentPosition();
            DetailConfig detailConfig = getDetailParams();
            DetailEventLogger.logEvent(detailConfig.getFeedItem(), detailConfig, "comment_list_show", detailConfig.getLogExtra());
        }
    }

    /**
     * Passes the media id as the group id, so counts update only when the item's group id equals
     * its media id.
     */
    private void refreshCommentPosition() {
        if (getDetailActivity() != null) {
            onCommentDataChanged(((DetailPresenter) getPresenter()).getDetailParams().getMediaId());
        }
    }

    /**
     * Same lazy pattern as ensureCommentLayer, using the same container from the host.
     */
    final void ensureUserInfoLayer() {
        if (userInfoFloatLayer == null && getDetailActivity() != null) {
            ViewGroup container = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.user_info_float_layer_layout,
                    getDetailActivity().getCommentContainer(), false);
            userInfoFloatLayer = new UserInfoFloatLayer(container, getDetailActivity(), this, getDetailActivity(), ((DetailPresenter) getPresenter()).getDetailParams());
        }
    }

    public View getUserInfoView() {
        ensureUserInfoLayer();
        return userInfoFloatLayer != null ? userInfoFloatLayer.getView() : null;
    }

    /**
     * Returns the layer without creating it, so the result is null until getUserInfoView or
     * ensureUserInfoLayer has run.
     */
    public UserInfoFloatLayer getUserInfoLayer() {
        return userInfoFloatLayer;
    }

    /**
     * Ignored once the view is gone. If raw data is cached for the media id and there is no item
     * yet, it builds a fallback item with that id and group source 21. If raw data exists and an
     * item is already set, nothing happens. With no raw data, an unknown-error toast shows for 2
     * seconds.
     */
    @Override
    public void onLoadError(Exception e) {
        if (isViewValid() && getActivity() != null) {
            if (!TextUtils.isEmpty(DetailDataManager.getInstance().getRawData(((DetailPresenter) getPresenter()).getDetailParams().getMediaId()))) {
                if (((DetailPresenter) getPresenter()).getDetailParams().getFeedItem() == null) {
                    FeedItem feedItem = new FeedItem();
                    feedItem.setFallbackId(((DetailPresenter) getPresenter()).getDetailParams().getMediaId());
                    feedItem.setFallbackGroupSource(21);
                    DetailDataManager.getInstance().saveItem(((DetailPresenter) getPresenter()).getDetailParams().getDetailType(), feedItem);
                    ((DetailPresenter) getPresenter()).getDetailParams().setFeedItem(feedItem);
                    // Announces the new item's group id on the bus with action code 14, the same
                    // event onDataLoaded posts.
                    MessageBus.post(new ActionEvent(14, Long.valueOf(feedItem.getGroupId())));
                    if (((DetailPresenter) getPresenter()).getDetailParams().getFeedItem() != null && ((DetailPresenter) getPresenter()).getHeaderBinder() != null
                            && ((DetailPresenter) getPresenter()).getHeaderView() != null) {
                        ((DetailPresenter) getPresenter()).getHeaderBinder().bindHeader(((DetailPresenter) getPresenter()).getHeaderView(),
                                ((DetailPresenter) getPresenter()).getDetailParams().getFeedItem(), impressionView);
                    }
                    detailController.prepareVideo();

                    reportVideoShow();

                    rootView.setTag(detailController);
                    if (getDetailActivity() != null && getUserVisibleHint()) {
                        getDetailActivity().showDetailPanel();
                    }
                    // Unlike onDataLoaded, this path cancels the pending delayed task and does not
                    // post it again, and it does not call bindDetailData.
                    mainHandler.removeCallbacks(delayedShowTask);
                }
            } else {
                ToastUtils.show(BaseApplication.getInstance(),
                        BaseApplication.getInstance().getResources().getString(R.string.ss_error_unknown),
                        2000);
            }

        }
    }

    /**
     * Runs only while attached with a valid view, and a null item is ignored. The order is: cache
     * the item, set it on the config, post event 14, bind the header, prepare video, bind
     * overlays, record the show, set the tag, show the panel, restart the 1.5 s task.
     */
    @Override
    public void onDataLoaded(FeedItem data) {
        if (getActivity() == null || !isViewValid()) {
            return;
        }
        if (data != null) {
            DetailDataManager.getInstance().saveItem(((DetailPresenter) getPresenter()).getDetailParams().getDetailType(), data);
            ((DetailPresenter) getPresenter()).getDetailParams().setFeedItem(data);
            MessageBus.post(new ActionEvent(14, Long.valueOf(data.getGroupId())));
            if (((DetailPresenter) getPresenter()).getDetailParams().getFeedItem() != null && ((DetailPresenter) getPresenter()).getHeaderBinder() != null
                    && ((DetailPresenter) getPresenter()).getHeaderView() != null) {
                ((DetailPresenter) getPresenter()).getHeaderBinder().bindHeader(((DetailPresenter) getPresenter()).getHeaderView(),
                        ((DetailPresenter) getPresenter()).getDetailParams().getFeedItem(), impressionView);
            }
            detailController.prepareVideo();

            bindDetailData(getDetailParams());

            reportVideoShow();

            if (rootView != null) {
                rootView.setTag(detailController);
            }
            if (getDetailActivity() != null && getUserVisibleHint()) {
                getDetailActivity().showDetailPanel();
            }
            mainHandler.removeCallbacks(delayedShowTask);
            mainHandler.postDelayed(delayedShowTask, 1500L);
        }
    }

    /**
     * Forwards every ActionEvent to the presenter unfiltered.
     */
    @Override
    public void onEvent(ActionEvent event) {
        ((DetailPresenter) getPresenter()).onEvent(event);
    }

    /**
     * With the bottom bar enabled, the overlays become INVISIBLE and keep their layout space.
     * Otherwise they become GONE. The title bar is always made INVISIBLE.
     */
    @Override
    public void hideOverlays() {
        if (((DetailPresenter) getPresenter()).isBottomBarEnabled()) {
            if (actionLayout != null) {
                actionLayout.setVisible(View.INVISIBLE);
            }
            ViewUtils.setViewVisibility(descLayout, View.INVISIBLE);
            ViewUtils.setViewVisibility(userInfoBottomLayout, View.INVISIBLE);
        } else {
            if (actionLayout != null) {
                actionLayout.setVisible(View.GONE);
            }
            ViewUtils.setViewVisibility(descLayout, View.GONE);
            ViewUtils.setViewVisibility(userInfoBottomLayout, View.GONE);
        }
        ViewUtils.setViewVisibility(titleBar, View.INVISIBLE);
    }

    /**
     * Mirrors hideOverlays. The title bar always returns, and the bottom overlays return only when
     * the presenter enables the bottom bar, otherwise staying GONE.
     */
    @Override
    public void showOverlays() {
        ViewUtils.setViewVisibility(titleBar, View.VISIBLE);
        if (((DetailPresenter) getPresenter()).isBottomBarEnabled()) {
            if (actionLayout != null) {
                actionLayout.setVisible(View.VISIBLE);
            }
            ViewUtils.setViewVisibility(descLayout, View.VISIBLE);
            ViewUtils.setViewVisibility(userInfoBottomLayout, View.VISIBLE);
        } else {
            if (actionLayout != null) {
                actionLayout.setVisible(View.GONE);
            }
            ViewUtils.setViewVisibility(descLayout, View.GONE);
            ViewUtils.setViewVisibility(userInfoBottomLayout, View.GONE);
        }
    }

    /**
     * A touch-driven finish posts a "pull" ActivityKey and does not finish here. Otherwise the
     * activity finishes directly, and monitor status 4 is reported if the fragment is already
     * detached.
     */
    @Override
    public void onGestureFinish(boolean fromTouch) {
        if (fromTouch) {
            MessageBus.post(new ActivityKey("pull", getActivity()));
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            } else {
                MonitorUtils.monitorStatus("tt_short_video_plugin_check_params", 4, null);
            }
        }
    }

    /**
     * Pauses both this page's video holder and the shared PlayerManager, so playback stops even
     * without a holder.
     */
    @Override
    public void pausePlayback() {
        if (detailController != null) {
            detailController.pause();
        }
        PlayerManager.inst().pause();
    }

    /**
     * Always posts a "gesture" ActivityKey and then finishes the host. A detached fragment reports
     * monitor status 5 instead.
     */
    @Override
    public void onSwipeEnd() {
        MessageBus.post(new ActivityKey("gesture", getActivity()));
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        } else {
            MonitorUtils.monitorStatus("tt_short_video_plugin_check_params", 5, null);
        }
    }

    /**
     * If write access is already granted, it goes straight to onStoragePermissionGranted;
     * otherwise the request path below decides whether to ask.
     */
    @Override
    public void requestStoragePermission() {
        if (getActivity() == null) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            onStoragePermissionGranted();
        } else {
            requestStoragePermissionIfNeeded();
        }
    }

    /**
     * The system dialog is requested only when no rationale is due. When a rationale should be
     * shown, nothing is requested and no result callback follows.
     */
    private void requestStoragePermissionIfNeeded() {
        if (getActivity() == null) {
            return;
        }
        if (!ActivityCompat
                .shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    /**
     * Request code 0 matches requestStoragePermissionIfNeeded. Only a single result that is
     * PERMISSION_GRANTED continues; other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 0) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onStoragePermissionGranted();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Stops unless the detail activity allows download of this media id. A missing item is filled
     * from the cache, and the presenter plays the item's video info when it exists.
     */
    private void onStoragePermissionGranted() {
        if (getDetailActivity() == null || !getDetailActivity().canDownload(((DetailPresenter) getPresenter()).getDetailParams().getMediaId())) {
            return;
        }

        if (((DetailPresenter) getPresenter()).getDetailParams().getFeedItem() == null) {
            ((DetailPresenter) getPresenter()).getDetailParams().setFeedItem(DetailDataManager.getInstance().getFeedItem(((DetailPresenter) getPresenter()).getDetailParams().getDetailType(), ((DetailPresenter) getPresenter()).getDetailParams().getMediaId()));
        }
        if (((DetailPresenter) getPresenter()).getDetailParams().getFeedItem() != null && ((DetailPresenter) getPresenter()).getDetailParams().getFeedItem().getVideoInfo() != null) {
            ((DetailPresenter) getPresenter()).playVideo(((DetailPresenter) getPresenter()).getDetailParams().getFeedItem().getVideoInfo());
        }
    }

    /**
     * Writes straight into the shared DetailConfig; it needs the presenter to exist, as does
     * setVideoItemId.
     */
    public void setVideoGroupId(long groupId) {
        ((DetailPresenter) getPresenter()).getDetailParams().setGroupId(groupId);
    }

    public void setVideoItemId(long itemId) {
        ((DetailPresenter) getPresenter()).getDetailParams().setItemId(itemId);
    }

    /**
     * Returns -1 before the presenter exists, so callers can ask before the view is set up.
     */
    public long getCurrentVideoId() {
        return getPresenter() == null ? -1L : ((DetailPresenter) getPresenter()).getDetailParams().getMediaId();
    }

    /**
     * Records the current params with PlaybackRecorder under the detail type, only when a feed
     * item is present.
     */
    private void reportVideoShow() {
        if (((DetailPresenter) getPresenter()).getDetailParams().getFeedItem() != null) {
            PlaybackRecorder.getInstance().recordState(((DetailPresenter) getPresenter()).getDetailParams().getDetailType(), ((DetailPresenter) getPresenter()).getDetailParams());
        }
    }

    /**
     * False until the comment layer has been created.
     */
    public boolean isCommentShowing() {
        return commentLayer != null && commentLayer.isShowing();
    }

    /**
     * Ignored once onDestroyView has cleared the holder.
     */
    public void setVideoMuted(boolean muted) {
        if (detailController != null) {
            detailController.setMute(muted);
        }
    }

    @Nullable
    @Override
    public UserInfoFloatLayer getUserInfoLayerOrNull() {
        return userInfoFloatLayer;
    }

    /**
     * Drops a null task, a negative delay, or any post while the fragment is being removed or is
     * destroyed, so nothing new is queued during teardown.
     */
    private void postDelayedSafe(Runnable runnable, long delay) {
        if (runnable == null || delay < 0 || isRemoving() || isDestroyed()) {
            return;
        }
        mainHandler.postDelayed(runnable, delay);
    }

    /**
     * Order: report the watch duration with the digg tap count, log the close click, run
     * DetailCloseHelper, then post action code 65.
     */
    @Override
    public void onCloseClick() {  //关闭Detail页
        reportDuration(getDetailParams().getMediaId(), getDetailParams().getDuration());
        DetailEventLogger.logCloseClick(getDetailParams().getFeedItem(), getDetailParams(), "btn_close");
        DetailCloseHelper.onClose(getDetailParams());
        MessageBus.post(new ActionEvent(65));
    }

    /**
     * No-op without a presenter. diggCount is the tap count described at its field, not the net
     * like total.
     */
    public void reportDuration(long itemId, int duration) {
        if (getPresenter() != null) {
            ((DetailPresenter) getPresenter()).reportDuration(diggCount, itemId, duration);
        }
    }

    /**
     * Re-attaches the current context to the presenter, only when both the context and the
     * presenter exist.
     */
    public void refreshDetailData() {
        if (getContext() != null && getPresenter() != null) {
            ((DetailPresenter) getPresenter()).attachContext(getContext());
        }
    }

    @Override
    public void onItemClick(View view) {

    }

    /**
     * Playback completion is published only as action code 64 on the bus.
     */
    @Override
    public void onVideoComplete() {
        MessageBus.post(new ActionEvent(64));
    }

    /**
     * A null cover view is ignored; otherwise the presenter handles the tap.
     */
    @Override
    public void onCoverClick(View coverView) {
        if (coverView != null) {
            ((DetailPresenter) getPresenter()).handleCoverClick(coverView);
        }
    }

    @Override
    public void onDoubleTapEvent2() {
        if (getDetailParams().getFeedItem() != null) {
        }
    }

    @Override
    public void onMoreClick() {
        if (getDetailParams().getFeedItem() != null) {
        }
    }

    /**
     * Marks the source as "detail_bottom_bar", posts action code 63 with false, then shows the
     * comment-writing layer through onCommentClick.
     */
    @Override
    public void onCommentButtonClick(View v) {
        DetailConfig detailParams = getDetailParams();
        String actionFrom = "detail_bottom_bar";
        detailParams.setSourceFrom(actionFrom);
        MessageBus.post(new ActionEvent(63, false));
        onCommentClick();
    }

    /**
     * Same source tagging and event as onCommentButtonClick, but it first calls the presenter's
     * notifyShare and opens the comment list instead of the writer.
     */
    @Override
    public void onCommentListClick(View v) {
        DetailConfig detailParams = getDetailParams();
        String actionFrom = "detail_bottom_bar";
        detailParams.setSourceFrom(actionFrom);
        ((DetailPresenter) getPresenter()).notifyShare();
        MessageBus.post(new ActionEvent(63, false));
        if (getDetailActivity() != null) {
            showCommentList();
        }
    }

    /**
     * Only publishes action code 66; this class makes no digg change on a double tap.
     */
    @Override
    public void onDoubleTapEvent(View v) {
        MessageBus.post(new ActionEvent(66));
    }

    /**
     * Ignores a missing or deleted item and defers to the presenter's canDigg. An existing digg is
     * logged and cancelled. A new one is logged, may schedule auto-scroll, and is sent to the
     * presenter. toggleDigg then updates local state and UI at once.
     */
    @Override
    public void onDiggClick(View v) {
        DetailConfig detailParams = getDetailParams();
        if (detailParams.getFeedItem() == null || detailParams.getFeedItem().isDeleted()) {
            return;
        }
        if (((DetailPresenter) getPresenter()).canDigg()) {
            if (detailParams.getFeedItem().getUserDigg() == 1) {
                DetailEventLogger.logDiggClick(detailParams.getFeedItem(), detailParams, "detail_bottom_bar", false);
                ((DetailPresenter) getPresenter()).cancelDigg(detailParams.getFeedItem().getGroupId());
            } else {
                DetailEventLogger.logDiggClick(detailParams.getFeedItem(), detailParams, "detail_bottom_bar", true);
                if (DetailSettings.getInstance().isAutoScrollEnabled()) {
                    // Removing the task before posting it again leaves at most one scroll pending
                    // after quick repeated diggs.
                    mainHandler.removeCallbacks(autoScrollTask);
                    postDelayedSafe(autoScrollTask, 800L);
                }
                ((DetailPresenter) getPresenter()).digg(detailParams.getFeedItem().getGroupId());
            }
            toggleDigg();
        }
    }

    /**
     * Flips userDigg and updates the count shown. With stats, the stored count goes through
     * CountUtils.adjustCount with the new state. Without stats, the tap counter is shown, so two
     * taps on such an item show 2. A DiggEvent is posted, and it returns false only when there is
     * no item.
     */
    boolean toggleDigg() {
        DetailConfig detailParams = getDetailParams();
        if (detailParams.getFeedItem() != null) {
            boolean isDigg = detailParams.getFeedItem().getUserDigg() != 1;
            detailParams.getFeedItem().setUserDigg(isDigg ? 1 : 0);
            // Incremented on both digg and undo, so it counts taps, not net likes.
            diggCount += 1;
            if (detailParams.getFeedItem().getStats() != null) {
                int count = detailParams.getFeedItem().getStats().getDiggCount();
                count = CountUtils.adjustCount(isDigg, count);
                detailParams.getFeedItem().getStats().setDiggCount(count);
                if (actionLayout != null) {
                    actionLayout.setLikeNum(count);
                }
            } else {
                if (actionLayout != null) {
                    actionLayout.setLikeNum(diggCount);
                }
            }
            if (actionLayout != null) {
                actionLayout.setDiggSelected(isDigg, true);
            }
            MessageBus.post(new DiggEvent(detailParams.getFeedItem().getGroupId()));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDownloadRequest() {

    }

    /**
     * Shows the generic unknown-error toast for 2 seconds while the view is valid.
     */
    @Override
    public void onException(Exception ex) {
        if (isViewValid()) {
            ToastUtils.show(BaseApplication.getInstance(),
                    BaseApplication.getInstance().getResources().getString(R.string.ss_error_unknown),
                    2000);
        }

    }

    /**
     * Returns at once; loaded statistics are not applied to the views here.
     */
    @Override
    public void onStatsLoaded(ActionStats statistics) {
        if (!isViewValid()) {
            return;
        }
    }

    /**
     * Each resume marks this media id as resumed in DetailStateHolder and rebinds all overlay
     * data. The first resume also schedules the opening comment auto-scroll. A visible page
     * registers itself with the host.
     */
    @Override
    public void onResume() {
        super.onResume();
        DetailStateHolder.onDetailResume(((DetailPresenter) getPresenter()).getDetailParams().getMediaId());
        bindDetailData(((DetailPresenter) getPresenter()).getDetailParams());
        if (getContext() != null && avatarView != null) {
        }
        if (firstResume) {
            scheduleAutoScroll();
            firstResume = false;
        }
        if (getDetailActivity() != null && getUserVisibleHint()) {
            getDetailActivity().registerDetailView(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Teardown order: drop the prefetch listener, release both layers, clear every pending handler
     * task, release the video surface (only under the detail activity, passing whether it is
     * destroyed), mark the id destroyed, stop the marquee, then release the shared params.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterBus();
        if (commentLayer != null) {
            commentLayer.release();
            commentLayer = null;
        }
        if (userInfoFloatLayer != null) {
            userInfoFloatLayer.release();
            userInfoFloatLayer = null;
        }
        // Clears the delayed show, auto-scroll and comment tasks at once, so none runs against
        // released views.
        mainHandler.removeCallbacksAndMessages(null);
        if (detailController != null && getDetailActivity() != null) {
            detailController.releaseSurface(getDetailActivity().isDestroyed());
            detailController = null;
        }
        DetailStateHolder.onDetailDestroy(((DetailPresenter) getPresenter()).getDetailParams().getMediaId());
        if (musicNameView != null) {
            musicNameView.release();
            musicNameView = null;
        }
        ((DetailPresenter) getPresenter()).getDetailParams().release();
    }

    /**
     * Stored for setUserVisibleHint, which reports it to the presenter when the page is hidden.
     */
    public void setPageIndex(int index) {
        this.pageIndex = index;
    }

    /**
     * Reads the A/B type again rather than uiType. Types 4 and 2 start from the bottom bar's
     * non-double-click coordinate, and others from a new one. Each visible view then adds its
     * global edge: a title bar whose visible rect ends at y = 120 sets titleBottom to 120.
     */
    public TouchCoordinate getCoordinate() {
        int type = AppData.getInstance().getAbSettings().getHuoshanDetailControlUIType();
        TouchCoordinate coordinate = new TouchCoordinate();
        if (type == 4 || type == 2) {
            coordinate = actionLayout.getNotDoubleClickCoordinate();
            if (ViewUtils.isVisible(videoDescView)) {
                Rect videoDescGlobalRect = new Rect();
                videoDescView.getGlobalVisibleRect(videoDescGlobalRect);
                coordinate.setDescTop(videoDescGlobalRect.top);
            }
            if (ViewUtils.isVisible(titleBar)) {
                Rect topLayoutGlobalRect = new Rect();
                titleBar.getGlobalVisibleRect(topLayoutGlobalRect);
                coordinate.setTitleBottom(topLayoutGlobalRect.bottom);
            }
        } else {
            if (ViewUtils.isVisible(videoDescView)) {
                Rect videoDescGlobalRect = new Rect();
                videoDescView.getGlobalVisibleRect(videoDescGlobalRect);
                coordinate.setDescTop(videoDescGlobalRect.top);
            }
            if (ViewUtils.isVisible(titleBar)) {
                Rect topLayoutGlobalRect = new Rect();
                titleBar.getGlobalVisibleRect(topLayoutGlobalRect);
                coordinate.setTitleBottom(topLayoutGlobalRect.bottom);
            }
        }
        return coordinate;
    }
}
