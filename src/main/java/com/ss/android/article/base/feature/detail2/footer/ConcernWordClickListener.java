/*
 * Handles a tap on one concern word in the footer. It first records a concern_words_click event
 * carrying item_id, position and keyword, then opens the word's link through UrlOpener in the host
 * activity.
 */
package com.ss.android.article.base.feature.detail2.footer;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.util.UrlOpener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注词点击
 */
public class ConcernWordClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;
    final ArticleFooterManager host;
    /**
     * Sent unchanged as the event's position field.
     */
    final int position;
    final ArticleInfo.LabelWord concernWord;

    ConcernWordClickListener(ArticleFooterManager host, int position, ArticleInfo.LabelWord concernWord) {
        this.host = host;
        this.position = position;
        this.concernWord = concernWord;
    }

    @Override
    public void onClick(View v) {
        // A quickRedirect that supports this call takes it over through PatchProxy, and then
        // neither the logging nor the link opening below happens.
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 9432, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 9432, new Class[]{View.class}, Void.TYPE);
            return;
        }

        // item_id is left out when host.article is null. A JSONException only prints a stack
        // trace, so the event still goes out with whatever fields were added before the failure.
        JSONObject extJson = new JSONObject();
        try {
            if (host.article != null) extJson.put("item_id", host.article.itemId);
            extJson.put("position", position);
            extJson.put("keyword", concernWord.word);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An article whose itemLimit equals 101 logs straight to EventLogger under the talk_detail
        // label, with groupId and placeholderLong. Every other case, including a null article,
        // goes through host.sendEvent.
        if (host.article != null && host.article.itemLimit == 101) {
            EventLogger.onEvent(host.activity, "talk_detail", "concern_words_click", host.article.groupId, host.article.placeholderLong, extJson);
        } else {
            host.sendEvent("concern_words_click", extJson);
        }

        // The link opens after logging, whichever path did the logging.
        UrlOpener.open(host.activity, concernWord.link);
    }

}
