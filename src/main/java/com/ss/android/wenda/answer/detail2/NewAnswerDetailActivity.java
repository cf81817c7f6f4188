package com.ss.android.wenda.answer.detail2;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.newmedia.activity.TransitionToastActivity;
import com.ss.android.newmedia.util.UrlOpener;

/**
 * The screen of one answer, opened with the extras of a "sslocal://wenda_detail" link
 * (SocialService.createIntentWithExtras). Its page, AnswerDetailFragment, is another version's
 * detail framework and is not in the build, so the screen hosts no page yet.
 */
public class NewAnswerDetailActivity extends TransitionToastActivity {

    /** Opens an answer from its schema ("sslocal://wenda_detail?ansid=..."), which leads here. */
    public static void start(Context context, String schema) {
        if (context == null || TextUtils.isEmpty(schema)) {
            return;
        }
        UrlOpener.openSchema(context, schema);
    }
}
