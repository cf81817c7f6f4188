/*
 * Pairs a list position with whether the item there is selected.
 */
package com.ss.android.comment.state;

public class ItemStatus {
    public int position;
    public boolean selected;

    public ItemStatus(int position, boolean selected) {
        this.position = position;
        this.selected = selected;
    }
}
