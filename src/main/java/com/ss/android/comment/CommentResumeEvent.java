/*
 * Empty MessageBus event that a registered CommentDialog answers with showSoftInput.
 */
package com.ss.android.comment;

public class CommentResumeEvent {
}
