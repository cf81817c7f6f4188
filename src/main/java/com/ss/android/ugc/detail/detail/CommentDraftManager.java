package com.ss.android.ugc.detail.detail;

/**
 * The comment being written on a short video, kept across comment dialogs: the draft with its
 * reply target and media, the text being sent and whether a send is in progress. -1 means no
 * reply target or media.
 */
public class CommentDraftManager {
    public static String pendingComment = "";
    private static String draft;
    private static long replyCommentId = -1;
    private static long replyUserId = -1;
    private static String replyPrefix = "";
    private static long mediaId = -1;
    private static boolean sending;
    private static boolean sent;

    public static String getDraft() {
        return draft;
    }

    public static void setDraft(String text) {
        draft = text;
    }

    public static long getReplyCommentId() {
        return replyCommentId;
    }

    public static void setReplyCommentId(long id) {
        replyCommentId = id;
    }

    public static long getReplyUserId() {
        return replyUserId;
    }

    public static void setReplyUserId(long id) {
        replyUserId = id;
    }

    public static String getReplyPrefix() {
        return replyPrefix;
    }

    public static void setReplyPrefix(String prefix) {
        replyPrefix = prefix;
    }

    public static long getMediaId() {
        return mediaId;
    }

    public static void setMediaId(long id) {
        mediaId = id;
    }

    public static boolean isSending() {
        return sending;
    }

    public static void setSending(boolean isSending) {
        sending = isSending;
    }

    public static void setSent(boolean isSent) {
        sent = isSent;
    }

    /**
     * Forgets the reply target, keeping the draft.
     */
    public static void clearReply() {
        replyCommentId = -1;
        replyUserId = -1;
        replyPrefix = "";
    }

    /**
     * Forgets the draft, its reply target and its media.
     */
    public static void clear() {
        draft = null;
        clearReply();
        mediaId = -1;
    }
}
