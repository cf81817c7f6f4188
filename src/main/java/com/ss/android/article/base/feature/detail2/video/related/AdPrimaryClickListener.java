/*
 * Routes a click to the owning SuggestionAdapter's ad handling, passing the adapter's activity and
 * the image info of the ad on the adapter's current article.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AdPrimaryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final SuggestionAdapter owner;

    AdPrimaryClickListener(SuggestionAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 11382, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 11382, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The click does nothing while the adapter has no article info or that info carries no ad.
        if (this.owner.articleInfo != null && this.owner.articleInfo.adInfo != null) {
            this.owner.handleAdClick(this.owner.activity, this.owner.articleInfo.adInfo.imageInfo);
        }
    }

}
