/*
 * Handles a tap on one clarity item. It reads the VideoInfo stored as the item's tag and records
 * the chosen definition, or "auto", in AppData as both the current and the user-selected clarity.
 * It then switches the wording of the panel's auto items, lets the panel mark the selection, and
 * turns off VideoInfoSelector's automatic switching.
 */
package com.ss.android.video.core.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.video.common.clarity.VideoInfoSelector;
import com.ss.ttvideoengine.model.VideoInfo;

public class ClarityItemClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoClarityPanel panel;

    ClarityItemClickListener(VideoClarityPanel model) {
        this.panel = model;
    }

    @Override
    public void onClick(View v) {
        // If a patch is set in changeQuickRedirect, accessDispatch runs it and the body below is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 29016, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 29016, new Class[]{View.class}, Void.TYPE);
        } else if (v.getTag() instanceof VideoInfo) {
            VideoInfo video = (VideoInfo) v.getTag();
            if (video != null) {
                if (video.isAutoDefinition) {
                    this.panel.refreshAutoLabels();
                    AppData.getInstance().setVideoClarity("auto");
                    AppData.getInstance().setUserSelectedClarity("auto");
                } else {
                    this.panel.resetAutoLabels();
                    AppData.getInstance().setVideoClarity(video.mDefinition);
                    AppData.getInstance().setUserSelectedClarity(video.mDefinition);
                }

                // The tapped view is passed as source, so selectClarity treats this as a user
                // choice: it may fire the change callback, and it fades the panel out.
                this.panel.selectClarity(video, v, false);
                VideoInfoSelector.autoSwitchEnabled = false;
            }
        }

    }
}
