package com.ss.android.article.base.feature.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.common.ShareType;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.common.share.weixin.WeixinShareHelper;
import com.ss.android.article.weather.R;
import com.ss.android.article.common.share.option.ShareEntry;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Share to WeChat: refused on a device without WeChat; otherwise pending until WeChat answers the app's WXEntryActivity, which reports it and clears it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class WXEntryActivityTest {
    public static class Results {
        final List<ShareEntry> got = new ArrayList<>();

        @Subscriber
        public void onShared(ShareEntry entry) {
            got.add(entry);
        }
    }

    @Test
    public void aShareToWeChatIsReportedWhenWeChatAnswersAndRefusedWithoutWeChat() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Article article = new Article(6001L, 6001L, 0);
        article.title = "冷空气南下，多地气温将下降8到10度";
        // this device has no WeChat: the panel's moments channel says so and sends nothing
        new ArticleShareHelper(activity, null, null, 200).share(ShareType.Share.WX_TIMELINE, article, 0L, false, "detail");
        assertEquals(activity.getString(R.string.toast_weixin_not_install), ShadowToast.getTextOfLatestToast());
        assertNull(WeixinShareHelper.getPendingResult());

        // with WeChat there, the helper records the share to a chat before handing it over ...
        WeixinShareHelper.getInstance(activity, AppData.getInstance(), 0).applyContent(article, 0);
        assertEquals(6001L, WeixinShareHelper.getPendingResult().groupId);
        // ... and WeChat answers through its SDK, which sends the answer to the app's WXEntryActivity
        Results results = new Results();
        MessageBus.register(results);
        Intent sent = answerFromWeChat(activity);
        // the SDK names the app's package's .wxapi.WXEntryActivity, which the manifest points at this screen
        assertEquals(WXEntryActivity.class.getName(), activity.getPackageManager().resolveActivity(sent, 0).activityInfo.targetActivity);
        Robolectric.buildActivity(WXEntryActivity.class, sent).create();
        MessageBus.unregister(results);

        assertEquals(1, results.got.size());
        assertTrue(results.got.get(0) instanceof ShareEntry.TextEntry);
        assertTrue(results.got.get(0).enabled);
        assertNull(WeixinShareHelper.getPendingResult());
    }

    @Test
    public void anAnswerShareIsLoggedUnderItsShareEventNotItsLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Article article = new Article(6001L, 6001L, 0);
        article.title = "冷空气南下，多地气温将下降8到10度";
        article.mShareUrl = "http://a.example/group/6001/";
        // an answer shared to a chat: the helper keeps the link along with the answer's extras
        WeixinShareHelper helper = WeixinShareHelper.getInstance(activity, AppData.getInstance(), 0);
        helper.setWendaInfo("天气小助手", 3);
        helper.applyContent(article, 0);
        Robolectric.buildActivity(WXEntryActivity.class, answerFromWeChat(activity)).create();
        helper.reset();

        org.json.JSONObject done = null;
        for (org.json.JSONObject event : com.ss.android.common.applog.AppLog.getEvents()) {
            if ("share_weixin_done".equals(event.optString("label"))) {
                done = event;
            }
        }
        // the event takes its name from the share-type table (a chat share, type 0, has none there), not the shared link
        assertEquals("", done.optString("tag"));
    }

    /** WeChat's successful answer, sent through its SDK as WeChat sends it; returns the intent the SDK starts. */
    private static Intent answerFromWeChat(Activity activity) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = 0;
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = activity.getPackageName();
        answer.bundle = new Bundle();
        resp.toBundle(answer.bundle);
        // as WeChat signs its answers
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        answer.content = "weixin://sendresp";
        MMessageActV2.send(activity, answer);
        return shadowOf(activity).getNextStartedActivity();
    }
}
