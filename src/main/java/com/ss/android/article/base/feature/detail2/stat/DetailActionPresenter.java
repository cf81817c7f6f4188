/*
 * Drives the share, favorite, report and night-mode actions of an article detail page. The
 * attached ArticleDetailView supplies the host activity, ArticleInfo and detail mode, and
 * ArticleDetailParams supplies the article (cellRef), category and ad id. onActivityCreated builds
 * the share and report helpers and wires in ShareCallback, ItemSelectCallback and DetailHandler,
 * which call back into this presenter's package-private members. Favoriting goes through
 * handleFavor, which may open a login dialog and record the chosen strategy in pendingLoginAction;
 * that favorite is then toggled later, when a DrawerClosedEvent arrives or the account refreshes
 * as logged in. Each method first asks PatchProxy whether its method id is redirected on
 * patchRedirect and, if so, forwards the call and skips its own body.
 */
package com.ss.android.article.base.feature.detail2.stat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.base.mvp.BaseMvpPresenter;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.account.auth.AuthHelper;
import com.ss.android.account.bus.event.DrawerClosedEvent;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.account.LoginDialogArguments;
import com.ss.android.article.base.app.account.LoginDialogStrategyConfig;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail2.DetailHost;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.callbacks.ArticleDetailParams;
import com.ss.android.article.base.feature.detail2.callbacks.NewArticleDetailFragment;
import com.ss.android.article.base.feature.detail2.view.ArticleDetailView;
import com.ss.android.article.base.feature.detail2.webview.HtmlShareHelper;
import com.ss.android.article.base.feature.feed.model.FeedTag;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.report.utils.ReportInfoUtils;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.subscribe.event.SubscribeRefreshEvent;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.article.common.ShareType;
import com.ss.android.article.video.VideoCallback;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.model.ItemType;
import com.ss.android.newmedia.favorite.FavoriteShareHelper;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.theme.ThemeResources;

import java.util.List;

import org.json.JSONObject;

