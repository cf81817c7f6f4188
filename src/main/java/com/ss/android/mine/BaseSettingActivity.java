/*
 * Builds and runs a settings screen. init binds each row of the setting_activity layout, reads the
 * current value from the shared AppData instance and attaches a listener. User choices come back
 * through dialog and switch listeners into setters such as setFontSize or setRefreshListMode. Each
 * setter logs a more_tab event, writes the mapped value into AppData, sets settingsChanged and
 * refreshes the row's label; onPause then calls saveSettings, which pushes and persists the
 * changes once. The activity also reacts to account refreshes, cache-size updates and state
 * changes to keep the logout row, cache text and new-version dot current, and onDestroy undoes the
 * listener and MessageBus registrations made in onCreate and init.
 */
package com.ss.android.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.ColorFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.DetailFeatureListener;
import com.ss.android.abtest.ABTestManager;
import com.ss.android.account.AccountManager2;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.setting.ShortVideoSettings;
import com.ss.android.article.base.feature.app.cache.AvatarDrawableCache;
import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.article.base.feature.settings.SettingsHelper;
import com.ss.android.article.base.utils.ChannelUtils;
import com.ss.android.article.common.module.ChargeLockScreenDepend;
import com.ss.android.article.common.module.LockScreenManager;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.ss.android.article.weather.R;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.ui.view.SwitchButton;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.MediaAppData;
import com.ss.android.newmedia.activity.SwipeBackBaseActivity;
import com.ss.android.newmedia.message.PushSettingsManager;
import com.ss.android.newmedia.weather.WeatherState;
import com.ss.android.polaris.adapter.RedPacketTestHelper;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.update.UpdateChecker;

import org.json.JSONObject;

public class BaseSettingActivity extends SwipeBackBaseActivity implements AccountRefreshListener, SettingsHelper.Callback, BaseAppData.CacheSizeListener, MediaAppData.StateListener {
    /**
     * Static hook shared by all instances and consulted by the PatchProxy.isSupport check at the
     * top of most methods; when isSupport reports a patch, accessDispatch runs it with the same
     * arguments and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written only by showCacheSize; refreshCacheSize and onCacheSizeChanged skip their update
     * while it is still null, that is before init has found the view.
     */
    protected TextView cacheSizeText;
    /**
     * Created in init; checkVersion and clearCache hand their work to it.
     */
    SettingsHelper cacheController;
    private Context context;
    protected SwitchButton notifySwitch;
    protected SwitchButton backRefreshSwitch;
    private View line3;
    private View line4;
    private View lineBottom1;
    private View lineBottom2;
    private View lineBottom3;
    private View lineBottom4;
    private View appOptimizeView;
    private TextView mClearInfo;
    private View mClearView;
    private TextView mCurrentVersion;
    private TextView mFontSizeText;
    private View mFontSizeView;
    private TextView mListCommentText;
    private View mListCommentView;
    private TextView mLoadImageInfo;
    private View mLoadImageView;
    private TextView mNotifyInfo;
    private TextView mReloadInfo;
    private View mRltBackRefresh;
    private View mRltRefreshList;
    private ViewGroup mRltRefreshbuttonSwitch;
    private View mRltUpdate;
    private TextView mTvBackRefreshText;
    private TextView mTvRefreshButtonText;
    private TextView mUpdateInfo;
    protected String[] listModeChoices;
    /**
     * Label arrays loaded from resources in init; each refresh*Text method shows the entry at its
     * matching index field, so an index must stay within its array.
     */
    protected String[] refreshListChoices;
    protected String[] loadImageChoices;
    protected String[] listCommentChoices;
    /**
     * Dot that updateNewVersionDot shows when the update checker reports an available update and
     * hides otherwise.
     */
    protected View new_version;
    private SwitchButton notification;
    private View notify;
    /**
     * The shared AppData instance, assigned in init; most setting reads and writes go through it,
     * so methods that use it must not run before init.
     */
    protected AppData appConfig;
    /**
     * SpipeData singleton; init adds this activity as a refresh listener and onDestroy removes it.
     */
    protected SpipeData accountManager;
    ColorFilter colorFilter;
    private View developMode;
    private View item_local_push_weather;
    private View logout_layout;
    private View line1;
    private View line2;
    private View mRltSettingList;
    private View redpacket;
    private SwitchButton redpacket_switcher;
    private SwitchButton refreshButtonSwitch;
    protected TextView fontSizeModeText;
    protected TextView refreshListModeText;
    protected TextView loadImageModeText;
    protected TextView listCommentModeText;
    TextView releaseInfoText;

    // Each mode array maps a choice index to the stored setting value and back.
    static final int[] FONT_SIZE_MODES = {1, 0, 2, 3};
    protected String[] fontSizeChoices;
    /**
     * Position in fontSizeChoices of the selected size, not the stored mode; the constructor sets
     * it to 1 and init replaces it with the value mapped from AppData.
     */
    protected int fontSizeIndex;
    private String extJson;
    private TextView copyrightText;
    private TextView userAgreementLink;
    private TextView mFeedback;
    protected int refreshListIndex;
    /**
     * Swaps 0 and 1 and keeps 2: choice 0 (refresh_auto) stores 1, choice 1 (refresh_wifi) stores
     * 0, choice 2 (refresh_manual) stores 2.
     */
    static final int[] REFRESH_LIST_MODES = {1, 0, 2};
    protected int loadImageIndex;
    /**
     * Same layout as the refresh array: choice 0 (bandwidth_big) stores flow mode 1, choice 1
     * stores 0, choice 2 (bandwidth_small) stores 2.
     */
    static final int[] LOAD_IMAGE_MODES = {1, 0, 2};
    protected int listCommentIndex;
    /**
     * Reverses the order: choice 0 (list_comment_off) stores 2, choice 1 (list_comment_friend)
     * stores 1, choice 2 (list_comment_all) stores 0.
     */
    static final int[] LIST_COMMENT_MODES = {2, 1, 0};
    /**
     * Static, so one value is shared by all instances; written through setSettingsChanged.
     */
    private static boolean sSettingsChanged = false;
    String versionName;
    /**
     * Dirty flag set by the four mode setters and by setNotifyEnabled; saveSettings acts only
     * while it is true and clears it first.
     */
    protected boolean settingsChanged;
    protected boolean pendingRefresh;
    private boolean initialSetting;
    private boolean fromNotification;
    private boolean firstEnter;
    /**
     * Package-private, like the other fields without a modifier, so other classes in this package
     * can read and write them directly.
     */
    int clickCount;
    long lastClickTime;
    boolean debugInfoShown;
    /**
     * Set at the end of onResume; onPause measures the visit length from it.
     */
    private long resumeTimeMillis;
    private AccountEditClickListener logoutClickListener;
    private View.OnClickListener copyrightClickListener;
    private View.OnClickListener releaseInfoClickListener;
    private View.OnClickListener feedbackClickListener;
    private DialogInterface.OnClickListener clearConfirmListener;

