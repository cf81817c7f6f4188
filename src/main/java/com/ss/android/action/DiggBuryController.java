/*
 * Shows a digg button and a bury button for one FeedItem and sends the user's choice to the
 * server. Clicks come in through DiggClickListener and BuryClickListener to onDiggClick, which
 * shows a hint if the user already voted and otherwise calls applyDiggOrBury. That method updates
 * the item's flag and count at once, redraws the views, and goes down the sendAction overloads.
 * The last overload records the action in ActionManager2, stores repin time for articles, trims
 * the share list, and starts an ActionThread when online. Results come back through the
 * WeakHandler to handleMsg and handleSendResult, which show share toasts, check expired platforms,
 * merge server counts into the item and report to ActionManager2.
 */
package com.ss.android.action;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.ActionBatch;
import com.ss.android.account.action.ActionThread;
import com.ss.android.account.model.CellData;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.ActivityUtils;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.model.FeedItem;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Class for displaying digg or bury status.
 *
 */
public class DiggBuryController implements WeakHandler.HandlerCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each format takes one integer count; the Done variant is used for whichever side the user
     * picked.
     */
    String mDiggFormat;
    String mBuryFormat;
    String mDiggDoneFormat;
    String mBuryDoneFormat;

    /**
     * Platform names allowed in a share list; sendAction removes any PlatformItem whose name is
     * not in this set.
     */
    HashSet<String> sharePlatforms;
    protected final Context mContext;
    protected final SpipeData mAccountManager;
    protected final TextView mDiggView;
    protected final TextView mBuryView;

    /**
     * Item whose flags and counts are shown; while it is null, clicks, refresh and updateViews do
     * nothing.
     */
    protected FeedItem mItemData;
    /** Group id sent along with digg and bury actions. */
    protected long mGroupId;

    /** When set, the enabled state of the buttons is left unchanged. */
    protected boolean mFrozen = false;

    /**
     * Delivers ActionThread results to handleMsg on this controller.
     */
    protected final Handler mHandler = new WeakHandler(this);
    /**
     * Both listeners call back into onDiggClick, digg with true and bury with false.
     */
    protected final View.OnClickListener mDiggClickListener = new DiggClickListener(this);
    protected final View.OnClickListener mBuryClickListener = new BuryClickListener(this);
    /**
     * Set only when the constructor received an Activity; handleSendResult needs a live activity
     * for the expired-platform check and skips it otherwise.
     */
    private WeakReference<Activity> mActivityRef;

    /**
     * Either view may be null; it then gets no listener, and updateViews does nothing until both
     * are present.
     */
    public DiggBuryController(Context context, TextView diggView, TextView buryView) {
        this.mContext = context.getApplicationContext();
        if (context instanceof Activity) {
            this.mActivityRef = new WeakReference<>((Activity) context);
        }
        this.mAccountManager = SpipeData.getInstance();

        this.mDiggView = diggView;
        this.mBuryView = buryView;
        this.mItemData = null;

        if (this.mDiggView != null) {
            this.mDiggView.setOnClickListener(this.mDiggClickListener);
        }

        if (this.mBuryView != null) {
            this.mBuryView.setOnClickListener(this.mBuryClickListener);
        }

        // Format strings are read from the passed context, while mContext holds the application
        // context.
        this.mDiggFormat = context.getString(R.string.ss_action_digg_fmt);
        this.mBuryFormat = context.getString(R.string.ss_action_bury_fmt);
        this.mDiggDoneFormat = context.getString(R.string.ss_action_digg_done_fmt);
        this.mBuryDoneFormat = context.getString(R.string.ss_action_bury_done_fmt);

        initSharePlatforms();
    }

    /**
     * Fills the fixed set of four share platform names used to filter share lists.
     */
    private void initSharePlatforms() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6859, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6859, new Class[0], Void.TYPE);
            return;
        }
        this.sharePlatforms = new HashSet<>();
        this.sharePlatforms.add("sina_weibo");
        this.sharePlatforms.add("qq_weibo");
        this.sharePlatforms.add("renren_sns");
        this.sharePlatforms.add("kaixin_sns");
    }

    /**
     * Full redraw: labels, selection and enabled state.
     */
    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6862, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6862, new Class[0], Void.TYPE);
        } else {
            updateViews(true);
        }
    }

    /**
     * Returns without change unless the item and both views are set, which also keeps updateLabels
     * away from nulls.
     */
    public void updateViews(boolean updateLabel) {
        if (PatchProxy.isSupport(new Object[]{new Byte(updateLabel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6863, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(updateLabel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6863, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (this.mItemData != null && this.mDiggView != null && this.mBuryView != null) {
            if (updateLabel) {
                updateLabels();
            }
            // Both are cleared first, then at most one is selected; digg wins if both flags are
            // set.
            this.mDiggView.setSelected(false);
            this.mBuryView.setSelected(false);
            boolean enabled = false;
            if (this.mItemData.mUserDigg) {
                this.mDiggView.setSelected(true);
            } else if (this.mItemData.mUserBury) {
                this.mBuryView.setSelected(true);
            } else {
                // Buttons are enabled only while the user has neither digged nor buried, so one
                // vote disables both; e.g. mUserBury true selects bury and disables both.
                enabled = true;
            }
            // While frozen, selection still updates but enabled state is left as it was.
            if (!this.mFrozen) {
                this.mDiggView.setEnabled(enabled);
                this.mBuryView.setEnabled(enabled);
            }
        }
    }

    /**
     * Has no null checks of its own; it expects mItemData and both views to be set, as updateViews
     * ensures.
     */
    public void updateLabels() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6864, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6864, new Class[0], Void.TYPE);
            return;
        }
        String diggFormat = this.mDiggFormat;
        String buryFormat = this.mBuryFormat;
        // Only the chosen side gets its done format; e.g. mUserDigg true with mDiggCount 12 shows
        // the digg-done text for 12 and the plain bury text.
        if (this.mItemData.mUserDigg) {
            diggFormat = this.mDiggDoneFormat;
        } else if (this.mItemData.mUserBury) {
            buryFormat = this.mBuryDoneFormat;
        }
        this.mDiggView.setText(String.format(diggFormat, new Object[]{Integer.valueOf(this.mItemData.mDiggCount)}));
        this.mBuryView.setText(String.format(buryFormat, new Object[]{Integer.valueOf(this.mItemData.mBuryCount)}));
    }

    /**
     * Updates the item locally before the server answers: sets the flag, adds one to the count,
     * logs an event, redraws, then sends action 1 for digg or 2 for bury with mGroupId.
     */
    public void applyDiggOrBury(boolean isDigg) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isDigg ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6865, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isDigg ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6865, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.mItemData != null) {
            // It does not check for an existing vote; onDiggClick is the caller that guards that.
            int actionType;
            if (isDigg) {
                this.mItemData.mUserDigg = true;
                this.mItemData.mDiggCount++;
                animateButton(this.mDiggView, true);
                EventLogger2.onEvent(this.mContext, "xiangping", "digg");
                actionType = 1;
            } else {
                this.mItemData.mUserBury = true;
                this.mItemData.mBuryCount++;
                animateButton(this.mBuryView, false);
                EventLogger2.onEvent(this.mContext, "xiangping", "bury");
                actionType = 2;
            }
            refresh();
            sendAction(actionType, this.mItemData, this.mGroupId);
        }
    }

    /**
     * Passed as updateLabel by onDiggClick, so the labels are redrawn when a repeat click is
     * rejected.
     */
    public boolean isAuthRequired() {
        return true;
    }

    /**
     * An existing vote blocks both buttons: after a digg, even a bury click redraws and shows the
     * digg hint, and after a bury, a digg click shows the bury hint.
     */
    public void onDiggClick(boolean isDigg) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isDigg ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6868, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isDigg ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6868, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.mItemData != null) {
            if (this.mItemData.mUserDigg) {
                updateViews(isAuthRequired());
                showHint(true);
            } else if (this.mItemData.mUserBury) {
                updateViews(isAuthRequired());
                showHint(false);
            } else {
                applyDiggOrBury(isDigg);
            }
        }
    }

    /**
     * Shows the digg or bury hint string as a toast with a close icon.
     */
    public void showHint(boolean isDigg) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isDigg ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6869, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isDigg ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6869, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        int hintId = isDigg ? R.string.ss_hint_digg : R.string.ss_hint_bury;
        ToastUtils.showToast(this.mContext, hintId, R.drawable.close_popup_textpage);
    }

    /**
     * Called by applyDiggOrBury with the pressed view, true for digg and false for bury; it has no
     * body here.
     */
    public void animateButton(TextView view, boolean upOrDown) {
    }

    /**
     * Shorthand for sending with group id 0 and no share list.
     */
    public void sendAction(int actionType, FeedItem item) {
        if (PatchProxy.isSupport(new Object[]{new Integer(actionType), item}, this, changeQuickRedirect, false, 6870, new Class[]{Integer.TYPE, FeedItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(actionType), item}, this, changeQuickRedirect, false, 6870, new Class[]{Integer.TYPE, FeedItem.class}, Void.TYPE);
        } else {
            sendAction(actionType, item, 0, null);
        }
    }

    /**
     * Passes no share list; enqueue true and priority 1 are added by the next overload.
     */
    public void sendAction(int actionType, FeedItem item, long responseGroupId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(actionType), item, new Long(responseGroupId)}, this, changeQuickRedirect, false, 6871, new Class[]{Integer.TYPE, FeedItem.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(actionType), item, new Long(responseGroupId)}, this, changeQuickRedirect, false, 6871, new Class[]{Integer.TYPE, FeedItem.class, Long.TYPE}, Void.TYPE);
        } else {
            sendAction(actionType, item, responseGroupId, null);
        }
    }

    /**
     * Defaults to enqueue true and priority 1.
     */
    public void sendAction(int actionType, FeedItem item, long responseGroupId, List<PlatformItem> shareItems) {
        if (PatchProxy.isSupport(new Object[]{new Integer(actionType), item, new Long(responseGroupId), shareItems}, this, changeQuickRedirect, false, 6872, new Class[]{Integer.TYPE, FeedItem.class, Long.TYPE, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(actionType), item, new Long(responseGroupId), shareItems}, this, changeQuickRedirect, false, 6872, new Class[]{Integer.TYPE, FeedItem.class, Long.TYPE, List.class}, Void.TYPE);
        } else {
            sendAction(actionType, item, responseGroupId, shareItems, true, 1);
        }
    }

    /**
     * Does the actual send; the shorter overloads all end here.
     */
    public void sendAction(int actionType, FeedItem item, long responseGroupId, List<PlatformItem> shareItems, boolean enqueue, int priority) {
        if (PatchProxy.isSupport(new Object[]{new Integer(actionType), item, new Long(responseGroupId), shareItems, new Byte(enqueue ? (byte) 1 : (byte) 0), new Integer(priority)}, this, changeQuickRedirect, false, 6873, new Class[]{Integer.TYPE, FeedItem.class, Long.TYPE, List.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(actionType), item, new Long(responseGroupId), shareItems, new Byte(enqueue ? (byte) 1 : (byte) 0), new Integer(priority)}, this, changeQuickRedirect, false, 6873, new Class[]{Integer.TYPE, FeedItem.class, Long.TYPE, List.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // An action type with no name gives an empty string, and then nothing is recorded or sent;
        // a null item is ignored too.
        String action = SpipeData.getActionName(actionType);
        if (!StringUtils.isEmpty(action)) {
            if (item != null) {
                // One timestamp is shared by the queued action, the article's repin time and the
                // thread, so all three refer to the same moment.
                long repinTime = System.currentTimeMillis();
                // With enqueue false, nothing is stored in ActionManager2, so an offline send is
                // simply dropped.
                if (enqueue) {
                    ActionManager2.getInstance().addAction(actionType, repinTime, item);
                }
                // A favourite (or its undo) is kept on the article's row, which the favourites list reads.
                if (item instanceof Article && (actionType == FeedItem.ACTION_ID_REPIN || actionType == FeedItem.ACTION_ID_UNREPIN)) {
                    item.mUserRepinTime = repinTime;
                    ArticleDbHelper.getInstance(this.mContext).recordArticleOp((Article) item);
                }
                // Removes entries from the caller's own list in place, so after the call it holds
                // only platforms in sharePlatforms.
                if (shareItems != null && shareItems.size() > 0 && this.sharePlatforms != null) {
                    Iterator<PlatformItem> it = shareItems.iterator();
                    while (it.hasNext()) {
                        if (!this.sharePlatforms.contains(it.next().name)) {
                            it.remove();
                        }
                    }
                }
                // Without network no thread is started; an enqueued action then stays in
                // ActionManager2.
                if (NetworkUtils2.isNetworkAvailable(this.mContext)) {
                    new ActionThread(this.mContext, this.mHandler, action, repinTime, item, responseGroupId, shareItems, priority).start();
                }
            }
        }
    }

    /**
     * Record send results for digg action.
     *
     */
    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 6876, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 6876, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        boolean success = false;
        // 1005 marks success and falls through into the 1006 branch.
        switch (msg.what) {
            case 1005:
                success = true;
            case 1006:
                if (msg.obj instanceof CellData) {
                    handleSendResult(success, (CellData) msg.obj);
                    return;
                }
                return;
            // A batch carries several cells; each one counts as a success when its flags equal
            // 1005.
            case 1033:
                if (msg.obj instanceof ActionBatch) {
                    ActionBatch batch = (ActionBatch) msg.obj;
                    int cellCount = batch.actions.size();
                    for (int i = 0; i < cellCount; i++) {
                        CellData cell = batch.actions.get(i);
                        handleSendResult(cell.flags == 1005, cell);
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Does nothing for failures or for a cell with no payload, so failed actions leave the local
     * counts as they were.
     */
    void handleSendResult(boolean success, CellData cell) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), cell}, this, changeQuickRedirect, false, 6877, new Class[]{Boolean.TYPE, CellData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), cell}, this, changeQuickRedirect, false, 6877, new Class[]{Boolean.TYPE, CellData.class}, Void.TYPE);
        } else if (cell != null && cell.payload != null && success) {
            int actionType;
            boolean updateCount = false;
            boolean showPlatformExpiredToast = false;
            // Maps the cell type back to an action code; zero or below means an unknown type and
            // the cell is ignored.
            actionType = SpipeData.getActionCode(cell.cellType);
            if (actionType > 0) {
                FeedItem item = cell.payload;
                // Share feedback runs only when the cell lists share platforms.
                if (!(cell.items == null || cell.items.isEmpty())) {
                    Iterator<PlatformItem> it;
                    // Hidden cells show a success toast; platform names listed in extra are left
                    // out of it.
                    if (cell.hidden) {
                        // Platforms listed in extra are left out of the success toast.
                        HashSet<String> expiredPlatforms = new HashSet<>();
                        if (!StringUtils.isEmpty(cell.extra)) {
                            try {
                                // Limit -1 keeps trailing empty fields, so "a,b," gives three
                                // entries, the last of them empty.
                                String[] array = cell.extra.split(",", -1);
                                if (array != null) {
                                    expiredPlatforms.addAll(Arrays.asList(array));
                                }
                            } catch (Exception e) {
                            }
                            // The account check needs an activity that is still alive; without one
                            // only the retry below happens.
                            if (!(item == null || this.mAccountManager == null || this.mActivityRef == null || this.mActivityRef.get() == null)) {
                                if (ActivityUtils.isActivityAlive(this.mActivityRef.get())) {
                                    this.mAccountManager.checkExpiredPlatforms(cell.extra, this.mActivityRef.get());
                                }
                            }
                            showPlatformExpiredToast = true;
                        }
                        // Builds a delimiter-separated list; e.g. platforms A, B, C with extra "B"
                        // gives "A" + delimiter + "C" in the pattern text.
                        StringBuffer buffer = new StringBuffer();
                        boolean first = true;
                        it = cell.items.iterator();
                        while (it.hasNext()) {
                            PlatformItem item2 = it.next();
                            if (!expiredPlatforms.contains(item2.name)) {
                                if (first) {
                                    first = false;
                                } else {
                                    buffer.append(this.mContext.getString(R.string.ss_send_success_delimiter));
                                }
                                buffer.append(this.mContext.getString(item2.nameResId));
                            }
                        }
                        String text = String.format(this.mContext.getString(R.string.ss_send_success_pattern), new Object[]{buffer});
                        ViewUtils.showToastWithIcon(this.mContext, R.drawable.doneicon_popup_textpage, text);
                    } else if (cell.priority == 105) {
                        showPlatformExpiredToast = true;
                    } else if (cell.priority == 108) {
                        showPlatformExpiredToast = true;
                        if (!(item == null || this.mAccountManager == null || this.mActivityRef == null || this.mActivityRef.get() == null || StringUtils.isEmpty(cell.extra))) {
                            if (ActivityUtils.isActivityAlive(this.mActivityRef.get())) {
                                this.mAccountManager.checkExpiredPlatforms(cell.extra, this.mActivityRef.get());
                            }
                        }
                    }
                    // Set by a non-empty extra on hidden cells or by priority 105 or 108.
                    if (showPlatformExpiredToast) {
                        this.mAccountManager.retryLogin(this.mContext);
                    }
                }
                // A cell that is not expanded is reported with updateCount false, so counts are
                // left alone.
                if (!cell.expanded) {
                    ActionManager2.getInstance().onActionSent(actionType, cell.cellId, item, false);
                } else {
                    // A value below zero means the server sent nothing for that count.
                    if (cell.lastPosition >= 0) {
                        updateCount = true;
                        // Digg, bury and like counts only go up: with mDiggCount 10, lastPosition
                        // 8 leaves 10 and 12 gives 12, so the local increment is not undone.
                        if (item.mDiggCount < cell.lastPosition) {
                            item.mDiggCount = cell.lastPosition;
                        }
                    }
                    if (cell.lastOffset >= 0) {
                        updateCount = true;
                        if (item.mBuryCount < cell.lastOffset) {
                            item.mBuryCount = cell.lastOffset;
                        }
                    }
                    if (cell.selectionIndex >= 0) {
                        updateCount = true;
                        if (item.mLikeCount < cell.selectionIndex) {
                            item.mLikeCount = cell.selectionIndex;
                        }
                    }
                    if (cell.anchorIndex >= 0) {
                        updateCount = true;
                        // The repin count is replaced outright, but it stays at least 1 while the
                        // user has the item repinned, e.g. 0 becomes 1.
                        item.mRepinCount = cell.anchorIndex;
                        if (item.mUserRepin && item.mRepinCount <= 0) {
                            item.mRepinCount = 1;
                        }
                    }
                    if (cell.anchorOffset >= 0) {
                        updateCount = true;
                        // The comment count is replaced outright, even when it is lower.
                        item.mCommentCount = cell.anchorOffset;
                    }

                    // updateCount is true when at least one count field was present.
                    ActionManager2.getInstance().onActionSent(actionType, cell.cellId, item, updateCount);
                }
            }
        }
    }
}
