package com.ss.android.ugc.detail.comment.event;

/**
 * Asks the open comment dialog to send the comment being written.
 */
public class CommentSendEvent {
}
