/*
 * Exercises the account edit screen for a signed-in account. openSignedIn signs in and waits for
 * the bio row to be enabled before any tap, typeInto drives the text dialog that the name and bio
 * rows open, and tapRow picks a picker row by its text. Picker results are handed back by hand,
 * from the area picker to the province picker and then to the edit screen. After each test the
 * account is cleared, so the next one starts signed out.
 */
package com.ss.android.article.base.feature.user.account.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendRule;

import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.user.account.view.AccountEditActivity;
import com.ss.android.article.base.feature.user.location.AreaSelectedActivity;
import com.ss.android.article.base.feature.user.location.ProvinceSelectedActivity;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing the signed-in account on its screen: a typed name and bio, and a picked area, are saved and show in their rows. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class AccountEditTest {
    /**
     * One backend, set up once for the class, serves every test here.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /**
     * Clears the account and then runs the main looper, so work posted by the clearing finishes
     * before the next test begins.
     */
    @After
    public void signOut() {
        SpipeData.getInstance().clearAccount();
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row of a picker's list that reads {@code name}. */
    private static void tapRow(Activity picker, String name) {
        // Measuring with 0, 0 and laying out at 1000 by 20000 pixels gives the list room for a
        // tall run of rows, so rows far down exist as children without any scrolling.
        ListView list = picker.findViewById(R.id.listview);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);
        // Only laid-out children are searched, top to bottom, and the first row that contains the
        // name is tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            // findViewsWithText matches case-insensitively on containment, so searching 天津 would
            // also match a row whose text merely includes it.
            row.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                com.ss.android.article.main.MainScreenTest.tap(row);
                return;
            }
        }
        // Reached only when no laid-out row contains the name.
        throw new AssertionError("no row " + name);
    }

    private static AccountEditActivity openSignedIn() {
        // Signs in with this phone number before the screen is built, so the screen opens on that
        // account.
        BackendRule.signIn("13700137000");
        AccountEditActivity edit = Robolectric.buildActivity(AccountEditActivity.class).setup().get();
        // Taps are held back until the bio row is enabled; the wait's result is not asserted, so a
        // row that never enables fails later, at a tap or an assertion.
        BackendRule.waitFor(() -> edit.findViewById(R.id.layout_user_desc).isEnabled());
        return edit;
    }

    /** Taps a row, types {@code text} into the dialog it opens and taps OK. */
    private static void typeInto(AccountEditActivity edit, int row, String text) throws Exception {
        Thread.sleep(600); // the screen drops a second tap within half a second of the last
        com.ss.android.article.main.MainScreenTest.tap(edit.findViewById(row));
        // The latest dialog is the one the row tap opened; its content holds one container whose
        // child 0 is the text field and child 2 the OK button, and a dialog laid out in another
        // order breaks this helper.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) content.getChildAt(0)).setText(text);
        com.ss.android.article.main.MainScreenTest.tap(content.getChildAt(2));
    }

    @Test
    public void typedNameAndBioAreSavedAtOnce() throws Exception {
        AccountEditActivity edit = openSignedIn();
        // an ordinary reader's screen has no save button
        assertEquals(View.GONE, edit.findViewById(R.id.right_text).getVisibility());

        // each is saved as it is typed: the account takes it from the backend's answer
        typeInto(edit, R.id.layout_user_name, "晴天读者");
        // The name must reach the account before the bio is typed, so each save is checked on its
        // own.
        BackendRule.waitFor(() -> "晴天读者".equals(SpipeData.getInstance().getUserName()));
        typeInto(edit, R.id.layout_user_desc, "Reads the weather first");
        BackendRule.waitFor(() -> "Reads the weather first".equals(SpipeData.getInstance().getDescription()));

        // Both the account store and the rows' text views are checked: after both saves the rows
        // must show what the account holds.
        assertEquals("晴天读者", SpipeData.getInstance().getUserName());
        assertEquals("Reads the weather first", SpipeData.getInstance().getDescription());
        assertEquals("晴天读者", text(edit, R.id.txt_user_name));
        assertEquals("Reads the weather first", text(edit, R.id.txt_user_desc));
    }

    @Test
    public void pickedAreaShowsInTheLocationRow() {
        AccountEditActivity edit = openSignedIn();
        // The gender row's text is kept so the test can check afterwards that saving the location
        // leaves it unchanged.
        String gender = text(edit, R.id.tv_current_gender);

        com.ss.android.article.main.MainScreenTest.tap(edit.findViewById(R.id.layout_location));
        // The location row starts the province picker for a result; its intent is kept so that
        // result can be matched back to this request.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        ProvinceSelectedActivity provinces = Robolectric.buildActivity(ProvinceSelectedActivity.class, pick).setup().get();
        tapRow(provinces, "天津");
        // Tapping 天津 starts the area picker; its intent is kept for handing the area result back.
        Intent areaIntent = shadowOf(provinces).getNextStartedActivity();
        AreaSelectedActivity areas = Robolectric.buildActivity(AreaSelectedActivity.class, areaIntent).setup().get();
        tapRow(areas, "南开区");
        // Results go back innermost first: the area picker's result reaches the province picker,
        // and the province picker's own result, built from it, reaches the edit screen.
        shadowOf(provinces).receiveResult(areaIntent, Activity.RESULT_OK, shadowOf(areas).getResultIntent());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(provinces).getResultIntent());
        // The account's location joins province and area with nothing between them, so 天津 and 南开区
        // give 天津南开区.
        BackendRule.waitFor(() -> "天津南开区".equals(SpipeData.getInstance().getLocation()));

        assertEquals("天津南开区", text(edit, R.id.tv_current_location));
        assertEquals(gender, text(edit, R.id.tv_current_gender));
        // The location row is still enabled after the save, so it can be tapped again.
        assertTrue(edit.findViewById(R.id.layout_location).isEnabled());
    }
}
