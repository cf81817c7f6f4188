/*
 * Passes JSON strings straight to CommentParser.parseComment and reads the ItemComment back. The
 * comment's id, text, time, digg count and digg status are read, along with the author's id and
 * name. A nested reply_to_comment object becomes a reply comment whose user carries the follow
 * flag. A reply that is not an object, or input that is not JSON, leaves those fields at their
 * defaults instead of failing.
 */
package com.ss.android.ugc.detail.detail.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ss.android.ugc.detail.comment.model.ItemComment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A short video's comment as the server sends it, read into the comment list's model. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class CommentParserTest {

    @Test
    public void commentWithReplyReadsItsUserCountsAndReplyTarget() {
        // The id is sent as the string "6521" but read back as 6521L, and user_digg comes back as
        // the digg status, so the parser converts and renames fields rather than copying them.
        ItemComment comment = CommentParser.parseComment("{\"id\":\"6521\",\"text\":\"nice\",\"create_time\":1500000000,"
                + "\"digg_count\":7,\"user_digg\":1,\"user_id\":42,\"user_name\":\"ann\",\"user_profile_image_url\":\"http://i.example/a.png\","
                + "\"reply_to_comment\":{\"user_id\":43,\"user_name\":\"bob\",\"is_followed\":1}}");
        assertEquals(6521L, comment.getId());
        assertEquals("nice", comment.getContent());
        assertEquals(1500000000, comment.getCreateTime());
        assertEquals(7, comment.getDiggCount());
        assertEquals(1, comment.getDiggStatus());
        assertEquals(42L, comment.getUser().mUserId);
        assertEquals("ann", comment.getUser().mScreenName);
        assertEquals("bob", comment.getReplyComment().getUser().mScreenName);
        assertTrue(comment.getReplyComment().getUser().isFollowing());
    }

    @Test
    public void replyThatIsNoObjectAndBrokenJsonLeaveFieldsUnset() {
        ItemComment plain = CommentParser.parseComment("{\"id\":\"1\",\"user_id\":5,\"reply_to_comment\":\"none\"}");
        assertNull(plain.getReplyComment());
        assertEquals(1L, plain.getId());

        // is_followed 1 reads as following and 2 as not, so the flag is more than a non-zero test.
        ItemComment otherFollow = CommentParser.parseComment("{\"reply_to_comment\":{\"user_id\":9,\"is_followed\":2}}");
        assertFalse(otherFollow.getReplyComment().getUser().isFollowing());

        // Unparseable text still returns a comment, with no user and id 0, instead of throwing.
        ItemComment broken = CommentParser.parseComment("not json");
        assertNotNull(broken);
        assertNull(broken.getUser());
        assertEquals(0L, broken.getId());
    }
}
