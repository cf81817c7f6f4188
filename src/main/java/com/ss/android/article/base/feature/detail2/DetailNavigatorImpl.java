/*
 * Implements DetailNavigator against two activity classes: NewDetailActivity for articles and
 * NewVideoDetailActivity for videos. openDetail passes straight to NewDetailActivity.launch. The
 * two create methods only build Intents, which the caller must start itself. Each method first
 * checks for an installed Robust patch; when a patch exists, its result is returned and the code
 * below it does not run.
 */
package com.ss.android.article.base.feature.detail2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.callbacks.NewDetailActivity;
import com.ss.android.article.base.feature.detail2.view.NewVideoDetailActivity;
import com.ss.android.article.base.feature.model2.Article;

public class DetailNavigatorImpl implements DetailNavigator {
    public static ChangeQuickRedirect redirector;

    @Override // com.ss.android.article.base.feature.detail2.DetailNavigator
    public void openDetail(Context context, Article article, long itemId, String position) {
        // With a patch for this method installed, the call is sent to the patch and launch below
        // is skipped.
        if (PatchProxy.isSupport(new Object[]{context, article, new Long(itemId), position}, this, redirector, false, 9206, new Class[]{Context.class, Article.class, Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, article, new Long(itemId), position}, this, redirector, false, 9206, new Class[]{Context.class, Article.class, Long.TYPE, String.class}, Void.TYPE);
            return;
        }
        // The article, item id and position are forwarded unchanged, so NewDetailActivity.launch
        // decides how they are used.
        NewDetailActivity.launch(context, article, itemId, position);
    }

    @Override // com.ss.android.article.base.feature.detail2.DetailNavigator
    public Intent createDetailIntent(Context context, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{context, bundle}, this, redirector, false, 9208, new Class[]{Context.class, Bundle.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, bundle}, this, redirector, false, 9208, new Class[]{Context.class, Bundle.class}, Intent.class);
        }
        Intent intent = new Intent(context, NewDetailActivity.class);
        // A null bundle produces an Intent that names only the target activity and carries no
        // extras; otherwise every entry of the bundle is added as an extra.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    @Override // com.ss.android.article.base.feature.detail2.DetailNavigator
    public Intent createVideoDetailIntent(Context context, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{context, bundle}, this, redirector, false, 9209, new Class[]{Context.class, Bundle.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, bundle}, this, redirector, false, 9209, new Class[]{Context.class, Bundle.class}, Intent.class);
        }
        // Identical to createDetailIntent except for the target activity class.
        Intent intent = new Intent(context, NewVideoDetailActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
