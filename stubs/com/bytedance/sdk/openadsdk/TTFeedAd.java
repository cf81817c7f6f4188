// Stand-in for the ad SDK's feed ad (never loaded here: loaders answer with their error callback).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface TTFeedAd {
    String getTitle();

    String getDescription();

    String getSource();

    TTImage getIcon();

    List<TTImage> getImageList();

    /** 4: app download ad, 5: phone-call ad, else a landing page. */
    int getInteractionType();

    int getImageMode();

    View getAdView(boolean autoPlay, boolean muted);

    TTAdDislike getDislikeDialog();

    DownloadStatusController getDownloadStatusController();

    void setActivityForDownloadApp(Activity activity);

    void setDownloadListener(TTAppDownloadListener listener);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, TTFeedAd ad);

        void onAdCreativeClick(View view, TTFeedAd ad);

        void onAdShow(TTFeedAd ad);
    }
}
