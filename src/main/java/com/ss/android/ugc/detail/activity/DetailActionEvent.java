package com.ss.android.ugc.detail.activity;

/**
 * A user action on the short-video detail page (its type, a label such as the comment id, and
 * the user it concerns), posted on the message bus.
 */
public class DetailActionEvent {
    private final int type;
    private final String label;
    private final long userId;

    public DetailActionEvent(int type, String label) {
        this(type, label, 0);
    }

    public DetailActionEvent(int type, String label, long userId) {
        this.type = type;
        this.label = label;
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public long getUserId() {
        return userId;
    }
}
