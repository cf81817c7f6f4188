/*
 * Contract for the video module: creating list and detail video controllers and players, reading
 * the shared controller and its full-screen and playing state, clearing caches or the shared
 * instance, and preloading a feed cell's video.
 */
package com.ss.android.article.common.module;

import android.content.Context;
import android.view.ViewGroup;

import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.video.IDetailVideoController;
import com.ss.android.article.base.feature.video.IMediaViewLayout;
import com.ss.android.article.base.feature.video.ITiktokPlayer;
import com.ss.android.article.base.feature.video.IVideoController;

import java.util.EnumSet;

public interface IVideoDepend {
    void clearCache();

    void clearInstance();

    ITiktokPlayer createAndroidPlayer();

    IDetailVideoController createDetailVideoController(Context context, ViewGroup viewGroup, boolean z, EnumSet<IMediaViewLayout.CtrlFlag> enumSet);

    IDetailVideoController createNew(Context context, ViewGroup viewGroup, boolean z, EnumSet<IMediaViewLayout.CtrlFlag> enumSet);

    IVideoController createNew(Context context, ViewGroup viewGroup, boolean z);

    ITiktokPlayer createTiktokPlayer();

    /**
     * VideoDependManager answers null here when no implementation has been loaded.
     */
    IVideoController getInst();

    boolean isFullScreen();

    boolean isPlaying();

    void tryPreLoadVideoInCell(CellRef cellRef);
}
