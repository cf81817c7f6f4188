/*
 * Hosts the subscription-entry screen. onCreate inflates the layout, places a fresh
 * EntrySubscribeFragment in the root container under a fixed tag, sets the title, and hands this
 * activity to listeners on the back button and the swipe overlay. onResume stores a wall-clock
 * timestamp, and onPause turns it into a whole-second stay duration that it logs as an event, so
 * each pause reports the time since the most recent resume.
 */
package com.ss.android.article.base.feature.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.article.base.feature.subscribe.activity.EntrySubscribeFragment;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.newmedia.activity.TransitionToastActivity;

public class SubscriptionActivity extends TransitionToastActivity {

    /**
     * Checked at the top of each lifecycle method. When PatchProxy reports a patch for that
     * method, the call is dispatched to the patch and the body below is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Millisecond timestamp written by onResume and read by onPause.
     */
    private long resumeTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 13198, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 13198, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);

        if (getSupportFragmentManager() != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Drop a fragment restored from saved state before adding a fresh one.
            if (savedInstanceState != null) {
                // This lookup must use the same tag string as the add below, or a restored copy
                // would stay next to the new fragment.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("tag_subscribe_fragment");
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
            EntrySubscribeFragment subscribeFragment = new EntrySubscribeFragment();
            transaction.add(R.id.root, subscribeFragment, "tag_subscribe_fragment").commit();
        }

        View back = findViewById(R.id.back);
        back.setOnClickListener(new SubscriptionCloseListener(this));

        TextView titleTextView = findViewById(R.id.title);
        titleTextView.setText(R.string.title_add_subscribe_page);

        SwipeOverlayFrameLayout overlay = findViewById(R.id.swipe_overlay_activity);
        overlay.setOnSwipeListener(new SubscriptionSwipeListener(this));
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13199, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13199, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13200, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13200, new Class[0], Void.TYPE);
            return;
        }
        Bundle bundle = new Bundle();
        // Time on screen since the last resume, in seconds.
        int duration = (int) ((System.currentTimeMillis() - resumeTime) / 1000);
        // Integer division drops the fraction: resumed at 10000 ms and paused at 12500 ms gives
        // 2500 / 1000 = 2 seconds.
        bundle.putInt("stay_duration", duration);
        bundle.putString("enter_name:", "favorite");
        EventLogger.logEvent("personal_enter_stay_duration", bundle);
        // The event is logged before the superclass pause runs.
        super.onPause();
    }

}
