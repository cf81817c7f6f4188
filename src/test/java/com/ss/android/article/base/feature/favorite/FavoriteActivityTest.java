package com.ss.android.article.base.feature.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ss.android.account.SpipeData;
import com.ss.android.account.activity.AuthorizeActivity;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.ss.android.comment.view.CommentDetailActivityTest.shownText;

/** Favourites: the page opens with its title and edit button; a signed-out reader is asked to sign in on the first visit only. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class FavoriteActivityTest {

    @Test
    public void theFirstSignedOutVisitAsksForSignInOnce() throws Exception {
        // a fresh, signed-out account store, whatever an earlier test in this JVM left
        java.lang.reflect.Field account = SpipeData.class.getDeclaredField("instance");
        account.setAccessible(true);
        account.set(null, null);
        SpipeData.init(RuntimeEnvironment.getApplication());
        Activity first = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        String text = shownText(first);
        assertTrue(text, text.contains(first.getString(R.string.title_favorite)));
        assertTrue(text, text.contains(first.getString(R.string.favorite_btn_edit)));
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AuthorizeActivity.class.getName(), signIn.getComponent().getClassName());

        Robolectric.buildActivity(FavoriteActivity.class).setup();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
