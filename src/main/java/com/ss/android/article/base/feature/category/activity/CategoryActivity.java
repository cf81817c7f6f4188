/*
 * Shows a single category's feed as its own screen, configured entirely from intent extras. init
 * reads the extras, closes the screen for unsupported input, takes the CategoryTab from
 * CategoryManager or builds one from the extras, and then calls initViews, which sets the title
 * and the subscribe and add-channel controls before initFragment attaches either a web fragment
 * for type 5 or an article list fragment. Analytics go out under the "channel_detail" event name,
 * and the click label comes from the list_type extra. A video controller is created on demand
 * inside the top holder, may consume back presses, and releases its media on pause. Most methods
 * first check for an active patch redirect and, when one exists, dispatch to it instead of running
 * their own body.
 */
package com.ss.android.article.base.feature.category.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.article.base.feature.feed.activity.ArticleRecentFragment;
import com.ss.android.article.base.feature.model2.CategoryTab;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.common.module.IVideoDepend;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.newmedia.activity.SwipeBackBaseActivity;
import com.ss.android.newmedia.browser.CustomToast;

import org.json.JSONObject;

public class CategoryActivity extends SwipeBackBaseActivity implements IVideoControllerContext {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AppData app;
    private String apiParam;
    CategoryManager categoryManager;
    CategoryTab categoryModel;
    private String categoryId;
    TextView addChannelView;
    View subscribeLayout;
    private boolean subscribeEnabled;
    private String fromCategory;
    private int listType;
    private String gdExtJson;
    private String gdLabel;
    private CustomToast titleAnimHelper;
    private String enterFrom;
    private TextView subscribeHintView;
    private TextView subscribeButton;
    /**
     * Event name used by every logEvent call and by the sendEvent call made in init; other callers
     * of sendEvent pass their own name.
     */
    private String eventTag = "channel_detail";
    /**
     * Stays null until initFragment builds it; after that, later initFragment calls only show and
     * commit the existing instance.
     */
    private Fragment fragment = null;
    private int wendaReferType;
    private String extra;
    /**
     * Assigned in init only when the root view has a FrameLayout with this id; without it,
     * getVideoController keeps returning null.
     */
    protected FrameLayout topVideoHolder;
    protected IVideoController videoController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8620, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8620, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        if (AppData.getInstance().getAppSettings().isCalendarActivityFullScreen()) {
            // Value and mask match so only
            // that bit changes, and it is set before super.onCreate.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.category_activity;
    }

