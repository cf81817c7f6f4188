/*
 * Each test drives one share path on the bare application and checks its visible effect: the
 * clipboard contents, the chooser intent that Robolectric recorded, or that nothing was started.
 * ShareContent is written as a lambda that supplies the URL, so it has a single abstract method.
 */
package com.ss.android.article.common.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.ss.android.article.common.share.model.ShareContent;
import com.ss.android.article.common.share.weixin.CopyLinkChannel;
import com.ss.android.article.share.builder.ShareMessageBuilder;
import com.ss.android.article.share.entity.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The share channels: copy link, the system share sheet, WeChat when it is not installed. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class ShareChannelTest {

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void copyLinkPutsTheShareUrlOnTheClipboard() {
        ShareContent content = () -> "https://m.newsshare.example/a/42";
        // doShare returns true, and the URL becomes the text of the clipboard's primary clip.
        assertTrue(new CopyLinkChannel(app()).doShare(content));
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://m.newsshare.example/a/42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // nothing to copy: refused, the clipboard keeps the last link
        assertFalse(new CopyLinkChannel(app()).doShare((ShareContent) () -> ""));
        assertEquals("https://m.newsshare.example/a/42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void systemShareOpensTheShareSheetWithTextAndSubject() {
        // The link action goes through the system share sheet: the content becomes the text and
        // the title becomes the subject.
        boolean sent = new ShareMessageBuilder(app()).setAction(ShareAction.link)
                .setContent("A title https://m.newsshare.example/a/42").setTitle("Shared: A title").send();
        assertTrue(sent);
        Intent chooser = Shadows.shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The started intent is the chooser, and the actual send intent sits in its EXTRA_INTENT,
        // so its fields are checked there.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("A title https://m.newsshare.example/a/42", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Shared: A title", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void weixinShareIsRefusedWhenWeixinIsNotInstalled() {
        // The second constructor argument, false, is the only change from the system-share
        // builder, and with it send refuses the wx action.
        boolean sent = new ShareMessageBuilder(app(), false).setAction(ShareAction.wx)
                .setTitle("A title").setContent("text").setUrl("https://m.newsshare.example/a/42").send();
        assertFalse(sent);
        // Robolectric gives each test a fresh application, so null here means this send started
        // nothing, not that an earlier chooser was consumed.
        assertNull(Shadows.shadowOf(app()).getNextStartedActivity());
    }
}
