/*
 * Runs the settings screen. onCreate creates SettingPreferences and wires views and listeners in
 * initViews; loadSettings then fills the rows from those preferences, AppData and the push
 * settings. Row taps open SelectDialogs whose listeners call back into this activity. Clearing
 * starts with clearCache, which shows a progress dialog and starts a DelayedSettingRunnable with
 * the chosen flags. handleMsg, the handler's callback, closes that dialog and on message 4 reloads
 * the screen. The resumed and destroyed flags, set by the lifecycle methods, answer isActive and
 * isViewValid.
 */
package com.ss.android.mine.setting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.ad.cache.VideoCacheManager;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feedback.FeedbackDialog;
import com.ss.android.article.base.utils.ChannelUtils;
import com.ss.android.article.common.module.VideoDependManager;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.ActivityState;
import com.ss.android.common.app.permission.PermissionManager;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.ui.view.SwitchButton;
import com.ss.android.event.LogEvent;
import com.ss.android.image.DownloadManager;
import com.ss.android.image.FrescoImageLoader;
import com.ss.android.newmedia.feedback.FeedbackActivity;
import com.ss.android.newmedia.message.PushSettingsManager;
import com.ss.android.theme.ThemeDialogs;

import java.lang.ref.WeakReference;

public class SettingActivity extends Activity implements WeakHandler.Callback, FeedbackDialog.Callback,
        ActivityState{

    /**
     * Static hook passed to every PatchProxy check in this class; each method also passes its own
     * numeric id with it.
     */
    public static ChangeQuickRedirect patchRedirect;
    private TextView userAgreementLink;
    private TextView copyrightView;
    TextView releaseInfoView;
    private View searchEngineRow;
    private View fontSizeRow;
    private View notificationRow;
    private View notificationItem;
    private View clearDateRow;
    private View feedbackRow;
    private View checkUpdateRow;
    private View backButton;
    TextView searchEngineText;
    TextView fontSizeText;
    private SwitchButton notifySwitch;
    private SwitchButton defaultBrowserSwitch;
    private TextView versionText;
    /**
     * Starts as "1.0" and is replaced from the app context in loadSettings.
     */
    private String versionName="1.0";

    private AppData appData;
    View logoutLayout;

    /**
     * Clear-option bits, combined by OR. applyClearFlags tests 4 for the image, video and
     * preference caches and 2 for cookies, so 6 asks for both.
     */
    public static final int[] CLEAR_FLAGS = new int[] {
            1, 2, 4
    };
    /**
     * Maps the stored font size index to the font size mode of AppData
     */
    static final int[] SEARCH_ENGINE_MAP = new int[] {
            1, 0, 2, 3
    };
    /**
     * Position of the saved search engine in R.array.default_browser_array, read from
     * settingPrefs; it is also the preselected row of the search engine dialog.
     */
    int searchEngineIndex;
    /**
     * Index into R.array.font_size_array and SEARCH_ENGINE_MAP: the row whose SEARCH_ENGINE_MAP
     * entry is the app's saved font size mode (AppData.getFontSizeMode()).
     */
    int fontSizeIndex;
    /**
     * Messages sent to this handler arrive in handleMsg, because this activity is its callback.
     */
    final WeakHandler handler = new WeakHandler(this);
    /**
     * Set in onResume and cleared in onPause and onStop; isActive returns it.
     */
    protected boolean resumed = false;
    /**
     * Set once in onDestroy; isViewValid returns its negation.
     */
    protected boolean destroyed = false;
    /**
     * Held weakly so a running clear does not keep the dialog alive; handleMsg dismisses the
     * dialog if it still exists.
     */
    private WeakReference<AlertDialog> progressDialogRef = null;
    long lastActionTime = 0;
    int pendingClearFlags = 0;
    /**
     * True when the release info shows the detailed text from buildFeedbackInfo, which happens
     * only on the local test channel.
     */
    boolean useDetailedInfo = false;

    SettingPreferences settingPrefs;


    FeedbackDialog browserDefaultHelper;

    private View.OnClickListener copyrightClickListener = new SettingVersionTapListener(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 22818, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 22818, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            // initViews must run before loadSettings, which writes into the views it looks up.
            // settingPrefs must exist before loadSettings reads the search engine from it.
            super.onCreate(savedInstanceState);
            setContentView(R.layout.setting_activity_browser);
            settingPrefs = new SettingPreferences(this);
            initViews();
            loadSettings();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22819, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22819, new Class[0], Void.TYPE);
        } else {
            super.onResume();
            resumed = true;
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22820, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22820, new Class[0], Void.TYPE);
        } else {
            super.onPause();
            resumed = false;
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22821, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22821, new Class[0], Void.TYPE);
        } else {
            super.onStop();
            // onStop clears the flag as well, so isActive stays false while the screen is stopped.
            resumed = false;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22822, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22822, new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
            destroyed = true;
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22823, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22823, new Class[0], Void.TYPE);
        } else {
            searchEngineRow = findViewById(R.id.rl_search_engine);
            fontSizeRow = findViewById(R.id.rl_font_size);
            notificationRow = findViewById(R.id.rl_notification);
            // Both fields hold the same view, found by the same id.
            notificationItem = findViewById(R.id.rl_notification);
            clearDateRow = findViewById(R.id.rl_clear_date);
            feedbackRow = findViewById(R.id.rl_setting_feedback);
            checkUpdateRow = findViewById(R.id.rl_check_update);
            fontSizeText = findViewById(R.id.tv_current_font_size);
            searchEngineText = findViewById(R.id.tv_current_search_engine);
            notifySwitch = findViewById(R.id.notify_switcher);
            // The switch is set before its listener is attached, so this initial state never
            // reaches PushSwitchListener.
            notifySwitch.setChecked(PushSettingsManager.getInstance().isNotifyEnabled());
            logoutLayout = findViewById(R.id.layout_logout);
            notifySwitch.setOnCheckStateChangeListener(new PushSwitchListener(this));
            defaultBrowserSwitch = findViewById(R.id.default_browser_switcher);
            defaultBrowserSwitch.setOnCheckStateChangeListener(new DefaultSwitchListener(this));
            backButton = findViewById(R.id.iv_back);
            // The project mode entry is shown only on the local test channel.
            if (ChannelUtils.isLocalTestChannel(this)) {
                showProjectMode();
            }
            versionText= findViewById(R.id.current_version);
            logoutLayout.setOnClickListener(new LogoutClickListener(this));
            userAgreementLink = findViewById(R.id.user_agreement_link);
            userAgreementLink.setOnClickListener(new UserAgreementClickListener(this));
            copyrightView = findViewById(R.id.copyright);
            copyrightView.setOnClickListener(copyrightClickListener);
            releaseInfoView = findViewById(R.id.release_info);

        }
    }

    /**
     * Builds the multi-line release text shown on the local test channel: the version string, then
     * uid, device id, user city, current city, manifest version name and version code, one per
     * line. It returns null when appData or its version string is null, and TextView shows a null
     * text as empty.
     */
    final String buildFeedbackInfo() {
        String result = null;

        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22824, new Class[0], String.class)) {
            result = (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22824, new Class[0], String.class);
        } else if (appData != null && appData.getVersionString() != null) {
            result = appData.getVersionString();
            result += "\nuid: " + SpipeData.getInstance().getUserId();
            result += "\ndevice_id: " + AppLog.getDeviceId();
            result += "\nuser_city: " + appData.getLocalCityName();
            result += "\ncurrent_city: " + appData.getCurrentCityName();
            result += "\nmanifest_version: " + appData.getAppContext().getVersionName();
            result += "\napi_version: " + appData.getAppContext().getVersionCode();
        }
        return result;
    }

    /**
     * Opens a fixed web address with an ACTION_VIEW intent. Any failure to start it, such as no
     * app handling the link, is logged and otherwise ignored.
     */
    final void openBrowserWebsite() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22825, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22825, new Class[0], Void.TYPE);
        } else {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("http://m.baidu.com"));
                startActivity(intent);
            } catch (Exception e) {
                Log.d("devlog",e.getMessage(), e);
            }
        }

    }

    /**
     * 从本地加载配置并展示设置情况
     */
    private void loadSettings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22826, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22826, new Class[0], Void.TYPE);
        } else {
            // appData is kept in a field for buildFeedbackInfo, which returns null until it is
            // set.
            appData = AppData.getInstance4();
            versionName=appData.getAppContext().getVersionName();
            // The FeedbackDialog gets this activity for all three arguments; the activity
            // implements both FeedbackDialog.Callback and ActivityState.
            browserDefaultHelper = new FeedbackDialog(this, this, this);

            // The stored search engine is used directly as an array index, so a value outside the
            // array throws ArrayIndexOutOfBoundsException. The font row shows the app's saved font
            // size (the mine tab's settings save it too): the index that SEARCH_ENGINE_MAP maps to
            // it (font mode 1 is index 0, 0 is 1, 2 is 2 and 3 is 3).
            for (int i = 0; i < SEARCH_ENGINE_MAP.length; i++) {
                // If no entry matches, fontSizeIndex keeps its earlier value, which is 0 on the
                // first load.
                if (SEARCH_ENGINE_MAP[i] == AppData.getInstance4().getFontSizeMode()) {
                    fontSizeIndex = i;
                }
            }
            // After a clear wipes settingPrefs, this reads the default 0, so the first engine name
            // is shown again.
            searchEngineIndex = settingPrefs.getSearchEngine();
            String[] defaultBrowserArray = getResources().getStringArray(R.array.default_browser_array);
            searchEngineText.setText(defaultBrowserArray[searchEngineIndex]);
            String[] fontSizeArray = getResources().getStringArray(R.array.font_size_array);
            fontSizeText.setText(fontSizeArray[fontSizeIndex]);
            // Set here as well as in initViews, so each reload from handleMsg also refreshes the
            // switch.
            notifySwitch.setChecked(PushSettingsManager.getInstance().isNotifyEnabled());

            // An empty version name leaves the layout's own text in place.
            if(!TextUtils.isEmpty(versionName)){
                versionText.setText(versionName);
            }
            // Checked on every load, so the logout row follows the login state each time the
            // screen reloads.
            if(SpipeData.getInstance().isLogin()){
                logoutLayout.setVisibility(View.VISIBLE);
            }else {
                logoutLayout.setVisibility(View.GONE);
            }
            // The "1.0" fallback is applied after the version text was set, so it changes only
            // versionName, not the displayed text.
            versionName = appData.getAppContext().getVersionName();

            if (StringUtils.isEmpty(versionName)) {
                versionName = "1.0";
            }
            String releaseInfo = appData.getVersionString();
            // On the local test channel the plain version string is replaced by the detailed text,
            // which relies on appData being set above.
            if (ChannelUtils.isLocalTestChannel(getApplicationContext())) {
                releaseInfo = buildFeedbackInfo();
                useDetailedInfo = true;
            }
            releaseInfoView.setText(releaseInfo);
        }

    }

    private void setPushEnabled(boolean enabled) {
        // For the patch hook, the boolean is passed as a byte: 1 for true, 0 for false.
        if (PatchProxy.isSupport(new Object[]{enabled ? (byte) 1 : (byte) 0}, this, patchRedirect, false, 22827, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{enabled ? (byte) 1 : (byte) 0}, this, patchRedirect, false, 22827, new Class[]{boolean.class}, Void.TYPE);
        } else {
            PushSettingsManager.getInstance().setNotifyEnabled(Boolean.valueOf(enabled));
        }
    }

    public void onSearchEngineClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 22828, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 22828, new Class[]{View.class}, Void.TYPE);
        } else {
            // Mode 0 is single choice, and searchEngineIndex preselects the current engine;
            // DefaultBrowserListener receives the result. A click event is logged after the dialog
            // shows.
            new SelectDialog(this, getResources().getString(R.string.default_search_engine_title), getResources().getStringArray(R.array.default_browser_array), new DefaultBrowserListener(this), 0, searchEngineIndex).show();
            new LogEvent.EventBuilder("click_search_engine").build().send();
        }
    }

    public void onFontSizeClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 22829, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 22829, new Class[]{View.class}, Void.TYPE);
        } else {
            // The same single-choice dialog for font size, preselecting fontSizeIndex. That value
            // is an index into font_size_array and SEARCH_ENGINE_MAP, not a font size mode.
            new SelectDialog(this, getResources().getString(R.string.default_font_size_title), getResources().getStringArray(R.array.font_size_array), new FontSizeListener(this), 0, fontSizeIndex).show();
            new LogEvent.EventBuilder("click_font").build().send();

        }
    }

    private void showProjectMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22830, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22830, new Class[0], Void.TYPE);
        } else {
            // Reached only from initViews on the local test channel; tapping the entry runs
            // OpenProjectModeClickListener.
            View projectModeView = findViewById(R.id.layout_project_mode);
            ViewUtils.setViewVisibility(projectModeView, View.VISIBLE);
            projectModeView.setOnClickListener(new OpenProjectModeClickListener(this));
        }
    }

    /** The push switch: stores whether notifications are wanted. */
    void onPushSettingChanged(boolean enabled) {
        // Unlike setPushEnabled, this has no patch check and passes the boolean straight through.
        PushSettingsManager.getInstance().setNotifyEnabled(enabled);
    }

    public void onNotificationClick(View v) {
    }

    public void onDefaultBrowserClick(View v) {
    }

    public void onClearDateClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 22831, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 22831, new Class[]{View.class}, Void.TYPE);
        } else {
            // Mode 1 is multi choice, and no row is preselected; PresetFlagsListener receives the
            // chosen rows.
            new SelectDialog(this, getResources().getString(R.string.clear_date_title), getResources().getStringArray(R.array.clear_data_array), new PresetFlagsListener(this), 1).show();
            new LogEvent.EventBuilder("click_clear_cache").build().send();
        }
    }



    /**
     * Acts on a bit mask of CLEAR_FLAGS values: 4 clears the image, video and preference caches,
     * and 2 removes cookies. For flags 6 both run, images first; for 2 only cookies are removed;
     * bit 1 alone does nothing here.
     */
    void applyClearFlags(int flags) {
        if (PatchProxy.isSupport(new Object[]{flags}, this, patchRedirect, false, 22832, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{flags}, this, patchRedirect, false, 22832, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            if ((flags & 4) == 4) {
                clearImageCaches();
            }
            if ((flags & 2) == 2) {
                clearCookies();
            }
        }

    }

    /**
     * Starts a clear. With flags 0 nothing happens and no dialog shows. Otherwise a progress
     * dialog that cannot be cancelled appears, and a DelayedSettingRunnable starts with the flags.
     * The dialog stays open until handleMsg dismisses it.
     */
    final void clearCache(int flags) {
        if (PatchProxy.isSupport(new Object[]{flags}, this, patchRedirect, false, 22833, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{flags}, this, patchRedirect, false, 22833, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (flags != 0) {
            AlertDialog progressDialog = ThemeDialogs.createAlertDialog(this)
                    .setTitle(R.string.tip).setMessage(R.string.clearing_cache).setCancelable(false)
                    .show();
            progressDialogRef = new WeakReference<AlertDialog>(progressDialog);
            new DelayedSettingRunnable(this, flags).start();
        }
    }

    private void clearImageCaches() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22834, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22834, new Class[0], Void.TYPE);
        } else {
            // Clears the image download cache, trims the video cache, and clears the video module
            // and Fresco caches. It then wipes settingPrefs, so the stored search engine and text
            // size fall back to their defaults, 0 and 1.
            DownloadManager imageDownloadManager = new DownloadManager(this);
            imageDownloadManager.clearCache();
            VideoCacheManager mVideoCacheManager = new VideoCacheManager(this);
            mVideoCacheManager.trimCache();
            VideoDependManager.getInstance().clearCache();
            FrescoImageLoader.clearCaches();
            settingPrefs.clearAll();
        }
    }

    /**
     * removeAllCookie is a deprecated CookieManager call, so the warning is suppressed; it drops
     * every cookie in the app's WebView cookie store.
     */
    @SuppressWarnings("deprecation")
    private void clearCookies() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22835, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22835, new Class[0], Void.TYPE);
        } else {
            CookieManager.getInstance().removeAllCookie();
        }

    }

    public void onFeedBackClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 22836, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 22836, new Class[]{View.class}, Void.TYPE);
        } else {
            // Opens FeedbackActivity and logs a click event.
            startActivity(new Intent(this, FeedbackActivity.class));
            new LogEvent.EventBuilder("click_feedback").build().send();
        }
    }

    public void onCheckUpdateClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 22837, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 22837, new Class[]{View.class}, Void.TYPE);
        } else {
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Asks for write access to external storage; PermissionGrantedCallback, which holds
            // this activity, handles the result.
            PermissionManager.getInstance().requestPermissions(SettingActivity.this, perms, new PermissionGrantedCallback(SettingActivity.this));
        }
    }

    public void onBackCLick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 22838, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 22838, new Class[]{View.class}, Void.TYPE);
        } else {
            finish();
        }
    }

    @Override
    public boolean isActive() {
        // resumed is true only between onResume and the next onPause or onStop.
        return resumed;
    }

    @Override
    public boolean isViewValid() {
        return !destroyed;
    }


    @Override
    public void onConfirm() {
        if (!resumed) {
            return;
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 22839, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 22839, new Class[]{Message.class}, Void.TYPE);
        } else {
            // The progress dialog is dismissed for any message, if the weak reference still holds
            // it. progressDialogRef stays null until the first clearCache call.
            AlertDialog dialog = null;
            if(progressDialogRef != null) {
                dialog = progressDialogRef.get();
            }
            if (dialog != null) {
                dialog.dismiss();
            }
            switch (msg.what) {
                // Message 4 reports a finished clear: a toast confirms it, and loadSettings runs
                // again so the rows show the wiped settingPrefs. Any other message code only
                // closes the dialog.
                case 4:
                    ViewUtils.displayToastWithIcon(this, R.drawable.doneicon_popup_textpage, R.string.toast_finish_clear);
                    loadSettings();
                    break;
                default:
                    return;
            }
        }
    }

    /**
     * Sends a local broadcast with the font size change action. Only receivers registered with
     * LocalBroadcastManager in this process get it.
     */
    final void sendFontSizeBroadcast() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22840, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22840, new Class[0], Void.TYPE);
        } else {
            final Intent intent = new Intent("com.ss.android.article.browser.modifyFontSize");
            LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(intent);
        }
    }
}
