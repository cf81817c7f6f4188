/*
 * Keeps the adapter and the position it was created for; on a long press it looks up that picture
 * and passes its image URI and position to the layout's save dialog.
 */
package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.view.View;

import com.ss.android.article.base.feature.detail.model.PictureItem;

/** A long press on a picture offers to save it. */
public class PictureLongClickListener implements View.OnLongClickListener {
    final PictureDetailLayout.PictureAdapter adapter;
    final int position;

    PictureLongClickListener(PictureDetailLayout.PictureAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        PictureItem item = adapter.getPicture(position);
        // Returning false leaves the long press unconsumed when the position has no picture or
        // image.
        if (item == null || item.image == null) {
            return false;
        }
        adapter.detailLayout.showSaveDialog(item.image.mUri, position);
        // True consumes the long press once the dialog was requested.
        return true;
    }
}
