package com.ss.android.ugc.detail.detail.ui;

import android.view.View;

/**
 * Taps on the detail page's bottom bar.
 */
public interface DetailActionListener {
    void onCommentButtonClick(View v);

    void onDiggClick(View v);

    void onCommentListClick(View v);

    void onTurnVideoClick(View v);
}
