/*
 * Each test builds a BaseActionDialog on a bare Robolectric activity, shows it, and lets the main
 * looper run. It then reads the share targets from the first child of the share_recycler wrapper
 * and taps one. Before each test the account store singleton is cleared and initialised again, and
 * the anonymous SessionHolder below is registered with ServiceLocator. After each test the same
 * instance is unregistered, so no holder from this class stays behind in the JVM. Together the two
 * tests show that the listener gets the picked entity, and that only skipNextDismiss keeps the
 * panel open after a tap.
 */
package com.ss.android.article.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import backend.BackendRule;

import com.ss.android.article.main.MainScreenTest;
import com.ss.android.account.SpipeData;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.ss.android.article.share.entity.ShareAction;
import com.ss.android.article.share.entity.ShareEntity;
import com.ss.android.article.share.listener.ShareListener;
import com.ss.android.article.share.ui.RecyclerViewWrapper;
import com.ss.android.article.weather.R;
import com.ss.android.newmedia.config.SessionHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/** The share panel: its targets for a mode and flags, and a pick handed to the listener. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class BaseActionDialogTest {
    /** The app registers its session switches at start; the panel asks them whether QZone shows. */
    private final SessionHolder session = new SessionHolder() {
        public int getWapMonitorSeconds() { return 0; }
        public boolean isAppLogOld() { return false; }
        public boolean isAppLogNew() { return true; }
        public boolean isApplogStaging() { return false; }
        public boolean isTopShare() { return false; }
        // True here takes the QZone target out of the row, which the expected counts of three and
        // four depend on.
        public boolean isQzoneHidden() { return true; }
        // False reports no valid session, matching the signed-out account store that the @Before
        // method builds.
        public boolean isSessionValid() { return false; }
        public void resetSession() { }
    };

    @Before
    public void registerSession() throws Exception {
        // as the app's start does: the account store, then the session switches
        // a fresh, signed-out account store, whatever an earlier test in this JVM left
        BackendRule.field(SpipeData.class, "instance").set(null, null);
        SpipeData.init(RuntimeEnvironment.getApplication());
        // This holder is registered per test and removed in @After with the same object, so each
        // test sees only this holder.
        ServiceLocator.register(SessionHolder.class, session);
    }

    @After
    public void unregisterSession() {
        ServiceLocator.unregister(SessionHolder.class, session);
    }

    /**
     * The wrapper's first child is the row of targets, and each child of that row is one target,
     * so getChildCount gives the number of targets shown; call it only after show and an idle
     * looper.
     */
    private ViewGroup shareRow(BaseActionDialog dialog) {
        RecyclerViewWrapper row = dialog.findViewById(R.id.share_recycler);
        return (ViewGroup) row.getChildAt(0);
    }

    @Test
    public void pickingATargetHandsItToTheListenerAndClosesThePanel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ShareEntity> picked = new ArrayList<>();
        // The lambda returns the result of add, which is true, just as the other test's listener
        // returns true, so whether the panel closes depends only on skipNextDismiss.
        ShareListener listener = (entity, view, panel) -> picked.add(entity);
        // An empty CtrlFlag set adds no flag-driven target, which leaves the three targets counted
        // below.
        BaseActionDialog dialog = new BaseActionDialog(activity, listener, 200, "detail",
                BaseActionDialog.DisplayMode.SHARE, EnumSet.noneOf(BaseActionDialog.CtrlFlag.class));
        dialog.show();
        // Idling runs the work the dialog queued on the main looper while showing, before the row
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        // signed out, QZone hidden, no html share: moments, WeChat and the system share remain
        ViewGroup row = shareRow(dialog);
        assertEquals(3, row.getChildCount());
        // Index 1 is the second of the three targets, which the assertions below expect to be the
        // wx action.
        MainScreenTest.tap(row.getChildAt(1));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, picked.size());
        // The entity carries the action as an item id, so it is compared with the id of
        // ShareAction.wx.
        assertEquals(ShareAction.wx.getItemId(), picked.get(0).actionType);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aListenerCanKeepThePanelOpenAndFlagsAddTargets() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareListener listener = (entity, view, panel) -> {
            panel.skipNextDismiss();
            return true;
        };
        // hasHtmlShare adds one target, which raises the count from three to four.
        BaseActionDialog dialog = new BaseActionDialog(activity, listener, 200, "detail",
                BaseActionDialog.DisplayMode.SHARE, EnumSet.of(BaseActionDialog.CtrlFlag.hasHtmlShare));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup row = shareRow(dialog);
        assertEquals(4, row.getChildCount());
        // The listener called skipNextDismiss, so after this tap and the idle the dialog is still
        // showing.
        MainScreenTest.tap(row.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
    }
}
