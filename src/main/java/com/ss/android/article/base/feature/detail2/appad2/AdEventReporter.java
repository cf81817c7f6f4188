/*
 * Sends one show event for each ad attached to an article's detail page. reportArticleAds passes
 * each of ArticleInfo's seven ad fields to a sendShowEvent overload. Java chooses that overload at
 * compile time from the field's declared type, so the FeedAd2, CallAdModel and FormAd overloads
 * apply their own checks or labels, and any other BaseAd type uses the general one. Each overload
 * skips ads that are null, fail isValid, or do not have mIsDataValid set.
 */
package com.ss.android.article.base.feature.detail2.appad2;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.CallAdModel;
import com.ss.android.article.base.feature.model2.FeedAd2;
import com.ss.android.article.base.feature.model2.FormAd;
import com.ss.android.common.util.IntentUtils;

public class AdEventReporter {
    public static ChangeQuickRedirect redirector;

    public static void reportArticleAds(Context context, ArticleInfo articleInfo) {
        // Because the methods are static, null is passed as the receiver and true as the static
        // flag; when a patch is installed, the patch handles the whole report.
        if (PatchProxy.isSupport(new Object[]{context, articleInfo}, null, redirector, true, 9210, new Class[]{Context.class, ArticleInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, articleInfo}, null, redirector, true, 9210, new Class[]{Context.class, ArticleInfo.class}, Void.TYPE);
        } else if (articleInfo != null) {
            // each field goes to the overload matching its ad type
            sendShowEvent(context, articleInfo.bannerInfo);
            // Fields are independent: a null or invalid field only skips its own event and does
            // not stop the fields after it.
            sendShowEvent(context, articleInfo.imageInfo);
            sendShowEvent(context, articleInfo.taobaoSdkInfo);
            sendShowEvent(context, articleInfo.appInfo);
            sendShowEvent(context, articleInfo.phoneInfo);
            sendShowEvent(context, articleInfo.mixedInfo);
            sendShowEvent(context, articleInfo.formInfo);
        }
    }

    /**
     * Catch-all overload for any BaseAd field without a more specific overload. The null check
     * comes first, so isValid is never called on null.
     */
    private static void sendShowEvent(Context context, BaseAd ad) {
        if (PatchProxy.isSupport(new Object[]{context, ad}, null, redirector, true, 9211, new Class[]{Context.class, BaseAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, ad}, null, redirector, true, 9211, new Class[]{Context.class, BaseAd.class}, Void.TYPE);
        } else if (ad != null && ad.isValid() && ad.mIsDataValid) {
            // Reported under the label detail_ad, the same label the FeedAd2 overload uses.
            BaseAd.sendShowAdEvent(context, "detail_ad", ad, 1);
        }
    }

    private static void sendShowEvent(Context context, FeedAd2 feedAd) {
        if (PatchProxy.isSupport(new Object[]{context, feedAd}, null, redirector, true, 9212, new Class[]{Context.class, FeedAd2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, feedAd}, null, redirector, true, 9212, new Class[]{Context.class, FeedAd2.class}, Void.TYPE);
        } else if (feedAd != null && feedAd.isValid() && !IntentUtils.isInstalledApp(context, feedAd.mPackage) && feedAd.mIsDataValid) {
            // The installed-app check runs before mIsDataValid. An app ad whose mPackage is
            // already installed on the device therefore sends no show event, however valid its
            // data is.
            BaseAd.sendShowAdEvent(context, "detail_ad", feedAd, 1);
        }
    }

    private static void sendShowEvent(Context context, CallAdModel callAd) {
        if (PatchProxy.isSupport(new Object[]{context, callAd}, null, redirector, true, 9213, new Class[]{Context.class, CallAdModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, callAd}, null, redirector, true, 9213, new Class[]{Context.class, CallAdModel.class}, Void.TYPE);
        } else if (callAd != null && callAd.isValid() && callAd.mIsDataValid) {
            // CallAdModel ads are reported under their own label, detail_call, instead of
            // detail_ad.
            BaseAd.sendShowAdEvent(context, "detail_call", callAd, 1);
        }
    }

    private static void sendShowEvent(Context context, FormAd formAd) {
        if (PatchProxy.isSupport(new Object[]{context, formAd}, null, redirector, true, 9214, new Class[]{Context.class, FormAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, formAd}, null, redirector, true, 9214, new Class[]{Context.class, FormAd.class}, Void.TYPE);
        } else if (formAd != null && formAd.isValid() && formAd.mIsDataValid) {
            // FormAd ads are reported under their own label, detail_form, and need no
            // installed-app check.
            BaseAd.sendShowAdEvent(context, "detail_form", formAd, 1);
        }
    }
}
