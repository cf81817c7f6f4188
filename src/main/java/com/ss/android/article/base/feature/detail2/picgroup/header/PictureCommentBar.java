/*
 * Drives the bottom write-comment bar, the title bar and the sliding comment list of a
 * picture-gallery detail page, and reports gallery impressions and events. The constructor finds
 * and styles the views. slideInCommentPanel and slideOutCommentPanel animate the list, and the
 * listeners made by initAnimationListeners update isAnimating, isCommentShown and the host page,
 * with hideCommentList as the shared closed state. The page feeds updateTitleMode and
 * onPageChanged as the user moves. These switch the host activity's title controls and record the
 * furthest picture seen, which reportSlideOver later sends. Impressions are recorded only in
 * recommendation mode while the list is closed, through the helper and items set up by
 * initActionData; each method first offers its call to PatchProxy, and when changeQuickRedirect
 * supports that method id the call is dispatched there and the local body is skipped.
 */
package com.ss.android.article.base.feature.detail2.picgroup.header;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.common.model.feed.ItemInfoParser;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.UserProfile;
import com.ss.android.action.impression.ActionHandle;
import com.ss.android.action.impression.ImpressionEvent;
import com.ss.android.action.impression.ImpressionHelper;
import com.ss.android.action.impression.ImpressionRecord;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.view.ImageSaveDialog;
import com.ss.android.article.base.feature.detail2.event.TitleBarAdEvent;
import com.ss.android.article.base.feature.detail2.picgroup.PicGroupDetailFragment;
import com.ss.android.article.base.feature.detail2.picgroup.view.PictureDetailLayout;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.utils.ArticleUtils;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.image.DownloadManager;
import com.ss.android.messagebus.MessageBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图集底部栏
 */
public class PictureCommentBar implements ImpressionRecord
{
    /**
     * Checked at the top of every method through PatchProxy.isSupport; while it is null or does
     * not support a method id, that method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Inflated lazily from a ViewStub by getOrInflateDetailLayout; other methods null-check it
     * because it may never have been inflated.
     */
    public PictureDetailLayout detailLayout;
    /**
     * True from the end of the slide-in animation until hideCommentList; while it is true,
     * impressions are not recorded and updateTitleMode keeps back and more off.
     */
    public boolean isCommentShown = false;
    /**
     * Set when either slide animation starts; cleared at the end of the slide-in or in
     * hideCommentList.
     */
    public boolean isAnimating = false;
    public boolean isEnabled = true;
    /**
     * Set by updateTitleMode to whether the mode is 3, and required by isImpressionVisible, so it
     * is the switch for impression recording.
     */
    public boolean isRecommendPicture = false;
    /**
     * When set, the next slide-in end calls host.resetPending(false) once and clears this flag.
     */
    public boolean needsRestore = false;
    public int currentIndex;
    /**
     * Highest page index passed to onPageChanged; unlike currentIndex it never goes down.
     */
    public int maxIndex = 0;
    public int totalCount = 0;
    public String source;
    public boolean isPicSwiped;
    public RelativeLayout titleBar;
    public ImageView backIcon;
    public ImageView moreIcon;
    public LinearLayout commentBarLayout;
    public View dividerLine;
    public View writeCommentDivider;
    public TextView writeCommentText;
    public ImageView emojiIcon;
    PicGroupDetailFragment host;
    private List<ImpressionEvent> actionItems;
    private AppData appConfig;
    private ArticleInfo articleInfo;
    private Animation.AnimationListener slideInListener;
    private Animation slideInAnimation;
    private Animation.AnimationListener slideOutListener;
    private Animation slideOutAnimation;
    private Article detailModel;
    private String actionKey;
    private View commentListView;
    private ActionHandle actionHelper;
    private View commentListLayout;
    private boolean nightMode;
    private Resources resources;
    protected DownloadManager imageLoader;