public class DetailActionPresenter extends BaseMvpPresenter<ArticleDetailView> implements AccountRefreshListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Sends the favorite and unfavorite actions in toggleFavor and is shared with DetailHelper and
     * ArticleShareHelper; it is null until onActivityCreated runs initShareHelpers.
     */
    private DiggBuryController actionReporter;
    /**
     * Share and menu helper built in initShareHelpers; setDetailSource and setExtraInfo use it
     * without a null check, so they must only be called after onActivityCreated.
     */
    private ArticleShareHelper contentController;
    /**
     * Package-private so DetailHandler can forward messages to it; null until onActivityCreated.
     */
    DetailHelper detailPresenter;
    /**
     * Set once in the constructor; its cellRef may be null, which is why most entry points check
     * cellRef before acting.
     */
    ArticleDetailParams detailData;
    /**
     * Wraps a DetailHandler and is handed to DetailHelper, so that helper's messages come back
     * through DetailHandler.handleMsg.
     */
    private final WeakHandler handler;
    /**
     * Receives share-sheet action types 1, 2 and 3 from ShareCallback; may be null, in which case
     * those actions are dropped.
     */
    ActionListener listener;
    private SpipeData accountManager;
    private LoginDialogStrategyConfig loginDialogConfig;
    private AuthHelper.LoginResultListener loginCallback;
    // Login strategy that is waiting for the login result, -1 when none
    private int pendingLoginAction = -1;
    /**
     * Only consulted in handleActivityResult, where it gets the first chance to consume a request
     * code.
     */
    private FavoriteShareHelper shareController;
    /**
     * AppData singleton holding night mode, the favor login tip flag and share-when-favor
     * settings.
     */
    AppData settings;

    /**
     * Callback for the share-sheet action types 1, 2 and 3 that ShareCallback forwards without
     * handling them itself.
     */
    public interface ActionListener {
        void onAction(int action);
    }

    void onEventTag(String tag) {
    }

    public void setActionListener(ActionListener actionListener) {
        this.listener = actionListener;
    }

    /**
     * Shares the current article: share-from-detail is switched off, the category and the view's
     * live ArticleInfo are pushed to the helper, then the share runs with the ad id. Does nothing
     * before onActivityCreated or when cellRef is null.
     */
    public void shareArticle(ShareType.Share share, String shareIdentifier) {
        if (PatchProxy.isSupport(new Object[]{share, shareIdentifier}, this, patchRedirect, false, 10809, new Class[]{ShareType.Share.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{share, shareIdentifier}, this, patchRedirect, false, 10809, new Class[]{ShareType.Share.class, String.class}, Void.TYPE);
        } else if (this.contentController != null && this.detailData.cellRef != null) {
            this.contentController.setShareFromDetail(false);
            ArticleInfo articleInfo = getMvpView().getArticleInfo();
            this.contentController.setCategoryName(this.detailData.category);
            this.contentController.setArticleInfo(articleInfo);
            this.contentController.share(share, this.detailData.cellRef, this.detailData.adId, true, shareIdentifier);
        }
    }

    /**
     * With a null or empty tag list and hasTagToReport false, it starts the report activity using
     * a bundle read from the host activity's intent and returns; any other input starts the feed
     * report with the tags. For example, an empty list with hasTagToReport true still goes to
     * startFeedReport.
     */
    public void showComments(List<FeedTag> list, boolean hasTagToReport) {
        if (PatchProxy.isSupport(new Object[]{list, new Byte(hasTagToReport ? (byte) 1 : 0)}, this, patchRedirect, false, 10810, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, new Byte(hasTagToReport ? (byte) 1 : 0)}, this, patchRedirect, false, 10810, new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
        } else if (this.detailData != null && this.detailData.cellRef != null && hasMvpView() && this.detailPresenter != null) {
            // The early return keeps startFeedReport from running after the report activity has
            // been started.
            if ((list == null || list.isEmpty()) && !hasTagToReport) {
                Bundle reportBundle = ReportInfoUtils.getReportBundle(getMvpView().getHostActivity().getIntent());
                this.detailPresenter.startReportActivity(this.detailData.cellRef, null, this.detailData.adId, reportBundle);
                return;
            }
            this.detailPresenter.startFeedReport(this.detailData.cellRef, list, hasTagToReport);
        }
    }

    /**
     * Null or empty sources are ignored, so an earlier position on the helper is kept.
     */
    public void setDetailSource(String source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, patchRedirect, false, 10811, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{source}, this, patchRedirect, false, 10811, new Class[]{String.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(source)) {
            this.contentController.setPosition(source);
        }
    }

    /**
     * A null JSONObject is ignored and leaves the helper untouched.
     */
    public void setExtraInfo(JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{extra}, this, patchRedirect, false, 10812, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{extra}, this, patchRedirect, false, 10812, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (extra != null) {
            this.contentController.shareWithExtra(extra);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState, Bundle frameworkInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState, frameworkInstanceState}, this, patchRedirect, false, 10813, new Class[]{Bundle.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState, frameworkInstanceState}, this, patchRedirect, false, 10813, new Class[]{Bundle.class, Bundle.class}, Void.TYPE);
            return;
        }
        // The superclass runs first; initShareHelpers calls getMvpView(), so the view must already
        // be attached by this point.
        super.onActivityCreated(savedInstanceState, frameworkInstanceState);
        initShareHelpers();
    }

    @Override
    public void onAttachView(ArticleDetailView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 10814, new Class[]{ArticleDetailView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 10814, new Class[]{ArticleDetailView.class}, Void.TYPE);
            return;
        }
        super.onAttachView(view);
        // Registration lets onCloseEvent receive DrawerClosedEvent and onAccountRefresh receive
        // login changes while a view is attached.
        MessageBus.register(this);
        this.accountManager.addRefreshListener(this);
    }

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10815, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10815, new Class[0], Void.TYPE);
            return;
        }
        super.onDetach();
        // Mirrors onAttachView, so a detached presenter receives neither bus events nor account
        // refreshes.
        MessageBus.unregister(this);
        this.accountManager.removeRefreshListener(this);
    }

    /**
     * Creates the reporter first, because both DetailHelper and ArticleShareHelper take it as a
     * constructor argument, and creates DetailHelper before the ArticleShareHelper that receives
     * it.
     */
    private void initShareHelpers() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10816, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10816, new Class[0], Void.TYPE);
            return;
        }
        // Routes share-sheet item taps back into this presenter through ShareCallback.onItemClick.
        ShareCallback shareCallback = new ShareCallback(this);
        this.actionReporter = new DiggBuryController(getContext(), null, null);
        this.shareController = new FavoriteShareHelper(getContext(), getMvpView().getCommonPage(), this.settings, false);
        this.detailPresenter = new DetailHelper(getMvpView().getHostActivity(), ItemType.ARTICLE, this.handler, this.actionReporter, "detail");
        this.detailPresenter.initViews();
        this.contentController = new ArticleShareHelper(getMvpView().getHostActivity(), this.actionReporter, this.detailPresenter, 200);
        this.contentController.setShareMode(1);
        this.contentController.setPlatformInterceptor(getMvpView().getDetailPresenter());
        // Item actions come back through ItemSelectCallback to reportShare.
        this.contentController.setItemCallback(new ItemSelectCallback(this));
        this.contentController.setDetailCallback(shareCallback);
        this.contentController.setExtraJson(this.detailData.getExtraJson());
        this.contentController.setCategoryName(this.detailData.category);
        this.contentController.setSource(this.detailData.getEnterFromName());
    }

    /**
     * Persists the flag, notifies the settings of the switch, then posts NIGHT_MODE_CHANGED_EVENT
     * with the new boolean so other EventBus listeners can restyle.
     */
    void setNightMode(boolean enable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : 0)}, this, patchRedirect, false, 10817, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : 0)}, this, patchRedirect, false, 10817, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.settings.setNightMode(enable);
        this.settings.onSwitchChanged(enable);
        EventBus.post(com.ss.android.theme.ThemeDialogs.NIGHT_MODE_CHANGED_EVENT, com.ss.android.theme.ThemeDialogs.NIGHT_MODE_CHANGED_EVENT, Boolean.valueOf(enable));
    }

    /**
     * Needs an attached view and a non-null cellRef; the report itself starts in loadCommentsPage.
     */
    public void onReportClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10818, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10818, new Class[0], Void.TYPE);
        } else if (hasMvpView() && this.detailData.cellRef != null) {
            loadCommentsPage();
        }
    }

    /**
     * Starts the report for cellRef with a null second argument and the ad id; it is skipped when
     * DetailHelper has not been created yet.
     */
    private void loadCommentsPage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10819, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10819, new Class[0], Void.TYPE);
        } else if (this.detailPresenter != null) {
            this.detailPresenter.startReport(this.detailData.cellRef, null, this.detailData.adId);
        }
    }

    /**
     * Acts only when the callback's groupId matches the current article's mGroupId and the detail
     * is not video-type-flagged, so a callback for a different item is ignored.
     */
    void reportShare(long groupId, String identifier) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), identifier}, this, patchRedirect, false, 10820, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId), identifier}, this, patchRedirect, false, 10820, new Class[]{Long.TYPE, String.class}, Void.TYPE);
        } else if (hasMvpView()) {
            Article articleData = this.detailData.cellRef;
            if (articleData != null && articleData.mGroupId == groupId && !this.detailData.isVideoTypeFlagged()) {
                HtmlShareHelper.share(getContext(), articleData.title, identifier, articleData.mShareUrl, articleData.mCommentCount);
            }
        }
    }

    /**
     * When visible, the menu depends on detail mode: modes 1 and 2 show the full detail menu,
     * while any other mode shows showDetailMenu for the flag-20000 type 0 or 1 articles and the
     * default detail menu otherwise. Every visible branch returns, so the showMenu fallback runs
     * only when isVisible is false.
     */
    public void onPageVisibleChanged(boolean isVisible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisible ? (byte) 1 : 0)}, this, patchRedirect, false, 10821, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisible ? (byte) 1 : 0)}, this, patchRedirect, false, 10821, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (isVisible) {
            onEventTag("preferences");
        }
        // getMvpView() is checked directly here rather than through hasMvpView.
        if (this.contentController != null && this.detailData.cellRef != null && getMvpView() != null) {
            this.contentController.setShareFromDetail(isVisible);
            ArticleInfo articleInfo = getMvpView().getArticleInfo();
            if (isVisible) {
                switch (getMvpView().getDetailMode()) {
                    case 1:
                    case 2:
                        this.contentController.setCategoryName(this.detailData.category);
                        this.contentController.showDetailAllMenu(this.detailData.cellRef, articleInfo, this.detailData.adId);
                        return;
                    default:
                        if (this.detailData.cellRef.isFlag20000Type0() || this.detailData.cellRef.isFlag20000Type1()) {
                            this.contentController.showDetailMenu(this.detailData.cellRef, articleInfo, this.detailData.adId, false);
                            return;
                        } else {
                            this.contentController.showDetailMenuDefault(this.detailData.cellRef, articleInfo, this.detailData.adId);
                            return;
                        }
                }
            }
            // Reached only for isVisible false: the category and ArticleInfo are refreshed before
            // the plain menu is shown.
            this.contentController.setCategoryName(this.detailData.category);
            this.contentController.setArticleInfo(articleInfo);
            this.contentController.showMenu(this.detailData.cellRef, this.detailData.adId, true);
        }
    }

    /**
     * Clears any pending login strategy first, so one left over from an earlier attempt is not
     * replayed by a later drawer close or login.
     */
    public void handleFavor() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10822, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10822, new Class[0], Void.TYPE);
            return;
        }
        resetPendingAction();
        if (this.detailData.cellRef != null && hasMvpView()) {
            DetailPageView v = getMvpView().getDetailController();
            // Notifies the controller only when it is non-null, visible, not a
            // NewArticleDetailFragment and a DetailHost; the toggle below still runs either way.
            if (!(v == null || !v.isVisible() || (v instanceof NewArticleDetailFragment) || !(v instanceof DetailHost))) {
                ((DetailHost) v).onFavorClicked();
            }
            // When tryLoginForFavor returns true, the toggle is deferred to onCloseEvent or
            // onAccountRefresh.
            if (!tryLoginForFavor()) {
                toggleFavor();
            }
        }
    }

    /**
     * Returns true only when the article exists, is not yet favorited, the user is logged out and
     * the "detail" dialog action is 1 or 2. Unfavoriting never asks for login. Without a view it
     * still returns true but opens nothing and records no pending action.
     */
    private boolean tryLoginForFavor() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10823, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10823, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.detailData.cellRef == null || this.detailData.cellRef.mUserRepin || this.accountManager.isLogin()) {
            return false;
        } else {
            int value = this.loginDialogConfig.getDialogAction("detail");
            if (value == 1 || value == 2) {
                if (hasMvpView()) {
                    Bundle bundle = LoginDialogArguments.buildArguments("title_favor", getMvpView().getArticleUrl());
                    // The authorize dialog needs an Activity context; the pending action below is
                    // recorded even when the context is not an Activity.
                    if (getContext() instanceof Activity) {
                        this.accountManager.openAuthorizeWithBundle((Activity) getContext(), bundle);
                    }
                    // Saving the strategy lets onCloseEvent and onAccountRefresh finish or drop
                    // this favorite later.
                    this.pendingLoginAction = value;
                    if (hasMvpView()) {
                        getMvpView().showLoading();
                        getMvpView().setLoadingVisible(false);
                    }
                    // With strategy 2 the favor login tip flag is cleared, so loginAfterFavor will
                    // not prompt again.
                    if (value == 2 && this.settings.shouldShowFavorLoginTip()) {
                        this.settings.setFavorLoginTipFlag(false);
                    }
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Toggles locally only when there is no visible controller or the controller is a
     * NewArticleDetailFragment; otherwise the click is delegated to v.onFavorClick(). It clears
     * pendingLoginAction first, so a completed deferred favorite is not toggled a second time.
     */
    private void toggleFavor() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10824, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10824, new Class[0], Void.TYPE);
            return;
        }
        resetPendingAction();
        if (hasMvpView()) {
            int sendType;
            DetailPageView v = getMvpView().getDetailController();
            if (v == null || !v.isVisible() || (v instanceof NewArticleDetailFragment)) {
                Article data = this.detailData.cellRef;
                if (data != null) {
                    long adId = this.detailData.adId;
                    // Flips the state before counting. For example, unfavoriting with mRepinCount
                    // 0 gives -1, which is then clamped to 0.
                    data.mUserRepin = !data.mUserRepin;
                    // The loading visibility tracks the new favorite state only in detail mode 0.
                    if (getMvpView().getDetailMode() == 0) {
                        getMvpView().setLoadingVisible(data.mUserRepin);
                    }
                    boolean isVivo = this.settings.isVivoSupported();
                    if (data.mUserRepin) {
                        ToastUtils.showIconToast(getContext(), R.string.toast_favor, ThemeResources.passThroughResId(R.drawable.doneicon_popup_textpage, isVivo));
                        data.mRepinCount++;
                        // Action type 4 is sent for a favorite and 5 for an unfavorite.
                        sendType = 4;
                        MediaUtils.enabled = true;
                    } else {
                        ToastUtils.showIconToast(getContext(), R.string.toast_unfavor, ThemeResources.passThroughResId(R.drawable.doneicon_popup_textpage, isVivo));
                        data.mRepinCount--;
                        if (data.mRepinCount < 0) {
                            data.mRepinCount = 0;
                        }
                        sendType = 5;
                        MediaUtils.enabled = false;
                    }
                    this.settings.setCustomTime(System.currentTimeMillis());
                    List<PlatformItem> platforms = this.accountManager.getLoggedPlatforms();
                    if (data.mUserRepin) {
                        // Platforms are attached only when favoriting with share-when-favor
                        // enabled and at least one logged-in platform; unfavorites never carry
                        // platforms.
                        if (!this.settings.isShareWhenFavor() || platforms.isEmpty()) {
                            this.actionReporter.sendAction(sendType, data, adId);
                        } else {
                            this.actionReporter.sendAction(sendType, data, adId, platforms);
                        }
                    } else {
                        this.actionReporter.sendAction(sendType, data, adId);
                    }
                    // After a favorite, the first-favor login tip takes precedence; otherwise the
                    // video callback fires with the host activity, but only when v is a Fragment.
                    if (this.settings.shouldShowFavorLoginTip() && this.detailData.cellRef.mUserRepin) {
                        loginAfterFavor();
                    } else if (this.detailData.cellRef.mUserRepin) {
                        VideoCallback callback = ServiceLocator.getService(VideoCallback.class);
                        if (!(callback == null || v == null || !(v instanceof Fragment))) {
                            callback.onVideoEvent(((Fragment) v).getActivity(), 0);
                        }
                    }
                }
            } else {
                v.onFavorClick();
            }
        }
    }

    /**
     * Prompts at most once: the tip flag is cleared even when no view is attached to open the
     * dialog.
     */
    void loginAfterFavor() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10825, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10825, new Class[0], Void.TYPE);
        } else if (!this.accountManager.isLogin() && this.settings.shouldShowFavorLoginTip()) {
            if (hasMvpView()) {
                this.accountManager.openAuthorizeWithBundle(getMvpView().getHostActivity(), LoginDialogArguments.buildArguments("title_favor", "detail_first_favor"));
            }
            this.settings.setFavorLoginTipFlag(false);
        }
    }

    /**
     * The value -1 means nothing is pending; onCloseEvent and onAccountRefresh only act on values
     * of 0 or more.
     */
    private void resetPendingAction() {
        this.pendingLoginAction = -1;
    }

    /**
     * When a drawer closes with a strategy pending, strategy 2 completes the favorite anyway
     * (toggleFavor clears the pending value), while strategy 1 drops it and hides loading; other
     * values are left as they are.
     */
    @Subscriber
    public void onCloseEvent(DrawerClosedEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 10826, new Class[]{DrawerClosedEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 10826, new Class[]{DrawerClosedEvent.class}, Void.TYPE);
        } else if (this.pendingLoginAction >= 0 && this.detailData.cellRef != null) {
            if (this.pendingLoginAction == 2) {
                toggleFavor();
            } else if (this.pendingLoginAction == 1) {
                if (hasMvpView()) {
                    getMvpView().setLoadingVisible(false);
                }
                resetPendingAction();
            }
        }
    }

    /**
     * Acts only when both the event and the account manager report a login. It resets favor counts
     * and, for pending strategy 1 or 2, completes the favorite and posts SubscribeRefreshEvent.
     * Because toggleFavor clears the pending value, a later drawer close does not toggle it again.
     */
    @Override
    public void onAccountRefresh(boolean isLogin, int currentType) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isLogin ? (byte) 1 : 0), new Integer(currentType)}, this, patchRedirect, false, 10827, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isLogin ? (byte) 1 : 0), new Integer(currentType)}, this, patchRedirect, false, 10827, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (isLogin && this.accountManager.isLogin()) {
            if (this.loginDialogConfig != null) {
                this.loginDialogConfig.resetFavorCounts();
            }
            if (this.pendingLoginAction >= 0 && this.detailData.cellRef != null && (this.pendingLoginAction == 2 || this.pendingLoginAction == 1)) {
                toggleFavor();
                MessageBus.post(new SubscribeRefreshEvent());
            }
        }
    }

    // The favorite dialog and the two auth handlers get the result in turn until one consumes it
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 10828, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 10828, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else if ((this.shareController == null || !this.shareController.handleDialogAction(requestCode)) && !AuthHelper.handleAuthResult(requestCode, resultCode, data, new LoginCallback(this))) {
            AuthHelper.handleShareAuthResult(requestCode, resultCode, data, new LoginCallback(this), true);
        }
    }

    /**
     * Shows the favorite notice through the share helper; a no-op before onActivityCreated.
     */
    public void updateItem(int action, Article article) {
        if (PatchProxy.isSupport(new Object[]{new Integer(action), article}, this, patchRedirect, false, 10829, new Class[]{Integer.TYPE, Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(action), article}, this, patchRedirect, false, 10829, new Class[]{Integer.TYPE, Article.class}, Void.TYPE);
        } else if (this.contentController != null) {
            this.contentController.showFavorNotice(action, article);
        }
    }

    /**
     * Passes cellRef and the sort flag to the report dialog; logExtra stays null when no view is
     * attached.
     */
    public void refreshComments(boolean asc) {
        if (PatchProxy.isSupport(new Object[]{new Byte(asc ? (byte) 1 : 0)}, this, patchRedirect, false, 10830, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(asc ? (byte) 1 : 0)}, this, patchRedirect, false, 10830, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.detailPresenter != null) {
            Bundle logExtra = null;
            if (hasMvpView()) {
                logExtra = ReportInfoUtils.getReportBundle(getMvpView().getHostActivity().getIntent());
            }
            this.detailPresenter.showReportDialog(this.detailData.cellRef, asc, logExtra);
        }
    }

    /**
     * Only settings, account and dialog-strategy objects are created here; the share and report
     * helpers wait for onActivityCreated because they need the attached view.
     */
    public DetailActionPresenter(Context context, ArticleDetailParams detailData) {
        super(context);
        // The WeakHandler wraps a DetailHandler bound to this presenter.
        this.handler = new WeakHandler(new DetailHandler(this));
        this.loginCallback = new LoginCallback(this);
        this.settings = AppData.getInstance();
        this.accountManager = SpipeData.getInstance();
        this.detailData = detailData;
        this.loginDialogConfig = new LoginDialogStrategyConfig(context);
    }
}
