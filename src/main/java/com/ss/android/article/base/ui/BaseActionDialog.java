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
 * Action dialog that builds the share and action grids for one DisplayMode, filters each action
 * through the control flags and the dialog type, and forwards clicks to the ShareListener it was
 * given.
 */
public class BaseActionDialog extends ShareActionListener implements
    ShareListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean loggedIn;
    private boolean mobileBound;
    private boolean alipayHidden;
    private boolean action19Hidden;
    private boolean action24Hidden;
    private long groupId;
    private long itemId;
    private long adId;
    protected boolean clicked = false;
    private ShareArticle shareArticle;

    protected DisplayMode displayMode = DisplayMode.SHARE;
    private static boolean onlyBasicActions = false;
    private String eventName;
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
    protected int dialogType;

    public BaseActionDialog(Activity paramActivity, ShareListener paramShareListener, int paramInt,
                            String paramString, DisplayMode paramDisplayMode,
                            EnumSet<CtrlFlag> paramEnumSet) {
        // Login and mobile-binding state are read once here, so a login while the dialog is open
        // does not change which actions are shown.
        super(paramActivity, R.style.detail_more_dlg);
        this.loggedIn = AccountUtils.isLoggedIn(paramActivity);
        this.mobileBound = !StringUtils.isEmpty(AccountUtils.getSavedMobile(paramActivity));
        this.alipayHidden = false;
        this.action24Hidden = false;
        this.mContext = paramActivity;
        this.resources = this.mContext.getResources();
        this.listener = paramShareListener;
        this.dialogType = paramInt;
        this.eventName = paramString;
        this.displayMode = paramDisplayMode;
        // initActionTexts writes into shared ShareAction and Action constants, so it affects every
        // dialog that reads those text ids afterwards, not only this one.
        initActionTexts();
        this.ctrlFlags = paramEnumSet;
        if (paramEnumSet != null) {
            this.hasWeixin = paramEnumSet.contains(CtrlFlag.hasWeixin);
            this.hasHtmlShare = paramEnumSet.contains(CtrlFlag.hasHtmlShare);
            this.hasReport = paramEnumSet.contains(CtrlFlag.hasReport);
            if (paramEnumSet.contains(CtrlFlag.disableAlipay)) {
                this.alipayHidden = false;
                this.action19Hidden = false;
            }

            this.hasAskAllowComment = paramEnumSet.contains(CtrlFlag.hasAskAllowComment);
            this.hasAskBanComment = paramEnumSet.contains(CtrlFlag.hasAskBanComment);
            this.hasAskDeleteAnswer = paramEnumSet.contains(CtrlFlag.hasAskDeleteAnswer);
            this.disableTencent = paramEnumSet.contains(CtrlFlag.disableTencent);
            this.disableWeiBo = paramEnumSet.contains(CtrlFlag.disableWeiBo);
            this.disableDislike = paramEnumSet.contains(CtrlFlag.disableDislike);
            this.disableFavor = paramEnumSet.contains(CtrlFlag.disableFavor);

        }
    }

    @Override
    public void setColumnCount(int paramInt) {
        // Only adapters created later in setupRecycler pick this up; grids that are already bound
        // keep their column count.
        this.columnCount = paramInt;
    }

    public void updateCtrlFlags(EnumSet<CtrlFlag> paramEnumSet, boolean paramBoolean1, boolean paramBoolean2) {
        // Robust hot-patch hook: if a patch is installed for this method, the patched body runs
        // instead and the code below is skipped. The same pattern opens most methods here.
        if (PatchProxy.isSupport(new Object[]{paramEnumSet, new Byte(paramBoolean1 ? (byte) 1 : (byte) 0),
                new Byte(paramBoolean2 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15267,
            new Class[]{EnumSet.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paramEnumSet, new Byte(paramBoolean1 ? (byte) 1 : (byte) 0),
                    new Byte(paramBoolean2 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15267,
                new Class[]{EnumSet.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Only hasWeixin, hasHtmlShare and hasReport are re-read. The other derived booleans keep
        // their constructor values. hasFavor and hasDisplaySetting are read straight from
        // ctrlFlags, so they follow the new set.
        this.ctrlFlags = paramEnumSet;
        if (paramEnumSet != null) {
            this.hasWeixin = paramEnumSet.contains(CtrlFlag.hasWeixin);
            this.hasHtmlShare = paramEnumSet.contains(CtrlFlag.hasHtmlShare);
            this.hasReport = paramEnumSet.contains(CtrlFlag.hasReport);
        }
        // The lists built earlier are re-filtered as they stand; buildActionLists is not run
        // again.
        List<ShareEntity> localList1 = this.toEntities(this.shareActions);
        List<ShareEntity> localList2 = this.toEntities(this.moreActions);
        this.toEntities(this.extraActions);
        if (paramBoolean1) {
            this.setupRecycler(this.shareRecycler, localList1, false, false);
        }
        if (paramBoolean2) {
            this.setupRecycler(this.actionRecycler, localList2, (localList1 != null) && (localList1.size() > 4),
                (localList1 == null) || (localList1.isEmpty()));
        }
    }

    @Override
    public void initActionTexts() {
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
        switch (this.displayMode) {
            case DETAIL_MENU:
                // Every branch that checks isQzoneHidden omits qzone when it is true. UPDATE_SHARE
                // always includes qzone.
                if (!ServiceLocator.getService(SessionHolder.class).isQzoneHidden()) {
                    this.shareActions = ShareItemUtils.listOf(ShareAction.wxtimeline, ShareAction.wx, ShareAction.qq,
                        ShareAction.qzone, ShareAction.link, ShareAction.text);
                } else {
                    this.shareActions = ShareItemUtils.listOf(ShareAction.wxtimeline, ShareAction.wx, ShareAction.qq,
                        ShareAction.link, ShareAction.text);
                }
                this.moreActions = ShareItemUtils.listOf(Action.pgc, Action.report);
                // cancelText must already be bound when this runs, because DETAIL_MENU and
                // DETAIL_ALL write to it.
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
            case UPDATE_SHARE:
                this.shareActions = ShareItemUtils.listOf(ShareAction.wxtimeline, ShareAction.wx, ShareAction.qq,
                    ShareAction.qzone);
                // UPDATE_SHARE leaves moreActions as it was, and modes with no case here leave
                // both lists as they were. Those values still go through the merge below.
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
        // All groups are flattened into shareActions in the order share, more, extra, and
        // moreActions is cleared. Only the share grid can then hold items. If every group is
        // empty, shareActions keeps its earlier value.
        List<ShareItem> localList = new ArrayList<>();
        if ((this.shareActions != null) && (!this.shareActions.isEmpty())) {
            localList.addAll(this.shareActions);
        }
        if ((this.moreActions != null) && (!this.moreActions.isEmpty())) {
            localList.addAll(this.moreActions);
        }
        if ((this.extraActions != null) && (!this.extraActions.isEmpty())) {
            localList.addAll(this.extraActions);
        }
        if ((localList != null) && (!localList.isEmpty())) {
            this.shareActions = localList;
        }
        this.moreActions = null;
    }

    @Override
    public void bindActions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15269, new Class[0],
            Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15269,
                new Class[0], Void.TYPE);
        } else {
            // buildActionLists always leaves moreActions null, so localList2 is null here. The
            // action grid is hidden, and both checks below set avatarLayout and actionsLayout to
            // GONE (8).
            this.buildActionLists();
            List<ShareEntity> localList1 = this.toEntities(this.shareActions);
            this.setupRecycler(this.shareRecycler, localList1, false, false);
            List<ShareEntity> localList2 = this.toEntities(this.moreActions);
            // The second flag centres the row when the share list is empty. The first flag
            // switches to the scrolling spacing once the share row has more than four items.
            this.setupRecycler(this.actionRecycler, localList2, ((localList1 != null) && (localList1.size() > 4)),
                (localList1 == null) || (localList1.isEmpty()));
            List<ShareEntity> localList3 = this.toEntities(this.extraActions);
            this.setupRecycler(this.moreRecycler, localList3, ((localList1 != null) && (localList1.size() > 4)) && ((localList2 != null) && (localList2.size() > 4)), ((localList1 == null) || ((localList1.isEmpty()) || ((localList2 == null) || (localList2.isEmpty())))));
            if ((localList1 == null) || (localList1.isEmpty()) || (localList2 == null) || (localList2.isEmpty())) {
                ViewUtils.setVisibility(this.avatarLayout, View.GONE);
            }
            if ((localList2 == null) || (localList2.isEmpty()) || (localList3 == null) || (localList3.isEmpty())) {
                ViewUtils.setVisibility(this.actionsLayout, View.GONE);
            }
        }
    }

    @Override
    public void setupRecycler(RecyclerViewWrapper paramRecyclerViewWrapper,
                  List<ShareEntity> paramList, boolean paramBoolean1, boolean paramBoolean2) {
        if (PatchProxy.isSupport(new Object[]{paramRecyclerViewWrapper,
            paramList, new Byte(paramBoolean1 ? (byte) 1 : (byte) 0),
            new Byte(paramBoolean2 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15270,
            new Class[]{RecyclerViewWrapper.class, List.class, Boolean.TYPE,
                Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paramRecyclerViewWrapper, paramList,
                    new Byte(paramBoolean1 ? (byte) 1 : (byte) 0),
                    new Byte(paramBoolean2 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                15270,
                new Class[]{RecyclerViewWrapper.class, List.class, Boolean.TYPE,
                    Boolean.TYPE}, Void.TYPE);
            return;
        }
        // A null or empty list hides the grid instead of binding an empty adapter. The null list
        // that toEntities returns for empty input lands here.
        if (paramRecyclerViewWrapper == null) {
            return;
        }
        int i1;
        if ((paramList == null) || (paramList.isEmpty())) {
            ViewUtils.setVisibility(paramRecyclerViewWrapper, View.GONE);
            return;
        }
        ShareAdapter localShareAdapter = new ShareAdapter(this.mContext,
            paramList, this, this.imageLoader);
        localShareAdapter.setColumnCount(this.columnCount);
        paramRecyclerViewWrapper.setAdapter(localShareAdapter);
        i1 = paramList.size();
        int i2;
        int i3;
        // Centred row: the left inset is half of the width left over after the icons and the gaps
        // between them. With width 1080, icon 150, gap 30 and 3 items: (1080 - 450 - 60) / 2 =
        // 285.
        if (paramBoolean2) {
            i2 = this.resources.getDimensionPixelOffset(R.dimen.share_icon_space);
            i3 = this.width - this.resources.getDimensionPixelOffset(R.dimen.share_icon_height) * i1;
            i1 = (i3 - i2 * (i1 - 1)) / 2;
        } else {
            // Up to four items with no scroll hint: four icon slots plus two paddings fill the
            // width, and the rest is split into three gaps. With width 1080, padding 40, icon 150:
            // (1080 - 80 - 600) / 3 = 133.
            if ((!paramBoolean1) && (paramList.size() <= 4)) {
                i2 = (this.width - this.resources.getDimensionPixelOffset(R.dimen.share_dialog_padding) * 2 - this.resources.getDimensionPixelOffset(R.dimen.share_icon_height) * 4) / 3;
            } else {
                // Scrolling row: the right offset is reserved so that part of a fifth icon shows.
                // With the same numbers and an offset of 100: (1080 - 100 - 40 - 600) / 4 = 85.
                i2 = (this.width - this.resources.getDimensionPixelOffset(R.dimen.share_right_offset)
                    - this.resources.getDimensionPixelOffset(R.dimen.share_dialog_padding)
                    - this.resources.getDimensionPixelOffset(R.dimen.share_icon_height) * 4) / 4;
            }
            i1 = this.resources.getDimensionPixelOffset(R.dimen.share_dialog_padding);
        }
        ShareActionListener.SpacingDecoration localDecoration;
        // No decoration is added when the icons leave no positive gap or the inset is negative.
        // Any decoration already on the grid then stays attached.
        if ((i2 > 0) && (i1 >= 0)) {
            localDecoration = new ShareActionListener.SpacingDecoration(i2, i1);
            // The previous decoration of the same grid is removed first. Otherwise each call from
            // updateCtrlFlags would stack another spacing on top of the old one.
            if (paramRecyclerViewWrapper == this.shareRecycler) {
                if (this.shareDecoration != null) {
                    this.shareRecycler.removeItemDecoration(this.shareDecoration);
                }
                this.shareDecoration = localDecoration;
            } else if (paramRecyclerViewWrapper == this.actionRecycler) {
                if (this.actionDecoration != null) {
                    this.actionRecycler.removeItemDecoration(this.actionDecoration);
                }
                this.actionDecoration = localDecoration;
            } else if (paramRecyclerViewWrapper == this.moreRecycler) {
                if (this.moreDecoration != null) {
                    this.moreRecycler.removeItemDecoration(this.moreDecoration);
                }
                this.moreDecoration = localDecoration;
            }
            paramRecyclerViewWrapper.addItemDecoration(localDecoration);
        }
    }

    @Override
    public boolean onItemClick(ShareEntity paramShareEntity,
                     View paramView, ShareActionListener paramShareActionListener) {
        if (PatchProxy.isSupport(new Object[]{paramShareEntity, paramView, paramShareActionListener},
            this, changeQuickRedirect, false, 15271, new Class[]{ShareEntity.class, View.class,
            ShareActionListener.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{paramShareEntity, paramView,
                    paramShareActionListener}, this, changeQuickRedirect, false, 15271,
                new Class[]{ShareEntity.class, View.class,
                    ShareActionListener.class}, Boolean.TYPE);
        }
        boolean bool = false;
        // clicked is set only when the listener actually received the click. dismiss uses it to
        // suppress the cancel event.
        if ((this.isViewValid()) && (this.listener != null)) {
            bool = this.listener.onItemClick(paramShareEntity, paramView, this);
            this.clicked = true;
            if (!this.skipDismiss) {
                this.dismiss();
            }
        }
        // skipDismiss is cleared on every click, even one that was ignored, so skipNextDismiss
        // covers exactly one click.
        this.skipDismiss = false;
        return bool;
    }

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
    private boolean isActionVisible(int paramInt) {
        if (PatchProxy.isSupport(new Object[]{paramInt}, this, changeQuickRedirect, false, 15273, new Class[]{Integer.TYPE},
            Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{paramInt}, this,
                changeQuickRedirect, false, 15273, new Class[]{Integer.TYPE},
                Boolean.TYPE);
        }
        // An id passes only if it is non-negative and known to Action or ShareAction, and every
        // rule below holds. Each flag gates one id. onlyBasicActions is static, so for all dialogs
        // it limits ids to 1 through 5. Type 201 drops 14 and 11. Types 202, 203, 204, 209 and 210
        // allow only 0 through 5 and 24. Id 0 is allowed only for types 207, 203 and 204. Id 12
        // requires customItem to be set.
        return (paramInt >= 0) && (((Action.hasAction(paramInt)) || (ShareAction.hasAction(paramInt)))) && ((this.ctrlFlags == null) || (!this.ctrlFlags.contains(CtrlFlag.hasDisplaySetting)) || (paramInt != 15)) && ((this.hasHtmlShare) || (paramInt != 11)) && ((this.hasReport) || (paramInt != 16)) && ((this.hasAskBanComment) || (paramInt != 21)) && ((this.hasAskAllowComment) || (paramInt != 22)) && ((this.hasAskDeleteAnswer) || (paramInt != 23)) && ((!this.disableTencent) || (paramInt != 6)) && ((!this.disableWeiBo) || (paramInt != 5)) && ((!this.disableDislike) || (paramInt != 38)) && ((!this.disableFavor) || (paramInt != 13)) && ((this.loggedIn) || (paramInt != 3)) && ((this.mobileBound) || (paramInt != 4)) && ((this.alipayHidden) || (paramInt != 18)) && ((this.action19Hidden) || (paramInt != 19)) && ((this.action24Hidden) || (paramInt != 24)) && ((!onlyBasicActions) || (paramInt == 2) || (paramInt == 1) || (paramInt == 3) || (paramInt == 4) || (paramInt == 5)) && ((this.dialogType != 201) || ((paramInt != 14) && (paramInt != 11))) && ((this.dialogType != 202) && (this.dialogType != 203) && (this.dialogType != 204) && (this.dialogType != 209) && (this.dialogType != 210) || (paramInt == 2) || (paramInt == 1) || (paramInt == 3) || (paramInt == 4) || (paramInt == 0) || (paramInt == 5) || (paramInt == 24)) && ((this.dialogType == 207) || (this.dialogType == 203) || (this.dialogType == 204) || (paramInt != 0)) && ((paramInt != 12) || (this.customItem != null));
    }

    @Override
    public List<ShareEntity> toEntities(List<ShareItem> paramList) {
        if (PatchProxy.isSupport(new Object[]{paramList}, this, changeQuickRedirect, false, 15274, new Class[]{List.class},
            List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{paramList}, this, changeQuickRedirect, false, 15274, new Class[]{List.class},
                List.class);
        }
        // Null or empty input gives null, but a list whose items are all filtered out gives an
        // empty list. Callers treat both as "hide the grid".
        if ((paramList == null) || (paramList.isEmpty())) {
            return null;
        }
        ArrayList localArrayList = new ArrayList();
        Iterator localIterator = paramList.iterator();
        while (localIterator.hasNext()) {
            ShareItem localShareItem = (ShareItem) localIterator.next();
            int i1 = localShareItem.getItemId();
            if (!isActionVisible(i1)) {
                continue;
            }
            ShareEntity localShareEntity = new ShareEntity();
            localShareEntity.actionType = i1;
            localShareEntity.iconResId = localShareItem.getIconId();
            localShareEntity.textResId = localShareItem.getTextId();
            localShareEntity.selected = false;
            localShareEntity.payload = null;
            switch (i1) {
                // customItem cannot be null here, because isActionVisible rejects id 12 while it
                // is unset.
                case 12:
                    localShareEntity.payload = this.customItem;
                    localShareEntity.iconUrl = this.customItem.iconUrl;
                    break;
                case 13:
                    // When the content is already favored, the favor entry shows the unfavor text
                    // and is marked selected.
                    if ((this.ctrlFlags != null) && (this.ctrlFlags.contains(CtrlFlag.hasFavor))) {
                        localShareEntity.textResId = R.string.action_mz_unfavor;
                        localShareEntity.selected = true;
                    }
                    break;
                default:
                    break;
            }

            localArrayList.add(localShareEntity);
        }

        return localArrayList;
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15275, new Class[0],
            Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15275,
                new Class[0], Void.TYPE);
        } else {
            // The showing flag is posted before the dialog appears, and the matching false is
            // posted in dismiss.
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
            EventBus.post(BaseAppData.popUiShowStateChanged, false);
            // The cancel event is logged only when no item was clicked, an event name was given,
            // and the mode is not VOLCANO_LIVE_SHARE. The ids come from dialogType, and unknown
            // types log 0.
            if ((!this.clicked) && (this.mContext != null) && (!StringUtils.isEmpty(this.eventName)) && (this.displayMode != DisplayMode.VOLCANO_LIVE_SHARE))
                EventLogger2.onEvent(this.mContext, this.eventName, "share_cancel_button", getDisplayedId(), getItemId(), this.logExtra);
            // Callbacks run before super.dismiss, while the dialog is still attached.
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
            boolean bool = ThemeDialogs.isNightMode();
            // The dialog re-themes only when the global mode differs from the one last applied.
            if (bool != this.nightMode)
                setNightMode(bool);
        }
    }

    @Override
    public void setNightMode(boolean paramBoolean) {
        if (PatchProxy.isSupport(new Object[]{new Byte(paramBoolean ? (byte) 1 : (byte) 0)}, this,
            changeQuickRedirect, false, 15278, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(paramBoolean ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 15278, new Class[]{Boolean.TYPE},
                Void.TYPE);
            return;
        }
        this.nightMode = paramBoolean;
        ViewUtils
            .setBackgroundColor(findViewById(R.id.detail_bg), this.resources, ThemeResources.passThroughResId(R.color.detail_more_bg, paramBoolean));
        this.cancelText
            .setTextColor(this.resources.getColorStateList(ThemeResources.passThroughResId(R.color.zi1, paramBoolean)));

        ViewUtils.setBackgroundResource(this.cancelText, ThemeResources.passThroughResId(R.drawable.action_dialog_cancel_btn_bg, paramBoolean));
        ViewUtils.setBackgroundColor(this.avatarLayout, this.resources, ThemeResources.passThroughResId(R.color.ssxinxian1, paramBoolean));
        ViewUtils.setBackgroundColor(this.actionsLayout, this.resources, ThemeResources.passThroughResId(R.color.ssxinxian1, paramBoolean));
        ViewUtils.setBackgroundColor(this.bottomLayout, this.resources, ThemeResources.passThroughResId(R.color.ssxinxian1, paramBoolean));
        // Each grid's adapter is told about the change, so icons that are already bound switch
        // theme as well.
        if (this.shareRecycler != null) {
            RecyclerViewWrapper.Adapter2 localObject = this.shareRecycler.getAdapter();
            if ((localObject != null) && ((localObject instanceof ShareAdapter)))
                ((ShareAdapter) localObject).isPendingLayout();
        }
        if (this.actionRecycler != null) {
            RecyclerViewWrapper.Adapter2 localObject = this.actionRecycler.getAdapter();
            if ((localObject != null) && ((localObject instanceof ShareAdapter)))
                ((ShareAdapter) localObject).isPendingLayout();
        }
        if (this.moreRecycler != null) {
            RecyclerViewWrapper.Adapter2 localObject = this.moreRecycler.getAdapter();
            if ((localObject != null) && ((localObject instanceof ShareAdapter)))
                ((ShareAdapter) localObject).isPendingLayout();
        }
    }

    public void setShareListener(ShareArticle paramShareArticle) {
        this.shareArticle = paramShareArticle;
    }

    @Override
    public void setCustomItem(String paramString1, boolean paramBoolean, String paramString2)

    {
        if (PatchProxy.isSupport(new Object[]{paramString1, new Byte(paramBoolean ? (byte) 1 : (byte) 0), paramString2}, this,
            changeQuickRedirect, false, 15279, new Class[]{String.class, Boolean.TYPE,
            String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paramString1, new Byte(paramBoolean ? (byte) 1 : (byte) 0), paramString2}, this,
                changeQuickRedirect, false, 15279, new Class[]{String.class, Boolean.TYPE,
                    String.class}, Void.TYPE);
            return;
        }
        // The boolean is stored in extra, and the same object is attached to the id-12 entity in
        // toEntities. Calling this again replaces the earlier item.
        this.customItem = new ShareEntity();
        this.customItem.text = paramString1;
        this.customItem.iconUrl = paramString2;
        this.customItem.selected = paramBoolean;
    }

    public void setGroupId(long paramLong) {
        this.groupId = paramLong;
    }

    public void setItemId(long paramLong) {
        this.itemId = paramLong;
    }

    @Override
    public void setLogExtra(JSONObject paramJSONObject) {
        this.logExtra = paramJSONObject;
    }

    public void setContentId(long paramLong) {
        this.contentId = paramLong;
    }

    public void setAdId(long paramLong) {
        this.adId = paramLong;
    }

    /**
     * Types 200, 201 and 208 report the group id, 203 and 204 the ad id, 205 the content id, and
     * every other type 0.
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
     * Only types 200, 201 and 208 report an item id; every other type reports 0.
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
     * Static, so it applies to every dialog that filters actions after this call, including
     * dialogs that already exist when updateCtrlFlags runs.
     */
    public static void setOnlyBasicActions(boolean paramBoolean) {
        onlyBasicActions = paramBoolean;
    }

    public  enum DisplayMode
    {
        DETAIL_MENU, SHARE, PGC_SHARE, SHARE_VIDEO_DETAIL, DETAIL_ALL, VIDEO_MORE, VIDEO_MORE_NO_PGC, POST_MENU, POST_SHARE, FORUM_SHARE, VIDEO_MORE_WITH_DIGG, AD_MORE_WITH_DISLIKE, VIDEO_SUBJECT, UPDATE_SHARE, CONCERN_SHARE, ANSWER_SHARE, ANSWER_LIST_SHARE,LIVE_CHAT_SHARE,VOLCANO_LIVE_SHARE,QUESTION_ACTION, SHORT_VIDEO;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public  enum CtrlFlag
    {
        hasFavor, hasWeixin, hasHtmlShare, hasReport, hasDisplaySetting, disableAlipay, hasAskBanComment, hasAskAllowComment, hasAskDeleteAnswer, disableWeiBo, disableTencent, hasDingDing, disableDislike, disableFavor;
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
