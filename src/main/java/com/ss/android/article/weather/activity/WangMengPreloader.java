/*
 * Preloads several ad caches on a background task, with each loader gated by its own AppData
 * setting. Loads are spaced with 500 ms sleeps, so when all flags are on, the run blocks its
 * worker thread for about 2.5 s in sleeps alone.
 */
package com.ss.android.article.weather.activity;

import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.wangmeng.FeedAdCache;
import com.ss.android.ad.wangmeng.WangmengDetailRelateAdManager;
import com.ss.android.ad.wangmeng.WangmengPicGroupAdManager;
import com.ss.android.ad.wangmeng.WangmengVideoDetailBottomAdManager;
import com.ss.android.ad.wangmeng.WangMengCommentAdLoader;
import com.ss.android.ad.wangmeng.WangMengTiktokAdHelper;
import com.ss.android.article.base.app.AppData;

public class WangMengPreloader extends BackgroundTask {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used only for its application context, which each loader receives.
     */
    final MainActivity activity;

    WangMengPreloader(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17356, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17356, new Class[0], Void.TYPE);
            return;
        }
        // 广告预加载
        if (AppData.getInstance4().getAppSettings().isTiktokUseWangMengAd()) {
            // The 500 ms pause after this load is taken only when more loads follow under
            // isUseWangMengAd.
            WangMengTiktokAdHelper.Companion.getInstance().loadAds(activity.getApplicationContext());
            if (AppData.getInstance4().getAppSettings().isUseWangMengAd()) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Four loaders each followed by 500 ms; with the tiktok pause, that is 500 + 4 × 500 =
        // 2500 ms before the comment ad load. An interrupt is printed and the next load starts at
        // once.
        if (AppData.getInstance4().getAppSettings().isUseWangMengAd()) {
            WangmengPicGroupAdManager.getInstance().loadAds(activity.getApplicationContext());
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            FeedAdCache.getInstance().loadAds(activity.getApplicationContext());
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            WangmengDetailRelateAdManager.getInstance().loadAds(activity.getApplicationContext());
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            WangmengVideoDetailBottomAdManager.getInstance().loadAds(activity.getApplicationContext());
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Checked independently of the other two flags, and no pause follows it.
        if (AppData.getInstance4().getAppSettings().isShowWangMengCommentAd()) {
            WangMengCommentAdLoader.getInstance().loadAds(activity.getApplicationContext());
        }
    }
}
