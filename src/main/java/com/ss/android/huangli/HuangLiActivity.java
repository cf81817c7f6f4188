/*
 * Shows a pager of almanac day pages and logs analytics for how they are used. onCreate builds the
 * pager at the day given in the intent and attaches BackClickListener and PageChangeListener. The
 * first onResume, and each page selection through PageChangeListener, registers a one-shot
 * LayoutListener that calls updateAdExposure once the page is laid out, while later resumes call
 * updateAdExposure directly. The package-private fields pager, adapter, lastPageOffset, dragging
 * and scrollingLeft are read and written by those listener classes.
 */
package com.ss.android.huangli;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.bytedance.article.common.utils.JsonBuilder;
import com.ss.android.common.app.AbsActivity;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.common.util.ImmersiveStatusBar.StatusBarConfig;

import java.util.Calendar;

import org.json.JSONObject;

public class HuangLiActivity extends AbsActivity {
    public static ChangeQuickRedirect changeRedirect;

    ViewPager pager;
    HuangliPagerAdapter adapter;
    private ImageView backImage;
    private long dateTimeMillis;

    /**
     * Swipe state kept here for PageChangeListener: the last pixel offset, whether a drag is under
     * way, and the direction of the latest drag step, which is reported when the pager settles.
     */
    int lastPageOffset = 0;
    boolean dragging = false;
    boolean scrollingLeft = false;
    private boolean fromOngoingNotification = false;

    /**
     * Set in onCreate so the first onResume registers the layout listener instead of reporting
     * exposure on views not yet laid out.
     */
    private boolean needsLayoutListener = false;

    /**
     * Acts only when the intent says it came from the ongoing notification, and then logs the
     * click with its position. Any failure building or logging the JSON is printed and otherwise
     * ignored, so startup continues.
     */
    private void handleIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeRedirect, false, 20880, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeRedirect, false, 20880, new Class[]{Intent.class}, Void.TYPE);
        } else if (intent != null) {
            fromOngoingNotification = intent.getBooleanExtra("extra_is_form_ongoing_notification",
                                                             false);
            if (fromOngoingNotification) {
                try {
                    String clickPos = intent.getStringExtra("extra_ongoing_notification_click_position");
                    JSONObject object = new JSONObject();
                    object.put("click_position", clickPos);
                    EventLogger.onEvent("click_weather_notification", object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeRedirect, false, 20881, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeRedirect, false, 20881, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());

        setContentView(R.layout.huang_li_activity);
        pager = findViewById(R.id.view_pager);
        backImage = findViewById(R.id.back_img);

        HuangLiManager manager = HuangLiManager.getInstance();
        manager.parseConfig();

        adapter = new HuangliPagerAdapter(this, pager);
        pager.setAdapter(adapter);

        // A missing extra falls back to the current time; adapter.getPosition maps that day to a
        // page index.
        dateTimeMillis = getIntent().getLongExtra("extra_date_time_mil", System.currentTimeMillis());
        {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(dateTimeMillis);
            pager.setCurrentItem(adapter.getPosition(cal));
        }

        backImage.setOnClickListener(new BackClickListener(this));
        // The page change listener is attached after setCurrentItem, so the initial page jump is
        // not passed to it.
        pager.setOnPageChangeListener(new PageChangeListener(this));

        needsLayoutListener = true;
    }

    @Override
    public StatusBarConfig getImmersedStatusBarConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 20882, new Class[0], StatusBarConfig.class)) {
            return (StatusBarConfig) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 20882, new Class[0], StatusBarConfig.class);
        } else {
            StatusBarConfig statusBarConfig = new StatusBarConfig();
            statusBarConfig.setLightIcons(true).setColorRes(R.color.huang_li_activity_bg_color);
            return statusBarConfig;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 20883, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 20883, new Class[0], Void.TYPE);
            return;
        }
        // When no other activity lies beneath this one in its task, the app's launch intent is
        // started so that closing the almanac does not leave the app; a null intent is skipped.
        if (isTaskRoot()) {
            Intent i = IntentUtils.getLaunchIntent(this, getPackageName());
            if (i != null) {
                startActivity(i);
            }
        }
        super.onDestroy();
    }

    /**
     * Logs a show_luck event for each cell of the page's cesuan_box table that is at least 90% on
     * screen, and tags every cell with whether it was visible. With current true, a cell is logged
     * only if its tag is not already TRUE, so a cell that stays visible across calls is logged
     * once until it scrolls away and back. With current false, every visible cell is logged again.
     * Nothing happens when view is null or the table is missing or not VISIBLE.
     */
    final void updateAdExposure(View view, boolean current) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(current ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 20884, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(current ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 20884, new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (view != null) {
            TableLayout cesuanBox = view.findViewById(R.id.cesuan_box);
            if (cesuanBox != null && cesuanBox.getVisibility() == View.VISIBLE) {
                int count = cesuanBox.getChildCount();
                for (int i = 0; i < count; i++) {
                    TableRow row = (TableRow) cesuanBox.getChildAt(i);
                    if (row != null) {
                        int childCount = row.getChildCount();
                        for (int j = 0; j < childCount; j++) {
                            View childView = row.getChildAt(j);
                            if (childView != null) {
                                if (isViewFullyVisible(childView)) {
                                    if (current) {
                                        Object showTag = childView.getTag(R.id.tag_adview_show);
                                        if (showTag != Boolean.TRUE) {
                                            JsonBuilder jb = new JsonBuilder();
                                            jb.put("ad_name", childView.getTag(R.id.tag_adevent_name));
                                            jb.put("ad_from", "almanac");
                                            EventLogger.onEvent("show_luck", jb.getJson());
                                        }
                                    } else {
                                        JsonBuilder jb = new JsonBuilder();
                                        jb.put("ad_name", childView.getTag(R.id.tag_adevent_name));
                                        jb.put("ad_from", "almanac");
                                        EventLogger.onEvent("show_luck", jb.getJson());
                                    }
                                    // The tag is written after the check, so the next call with
                                    // current true sees this result.
                                    childView.setTag(R.id.tag_adview_show, Boolean.TRUE);
                                } else {
                                    childView.setTag(R.id.tag_adview_show, Boolean.FALSE);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called on every resume after the first and on every page selection; each call adds a new
     * listener, which removes itself after its first layout pass.
     */
    final void registerLayoutListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 20885, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 20885, new Class[0], Void.TYPE);
            return;
        }
        if (pager != null) {
            pager.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        }
    }

    /**
     * Compares the on-screen part of the view with its measured height. With height 200, a visible
     * rect of 181 passes and 180 fails, since it must exceed 0.90 × 200 = 180. A view with no
     * visible part fails because getGlobalVisibleRect returns false.
     */
    private boolean isViewFullyVisible(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, 20886, new Class[]{View.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, 20886, new Class[]{View.class}, Boolean.TYPE);
        } else {
            Rect scrollBounds = new Rect();
            return view.getGlobalVisibleRect(scrollBounds) && scrollBounds.height() > (0.90 * view.getMeasuredHeight());
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 20887, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 20887, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // The first resume after onCreate waits for layout. The flag is then cleared, so later
        // resumes report exposure for the current page at once and log every visible cell again.
        if (needsLayoutListener) {
            registerLayoutListener();
            needsLayoutListener = false;
        } else {
            View view = adapter.getCurrentView();
            if (view != null) {
                updateAdExposure(view, false);
            }
        }
    }

}
