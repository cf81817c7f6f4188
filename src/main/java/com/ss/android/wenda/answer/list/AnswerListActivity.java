/*
 * Shows a question's answer list. onCreate builds the title bar and puts an AnswerListFragment in
 * the fragment container, then reads the question id from the intent and logs the page entry.
 * onNewIntent runs the same intent handling again, so the entry is logged once more. The activity
 * adds itself to the wenda group of ActivityStackManager on create and removes itself on destroy.
 * It passes a successful answer-adding result on to the fragment.
 */
package com.ss.android.wenda.answer.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.presenter.ActivityStackManager;
import com.ss.android.article.base.feature.detail2.widget.DetailTitleBar;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ImmersiveStatusBar.StatusBarConfig;
import com.ss.android.topic.base.StayTimeActivity;
import com.ss.android.topic.helper.ContainerHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerListActivity extends StayTimeActivity {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Kept so that onActivityResult can tell the fragment a new answer was added. It is null until
     * onCreate runs.
     */
    AnswerListFragment answerListFragment;
    /**
     * Parsed from the "qid" extra. It is returned by getEventValue and logged as group_id.
     */
    private long questionId;
    private String questionIdText;
    private DetailTitleBar titleBar;

    public DetailTitleBar getTitleBar() {
        return this.titleBar;
    }

    @Override
    public StatusBarConfig getImmersedStatusBarConfig() {
        // When PatchProxy reports a patch registered for this method, the patched code runs and
        // its result is returned. The same guard opens each method in this class.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30896, new Class[0], StatusBarConfig.class)) {
            return (StatusBarConfig)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30896, new Class[0], StatusBarConfig.class);
        } else {
            int color = this.getResources().getColor(R.color.status_bar_color_white);
            StatusBarConfig config = new StatusBarConfig();
            // The status bar is hidden whenever the full-screen setting is on, which matches the
            // FLAG_FULLSCREEN flag that onCreate sets.
            config.setStatusBarVisible(!AppData.getInstance().getAppSettings().isCalendarActivityFullScreen()).setColor(color);
            return config;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, quickRedirect, false, 30897, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, quickRedirect, false, 30897, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            // This is checked before super.onCreate, so the full-screen flag is already on the
            // window when the content view is set.
            if (AppData.getInstance().getAppSettings().isCalendarActivityFullScreen()) {
                this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            super.onCreate(bundle);
            this.setContentView(R.layout.answer_list_activity);
            this.titleBar = this.findViewById(R.id.title_bar);
            this.titleBar.setMoreBtnVisibility(false);
            this.answerListFragment = new AnswerListFragment();
            // commitAllowingStateLoss lets the transaction run even after state has been saved,
            // instead of throwing.
            this.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, this.answerListFragment).commitAllowingStateLoss();
            ContainerHelper.attach(this, R.id.fragment_container);
            this.handleIntent();
            ActivityStackManager.addActivity(ActivityStackManager.Type.WENDA_ACTIVITY, this);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30898, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30898, new Class[0], Void.TYPE);
        } else {
            super.onResume();
            // Replays the title bar's entry animation each time the screen comes back to the
            // front.
            this.titleBar.animateChildrenIn();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, quickRedirect, false, 30899, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, quickRedirect, false, 30899, new Class[]{Intent.class}, Void.TYPE);
        } else {
            super.onNewIntent(intent);
            this.handleIntent();
        }
    }

    @Override
    public String getLogTag() {
        return "question";
    }

    @Override
    public long getEventValue() {
        return this.questionId;
    }

    private void handleIntent() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30901, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30901, new Class[0], Void.TYPE);
        } else {
            // With a null intent, both the id parsing and the go_detail logging are skipped.
            Intent intent = this.getIntent();
            if (intent != null) {
                // logEnter runs on every handled intent, including those that come through
                // onNewIntent.
                this.logEnter();
                this.questionIdText = intent.getStringExtra("qid");

                try {
                    // A missing or non-numeric qid throws here. The exception is printed and
                    // questionId keeps its earlier value, which is 0 on the first call.
                    this.questionId = Long.valueOf(this.questionIdText);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // With isFixAppLog on, a single go_detail event is sent through logEvent with
                // group_id added. Otherwise the old EventLogger call and the new logEvent call
                // each follow their own A/B flag, so none, one or both may fire.
                if (AppData.getInstance().getAppSettings().isFixAppLog()) {
                    JSONObject params = this.getIntentParams();

                    try {
                        // JSONObject.put with this constant key and a long value does not throw,
                        // so the checked exception is ignored.
                        params.put("group_id", this.questionId);
                    } catch (JSONException ignored) {
                        ;
                    }

                    this.logEvent("go_detail", params);
                } else {
                    if (AppData.getInstance().getAbSettings().isAppLogOld()) {
                        // The old-style call passes questionId as the event value and 0 as the
                        // extra value, with the intent params attached.
                        EventLogger.onEvent(this, "go_detail", this.getEnterFrom(), this.questionId, 0L, this.getIntentParams());
                    }

                    if (AppData.getInstance().getAbSettings().isAppLogNew()) {
                        JSONObject newParams = this.getIntentParams();

                        try {
                            newParams.put("group_id", this.questionId);
                        } catch (JSONException ignored) {
                            ;
                        }

                        this.logEvent("go_detail", newParams);
                    }
                }
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, quickRedirect, false, 30903, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, quickRedirect, false, 30903, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // onAnswerAdded is called only for request code 100 with RESULT_OK, and only while the
            // activity is not destroyed and the fragment exists.
            if (requestCode == 100 && resultCode == Activity.RESULT_OK && this.answerListFragment != null && !this.isDestroyed()) {
                this.answerListFragment.onAnswerAdded();
            }

        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30905, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30905, new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
            // Pairs with the addActivity call in onCreate, so the stack manager drops this
            // instance.
            ActivityStackManager.removeActivity(ActivityStackManager.Type.WENDA_ACTIVITY, this);
        }
    }
}
