/*
 * Checks the followers screen three ways: following user 1004 through RelationManager and then
 * opening that user's followers (friend_type 2), reaching the signed-in reader's visitors tab from
 * the main screen by way of the profile, and opening the reader's own visitors list (friend_type
 * 3) directly. showsUser searches a view tree for a user_name view with the given text, laying out
 * any ListView it meets so its rows exist as children. The account is cleared after each test.
 */
package com.ss.android.article.base.feature.user.social.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendRule;

import com.ss.android.account.follow.RelationManager;
import com.ss.android.account.model.RelationModel;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.article.base.feature.user.detail.NativeProfileActivity;
import com.ss.android.article.main.MainScreenTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.account.SpipeData;
import com.ss.android.article.weather.R;
import com.ss.android.article.weather.activity.MainActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Followers: after the reader follows a user, that user's followers list shows the reader and their total; the reader's visitors tab counts their visits (backend stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class NewProfileFriendActivityTest {
    /**
     * One backend, set up once for the class, serves all three tests.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /**
     * A ListView is measured and laid out at 1080 by 4000 pixels before its children are searched,
     * since its rows exist as children only after a layout; rows past that height are not found.
     */
    private static boolean showsUser(View view, String name) {
        if (view instanceof ListView) {
            view.measure(0, 0);
            view.layout(0, 0, 1080, 4000);
        }
        // Only a TextView with id user_name and exactly this text counts; the same words in any
        // other view do not match.
        if (view instanceof TextView && view.getId() == R.id.user_name && name.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Children are searched depth first, and the search stops at the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsUser(((ViewGroup) view).getChildAt(i), name)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void followedUsersFollowersListShowsTheReader() throws Exception {
        // A one-element array lets the anonymous listener set the flag that the wait's lambda
        // reads, since a captured local must be effectively final.
        final boolean[] followed = new boolean[1];
        RelationManager relations = RelationManager.getInstance(RuntimeEnvironment.getApplication());
        // Both overloads set the flag, so the wait ends whichever one RelationManager calls.
        relations.addListener(new RelationManager.RelationListener() {
            @Override
            public void onRelationChanged(int result, int msgId, RelationModel user) {
                followed[0] = true;
            }

            @Override
            public void onRelationChanged(int result, RelationModel user) {
                followed[0] = true;
            }
        });
        // Follows user 1004 as the current reader; the followers list below is then expected to
        // include the reader.
        relations.followUser(new SpipeUser(1004), true, "test");
        BackendRule.waitFor(10, () -> followed[0]);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewProfileFriendActivity.class);
        intent.putExtra("user_id", 1004L);
        // friend_type 2 opens the followers list of the user given in user_id.
        intent.putExtra("friend_type", 2);
        NewProfileFriendActivity activity = Robolectric.buildActivity(NewProfileFriendActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // The reader shows in the list as 我, so the wait ends once a user_name view reads exactly
        // that.
        BackendRule.waitFor(10, () -> showsUser(root, "我"));
        assertTrue(showsUser(root, "我"));
        // the footer under the whole list gives the followers' total
        TextView total = root.findViewById(R.id.txt_followers_anonymous_count);
        assertEquals(View.VISIBLE, total.getVisibility());
        // With the reader as the only follower, the footer gives a total of 1.
        assertEquals("1 followers in all", total.getText().toString());
    }

    /**
     * Clears the account and runs the main looper, so work posted by the clearing finishes before
     * the next test.
     */
    @After
    public void signOut() {
        SpipeData.getInstance().clearAccount();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Takes the activity the app started most recently, checks its class and builds it with that
     * same intent, so its extras reach it.
     */
    private static <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void visitorsTabCountsTheVisits() throws Exception {
        // Signs in with this phone number, so the Mine tab leads to that account's own profile.
        BackendRule.signIn("13700137000");
        // Mine → the reader's own profile (its avatar) → its followers → the visitors tab
        MainActivity main = MainScreenTest.startWithLocatedCity();
        // Runs five seconds of the main looper's time so the main screen settles before the Mine
        // tab is tapped.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The Mine tab is found by its view tag tab_mine, and its fragment then by the same tag.
        MainScreenTest.tap(main.getWindow().getDecorView().findViewWithTag("tab_mine"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Tapping the avatar on the Mine page opens the reader's own NativeProfileActivity.
        MainScreenTest.tap(main.getSupportFragmentManager().findFragmentByTag("tab_mine").getView().findViewById(R.id.user_avatar_iv));
        NativeProfileActivity profile = open(NativeProfileActivity.class);
        // the profile's name view may not be there yet when the wait first looks
        assertTrue(BackendRule.waitFor(10, () -> profile.findViewById(R.id.profile_user_name) != null
                && ((TextView) profile.findViewById(R.id.profile_user_name)).getText().length() > 0));
        // Tapping the followers count opens the followers screen.
        MainScreenTest.tap(profile.findViewById(R.id.fans_num));
        NewProfileFriendActivity activity = open(NewProfileFriendActivity.class);
        View root = activity.getWindow().getDecorView();
        // the tab bar (above the pages) shows the tab's title first
        ArrayList<View> visitorsTab = new ArrayList<>();
        root.findViewsWithText(visitorsTab, activity.getString(R.string.profile_visitors_title), View.FIND_VIEWS_WITH_TEXT);
        // The visitors page is the pager's third page, index 2.
        MainScreenTest.tap(visitorsTab.get(0));
        assertEquals("the visitors page", 2, activity.viewPager.getCurrentItem());
        BackendRule.waitFor(10, () -> showsUser(root, "阿云"));
        TextView total = root.findViewById(R.id.txt_visit_total_count);
        // The reader's visitors total reads 2 visits.
        assertEquals("2 visits in total", total.getText().toString());
    }

    /** A visitor's row shows the visitor and the description line only, no follow button. */
    @Test
    public void visitorsListShowsNoFollowButton() throws Exception {
        BackendRule.signIn("13700137000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewProfileFriendActivity.class);
        // is_self with friend_type 3 opens the signed-in reader's own visitors list, with no
        // user_id given.
        intent.putExtra("is_self", true);
        intent.putExtra("friend_type", 3);
        NewProfileFriendActivity activity = Robolectric.buildActivity(NewProfileFriendActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(BackendRule.waitFor(10, () -> showsUser(root, "阿云")));
        ArrayList<View> names = new ArrayList<>();
        root.findViewsWithText(names, "阿云", View.FIND_VIEWS_WITH_TEXT);
        View row = names.get(0);
        // Walks up from the name view to the nearest ancestor that holds a follow view, which is
        // the visitor's row.
        while (row.findViewById(R.id.social_user_follow) == null) {
            row = (View) row.getParent();
        }
        // The follow view may be in the row but must not be shown; isShown is false when it or any
        // ancestor is not visible.
        assertFalse(row.findViewById(R.id.social_user_follow).isShown());
    }
}
