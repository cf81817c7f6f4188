/*
 * Hosts a user profile screen: on creation and on each new intent it replaces the layout's content
 * with a fresh UserProfileFragment built from the intent extras. Every touch goes through
 * dispatchTouchEvent before child views see it. A GestureDetector gets the event first, so flings
 * reach the fragment's header through ProfileFlingListener, and mostly vertical drags are turned
 * into header scroll offsets. The lastTouch coordinates are shared between DOWN and MOVE events to
 * measure each step of a drag. Activities started from here get a default "enter_from" extra.
 */
package com.ss.android.article.base.feature.user.detail;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.TaskRootActivity;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.ImmersiveStatusBar.StatusBarConfig;

public class NativeProfileActivity extends TaskRootActivity {

    /**
     * Null until the end of onCreate, which is why dispatchTouchEvent checks it before feeding
     * events.
     */
    private GestureDetector gestureDetector;
    public static ChangeQuickRedirect patchRedirect;
    private ArgbEvaluator colorEvaluator = new ArgbEvaluator();
    private View profileLayout;
    /**
     * Holds this activity, so its onFling can reach whichever profileFragment is current at fling
     * time.
     */
    private final GestureDetector.OnGestureListener gestureListener = new ProfileFlingListener(this);
    /**
     * Position of the previous DOWN or MOVE event; each MOVE measures its step from here and then
     * overwrites it.
     */
    private float lastTouchX = 0;
    private float lastTouchY = 0;
    public long userId;
    /**
     * Replaced by loadProfileFragment on every new intent and null before the first load, so each
     * reader checks it for null.
     */
    UserProfileFragment profileFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 14432, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 14432, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.native_profile_activity);
        profileLayout = findViewById(R.id.native_profile_layout);
        loadProfileFragment(getIntent());
        gestureDetector = new GestureDetector(this, gestureListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A slope above 1 means vertical movement exceeds horizontal, that is, the step is steeper
        // than 45 degrees.
        float slopeThreshold = 1;
        if (PatchProxy.isSupport(new Object[]{ev}, this, patchRedirect, false, 14433, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, patchRedirect, false, 14433, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        boolean result = false;
        if (gestureDetector != null) {
            // The detector gets every event, including the DOWN that returns early below, so its
            // fling tracking sees the whole gesture.
            gestureDetector.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                // When the fragment uses the touch to dismiss a dialog, this returns false without
                // calling super, so child views never receive this DOWN.
                if (profileFragment != null && profileFragment.dismissDialogOnTouch(ev)) {
                    return result;
                }
                if (handleTouchPoint(ev.getX(), ev.getY())) {
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - lastTouchX);
                float dy = Math.abs(ev.getY() - lastTouchY);
                // Example: a step with dx=3 and dy=10 gives a slope of 3.33, which is above 1, so
                // the header scrolls; dx=10 and dy=3 gives 0.3, and only normal dispatch runs. A
                // zero dx counts as vertical, which also avoids dividing by zero.
                if (dx == 0 || (dy / dx) > slopeThreshold) { //adjust slide direction
                    result = true;
                }
                if (profileFragment != null && result) {
                    // lastTouchY minus the current Y is positive when the finger moves up; a move
                    // from 500 to 480 passes 20.
                    profileFragment.scrollHeaderBy(lastTouchY - ev.getY(), ev);
                }
                // Updated only after the scroll, so the offset above is measured from the previous
                // position.
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                break;
        }
        // Events that were not returned early still reach super, so child views keep receiving
        // drags while the header scrolls.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Asks the fragment whether the point lies on its header, and returns false when no fragment
     * is loaded.
     */
    public boolean handleTouchPoint(float x, float y) {
        if (PatchProxy.isSupport(new Object[]{new Float(x), new Float(y)}, this, patchRedirect, false, 14434, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Float(x), new Float(y)}, this, patchRedirect, false, 14434, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (profileFragment != null) {
            return profileFragment.isTouchOnHeader(x, y);
        }

        return false;
    }

    @Override
    public StatusBarConfig getImmersedStatusBarConfig() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14435, new Class[0], StatusBarConfig.class)) {
            return (StatusBarConfig) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14435, new Class[0], StatusBarConfig.class);
        }
        StatusBarConfig config = new StatusBarConfig();
        config.setColorRes(R.color.profile_status_bar_color);

        return config;
    }

    public void onSlideOffset(float offset) {

    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, patchRedirect, false, 14436, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, patchRedirect, false, 14436, new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        super.onNewIntent(intent);
        loadProfileFragment(intent);
    }

    /**
     * Builds a new fragment on every call and swaps it into the layout container, with the intent
     * extras as its arguments. commitAllowingStateLoss lets the swap go through even after state
     * has been saved, for example when onNewIntent arrives while the activity is stopped; in that
     * case the transaction may be lost on restore.
     */
    private void loadProfileFragment(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, patchRedirect, false, 14437, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, patchRedirect, false, 14437, new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        profileFragment = new UserProfileFragment();
        profileFragment.setArguments(intent.getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.native_profile_layout, profileFragment).commitAllowingStateLoss();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (PatchProxy.isSupport(new Object[]{intent, new Integer(requestCode), options}, this, patchRedirect, false, 14438, new Class[]{Intent.class, Integer.TYPE, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent, new Integer(requestCode), options}, this, patchRedirect, false, 14438, new Class[]{Intent.class, Integer.TYPE, Bundle.class}, Void.TYPE);
            return;
        }
        // Fills in "enter_from" only when the caller left it null or empty; the intent passed in
        // is changed in place before the start.
        if (TextUtils.isEmpty(intent.getStringExtra("enter_from"))) {
            intent.putExtra("enter_from", "pgc_homepage");
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