    public PictureCommentBar(PicGroupDetailFragment host, Resources resources, View view, View commentListView,
                             DownloadManager imageLoader, View.OnClickListener listener) {
        this.host = host;
        this.appConfig = AppData.getInstance4();
        this.imageLoader = imageLoader;
        this.commentListView = commentListView;
        this.resources = resources;
        titleBar = view.findViewById(R.id.picture_article_comment_titlebar);
        commentListLayout = view.findViewById(R.id.layout_picture_article_comment);
        commentBarLayout = view.findViewById(R.id.picture_article_write_comment_layout);
        // The inflated layout is attached to commentBarLayout, and the divider, text and emoji
        // lookups below search inside it, so they must come after this call.
        LayoutInflater.from(host.getContext())
                      .inflate(R.layout.picture_article_write_comment_layout_v2, commentBarLayout,
                               true);
        dividerLine = view.findViewById(R.id.bottom_listview_layout_title_dividerline);
        writeCommentDivider = commentBarLayout
                .findViewById(R.id.commentlist_write_comment_divider);
        writeCommentText = (TextView) commentBarLayout
                .findViewById(R.id.commentlist_write_comment_tv);
        emojiIcon = commentBarLayout.findViewById(R.id.iv_emoji);
        backIcon = titleBar.findViewById(R.id.picture_article_comment_back_icon);
        moreIcon = titleBar.findViewById(R.id.picture_article_comment_more);

        // A single listener serves all four views, so it has to tell them apart by the clicked
        // view.
        backIcon.setOnClickListener(listener);
        moreIcon.setOnClickListener(listener);
        writeCommentText.setOnClickListener(listener);
        emojiIcon.setOnClickListener(listener);
        // Styling runs last because it uses the views found above.
        applyBarStyle();
    }

