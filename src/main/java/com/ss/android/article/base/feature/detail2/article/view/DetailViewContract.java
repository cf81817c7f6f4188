/*
 * Lists what a detail presenter may ask of its screen: error, message and loading states, a
 * full-screen custom view from the web chrome client, URL routing decisions, and page start,
 * finish and progress callbacks from the WebView. It also covers article binding, image previews
 * and activity launches. Because it extends MvpView, the web-bridge action listener and
 * ImageLoadListener, one implementing object serves the presenter, the bridge and the image loader
 * together.
 */
package com.ss.android.article.base.feature.detail2.article.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bytedance.frameworks.base.mvp.MvpView;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail2.callbacks.DetailViewHolder;
import com.ss.android.article.base.feature.detail2.web.DetailWebBridge.WebViewActionListener;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.image.loader.ImageLoadListener;
import com.ss.android.image.model.ImageInfo;

import java.util.List;

public interface DetailViewContract extends MvpView,
        WebViewActionListener,
        ImageLoadListener {

    String resolveUrl(DetailViewHolder holder, String url, boolean outerUrlClicked);

    void showErrorView();

    void showMessage(String text);

    void dismissLoading();

    void showCustomView(View view, WebChromeClient.CustomViewCallback callback);

    Fragment getFragment();

    /**
     * Unlike shouldOverrideLoading below, this hook also gets originalUrl and a
     * shouldOverrideUrlLoading flag from the caller.
     */
    boolean shouldOverrideUrl(WebView webView, String url, String originalUrl, boolean shouldOverrideUrlLoading);

    void onPageStarted(WebView view, String url);

    void onPageFinished(WebView view, String url);

    boolean shouldOverrideLoading(WebView view, String url);

    /**
     * webview 加载进度
     */
    void onProgressChanged(WebView view, int newProgress);

    void hideLoading();

    void bindArticle(Article article, ArticleInfo articleInfo);

    boolean isActive2();

    /**
     * Restated from one of the extended listener interfaces so the view exposes it directly.
     */
    @Override
    void showImagePreview(List<ImageInfo> mList, int mImagePosition);

    void startActivity(Intent intent);
}
