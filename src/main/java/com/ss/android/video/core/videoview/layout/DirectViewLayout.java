package com.ss.android.video.core.videoview.layout;

import com.ss.android.common.dialog.AlertDialog;
import android.content.Context;
import android.view.View;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.video.IMediaCallback;
import com.ss.android.article.base.feature.video.IMediaViewLayout.CtrlFlag;
import com.ss.android.article.weather.R;
import com.ss.android.video.common.clarity.OrientationManager;
import com.ss.android.video.core.VideoPlayerCallback;

import java.util.EnumSet;

/**
 * The player layout of a video that plays directly in the feed (auto-play and direct ads): the
 * normal player views of NewMediaViewLayout, with the direct-ad buttons over them (skip or jump,
 * landing page, a footer with an action and a secondary button). Its buttons hand their clicks to
 * the controller as videoCallback.
 */
public class DirectViewLayout extends NewMediaViewLayout {
    VideoPlayerCallback videoCallback;
    /** Tagged with the seconds left before the ad may be skipped; zero or less jumps instead. */
    View adActionLayout;
    final OrientationManager orientationListener;

    public DirectViewLayout(Context context, View mediaView, boolean cellType, EnumSet<CtrlFlag> ctrlFlags) {
        super(context, mediaView, cellType, ctrlFlags);
        this.orientationListener = orientationHelper;
        adActionLayout = mediaView.findViewById(R.id.direct_ad_action);
        adActionLayout.setOnClickListener(new AdSkipOrJumpClickListener(this));
        mediaView.findViewById(R.id.direct_ad_landing).setOnClickListener(new AdLandingClickListener(this));
        mediaView.findViewById(R.id.video_ad_godetail).setOnClickListener(new AdLandingViewClickListener(this));
        mediaView.findViewById(R.id.direct_ad_footer_action).setOnClickListener(new FooterActionClickListener(this));
        mediaView.findViewById(R.id.direct_ad_secondary_action).setOnClickListener(new SecondaryActionClickListener(this));
        mediaView.findViewById(R.id.video_back).setOnClickListener(new DirectBackClickListener(this));
        mediaView.findViewById(R.id.video_close).setOnClickListener(new DirectCloseClickListener(this));
        mediaView.findViewById(R.id.video_full_screen).setOnClickListener(new FullScreenClickListener(this));
        mediaView.findViewById(R.id.video_fullscreen_back).setOnClickListener(new FullScreenBackClickListener(this));
        adCover.setDismissListener(new DirectReplayClickListener(this));
        adCover.addObserver(new ShareCallbackListener(this));
        renderView.setWindowVisibilityChangedListener(new OrientationListener(this));
    }

    @Override
    public void setCallback(IMediaCallback callback) {
        super.setCallback(callback);
        if (callback instanceof VideoPlayerCallback) {
            videoCallback = (VideoPlayerCallback) callback;
        }
    }

    @Override
    public void showRetry() {
        super.showRetry();
        View retry = getMediaView().findViewById(R.id.video_retry_btn);
        if (retry != null) {
            retry.setOnClickListener(new DirectRetryClickListener(this));
        }
    }

    @Override
    public boolean showNoWifiNoticeDialog(Context context) {
        if (context == null || isNoWifiDialogShowing()) {
            return false;
        }
        AlertDialog.Builder builder = AppData.getInstance().createDialogBuilder(context);
        builder.setMessage(R.string.video_mobile_play_dlg_content);
        builder.setPositiveButton(R.string.video_mobile_play, new NoWifiPlayClickListener(this));
        builder.setNegativeButton(R.string.video_mobile_stop, new NoWifiCancelClickListener(this));
        builder.setCancelable(false);
        builder.show();
        return true;
    }
}
