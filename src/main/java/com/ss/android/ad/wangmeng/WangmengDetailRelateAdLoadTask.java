/*
 * A Runnable posted by WangmengDetailRelateAdManager.pollAd; when it runs, it logs a line and asks
 * the manager to load a fresh batch of ads with the context captured at construction.
 */
package com.ss.android.ad.wangmeng;

import android.content.Context;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WangmengDetailRelateAdLoadTask implements Runnable {
    public static ChangeQuickRedirect delayedLoadRedirect;
    final Context context;
    final WangmengDetailRelateAdManager manager;

    WangmengDetailRelateAdLoadTask(WangmengDetailRelateAdManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, delayedLoadRedirect, false, 7528, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, delayedLoadRedirect, false, 7528, new Class[0], Void.TYPE);
            return;
        }
        Log.e("WangmengDetailRelateAdHelper", "run: delay loadAd");
        // The context is held from posting until this runs, and a null context here makes loadAds
        // request nothing.
        this.manager.loadAds(this.context);
    }
}
