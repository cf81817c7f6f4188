/*
 * Drives an article's share and "more" menus and sends the chosen share to each target platform.
 * The show methods record the article, source id and favor flag in fields, build a set of control
 * flags for the display mode and log an open event. They then show a ShareDialog that gets
 * dialogListener, a ShareActionHandler built around this helper. The share, favor, report and
 * answer methods read the same fields, so the setters must be called before a menu is shown or a
 * share is made. buildShareParams fills and returns one shared extraJson object, which every event
 * logged here carries and adds to.
 */
package com.ss.android.article.base.feature.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.article.common.utils.JsonBuilder;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.polaris.depend.Polaris;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.BaseApplication;
import com.ss.android.article.base.feature.app.cache.AvatarDrawableCache;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadManager;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail.view.ShareActionCallback;
import com.ss.android.article.base.feature.detail.view.ShareDialog;
import com.ss.android.article.base.feature.detail2.web.DetailWebBridge;
import com.ss.android.article.base.feature.feed.FeedDislikeListener;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.MediaAccount;
import com.ss.android.article.base.ui.BaseActionDialog.CtrlFlag;
import com.ss.android.article.base.ui.BaseActionDialog.DisplayMode;
import com.ss.android.article.common.ShareType.Share;
import com.ss.android.article.common.model.ShareSource;
import com.ss.android.article.common.share.weixin.QqShareHelper;
import com.ss.android.article.common.share.weixin.QzoneShareHelper;
import com.ss.android.article.common.share.weixin.QuickCopyChannel;
import com.ss.android.article.common.share.weixin.SystemShareHelper;
import com.ss.android.article.common.share.weixin.WeixinShareHelper;
import com.ss.android.article.common.social.SocialServiceProxy;
import com.ss.android.article.share.adapter.ShareAdapter;
import com.ss.android.article.share.dialog.ShareActionListener;
import com.ss.android.article.share.entity.ShareEntity;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.ActivityUtils;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventLogger;

import com.ss.android.common.util.ToastUtils;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.theme.ThemeResources;

