package com.ss.android.action.impression;

/**
 * An item that can be shown in a list (usually its view holder): what it shows (its impression
 * type and id) and whether it is on screen. While visible it is handed to the list's ActionHandle.
 */
public class ImpressionEvent {
    public int impressionType;
    public String impressionId;
    public String impressionExtra;
    private boolean visible;
    private long visibleSince;
    /** The cell's look for the feed's statistics: a category and a style within it (0: unset). */
    private int statCategory;
    private int statStyle;

    public ImpressionEvent() {
    }

    public void setItem(int type, long id) {
        setItem(type, String.valueOf(id), null);
    }

    public void setItem(int type, String id) {
        setItem(type, id, null);
    }

    public void setItem(int type, String id, String extra) {
        impressionType = type;
        impressionId = id;
        impressionExtra = extra;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        if (visible && !this.visible) {
            visibleSince = System.currentTimeMillis();
        }
        this.visible = visible;
    }

    /** When it became visible (0 when it never was). */
    public long getVisibleSince() {
        return visibleSince;
    }

    /** The item is no longer bound: it is not visible. */
    public void unbind() {
        visible = false;
    }

    public void setStat(int category, int style) {
        this.statCategory = category;
        this.statStyle = style;
    }

    public String getCategoryName() {
        return String.valueOf(statCategory);
    }

    public String getStyleName() {
        return String.valueOf(statStyle);
    }
}
