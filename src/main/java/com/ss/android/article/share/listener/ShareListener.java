package com.ss.android.article.share.listener;

import android.view.View;

import com.ss.android.article.share.dialog.ShareActionListener;
import com.ss.android.article.share.entity.ShareEntity;

/**
 * Handles an item picked in a share panel. The panel passes itself, so a handler can keep it open
 * (skipNextDismiss) or close it.
 */
public interface ShareListener {
    /** True when the action was taken. */
    boolean onItemClick(ShareEntity entity, View view, ShareActionListener dialog);
}
