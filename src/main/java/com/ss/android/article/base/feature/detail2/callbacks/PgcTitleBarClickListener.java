/*
 * Click listener for the title bar of a media account's article. It logs a "click_titlebar_pgc"
 * group event carrying the item and media ids. It navigates through DetailNavigator only when the
 * app settings enable profiles. It always sends a "push_homepage" detail push tip at the end.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.detailevent.DetailNavigator;

import org.json.JSONException;
import org.json.JSONObject;

public class PgcTitleBarClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final NewArticleDetailFragment fragment;
    final long mediaId;

    PgcTitleBarClickListener(NewArticleDetailFragment fragment, long mediaId) {
        this.fragment = fragment;
        this.mediaId = mediaId;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 10602, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 10602, new Class[]{View.class}, Void.TYPE);
        } else {
            JSONObject obj = new JSONObject();
            try {
                // If either put throws, the trace is printed and the event is still sent with
                // whatever fields were already added.
                obj.put("item_id", fragment.article.mItemId);
                obj.put("media_id", mediaId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            fragment.sendGroupEvent("click_titlebar_pgc", obj);
            if (AppData.getInstance4().getAppSettings().isEnableProfile()) {
                // The group source becomes a string by concatenation with "", so a source of 2 is
                // passed as "2". The media id, item id, fixed referral values and the fragment's
                // category name are passed along as well.
                DetailNavigator.getInstance().openArticleWithRefs(fragment.context, mediaId, fragment.article.mItemId,
                        "detail_article", "all",
                        fragment.article.getGroupSource() + "", fragment.categoryName);
            }
            // Sent whether or not navigation happened.
            fragment.sendDetailPushTip("push_homepage");
        }
    }
}
