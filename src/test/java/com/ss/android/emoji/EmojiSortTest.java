package com.ss.android.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ss.android.article.weather.ProgramStart;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.emoji.util.EmojiPrefs;
import com.ss.android.http.legacy.parser.NameValuePair;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import backend.BackendRule;

/** The emoji panel's order: once the panel's common row is shown, the server's order (the reader's most used emojis first) replaces the bundled one. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class EmojiSortTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void theReadersMostUsedEmojisLeadThePanel() throws Exception {
        // this test's app and preferences, whatever an earlier test in this JVM left in the statics
        BackendRule.field(EmojiManager.class, "instance").set(null, null);
        BackendRule.field(EmojiPrefs.class, "settings").set(null, null);
        BackendRule.field(com.ss.android.storage.KeyValueStore.class, "sInstance").set(null, null);
        EmojiManager emojis = EmojiManager.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(1, emojis.getEmojiSortList().get(0).getCode());

        NetworkUtils2.executePost(-1, "https://ib.service.example/2/data/v4/post_message/", Arrays.asList(
                new NameValuePair("group_id", "6002"), new NameValuePair("item_id", "6002"), new NameValuePair("text", "好冷[e9][e4][e9]")));
        emojis.getCommonEmojiList();
        assertTrue(BackendRule.waitFor(() -> emojis.getEmojiSortList().get(0).getCode() == 9));
        assertEquals(4, emojis.getEmojiSortList().get(1).getCode());
        assertEquals(1, emojis.getEmojiSortList().get(2).getCode());
    }
}
