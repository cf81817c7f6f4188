/*
 * Checks the two count formatters on a plain application, so only the app's string resources are
 * involved and no backend is. Each assertion compares a whole text, so a change to a resource's
 * wording fails here as surely as a change to a rule.
 */
package com.ss.android.comment.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The comment detail's title: reply and like counts, with the ten-thousand unit from 10000 up. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class CommentCountFormatterTest {

    @Test
    public void countsUnderTenThousandShowPlainAndNoneShowsTheEmptyText() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("No replies yet", CommentCountFormatter.getCommentCountText(context, 0));
        assertEquals("9999 replies", CommentCountFormatter.getCommentCountText(context, 9999));
        // A negative count falls to the empty text just as zero does, so anything below one is
        // treated as none.
        assertEquals("No likes yet", CommentCountFormatter.getLikeCountText(context, -1));
        assertEquals("3 likes", CommentCountFormatter.getLikeCountText(context, 3));
    }

    @Test
    public void tenThousandAndUpUseOneDecimalAndDropATrailingZero() {
        Context context = RuntimeEnvironment.getApplication();
        // 12345 is 1.2345 units of ten thousand, kept to one decimal as 1.2; 20000 is 2.0, and its
        // trailing zero is dropped to give 2.
        assertEquals("1.2 ×10k replies", CommentCountFormatter.getCommentCountText(context, 12345));
        assertEquals("2 ×10k replies", CommentCountFormatter.getCommentCountText(context, 20000));
        // 99999 is 9.9999 units, which becomes 10.0 and then 10, so the value is rounded to one
        // decimal rather than cut off.
        assertEquals("10 ×10k likes", CommentCountFormatter.getLikeCountText(context, 99999));
    }
}