    public void setEmojiVisible(boolean state) {
        if (PatchProxy
                .isSupport(new Object[]{Byte.valueOf(state ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                           9900, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(state ? (byte) 1 : (byte) 0)}, this,
                                      changeQuickRedirect, false, 9900,
                                      new Class[]{boolean.class}, Void.TYPE);
        } else if (state) {
            ViewUtils.setViewVisibility(emojiIcon, View.GONE);
        } else {
            ViewUtils.setViewVisibility(emojiIcon, View.VISIBLE);
        }
    }

    /**
     * The ViewStub is inflated only on the first call and cached in detailLayout; later calls
     * reuse it and do not use view. The callback and label are set again on every call, so the
     * latest call's values win. If the stub's view is not a PictureDetailLayout, the cast throws.
     */
    public PictureDetailLayout getOrInflateDetailLayout(View view,
                                                        PictureDetailLayout.PictureCallback callback, String label) {
        if (PatchProxy
                .isSupport(new Object[]{view, callback, label}, this, changeQuickRedirect, false, 9901,
                           new Class[]{View.class, PictureDetailLayout.PictureCallback.class, String.class},
                           PictureDetailLayout.class)) {
            return (PictureDetailLayout) PatchProxy
                    .accessDispatch(new Object[]{view, callback, label}, this, changeQuickRedirect, false, 9901,
                                    new Class[]{View.class, PictureDetailLayout.PictureCallback.class, String.class},
                                    PictureDetailLayout.class);
        }
        if (detailLayout == null) {
            ViewStub stub = view.findViewById(R.id.picture_detail_layout_viewstub);
            View inflated = stub.inflate();
            detailLayout = (PictureDetailLayout) inflated;
        }
        if (detailLayout == null) {
            return null;
        }
        detailLayout.setCallback(callback);
        detailLayout.setGoDetailLabel(label);
        return detailLayout;
    }

    /**
     * The bar, title bar and divider follow isVisible together, while the detail layout shows when
     * the bars are hidden or hasImgSet is false. For example, true with false shows both the bars
     * and the detail layout, and true with true hides the detail layout.
     */
    public void updateBarVisibility(boolean isVisible, boolean hasImgSet) {
        if (PatchProxy
                .isSupport(new Object[]{Byte.valueOf(isVisible ? (byte) 1 : (byte) 0),
                                   Byte.valueOf(hasImgSet ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                           9902, new Class[]{boolean.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isVisible ? (byte) 1 : (byte) 0),
                                              Byte.valueOf(hasImgSet ? (byte) 1 : (byte) 0)}, this,
                                      changeQuickRedirect, false, 9902,
                                      new Class[]{boolean.class, boolean.class}, Void.TYPE);
        } else {
            ViewUtils.setViewVisibility(commentBarLayout, isVisible ? View.VISIBLE : View.GONE);
            ViewUtils.setViewVisibility(titleBar, isVisible ? View.VISIBLE : View.GONE);
            ViewUtils.setViewVisibility(dividerLine, isVisible ? View.VISIBLE : View.GONE);
            if (detailLayout != null) {
                ViewUtils.setViewVisibility(detailLayout, (!isVisible) || (!hasImgSet) ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Creates each listener once. The slide methods attach these fields, so this must run before
     * them, or the animations play with no listener and the state flags never change.
     */
    public void initAnimationListeners() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 9903, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 9903, new Class[]{},
                                      Void.TYPE);
            return;
        }
        if (slideInListener == null) {
            slideInListener = new SlideInListener(this);
        }
        if (slideOutListener == null) {
            slideOutListener = new SlideOutListener(this);
        }
    }

    /**
     * Returns the page to the closed-list state and is what the slide-out listener calls when its
     * animation ends. isWorking only decides whether the gallery status-bar color is restored
     * here. Nothing happens once the host activity is gone.
     */
    public void hideCommentList(boolean isWorking) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isWorking ? (byte) 1 : (byte) 0)}, this,
                                 changeQuickRedirect, false, 9904, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isWorking ? (byte) 1 : (byte) 0)}, this,
                                      changeQuickRedirect, false, 9904,
                                      new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (!host.isActivityGone()) {
            // Both flags are cleared together so updateTitleMode and isImpressionVisible see the
            // list as closed.
            isAnimating = false;
            isCommentShown = false;
            host.setPageChanging(false);
            ViewUtils.setViewVisibility(commentListView, View.GONE);
            ViewUtils.setViewVisibility(commentListLayout, View.GONE);
            host.getDetailActivity().setInfoTitleBarVisible(false);
            // the page's own back and more come back, as the slide-in took them away
            host.getDetailActivity().setBackEnabled(true);
            host.getDetailActivity().setMoreButtonVisible(true);
            // Impressions may resume now, since isImpressionVisible requires the list to be
            // closed.
            notifyActionShown();
            if (detailLayout != null) {
                detailLayout.setAdapterActive(true);
            }
            if (isWorking) {
                host.getDetailActivity().getPageHelper().setStatusBarColorRes(R.color.status_bar_color_gallery);
            }
        }
    }

    /**
     * Colors and drawables are reapplied only when the flag read from appConfig differs from the
     * last value seen. nightMode starts false, so a first call with the flag false changes
     * nothing, and repeated calls with the same flag do nothing.
     */
    public void applyTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9905, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9905, new Class[0],
                                      Void.TYPE);
            return;
        }

        boolean isNightMode = appConfig.isVivoSupported();
        if (nightMode != isNightMode) {
            nightMode = isNightMode;
            int color = host.getResources().getColor(R.color.ssxinmian4);
            commentListLayout.setBackgroundColor(color);
            dividerLine.setBackgroundColor(host.getResources().getColor(R.color.ssxinxian7));
            titleBar.setBackgroundDrawable(host.getResources().getDrawable(R.drawable.detail_bg_titlebar));

            if (backIcon != null) {
                backIcon.setImageDrawable(host.getResources().getDrawable(R.drawable.btn_back));
            }
            if (moreIcon != null) {
                moreIcon.setImageDrawable(host.getResources().getDrawable(R.drawable.btn_more_title_detail));
            }
            applyBarStyle();
        }
    }

    /**
     * Called from the constructor and from applyTheme, so the bar gets these resources when it is
     * created and again on each theme change.
     */
    private void applyBarStyle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9906, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9906, new Class[0],
                                      Void.TYPE);
            return;
        }

        commentBarLayout.setBackgroundDrawable(
                host.getResources().getDrawable(R.drawable.detail_tool_bar_bg));
        writeCommentDivider.setVisibility(View.GONE);
        writeCommentText
                .setTextColor(host.getResources().getColorStateList(R.color.ssxinzi1_selector));
        writeCommentText.setCompoundDrawablesWithIntrinsicBounds(
                host.getResources().getDrawable(R.drawable.ic_new_write_svg), null, null, null);
        writeCommentText
                .setBackgroundDrawable(
                        host.getResources().getDrawable(R.drawable.bg_detail_comment_btn_v2));
        emojiIcon.setImageDrawable(host.getResources().getDrawable(R.drawable.ic_emoji_svg));
    }

    /**
     * 根据评论数更新写评论框的提示文字
     */
    public void updateCommentHint(int commentCount) {
        if (PatchProxy.isSupport(new Object[]{commentCount}, this, changeQuickRedirect, false, 9907,
                                 new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentCount}, this, changeQuickRedirect, false,
                                      9907, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (!host.isActivityGone()) {
            if (writeCommentText == null) {
                return;
            }

            // A positive count shows the hint text from AppData; zero or a negative count shows
            // the sofa string resource.
            writeCommentText.setText(
                    commentCount > 0 ? AppData.getInstance4().getCommentHint() : host
                            .getResources().getString(R.string.comment_hint_sofa));
        }
    }

    /**
     * Adds this bar as an impression record with actionHelper; does nothing until initActionData
     * has created the helper.
     */
    public void notifyActionShown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9908, new Class[0],
                                 Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9908,
                                      new Class[0], Void.TYPE);
        } else if (actionHelper != null) {
            actionHelper.onRecordAdded(this);
        }
    }

    /**
     * Removes this bar from actionHelper's records, with the same null guard as notifyActionShown.
     */
    public void notifyActionHidden() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9909, new Class[0],
                                 Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9909,
                                      new Class[0], Void.TYPE);
        } else if (actionHelper != null) {
            actionHelper.onRecordRemoved(this);
        }
    }

    /**
     * Saves the helper's impressions under actionKey; both come from initActionData, so nothing
     * happens until it has received a non-empty key.
     */
    public void subscribeAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9910, new Class[0],
                                 Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9910,
                                      new Class[0], Void.TYPE);
        } else if ((actionHelper != null) && (!StringUtils.isEmpty(actionKey))) {
            ImpressionHelper.getInstance().saveOldImpression(actionHelper, actionKey);
        }
    }

    /**
     * Applies a page mode to the host activity's title bar and then posts TitleBarAdEvent(1, mode)
     * on MessageBus. isRecommendPicture and source are stored before the activity check, so they
     * change even when the activity is gone and nothing else runs. A mode outside 0 to 3 matches
     * no case but still posts the event.
     */
    public void updateTitleMode(int mode, String source) {
        if (PatchProxy.isSupport(new Object[]{mode, source}, this, changeQuickRedirect, false, 9911,
                                 new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mode, source}, this, changeQuickRedirect, false,
                                      9911, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }

        isRecommendPicture = mode == 3;
        this.source = source;
        if (host.isActivityGone()) {
            return;
        }

        switch (mode) {
            case 0:
            case 1:
                // Back and more stay off while the bar is disabled, the list is open or an
                // animation runs, matching what slideInCommentPanel set, so a mode change
                // mid-slide does not bring them back early.
                if ((!isEnabled) || (isCommentShown) || (isAnimating)) {
                    host.getDetailActivity().setBackEnabled(false);
                    host.getDetailActivity().setMoreButtonVisible(false);
                } else {
                    host.getDetailActivity().setBackEnabled(true);
                    host.getDetailActivity().setMoreButtonVisible(true);
                }
                if (host.getDetailActivity() != null) {
                    host.getDetailActivity().setUserInfo(buildAuthorInfo());
                }
                // Modes 0 and 2 remove this record from impressions; within this method only mode
                // 3 adds it back.
                notifyActionHidden();
                break;
            case 2:
                host.getDetailActivity().setMoreButtonVisible(false);
                // The label from imageRecomInfo is used only when it exists and is non-empty;
                // otherwise the default ad label string is shown.
                if ((articleInfo != null) && (articleInfo.imageRecomInfo
                                              != null) && (
                            !StringUtils.isEmpty(articleInfo.imageRecomInfo.label))) {
                    host.getDetailActivity().setInfoTitle(articleInfo.imageRecomInfo.label);
                } else {
                    host.getDetailActivity()
                        .setInfoTitle(host.getString(R.string.ad_label_new));
                }
                // The embedded ad is reported as shown each time mode 2 is applied, not just the
                // first time.
                host.reportEmbedAdShow();
                notifyActionHidden();
                break;
            case 3:
                host.getDetailActivity().setMoreButtonVisible(true);
                host.getDetailActivity().setInfoTitle(host.getString(R.string.recommend_picture));
                notifyActionShown();
                break;
        }
        MessageBus.post(new TitleBarAdEvent(1, mode));
    }

    /**
     * Returns null when there is no detail model or it has no media info. Otherwise it returns the
     * profile built from mediaInfo, and three extra fields are copied from userInfo only when its
     * user_auth_info text is non-empty.
     */
    public UserProfile buildAuthorInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9912, new Class[0], UserProfile.class)) {
            return (UserProfile) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9912, new Class[0], UserProfile.class);
        }
        UserProfile author = null;
        if (detailModel != null) {

            if (detailModel.mediaInfo != null) {
                author = detailModel.mediaInfo.toUserInfo();
                if ((detailModel.userInfo != null) && (!TextUtils
                        .isEmpty(detailModel.userInfo.user_auth_info))) {
                    author.setEmail(detailModel.userInfo.authType);
                    author.setMobile(detailModel.userInfo.authInfo);
                    author.setNotifyEnabled(detailModel.userInfo.isUserVerified());
                }
            }
        }
        return author;
    }

    /**
     * Logs show_follow_button under slide_detail with item_id in the extra JSON. The user id is
     * mediaUserId, falling back to userInfo.user_id when mediaUserId is zero or negative; for
     * example, mediaUserId 0 and user_id 42 sends 42. Any exception is swallowed, and if it comes
     * before onEvent nothing is logged.
     */
    public void reportFollowButtonShown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9913, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9913, new Class[0],
                                      Void.TYPE);
            return;
        }
        if (detailModel != null && host != null) {
            JSONObject extJsonObj = new JSONObject();
            try {
                extJsonObj.put("item_id", detailModel.mItemId);
                long mediaUserId = detailModel.mediaUserId;
                if (mediaUserId <= 0 && detailModel.userInfo != null) {
                    mediaUserId = detailModel.userInfo.user_id;
                }
                EventLogger2.onEvent(host.getDetailActivity(), "slide_detail",
                                     "show_follow_button",
                                     mediaUserId, 0L, extJsonObj);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The animation is loaded once and started on the list. hideCommentList runs only from the
     * listener's end callback, so reaching the closed state depends on initAnimationListeners
     * having run first.
     */
    public void slideOutCommentPanel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9914, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9914, new Class[0],
                                      Void.TYPE);
            return;
        }
        if (slideOutAnimation == null) {
            slideOutAnimation = AnimationUtils
                    .loadAnimation(host.getActivity(), R.anim.comment_list_slide_out);
        }
        if (slideOutAnimation != null) {
            slideOutAnimation.setAnimationListener(slideOutListener);
            commentListView.startAnimation(slideOutAnimation);
        }
    }

    public void showCommentPanel(PicGroupDetailFragment fragment) {
        if (PatchProxy
                .isSupport(new Object[]{fragment}, this, changeQuickRedirect, false, 9915, new Class[]{PicGroupDetailFragment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect, false, 9915,
                                      new Class[]{PicGroupDetailFragment.class}, Void.TYPE);
            return;
        }
        // fragment is only null-checked; the panel that opens is always this bar's own list.
        if ((fragment == null) || (appConfig == null)) { return; }
        slideInCommentPanel();
    }

    public void slideInCommentPanel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9916, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9916, new Class[0],
                                      Void.TYPE);
            return;
        }
        // Loaded once and reused on every opening; the listener is attached again each time.
        if (slideInAnimation == null) {
            slideInAnimation = AnimationUtils
                    .loadAnimation(host.getActivity(), R.anim.comment_list_slide_in);
        }
        // The list and the panel that holds it are made visible before the animation starts, so the
        // slide-in is drawn. Back and more stay disabled until hideCommentList re-enables them.
        ViewUtils.setViewVisibility(commentListLayout, View.VISIBLE);
        ViewUtils.setViewVisibility(commentListView, View.VISIBLE);
        host.getDetailActivity().setBackEnabled(false);
        host.getDetailActivity().setMoreButtonVisible(false);
        if (slideInAnimation != null) {
            slideInAnimation.setAnimationListener(slideInListener);
            commentListView.startAnimation(slideInAnimation);
        }
    }

    public void showMessageDialog(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 9917, new Class[]{String.class},
                                 Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 9917,
                                      new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The save dialog opens only while the host view is valid and url is non-empty; otherwise
        // the call is ignored.
        if ((host != null) && (host.isViewValid()) && (!StringUtils.isEmpty(url))) {
            new ImageSaveDialog(host.getActivity(), url).show();
        }
    }

    public void onPageChanged(int total, int index) {
        if (PatchProxy.isSupport(new Object[]{total, index}, this, changeQuickRedirect, false, 9918,
                                 new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{total, index}, this, changeQuickRedirect, false, 9918,
                                      new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // For pages visited in the order 0, 3, 1, maxIndex ends at 3 while currentIndex is 1.
        currentIndex = index;
        maxIndex = (maxIndex > index) ? maxIndex : index;
        totalCount = total;
        if (host != null && host.getDetailActivity() != null && host.getDetailActivity().isFollowVisible()
            && AppData.getInstance4().getAbSettings().isGalleryDetailShowFollow()) {
            // Fires every time the last page is reached, for example index 9 of total 10, so
            // returning to the last page reports again. It also needs the follow control to be
            // visible and the gallery follow setting to be on.
            if (index == total - 1) {
                reportFollowButtonShown();
            }
        }
    }

    public void reportSlideOver(String eventLabel, long userId) {
        if (PatchProxy.isSupport(new Object[]{eventLabel, userId}, this, changeQuickRedirect, false, 9919,
                                 new Class[]{String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventLabel, userId}, this, changeQuickRedirect, false,
                                      9919, new Class[]{String.class, Long.TYPE}, Void.TYPE);
            return;
        }
        JSONObject extJsonObj = new JSONObject();
        try {
            // Pictures seen are maxIndex plus one, plus one more when isPicSwiped is set; maxIndex
            // 4 with isPicSwiped gives 6. A JSON failure is ignored, and the event is still sent
            // with whatever was put.
            extJsonObj.put("show_pic", maxIndex + 1 + (isPicSwiped ? 1 : 0));
            extJsonObj.put("all_pic", totalCount);
        } catch (JSONException ignored) {
        }
        EventLogger2.onEvent(host.getActivity(), "slide_over", eventLabel, userId, 0L, extJsonObj);
    }

    public void initActionData(String key, List<ItemInfoParser> itemList) {
        if (PatchProxy.isSupport(new Object[]{
                    key, itemList
            }, this, changeQuickRedirect, false, 9920, new Class[]{String.class, List.class}, Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[]{key, itemList}, this, changeQuickRedirect, false, 9920,
                                    new Class[]{String.class, List.class}, Void.TYPE);
        } else {
            // The helper is created only when none exists and key is non-empty, so the first
            // non-empty key is kept for the life of this bar.
            if ((actionHelper == null) && (!StringUtils.isEmpty(key))) {
                actionKey = key;
                actionHelper = ImpressionHelper.getInstance().getAction(12, key);
            }
            // The items are built only once. itemList is iterated on that first build, so it must
            // be non-null then, and lists passed later are ignored.
            if (actionItems == null) {
                actionItems = new ArrayList<>();
                for (ItemInfoParser infoParser : itemList) {
                    ImpressionEvent mEvent = new ImpressionEvent();
                    // Each item key is built from the feed item's group id and item id.
                    mEvent.setItem(37,
                                   ArticleUtils.buildItemKey(infoParser.feedItem.mGroupId,
                                                             infoParser.feedItem.mItemId));

                    actionItems.add(mEvent);
                }
            }
        }
    }


    @Override
    public boolean isImpressionVisible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9922, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9922, new Class[0],
                                                        Boolean.TYPE)).booleanValue();
        }
        // Impressions count only while the activity is alive, the host is visible, the mode is
        // recommendation and the comment list is closed.
        return (!host.isActivityGone()) && (host.isVisible()) && (isRecommendPicture) && (!isCommentShown);
    }

    public List<ImpressionEvent> getImpressionEvents() {
        // The list built by initActionData, or null before it has run.
        return actionItems;
    }

    @Override
    public boolean shouldRecordImpression(int type, ImpressionEvent event) {
        if (PatchProxy.isSupport(new Object[]{type, event}, this, changeQuickRedirect, false, 9921,
                                 new Class[]{Integer.TYPE, ImpressionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{type, event}, this, changeQuickRedirect, false, 9921,
                                                        new Class[]{Integer.TYPE, ImpressionEvent.class},
                                                        Boolean.TYPE)).booleanValue();
        }


        // type and event are ignored, so every event follows the same visibility rule.
        return isImpressionVisible();
    }

    public void setArticleInfo(ArticleInfo articleInfo) {
        // Read by updateTitleMode in mode 2 for the ad label.
        this.articleInfo = articleInfo;
    }

    public void setDetailModel(Article detailModel) {
        // Source for buildAuthorInfo and reportFollowButtonShown; both return or do nothing while
        // it is null.
        this.detailModel = detailModel;
    }
}
