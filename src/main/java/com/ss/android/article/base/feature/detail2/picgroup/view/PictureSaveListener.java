package com.ss.android.article.base.feature.detail2.picgroup.view;

import com.ss.android.article.base.feature.detail.view.ImageSaveDialog;

/** The save dialog was confirmed for the picture at position: the save is reported. */
public class PictureSaveListener implements ImageSaveDialog.SaveDialogListener {
    final PictureDetailLayout layout;
    final int position;

    PictureSaveListener(PictureDetailLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        layout.reportSlideEventAt("save_pic", position);
    }
}
