/*
 * Opens a user's profile screen for user 1004 through its userId extra and checks that the
 * header's name view fills with that user's name, 小李, from the backend that the class rule sets
 * up.
 */
package com.ss.android.article.base.feature.user.detail;

import android.content.Intent;
import android.widget.TextView;

import backend.BackendRule;

import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** A user's profile: opened for a user id, its header shows that user's name from the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class NativeProfileActivityTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void headerShowsTheUsersName() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NativeProfileActivity.class);
        // The screen takes the user from the long "userId" extra; 1004 is the user whose name the
        // assertion expects.
        intent.putExtra("userId", 1004L);
        NativeProfileActivity activity = Robolectric.buildActivity(NativeProfileActivity.class, intent).setup().get();
        // The name view is checked for null before its text, since it may not exist when the wait
        // first looks; the wait's result is not asserted, so a name that never comes fails at the
        // assertion below.
        BackendRule.waitFor(10, () -> activity.findViewById(R.id.profile_user_name) != null
                && ((TextView) activity.findViewById(R.id.profile_user_name)).getText().length() > 0);
        assertEquals("小李", ((TextView) activity.findViewById(R.id.profile_user_name)).getText().toString());
    }
}
