/*
 * Shows a dialog of share targets and actions laid out in up to three recycler rows, and passes
 * the chosen item on to a ShareListener. bindActions drives setup: buildActionLists picks item
 * lists for the DisplayMode and merges them into shareActions, toEntities filters each list
 * through isActionVisible and turns what passes into ShareEntity objects, and setupRecycler
 * attaches an adapter and a spacing decoration to the matching row. Control flags, login state,
 * dialogType and the static onlyBasicActions switch all feed the visibility filter. Show and
 * dismiss post the popup state on EventBus, and a dismiss with no handled click logs a cancel
 * event with ids chosen by dialogType. Many methods first offer the call to PatchProxy and skip
 * their own body when a redirect handles it.
 */
package com.ss.android.article.base.ui;

import android.app.Activity;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.utils.AccountUtils;
import com.ss.android.article.common.share.model.ShareArticle;
import com.ss.android.article.common.share.entry.Action;
import com.ss.android.article.share.adapter.ShareAdapter;
import com.ss.android.article.share.dialog.ShareActionListener;
import com.ss.android.article.share.entity.ShareAction;
import com.ss.android.article.share.entity.ShareEntity;
import com.ss.android.article.share.listener.ShareItem;
import com.ss.android.article.share.listener.ShareListener;
import com.ss.android.article.share.ui.RecyclerViewWrapper;
import com.ss.android.article.share.util.ShareItemUtils;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.config.SessionHolder;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Passes itself to every ShareAdapter it creates, and its onItemClick forwards to the outer
 * listener kept in the inherited listener field.
 */
