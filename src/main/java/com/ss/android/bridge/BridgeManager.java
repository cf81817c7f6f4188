package com.ss.android.bridge;

import android.content.Context;

import com.ss.android.newmedia.favorite.JsBridge;

/** Holds the app's bridge factory: how the JS bridge of a web page is built. */
public class BridgeManager {
    /** Builds the JS bridge of a page shown in the given context. */
    public interface BridgeFactory {
        JsBridge create(Context context);
    }

    private static final BridgeManager INSTANCE = new BridgeManager();
    private BridgeFactory factory;

    public static BridgeManager getInstance() {
        return INSTANCE;
    }

    public void init(BridgeFactory factory) {
        this.factory = factory;
    }
}
