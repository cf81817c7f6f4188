/*
 * Handles a tap on a video cell's author area. An article with a video subject id and a subject
 * URL logs feed_enter_pgc with pgc 0 and opens that URL. Otherwise, for an article whose media
 * account has a positive id, it logs by cell type and may open the author's profile.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.model2.MediaAccount;
import com.ss.android.article.base.detailevent.DetailNavigator;
import com.ss.android.article.base.utils.JsonParamsBuilder;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.util.UrlOpener;

import org.json.JSONObject;

public class AuthorEnterClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoFeedCell holder;

    AuthorEnterClickListener(VideoFeedCell holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 12506, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 12506, new Class[]{View.class}, void.class);
            return;
        }


        // The subject path wins and returns, so the media account below is never consulted for
        // such articles.
        if (holder.article.videoSubjectId > 0 && !StringUtils.isEmpty(holder.feedItem.subjectUrl)) {
            JSONObject jsonObj = new JsonParamsBuilder().
                    putInt("pgc", 0).
                    putLong("video_subject_id", holder.article.videoSubjectId).
                    getJson();
            EventLogger2.onEvent(holder.context, "video", "feed_enter_pgc", holder.article.mGroupId, 0, jsonObj);
            UrlOpener.openUrl(holder.context, holder.feedItem.subjectUrl);
            return;
        }

        MediaAccount mediaAccount = holder.article.mediaInfo;
        // No media account or a non-positive media id means there is no author to open, so nothing
        // is logged either.
        if (mediaAccount == null || mediaAccount.mediaId <= 0) {
            return;
        }
        // Example: cell type 7 keeps isbuddy true and logs pgc 0; types 8, 9 and 12 clear it and
        // fall through to log pgc 1; any other type logs nothing but still reaches the profile
        // check.
        boolean isbuddy = holder.feedItem.cellType == 7;
        switch (holder.feedItem.cellType) {
            case 8:
            case 9:
            case 12:
                isbuddy = false;
                // falls through: these types are logged with pgc 1
            case 7:
                JSONObject jsonObj = new JsonParamsBuilder().
                        putInt("pgc", isbuddy ? 0 : 1).
                        putLong("video_subject_id", holder.article.videoSubjectId).
                        getJson();
                EventLogger2.onEvent(holder.context, "video", "feed_enter_pgc", holder.article.mGroupId, mediaAccount.mediaId, jsonObj);
        }
        // The profile opens only when the app settings enable it; the event above is logged either
        // way.
        if (AppData.getInstance().getAppSettings().isEnableProfile()) {
            DetailNavigator.getInstance().openArticle(holder.context, mediaAccount.mediaId, holder.article.mItemId, "video_feed_author", 0);
        }

    }

}