    /**
     * Handles the push-notification switch. It stores the choice in PushSettingsManager, marks
     * settings dirty so the next onPause saves them, and logs two events. The
     * setting_push_condition bundle inverts the flag: enabled true sends condition 0 and false
     * sends 1.
     */
    void setNotifyEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22601, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22601, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        PushSettingsManager.getInstance().setNotifyEnabled(Boolean.valueOf(enabled));
        this.settingsChanged = true;
        if (enabled) {
            logMoreTabEvent("notify_on");
        } else {
            logMoreTabEvent("notify_off");
        }
        Bundle bundle = new Bundle();
        bundle.putInt("condition", !enabled ? 1 : 0);
        EventLogger.logEvent("setting_push_condition", bundle);
    }

    /**
     * Only opens the confirmation dialog; no sign-out happens here, and showLogoutDialog puts
     * LogoutConfirmListener on the confirm button.
     */
    void onLogoutClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22593, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22593, new Class[0], Void.TYPE);
            return;
        }
        showLogoutDialog();
    }

    /**
     * Logs the click, then starts the update check through cacheController; the new-version dot is
     * refreshed when onVersionCheckDone is called.
     */
    void checkVersion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22602, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22602, new Class[0], Void.TYPE);
            return;
        }
        logMoreTabEvent("check_version");
        this.cacheController.checkUpdate();
    }

    /**
     * Logs a more_tab enter event each time the screen becomes visible, attaching the gd_ext_json
     * intent extra as JSON when it is present.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22587, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22587, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        JSONObject extra = null;
        if (!StringUtils.isEmpty(this.extJson)) {
            // Malformed JSON is swallowed and leaves extra null, so the enter event is still
            // logged, just without the extra data.
            try {
                extra = new JSONObject(this.extJson);
            } catch (Exception unused) {
            }
        }
        EventLogger.onEvent(this, "more_tab", "enter", 0, 0, extra);
        // Re-checks the update dot and cache size on every resume, so values that changed while
        // the screen was paused are shown.
        updateNewVersionDot();
        refreshCacheSize();
        // Cleared after the first resume; the constructor and init set it to true.
        this.firstEnter = false;
        // Starts the stay-duration clock that onPause reads.
        this.resumeTimeMillis = System.currentTimeMillis();
    }

    @Override
    public int getLayout() {
        return R.layout.setting_activity;
    }

    /**
     * Shows new_version when AppData's update checker exists and reports an update; a null checker
     * hides the dot. The isDestroyed check keeps a late state callback from touching views of a
     * destroyed activity.
     */
    private void updateNewVersionDot() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22603, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22603, new Class[0], Void.TYPE);
        } else if (!isDestroyed()) {
            UpdateChecker instance = this.appConfig.createUpdateChecker();
            if (instance != null && instance.isUpdateAvailable()) {
                this.new_version.setVisibility(View.VISIBLE);
            } else {
                this.new_version.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getDayBackgroundRes() {
        return R.color.ssxinmian3;
    }

    @Override
    public int getNightBackgroundRes() {
        return R.color.ssxinmian3_night;
    }

    /**
     * Logs and clears through cacheController without asking; the confirmation step lives in
     * showClearCacheDialog.
     */
    void clearCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22606, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22606, new Class[0], Void.TYPE);
            return;
        }
        logMoreTabEvent("clear_cache");
        this.cacheController.clearCache();
    }

    /**
     * Opens a single-choice dialog with fontSizeIndex preselected. The row order of
     * R.array.fontsize_choices must match the indices setFontSize accepts. Cancel only dismisses
     * the dialog and leaves the setting unchanged.
     */
    void onFontSizeClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22607, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22607, new Class[0], Void.TYPE);
            return;
        }
        int checkedItem = this.fontSizeIndex;
        AlertDialog.AlertDialogBuilder createAlertDialog = ThemeDialogs.createAlertDialog(this);
        createAlertDialog.setTitle(R.string.setting_font_size);
        createAlertDialog.setSingleChoiceItems(R.array.fontsize_choices, checkedItem, new FontSizeChoiceListener(this));
        createAlertDialog.setCancelable(true);
        createAlertDialog.setNegativeButton(R.string.cancel, null);
        createAlertDialog.show();
    }

    /**
     * Calls saveSettings before logging, so any choice made on this screen is pushed and persisted
     * whenever the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22588, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22588, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        saveSettings();
        Bundle bundle = new Bundle();
        // Integer division truncates to whole seconds: 65,400 ms since onResume logs 65.
        bundle.putInt("stay_duration", (int) ((System.currentTimeMillis() - this.resumeTimeMillis) / 1000));
        bundle.putString("enter_name:", "favorite");
        EventLogger.logEvent("personal_enter_stay_duration", bundle);
    }

    /**
     * Ignores indices outside 0..3. For a valid index it logs the size name, records the index,
     * stores the mapped mode and updates the row label. For example, index 3 logs font_extra_large
     * and stores FONT_SIZE_MODES[3] = 3.
     */
    public void setFontSize(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 22608, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 22608, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (index >= 0 && index < FONT_SIZE_MODES.length) {
            if (index == 0) {
                logMoreTabEvent("font_small");
            } else if (index == 1) {
                logMoreTabEvent("font_middle");
            } else if (index == 2) {
                logMoreTabEvent("font_big");
            } else if (index == 3) {
                logMoreTabEvent("font_extra_large");
            }
            this.settingsChanged = true;
            this.fontSizeIndex = index;
            this.appConfig.setFontSizeMode(FONT_SIZE_MODES[index]);
            refreshFontSizeText();
        }
    }

    /**
     * Same dialog pattern as onFontSizeClick, preselecting listCommentIndex; a pick reaches
     * setListCommentMode through ListCommentChoiceListener.
     */
    void showListCommentDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22610, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22610, new Class[0], Void.TYPE);
            return;
        }
        int checkedItem = this.listCommentIndex;
        AlertDialog.AlertDialogBuilder createAlertDialog = ThemeDialogs.createAlertDialog(this);
        createAlertDialog.setTitle(R.string.setting_list_comment);
        createAlertDialog.setSingleChoiceItems(R.array.list_comment_choices, checkedItem, new ListCommentChoiceListener(this));
        createAlertDialog.setCancelable(true);
        createAlertDialog.setNegativeButton(R.string.cancel, null);
        createAlertDialog.show();
    }

    /**
     * Follows the setFontSize pattern over three choices and ignores any other index. Index 0 logs
     * list_comment_off and stores 2; index 2 logs list_comment_all and stores 0.
     */
    void setListCommentMode(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 22611, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 22611, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (index >= 0 && index < LIST_COMMENT_MODES.length) {
            if (index == 0) {
                logMoreTabEvent("list_comment_off");
            } else if (index == 1) {
                logMoreTabEvent("list_comment_friend");
            } else if (index == 2) {
                logMoreTabEvent("list_comment_all");
            }
            this.settingsChanged = true;
            this.listCommentIndex = index;
            this.appConfig.setCommentMode(LIST_COMMENT_MODES[index]);
            refreshListCommentText();
        }
    }

    /**
     * Looks up the label by listCommentIndex, so listCommentChoices must already be loaded; init
     * loads it before the first call.
     */
    void refreshListCommentText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22612, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22612, new Class[0], Void.TYPE);
            return;
        }
        this.listCommentModeText.setText(this.listCommentChoices[this.listCommentIndex]);
    }

    /**
     * The title switches on the same A/B flag that init uses for the row label, so the dialog and
     * the row use the same wording.
     */
    void showLoadImageDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22613, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22613, new Class[0], Void.TYPE);
            return;
        }
        int checkedItem = this.loadImageIndex;
        AlertDialog.AlertDialogBuilder createAlertDialog = ThemeDialogs.createAlertDialog(this);
        if (this.appConfig.getAbSettings().isLoadImage4G()) {
            createAlertDialog.setTitle(R.string.setting_load_image_2g);
        } else {
            createAlertDialog.setTitle(R.string.setting_load_image);
        }
        createAlertDialog.setSingleChoiceItems(R.array.load_image_choices, checkedItem, new LoadImageChoiceListener(this));
        createAlertDialog.setCancelable(true);
        createAlertDialog.setNegativeButton(R.string.cancel, null);
        createAlertDialog.show();
    }

    /**
     * Index 0 logs bandwidth_big and stores flow mode 1, index 1 stores 0, and index 2 logs
     * bandwidth_small and stores 2; out-of-range indices change nothing.
     */
    void setLoadImageMode(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 22614, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 22614, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (index >= 0 && index < LOAD_IMAGE_MODES.length) {
            if (index == 0) {
                logMoreTabEvent("bandwidth_big");
            } else if (index == 1) {
                logMoreTabEvent("bandwidth_normal");
            } else if (index == 2) {
                logMoreTabEvent("bandwidth_small");
            }
            this.settingsChanged = true;
            this.loadImageIndex = index;
            this.appConfig.setFlowMode(LOAD_IMAGE_MODES[index]);
            refreshLoadImageText();
        }
    }

    /**
     * Same dialog pattern, preselecting refreshListIndex; the listener passes the picked row on to
     * setRefreshListMode.
     */
    void showRefreshListDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22615, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22615, new Class[0], Void.TYPE);
            return;
        }
        int checkedItem = this.refreshListIndex;
        AlertDialog.AlertDialogBuilder createAlertDialog = ThemeDialogs.createAlertDialog(this);
        createAlertDialog.setTitle(R.string.setting_refresh_list);
        createAlertDialog.setSingleChoiceItems(R.array.refresh_list_choices, checkedItem, new RefreshListChoiceListener(this));
        createAlertDialog.setCancelable(true);
        createAlertDialog.setNegativeButton(R.string.cancel, null);
        createAlertDialog.show();
    }

    /**
     * Shared logger for this screen: each call records an event under the more_tab category with
     * the given label.
     */
    public void logMoreTabEvent(String label) {
        if (PatchProxy.isSupport(new Object[]{label}, this, changeQuickRedirect, false, 22600, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, changeQuickRedirect, false, 22600, new Class[]{String.class}, Void.TYPE);
        } else {
            EventLogger.onEvent(this, "more_tab", label);
        }
    }

    /**
     * Index 1 logs refresh_wifi and stores REFRESH_LIST_MODES[1] = 0; index 0 logs refresh_auto
     * and stores 1. Indices outside 0..2 are ignored.
     */
    void setRefreshListMode(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 22616, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 22616, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (index >= 0 && index < REFRESH_LIST_MODES.length) {
            if (index == 0) {
                logMoreTabEvent("refresh_auto");
            } else if (index == 1) {
                logMoreTabEvent("refresh_wifi");
            } else if (index == 2) {
                logMoreTabEvent("refresh_manual");
            }
            this.settingsChanged = true;
            this.refreshListIndex = index;
            this.appConfig.setRefreshMode(REFRESH_LIST_MODES[index]);
            refreshRefreshListText();
        }
    }

    /**
     * Does nothing when the activity is already finishing, so repeated presses do not start the
     * home screen twice.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22626, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22626, new Class[0], Void.TYPE);
        } else if (!isFinishing()) {
            Intent intent = null;
            // isTaskRoot is checked before finish. When this screen is the only activity in its
            // task, closing it would leave the app, so a home intent for this package is built
            // here and started right after finish.
            if (isTaskRoot()) {
                intent = IntentUtils.buildHomeIntent(this, getPackageName());
            }
            finish();
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * Shows AppData's cached size when it is ready. Otherwise it passes -1, which showCacheSize
     * renders as the " - " placeholder. Skipped after destruction or before init has bound
     * cacheSizeText.
     */
    public void refreshCacheSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22623, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22623, new Class[0], Void.TYPE);
        } else if (!isDestroyed() && this.cacheSizeText != null) {
            if (this.appConfig.isCacheSizeReady()) {
                showCacheSize(this.appConfig.getCacheSize());
            } else {
                showCacheSize(-1L);
            }
        }
    }

    /**
     * When AppData says the size should not be shown, the input is replaced by 0 and the text
     * reads 0B.
     */
    void showCacheSize(long size) {
        if (PatchProxy.isSupport(new Object[]{new Long(size)}, this, changeQuickRedirect, false, 22624, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(size)}, this, changeQuickRedirect, false, 22624, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        if (!this.appConfig.isCacheSizeVisible()) {
            size = 0L;
        }
        // A negative size means unknown and shows " - ". Otherwise the unit steps at 1024:
        // 1,572,864 bytes gives 1.50MB, 2,048 gives 2.00KB and 512 gives 512B.
        String sizeText = size < 0L ? " - "
                : size >= 1048576L ? String.format("%.2fMB", Float.valueOf(size / 1048576.0F))
                : size >= 1024L ? String.format("%.2fKB", Float.valueOf(size / 1024.0F))
                : String.format("%dB", Long.valueOf(size));
        // The localized format string wraps the size text, so it must take exactly one string
        // argument.
        String format = getString(R.string.cur_cache_size_fmt);
        this.cacheSizeText.setText(String.format(format, sizeText));
    }

    @Override
    public void onCacheSizeChanged(int doneCount, long cacheSize) {
        if (PatchProxy.isSupport(new Object[]{new Integer(doneCount), new Long(cacheSize)}, this, changeQuickRedirect, false, 22625, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(doneCount), new Long(cacheSize)}, this, changeQuickRedirect, false, 22625, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else if (!isDestroyed() && this.cacheSizeText != null) {
            showCacheSize(cacheSize);
        }
    }

    @Override
    public void onStateChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22627, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22627, new Class[0], Void.TYPE);
        } else {
            updateNewVersionDot();
        }
    }

    /**
     * Re-checks the dot only while isViewValid holds.
     */
    @Override
    public void onVersionCheckDone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22628, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22628, new Class[0], Void.TYPE);
        } else if (isViewValid()) {
            updateNewVersionDot();
        }
    }

    /**
     * Stores the current time as AppData's last refresh time and gives AppData a new
     * AvatarDrawableCache built on this activity. Skipped when views are not valid or before init
     * has set appConfig.
     */
    @Override
    public void recordLastCheckTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22629, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22629, new Class[0], Void.TYPE);
        } else if (isViewValid() && this.appConfig != null) {
            this.appConfig.setLastRefreshTime(System.currentTimeMillis());
            AvatarDrawableCache avatarDrawableCache = new AvatarDrawableCache(this);
            this.appConfig.setAvatarCache(avatarDrawableCache);
        }
    }

    public static void setSettingsChanged(boolean changed) {
        sSettingsChanged = changed;
    }

    /**
     * Registers with MessageBus after super.onCreate; this call is paired with
     * MessageBus.unregister in onDestroy.
     */
    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, 22590, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, 22590, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        MessageBus.register(this);
    }

    @Override
    public void onAccountRefresh(boolean success, int errorStringId) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : 0), new Integer(errorStringId)}, this, changeQuickRedirect, false, 22630, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : 0), new Integer(errorStringId)}, this, changeQuickRedirect, false, 22630, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        updateLogoutVisibility();
    }

    /**
     * Label lookup by fontSizeIndex; setFontSize and init call it after the index changes.
     */
    public void refreshFontSizeText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22609, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22609, new Class[0], Void.TYPE);
            return;
        }
        this.fontSizeModeText.setText(this.fontSizeChoices[this.fontSizeIndex]);
    }

    /**
     * Skipped after destruction or when nothing changed. The dirty flag is cleared before sending,
     * so a second onPause with no new changes does nothing; sendUserSettings and then
     * saveSettingsNow push and persist the changes through AppData.
     */
    public void saveSettings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22591, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22591, new Class[0], Void.TYPE);
        } else if (!isDestroyed() && this.settingsChanged) {
            this.settingsChanged = false;
            this.appConfig.sendUserSettings();
            this.appConfig.saveSettingsNow(this);
        }
    }

    /**
     * Label lookup by loadImageIndex; called after init or setLoadImageMode changes it.
     */
    public void refreshLoadImageText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22617, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22617, new Class[0], Void.TYPE);
            return;
        }
        this.loadImageModeText.setText(this.loadImageChoices[this.loadImageIndex]);
    }

    /**
     * Label lookup by refreshListIndex; called after init or setRefreshListMode changes it.
     */
    public void refreshRefreshListText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22618, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22618, new Class[0], Void.TYPE);
            return;
        }
        this.refreshListModeText.setText(this.refreshListChoices[this.refreshListIndex]);
    }

    /**
     * Gives the lock-screen row the middle-item background and shows it only when both the A/B
     * flag and LockScreenManager's server switch are on. It never hides the row, so otherwise the
     * row keeps the visibility it already had.
     */
    private void updateLockScreenVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22619, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22619, new Class[0], Void.TYPE);
        } else if (this.mRltSettingList != null) {
            this.mRltSettingList.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_setting_middle));
            if (AppData.getInstance().getAbSettings().isLockScreenEnable() && LockScreenManager.getInstance().getLockScreenServerEnable()) {
                this.mRltSettingList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hands off to LockScreenManager, which opens its own settings screen from this activity.
     */
    void openLockScreenSetting() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22621, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22621, new Class[0], Void.TYPE);
            return;
        }
        LockScreenManager.getInstance().startLockScreenSettingActivity(this);
    }

    /**
     * Looks up the optional ChargeLockScreenDepend service and, when one is registered, opens its
     * settings with the source tag Optimize; with no service the click does nothing.
     */
    final void openChargeLockScreenSetting() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22622, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22622, new Class[0], Void.TYPE);
            return;
        }
        ChargeLockScreenDepend chargeLockScreenDepend = ServiceLocator.getService(ChargeLockScreenDepend.class);
        if (chargeLockScreenDepend != null) {
            chargeLockScreenDepend.startChargeLockScreenSettingActivity(this, "Optimize");
        }
    }

    /**
     * Stores the weather-notification choice in AppData first, then logs it, then posts a
     * WeatherState on MessageBus so subscribers learn the new value. Unlike the mode setters, it
     * does not set settingsChanged, so saveSettings plays no part.
     */
    void applyWeatherNotify(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 22632, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 22632, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        AppData.getInstance().setWeatherNotificationEnabled(enabled);
        logWeatherNotifySetting(enabled);
        MessageBus.post(new WeatherState(enabled));
    }

    /**
     * JSONObject.put declares JSONException; the catch prints the exception, so a logging failure
     * does not stop applyWeatherNotify from posting its event.
     */
    private void logWeatherNotifySetting(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 22633, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 22633, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("reminder_condition", enabled ? 1 : 0);
            EventLogger.logEvent("click_weather_notification_setting", params);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Sets up the whole screen after super.init. Order matters: appConfig and accountManager must
     * be assigned before any row reads them, and each label array must be loaded before its
     * refresh*Text call.
     */
    @Override
    public void init() {
        BaseSettingActivity baseSettingActivity;
        boolean refreshButtonOn = true;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22592, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22592, new Class[0], Void.TYPE);
            return;
        }
        super.init();
        this.context = this;
        this.appConfig = AppData.getInstance();
        this.accountManager = SpipeData.getInstance();
        // The registrations made here are undone in onDestroy.
        this.accountManager.addRefreshListener(this);
        this.colorFilter = AppData.getColorFilter();
        this.appConfig.hasMessageId(this);
        this.appConfig.addStateListener(this);
        // Snapshot of AppData's initialized state taken when the screen opens.
        this.initialSetting = this.appConfig.isInitialized();
        // This activity is passed for all three arguments; checkVersion and clearCache later work
        // through this helper.
        this.cacheController = new SettingsHelper(this, this, this);
        Intent intent = getIntent();
        // Without an intent both fields keep their defaults: fromNotification stays false and
        // extJson stays null.
        if (intent != null) {
            this.fromNotification = intent.getBooleanExtra("from_notification", false);
            this.extJson = intent.getStringExtra("gd_ext_json");
        }
        this.firstEnter = true;
        this.mTitleView.setText(R.string.title_setting);
        this.userAgreementLink = findViewById(R.id.user_agreement_link);
        this.userAgreementLink.setOnClickListener(new UserAgreementClickListener(this));
        this.copyrightText = findViewById(R.id.copyright);
        this.copyrightText.setOnClickListener(this.copyrightClickListener);
        this.mFeedback = this.mTitleBar.findViewById(R.id.right_text);
        this.mFeedback.setText(R.string.setting_feedback);
        this.mFeedback.setVisibility(View.VISIBLE);
        this.mFeedback.setOnClickListener(this.feedbackClickListener);
        this.releaseInfoText = findViewById(R.id.release_info);
        this.versionName = this.appConfig.getAppContext().getVersionName();
        // An empty version name falls back to 1.0, the same default the constructor sets.
        if (StringUtils.isEmpty(this.versionName)) {
            this.versionName = "1.0";
        }
        String versionString = this.appConfig.getVersionString();
        // On channels that ChannelUtils allows, the release-info text shows the multi-line debug
        // string from buildDebugInfo instead of the plain version, and debugInfoShown records
        // that.
        if (ChannelUtils.isAllowed(getApplicationContext())) {
            versionString = buildDebugInfo();
            this.debugInfoShown = true;
        }
        this.releaseInfoText.setText(versionString);
        this.releaseInfoText.setOnClickListener(this.releaseInfoClickListener);
        this.mClearInfo = findViewById(R.id.clear_text);
        // An A/B flag chooses between two label wordings; the row behaves the same either way.
        this.mClearInfo.setText(ABTestManager.getInstance(this.appConfig.getAppContext()).isLiteraryCleared() ? R.string.setting_clean : R.string.setting_clear);
        this.mClearView = findViewById(R.id.clear);
        this.mClearView.setOnClickListener(new HandleClickListener(this));
        this.cacheSizeText = findViewById(R.id.cache_size);
        this.mUpdateInfo = findViewById(R.id.update_text);
        this.mRltUpdate = findViewById(R.id.update);
        this.mRltUpdate.setOnClickListener(new CheckVersionClickListener(this));
        // Both branches bind baseSettingActivity to this. Only the allowed-channel branch also
        // shows the developer-mode and project-mode rows. The rest of init uses the alias and this
        // interchangeably.
        if (!ChannelUtils.isAllowed(getApplicationContext())) {
            baseSettingActivity = this;
        } else {
            baseSettingActivity = this;
            baseSettingActivity.developMode = findViewById(R.id.develop_mode);
            baseSettingActivity.developMode.setOnClickListener(new DevelopActivityClickListener(this));
            ViewUtils.setVisibility(baseSettingActivity.developMode, View.VISIBLE);
            baseSettingActivity.setupProjectMode();
        }
        // The update row is hidden when the update SDK is off; the current version text below is
        // still set.
        if (!baseSettingActivity.appConfig.isUpdateSdkEnabled()) {
            baseSettingActivity.mRltUpdate.setVisibility(View.GONE);
        }
        baseSettingActivity.new_version = findViewById(R.id.version_new);
        baseSettingActivity.mCurrentVersion = findViewById(R.id.current_version);
        baseSettingActivity.mCurrentVersion.setText(baseSettingActivity.versionName);
        baseSettingActivity.mRltBackRefresh = findViewById(R.id.setting_back_refresh);
        baseSettingActivity.backRefreshSwitch = findViewById(R.id.back_refresh_switcher);
        baseSettingActivity.mTvBackRefreshText = findViewById(R.id.back_refresh_text);
        baseSettingActivity.backRefreshSwitch.setChecked(baseSettingActivity.appConfig.isBackRefresh());
        baseSettingActivity.backRefreshSwitch.setOnCheckStateChangeListener(new PreferenceSwitchListener(baseSettingActivity));
        // Hidden when the server-side A/B flag turns off back-press refresh; the switch is still
        // bound and initialized above.
        if (!baseSettingActivity.appConfig.getAbSettings().isBackPressedRefreshEnableFromServer()) {
            baseSettingActivity.mRltBackRefresh.setVisibility(View.GONE);
        }
        baseSettingActivity.mRltRefreshbuttonSwitch = findViewById(R.id.refresh_button_switch);
        baseSettingActivity.refreshButtonSwitch = findViewById(R.id.refresh_button_switcher);
        baseSettingActivity.mTvRefreshButtonText = findViewById(R.id.refresh_button_text);
        // The row stays hidden unless AppData's switch is on. Otherwise a negative stored index
        // counts as 1, and the switch is on for any index above 0: -1 and 2 turn it on, 0 turns it
        // off.
        if (!baseSettingActivity.appConfig.isSwitchOn()) {
            baseSettingActivity.mRltRefreshbuttonSwitch.setVisibility(View.GONE);
        } else {
            int index = baseSettingActivity.appConfig.getIndex();
            if (index < 0) {
                index = 1;
            }
            SwitchButton switchButton = baseSettingActivity.refreshButtonSwitch;
            if (index <= 0) {
                refreshButtonOn = false;
            }
            switchButton.setChecked(refreshButtonOn);
            baseSettingActivity.refreshButtonSwitch.setOnCheckStateChangeListener(new IntPreferenceSwitchListener(baseSettingActivity));
        }
        baseSettingActivity.mFontSizeText = findViewById(R.id.font_size_text);
        baseSettingActivity.mFontSizeView = findViewById(R.id.setting_font_size);
        baseSettingActivity.fontSizeModeText = findViewById(R.id.font_size);
        baseSettingActivity.mFontSizeView.setOnClickListener(new FontSizeClickListener(baseSettingActivity));
        baseSettingActivity.fontSizeChoices = baseSettingActivity.getResources().getStringArray(R.array.fontsize_choices);
        // A stored mode below 0 or above the array length falls back to 0, which maps to choice
        // index 1.
        int fontSizeMode = baseSettingActivity.appConfig.getFontSizeMode();
        if (fontSizeMode < 0 || fontSizeMode > FONT_SIZE_MODES.length) {
            fontSizeMode = 0;
        }
        baseSettingActivity.fontSizeIndex = FONT_SIZE_MODES[fontSizeMode];
        baseSettingActivity.refreshFontSizeText();
        baseSettingActivity.mListCommentText = findViewById(R.id.list_comment_text);
        baseSettingActivity.mListCommentView = findViewById(R.id.setting_list_comment);
        baseSettingActivity.listCommentModeText = findViewById(R.id.list_comment_mode);
        baseSettingActivity.mListCommentView.setOnClickListener(new ListCommentClickListener(baseSettingActivity));
        // The list-comment row is hidden for one distribution channel. Any exception while reading
        // the channel is swallowed and the row stays visible.
        try {
            if ("lenovo".equals(this.appConfig.getAppContext().getChannel())) {
                this.mListCommentView.setVisibility(View.GONE);
            }
        } catch (Exception unused) {
        }
        // The same clamp as for font size; a stored comment mode of 0 becomes choice 2 through the
        // reversed array.
        int commentMode = baseSettingActivity.appConfig.getCommentMode();
        if (commentMode < 0 || commentMode > LIST_COMMENT_MODES.length) {
            commentMode = 0;
        }
        baseSettingActivity.listCommentChoices = baseSettingActivity.getResources().getStringArray(R.array.list_comment_choices);
        baseSettingActivity.listCommentIndex = LIST_COMMENT_MODES[commentMode];
        baseSettingActivity.refreshListCommentText();
        baseSettingActivity.mReloadInfo = findViewById(R.id.refresh_list_text);
        baseSettingActivity.mRltRefreshList = findViewById(R.id.setting_refresh_list);
        baseSettingActivity.refreshListModeText = findViewById(R.id.refresh_list_mode);
        baseSettingActivity.mRltRefreshList.setOnClickListener(new RefreshListClickListener(baseSettingActivity));
        baseSettingActivity.refreshListChoices = baseSettingActivity.getResources().getStringArray(R.array.refresh_list_choices);
        // Stored refresh mode 1 maps to choice 0, and 0 maps to choice 1.
        int refreshMode = baseSettingActivity.appConfig.getRefreshMode();
        if (refreshMode < 0 || refreshMode > REFRESH_LIST_MODES.length) {
            refreshMode = 0;
        }
        baseSettingActivity.refreshListIndex = REFRESH_LIST_MODES[refreshMode];
        baseSettingActivity.refreshRefreshListText();
        baseSettingActivity.mRltSettingList = findViewById(R.id.setting_list_lock_screen);
        baseSettingActivity.mRltSettingList.setOnClickListener(new LockScreenSettingClickListener(baseSettingActivity));
        baseSettingActivity.item_local_push_weather = findViewById(R.id.ll_setting_local_push_weather);
        baseSettingActivity.item_local_push_weather.setOnClickListener(new SettingsColumnClickListener(baseSettingActivity));
        // The local weather push row shows only when the DetailFeatureListener service is
        // registered and its remote switch is on.
        DetailFeatureListener detailFeatureListener = ServiceLocator.getService(DetailFeatureListener.class);
        if (detailFeatureListener == null || !detailFeatureListener.isRemoteSwitchOn()) {
            baseSettingActivity.item_local_push_weather.setVisibility(View.GONE);
        } else {
            baseSettingActivity.item_local_push_weather.setVisibility(View.VISIBLE);
        }
        baseSettingActivity.updateLockScreenVisibility();
        baseSettingActivity.appOptimizeView = findViewById(R.id.setting_app_optimize);
        baseSettingActivity.appOptimizeView.setOnClickListener(new ChargeScreenClickListener(baseSettingActivity));
        baseSettingActivity.updateAppOptimizeVisibility();
        baseSettingActivity.mLoadImageInfo = findViewById(R.id.load_image_text);
        // The same A/B flag picks the wording used by the load-image dialog title.
        if (baseSettingActivity.appConfig.getAbSettings().isLoadImage4G()) {
            baseSettingActivity.mLoadImageInfo.setText(R.string.setting_load_image_2g);
        } else {
            baseSettingActivity.mLoadImageInfo.setText(R.string.setting_load_image);
        }
        baseSettingActivity.mLoadImageView = findViewById(R.id.setting_load_image);
        baseSettingActivity.loadImageModeText = findViewById(R.id.load_image_mode);
        baseSettingActivity.mLoadImageView.setOnClickListener(new LoadImageClickListener(baseSettingActivity));
        baseSettingActivity.loadImageChoices = baseSettingActivity.getResources().getStringArray(R.array.load_image_choices);
        // Same clamp and mapping as the other modes: stored flow mode 1 becomes choice 0.
        int flowMode = baseSettingActivity.appConfig.getFlowMode();
        if (flowMode < 0 || flowMode > LOAD_IMAGE_MODES.length) {
            flowMode = 0;
        }
        baseSettingActivity.loadImageIndex = LOAD_IMAGE_MODES[flowMode];
        baseSettingActivity.refreshLoadImageText();
        baseSettingActivity.listModeChoices = baseSettingActivity.getResources().getStringArray(R.array.list_mode_choices);
        baseSettingActivity.notify = findViewById(R.id.notify);
        baseSettingActivity.mNotifyInfo = findViewById(R.id.notify_text);
        baseSettingActivity.notifySwitch = findViewById(R.id.notify_switcher);
        // The switch starts from PushSettingsManager's current value; the row itself is shown only
        // when the static isSettingsNotifyEnabled check passes for the application context.
        baseSettingActivity.notifySwitch.setChecked(PushSettingsManager.getInstance().isNotifyEnabled());
        baseSettingActivity.notifySwitch.setOnCheckStateChangeListener(new SettingsSwitchListener(baseSettingActivity));
        PushSettingsManager.getInstance();
        if (PushSettingsManager.isSettingsNotifyEnabled(getApplicationContext())) {
            baseSettingActivity.notify.setVisibility(View.VISIBLE);
        } else {
            baseSettingActivity.notify.setVisibility(View.GONE);
        }
        baseSettingActivity.line1 = findViewById(R.id.line1);
        baseSettingActivity.line2 = findViewById(R.id.line2);
        baseSettingActivity.line3 = findViewById(R.id.line3);
        baseSettingActivity.line4 = findViewById(R.id.line4);
        baseSettingActivity.lineBottom1 = findViewById(R.id.line_bottom1);
        baseSettingActivity.lineBottom2 = findViewById(R.id.line_bottom2);
        baseSettingActivity.lineBottom3 = findViewById(R.id.line_bottom3);
        baseSettingActivity.lineBottom4 = findViewById(R.id.line_bottom4);
        baseSettingActivity.logout_layout = findViewById(R.id.layout_logout);
        // Uses the listener created in the constructor; updateLogoutVisibility then hides the row
        // unless a user is signed in.
        baseSettingActivity.logout_layout.setOnClickListener(this.logoutClickListener);
        baseSettingActivity.updateLogoutVisibility();
        baseSettingActivity.redpacket = findViewById(R.id.redpacket);
        baseSettingActivity.redpacket_switcher = findViewById(R.id.redpacket_switcher);
        baseSettingActivity.redpacket_switcher.setChecked(ShortVideoSettings.getInstance().isRedPacketAwardSwitchOn());
        baseSettingActivity.redpacket_switcher.setOnCheckStateChangeListener(new AppSettingToggleListener(baseSettingActivity));
        // 0 and 8 are View.VISIBLE and View.GONE, so the red-packet row appears only when
        // RedPacketTestHelper reports it enabled.
        ViewUtils.setVisibility(baseSettingActivity.redpacket, RedPacketTestHelper.getInstance().isEnable() ? 0 : 8);
        baseSettingActivity.notification = findViewById(R.id.notification_switcher);
        // The weather switch starts from AppData's stored flag; applyWeatherNotify is where that
        // flag is written.
        boolean isWeatherNotificationEnabled = AppData.getInstance().isWeatherNotificationEnabled();
        baseSettingActivity.notification.setChecked(isWeatherNotificationEnabled);
        baseSettingActivity.notification.setOnCheckStateChangeListener(new WeatherNotificationCheckListener(baseSettingActivity));
    }

    /**
     * Calls super first, then undoes init's AppData and SpipeData registrations and onCreate's
     * MessageBus registration. The null checks cover a destroy that happens before init assigned
     * appConfig and accountManager.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22589, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22589, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        if (this.appConfig != null) {
            this.appConfig.pollMessageId(this);
            this.appConfig.removeStateListener(this);
        }
        if (this.accountManager != null) {
            this.accountManager.removeRefreshListener(this);
        }
        MessageBus.unregister(this);
    }

    /**
     * Shows the logout row only for a signed-in account with a positive user id; a null
     * accountManager, a signed-out state or an id of 0 hides it. logout_layout must already be
     * bound, and init binds it before the first call.
     */
    private void updateLogoutVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22596, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22596, new Class[0], Void.TYPE);
            return;
        }
        if (this.accountManager == null || !this.accountManager.isLogin() || this.accountManager.getUserId() <= 0) {
            this.logout_layout.setVisibility(View.GONE);
        } else {
            this.logout_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the dialog through AccountManager2's builder rather than ThemeDialogs.
     * LogoutConfirmListener goes on the confirm button, and cancel only dismisses the dialog.
     */
    public void showLogoutDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22594, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22594, new Class[0], Void.TYPE);
            return;
        }
        AlertDialog.AlertDialogBuilder createDialogBuilder = AccountManager2.getInstance().createAlertBuilder(this);
        createDialogBuilder.setMessage(R.string.ss_logout_long_tip);
        createDialogBuilder.setTitle(R.string.ss_logout_confirm);
        createDialogBuilder.setPositiveButton(R.string.ss_logout_confirm1, new LogoutConfirmListener(this));
        createDialogBuilder.setNegativeButton(R.string.cancel, null);
        createDialogBuilder.create().show();
    }

    /**
     * With no network it only shows an error toast and leaves the account signed in. Otherwise it
     * logs the sign-out and asks SpipeData to log out; the logout row is re-evaluated when
     * SpipeData calls onAccountRefresh.
     */
    public void logout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22595, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22595, new Class[0], Void.TYPE);
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            ViewUtils.showIconToast(this, R.drawable.close_popup_textpage, R.string.ss_error_no_connections);
        } else {
            EventLogger.onEvent(this, "xiangping", "account_setting_signout");
            this.accountManager.logout();
        }
    }

    /**
     * Forwards to the optional DetailFeatureListener service with the source tag setting_page;
     * nothing happens when the service is absent.
     */
    final void reportPageEnter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22597, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22597, new Class[0], Void.TYPE);
            return;
        }
        DetailFeatureListener detailFeatureListener = ServiceLocator.getService(DetailFeatureListener.class);
        if (detailFeatureListener != null) {
            detailFeatureListener.openSettings("setting_page");
        }
    }

    /**
     * Returns null when AppData or its version string is missing. Otherwise it appends
     * newline-separated lines after the version string: uid from SpipeData, device_id from AppLog,
     * the user and current city names, and manifest_version, api_version and update_version_code
     * read from the app context.
     */
    String buildDebugInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22598, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22598, new Class[0], String.class);
        } else if (this.appConfig == null || this.appConfig.getVersionString() == null) {
            return null;
        } else {
            String str = ((((((((this.appConfig.getVersionString() + "\nuid: ") + SpipeData.getInstance().getUserId()) + "\ndevice_id: ") + AppLog.getServerDeviceId()) + "\nuser_city: ") + this.appConfig.getLocalCityName()) + "\ncurrent_city: ") + this.appConfig.getCurrentCityName()) + "\nmanifest_version: " + this.appConfig.getAppContext().getVersionName();
            StringBuilder sb = new StringBuilder();
            sb.append(str);
            sb.append("\napi_version: ");
            sb.append(this.appConfig.getAppContext().getVersionCode());
            String sb2 = sb.toString();
            return sb2 + "\nupdate_version_code: " + this.appConfig.getAppContext().getUpdateVersionCode();
        }
    }

    /**
     * Asks for confirmation before clearing. The confirm button uses the clearConfirmListener
     * created in the constructor; cancel or a tap outside the dialog closes it with nothing
     * cleared.
     */
    void showClearCacheDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22599, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22599, new Class[0], Void.TYPE);
            return;
        }
        AlertDialog.AlertDialogBuilder createAlertDialog = ThemeDialogs.createAlertDialog(this);
        createAlertDialog.setTitle(R.string.tip);
        createAlertDialog.setMessage(R.string.hint_confirm_clear);
        createAlertDialog.setNegativeButton(R.string.cancel, null);
        createAlertDialog.setPositiveButton(R.string.confirm, this.clearConfirmListener);
        createAlertDialog.setCancelable(true);
        createAlertDialog.show();
    }

    /**
     * Same shape as updateLockScreenVisibility: it sets the middle background, then shows the row
     * only when the charge lock screen is enabled in app settings and CategoryManager's
     * isNotShownCategory is false. It never hides the view.
     */
    private void updateAppOptimizeVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22620, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22620, new Class[0], Void.TYPE);
        } else if (this.appOptimizeView != null) {
            this.appOptimizeView.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_setting_middle));
            if (AppData.getInstance().getAppSettings().isChargeLockScreenEnable() && !CategoryManager.getInstance(getApplicationContext()).isNotShownCategory()) {
                this.appOptimizeView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the project-mode row and wires its click; init calls it only on allowed channels.
     */
    private void setupProjectMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22631, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22631, new Class[0], Void.TYPE);
            return;
        }
        View findViewById = findViewById(R.id.layout_project_mode);
        ViewUtils.setVisibility(findViewById, View.VISIBLE);
        findViewById.setOnClickListener(new ProjectModeClickListener(this));
    }

    /**
     * Sets defaults before init runs. Each choice index starts at 1, and the click listeners are
     * created once here so init and showClearCacheDialog can attach them.
     */
    public BaseSettingActivity() {
        this.fontSizeIndex = 1;
        this.refreshListIndex = 1;
        this.loadImageIndex = 1;
        this.listCommentIndex = 1;
        this.versionName = "1.0";
        this.settingsChanged = false;
        this.pendingRefresh = false;
        this.initialSetting = false;
        this.fromNotification = false;
        this.firstEnter = true;
        this.clickCount = 0;
        this.lastClickTime = 0;
        this.debugInfoShown = false;
        this.resumeTimeMillis = 0;
        this.logoutClickListener = new LogoutClickListener(this);
        this.copyrightClickListener = new DeveloperCounterClickListener(this);
        this.releaseInfoClickListener = new DeveloperUnlockClickListener(this);
        this.feedbackClickListener = new FeedbackClickListener(this);
        this.clearConfirmListener = new ClearCacheConfirmListener(this);
    }
}
