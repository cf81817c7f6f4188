package com.ss.android.article.base.feature.detail.view;

import com.ss.android.article.share.listener.ShareListener;

/**
 * Handles an action picked in a share dialog: onItemClick(entity, view, dialog) answers true when
 * the action was taken. The share helpers and the detail screens hand it to ShareDialog.
 */
public interface ShareActionCallback extends ShareListener {
}
