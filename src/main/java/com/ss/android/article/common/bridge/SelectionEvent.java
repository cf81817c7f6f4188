/*
 * Builds an item's selection state and posts it on MessageBus for subscribers of this event type.
 */
package com.ss.android.article.common.bridge;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.messagebus.MessageBus;

public class SelectionEvent {

    public static ChangeQuickRedirect changeQuickRedirect;
    public long itemId;

    public boolean selected;

    /**
     * Creates a new event on every call, so a posted event is never reused. The patch path passes
     * the boolean boxed as a Byte of 1 or 0.
     */
    public static void postSelection(long itemId, boolean selected) {
        if (PatchProxy.isSupport(new Object[] {new Long(itemId), new Byte(selected ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16419, new Class[] {long.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {new Long(itemId), new Byte(selected ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16419, new Class[] {long.class, boolean.class}, void.class);
            return;
        }
        SelectionEvent event = new SelectionEvent();
        event.itemId = itemId;
        event.selected = selected;
        MessageBus.post(event);
    }
}