    @Override
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8621, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8621, new Class[0], Void.TYPE);
            return;
        }
        super.init();
        Intent intent = getIntent();
        // Without an intent there are no extras to build the screen from, so the activity closes
        // at once.
        if (intent == null) {
            finish();
            return;
        }
        if (mRootView != null) {
            View topHolder = mRootView.findViewById(R.id.top_video_holder);
            if (topHolder instanceof FrameLayout) {
                this.topVideoHolder = (FrameLayout) topHolder;
            }
        }
        // Defaults to -1, which matches no case in getClickEventName, so the click label comes out
        // empty.
        this.listType = intent.getIntExtra("list_type", -1);
        this.categoryId = intent.getStringExtra("category_id");
        this.fromCategory = intent.getStringExtra("from_category");
        this.gdExtJson = intent.getStringExtra("gd_ext_json");
        this.gdLabel = intent.getStringExtra("gd_label");
        this.apiParam = intent.getStringExtra("api_param");
        this.wendaReferType = intent.getIntExtra("wenda_refer_type", 0);
        String extraStr = intent.getStringExtra("gd_ext_json");
        // When "type" is absent it defaults to 4, which is one of the accepted types.
        int type = intent.getIntExtra("type", 4);
        String key = intent.getStringExtra("category");
        String name = intent.getStringExtra("name");
        String webUrl = intent.getStringExtra("web_url");
        int flags = intent.getIntExtra("flag", 0);
        boolean supportSubscribe = intent.getBooleanExtra("support_subscribe", false);
        this.enterFrom = intent.getStringExtra("enter_from");
        this.extra = intent.getStringExtra("extra");
        // Accepted types are 1, 3, 4 and 5, each with a non-empty category key, and type 5 also
        // needs web_url. For example, type 5 with key "x" but no web_url finishes, and so does
        // type 2 with any key.
        if (!((type == 4 || type == 3 || type == 1 || type == 5) && !StringUtils.isEmpty(key)) || type == 5 && StringUtils.isEmpty(webUrl)) {
            finish();
            return;
        }
        this.app = AppData.getInstance();
        this.subscribeEnabled = supportSubscribe;
        this.categoryManager = CategoryManager.getInstance(this);
        // The manager's stored tab wins; only when it has none is a tab built from the intent's
        // type, key, name, url and flag values.
        this.categoryModel = this.categoryManager.getCategory(key);
        if (this.categoryModel == null) {
            this.categoryModel = new CategoryTab(type, key, name, "", "", webUrl);
            this.categoryModel.flags = flags;
            this.categoryModel.titleText = this.categoryId;
        }
        // This must come after the fields above are set, because initViews reads categoryModel,
        // categoryManager and subscribeEnabled.
        initViews();
        logEvent("enter");
        // A second enter event carries the source, so enter_from "push" yields "enter_from_push".
        // When gd_label is set, however, both events are logged under that label instead.
        if (!StringUtils.isEmpty(this.enterFrom)) {
            logEvent("enter_from_" + this.enterFrom);
        }
        JSONObject extJson = null;
        // A parse failure is only logged; extJson stays null and the event below is still sent.
        if (!StringUtils.isEmpty(extraStr)) {
            try {
                extJson = new JSONObject(extraStr);
            } catch (Exception e) {
                Logger.e("CategoryActivity", "exception in init : " + e.toString());
            }
        }
        // category_id must parse as a long. When it is absent or not numeric, the exception is
        // swallowed and only this event is skipped, since the enter events above have already gone
        // out.
        try {
            sendEvent(this.eventTag, Long.parseLong(this.categoryId), 0L, extJson);
        } catch (Exception e2) {
        }
    }

    @Override
    public View onCreateContentView(View contentView) {
        if (PatchProxy.isSupport(new Object[]{contentView}, this, changeQuickRedirect, false, 8622, new Class[]{View.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{contentView}, this, changeQuickRedirect, false, 8622, new Class[]{View.class}, View.class);
        }
        // Sliding is turned on before the base class builds the content view.
        setSlideable(true);
        return super.onCreateContentView(contentView);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8623, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8623, new Class[0], Void.TYPE);
            return;
        }
        // With an empty display name, the title is just the suffix string.
        if (StringUtils.isEmpty(this.categoryModel.getDisplayName())) {
            this.mTitleView.setText(getString(R.string.category_suffix));
        } else {
            this.mTitleView.setText(this.categoryModel.getDisplayName() + getString(R.string.category_suffix));
        }
        this.mBackBtn.setOnClickListener(new BackButtonListener(this));
        this.addChannelView = findViewById(R.id.add_channel);
        this.addChannelView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.add_channel), null, null, null);
        this.addChannelView.setCompoundDrawablePadding((int) UIUtils.dip2Px(this, 4.0f));
        // The add-channel button shows only for
        // question_and_answer when it is not in the show limit.
        if (this.categoryManager.isInShowLimit(this.categoryModel.categoryId) || !"question_and_answer".equals(this.categoryModel.categoryId)) {
            this.addChannelView.setVisibility(View.GONE);
        } else {
            this.addChannelView.setVisibility(View.VISIBLE);
            this.addChannelView.setOnClickListener(new SubscribeAnalyticsClickListener(this));
        }
        this.subscribeLayout = findViewById(R.id.subscribe_layout);
        this.subscribeHintView = findViewById(R.id.subscribe_hint);
        this.subscribeButton = findViewById(R.id.subscribe_btn);
        // The subscribe row is shown only when support_subscribe was true, the category is outside
        // the show limit and the category is not yet subscribed.
        if (!this.subscribeEnabled || this.categoryManager.isInShowLimit(this.categoryModel.categoryId) || this.categoryManager.isSubscribed(this.categoryModel.categoryId)) {
            this.subscribeLayout.setVisibility(View.GONE);
        } else {
            this.subscribeLayout.setVisibility(View.VISIBLE);
            this.subscribeButton.setOnClickListener(new SubscribeClickListener(this));
        }
        // This runs after the title is set, so the question_and_answer branch in initFragment can
        // hide the title.
        initFragment();
    }

    private void initFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8624, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8624, new Class[0], Void.TYPE);
            return;
        }
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        if (this.fragment == null) {
            if (this.categoryModel.type == 5) {
                // tt_daymode is 0 when the app-data check passes and 1 otherwise.
                int dayModeValue = this.app.isVivoSupported() ? 0 : 1;
                String category_url = this.categoryModel.url;
                StringBuilder sb = new StringBuilder(category_url);
                // A result above 0 means the character was found after the first position, so the
                // parameter is joined with "&"; otherwise it is joined with "#". Example: a url
                // "u" with no match and a failing check gives "u#tt_daymode=1".
                if (category_url != null && category_url.indexOf(35) > 0) {
                    sb.append("&");
                } else {
                    sb.append("#");
                }
                sb.append("tt_daymode=").append(dayModeValue);
                String category_url2 = sb.toString();
                // Pinned tabs get JS support, and day/night theming is on exactly when JS support
                // is off.
                boolean supportJs = this.categoryModel.isPinned();
                Bundle args = new Bundle();
                args.putString("category", this.categoryModel.categoryId);
                args.putInt("category_article_type", this.categoryModel.type);
                args.putBoolean("support_js", supportJs);
                args.putString("bundle_url", category_url2);
                args.putBoolean("bundle_no_hw_acceleration", true);
                args.putBoolean("bundle_use_day_night", !supportJs);
                this.fragment = new CategoryFragment();
                this.fragment.setArguments(args);
            } else {
                Bundle args2 = new Bundle();
                // Only question_and_answer hides the title and forwards wenda_refer_type, plus
                // api_param when that is non-empty.
                if ("question_and_answer".equals(this.categoryModel.categoryId)) {
                    this.mTitleView.setVisibility(View.GONE);
                    args2.putInt("wenda_refer_type", this.wendaReferType);
                    if (!TextUtils.isEmpty(this.apiParam)) {
                        args2.putString("api_param", this.apiParam);
                    }
                }
                args2.putString("category", this.categoryModel.categoryId);
                args2.putInt("category_article_type", this.categoryModel.type);
                if (!StringUtils.isEmpty(this.extra)) {
                    args2.putString("extra", this.extra);
                }
                this.fragment = new ArticleRecentFragment();
                this.fragment.setArguments(args2);
            }
            // The fragment is replaced into the container only on first build, while show and
            // commit below run on every call.
            mFragmentTransaction.replace(R.id.article_layout, this.fragment);
        }
        mFragmentTransaction.show(this.fragment);
        mFragmentTransaction.commit();
    }

    @Override
    public int getDayBackgroundRes() {
        return R.color.activity_bg_color;
    }

    @Override
    public int getNightBackgroundRes() {
        return R.color.activity_bg_color;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8625, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8625, new Class[0], Void.TYPE);
        } else if (!isFinishing()) {
            // tryGetVideoController is used so that a back press never creates a controller; an
            // existing controller can consume the press by returning true.
            IVideoController controller = tryGetVideoController();
            if (controller == null || !controller.backPress(this)) {
                Intent intent = null;
                // The launch intent is fetched before finish and started after it, but only when
                // this activity is the root of its task.
                if (isTaskRoot()) {
                    intent = IntentUtils.getLaunchIntentForPackage(this, getPackageName());
                }
                finish();
                if (intent != null) {
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8626, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8626, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // The news_local title is refreshed on every resume from the tab's display name; an empty
        // name keeps the current title.
        if ("news_local".equals(this.categoryModel.categoryId)) {
            String city = this.categoryModel.getDisplayName();
            if (!StringUtils.isEmpty(city)) {
                this.mTitleView.setText(city + getString(R.string.category_suffix));
            }
        }
    }

    /**
     * Creates the CustomToast on first use and shows it over the title, passing start as it is and
     * resolving end as a string resource id. Nothing happens unless isActive() is true.
     */
    final void startTitleAnimation(int start, int end) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(start), Integer.valueOf(end)}, this, changeQuickRedirect, false, 8627, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(start), Integer.valueOf(end)}, this, changeQuickRedirect, false, 8627, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (isActive()) {
            if (this.titleAnimHelper == null) {
                this.titleAnimHelper = new CustomToast(this);
            }
            if (this.mTitleView != null) {
                this.titleAnimHelper.show(this.mTitleView, start, getString(end));
            }
        }
    }

    /**
     * Dismisses only a toast that was already created, and only while the activity is active;
     * onPause calls this.
     */
    private void stopTitleAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8628, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8628, new Class[0], Void.TYPE);
        } else if (isActive() && this.titleAnimHelper != null) {
            this.titleAnimHelper.dismiss();
        }
    }

    final void logEvent(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, 8629, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, 8629, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // gdExtJson may be null or malformed, and any parse failure is swallowed, so the event is
        // sent with null extra JSON.
        JSONObject extJson = null;
        try {
            extJson = new JSONObject(this.gdExtJson);
        } catch (Exception e) {
        }
        // A non-empty gd_label replaces the tag passed in, so different tags can be logged under
        // the same label.
        String label = tag;
        if (!StringUtils.isEmpty(this.gdLabel)) {
            label = this.gdLabel;
        }
        EventLogger.onEvent(this, this.eventTag, label, 0L, 0L, extJson);
    }

    public void sendEvent(String event_tag, long value1, long value2, JSONObject extJson) {
        if (PatchProxy.isSupport(new Object[]{event_tag, new Long(value1), new Long(value2), extJson}, this, changeQuickRedirect, false, 8630, new Class[]{String.class, Long.TYPE, Long.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event_tag, new Long(value1), new Long(value2), extJson}, this, changeQuickRedirect, false, 8630, new Class[]{String.class, Long.TYPE, Long.TYPE, JSONObject.class}, Void.TYPE);
            return;
        }
        String click_tag = getClickEventName();
        // With an empty event tag nothing is logged, even when the click label is set.
        if (!StringUtils.isEmpty(event_tag)) {
            EventLogger.onEvent(this, event_tag, click_tag, value1, value2, extJson);
        }
    }

    public String getClickEventName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8631, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8631, new Class[0], String.class);
        }
        String click_tag = "";
        // list_type 1 derives the label from from_category: "__all__" gives "click_headline",
        // "tech" gives "click_tech", and an empty value gives "". Types 2, 3 and 4 map to fixed
        // labels, and any other value gives "".
        if (this.listType == 1) {
            if ("__all__".equals(this.fromCategory)) {
                click_tag = "click_headline";
            } else if (!StringUtils.isEmpty(this.fromCategory)) {
                click_tag = "click_" + this.fromCategory;
            }
        } else if (this.listType == 3) {
            click_tag = "click_search";
        } else if (this.listType == 4) {
            click_tag = "click_pgc_list";
        } else if (this.listType == 2) {
            click_tag = "click_favorite";
        }
        return click_tag;
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8632, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8632, new Class[0], Void.TYPE);
            return;
        }
        // The title toast is dismissed before super.onPause, and any video media is released after
        // it.
        stopTitleAnimation();
        super.onPause();
        if (this.videoController != null) {
            this.videoController.releaseMedia();
        }
    }

    @Override
    public IVideoController getVideoController() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8633, new Class[0], IVideoController.class)) {
            return (IVideoController) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8633, new Class[0], IVideoController.class);
        }
        // The controller is created through the service locator only when the holder exists, then
        // reused on later calls.
        if (this.videoController == null && this.topVideoHolder != null) {
            this.videoController = ServiceLocator.getServiceOrProxy(IVideoDepend.class).createNew(this, this.topVideoHolder, true);
        }
        return this.videoController;
    }

    @Override
    public boolean isStreamTab() {
        return false;
    }

    /**
     * Returns the current controller without creating one, so the result may be null.
     */
    @Override
    public IVideoController tryGetVideoController() {
        return this.videoController;
    }
}
