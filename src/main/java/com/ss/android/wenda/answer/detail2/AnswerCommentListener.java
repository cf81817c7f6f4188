/*
 * Gives the answer page's web bridge a listener whose callbacks all do nothing, from dom ready and
 * submitted comments to follow changes, resizes, video plays and account refreshes. The fragment
 * is held but no method here reads it.
 */
package com.ss.android.wenda.answer.detail2;

import android.net.Uri;
import android.webkit.WebView;

import com.ss.android.account.model.RelationModel;
import com.ss.android.article.base.feature.detail2.web.DetailWebBridge;

/** The answer page's web bridge listener: the page's dom-ready call marks the answer's holder. */
class AnswerCommentListener extends DetailWebBridge.AccountFollowListener {
    /**
     * Held for as long as this listener lives, so the fragment stays reachable while the bridge
     * keeps the listener.
     */
    final AnswerDetailFragment fragment;

    AnswerCommentListener(AnswerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDomReady(WebView webView) {
    }

    @Override
    public void onCommentSubmitted(String userName, String text, long commentId, int commentSeq) {
    }

    @Override
    public void onFollowChanged(RelationModel relationModel) {
    }

    @Override
    public void setPgcTitleBarVisible(boolean visible) {
    }

    @Override
    public void onDislike(int selectPosition, String callbackName) {
    }

    @Override
    public void onContentResize(int height) {
    }

    @Override
    public void onVideoPlayed(String url, int playPosition, int frameHeight, String callbackName) {
    }

    @Override
    public void onNativeVideoPlayed(String vid, int sp, int playPosition, int frameHeight, int status, String callbackName) {
    }

    @Override
    public void onTranscodingRequested(Uri uri) {
    }

    @Override
    public void onAccountRefreshed() {
    }
}
