/*
 * Lets the user report a comment, user, article or video, or give a delete reason, by picking one
 * option and optionally typing text. The static launchers either open a web report page in
 * BrowserActivity or start this activity with ids in intent extras. init reads those extras, picks
 * the title, closes when the target id is missing, and builds the option rows. submitReport
 * validates the input and starts a ReportTask or ReportThread with the WeakHandler. Message 1034
 * or 1035 then reaches handleMsg, which shows a toast, sets the activity result and schedules a
 * finish.
 */
package com.ss.android.article.base.feature.user.social;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.ItemContainer;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.share.ReportTask;
import com.ss.android.article.base.utils.UrlUtils;
import com.ss.android.article.common.model.ActionResponse;
import com.ss.android.article.common.social.SocialServiceProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlParamBuilder;
import com.ss.android.model.FeedItem;
import com.ss.android.model.ItemKey;
import com.ss.android.newmedia.activity.SwipeBackBaseActivity;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.activity.social.ReportItem;
import com.ss.android.newmedia.browser.CustomToast;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.theme.ThemeResources;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends SwipeBackBaseActivity implements WeakHandler.HandlerCallback {

    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The values 0 to 4 mean comment, user, article, delete reason and video. The value chooses
     * the title, the option source, the target check and the sender used in submitReport.
     */
    private int reportType;
    private long userId;
    private long groupId;
    private long itemId;
    private int aggrType;
    private long adId;
    private String reportVideoId;
    private long reportUserGroupId;
    private long reportUserCommentId;
    private long reportUserUpdateId;
    EditText contentEditText;
    private AppData appData;
    InputMethodManager inputMethodManager;
    ScrollView scrollView;
    /**
     * The dialog is held only weakly, so onSubmitResult dismisses it only when it is still
     * reachable and showing.
     */
    private WeakReference<ProgressDialog> progressDialogRef;
    /**
     * Built with this activity as its callback. The same handler is passed to ReportTask and
     * ReportThread, and its messages arrive in handleMsg.
     */
    private WeakHandler handler;
    /**
     * Set only for comment reports (type 0), from AppData's account name, and sent with
     * ReportTask; it stays null for every other type.
     */
    private String userIdentity;
    /**
     * Every inflated option row is kept here so resetInput can deselect them all.
     */
    ItemContainer<View> optionViews;
    private View contactView;
    /**
     * True from the moment a request starts until a result arrives; submitReport refuses to send
     * while it is set.
     */
    private boolean submitting;
    /**
     * Once set by any result, success or failure, it stays set, so submitReport never sends a
     * second time from this screen.
     */
    boolean submitted;
    private final View.OnClickListener optionClickListener;
    private final View.OnClickListener commitClickListener;
    /**
     * Created lazily by showFeedbackToast and released in onDestroy.
     */
    private CustomToast dialogHelper;
    /**
     * Starts false, so applyTheme restyles the input only when the app is in night mode on first
     * use, or when the mode has changed since it last ran.
     */
    private boolean nightMode;
    private com.bytedance.retrofit2.Callback<ActionResponse> commitCallback;
    /**
     * Type of the chosen option, matching an option row's tag; -1 means nothing is chosen, which
     * blocks submission.
     */
    int selectedType;

    /**
     * The listeners and the retrofit callback are built once here, and each one receives this
     * activity.
     */
    public ReportActivity() {
        super();
        optionViews = new ItemContainer<>();
        adId = 0L;
        submitting = false;
        selectedType = -1;
        handler = new WeakHandler(this);
        optionClickListener = new TypeSelectListener(this);
        commitClickListener = new ConfirmClickListener(this);
        commitCallback = new ActionCallback(this);
    }

    /**
     * Opens the given URL in BrowserActivity under the user-report title. The URL is first passed
     * through UrlUtils.withNightMode with the app's current night-mode flag.
     */
    public static void openReportPage(Context context, String url) {
        if (PatchProxy.isSupport(new Object[]{context, url}, null, changeQuickRedirect, true, 14612, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, url}, null, changeQuickRedirect, true, 14612, new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        String title = context.getString(R.string.title_report_user);
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("swipe_mode", 2);
        intent.putExtra("hide_more", true);
        intent.putExtra("screen_name", "report");
        intent.setData(Uri.parse(UrlUtils.withNightMode(url, AppData.getInstance4().isNightMode())));
        context.startActivity(intent);
    }

    /**
     * Reports by ids alone: aggrType is 0 and no FeedItem is given, so no video id is ever
     * attached.
     */
    public static void startReport(Context context, long groupId, long itemId, long adId, int reportType) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(groupId), new Long(itemId), new Long(adId), new Integer(reportType)}, null, changeQuickRedirect, true, 14613, new Class[]{Context.class, Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(groupId), new Long(itemId), new Long(adId), new Integer(reportType)}, null, changeQuickRedirect, true, 14613, new Class[]{Context.class, Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        launchReport(context, groupId, itemId, 0, null, adId, reportType);
    }

    /**
     * Does nothing for a null item. Otherwise it takes the group, item and aggregation ids from
     * the item and passes the item on for a possible video id.
     */
    public static void startReportForItem(Context context, FeedItem item, long adId, int reportType) {
        if (PatchProxy.isSupport(new Object[]{context, item, new Long(adId), new Integer(reportType)}, null, changeQuickRedirect, true, 14614, new Class[]{Context.class, FeedItem.class, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, item, new Long(adId), new Integer(reportType)}, null, changeQuickRedirect, true, 14614, new Class[]{Context.class, FeedItem.class, Long.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (item != null) {
            launchReport(context, item.mGroupId, item.mItemId, item.mAggrType, item, adId, reportType);
        }
    }

    /**
     * Routes to one of two report flows. In display mode one, it opens a web feedback page with
     * groupid and adid as query parameters and the group and item ids as JSON screen context.
     * Otherwise it starts this activity with every id as an extra.
     */
    public static void launchReport(Context context, long groupId, long itemId, int aggrType, FeedItem item, long adId, int reportType) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(groupId), new Long(itemId), new Integer(aggrType), item, new Long(adId), new Integer(reportType)}, null, changeQuickRedirect, true, 14615, new Class[]{Context.class, Long.TYPE, Long.TYPE, Integer.TYPE, FeedItem.class, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(groupId), new Long(itemId), new Integer(aggrType), item, new Long(adId), new Integer(reportType)}, null, changeQuickRedirect, true, 14615, new Class[]{Context.class, Long.TYPE, Long.TYPE, Integer.TYPE, FeedItem.class, Long.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Web report page instead of the native one
        if (AppData.getInstance4().isDisplayModeOne()) {
            String title;
            // Only video reports get their own title; every other type shares title_report here.
            if (reportType == 4) {
                title = context.getString(R.string.title_report_video);
            } else if (reportType == 2) {
                title = context.getString(R.string.title_report);
            } else {
                title = context.getString(R.string.title_report);
            }
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("swipe_mode", 2);
            intent.putExtra("hide_more", true);
            intent.putExtra("screen_name", "report");
            // The ids are stored as decimal strings, so group 123 becomes "123" in the screen
            // context JSON.
            JSONObject rawObject = new JSONObject();
            try {
                rawObject.put("group_id", String.valueOf(groupId));
                rawObject.put("item_id", String.valueOf(itemId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("screen_context", rawObject.toString());
            UrlParamBuilder param = new UrlParamBuilder(ApiUrls.feedbackListUrl);
            param.addLongParam("groupid", groupId);
            param.addLongParam("adid", adId);
            intent.setData(Uri.parse(UrlUtils.withNightMode(param.buildUrl(), AppData.getInstance4().isNightMode())));
            context.startActivity(intent);
            // Returning here keeps the native report screen from opening as well.
            return;
        }
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("item_id", itemId);
        intent.putExtra("aggr_type", aggrType);
        intent.putExtra("ad_id", adId);
        // Only an Article carries videoId. Other FeedItem kinds, or a missing item, send no video
        // id even for type 4, and init then reads null for it.
        if ((item != null) && (reportType == 4) && (item instanceof Article)) {
            intent.putExtra("report_video_id", ((Article) item).videoId);
        }

        intent.putExtra("report_type", reportType);
        context.startActivity(intent);
    }

    /**
     * Clears the choice: every row is deselected, selectedType goes back to -1, the text box is
     * hidden, commit is disabled and the keyboard closes. Typed text is not erased, so it is still
     * there if the box is shown again.
     */
    void resetInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14616, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14616, new Class[0], Void.TYPE);
            return;
        }
        for (View v : optionViews) {
            v.setSelected(false);
        }

        selectedType = -1;
        contentEditText.setVisibility(View.INVISIBLE);
        mRightBtn.setEnabled(false);
        contentEditText.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
    }

    void showInputDelayed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14617, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14617, new Class[0], Void.TYPE);
            return;
        }
        // The ScrollDownRunnable runs on the UI thread through the scroll view after a 100 ms
        // delay, not at once.
        scrollView.postDelayed(new ScrollDownRunnable(this), 100L);
    }

    @Override
    public int getLayout() {
        return R.layout.report_activity;
    }

    @Override
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14618, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14618, new Class[0], Void.TYPE);
            return;
        }
        // The commit button is set up disabled before the extras are read, so a screen that
        // finishes early never offers a working commit.
        super.init();
        appData = AppData.getInstance4();
        inputMethodManager = ((InputMethodManager) getSystemService("input_method"));
        contentEditText = findViewById(R.id.content);
        scrollView = findViewById(R.id.scroll_view);
        contactView = findViewById(R.id.tv_report_contact);
        mTitleView.setText(R.string.title_report);
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setText(R.string.label_commit);
        mRightBtn.setOnClickListener(commitClickListener);
        mRightBtn.setEnabled(false);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // Missing extras fall back to 0, so an intent with no report_type is handled as a comment
        // report and then needs a positive group_id.
        reportType = intent.getIntExtra("report_type", 0);
        userId = intent.getLongExtra("user_id", 0);
        groupId = intent.getLongExtra("group_id", 0);
        itemId = intent.getLongExtra("item_id", 0);
        aggrType = intent.getIntExtra("aggr_type", 0);
        adId = intent.getLongExtra("ad_id", 0);
        reportVideoId = intent.getStringExtra("report_video_id");
        reportUserGroupId = intent.getLongExtra("report_user_group_id", 0);
        reportUserCommentId = intent.getLongExtra("report_user_comment_id", 0L);
        reportUserUpdateId = intent.getLongExtra("report_user_update_id", 0L);

        // Only comment reports keep the account name, as userIdentity for the request.
        if (reportType == 0) {
            userIdentity = appData.getAccountName();
        }

        if (reportType == 1) {
            mTitleView.setText(R.string.title_report_user);
        } else if (reportType == 2) {
            mTitleView.setText(R.string.title_report);
        } else if (reportType == 3) {
            mTitleView.setText(R.string.delete_reason);
            contactView.setVisibility(View.GONE);
            // Delete reasons are capped at 200 characters
            contentEditText.setFilters(new InputFilter[]{new MaxLengthFilter(this, 200)});
            contentEditText.setHint(R.string.delete_reason_input_hint);
        } else if (reportType == 4) {
            mTitleView.setText(R.string.title_report_video);
        }
        // Cleared for every type after it has been read, so the next report screen reads null
        // unless the name is set again.
        appData.setAccountName((String) null);
        // Close when the target of the report is missing
        if ((((reportType == 0) && (groupId <= 0)) || ((reportType == 1) && (userId <= 0))) || (((reportType == 2) && (groupId <= 0)))
                || (reportType == 4 && groupId <= 0)) {
            // Example: a comment, article or video report with group_id 0, or a user report with
            // user_id 0, ends here. Delete-reason reports (type 3) are not checked and always
            // continue.
            finish();
            return;
        }
        // The input listeners, theme and option rows are set up only once the target check has
        // passed.
        contentEditText.addTextChangedListener(new InputTextWatcher(this));
        contentEditText.setOnClickListener(new ActionClickListener(this));
        applyTheme();
        populateOptions();
    }

    private void applyTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14619, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14619, new Class[0], Void.TYPE);
            return;
        }
        boolean newNightMode = appData.isNightMode();
        // On the first call in day mode nothing changes, and the layout's own styling stays; night
        // mode, or a later switch, applies the themed background and colours.
        if (newNightMode != nightMode) {
            nightMode = newNightMode;
            contentEditText.setBackgroundResource(ThemeResources.passThroughResId(R.drawable.report_edit_bg, nightMode));
            contentEditText.setTextColor(getResources().getColor(ThemeResources.passThroughResId(R.color.ssxinzi1, nightMode)));
            contentEditText.setHintTextColor(getResources().getColor(ThemeResources.passThroughResId(R.color.report_edit_hint_color, nightMode)));
            ((TextView) findViewById(R.id.tv_report_contact)).setTextColor(ThemeResources.getColor(this, R.color.ssxinzi3, nightMode));
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14620, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14620, new Class[0], Void.TYPE);
            return;
        }
        // The toast helper is released and dropped before the base class tears the activity down.
        if (dialogHelper != null) {
            dialogHelper.release();
            dialogHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public int getDayBackgroundRes() {
        return R.color.ssxinmian4;
    }

    @Override
    public int getNightBackgroundRes() {
        return R.color.ssxinmian4_night;
    }

    /**
     * Builds one option row for each ReportItem. Items come from AppData, or from the social
     * service for type 3. When that yields null or an empty list, the bundled name and value
     * arrays are paired index by index. Each row is tagged with its item's integer type, so the
     * chosen type travels with the clicked view.
     */
    private void populateOptions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14621, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14621, new Class[0], Void.TYPE);
            return;
        }
        LinearLayout optionsLayout = findViewById(R.id.report_options);
        // The layout id uses the current AppData night mode, while the colours below use the
        // nightMode field. The two agree because applyTheme has just synced that field.
        int itemLayoutId = ThemeResources.passThroughResId(R.layout.report_item, appData.isNightMode());
        List<ReportItem> items;
        switch (reportType) {
            case 0:
                items = appData.getCommentReportItems();
                break;
            case 1:
                items = appData.getUserReportItems();
                break;
            case 2:
                items = appData.getReportItems();
                break;
            case 3:
                items = loadCustomReportItems();
                break;
            case 4:
                items = appData.getVideoReportItems();
                break;
            default:
                items = null;
        }
        // A null source becomes an empty list so that the fallback below can fill it.
        if (items == null) {
            items = new ArrayList();
        }
        // Fall back to the bundled options when none were configured
        if (items.isEmpty()) {
            int nameRes;
            int valueRes;
            switch (reportType) {
                case 0:
                    nameRes = R.array.report_names;
                    valueRes = R.array.report_values;
                    break;
                case 1:
                    nameRes = R.array.report_user_names;
                    valueRes = R.array.report_user_values;
                    break;
                case 2:
                    nameRes = R.array.report_essay_names;
                    valueRes = R.array.report_essay_values;
                    break;
                case 3:
                    nameRes = R.array.report_post_names;
                    valueRes = R.array.report_post_values;
                    break;
                case 4:
                    nameRes = R.array.report_video_names;
                    valueRes = R.array.report_video_values;
                    break;
                default:
                    nameRes = R.array.report_names;
                    valueRes = R.array.report_values;
            }
            String[] names = this.getResources().getStringArray(nameRes);
            int[] values = this.getResources().getIntArray(valueRes);
            // The loop counts by names, so the values array must be at least as long: three names
            // need at least three values, or values[i] throws ArrayIndexOutOfBoundsException.
            int count = names.length;
            for (int i = 0; i < count; ++i) {
                ReportItem item = new ReportItem();
                item.content = names[i];
                item.type = values[i];
                items.add(item);
            }
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (ReportItem item : items) {
            View optionView = inflater.inflate(itemLayoutId, null, false);
            TextView text = optionView.findViewById(R.id.option_text);
            text.setTextColor(ThemeResources.getColorStateList(this, R.color.report_item_text_color, nightMode));
            optionView.findViewById(R.id.check_btn).setBackgroundResource(ThemeResources.passThroughResId(R.drawable.report_checkbox_bg, nightMode));
            optionViews.add(optionView);
            text.setText(item.content);
            optionView.setTag(item.type);
            optionView.setOnClickListener(optionClickListener);
            optionsLayout.addView(optionView);
        }
    }

    private List<ReportItem> loadCustomReportItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14622, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14622, new Class[0], List.class);
        }
        List<ReportItem> customItems = null;
        // With no account key this returns null, and populateOptions then falls back to the
        // bundled post arrays.
        String accountKey = appData.getAccountKey();
        if (!StringUtils.isEmpty(accountKey)) {
            SocialServiceProxy provider = SocialServiceProxy.getInstance();

            customItems = provider.getReportItems(accountKey);
        }
        return customItems;
    }

    /**
     * Checks run in this order: already sending or done, no network, no option chosen, and for
     * type 0 an empty description. Each failed check shows a toast and returns without changing
     * any state.
     */
    void submitReport() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14623, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14623, new Class[0], Void.TYPE);
            return;
        }
        if ((submitting) || (submitted)) {
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(this.getApplicationContext())) {
            showFeedbackToast(0, R.string.network_unavailable);
            return;
        }
        if (selectedType < 0) {
            ViewUtils.showImageToast(this, R.drawable.close_popup_textpage, R.string.toast_report_no_type);
            return;
        }
        // msg stays null for every option other than type 0, so only that option sends the typed
        // text.
        String msg = null;
        // Type 0 requires a written description
        if (selectedType == 0) {
            msg = contentEditText.getText().toString();
            if (StringUtils.isEmpty(msg)) {
                ViewUtils.showImageToast(this, R.drawable.close_popup_textpage, R.string.toast_report_no_content);
                return;
            }
        }

        // Set before the dialog and the sender start, so a second tap during the request returns
        // at the first check.
        submitting = true;
        ProgressDialog dialog = ThemeDialogs.createDefaultProgressDialog(this);

        dialog.setMessage(getString(R.string.info_is_committing_report));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        progressDialogRef = new WeakReference(dialog);
        // Comment and article reports share ReportTask with no video id. User reports use
        // ReportThread with the optional group, comment and update ids. Video reports pass
        // reportVideoId to ReportTask.
        switch (reportType) {
            case 0:
            case 2:
                ReportTask task = new ReportTask(this, handler, selectedType, msg, new ItemKey(groupId, itemId, aggrType), userIdentity, adId, null);
                task.start();
                break;
            case 1:
                ReportThread thread = new ReportThread(this, handler, selectedType, msg, userId);
                thread.groupId = reportUserGroupId;
                thread.commentId = reportUserCommentId;
                thread.updateId = reportUserUpdateId;
                thread.start();
                break;
            case 4:
                ReportTask task2 = new ReportTask(this, handler, selectedType, msg, new ItemKey(groupId, itemId, aggrType), userIdentity, adId, reportVideoId);
                task2.start();
                break;
            default:
                break;
        }
    }

    void onSubmitResult(boolean success) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14624, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14624, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // A result that arrives after the views are gone is dropped, leaving both flags as they
        // were.
        if (!isViewValid()) {
            return;
        }
        submitting = false;
        // submitted stays true even after a failure, so this screen cannot resend; a
        // FinishRunnable is posted 1500 ms later.
        submitted = true;

        // Reads the current mode rather than the field, so the toast icon matches the app setting
        // at the moment the result arrives.
        boolean nightMode = appData.isNightMode();
        if (success) {
            showFeedbackToast(ThemeResources.passThroughResId(R.drawable.ic_toast_post_ok, nightMode),
                    (reportType == 3) ? R.string.delete_success :
                            R.string.toast_report_ok);
            // RESULT_OK tells the caller the report went through; a failure sets RESULT_CANCELED
            // instead.
            setResult(Activity.RESULT_OK);
        } else {
            showFeedbackToast(ThemeResources.passThroughResId(R.drawable.ic_toast_post_fail, nightMode), (reportType
                    == 3) ? R.string.toast_report_fail : R.string.toast_report_fail);
            setResult(Activity.RESULT_CANCELED);
        }
        // The weak reference may already be cleared, or the dialog already dismissed; both cases
        // are skipped.
        if (progressDialogRef != null) {
            ProgressDialog pd = progressDialogRef.get();
            if ((pd != null) && (pd.isShowing())) {
                pd.dismiss();
            }
        }
        handler.postDelayed(new FinishRunnable(this), 1500L);
    }

    // 1034: report succeeded, 1035: report failed
    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 14625, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 14625, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        // Other codes are ignored, so the screen stays in the sending state until one of these two
        // arrives.
        switch (msg.what) {
            case 1034:
                onSubmitResult(true);
                break;
            case 1035:
                onSubmitResult(false);
                break;
            default:
                break;
        }
    }

    private void showFeedbackToast(int iconId, int textId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(iconId), new Integer(textId)}, this, changeQuickRedirect, false, 14626, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(iconId), new Integer(textId)}, this, changeQuickRedirect, false, 14626, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // One CustomToast is reused for the whole activity and created on first use. The network
        // check passes icon 0 through unchanged.
        if (dialogHelper == null) {
            dialogHelper = new CustomToast(this);
        }
        dialogHelper.show(iconId, getString(textId));
    }
}
