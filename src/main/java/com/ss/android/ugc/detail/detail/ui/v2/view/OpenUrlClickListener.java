/*
 * Click handler that opens the media's party page. It takes the party's openUrl, appends forum,
 * concern and source parameters plus up to three values from the detail log params, and opens the
 * result through UrlOpener.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.ugc.detail.detail.ui.DetailConfig;
import com.ss.android.ugc.detail.feed.DetailEventLogger;

import org.json.JSONObject;

public class OpenUrlClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final DetailFragment presenter;
    final DetailConfig detailHolder;

    OpenUrlClickListener(DetailFragment presenter, DetailConfig detailHolder) {
        this.presenter = presenter;
        this.detailHolder = detailHolder;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 26876, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 26876, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // A missing media or party, or a blank openUrl, makes the click do nothing.
        if (detailHolder.getMedia() == null || detailHolder.getMedia().getParty() == null || TextUtils.isEmpty(detailHolder.getMedia().getParty().openUrl)) {
            return;
        }
        String openUrl = detailHolder.getMedia().getParty().openUrl;
        // Parameters are joined with & only, so they extend the query already in openUrl. For
        // example, base?a=1 with forumId 5 and concernId 7 becomes
        // base?a=1&forum_id=5&concern_id=7&from_page=shortvideo_detail_bottom_bar.
        openUrl = openUrl + "&forum_id=" + detailHolder.getMedia().getParty().forumId;
        openUrl = openUrl + "&concern_id=" + detailHolder.getMedia().getParty().concernId;
        openUrl = openUrl + "&from_page=shortvideo_detail_bottom_bar";
        JSONObject logData = DetailEventLogger.buildLogParams(detailHolder.getMedia(), detailHolder);
        // With no log params, the URL keeps only the fixed parameters. Otherwise list_entrance,
        // enter_from and category_name are each added only when non-empty, in that order.
        if (logData != null) {
            String listEntrance = logData.optString("list_entrance", "");
            if (!TextUtils.isEmpty(listEntrance)) {
                openUrl = openUrl + "&list_entrance=" + listEntrance;
            }

            String enterFrom = logData.optString("enter_from", "");
            if (!TextUtils.isEmpty(enterFrom)) {
                openUrl = openUrl + "&enter_from=" + enterFrom;
            }

            String categoryName = logData.optString("category_name", "");
            if (!TextUtils.isEmpty(categoryName)) {
                openUrl = openUrl + "&category_name=" + categoryName;
            }
        }

        // The URL is opened with the presenter's context, not the clicked view's.
        UrlOpener.openUrl(presenter.getContext(), openUrl);
    }


}
