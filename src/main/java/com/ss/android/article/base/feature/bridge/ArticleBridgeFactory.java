package com.ss.android.article.base.feature.bridge;

import android.content.Context;

import com.ss.android.article.base.app.AppData;
import com.ss.android.bridge.BridgeManager;
import com.ss.android.newmedia.favorite.JsBridge;

/** The app's bridge factory: a page's JS bridge is the article bridge that AppData builds. */
public final class ArticleBridgeFactory {
    private ArticleBridgeFactory() {
    }

    public static BridgeManager.BridgeFactory create(Context context) {
        return new BridgeManager.BridgeFactory() {
            @Override
            public JsBridge create(Context pageContext) {
                return AppData.getInstance().createJsBridge(pageContext);
            }
        };
    }
}
