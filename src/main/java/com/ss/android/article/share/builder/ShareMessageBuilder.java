/*
 * Setters fill one BaseShareContent and the chosen ShareAction, each returning the builder for
 * chaining; send() then picks a route from the action. WeChat actions go to the shared
 * ShareMessageSender with this builder's extendEnabled flag, copy link writes a plain-text clip,
 * and the remaining handled actions build an ACTION_SEND intent launched through startShare. Any
 * other action, a null context or a missing action yields false.
 */
package com.ss.android.article.share.builder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;

import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.article.share.entity.ShareAction;
import com.ss.android.article.share.entity.ShareImageBean;
import com.ss.android.article.share.helper.ShareMessageSender;
import com.ss.android.article.weather.R;

/**
 * Collects one share (target, title, text, link, image, extra) and sends it: WeChat through the
 * WeChat SDK, the system share sheet and mail through Android's send intent, copy link through
 * the clipboard. send() tells whether the share was handed on.
 */
public class ShareMessageBuilder {
    private final Context context;
    private final boolean extendEnabled;
    private final BaseShareContent content = new BaseShareContent();
    private ShareAction action;

    public ShareMessageBuilder(Context context) {
        this(context, false);
    }

    public ShareMessageBuilder(Context context, boolean extendEnabled) {
        this.context = context;
        this.extendEnabled = extendEnabled;
    }

    public ShareMessageBuilder setAction(ShareAction action) {
        this.action = action;
        return this;
    }

    public ShareMessageBuilder setTitle(String title) {
        content.setTitle(title);
        return this;
    }

    public ShareMessageBuilder setContent(String text) {
        content.setText(text);
        return this;
    }

    public ShareMessageBuilder setUrl(String url) {
        content.setTargetUrl(url);
        return this;
    }

    public ShareMessageBuilder setImage(ShareImageBean image) {
        content.setMedia(image);
        return this;
    }

    public ShareMessageBuilder setExtra(String extra) {
        content.setExtraString(extra);
        return this;
    }

    public boolean send() {
        if (context == null || action == null) {
            return false;
        }
        // Text falls back to the target URL: with empty text and a URL set, the URL is what gets
        // copied or sent.
        String text = !TextUtils.isEmpty(content.getText()) ? content.getText() : content.getTargetUrl();
        switch (action) {
            case wx:
            case wxtimeline:
                // wx passes false for the timeline, though the sender's own stored timeline flag
                // can still route it there.
                return ShareMessageSender.getInstance(context, extendEnabled).send(content, action == ShareAction.wxtimeline);
            case copy_link: {
                if (TextUtils.isEmpty(text)) {
                    return false;
                }
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The title becomes the clip's label; the copied value is the text chosen above.
                clipboard.setPrimaryClip(ClipData.newPlainText(content.getTitle(), text));
                return true;
            }
            case link:
            case text:
            case qq:
            case qzone: {
                if (TextUtils.isEmpty(text)) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                if (action == ShareAction.text) {
                    // the mail share carries the article as HTML
                    intent.setType("text/html");
                    // EXTRA_TEXT gets the rendered form for apps that read plain text,
                    // EXTRA_HTML_TEXT the raw markup.
                    intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(text));
                    intent.putExtra(Intent.EXTRA_HTML_TEXT, text);
                } else {
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                }
                if (!TextUtils.isEmpty(content.getTitle())) {
                    intent.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
                }
                if (action == ShareAction.qq || action == ShareAction.qzone) {
                    // QQ and Qzone take the link through their app's own send screen
                    intent.setPackage(action == ShareAction.qq ? "com.tencent.mobileqq" : "com.qzone");
                    if (!TextUtils.isEmpty(content.getTargetUrl())) {
                        // With a URL set, the text chosen above is replaced by title, text and URL
                        // joined by spaces.
                        intent.putExtra(Intent.EXTRA_TEXT, content.getTitle() + " " + content.getText() + " " + content.getTargetUrl());
                    }
                    // These go straight to the named app without a chooser; if that app is
                    // missing, startShare returns false.
                    return startShare(intent);
                }
                // Link and text shares open the system chooser, so the user picks the receiving
                // app.
                return startShare(Intent.createChooser(intent, context.getString(R.string.share_chooser_title)));
            }
            default:
                return false;
        }
    }

    private boolean startShare(Intent intent) {
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
