/*
 * Shows one web page in a fragment-hosted WebView, configured entirely from Intent extras.
 * onCreate reads the status-bar extras first, so getImmersedStatusBarConfig has them. init then
 * reads the remaining extras, styles the title bar and back button, and either finishes or commits
 * a WebViewHost fragment carrying the forwarded arguments. The fragment is kept only through a
 * WeakReference; sharing, opening externally, back checks and WebView access each look it up there
 * and act only when it is reachable. Most methods first ask PatchProxy whether a redirect is
 * installed and, if so, dispatch to it and skip their own body.
 */
package com.ss.android.newmedia.activity.browser;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.clipboard.ClipboardUtils;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.bytedance.frameworks.core.service.ServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.WebComponentFactory;
import com.ss.android.StatService;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.newmedia.activity.SwipeBackBaseActivity;
import com.ss.android.newmedia.browser.ImmersedStatusBarProvider;
import com.ss.android.newmedia.browser.ShareListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * swipeMode：
 * 0：默认模式，是否侧滑退出由 use_swipe 决定
 * 1：侧滑退出，不支持右滑
 * 2：侧滑退出，支持右滑
 */
public class BrowserActivity extends SwipeBackBaseActivity
        implements BrowserUiCallback, ImmersedStatusBarProvider, ShareListener {
    /**
     * Static hook consulted by PatchProxy.isSupport in most methods of this class; when it
     * supports a method, PatchProxy.accessDispatch runs in place of the local body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When true, onBackPressed finishes at once instead of walking the WebView history. It is set
     * from the "back_button_disable_history" extra and is overwritten by setRefreshEnabled, which
     * setBackButtonIcon calls with true for the "close" and "down_arrow" icons.
     */
    private boolean disableHistoryBack = false;
    private TextView backButton;
    private View titleBarShadow;
    /**
     * Weak, so holding it does not keep the host reachable. Every lookup checks both the reference
     * and get() for null. It stays null until init commits a fragment, and stays null for good
     * when init finishes on a non-HTTP URL.
     */
    private WeakReference<WebViewHost> browserFragmentRef;
    //传进来的参数
    private boolean swipeEnabled = false;
    /**
     * Replaced in init by the "title" extra, or by the default browser title string when that
     * extra is empty.
     */
    protected String title = "";
    /**
     * Read with swipeEnabled by useSwipe and alone by useSwipeRight; see the class comment for the
     * meaning of each value.
     */
    private int swipeMode = 0;
    // 0：随传感器，1：竖屏，2：横屏
    private int orientation = 1;
    private String screenName;
    private String screenContext;
    /**
     * True only when the "hide_status_bar" extra is set and the device runs API 23 or later. When
     * true, init forces the transparent title bar, and setMenuEnabled becomes effective.
     */
    private boolean hideStatusBar;
    /**
     * Only "black" and "white" are recognised for this field and the next; any other non-empty
     * value leaves the config's color and icon choice untouched.
     */
    private String statusBarBackground;
    private String statusBarColor;
    /**
     * When true, the right title-bar button is made INVISIBLE rather than GONE, so it still takes
     * up its layout space.
     */
    private boolean hideMore;
    /**
     * Defaults to "black" in init when the extra is empty; setBackButtonColor overwrites it on
     * every non-empty call.
     */
    private String backButtonColor;
    String backButtonIcon;
    /**
     * One listener shared by the back button, the close-all button and the right title-bar button.
     */
    private View.OnClickListener backClickListener = new BackClickListener(this);
    /**
     * Records whether this launch came from the ongoing weather notification; set only by
     * handleOngoingNotification.
     */
    private boolean fromOngoingNotification = false;

    /**
     * Optional interface the hosted WebViewHost may also implement. Callers test instanceof first
     * and fall back when it is absent: openUrl launches an ACTION_VIEW intent, notifyFragment does
     * nothing, and handleBackInFragment returns false.
     */
    public interface BrowserPageHandler {
        void openWithBrowser(String url);

        boolean canGoBack();

        void sharePage();
    }

    /**
     * Each constant pairs a view id, a string key and a menu title resource. init installs all
     * four as the default list in declaration order; setOperationButtons can replace that list
     * afterwards.
     */
    public enum OperationButton {
        REFRESH(R.id.refresh, "refresh", R.string.browser_popup_menu_refresh), COPYLINK(R.id.copylink, "copylink", R.string.browser_popup_menu_copy_link),
        OPEN_WITH_BROWSER(R.id.openwithbrowser, "openwithbrowser", R.string.browser_popup_menu_open_with_browser), SHARE(R.id.share_page, "share", R.string.browser_popup_menu_share);

        public static ChangeQuickRedirect changeQuickRedirect;
        public int mId;
        public String mKey;
        public int mTitleRes;

        OperationButton(int id, String key, int titleRes) {
            mId = id;
            mKey = key;
            mTitleRes = titleRes;
        }

    }

    /**
     * Hides the inherited night-mode overlay view through ViewUtils.setViewVisibility.
     */
    @Override
    public void hideNightModeOverlay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23254, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23254, new Class[0], Void.TYPE);
        } else {
            ViewUtils.setViewVisibility(mNightModeOverlay, View.GONE);
        }
    }

    /**
     * Builds a fresh config on each call from the three status-bar fields read in onCreate.
     * Example: with hide off, background "black" on API 23 or later gives the black color
     * resource, an empty background gives white, and an unrecognised value like "red" sets no
     * color at all. With hide on, the bar is made invisible and transparent and the background
     * extra is ignored.
     */
    @Override
    public ImmersiveStatusBar.StatusBarConfig getImmersedStatusBarConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23255, new Class[0], ImmersiveStatusBar.StatusBarConfig.class)) {
            return (ImmersiveStatusBar.StatusBarConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23255, new Class[0], ImmersiveStatusBar.StatusBarConfig.class);
        }
        ImmersiveStatusBar.StatusBarConfig statusBarConfig = new ImmersiveStatusBar.StatusBarConfig();
        //状态栏区域隐藏使用透明的标题栏。
        if (hideStatusBar) {
            statusBarConfig.setStatusBarVisible(false).setColorRes(R.color.status_bar_color_transparent);
        }

        // Icon lightness is set only on API 23 or later. "black" asks for light icons and "white"
        // for dark ones.
        if (!StringUtils.isEmpty(statusBarColor) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ("black".equals(statusBarColor)) {
                statusBarConfig.setLightIcons(true);
            } else if ("white".equals(statusBarColor)) {
                statusBarConfig.setLightIcons(false);
            }
        }

        if (!hideStatusBar) { //只有未隐藏状态栏的情况才需要设置状态栏颜色
            if (!StringUtils.isEmpty(statusBarBackground) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //black时状态栏为黑色背景色；white时为白色背景色。
                if ("black".equals(statusBarBackground)) {
                    statusBarConfig.setColorRes(R.color.status_bar_color_black);
                } else if ("white".equals(statusBarBackground)) {
                    statusBarConfig.setColorRes(R.color.status_bar_color_white);
                }
            } else {
                statusBarConfig.setColorRes(R.color.status_bar_color_white);
            }
        }
        return statusBarConfig;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23256, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23256, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        this.requestDisableOptimizeViewHierarchy();
        // These three fields are assigned before super.onCreate, so anything the base class does
        // during creation already sees the Intent values and not the defaults. Below API 23,
        // hideStatusBar stays false whatever the extra says.
        hideStatusBar = getIntent().getBooleanExtra("hide_status_bar", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        statusBarBackground = getIntent().getStringExtra("status_bar_background");
        statusBarColor = getIntent().getStringExtra("status_bar_color");
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(48);
        // Runs after super.onCreate, and only for the launch Intent.
        handleOngoingNotification(getIntent());
    }


    /**
     * Logs "click_weather_notification" with the click position when the notification flag extra
     * is set. A missing position adds no "click_position" key, because org.json's put removes the
     * key for a null value. Any exception while building or sending the event is printed and
     * dropped.
     */
    private void handleOngoingNotification(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 23257, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 23257, new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        if (intent != null) {
            fromOngoingNotification = intent.getBooleanExtra("extra_is_form_ongoing_notification", false);
            if (fromOngoingNotification) {
                try {
                    String clickPosition = intent.getStringExtra("extra_ongoing_notification_click_position");
                    JSONObject extra = new JSONObject();
                    extra.put("click_position", clickPosition);
                    EventLogger.onEvent("click_weather_notification", extra);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rebuilt with the four default buttons in each init call, before super.init runs;
     * setOperationButtons replaces it.
     */
    List<OperationButton> operationButtons;

    /**
     * Order matters here. Extras are read into locals and fields first, then orientation and the
     * button list are set up before super.init. Title-bar views are styled after super.init, and
     * the fragment is created only for an HTTP URL. If the Intent is null, every local keeps the
     * default given below.
     */
    @Override
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23258, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23258, new Class[0], Void.TYPE);
            return;
        }
        backButton = findViewById(R.id.browser_back_btn);
        backButton.setOnClickListener(backClickListener);
        titleBarShadow = findViewById(R.id.browser_title_bar_shadow);
        closeAllButton = findViewById(R.id.close_all_webpage);
        closeAllButton.setOnClickListener(backClickListener);
        String url = null;
        boolean showToolbar = false;
        long adId = 0;
        boolean useWebviewTitle = false;
        boolean isFromPictureDetailAd = false;
        String pictureDetailAdEvent = null;
        boolean isFromAppAd = false;
        String appAdEvent = "";
        int appAdFrom = 0;
        String appPackageName = null;
        String downloadUrl = null;
        String downloadAppName = null;
        String downloadAppExtra = null;
        int linkMode = 0;
        String deeplinkOpenUrl = "";
        String deeplinkWebUrl = "";
        String deeplinkWebTitle = "";
        String referer = null;
        boolean supportDownload = false;
        String appLogExtra = null;
        boolean noHwAcceleration = false;
        String gdLabel = null;
        String gdExtJson = null;
        String webViewTrackKey = null;
        String wapHeaders = null;
        boolean hideBar = false;
        String backButtonPosition = null;


        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getDataString();
            showToolbar = intent.getBooleanExtra("show_toolbar", false);
            swipeEnabled = intent.getBooleanExtra("use_swipe", false);
            swipeMode = intent.getIntExtra("swipe_mode", 0);
            referer = intent.getStringExtra("referer");
            orientation = intent.getIntExtra("orientation", 1);
            screenName = intent.getStringExtra("screen_name");
            screenContext = intent.getStringExtra("screen_context");
            adId = intent.getLongExtra("ad_id", 0);
            // Any positive ad id overrides the "orientation" extra. For example, orientation 2
            // with ad_id 5 ends up following the sensor, not landscape.
            if (adId > 0) {
                orientation = 0;
            }
            appPackageName = intent.getStringExtra("bundle_app_package_name");
            useWebviewTitle = intent.getBooleanExtra("bundle_user_webview_title", false);
            isFromPictureDetailAd = intent.getBooleanExtra("bundle_is_from_picture_detail_ad", false);
            pictureDetailAdEvent = intent.getStringExtra("bundle_picture_detail_ad_event");
            isFromAppAd = intent.getBooleanExtra("bundle_is_from_app_ad", false);
            appAdFrom = intent.getIntExtra("bundle_app_ad_from", 0);
            appAdEvent = intent.getStringExtra("bundle_app_ad_event");
            downloadUrl = intent.getStringExtra("bundle_download_url");
            downloadAppName = intent.getStringExtra("bundle_download_app_name");
            downloadAppExtra = intent.getStringExtra("bundle_download_app_extra");
            linkMode = intent.getIntExtra("bundle_link_mode", 0);
            deeplinkOpenUrl = intent.getStringExtra("bundle_deeplink_open_url");
            deeplinkWebUrl = intent.getStringExtra("bundle_deeplink_web_url");
            deeplinkWebTitle = intent.getStringExtra("bundle_deeplink_web_title");
            supportDownload = intent.getBooleanExtra("bundle_support_download", false);
            appLogExtra = intent.getStringExtra("bundle_download_app_log_extra");
            noHwAcceleration = intent.getBooleanExtra("bundle_no_hw_acceleration", false);
            gdLabel = intent.getStringExtra("gd_label");
            gdExtJson = intent.getStringExtra("gd_ext_json");
            webViewTrackKey = intent.getStringExtra("webview_track_key");
            wapHeaders = intent.getStringExtra("wap_headers");
            hideMore = intent.getBooleanExtra("hide_more", false);
            backButtonColor = intent.getStringExtra("back_button_color");
            if (StringUtils.isEmpty(backButtonColor)) {//默认黑色
                backButtonColor = "black";
            }
            backButtonIcon = intent.getStringExtra("back_button_icon");
            // An empty icon name falls back to "back_arrow", so setBackButtonIcon always gets a
            // recognised value from init.
            if (StringUtils.isEmpty(backButtonIcon)) {
                backButtonIcon = "back_arrow";
            }
            backButtonPosition = intent.getStringExtra("back_button_position");
            disableHistoryBack = intent.getBooleanExtra("back_button_disable_history", false);
            // When the extra is absent, the default comes from isHideBarByDefault, so a subclass
            // can change it.
            hideBar = intent.getBooleanExtra("key_hide_bar", isHideBarByDefault());
        }
        // Applied before super.init and before any fragment is added.
        setOrientation(orientation);
        operationButtons = new ArrayList<>();
        operationButtons.add(OperationButton.REFRESH);
        operationButtons.add(OperationButton.COPYLINK);
        operationButtons.add(OperationButton.OPEN_WITH_BROWSER);
        operationButtons.add(OperationButton.SHARE);
        // mTitleBar, mRightBtn, mTitleView and mSwipeOverlay are only touched after this call.
        super.init();
        // These three calls use the back button and close-all button found above. setBackButtonColor tints
        // whatever drawable setBackButtonIcon has just set, so it must come after setBackButtonIcon. Swapping the two
        // would let setBackButtonIcon replace the tinted drawable with an untinted one.
        setBackButtonIcon(backButtonIcon);
        setBackButtonColor(backButtonColor);
        setBackButtonPosition(backButtonPosition);
        // With the status bar hidden, the back button is pushed down by the status-bar height so
        // it clears that area. The title bar is forced transparent even if "key_hide_bar" was
        // false.
        if (hideStatusBar) {

            ((ViewGroup.MarginLayoutParams) backButton.getLayoutParams()).topMargin = this.getImmersedStatusBarHelper().getStatusBarHeight();
            backButton.requestLayout();
            hideBar = true;
        }
        // A hidden bar becomes a transparent background with the right button, title and shadow
        // removed. Clearing the BELOW rule lets the content start at the top of the screen under
        // the transparent bar.
        if (hideBar) {
            mTitleBar.setBackgroundResource(R.drawable.transparent);
            ViewUtils.setViewVisibility(mRightBtn, View.GONE);
            ViewUtils.setViewVisibility(mTitleView, View.GONE);
            ViewUtils.setViewVisibility(titleBarShadow, View.GONE);
            // 内容区不再位于标题栏下方
            ((RelativeLayout.LayoutParams) mSwipeOverlay.getLayoutParams())
                    .addRule(RelativeLayout.BELOW, 0);
        }

        // This local shadows the field; it is copied to the field only after the empty check.
        String title = null;
        if (intent != null)
            title = intent.getStringExtra("title");
        if (StringUtils.isEmpty(title))
            title = getString(R.string.ss_title_browser);
        this.title = title;
        mTitleView.setText(title);
        mRightBtn.setOnClickListener(backClickListener);
        // Anything AppUtils.isHttpUrl rejects finishes the activity without creating a fragment,
        // which leaves browserFragmentRef null for the later lookups.
        if (!AppUtils.isHttpUrl(url)) {
            finish();
        } else {
            // Optional values are copied only when non-empty or true, so the fragment sees a
            // missing key rather than an empty one. The package name travels under "package_name",
            // not under its Intent key.
            Bundle args = new Bundle();
            args.putString("bundle_url", url);
            args.putBoolean("show_toolbar", showToolbar);
            args.putBoolean("bundle_user_webview_title", useWebviewTitle);
            args.putBoolean("bundle_support_download", supportDownload);
            if (!StringUtils.isEmpty(webViewTrackKey)) args.putString("webview_track_key", webViewTrackKey);
            if (!StringUtils.isEmpty(referer)) args.putString("referer", referer);
            // Both the flag and a non-empty event are needed; either one alone is not forwarded.
            if (isFromPictureDetailAd && !TextUtils.isEmpty(pictureDetailAdEvent)) {
                args.putBoolean("bundle_is_from_picture_detail_ad", isFromPictureDetailAd);
                args.putString("bundle_picture_detail_ad_event", pictureDetailAdEvent);
            }
            if (adId > 0) {
                args.putLong("ad_id", adId);
            }

            if (!StringUtils.isEmpty(appPackageName)) {
                args.putString("package_name", appPackageName);
            }

            if (noHwAcceleration) {
                args.putBoolean("bundle_no_hw_acceleration", noHwAcceleration);
            }

            if (!StringUtils.isEmpty(gdLabel)) {
                args.putString("gd_label", gdLabel);
            }

            if (!StringUtils.isEmpty(gdExtJson)){
                args.putString("gd_ext_json", gdExtJson);
            }

            if (!StringUtils.isEmpty(appLogExtra)){
                args.putString("bundle_download_app_log_extra", appLogExtra);
            }

            // The app-ad group is forwarded as a unit only when the flag is set and a download URL
            // exists. The other members are copied as read, even when null.
            if (isFromAppAd && !StringUtils.isEmpty(downloadUrl)) {
                args.putString("bundle_download_url", downloadUrl);
                args.putString("bundle_download_app_name", downloadAppName);
                args.putBoolean("bundle_is_from_app_ad", isFromAppAd);
                args.putInt("bundle_app_ad_from", appAdFrom);
                args.putString("bundle_app_ad_event", appAdEvent);
                args.putString("bundle_download_app_extra", downloadAppExtra);
                args.putInt("bundle_link_mode", linkMode);
                args.putString("bundle_deeplink_open_url", deeplinkOpenUrl);
                args.putString("bundle_deeplink_web_url", deeplinkWebUrl);
                args.putString("bundle_deeplink_web_title", deeplinkWebTitle);
            }
            if (!StringUtils.isEmpty(wapHeaders)) {
                args.putString("wap_headers", wapHeaders);
            }

            // The host comes from the registered WebComponentFactory and is referenced only weakly
            // from here on.
            WebViewHost fragment = createBrowserFragment();
            browserFragmentRef = new WeakReference<>(fragment);
            fragment.setWebViewEnabled(true);
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Only a host that is also a Fragment gets the arguments and is attached. The
            // transaction is committed either way. If a fragment already holds the tag, for
            // example one restored with the activity, it is replaced so only one lives under that
            // tag.
            if (fragment instanceof Fragment) {
                Fragment frag = (Fragment) fragment;
                frag.setArguments(args);
                if (getSupportFragmentManager().findFragmentByTag("browser_fragment_tag") == null) {
                    transaction.add(R.id.browser_fragment, frag, "browser_fragment_tag");
                } else {
                    transaction.replace(R.id.browser_fragment, frag, "browser_fragment_tag");
                }
            }
            transaction.commit();

            // The "wap_stat"/"wap_enter" event is sent only when a label was given. Unparseable
            // ext JSON is swallowed and the event goes out with a null extra. Nothing is sent if
            // no StatService is registered.
            if (!StringUtils.isEmpty(gdLabel)) {
                JSONObject jsonObject = null;
                if (!StringUtils.isEmpty(gdExtJson)) {
                    try {
                        jsonObject = new JSONObject(gdExtJson);
                    } catch (Exception e) {
                    }
                }

                StatService statService = ServiceLocator.getService(StatService.class);
                if (statService != null) {
                    statService.onEvent(this.getApplicationContext(), "wap_stat", "wap_enter", gdLabel, 0, 0, jsonObject);
                }
            }

            if (hideMore)
                mRightBtn.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Subclass hook giving the "key_hide_bar" default; this class returns false.
     */
    public boolean isHideBarByDefault() {
        return false;
    }

    /**
     * Maps 0 to sensor, 1 to portrait and 2 to landscape. Any other value, such as 3 or -1, falls
     * back to sensor, the same as 0.
     */
    public void setOrientation(int designedOrientation) {
        if (PatchProxy.isSupport(new Object[]{new Integer(designedOrientation)}, this, changeQuickRedirect, false, 23259, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(designedOrientation)}, this, changeQuickRedirect, false, 23259, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        switch (designedOrientation) {
            case 0:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                break;
            case 1:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 2:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                break;
        }
    }

    /**
     * Returns null when no WebComponentFactory is registered.
     */
    public WebViewHost createBrowserFragment() {
        // Each call asks ServiceManager for the factory and builds a new host; init calls this
        // once per init.
        WebViewHost ret = null;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23260, new Class[0], WebViewHost.class)) {
            ret = (WebViewHost) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23260, new Class[0], WebViewHost.class);
        } else {
            WebComponentFactory provider = ServiceManager.getService(
                    WebComponentFactory.class);
            if (provider != null) {
                ret = provider.createWebViewHost();
            }
        }
        return ret;
    }

    /**
     * Shares the page only when the fragment is still reachable and implements
     * BrowserPageHandler.
     */
    void notifyFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23261, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23261, new Class[0], Void.TYPE);
            return;
        }
        WebViewHost fragment = browserFragmentRef == null ? null : browserFragmentRef.get();
        if (fragment instanceof BrowserPageHandler) {
            ((BrowserPageHandler) fragment).sharePage();
        }
    }

    /**
     * An empty URL is ignored. The host's own openWithBrowser wins when available. Otherwise an
     * ACTION_VIEW intent is started, and any failure to launch it is printed and dropped.
     */
    void openUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 23262, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 23262, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (!StringUtils.isEmpty(url)) {
            WebViewHost fragment = browserFragmentRef == null ? null : browserFragmentRef.get();
            if (fragment instanceof BrowserPageHandler) {
                ((BrowserPageHandler) fragment).openWithBrowser(url);
            } else {
                try {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(url));
                    intent.setAction(Intent.ACTION_VIEW);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Only reports whether the host can go back; it never navigates. The result is false when
     * there is no host, the host was collected, or it lacks BrowserPageHandler.
     */
    boolean handleBackInFragment() {
        boolean ret = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23263, new Class[0], Boolean.TYPE)) {
            ret = ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23263, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            final WebViewHost fragment = browserFragmentRef == null ? null : browserFragmentRef.get();
            if (fragment instanceof BrowserPageHandler) {
                if (((BrowserPageHandler) fragment).canGoBack()) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * Clears the host's WebView state only while the host is still reachable and reports itself
     * active.
     */
    void forwardToFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23264, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23264, new Class[0], Void.TYPE);
            return;
        }
        WebViewHost fragment = browserFragmentRef == null ? null : browserFragmentRef.get();
        if (fragment != null && fragment.isActive()) {
            fragment.clearWebViewState();
        }
    }

    /**
     * An empty URL does nothing. Otherwise the text is copied with an empty label and a success
     * toast follows.
     */
    void copyLink(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 23265, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 23265, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (!StringUtils.isEmpty(url)) {
            ClipboardUtils.copyText(this, "", url);
            showToast(R.drawable.doneicon_popup_textpage, R.string.toast_copylink_success);
        }
    }


    /**
     * Thin wrapper so icon and text resource ids go through ViewUtils.showToast.
     */
    void showToast(int icon, int text) {
        if (PatchProxy.isSupport(new Object[]{icon, text}, this, changeQuickRedirect, false, 23267, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(icon), new Integer(text)}, this, changeQuickRedirect, false, 23267, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            ViewUtils.showToast(this, icon, text);
        }
    }

    /**
     * Example: use_swipe false with mode 0 gives no swipe, while mode 1 or 2 turns swipe on
     * whatever use_swipe says.
     */
    @Override
    public boolean useSwipe() {
        return swipeEnabled || swipeMode == 1 || swipeMode == 2;
    }

    /**
     * Only mode 1 disables the right swipe; modes 0, 2 and any other value allow it.
     */
    @Override
    public boolean useSwipeRight() {
        return swipeMode != 1;
    }

    /**
     * Does nothing if the swipe overlay view has not been created.
     */
    @Override
    public void disableSwipe() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23268, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23268, new Class[0], Void.TYPE);
            return;
        }
        if (mSwipeOverlay != null) {
            mSwipeOverlay.setSwipeEnabled(false);
        }
    }

    /**
     * Final, so subclasses cannot swap the layout that supplies the ids looked up in init.
     */
    @Override
    public final int getLayout() {
        return R.layout.browser_activity;
    }

    /**
     * Returns null when there is no host, it was collected, or it is not active, so callers must
     * null-check.
     */
    WebView getWebView() {
        WebView ret = null;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23270, new Class[0], WebView.class)) {
            ret = (WebView) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23270, new Class[0], WebView.class);
        } else {
            WebViewHost fragment = browserFragmentRef == null ? null : browserFragmentRef.get();
            if (fragment != null && fragment.isActive()) {
                ret = fragment.getWebView();
            }
        }
        return ret;
    }

    /**
     * Back-button clicks and the fallbacks in onBackPressed all end here and finish the activity.
     */
    @Override
    public void onBackBtnClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23271, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23271, new Class[0], Void.TYPE);
        } else {
            this.finish();
        }
    }

    /**
     * Found and given the shared click listener in init. Its visibility decides whether
     * onBackPressed posts the delayed runnable, and setBackButtonIcon hides it for "close" and
     * "down_arrow".
     */
    ImageView closeAllButton;

    /**
     * If disableHistoryBack is set, back finishes at once. Otherwise, while the close-all button
     * is not visible, a BackArrowRunnable is posted 300 ms ahead, and then the WebView goes back
     * one page or the activity finishes. Example: after two page loads, the first press returns to
     * the first page and the second press finishes.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23272, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23272, new Class[0], Void.TYPE);
        } else if (disableHistoryBack) {
            onBackBtnClick();
        } else {
            if (closeAllButton.getVisibility() != View.VISIBLE) {
                closeAllButton.postDelayed(new BackArrowRunnable(this), 300);
            }
            WebView webView = getWebView();
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                onBackBtnClick();
            }
        }
    }

    /**
     * Empty input is ignored. The back button's left drawable and the close-all image are tinted
     * with SRC_IN: "white" uses one color resource, "black" another, and any other theme leaves
     * the drawables untinted. The theme string is stored in every non-empty case.
     */
    @Override
    public void setBackButtonColor(String titleTheme) {
        if (PatchProxy.isSupport(new Object[]{titleTheme}, this, changeQuickRedirect, false, 23273, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{titleTheme}, this, changeQuickRedirect, false, 23273, new Class[]{String.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(titleTheme)) {
            Drawable leftDrawable = backButton.getCompoundDrawables()[0];
            if (leftDrawable != null) {
                if ("white".equals(titleTheme)) {
                    leftDrawable.setColorFilter(getResources().getColor(R.color.ssxinmian20), PorterDuff.Mode.SRC_IN);
                } else if ("black".equals(titleTheme)) {
                    leftDrawable.setColorFilter(getResources().getColor(R.color.ssxinmian5), PorterDuff.Mode.SRC_IN);
                }
                backButton.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
            }
            Drawable leftDrawable2 = closeAllButton.getDrawable();
            if (leftDrawable2 != null) {
                if ("white".equals(titleTheme)) {
                    leftDrawable2.setColorFilter(getResources().getColor(R.color.ssxinmian20), PorterDuff.Mode.SRC_IN);
                } else if ("black".equals(titleTheme)) {
                    leftDrawable2.setColorFilter(getResources().getColor(R.color.ssxinmian5), PorterDuff.Mode.SRC_IN);
                }
                closeAllButton.setImageDrawable(leftDrawable2);
            }
            this.backButtonColor = titleTheme;
        }
    }

    /**
     * Recognises "back_arrow", "close" and "down_arrow"; any other non-empty value keeps the
     * current drawable. The last two also call setRefreshEnabled(true) and hide the close-all
     * button, so later back presses finish directly.
     */
    @Override
    public void setBackButtonIcon(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 23274, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 23274, new Class[]{String.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(url)) {
            if ("back_arrow".equals(url)) {
                backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.leftbackicon_selector, 0, 0, 0);
            } else if ("close".equals(url)) {
                backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.title_bar_close_selector, 0, 0, 0);
                setRefreshEnabled(true);
                ViewUtils.setViewVisibility(closeAllButton, View.GONE);
            } else if ("down_arrow".equals(url)) {
                backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.black_down_arrow_selector, 0, 0, 0);
                setRefreshEnabled(true);
                ViewUtils.setViewVisibility(closeAllButton, View.GONE);
            }
        }
    }

    /**
     * Each corner sets two parent-alignment rules and clears the opposite two with 0, so moving
     * from "top_left" to "bottom_right" does not keep the old left and top rules. An unrecognised
     * position still reapplies the unchanged params.
     */
    @Override
    public void setBackButtonPosition(String position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 23275, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 23275, new Class[]{String.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(position)) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
            if ("top_left".equals(position)) {
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            } else if ("top_right".equals(position)) {
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            } else if ("bottom_left".equals(position)) {
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            } else if ("bottom_right".equals(position)) {
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            }
            backButton.setLayoutParams(lp);
        }
    }

    /**
     * Click listener built for this activity; it is created with the instance and is not
     * referenced elsewhere in this class.
     */
    PopupMenu.OnMenuItemClickListener menuItemClickListener = new BrowserMenuListener(this);

    /**
     * Has an effect only when hideStatusBar is true, and then passes enabled straight to
     * ImmersiveStatusBar.setLightStatusBar for this window.
     */
    @Override
    public void setMenuEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23276, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23276, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (hideStatusBar) {
            ImmersiveStatusBar.setLightStatusBar(this.getWindow(), enabled);
        }
    }

    /**
     * Writes the flag that makes onBackPressed finish without walking the WebView history.
     */
    @Override
    public void setRefreshEnabled(boolean enabled) {
        disableHistoryBack = enabled;
    }

    /**
     * Stores the caller's list as given, replacing the defaults built in init; no copy is made.
     */
    @Override
    public void setOperationButtons(List<OperationButton> operationButtons) {
        this.operationButtons = operationButtons;
    }

    /**
     * When this activity is the root of its task, the package's launch intent is started before
     * super.onDestroy, so leaving the browser does not leave the task empty. A missing launch
     * intent is skipped.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23277, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23277, new Class[0], Void.TYPE);
        } else {
            if (this.isTaskRoot()) {
                Intent mainIntent = IntentUtils.getLaunchIntentForPackage(this, this.getPackageName());
                if (mainIntent != null) {
                    this.startActivity(mainIntent);
                }
            }

            super.onDestroy();
        }
    }
}
