package com.ss.android.article.share;

import android.app.Activity;
import android.content.Intent;

import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.common.share.factory.ShareChannelFactory;
import com.ss.android.article.common.share.model.ShareHandler;
import com.ss.android.article.share.entity.ShareAction;
import com.ss.android.article.weather.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing an article through the share panel's system entry: the share sheet gets its title and link. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class ArticleShareTest {

    @SuppressWarnings("unchecked")
    @Test
    public void articleGoesToTheShareSheetWithItsLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareHandler<Object> channel = ShareChannelFactory.getInstance().createChannelByAction(activity, ShareAction.link, null);
        Article article = new Article(42L, 42L, 0);
        article.title = "Rain tomorrow";
        article.mShareUrl = "http://weather.example/a42/";
        assertTrue(channel.doShare(article));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Rain tomorrow"));
        assertTrue(text, text.contains("http://weather.example/a42/"));
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).contains("Rain tomorrow"));

        // an article without a title is not shared
        assertFalse(channel.doShare(new Article(43L, 43L, 0)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
