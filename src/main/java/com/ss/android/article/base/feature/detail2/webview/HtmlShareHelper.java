/*
 * Shares article HTML through an email-style chooser. It first rewrites the markup with regular
 * expressions, removing or reshaping toggle, time, title, image, source and style fragments. It
 * then wraps the result with a download-link preamble and, when a source URL is given, links to
 * the source and its comments. The assembled HTML is converted to styled text for the intent.
 * Empty content shows a toast and shares nothing.
 */
package com.ss.android.article.base.feature.detail2.webview;

import android.content.Context;
import android.content.Intent;
import android.text.Html;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.ToastUtils;

public class HtmlShareHelper {

    public static void share(Context context, String title, String content, String srcUrl,
            int commentCount) {
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showToast(context, R.string.toast_article_content_not_loaded, R.drawable
                    .close_popup_textpage);
            return;
        }
        EventLogger2.onEvent(context, "xiangping", "system_share_content");
        // If any replacement throws, the content keeps the substitutions already made and sharing
        // continues.
        try {
            // Removes the first image-toggle div that wraps a single link, together with the
            // whitespace around it.
            content = content.replaceFirst(
                    "\\s*<div\\s+id=\"toggle_img\"\\s*>\\s*<a(\\s+[a-zA-Z_]+=\"[^\"]*\")*\\s*>[^<>]*</a>\\s*</div>\\s*",
                    "");
            // The group reference keeps the whole time span and appends a break, a dashed rule and
            // another break after it.
            content = content.replaceFirst("<span\\s+class=\"time\"\\s*>[^<>]+</span>",
                    "$0 <br/>" + "-----------------------------" + "<br/>");
            // The first title div becomes bold text followed by a line break.
            content = content.replaceFirst("<div\\s+class=\"title\"\\s*>([^<>]+)</div>",
                    "<b>$1</b><br/>");
            // Each large-image anchor becomes an img tag of its origin_src, followed by that URL
            // as plain text. The match ends after the two holder spans, so the closing anchor tag
            // remains in the content.
            content = content.replaceAll(
                    "<a\\s+class=\"image\"\\s+href=\"bytedance://large_image[^\"]+\"\\s+origin_src=\"([^\"]+)\"\\s+thumb_src=\"[^\"]+\"(\\s+[a-zA-Z_]+=\"[^\"]*\")*\\s*>\\s*<span\\s+class=\"i-holder\"></span>\\s*<span\\s+class=\"t-holder\"\\s*>[^<>]*</span>",
                    "<img src=\"$1\" /> $1 ");
            // The first source block is replaced by a space. Its link is added back below, only
            // when a source URL is supplied.
            content = content.replaceFirst(
                    "<div\\s*id=\"src\">\\s*<a\\s*href=\"([^\"]+)\"\\s*>([^<>]+)</a>\\s*</div>",
                    " ");
            // Only style blocks with no angle brackets inside match this pattern. Others stay.
            content = content.replaceAll("<style>[^<>]+</style>", " ");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The download link appears twice in the preamble, once as the anchor target and once as
        // visible text beside the app name.
        String downloadLink = context.getString(R.string.app_download_content_link);
        String appName = context.getString(R.string.app_name);

        StringBuilder contentBuilder = new StringBuilder();
        contentBuilder.append("<p>(").append(context.getString(R.string.html_share_text)).append
                (" <a href=\"")
                .append(downloadLink).append("\">").append(appName).append("</a> ").append
                (downloadLink).append(")</p>");
        contentBuilder.append(content);
        // Without a source URL, neither the source link nor the comment link is added.
        if (!StringUtils.isEmpty(srcUrl)) {
            contentBuilder.append("<br/><a href=\"").append(srcUrl).append("\">").append(context
                    .getString
                            (R.string.html_share_view_src)).append("</a> ").append(srcUrl);
            // The comment count is formatted into the localised label. For example, 12 fills the
            // label's placeholder with 12. The link target is the same source URL.
            String commentLinkText = String.format(context.getString(R.string
                    .html_share_view_comment), Integer.valueOf(commentCount));
            contentBuilder.append("<br/><a href=\"").append(srcUrl).append("\">").append
                    (commentLinkText)
                    .append("</a> ").append(srcUrl);
        }
        contentBuilder.append("<p> </p>")
                .append("-----------------------------")
                .append("<br/>");
        // The text extra carries styled text converted from the HTML, not the raw markup.
        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(contentBuilder.toString()));
        intent.putExtra(Intent.EXTRA_SUBJECT, String.format(context.getString(R.string
                .share_subject_fmt), title));
        // This type is the email message type, which limits the chooser to apps that accept mail.
        intent.setType("message/rfc822");
        Intent chooserIntent = Intent.createChooser(intent, context.getString(R.string
                .action_html_share));
        // The chooser is the intent actually started, so it also needs the new-task flag to launch
        // from a context that may not be an activity.
        chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no activity can be started, the failure is swallowed and nothing is shown.
        try {
            context.startActivity(chooserIntent);
        } catch (Exception e) {
        }
    }

}
