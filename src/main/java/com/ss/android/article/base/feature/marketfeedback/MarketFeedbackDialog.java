/*
 * Rating prompt dialog offering praise, complaint and close choices. The constructor reads the
 * title, store package and store URI from AppData's extra JSON, then binds views and attaches one
 * click listener per choice; each listener dismisses the dialog, calls back into openMarket or
 * openFeedback, and logs through trackEvent. dismiss clears the manager singleton's showing flag
 * so another prompt may be scheduled, and show logs display events tagged with the source the
 * manager set.
 */
package com.ss.android.article.base.feature.marketfeedback;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.feedback.FeedbackActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用评分对话框
 */
public class MarketFeedbackDialog extends Dialog {
    /**
     * When a replacement implementation is registered here, each guarded method forwards its call
     * to it and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    private LinearLayout praiseLayout;
    private ImageView praiseIcon;
    private LinearLayout complaintLayout;
    private ImageView complaintIcon;
    private ImageView closeButton;
    private TextView titleView;
    private Context context;

    /**
     * Store URI, title and store package from config; never null, and an empty string when absent.
     */
    private String uri;
    private String title;
    private String pkg;
    /**
     * Trigger code set by the manager before show; trackEvent maps it to a label.
     */
    private int source;

    public MarketFeedbackDialog(@NonNull Context context) {
        super(context);
        uri = "";
        title = "";
        pkg = "";
        // Window features must be requested before content is set, or Android throws; hiding the
        // title bar leaves the layout as the whole dialog.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.market_feedback_dialog);
        this.context = context;
        // loadConfig runs before initViews because initViews reads title to decide whether to
        // replace the layout's default text.
        loadConfig();
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12905, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12905, new Class[0], Void.TYPE);
            return;
        }
        praiseLayout = findViewById(R.id.ll_market_feedback_dialog_praise);
        praiseIcon = findViewById(R.id.iv_market_feedback_dialog_praise);
        complaintLayout = findViewById(R.id.ll_market_feedback_dialog_complaint);
        complaintIcon = findViewById(R.id.iv_market_feedback_dialog_complaint);
        closeButton = findViewById(R.id.market_feedback_dialog_close);
        titleView = findViewById(R.id.market_feedback_dialog_title);
        // An empty or missing configured title keeps the layout's own text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        closeButton.setOnClickListener(new CloseClickListener(this));
        praiseLayout.setOnClickListener(new GoodClickListener(this));
        complaintLayout.setOnClickListener(new BadClickListener(this));
        // When AppData's device flag is set, both icons and the close button are drawn at half
        // opacity.
        if (AppData.getInstance().isVivoSupported()) {
            praiseIcon.setAlpha(0.5f);
            complaintIcon.setAlpha(0.5f);
            closeButton.setAlpha(0.5f);
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12906, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12906, new Class[0], Void.TYPE);
            return;
        }
        super.dismiss();
        // getInstance returns the shared manager, creating it with this context only if none
        // exists; clearing showing lets a later video event schedule the prompt again.
        MarketFeedbackManager.getInstance(context).setShowing(false);
    }

    private void loadConfig() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12907, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12907, new Class[0], Void.TYPE);
            return;
        }
        // A null extra JSON leaves the empty defaults from the constructor; missing keys also
        // yield empty strings.
        JSONObject jsonObject = AppData.getInstance().getExtraJson();
        if (jsonObject != null) {
            title = jsonObject.optString("key_market_feedback_dialog_title", "");
            pkg = jsonObject.optString("key_market_feedback_pkg", "");
            uri = jsonObject.optString("key_market_feedback_uri", "");
        }
    }

    final void openMarket() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12908, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12908, new Class[0], Void.TYPE);
            return;
        }
        boolean canHandle;
        // The configured URI is tried first; if no activity resolves it, the app's own store
        // details link is used instead.
        Intent intent = new Intent("android.intent.action.VIEW");
        if (!TextUtils.isEmpty(uri)) {
            try {
                intent.setData(Uri.parse(uri));
                if (!canHandle(intent)) {
                    intent.setData(buildMarketUri());
                }
            } catch (Throwable th) {
            }
        } else {
            intent.setData(buildMarketUri());
        }
        // A configured package restricts the intent to that store app.
        if (!TextUtils.isEmpty(pkg)) {
            intent.setPackage(pkg);
        }
        boolean canHandle2 = canHandle(intent);
        // Example: pkg is set but that app cannot resolve the link, so the package is cleared and
        // any app able to view it is tried; with pkg empty and no resolver, nothing starts.
        if (canHandle2 || !TextUtils.isEmpty(pkg)) {
            if (!canHandle2) {
                intent.setPackage(null);
                canHandle = canHandle(intent);
            } else {
                canHandle = canHandle2;
            }
            if (canHandle) {
                // The flag lets the start work even when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    private Uri buildMarketUri() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12909, new Class[0], Uri.class)) {
            return (Uri) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12909, new Class[0], Uri.class);
        }
        return Uri.parse("market://details?id=" + context.getPackageName());
    }

    final void openFeedback() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12910, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12910, new Class[0], Void.TYPE);
            return;
        }
        // Opens the in-app feedback screen with an extra marking entry from this rating prompt.
        Intent intent2 = new Intent(context, FeedbackActivity.class);
        intent2.putExtra("key_enter_from", "evaluate");
        context.startActivity(intent2);
    }

    private boolean canHandle(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, patchRedirect, false, 12911, new Class[]{Intent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{intent}, this, patchRedirect, false, 12911, new Class[]{Intent.class}, Boolean.TYPE)).booleanValue();
        } else if (intent == null) {
            return false;
        } else {
            try {
                // MATCH_DEFAULT_ONLY limits results to activities accepting the default category,
                // the ones startActivity can launch for an implicit intent; a null or empty list
                // and any exception give false.
                List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (activities == null || activities.size() <= 0) {
                    return false;
                }
                return true;
            } catch (Throwable t) {
                t.printStackTrace();
                return false;
            }
        }
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12912, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12912, new Class[0], Void.TYPE);
            return;
        }
        // Each show logs two events: a plain display event and one tagged with the trigger.
        super.show();
        EventLogger.onEvent(context, "market_feedback_dialog_show");
        trackEvent("evaluate_pop_show");
    }

    public void setSource(int source2) {
        source = source2;
    }

    public void trackEvent(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 12913, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 12913, new Class[]{String.class}, Void.TYPE);
            return;
        }
        try {
            JSONObject param = new JSONObject();
            String source2 = "";
            // Maps source to the trigger label: 1 gives like, 0 favorite, 2 share; any other code
            // sends an empty trigger.
            if (source == 1) {
                source2 = "like";
            } else if (source == 0) {
                source2 = "favorite";
            } else if (source == 2) {
                source2 = "share";
            }
            param.put("trigger", source2);
            EventLogger.onEvent(context, event, null, 0L, 0L, param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