public class BaseActionDialog extends ShareActionListener implements
    ShareListener {
    /**
     * Read by each PatchProxy.isSupport call in this class; while no redirect reports support,
     * each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Login state and whether a mobile number is saved are read once in the constructor and never
     * refreshed here; they gate ids 3 and 4 in isActionVisible.
     */
    private boolean loggedIn;
    private boolean mobileBound;
    /**
     * Unless these are true, isActionVisible hides ids 18, 19 and 24 respectively; nothing in this
     * class sets any of them to true, so those ids stay hidden.
     */
    private boolean alipayHidden;
    private boolean action19Hidden;
    private boolean action24Hidden;
    /**
     * Ids sent with the cancel event; getDisplayedId and getItemId choose among them by
     * dialogType.
     */
    private long groupId;
    private long itemId;
    private long adId;
    /**
     * Set once an item click reaches the listener; dismiss skips its cancel log while it is true,
     * and nothing in this class resets it.
     */
    protected boolean clicked = false;
    private ShareArticle shareArticle;

    /**
     * Selects the lists built in buildActionLists, and VOLCANO_LIVE_SHARE also suppresses the
     * cancel log in dismiss.
     */
    protected DisplayMode displayMode = DisplayMode.SHARE;
    /**
     * Static, so enabling it through setOnlyBasicActions limits every instance to ids 1 to 5 until
     * it is turned off.
     */
    private static boolean onlyBasicActions = false;
    private String eventName;
    /**
     * Kept for the live checks of hasDisplaySetting in isActionVisible and hasFavor in toEntities;
     * the boolean fields below are snapshots of it.
     */
    private EnumSet<CtrlFlag> ctrlFlags;
    private long contentId;
    private boolean disableDislike;
    private boolean hasWeixin;
    private boolean hasHtmlShare;
    private boolean hasReport;
    private boolean hasAskAllowComment;
    private boolean hasAskBanComment;
    private boolean hasAskDeleteAnswer;
    private boolean disableTencent;
    private boolean disableWeiBo;
    private boolean disableFavor;
    private final View.OnClickListener clickListener = new DialogCancelListener(this);
    private JSONObject logExtra;
    /**
     * Numeric dialog kind: isActionVisible applies per-type id rules from it, and getDisplayedId
     * and getItemId pick the logged ids from it.
     */
    protected int dialogType;

    /**
     * With null flags every has and disable field stays false, so ids gated by a has-flag are
     * hidden and ids gated by a disable-flag stay visible.
     */
    public BaseActionDialog(Activity activity, ShareListener shareListener, int dialogType,
                            String eventName, DisplayMode displayMode,
                            EnumSet<CtrlFlag> ctrlFlags) {
        super(activity, R.style.detail_more_dlg);
        this.loggedIn = AccountUtils.isLoggedIn(activity);
        this.mobileBound = !StringUtils.isEmpty(AccountUtils.getSavedMobile(activity));
        this.alipayHidden = false;
        this.action24Hidden = false;
        this.mContext = activity;
        // Cached for dimension lookups in setupRecycler and color lookups in setNightMode.
        this.resources = this.mContext.getResources();
        this.listener = shareListener;
        this.dialogType = dialogType;
        this.eventName = eventName;
        this.displayMode = displayMode;
        initActionTexts();
        this.ctrlFlags = ctrlFlags;
        if (ctrlFlags != null) {
            this.hasWeixin = ctrlFlags.contains(CtrlFlag.hasWeixin);
            this.hasHtmlShare = ctrlFlags.contains(CtrlFlag.hasHtmlShare);
            this.hasReport = ctrlFlags.contains(CtrlFlag.hasReport);
            if (ctrlFlags.contains(CtrlFlag.disableAlipay)) {
                this.alipayHidden = false;
                this.action19Hidden = false;
            }

            this.hasAskAllowComment = ctrlFlags.contains(CtrlFlag.hasAskAllowComment);
            this.hasAskBanComment = ctrlFlags.contains(CtrlFlag.hasAskBanComment);
            this.hasAskDeleteAnswer = ctrlFlags.contains(CtrlFlag.hasAskDeleteAnswer);
            this.disableTencent = ctrlFlags.contains(CtrlFlag.disableTencent);
            this.disableWeiBo = ctrlFlags.contains(CtrlFlag.disableWeiBo);
            this.disableDislike = ctrlFlags.contains(CtrlFlag.disableDislike);
            this.disableFavor = ctrlFlags.contains(CtrlFlag.disableFavor);

        }
    }

    /**
     * Only stores the count; it takes effect when setupRecycler next builds an adapter.
     */
    @Override
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    /**
     * Refreshes only hasWeixin, hasHtmlShare and hasReport from the new set; the ask and disable
     * fields keep their constructor values, while hasFavor and hasDisplaySetting are read live
     * from the new set. Entities are rebuilt from the current lists without calling
     * buildActionLists, so after bindActions moreActions is null and a refreshed action row is
     * hidden.
     */
    public void updateCtrlFlags(EnumSet<CtrlFlag> ctrlFlags, boolean refreshShareRow, boolean refreshActionRow) {
        if (PatchProxy.isSupport(new Object[]{ctrlFlags, new Byte(refreshShareRow ? (byte) 1 : (byte) 0),
                new Byte(refreshActionRow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15267,
            new Class[]{EnumSet.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctrlFlags, new Byte(refreshShareRow ? (byte) 1 : (byte) 0),
                    new Byte(refreshActionRow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15267,
                new Class[]{EnumSet.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.ctrlFlags = ctrlFlags;
        if (ctrlFlags != null) {
            this.hasWeixin = ctrlFlags.contains(CtrlFlag.hasWeixin);
            this.hasHtmlShare = ctrlFlags.contains(CtrlFlag.hasHtmlShare);
            this.hasReport = ctrlFlags.contains(CtrlFlag.hasReport);
        }
        List<ShareEntity> shareEntities = this.toEntities(this.shareActions);
        List<ShareEntity> moreEntities = this.toEntities(this.moreActions);
        this.toEntities(this.extraActions);
        if (refreshShareRow) {
            this.setupRecycler(this.shareRecycler, shareEntities, false, false);
        }
        if (refreshActionRow) {
            // The action row scrolls when the share row holds more than four entries and is
            // centred when the share row is empty; for example, six share entries give scrolling
            // true and centred false.
            this.setupRecycler(this.actionRecycler, moreEntities, (shareEntities != null) && (shareEntities.size() > 4),
                (shareEntities == null) || (shareEntities.isEmpty()));
        }
    }

    @Override
    public void initActionTexts() {
        // ShareAction.text and Action.report are reached statically, so these text ids change for
        // every user of those items, not just this dialog.
        ShareAction.text.textId = R.string.action_html_share;
        Action.report.textId = R.string.action_report;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_action_dialog;
    }

    /**
     * Fills the action lists for the current display mode, then merges them all into the share list.
     */
    public void buildActionLists() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15268, new Class[0],
            Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15268,
                new Class[0], Void.TYPE);
            return;
        }
        // Modes without a case (POST_MENU, POST_SHARE, FORUM_SHARE, CONCERN_SHARE, ANSWER_SHARE,
        // ANSWER_LIST_SHARE, LIVE_CHAT_SHARE, VOLCANO_LIVE_SHARE, QUESTION_ACTION, SHORT_VIDEO)
        // leave shareActions and moreActions as they were. Where SessionHolder reports Qzone
        // hidden, qzone is left out of the share list.
        switch (this.displayMode) {
            case DETAIL_MENU:
                if (!ServiceLocator.getService(SessionHolder.class).isQzoneHidden()) {
                    this.shareActions = ShareItemUtils.listOf(ShareAction.wxtimeline, ShareAction.wx, ShareAction.qq,
                        ShareAction.qzone, ShareAction.link, ShareAction.text);
                } else {
                    this.shareActions = ShareItemUtils.listOf(ShareAction.wxtimeline, ShareAction.wx, ShareAction.qq,
                        ShareAction.link, ShareAction.text);
                }
                this.moreActions = ShareItemUtils.listOf(Action.pgc, Action.report);
                // cancelText is dereferenced here, so in DETAIL_MENU and DETAIL_ALL this must run
                // after the dialog's views are bound.
                this.cancelText.setText(R.string.favorite_btn_cancel);
                break;
            case VIDEO_SUBJECT:
                this.shareActions = ShareItemUtils.listOf(ShareAction.wxtimeline, ShareAction.wx, ShareAction.qq);
                this.moreActions = ShareItemUtils.listOf(Action.dislike, Action.favor, Action.report,
                    ShareAction.copy_link);
                break;
            case VIDEO_MORE_WITH_DIGG:
                if (!ServiceLocator.getService(SessionHolder.class).isQzoneHidden()) {
                    this.shareActions = ShareItemUtils.listOf(ShareAction.wxtimeline, ShareAction.wx, ShareAction.qq,
                        ShareAction.qzone);
                } else {
                    this.shareActions = ShareItemUtils.listOf(ShareAction.wxtimeline, ShareAction.wx, ShareAction.qq);
                }
                this.moreActions = ShareItemUtils.listOf(Action.favor, Action.dislike, Action.report,
                    ShareAction.copy_link);
                break;
            case AD_MORE_WITH_DISLIKE:
                // An empty, not null, share list; after merging, the three more actions make up
                // the whole share list.
                this.shareActions = new ArrayList<>();
                this.moreActions = ShareItemUtils.listOf(Action.dislike, Action.report, ShareAction.copy_link);
                break;
            case VIDEO_MORE_NO_PGC:
                this.shareActions = ShareItemUtils.listOf(ShareAction.wxtimeline, ShareAction.wx, ShareAction.qq);
                this.moreActions = ShareItemUtils.listOf(Action.favor, ShareAction.copy_link, Action.report);
                break;
            case VIDEO_MORE:
                if (!ServiceLocator.getService(SessionHolder.class).isQzoneHidden()) {
                    this.shareActions = ShareItemUtils.listOf(ShareAction.wxtimeline, ShareAction.wx, ShareAction.qq,
                        ShareAction.qzone);
                } else {
                    this.shareActions = ShareItemUtils.listOf(ShareAction.wxtimeline, ShareAction.wx, ShareAction.qq);
                }
                this.moreActions = ShareItemUtils.listOf(Action.pgc, Action.favor, ShareAction.copy_link,
                    Action.report);
                break;
            case SHARE:
                if (!ServiceLocator.getService(SessionHolder.class).isQzoneHidden()) {
                    this.shareActions = ShareItemUtils.listOf(ShareAction.wxtimeline, ShareAction.wx, ShareAction.qq,
                        ShareAction.qzone);
                } else {
                    this.shareActions = ShareItemUtils.listOf(ShareAction.wxtimeline, ShareAction.wx, ShareAction.qq);
                }
                this.moreActions = ShareItemUtils.listOf(ShareAction.link, ShareAction.text);
                break;
            case PGC_SHARE:
                this.shareActions = ShareItemUtils.listOf(ShareAction.wxtimeline, ShareAction.wx, ShareAction.qq);
                this.moreActions = ShareItemUtils.listOf(Action.add_pgc_to_desktop, ShareAction.link,
                    ShareAction.text);
                break;
            case SHARE_VIDEO_DETAIL:
                if (!ServiceLocator.getService(SessionHolder.class).isQzoneHidden()) {
                    this.shareActions = ShareItemUtils.listOf(ShareAction.wxtimeline, ShareAction.wx, ShareAction.qq,
                        ShareAction.qzone);
                } else {
                    this.shareActions = ShareItemUtils.listOf(ShareAction.wxtimeline, ShareAction.wx, ShareAction.qq);
                }
                this.moreActions = ShareItemUtils.listOf(Action.report, ShareAction.link, ShareAction.text);
                break;
            // UPDATE_SHARE assigns no moreActions, so whatever that field holds is merged in;
            // after an earlier build it is null.
            case UPDATE_SHARE:
                this.shareActions = ShareItemUtils.listOf(ShareAction.wxtimeline, ShareAction.wx, ShareAction.qq,
                    ShareAction.qzone);
                break;
            case DETAIL_ALL:
                if (!ServiceLocator.getService(SessionHolder.class).isQzoneHidden()) {
                    this.shareActions = ShareItemUtils.listOf(ShareAction.wxtimeline, ShareAction.wx, ShareAction.qq,
                        ShareAction.qzone, ShareAction.link, ShareAction.text);
                } else {
                    this.shareActions = ShareItemUtils.listOf(ShareAction.wxtimeline, ShareAction.wx, ShareAction.qq,
                        ShareAction.link, ShareAction.text);
                }
                this.moreActions = ShareItemUtils.listOf(Action.pgc, Action.favor, Action.report);
                this.cancelText.setText(R.string.favorite_btn_cancel);
                break;
            default:
                break;
        }
        // Merge order is share, more, extra. For SHARE with Qzone shown, the result is wxtimeline,
        // wx, qq, qzone, link, text, then any extraActions. If all three lists are null or empty,
        // shareActions keeps its prior value.
        List<ShareItem> allActions = new ArrayList<>();
        if ((this.shareActions != null) && (!this.shareActions.isEmpty())) {
            allActions.addAll(this.shareActions);
        }
        if ((this.moreActions != null) && (!this.moreActions.isEmpty())) {
            allActions.addAll(this.moreActions);
        }
        if ((this.extraActions != null) && (!this.extraActions.isEmpty())) {
            allActions.addAll(this.extraActions);
        }
        if ((allActions != null) && (!allActions.isEmpty())) {
            this.shareActions = allActions;
        }
        // With moreActions null, toEntities returns null for it and setupRecycler hides the action
        // row, until a later build assigns it again.
        this.moreActions = null;
    }

    @Override
    public void bindActions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15269, new Class[0],
            Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15269,
                new Class[0], Void.TYPE);
        } else {
            // buildActionLists always leaves moreActions null, so moreEntities is null here. The
            // action grid is hidden, and both checks below set avatarLayout and actionsLayout to
            // GONE (8).
            this.buildActionLists();
            // The share row is neither scrolling nor centred: at most four entries get the fixed
            // four-column spacing, more get the scrolling spacing.
            List<ShareEntity> shareEntities = this.toEntities(this.shareActions);
            this.setupRecycler(this.shareRecycler, shareEntities, false, false);
            List<ShareEntity> moreEntities = this.toEntities(this.moreActions);
            this.setupRecycler(this.actionRecycler, moreEntities, ((shareEntities != null) && (shareEntities.size() > 4)),
                (shareEntities == null) || (shareEntities.isEmpty()));
            // Extra items are also built here for moreRecycler; setupRecycler hides that recycler
            // when extraActions is null or empty or every item is filtered out.
            List<ShareEntity> extraEntities = this.toEntities(this.extraActions);
            this.setupRecycler(this.moreRecycler, extraEntities, ((shareEntities != null) && (shareEntities.size() > 4)) && ((moreEntities != null) && (moreEntities.size() > 4)), ((shareEntities == null) || ((shareEntities.isEmpty()) || ((moreEntities == null) || (moreEntities.isEmpty())))));
            if ((shareEntities == null) || (shareEntities.isEmpty()) || (moreEntities == null) || (moreEntities.isEmpty())) {
                ViewUtils.setVisibility(this.avatarLayout, View.GONE);
            }
            if ((moreEntities == null) || (moreEntities.isEmpty()) || (extraEntities == null) || (extraEntities.isEmpty())) {
                ViewUtils.setVisibility(this.actionsLayout, View.GONE);
            }
        }
    }

    /**
     * Does nothing for a null recycler and hides it when there are no entries; otherwise it
     * installs a new ShareAdapter with the current column count, then computes the item spacing
     * and a leading offset.
     */
    @Override
    public void setupRecycler(RecyclerViewWrapper recycler,
                  List<ShareEntity> items, boolean scrolling, boolean centred) {
        if (PatchProxy.isSupport(new Object[]{recycler,
            items, new Byte(scrolling ? (byte) 1 : (byte) 0),
            new Byte(centred ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15270,
            new Class[]{RecyclerViewWrapper.class, List.class, Boolean.TYPE,
                Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recycler, items,
                    new Byte(scrolling ? (byte) 1 : (byte) 0),
                    new Byte(centred ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                15270,
                new Class[]{RecyclerViewWrapper.class, List.class, Boolean.TYPE,
                    Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (recycler == null) {
            return;
        }
        int i1;
        if ((items == null) || (items.isEmpty())) {
            ViewUtils.setVisibility(recycler, View.GONE);
            return;
        }
        ShareAdapter adapter = new ShareAdapter(this.mContext,
            items, this, this.imageLoader);
        adapter.setColumnCount(this.columnCount);
        recycler.setAdapter(adapter);
        // i1 first holds the item count, then is reused for the leading offset handed to the
        // decoration.
        i1 = items.size();
        int spacing;
        int freeWidth;
        // Centred rows split the leftover width equally on both sides. With width 1080, icon 150,
        // icon space 60 and three items: freeWidth is 1080 - 450 = 630, and the offset is (630 -
        // 120) / 2 = 255.
        if (centred) {
            spacing = this.resources.getDimensionPixelOffset(R.dimen.share_icon_space);
            freeWidth = this.width - this.resources.getDimensionPixelOffset(R.dimen.share_icon_height) * i1;
            i1 = (freeWidth - spacing * (i1 - 1)) / 2;
        } else {
            // With width 1080, padding 45 and icon 150, a fixed row gets (1080 - 90 - 600) / 3 =
            // 130 between four columns; a scrolling row with right offset 60 gets (1080 - 60 - 45
            // - 600) / 4 = 93. Both use the dialog padding as the leading offset.
            if ((!scrolling) && (items.size() <= 4)) {
                spacing = (this.width - this.resources.getDimensionPixelOffset(R.dimen.share_dialog_padding) * 2 - this.resources.getDimensionPixelOffset(R.dimen.share_icon_height) * 4) / 3;
            } else {
                spacing = (this.width - this.resources.getDimensionPixelOffset(R.dimen.share_right_offset)
                    - this.resources.getDimensionPixelOffset(R.dimen.share_dialog_padding)
                    - this.resources.getDimensionPixelOffset(R.dimen.share_icon_height) * 4) / 4;
            }
            i1 = this.resources.getDimensionPixelOffset(R.dimen.share_dialog_padding);
        }
        ShareActionListener.SpacingDecoration decoration;
        // A decoration is added only for positive spacing and a non-negative offset; a crowded
        // centred row can go negative and keeps any earlier decoration. For the three known
        // recyclers the previous decoration is removed first, so repeated calls such as from
        // updateCtrlFlags do not stack spacing.
        if ((spacing > 0) && (i1 >= 0)) {
            decoration = new ShareActionListener.SpacingDecoration(spacing, i1);
            if (recycler == this.shareRecycler) {
                if (this.shareDecoration != null) {
                    this.shareRecycler.removeItemDecoration(this.shareDecoration);
                }
                this.shareDecoration = decoration;
            } else if (recycler == this.actionRecycler) {
                if (this.actionDecoration != null) {
                    this.actionRecycler.removeItemDecoration(this.actionDecoration);
                }
                this.actionDecoration = decoration;
            } else if (recycler == this.moreRecycler) {
                if (this.moreDecoration != null) {
                    this.moreRecycler.removeItemDecoration(this.moreDecoration);
                }
                this.moreDecoration = decoration;
            }
            recycler.addItemDecoration(decoration);
        }
    }

    /**
     * Forwards only while the view is valid and a listener is set. clicked is set before dismiss
     * so that dismiss logs no cancel event. skipDismiss is cleared on every call, forwarded or
     * not, so skipNextDismiss covers only the next click.
     */
    @Override
    public boolean onItemClick(ShareEntity entity,
                     View view, ShareActionListener dialog) {
        if (PatchProxy.isSupport(new Object[]{entity, view, dialog},
            this, changeQuickRedirect, false, 15271, new Class[]{ShareEntity.class, View.class,
            ShareActionListener.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{entity, view,
                    dialog}, this, changeQuickRedirect, false, 15271,
                new Class[]{ShareEntity.class, View.class,
                    ShareActionListener.class}, Boolean.TYPE);
        }
        boolean handled = false;
        if ((this.isViewValid()) && (this.listener != null)) {
            handled = this.listener.onItemClick(entity, view, this);
            this.clicked = true;
            if (!this.skipDismiss) {
                this.dismiss();
            }
        }
        this.skipDismiss = false;
        return handled;
    }

    /**
     * Keeps the dialog open after the next forwarded item click; onItemClick clears the flag
     * again.
     */
    @Override
    public void skipNextDismiss() {
        this.skipDismiss = true;
    }

    @Override
    public void dismissIfValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15272, new Class[0],
            Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15272,
                new Class[0], Void.TYPE);
            return;
        }
        if (this.isViewValid()) {
            this.dismiss();
        }
    }

    /**
     * Decides from the control flags and the dialog type whether an action id may be shown.
     */
    private boolean isActionVisible(int actionType) {
        // For example, with dialogType 203 and a logged-in user, a known id 3 passes while id 13
        // fails the per-type list; with dialogType 200, id 0 fails because only types 203, 204 and
        // 207 allow it.
        if (PatchProxy.isSupport(new Object[]{actionType}, this, changeQuickRedirect, false, 15273, new Class[]{Integer.TYPE},
            Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{actionType}, this,
                changeQuickRedirect, false, 15273, new Class[]{Integer.TYPE},
                Boolean.TYPE);
        }
        // The id must be non-negative and known to Action or ShareAction, then pass each gate:
        // hasDisplaySetting, hasHtmlShare, hasReport, hasAskBanComment, hasAskAllowComment,
        // hasAskDeleteAnswer enable 15, 11, 16, 21, 22, 23; disable flags hide 6, 5, 38, 13; login
        // and mobile gate 3 and 4; onlyBasicActions keeps 1 to 5; type 201 drops 14 and 11; types
        // 202, 203, 204, 209, 210 keep only 0 to 5 and 24; id 12 needs customItem.
        return (actionType >= 0) && (((Action.hasAction(actionType)) || (ShareAction.hasAction(actionType)))) && (((this.ctrlFlags != null) && (this.ctrlFlags.contains(CtrlFlag.hasDisplaySetting))) || (actionType != 15)) && ((this.hasHtmlShare) || (actionType != 11)) && ((this.hasReport) || (actionType != 16)) && ((this.hasAskBanComment) || (actionType != 21)) && ((this.hasAskAllowComment) || (actionType != 22)) && ((this.hasAskDeleteAnswer) || (actionType != 23)) && ((!this.disableTencent) || (actionType != 6)) && ((!this.disableWeiBo) || (actionType != 5)) && ((!this.disableDislike) || (actionType != 38)) && ((!this.disableFavor) || (actionType != 13)) && ((this.loggedIn) || (actionType != 3)) && ((this.mobileBound) || (actionType != 4)) && ((this.alipayHidden) || (actionType != 18)) && ((this.action19Hidden) || (actionType != 19)) && ((this.action24Hidden) || (actionType != 24)) && ((!onlyBasicActions) || (actionType == 2) || (actionType == 1) || (actionType == 3) || (actionType == 4) || (actionType == 5)) && ((this.dialogType != 201) || ((actionType != 14) && (actionType != 11))) && ((this.dialogType != 202) && (this.dialogType != 203) && (this.dialogType != 204) && (this.dialogType != 209) && (this.dialogType != 210) || (actionType == 2) || (actionType == 1) || (actionType == 3) || (actionType == 4) || (actionType == 0) || (actionType == 5) || (actionType == 24)) && ((this.dialogType == 207) || (this.dialogType == 203) || (this.dialogType == 204) || (actionType != 0)) && ((actionType != 12) || (this.customItem != null));
    }

    /**
     * Returns null for null or empty input, which setupRecycler treats as a hidden row; a
     * non-empty input whose items all fail isActionVisible yields an empty list, which is hidden
     * as well.
     */
    @Override
    public List<ShareEntity> toEntities(List<ShareItem> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, 15274, new Class[]{List.class},
            List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{items}, this, changeQuickRedirect, false, 15274, new Class[]{List.class},
                List.class);
        }
        if ((items == null) || (items.isEmpty())) {
            return null;
        }
        ArrayList entities = new ArrayList();
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            ShareItem item = (ShareItem) iterator.next();
            int actionType = item.getItemId();
            if (!isActionVisible(actionType)) {
                continue;
            }
            ShareEntity entity = new ShareEntity();
            entity.actionType = actionType;
            entity.iconResId = item.getIconId();
            entity.textResId = item.getTextId();
            entity.selected = false;
            entity.payload = null;
            switch (actionType) {
                // Id 12 gets here only when customItem is set, because isActionVisible rejects it
                // otherwise; the entity carries customItem as payload along with its icon URL.
                case 12:
                    entity.payload = this.customItem;
                    entity.iconUrl = this.customItem.iconUrl;
                    break;
                case 13:
                    // When the flags mark the content as favored, id 13 shows the unfavor text in
                    // a selected state.
                    if ((this.ctrlFlags != null) && (this.ctrlFlags.contains(CtrlFlag.hasFavor))) {
                        entity.textResId = R.string.action_mz_unfavor;
                        entity.selected = true;
                    }
                    break;
                default:
                    break;
            }

            entities.add(entity);
        }

        return entities;
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15275, new Class[0],
            Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15275,
                new Class[0], Void.TYPE);
        } else {
            // Announces that a popup is showing before the window appears; dismiss posts false to
            // pair with it.
            EventBus.post(BaseAppData.popUiShowStateChanged, true);
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15276, new Class[0],
            Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15276,
                new Class[0], Void.TYPE);
        } else {
            // Order is popup state off, cancel log, dismissCallback, detailParams, then the actual
            // dismiss.
            EventBus.post(BaseAppData.popUiShowStateChanged, false);
            // Logs a cancel only when no click was handled, a context and non-empty event name
            // exist and the mode is not VOLCANO_LIVE_SHARE; the ids come from getDisplayedId and
            // getItemId.
            if ((!this.clicked) && (this.mContext != null) && (!StringUtils.isEmpty(this.eventName)) && (this.displayMode != DisplayMode.VOLCANO_LIVE_SHARE))
                EventLogger2.onEvent(this.mContext, this.eventName, "share_cancel_button", getDisplayedId(), getItemId(), this.logExtra);
            if (this.dismissCallback != null)
                this.dismissCallback.onDismiss();
            if (this.detailParams != null)
                this.detailParams.onDialogDismissed();
            super.dismiss();
        }
    }

    @Override
    public void checkNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15277, new Class[0],
            Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15277,
                new Class[0], Void.TYPE);
        } else {
            // Re-applies colors only when the theme's night setting differs from the stored one,
            // so a call with an unchanged theme does nothing.
            boolean nightMode = ThemeDialogs.isNightMode();
            if (nightMode != this.nightMode)
                setNightMode(nightMode);
        }
    }

    @Override
    public void setNightMode(boolean nightMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(nightMode ? (byte) 1 : (byte) 0)}, this,
            changeQuickRedirect, false, 15278, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(nightMode ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 15278, new Class[]{Boolean.TYPE},
                Void.TYPE);
            return;
        }
        // Stored first so checkNightMode compares against it next time; every color and drawable
        // below is resolved through passThroughResId for the given mode, and findViewById needs
        // the layout already inflated.
        this.nightMode = nightMode;
        ViewUtils
            .setBackgroundColor(findViewById(R.id.detail_bg), this.resources, ThemeResources.passThroughResId(R.color.detail_more_bg, nightMode));
        this.cancelText
            .setTextColor(this.resources.getColorStateList(ThemeResources.passThroughResId(R.color.zi1, nightMode)));

        ViewUtils.setBackgroundResource(this.cancelText, ThemeResources.passThroughResId(R.drawable.action_dialog_cancel_btn_bg, nightMode));
        ViewUtils.setBackgroundColor(this.avatarLayout, this.resources, ThemeResources.passThroughResId(R.color.ssxinxian1, nightMode));
        ViewUtils.setBackgroundColor(this.actionsLayout, this.resources, ThemeResources.passThroughResId(R.color.ssxinxian1, nightMode));
        ViewUtils.setBackgroundColor(this.bottomLayout, this.resources, ThemeResources.passThroughResId(R.color.ssxinxian1, nightMode));
        // Each recycler's adapter is touched only when it is a ShareAdapter; a null or other
        // adapter is skipped.
        if (this.shareRecycler != null) {
            RecyclerViewWrapper.Adapter2 adapter = this.shareRecycler.getAdapter();
            if ((adapter != null) && ((adapter instanceof ShareAdapter)))
                ((ShareAdapter) adapter).isPendingLayout();
        }
        if (this.actionRecycler != null) {
            RecyclerViewWrapper.Adapter2 adapter = this.actionRecycler.getAdapter();
            if ((adapter != null) && ((adapter instanceof ShareAdapter)))
                ((ShareAdapter) adapter).isPendingLayout();
        }
        if (this.moreRecycler != null) {
            RecyclerViewWrapper.Adapter2 adapter = this.moreRecycler.getAdapter();
            if ((adapter != null) && ((adapter instanceof ShareAdapter)))
                ((ShareAdapter) adapter).isPendingLayout();
        }
    }

    public void setShareListener(ShareArticle shareArticle) {
        this.shareArticle = shareArticle;
    }

    /**
     * Each call builds a fresh ShareEntity, replacing the earlier custom item; id 12 then passes
     * isActionVisible, and the change shows once entities are rebuilt by bindActions or
     * updateCtrlFlags.
     */
    @Override
    public void setCustomItem(String title, boolean selected, String iconUrl)

    {
        if (PatchProxy.isSupport(new Object[]{title, new Byte(selected ? (byte) 1 : (byte) 0), iconUrl}, this,
            changeQuickRedirect, false, 15279, new Class[]{String.class, Boolean.TYPE,
            String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title, new Byte(selected ? (byte) 1 : (byte) 0), iconUrl}, this,
                changeQuickRedirect, false, 15279, new Class[]{String.class, Boolean.TYPE,
                    String.class}, Void.TYPE);
            return;
        }
        this.customItem = new ShareEntity();
        this.customItem.text = title;
        this.customItem.iconUrl = iconUrl;
        this.customItem.selected = selected;
    }

    /**
     * Logged with the cancel event for dialog types 200, 201 and 208.
     */
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /**
     * Logged as the item id for dialog types 200, 201 and 208; other types log 0.
     */
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    @Override
    public void setLogExtra(JSONObject logExtra) {
        this.logExtra = logExtra;
    }

    /**
     * Logged with the cancel event for dialog type 205 only.
     */
    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    /**
     * Logged with the cancel event for dialog types 203 and 204.
     */
    public void setAdId(long adId) {
        this.adId = adId;
    }

    /**
     * Types 200, 201 and 208 give groupId, 203 and 204 give adId, 205 gives contentId, and any
     * other type gives 0; for example, a type 204 dialog with adId 77 logs 77.
     */
    private long getDisplayedId() {
        long result = 0;
        switch (this.dialogType) {
            case 200:
            case 201:
            case 208:
                return this.groupId;

            case 203:
            case 204:
                return this.adId;

            case 205:
                return this.contentId;

            default:
                break;
        }
        return result;

    }


    /**
     * Only types 200, 201 and 208 report itemId; every other type, the ad types included, reports
     * 0.
     */
    private long getItemId() {
        long result = 0;
        switch (this.dialogType) {
            case 200:
            case 201:
            case 208:
                return this.itemId;
            default:
                return result;
        }
    }

    /**
     * Affects only entities built after the change, in every instance.
     */
    public static void setOnlyBasicActions(boolean enabled) {
        onlyBasicActions = enabled;
    }

    /**
     * Modes that buildActionLists has no case for leave its lists unchanged; VOLCANO_LIVE_SHARE
     * also turns off the cancel log in dismiss.
     */
    public  enum DisplayMode
    {
        DETAIL_MENU, SHARE, PGC_SHARE, SHARE_VIDEO_DETAIL, DETAIL_ALL, VIDEO_MORE, VIDEO_MORE_NO_PGC, POST_MENU, POST_SHARE, FORUM_SHARE, VIDEO_MORE_WITH_DIGG, AD_MORE_WITH_DISLIKE, VIDEO_SUBJECT, UPDATE_SHARE, CONCERN_SHARE, ANSWER_SHARE, ANSWER_LIST_SHARE,LIVE_CHAT_SHARE,VOLCANO_LIVE_SHARE,QUESTION_ACTION, SHORT_VIDEO;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Passed in as a set; most flags are copied into boolean fields at construction, while
     * hasFavor and hasDisplaySetting are checked against the stored set whenever entities are
     * built.
     */
    public  enum CtrlFlag
    {
        hasFavor, hasWeixin, hasHtmlShare, hasReport, hasDisplaySetting, disableAlipay, hasAskBanComment, hasAskAllowComment, hasAskDeleteAnswer, disableWeiBo, disableTencent, hasDingDing, disableDislike, disableFavor;
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