import java.lang.ref.WeakReference;
import java.util.EnumSet;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleShareHelper {
    /**
     * Context for dialogs, share helpers, toasts and events; most share and log paths return early
     * when it is null.
     */
    Activity activity;
    /**
     * The article currently acted on. It is set by share, the show methods and showFavorNotice,
     * and read by every share, favor and log path.
     */
    Article shareItem;
    /**
     * Given to share helpers through setStartTime, to the dialog as its item id, to actions and to
     * every logged event.
     */
    long sourceId;
    private String source;
    /**
     * Starts empty and is written into the share params. showVideoMoreListMenu and
     * showVideoSubjectMenu overwrite it with "list".
     */
    String position = "";
    
    /**
     * When it has mediaInfo, the dialog's custom item uses it ahead of the article's own media
     * info. Its wendaData drives the answer-mode flags and the feedback and answer-report calls.
     */
    ArticleInfo articleInfo;
    private String logExtra;
    /**
     * Created on first use by buildShareParams, which writes into this same object and returns it,
     * so every logged event shares and grows one instance.
     */
    private JSONObject extraJson;
    /**
     * Set true once a menu dialog is shown; nothing shown here sets it back to false.
     */
    boolean dialogShown = false;
    
    private String categoryName;
    /**
     * Suppresses CtrlFlag.hasHtmlShare even for articles whose articleType is 0.
     */
    private boolean htmlShareDisabled;

    /**
     * 200 counts as a detail page and 208 as a slide detail page when choosing event names; other
     * values log as list shares.
     */
    private int pageType;
    private int shareMode;
    
    DiggBuryController actionHandler;
    public DetailHelper actionPresenter;
    /**
     * Gets the platform name first; a true result from sendPageEvent skips the native share and
     * its logging.
     */
    private DetailWebBridge platformInterceptor;
    /**
     * When non-null, shareContent shows a loading dialog and loads comments through it instead of
     * calling itemCallback.
     */
    private CommentLoadManager detailPresenter;
    /**
     * Default event name for logShareEvent. The constructor derives it from pageType, and showing
     * a menu in answer mode replaces it with "answer_detail".
     */
    private String eventPrefix;
    public boolean shareFromDetail;
    /**
     * Holds the loading dialog from shareContent without keeping it reachable once nothing else
     * refers to it.
     */
    protected WeakReference<Dialog> dialogRef = null;
    
    /**
     * Given categoryName through notifyFeedCallback; set by the video and ad menu methods after
     * the dialog is shown.
     */
    private FeedDislikeListener feedCallback;
    private ItemCallback itemCallback;
    
    private boolean favorEnabled;
    /**
     * Rebuilt as an empty set on every menu request, then filled from the display mode and the
     * helper's state.
     */
    EnumSet<CtrlFlag> ctrlFlags;
    DisplayMode displayMode;
    private boolean answerMode = false;
    private ArticleDetail detailModel;
    String enterFrom;
    ShareActionCallback detailCallback;
    
    /**
     * Share source passed by every video-more, video-subject and ad menu, so their events are
     * named through it.
     */
    public static final ShareSource videoListShareSource =
            new ShareSource(null, "video_list_share_button");
    
    /**
     * Handed to every ShareDialog this helper opens.
     */
    public ShareActionCallback dialogListener = new ShareActionHandler(this);
    
    /**
     * Positive-button action of the delete-answer confirmation dialog.
     */
    DialogInterface.OnClickListener deleteClickListener = new CancelClickListener(this);
    
    private AppData appConfig;
    private AvatarDrawableCache shareUtil;
    
    /**
     * Computes eventPrefix once from pageType: 200 gives "detail_share" and anything else gives
     * "list_share". A later setPageType changes pageType but not this prefix.
     */
    public ArticleShareHelper(Activity activity, DiggBuryController actionHandler,
            DetailHelper actionPresenter, int pageType, boolean answerMode) {
        this.activity = activity;
        this.actionHandler = actionHandler;
        this.actionPresenter = actionPresenter;
        this.pageType = pageType;
        this.answerMode = answerMode;
        appConfig = AppData.getInstance();
        shareUtil = new AvatarDrawableCache(this.activity);
        eventPrefix = this.pageType == 200 ? "detail_share" : "list_share";
    }
    
    public ArticleShareHelper(Activity activity, DiggBuryController actionHandler,
            DetailHelper actionPresenter, int pageType) {
        // Answer mode defaults to off, so menus add the report flag and keep the default event
        // prefix.
        this(activity, actionHandler, actionPresenter, pageType, false);
    }
    
    public boolean isDialogShown() {
        return dialogShown;
    }
    
    /**
     * Stores the article and its context in fields before dispatching. WX shares to a Weixin chat
     * (type 0) and WX_TIMELINE to moments (type 1). Any other Share value only updates the fields.
     */
    public void share(Share share, Article article, long sourceId, boolean favorEnabled, String position) {
        this.favorEnabled = favorEnabled;
        shareItem = article;
        this.sourceId = sourceId;
        this.position = position;
        switch (share) {
            case QQ:
                shareToQq();
                break;
            case QZONE:
                shareToQzone();
                break;
            case WX:
                shareToWeixin(0);
                break;
            case WX_TIMELINE:
                shareToWeixin(1);
                break;
            default:
                break;
        }
    }

    public void setShareFromDetail(boolean shareFromDetail) {
        this.shareFromDetail = shareFromDetail;
    }
    
    public void setShareMode(int shareMode) {
        this.shareMode = shareMode;
    }

    public void setHtmlShareDisabled(boolean disable) {
        htmlShareDisabled = disable;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * buildShareParams reads it, so it affects only events logged after this call; logShareResult
     * also derives enter_from from it.
     */
    public void setSource(String source) {
        this.source = source;
    }
    
    public void setPosition(String position) {
        this.position = position;
    }
    
    /**
     * Used as the QQ and Qzone share title, as the onDislike argument, as category_name in share
     * results, and compared with source to pick enter_from.
     */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
    
    public void setPlatformInterceptor(DetailWebBridge interceptor) {
        platformInterceptor = interceptor;
    }
    
    /**
     * Replacing the object drops any keys that buildShareParams and logShareResult wrote into the
     * previous one.
     */
    public void setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
    }
    
    public void setDetailCallback(ShareActionCallback callback) {
        this.detailCallback = callback;
    }
    
    public void setDetailModel(ArticleDetail detailModel) {
        this.detailModel = detailModel;
    }
    
    public void setArticleInfo(ArticleInfo articleInfo) {
        this.articleInfo = articleInfo;
    }
    
    public void setLogExtra(String logExtra) {
        this.logExtra = logExtra;
    }
    
    public void setItemCallback(ItemCallback callback) {
        this.itemCallback = callback;
    }

    public void showMenu(Article article, long sourceId, boolean favorEnabled) {
        showMenuWithSource(article, sourceId, favorEnabled, null);
    }

    /**
     * A null article shows nothing. An article with a video cover gets the SHARE_VIDEO_DETAIL
     * layout and all others get SHARE, both with favor taken from the caller.
     */
    public void showMenuWithSource(Article article, long sourceId, boolean favorEnabled, ShareSource source) {
        if (article == null) {
            return;
        }
        if (article.hasVideoCover()) {
            showMenuInternalWithSource(article, sourceId, favorEnabled, DisplayMode.SHARE_VIDEO_DETAIL, true, source);
        } else {
            showMenuInternalWithSource(article, sourceId, favorEnabled, DisplayMode.SHARE, true, source);
        }
    }

    /**
     * Passing false for hasDisplaySetting adds CtrlFlag.hasDisplaySetting; passing true leaves it
     * out.
     */
    public void showDetailMenu(Article article, ArticleInfo info, long sourceId, boolean hasDisplaySetting) {
        articleInfo = info;
        showMenuInternal(article, sourceId, true, DisplayMode.DETAIL_MENU, hasDisplaySetting);
    }
    
    public void showDetailMenuDefault(Article article, ArticleInfo info, long sourceId) {
        articleInfo = info;
        showMenuInternal(article, sourceId, true, DisplayMode.DETAIL_MENU, true);
    }
    
    public void showVideoMoreMenu(Article article, long sourceId) {
        showMenuInternalWithSource(article, sourceId, false, DisplayMode.VIDEO_MORE, true, videoListShareSource);
    }
    
    public void showVideoMoreNoPgcMenu(Article article, long sourceId) {
        showMenuInternalWithSource(article, sourceId, false, DisplayMode.VIDEO_MORE_NO_PGC, true, videoListShareSource);
    }
    
    public void showVideoMoreWithDiggMenu(Article article, long sourceId) {
        showMenuInternalWithSource(article, sourceId, false, DisplayMode.VIDEO_MORE_WITH_DIGG, true, videoListShareSource);
    }
    
    /**
     * Sets position before showing, so the open event logs "list". The callback is stored even if
     * the menu returns early without showing.
     */
    public void showVideoMoreListMenu(Article article, long sourceId, FeedDislikeListener callback) {
        position = "list";
        showMenuInternalWithSource(article, sourceId, false, DisplayMode.VIDEO_MORE_WITH_DIGG, true, videoListShareSource);
        feedCallback = callback;
    }
    
    public void showVideoSubjectMenu(Article article, long sourceId, FeedDislikeListener callback) {
        position = "list";
        showMenuInternalWithSource(article, sourceId, false, DisplayMode.VIDEO_SUBJECT, true, videoListShareSource);
        feedCallback = callback;
    }
    
    /**
     * Same menu as showVideoSubjectMenu but keeps the current position instead of forcing "list".
     */
    public void showVideoSubjectMenuWithCallback(Article article, long sourceId, FeedDislikeListener callback) {
        showMenuInternalWithSource(article, sourceId, false, DisplayMode.VIDEO_SUBJECT, true, videoListShareSource);
        feedCallback = callback;
    }
    
    public void showVideoMoreWithDiggCallbackMenu(Article article, long sourceId, FeedDislikeListener callback) {
        showMenuInternalWithSource(article, sourceId, false, DisplayMode.VIDEO_MORE_WITH_DIGG, true, videoListShareSource);
        feedCallback = callback;
    }
    
    public void showAdMoreMenu(Article article, long sourceId, FeedDislikeListener callback) {
        showMenuInternalWithSource(article, sourceId, false, DisplayMode.AD_MORE_WITH_DISLIKE, true, videoListShareSource);
        feedCallback = callback;
    }
    
    public void showDetailAllMenu(Article article, ArticleInfo info, long sourceId) {
        articleInfo = info;
        showMenuInternal(article, sourceId, true, DisplayMode.DETAIL_ALL, true);
    }

    private void showMenuInternal(Article article, long sourceId, boolean favorEnabled, DisplayMode displayMode, boolean hasDisplaySetting) {
        showMenuInternalWithSource(article, sourceId, favorEnabled, displayMode, hasDisplaySetting, null);
    }
    
    /**
     * Returns without any effect for a null article, one still pending detail, or a null or
     * invalid activity. Otherwise it posts a hidden state for pop-up UI and then records the
     * article. It builds the flags, logs the open event for most modes and shows the dialog.
     */
    private void showMenuInternalWithSource(Article article, long sourceId, boolean favorEnabled, DisplayMode displayMode, boolean hasDisplaySetting, ShareSource source) {
        if (article == null || article.pendingDetail || activity == null || !ActivityUtils.isValid(activity)) {
            return;
        }
        EventBus.post(BaseAppData.popUiShowStateChanged, Boolean.valueOf(false));
        this.favorEnabled = favorEnabled;
        shareItem = article;
        this.sourceId = sourceId;
        boolean hasWeixin = false;
        boolean showHtmlShare = false;
        String eventName = "";
        String btnName;

        // A fresh set per call, so flags from an earlier menu never leak into this one.
        ctrlFlags = EnumSet.noneOf(CtrlFlag.class);
        this.displayMode = displayMode;
        switch (displayMode) {
        case SHARE_VIDEO_DETAIL:
        case SHARE:
            // Only the share, detail-menu and detail-all modes probe for Weixin and allow HTML
            // share; the video and ad modes leave both off.
            hasWeixin = WeixinShareHelper.getInstance(activity, appConfig).isWeixinAvailable();
            showHtmlShare = shareItem.articleType == 0;

            // For example, pageType 208 with no source gives event "slide_detail" and button
            // "share_button". A non-null source may rename both through resolveSource and
            // resolveButton.
            if (pageType == 200) {
                eventName = "detail";
            } else if (pageType == 208) {
                eventName = "slide_detail";
            } else {
                eventName = "list_share";
            }
            if (source != null) {
                eventName = source.resolveSource(eventName);
            }
            btnName = (source == null ? "share_button" : source.resolveButton("share_button"));
            EventLogger.onEvent(activity, eventName, btnName, shareItem.mGroupId, sourceId, buildShareParams());
            break;
        case DETAIL_MENU:
            hasWeixin = WeixinShareHelper.getInstance(activity, appConfig).isWeixinAvailable();
            showHtmlShare = shareItem.articleType == 0;
            
            // The detail menu logs no open event here; eventName stays empty unless the source
            // resolves it to something else.
            eventName = "";
            if (source != null) {
                eventName = source.resolveSource(eventName);
            }
            // Ban and allow are exclusive: when the answer can be moderated, commentAllowed picks
            // which of the two flags the menu offers.
            if (answerMode && articleInfo != null && articleInfo.wendaData != null) {
                if (articleInfo.wendaData.canBanComment) {
                    if (articleInfo.wendaData.commentAllowed) {
                        ctrlFlags.add(CtrlFlag.hasAskAllowComment);
                    } else {
                        ctrlFlags.add(CtrlFlag.hasAskBanComment);
                    }
                }
            }
            if (answerMode && articleInfo != null && articleInfo.wendaData != null) {
                if (articleInfo.wendaData.canDeleteAnswer) {
                    ctrlFlags.add(CtrlFlag.hasAskDeleteAnswer);
                }
            }
            // In answer mode the Weibo and Tencent targets are always turned off, whatever the
            // wendaData says.
            if (answerMode) {
                ctrlFlags.add(CtrlFlag.disableWeiBo);
                ctrlFlags.add(CtrlFlag.disableTencent);
            }
            break;
        case DETAIL_ALL:
            hasWeixin = WeixinShareHelper.getInstance(activity, appConfig).isWeixinAvailable();
            showHtmlShare = shareItem.articleType == 0;

            // The favor flag marks an already favored article, and here only when the caller
            // enabled favor.
            if (favorEnabled) {
                if (shareItem.mUserRepin) {
                    ctrlFlags.add(CtrlFlag.hasFavor);
                }
            }

            if (pageType == 200) {
                eventName = "detail";
            } else {
                eventName = "list_share";
            }
            if (source != null) {
                eventName = source.resolveSource(eventName);
            }
            btnName = (source == null ? "share_button" : source.resolveButton("share_button"));
            EventLogger.onEvent(activity, eventName, btnName, shareItem.mGroupId, sourceId, buildShareParams());
            break;
        case VIDEO_MORE_NO_PGC:
        case VIDEO_MORE_WITH_DIGG:
        case VIDEO_MORE:
            // The video modes add the favor flag from mUserRepin alone, ignoring favorEnabled,
            // which their callers pass as false.
            if (shareItem.mUserRepin) {
                ctrlFlags.add(CtrlFlag.hasFavor);
            }

            if (pageType == 200) {
                eventName = "detail";
            } else {
                eventName = "list_share";
            }
            if (source != null) {
                eventName = source.resolveSource(eventName);
            }
            btnName = (source == null ? "share_button" : source.resolveButton("share_button"));
            EventLogger.onEvent(activity, eventName, btnName, shareItem.mGroupId, sourceId, buildShareParams());
            break;
        case AD_MORE_WITH_DISLIKE:
            if (shareItem.mUserRepin) {
                ctrlFlags.add(CtrlFlag.hasFavor);
            }
            if (pageType == 200) {
                eventName = "detail";
            } else {
                eventName = "list_share";
            }
            if (source != null) {
                eventName = source.resolveSource(eventName);
            }
            btnName = (source == null ? "share_button" : source.resolveButton("share_button"));
            EventLogger.onEvent(activity, eventName, btnName, shareItem.mGroupId, sourceId, buildShareParams());
            break;
        default:
            break;
        }
        if (hasWeixin) {
            ctrlFlags.add(CtrlFlag.hasWeixin);
        }
        if (showHtmlShare && !htmlShareDisabled) {
            ctrlFlags.add(CtrlFlag.hasHtmlShare);
        }
        // The flag is added when the caller says there is no display setting.
        if (!hasDisplaySetting) {
            ctrlFlags.add(CtrlFlag.hasDisplaySetting);
        }
        // Answer mode drops the report entry and switches eventPrefix for every later
        // logShareEvent from this helper.
        if (!answerMode) {
            ctrlFlags.add(CtrlFlag.hasReport);
        } else {
            eventPrefix = "answer_detail";
        }

        // eventName is whatever the switch produced, so modes that log nothing pass an empty or
        // source-resolved name.
        ShareDialog dlg = new ShareDialog(activity, dialogListener, pageType,
                eventName, displayMode, ctrlFlags);
        dlg.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dlg.setItemId(sourceId);

        // Only VIDEO_MORE_WITH_DIGG relabels the cancel button and attaches the article as the
        // share listener.
        if (this.displayMode == DisplayMode.VIDEO_MORE_WITH_DIGG) {
            dlg.setCancelLabel(R.string.favorite_btn_cancel);
            dlg.setShareListener(article);
        }
        
        if (articleInfo != null && articleInfo.mediaInfo != null) {
            MediaAccount account = new MediaAccount(articleInfo.mediaInfo.mediaId);
            account.avatarUrl = articleInfo.mediaInfo.avatarUrl;
            account.name = articleInfo.mediaInfo.name;
            // The subscribed state comes from the entry shared by every account of this media id;
            // the name and avatar are copied from articleInfo.
            dlg.setCustomItem(account.name, account.entryItem.isSubscribed(), account.avatarUrl);
        } else if (shareItem != null && shareItem.mediaInfo != null) {
            dlg.setCustomItem(shareItem.mediaInfo.name, (shareItem.mediaInfo != null) ? shareItem.mediaInfo.entryItem.isSubscribed() : shareItem.isDetailFlag(), shareItem.mediaInfo.avatarUrl);
        }
        
        if (shareItem != null) {
            dlg.setGroupId(shareItem.mGroupId);
        }
        
        // The dialog receives the same extraJson instance that later share logs keep filling.
        dlg.setLogExtra(buildShareParams());

        dlg.setOnDismissListener(new ShareDialogDismissListener(this));
        dlg.show();
        // Set only after show returns, so an early return above leaves the flag unchanged.
        dialogShown = true;
        if (Polaris.e().i()) {
            Polaris.a(article.pendingDetail, null);
        }
    }

    /**
     * Does nothing until one of the video or ad menu methods has stored a callback.
     */
    public void notifyFeedCallback() {
        if (feedCallback != null) {
            feedCallback.onDislike(categoryName);
        }
    }
    
    /**
     * Flips the favor state of shareItem, which must be non-null, as must actionHandler. It sends
     * action 5 to unfavor or 4 to favor and posts event code 2 or 1. It then updates the menu
     * entry and, when the anchor's tag is an ItemHolder, its label and selection. It always calls
     * dismissCallback at the end.
     */
    public void toggleFavor(ShareEntity favorItem, View anchorView, ShareActionListener dismissCallback) {
        Object tag;
        if (shareItem.mUserRepin) {
            shareItem.mUserRepin = false;
            // Clamped so a stale count cannot go negative: a favored article with count 0 becomes
            // 0, not -1.
            shareItem.mRepinCount--;
            if (shareItem.mRepinCount < 0) {
                shareItem.mRepinCount = 0;
            }
            actionHandler.sendAction(5, shareItem, sourceId);
            showToast(0, R.string.toast_unfavor);
            sendEvent(Integer.valueOf(2), shareItem, this);
            favorItem.selected = false;
            favorItem.text = BaseApplication.getInstance().getString(R.string.action_favor);
            tag = anchorView.getTag();
            if (tag instanceof ShareAdapter.ItemHolder) {
                ((ShareAdapter.ItemHolder) tag).label.setText(favorItem.text);
                ((ShareAdapter.ItemHolder) tag).itemView.setSelected(false);
            }
        } else {
            shareItem.mUserRepin = true;
            shareItem.mRepinCount++;
            actionHandler.sendAction(4, shareItem, sourceId);
            // The favor toast uses a themed done icon chosen with the vivo flag; the unfavor toast
            // above passes icon 0.
            showToast(ThemeResources.passThroughResId(R.drawable.doneicon_popup_textpage, AppData
                    .getInstance().isVivoSupported()), R.string.toast_favor);
            sendEvent(Integer.valueOf(1), shareItem, this);
            favorItem.selected = true;
            favorItem.text = BaseApplication.getInstance().getString(R.string.action_mz_unfavor);
            tag = anchorView.getTag();
            if (tag instanceof ShareAdapter.ItemHolder) {
                ((ShareAdapter.ItemHolder) tag).label.setText(favorItem.text);
                ((ShareAdapter.ItemHolder) tag).itemView.setSelected(true);
            }
        }
        dismissCallback.dismiss();
    }

    /**
     * Logs the report tap before starting the report; nothing is reported when actionPresenter is
     * null.
     */
    public void report() {
        if (shareItem == null) {
            return;
        }
        logShareEvent("report_button");
        performAction();
    }
    
    /**
     * A thumbs-down submits action 0 and a thumbs-up action 1 for the answer's id. The result goes
     * to a CommentBanCallback that holds the dismiss callback.
     */
    public void sendFeedback(boolean isThumbDown, ShareActionListener dismissCallback) {
        if (articleInfo == null || articleInfo.wendaData == null) {
            return;
        }
        SocialServiceProxy.getInstance().submitAction(isThumbDown ? 0 : 1, articleInfo.wendaData.answerId,
                logExtra, new CommentBanCallback(this, isThumbDown, dismissCallback));
    }
    
    /**
     * Cancel has no listener; only the OK button reaches deleteClickListener.
     */
    public void showDeleteAnswerDialog(Context context) {
        if (context == null) {
            return;
        }
        AlertDialog.Builder builder = AppData.getInstance().createDialogBuilder(context);
        builder.setMessage(R.string.tip_delete_answer);
        builder.setNegativeButton(R.string.label_cancel, null);
        builder.setPositiveButton(R.string.label_ok, deleteClickListener);
        builder.show();
    }

    /**
     * Needs the answer data from articleInfo; the result is delivered to a ShareSuccessCallback
     * bound to this helper.
     */
    public void reportAnswer() {
        if (articleInfo == null || articleInfo.wendaData == null) {
            return;
        }
        SocialServiceProxy.getInstance().sendRequest(articleInfo.wendaData.answerId,
                logExtra, new ShareSuccessCallback(this));
    }
    
    private void performAction() {
        if (shareItem == null || actionPresenter == null) {
            return;
        }
        actionPresenter.startReport(shareItem, null, sourceId);
    }
    
    /**
     * The varargs array is posted as one payload; toggleFavor passes the state code, the article
     * and this helper.
     */
    void sendEvent(Object... args) {
        EventBus.post(BaseAppData.feedArticleUmengType, args);
    }
    
    /**
     * Note the argument order: ToastUtils takes the text first and then the icon.
     */
    public void showToast(int iconRes, int textRes) {
        if (activity != null) {
            ToastUtils.showToast(activity, textRes, iconRes);
        }
    }
    
    /**
     * The interceptor gets the first chance. Only when it is absent or returns false does the
     * native QQ share run, and it is logged after doShare.
     */
    void shareToQq() {
        if (platformInterceptor == null || !platformInterceptor.sendPageEvent("qq")) {
            QqShareHelper helper = new QqShareHelper(activity);
            helper.setStartTime(sourceId);
            helper.setShareTitle(categoryName);
            helper.setActionListener(actionHandler);
            helper.setExtras(extraJson);
            helper.doShare(shareItem);
            logShareEvent("share_qq");
            logShareResult("rt_share_to_platform", position, "qq");
        }
    }
    
    /**
     * Same flow as shareToQq, with a QzoneShareHelper standing in for the QQ helper and a "qzone"
     * platform name.
     */
    final void shareToQzone() {
        if (platformInterceptor == null || !platformInterceptor.sendPageEvent("qzone")) {
            QqShareHelper helper = new QzoneShareHelper(activity);
            helper.setStartTime(sourceId);
            helper.setShareTitle(categoryName);
            helper.setActionListener(actionHandler);
            helper.setExtras(extraJson);
            helper.doShare(shareItem);
            logShareEvent("share_qzone");
            logShareResult("rt_share_to_platform", position, "qzone");
        }
    }
    
    /**
     * Type 0 shares to a Weixin chat ("weixin") and any other type to moments ("weixin_moments").
     * Unlike QQ, both events are logged before the share starts. Any exception is caught and
     * written to the debug log, so a failed share gives no feedback.
     */
    void shareToWeixin(int type) {
        if (activity == null || shareItem == null) {
            return;
        }
        try {
            if (platformInterceptor != null) {
                String platform = (type == 0 ? "weixin" : "weixin_moments");
                if (platformInterceptor.sendPageEvent(platform)) {
                    return;
                }
            }
            logShareEvent(WeixinShareHelper.getEventName(type));
            logShareResult("rt_share_to_platform", position, (type == 0 ? "weixin" : "weixin_moments"));
            WeixinShareHelper helper = WeixinShareHelper.getInstance(activity, AppData.getInstance(), type);
            // getInstance may return an instance used before, so it is reset before this share's
            // settings are applied.
            helper.reset();
            helper.setActivity(activity);
            helper.setExtras(extraJson);
            helper.setStartTime(sourceId);
            helper.setShareListener(actionHandler);
            // Answer details are attached only in answer mode with both the answer data and the
            // detail's user present.
            if (answerMode && articleInfo != null && articleInfo.wendaData != null) {
                if (detailModel != null && detailModel.user != null) {
                    helper.setWendaInfo(detailModel.user.mScreenName, articleInfo.wendaData.answerCount);
                }
            }
            helper.doShare(shareItem, type);

        } catch (Exception e) {
            Logger.debug("ArticleShareHelper", "weixin share exception: " + e.toString());
        }
    }
    
    /**
     * Returns for a negative index or a null item. An index of 0 or above 4 only replaces
     * shareItem and shares nothing.
     */
    public void showFavorNotice(int index, Article item) {
        if (index < 0 || item == null) {
            return;
        }
        shareItem = item;
        // 1: moments, 2: weixin chat, 3: qq, 4: qzone
        switch (index) {
        case 1:
            shareToWeixin(1);
            break;
        case 2:
            shareToWeixin(0);
            break;
        case 3:
            shareToQq();
            break;
        case 4:
            shareToQzone();
            break;
        default:
            break;
        }
        if (Polaris.e().i()) {
            Polaris.a(item.pendingDetail, null);
        }
    }
    
    /**
     * The merged result of the current share params and extra replaces extraJson, so later shares
     * and logs carry the extra keys.
     */
    public void shareWithExtra(JSONObject extra) {
        if (null == extra) {
            return;
        }
        JSONObject shareParams = buildShareParams();
        JsonBuilder builder = new JsonBuilder();
        builder.putAll(shareParams);
        builder.putAll(extra);
        setExtraJson(builder.getJson());
    }

    /**
     * Needs a non-empty title; without one nothing is shared or logged.
     */
    void shareToSystem() {
        if (activity == null || shareItem == null || StringUtils.isEmpty(shareItem.title)) {
            return;
        }
        logShareEvent("share_system");
        logShareResult("rt_share_to_platform", position, "system");
        SystemShareHelper helper = new SystemShareHelper(activity);
        helper.doShare(shareItem);
    }
    
    /**
     * Needs either a comments loader or an item callback, and the loader takes precedence. Either
     * way, the quick-copy channel then shares the article and the share is logged.
     */
    void shareContent() {
        if (activity == null || shareItem == null || (detailPresenter == null && itemCallback == null)) {
            return;
        }
        if (detailPresenter != null) {
            Dialog dialog = new Dialog(activity, R.style.detail_loading_dialog);
            dialog.setCancelable(true);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setContentView(R.layout.detail_loading_dlg);
            // Kept only as a weak reference, so code that later closes the loading dialog must
            // allow for it being gone.
            dialogRef = new WeakReference<Dialog>(dialog);
            dialog.show();
            
            detailPresenter.loadComments(shareItem.getItemKey(), shareItem, shareItem);
        } else if (itemCallback != null) {
            itemCallback.onItemAction(shareItem.mGroupId);
        }

        QuickCopyChannel channel = new QuickCopyChannel(activity);
        channel.doShare(shareItem);
        logShareEvent("share_content");
        logShareResult("rt_share_to_platform", position, "content");
    }
    
    /**
     * Writes source and position on every call, plus item_id and aggr_type when an article is set.
     * A null source removes the "source" key, as org.json does for put with a null value. A
     * failing put is printed and the object is returned as far as it was filled.
     */
    public JSONObject buildShareParams() {
        if (extraJson == null) {
            extraJson = new JSONObject();
        }
        try {
            extraJson.put("source", source);
            extraJson.put("position", position);
            if (shareItem != null) {
                extraJson.put("item_id", shareItem.mItemId);
                extraJson.put("aggr_type", shareItem.mAggrType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extraJson;
    }
    
    /**
     * The event name is chosen in order: answer mode gives "answer_detail", else the detail menu
     * gives "detail_more_share", else eventPrefix. The group id is 0 when no article is set.
     */
    private void logShareEvent(String tag) {
        if (StringUtils.isEmpty(eventPrefix) || activity == null) {
            return;
        }
        long groupId = (shareItem != null ? shareItem.mGroupId : 0);
        String eventName = this.eventPrefix;
        if (displayMode == DisplayMode.DETAIL_MENU) {
            eventName = "detail_more_share";
        }
        if (answerMode) {
            eventName = "answer_detail";
        }
        EventLogger.onEvent(activity, eventName, tag, groupId, sourceId, buildShareParams());
    }
    
    /**
     * Derives enter_from from the params' source. "headline" gives "click_headline", a source
     * equal to categoryName gives "click_category", and "video" gives "click_video". A missing
     * source reads as "" through optString and gives "click_".
     */
    void logShareResult(String event, String position, String platform) {
        if (StringUtils.isEmpty(eventPrefix) || activity == null) {
            return;
        }
        long groupId = 0;
        if (shareItem != null) {
            groupId = shareItem.mGroupId;
        }
        // params is extraJson itself, so group_id, share_platform, enter_from and the other keys
        // put below stay in it for every later event.
        JSONObject params = buildShareParams();
        String source = params.optString("source");
        String enterFrom = "";
        if (source.equals("headline")) {
            enterFrom = "click_headline";
        } else if (source.equals(categoryName)) {
            enterFrom = "click_category";
        } else {
            enterFrom = "click_" + source;
        }
        try {
            params.put("group_id", groupId);
            // Uses the position argument, which shadows the field, though callers here pass the
            // field.
            params.put("position", position);
            params.put("share_platform", platform);
            params.put("enter_from", enterFrom);
            params.put("category_name", categoryName);
            if (shareItem != null) {
                params.put("user_id", shareItem.getUploaderId());
            }
            // Marks the event for staging when the AB settings turn it on.
            if (AppData.getInstance().getAbSettings().isApplogStaging()) {
                params.put("_staging_flag", 1);
            }
        } catch (JSONException e) {
        }
        EventLogger.logEvent(event, params);
    }

    public void setEnterFrom(String from) {
        this.enterFrom = from;
    }
    
    /**
     * Receives the article's group id from shareContent when no comments loader is set.
     */
    public static interface ItemCallback {
        public void onItemAction(long groupId);
    }

    /** Shares the article to the target of the given type: its place in ShareType.Share. */
    public void shareByType(int type, Article article) {
        // Uses the enum's declaration order. A null article or an index outside 0 to length - 1 is
        // ignored. The current sourceId, favorEnabled and position fields are passed back through
        // share.
        Share[] shares = Share.values();
        if (article != null && type >= 0 && type < shares.length) {
            share(shares[type], article, sourceId, favorEnabled, position);
        }
    }
}
