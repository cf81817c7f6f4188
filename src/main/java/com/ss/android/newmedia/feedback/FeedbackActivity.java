/*
 * A feedback screen with two panes: a native FeedbackFragment added under the tag "_my_", and a
 * JavaScript-enabled WebView that shows the FAQ page. onCreate reads the launch extras, wires the
 * views, builds the FAQ url (night-mode flag, common parameters and an optional anchor) and picks
 * the visible pane from the tab extra. onPause logs the time on screen since the last resume. An
 * image dialog with its own loader is built the first time one is needed, and a successful result
 * for request 1001 refreshes the fragment. The static syncFeedback fetches feedback in the
 * background for a caller's WeakHandler.
 */
package com.ss.android.newmedia.feedback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.frameworks.baselib.network.http.util.HttpRequestHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.image.DownloadManager;
import com.ss.android.image.ImageDialog;
import com.ss.android.image.loader.ImageLoader2;
import com.ss.android.newmedia.UrlConstants;
import com.ss.android.newmedia.activity.SwipeBackBaseActivity;
import com.ss.android.theme.ThemeDialogs;

import java.io.File;

public class FeedbackActivity extends SwipeBackBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created together with imageLoader in showDialog; both stay null until a dialog is first
     * needed.
     */
    private ImageDialog dialog;
    private FeedbackFragment contentFragment;
    private FragmentManager fragmentManager;

    /**
     * Package-visible, as are the web container, slideOutLeft and questionId; the listener classes
     * built in initViews get this activity.
     */
    TextView leftIndicator;
    TextView rightIndicator;
    private TextView backButton;

    WebView webContainer;
    private TextView titleView;
    private View writeButton;

    /**
     * onCreate replaces a missing value with "", so it is non-null after creation.
     */
    String appKey = null;

    private boolean loaded = false;
    private boolean useNightMode = true;
    boolean slideOutLeft = false;
    private boolean useSwipe;

    private int tabName = 1;
    /**
     * Set by each onResume; onPause measures the stay from it.
     */
    private long resumeTime = 0;
    /**
     * Defaults to -1 when the intent carries no question id.
     */
    int questionId;

    private View nightModeOverlay;
    private SwipeOverlayFrameLayout swipeOverlay;

    private ImageLoader2 imageLoader;
    private DownloadManager imageConfig;
    private HttpRequestHelper httpUtil; //负责 图片loader所需要的http请求

    @Override
    public int getLayout() {
        return R.layout.feedback_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23598, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23598, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);

            Intent intent = getIntent();
            // These defaults apply when there is no intent: tab 1 and no anchor.
            int tab = 1;
            String anchor = null;
            if (intent != null) {
                appKey = intent.getStringExtra("key_appkey");
                useSwipe = intent.getBooleanExtra("use_swipe", false);
                slideOutLeft = intent.getBooleanExtra("slide_out_left", false);
                tab = intent.getIntExtra("tab_name", 1);
                questionId = intent.getIntExtra("key_question_id", -1);
                anchor = intent.getStringExtra("anchor");
            }

            // After the extras, as it reads useSwipe; the views must exist before the tab state
            // below is applied to them.
            initViews();

            if (appKey == null) {
                appKey = "";
            }

            // True means the screen follows night mode itself; false means onResume covers it with
            // an overlay in night mode.
            useNightMode = getResources().getBoolean(R.bool.feedback_use_really_night_mode);
            imageConfig = new DownloadManager(this);
            httpUtil = new HttpRequestHelper();

            Bundle fragmentArgs = new Bundle();
            fragmentArgs.putString("key_appkey", appKey);

            contentFragment = new FeedbackFragment();
            contentFragment.setArguments(fragmentArgs);

            // In night mode this gives FAQ_PATH + "?night_mode=1", and buildPageUrl then adds the
            // common query parameters.
            String url = UrlConstants.FAQ_PATH + "?night_mode=" + (ThemeDialogs.isNightMode() ? "1" : "0");
            url = buildPageUrl(url);
            if (!StringUtils.isEmpty(anchor)) {
                // The anchor goes last so that it follows the query string as the URL fragment;
                // for example, "q3" ends the url with "#q3".
                url += "#" + anchor;
            }

            fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // onActivityResult finds the fragment again by the tag "_my_".
            transaction.add(R.id.fragment_container, contentFragment, "_my_");
            transaction.commit();

            // Only tab 2 selects the right pane and shows the web page; 1 or any other value
            // selects the left one. The page is loaded either way, so it is ready if the user
            // switches tabs.
            leftIndicator.setSelected(2 != tab);
            rightIndicator.setSelected(2 == tab);
            webContainer.setVisibility(2 == tab ? View.VISIBLE : View.GONE);
            AppUtils.loadUrlWithReferer(url, webContainer, null, true);

            // Runs on every creation of this screen, whichever tab is shown.
            FeedbackManager.getInstance().setHasUnread(false);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23599, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23599, new Class[0], Void.TYPE);
        } else {
            super.onResume();
            // imageLoader exists only after showDialog has run once.
            if (imageLoader != null) {
                imageLoader.resume();
            }
            if (useNightMode) {
                // 反馈界面，使用真正的夜间模式
                nightModeOverlay.setVisibility(View.GONE);
            } else {
                // 反馈界面，使用伪装的夜间模式
                if (ThemeDialogs.isNightMode()) {
                    nightModeOverlay.setVisibility(View.VISIBLE);
                } else {
                    nightModeOverlay.setVisibility(View.GONE);
                }
            }
            // Taken after the overlay is set, so the time logged by onPause starts from this
            // resume.
            resumeTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23600, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23600, new Class[0], Void.TYPE);
        } else {
            Bundle extras = new Bundle();
            // Whole seconds by integer division; for example, 125400 ms gives 125.
            extras.putInt("stay_duration", (int) ((System.currentTimeMillis() - resumeTime) / 1000));
            extras.putString("enter_name:", "favorite");
            // Logged before super.onPause, from the resumeTime of the last onResume.
            EventLogger.onEvent("personal_enter_stay_duration", extras);

            super.onPause();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23601, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23601, new Class[0], Void.TYPE);
        } else {
            super.onStop();
            if (imageLoader != null) {
                imageLoader.stop();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23602, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23602, new Class[0], Void.TYPE);
        } else {
            // Dismissing before super.onDestroy keeps a dialog that is still showing from
            // outliving its activity's window.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            super.onDestroy();

            // The loader and the HTTP helper are released after super; the loader was built with
            // that helper.
            if (imageLoader != null) {
                imageLoader.destroy();
            }
            if (httpUtil != null) {
                httpUtil.release();
            }
        }
    }

    private View titleBar;

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23603, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23603, new Class[0], Void.TYPE);
        } else {
            titleBar = findViewById(R.id.title_bar);
            webContainer = findViewById(R.id.web_container);
            // Scripts run in the FAQ page that onCreate loads into this view.
            webContainer.getSettings().setJavaScriptEnabled(true);
            leftIndicator = findViewById(R.id.indicator_left);
            leftIndicator.setOnClickListener(new LeftIndicatorClickListener(this));
            rightIndicator = findViewById(R.id.indicator_right);
            rightIndicator.setOnClickListener(new RightIndicatorClickListener(this));
            backButton = findViewById(R.id.back);
            backButton.setOnClickListener(new BackClickListener(this));
            titleView = findViewById(R.id.title);
            titleView.setText(R.string.title_feedback);
            writeButton = findViewById(R.id.write_btn);
            writeButton.setOnClickListener(new WriteClickListener(this));
            ((TextView) findViewById(R.id.post_comment)).setText(R.string.info_input_here);

            nightModeOverlay = findViewById(R.id.night_mode_overlay);
            View parentView = findViewById(R.id.swipe_overlay);
            // instanceof also covers a missing view, leaving swipeOverlay null.
            if (parentView instanceof SwipeOverlayFrameLayout) {
                swipeOverlay = (SwipeOverlayFrameLayout) parentView;
            }
            // The swipe listener is attached only when the intent asked for it and the layout has
            // the overlay.
            if (useSwipe) {
                if (swipeOverlay != null) {
                    swipeOverlay.setOnSwipeListener(new SwipeListener(this));
                }
            }
        }
    }

    void showDialog(String title, String message, Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{title, message, bitmap}, this, changeQuickRedirect, false, 23604, new Class[]{String.class, String.class, Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title, message, bitmap}, this, changeQuickRedirect, false, 23604, new Class[]{String.class, String.class, Bitmap.class}, Void.TYPE);
        } else if (isViewValid()) {
            if (!StringUtils.isEmpty(title)) {
                // The dialog and loader are built once and reused; the loader is given the dialog
                // twice and is then set on it.
                if (dialog == null) {
                    dialog = new ImageDialog(this, imageConfig, true);

                    imageLoader = new ImageLoader2(this, httpUtil, imageConfig, dialog, dialog);
                    dialog.setImageLoader(imageLoader);
                }
                // A call made while the dialog is showing is dropped, not queued.
                if (!dialog.isShowing()) {
                    dialog.setImageInfo(title, message, bitmap);
                    dialog.show();
                    dialog.loadImage();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 23605, new Class[]{int.class, int.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 23605, new Class[]{int.class, int.class, Intent.class}, Void.TYPE);
        } else {
            // Request 1001 is handled here; any result other than RESULT_OK is dropped without
            // reaching super.
            if (requestCode == 1001) {
                if (resultCode == RESULT_OK) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    // Same tag as the add in onCreate; instanceof also skips a missing fragment.
                    Fragment fragment = fragmentManager.findFragmentByTag("_my_");
                    if (fragment instanceof FeedbackFragment) {
                        ((FeedbackFragment) fragment).refreshList();
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public static void syncFeedback(Context context, String tag, WeakHandler callback) {
        if (PatchProxy.isSupport(new Object[]{context, tag, callback}, null, changeQuickRedirect, true, 23606, new Class[]{Context.class, String.class, WeakHandler.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tag, callback}, null, changeQuickRedirect, true, 23606, new Class[]{Context.class, String.class, WeakHandler.class}, Void.TYPE);
        } else {
            // execute() uses AsyncTask's default executor, which it shares with other tasks
            // started the same way.
            new SyncFeedbackTask(context, tag, callback).execute();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23607, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23607, new Class[0], Void.TYPE);
        } else {
            // This guard keeps a repeated back press from finishing and relaunching twice.
            if (!isFinishing()) {
                Intent intent = null;
                // When this screen is the root of its task, finishing it would leave the app, so
                // the app's launch intent is started after finish.
                if (isTaskRoot()) {
                    intent = IntentUtils.getLaunchIntent(this, getPackageName());
                }
                finish();
                if (intent != null) {
                    startActivity(intent);
                }
            }
        }
    }

    private static class SyncFeedbackTask extends AsyncTask<Void, Void, Void> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final Context appContext;
        private final String sourceTag;
        private final WeakHandler callback;

        public SyncFeedbackTask(Context context, String tag, WeakHandler callback) {
            // Holding only the application context keeps the task from retaining an activity while
            // it runs.
            this.appContext = context.getApplicationContext();
            this.sourceTag = tag;
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 23616, new Class[]{Void[].class}, Void.class)) {
                return (Void) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 23616, new Class[]{Void[].class}, Void.class);
            }
            try {
                // This helper is the main source for the time of the last fetch.
                long lastTime = FeedbackLogHelper.getInstance(appContext).getLastFetchTime(true);
                if (appContext.getFilesDir() != null) {
                    // An older preferences file, "feedback_last_time.xml", in the shared_prefs
                    // directory next to the files directory.
                    File prefsFile = new File(appContext.getFilesDir().getParent() + "/shared_prefs", "feedback_last_time.xml");
                    if (prefsFile != null && prefsFile.exists()) {
                        // The old stored time is used only when the helper gave no positive value;
                        // the fallback default is -1.
                        if (lastTime <= 0) {
                            SharedPreferences prefs = appContext.getSharedPreferences("feedback_last_time", Context.MODE_PRIVATE);
                            if (prefs.contains("key_last_time")) {
                                lastTime = prefs.getLong("key_last_time", -1);
                            }
                        }
                        // Deleted whether or not its value was used, so later syncs skip this step
                        // once the deletion succeeds.
                        prefsFile.delete();
                    }
                }
                // The query carries the source tag and the chosen last time; the sender also
                // receives the caller's handler.
                FeedbackQuery query = new FeedbackQuery(sourceTag, 0, lastTime, 50, 0, 2);
                FeedbackSender sender = new FeedbackSender(this.callback, appContext, query);
                sender.sendRequest();
            } catch (Exception e) {
                // sync failures are ignored
            }
            return null;
        }
    }

    public static String buildPageUrl(String url) {
        // Delegates to buildAppPageUrl with webUrl set to false.
        return PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, 23608, new Class[]{String.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, 23608, new Class[]{String.class}, String.class) : buildAppPageUrl(url, false);
    }

    public static String buildAppPageUrl(String url, boolean webUrl) {
        // The common query parameters come from AppLog.addCommonParams; webUrl is passed through
        // unchanged.
        return PatchProxy.isSupport(new Object[]{url, new Byte(webUrl ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 23609, new Class[]{String.class, Boolean.TYPE}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{url, new Byte(webUrl ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 23609, new Class[]{String.class, Boolean.TYPE}, String.class) : AppLog.addCommonParams(url, webUrl);
    }
}
