/*
 * Relays callbacks from the article detail web bridge to the attached MVP view, and drops each
 * event when no view is attached. Each handler first asks PatchProxy whether a hot patch replaces
 * it; if one does, the patched body runs and the local logic is skipped. Most handlers pass their
 * arguments through unchanged. onSeriesLinkPosition filters on the position and on the app-wide
 * subscribe setting. onDomReady first feeds an ad timer a small JSON payload and then notifies the
 * view, reading the detail params and view holder given at construction.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.base.mvp.AbsMvpPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.article.view.DetailViewContract;
import com.ss.android.article.base.feature.detail2.web.DetailWebBridge;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDetailPresenter extends AbsMvpPresenter<DetailViewContract> implements DetailWebBridge.WebViewActionListener {
    /**
     * Shared hot-patch redirect that every PatchProxy.isSupport check in this class consults.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = ArticleDetailPresenter.class.getName();
    /**
     * Read only by onSeriesLinkPosition for the subscribe switch; it is taken once in the
     * constructor, so the same AppData instance serves the presenter for its whole life.
     */
    private AppData appConfig;
    /**
     * Supplies cellRef, downloadAppExtra and adId to onDomReady, which dereferences it without a
     * null check, so it must be non-null whenever DOM ready can fire.
     */
    private ArticleDetailParams detailParams;
    /**
     * Its timer receives the DOM-ready event; onDomReady does nothing past logging when this is
     * null.
     */
    private DetailViewHolder detailHelper;

    public ArticleDetailPresenter(Context context, ArticleDetailParams detailParams, DetailViewHolder detailViewHolder) {
        super(context);
        this.detailParams = detailParams;
        this.detailHelper = detailViewHolder;
        this.appConfig = AppData.getInstance4();
    }

    @Override
    public void onNativeVideoPlayed(String str, int left, int top, int width, int height, String extra) {
        // If a hot patch supports this method, the boxed arguments are dispatched to it and the
        // forwarding below is skipped; the same pattern opens every method in this file.
        if (PatchProxy.isSupport(new Object[]{str, new Integer(left), new Integer(top), new Integer(width), new Integer(height), extra}, this, patchRedirect, false, 10163, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, new Integer(left), new Integer(top), new Integer(width), new Integer(height), extra}, this, patchRedirect, false, 10163, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
        } else if (hasMvpView()) {
            getMvpView().onNativeVideoPlayed(str, left, top, width, height, extra);
        }
    }

    @Override
    public void onVideoPlayed(String str, int x, int y, String extra) {
        if (PatchProxy.isSupport(new Object[]{str, new Integer(x), new Integer(y), extra}, this, patchRedirect, false, 10164, new Class[]{String.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, new Integer(x), new Integer(y), extra}, this, patchRedirect, false, 10164, new Class[]{String.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
        } else if (hasMvpView()) {
            getMvpView().onVideoPlayed(str, x, y, extra);
        }
    }

    @Override
    public void setPgcTitleBarVisible(boolean enabled) {
        // For the patch check the boolean is boxed as a Byte of 1 or 0, while the declared
        // parameter type stays Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : 0)}, this, patchRedirect, false, 10165, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : 0)}, this, patchRedirect, false, 10165, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (hasMvpView()) {
            getMvpView().setPgcTitleBarVisible(enabled);
        }
    }

    @Override
    public void onSeriesLinkPosition(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, 10166, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, patchRedirect, false, 10166, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (i >= 0 && this.appConfig.getSubscribeEnabled() && hasMvpView()) {
            // Reached only for a non-negative position with subscribe enabled in AppData; a
            // position of -1, or any position while subscribe is off, is dropped without notice.
            getMvpView().onSeriesLinkPosition(i);
        }
    }

    @Override
    public void onContentResize(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, 10167, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, patchRedirect, false, 10167, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (hasMvpView()) {
            getMvpView().onContentResize(i);
        }
    }

    @Override
    public void onDislike(int type, String message) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), message}, this, patchRedirect, false, 10168, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), message}, this, patchRedirect, false, 10168, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        } else if (hasMvpView()) {
            getMvpView().onDislike(type, message);
        }
    }

    @Override
    public void onCommentSubmitted(String str, String extra, long id, int position) {
        if (PatchProxy.isSupport(new Object[]{str, extra, new Long(id), new Integer(position)}, this, patchRedirect, false, 10169, new Class[]{String.class, String.class, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, extra, new Long(id), new Integer(position)}, this, patchRedirect, false, 10169, new Class[]{String.class, String.class, Long.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (hasMvpView()) {
            getMvpView().onCommentSubmitted(str, extra, id, position);
        }
    }

    @Override
    public void onAccountRefreshed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10170, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10170, new Class[0], Void.TYPE);
        } else if (hasMvpView()) {
            getMvpView().onAccountRefreshed();
        }
    }

    @Override
    public void onDomReady(WebView webView) {
        // The patch branch returns explicitly because the normal body below is not wrapped in an
        // else.
        if (PatchProxy.isSupport(new Object[]{webView}, this, patchRedirect, false, 10171, new Class[]{WebView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView}, this, patchRedirect, false, 10171, new Class[]{WebView.class}, Void.TYPE);
            return;
        }
        if (Logger.debug()) {
            Logger.d(TAG, "onDomReady");
        }
        // webView, cellRef and detailHelper must all be non-null; if any is null, neither the
        // timer nor the view hears about DOM ready.
        if (webView != null && this.detailParams.cellRef != null && this.detailHelper != null) {
            JSONObject jsonObject = null;
            // The object exists before any put, so a JSONException leaves a partly filled but
            // non-null payload rather than null.
            try {
                jsonObject = new JSONObject();
                jsonObject.put("article_type", this.detailParams.cellRef.articleType);
                // With a null or empty downloadAppExtra the payload holds article_type alone.
                if (!StringUtils.isEmpty(this.detailParams.downloadAppExtra)) {
                    jsonObject.put("log_extra", this.detailParams.downloadAppExtra);
                }
            } catch (JSONException e) {
            }
            // Timing is recorded only when the cellRef asks for it. It runs before the view is
            // notified, with no extra argument in the fourth position and the payload in the fifth.
            if (this.detailHelper != null && this.detailParams.cellRef.isAd()) {
                // Runs only for cells whose isAd() is true, and always before the view callback
                // below, so the timer sees DOM ready first.
                this.detailHelper.timer.onDomReady(webView, this.detailParams.cellRef, this.detailParams.adId, null, jsonObject);
            }
            if (hasMvpView()) {
                // The view is told only after the guard above passes, so a null webView never
                // reaches it.
                getMvpView().onDomReady(webView);
            }
        }
    }

    @Override
    public void onTranscodingRequested(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, patchRedirect, false, 10172, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, patchRedirect, false, 10172, new Class[]{Uri.class}, Void.TYPE);
        } else if (hasMvpView()) {
            getMvpView().onTranscodingRequested(uri);
        }
    }
}
