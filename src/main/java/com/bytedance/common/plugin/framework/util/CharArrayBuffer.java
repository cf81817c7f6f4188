/*
 * Growable char array that builds a string from appended strings and single characters, then
 * copies the filled part out in toString. length counts the chars in use, and buffer is replaced
 * by a larger array only when an append would go past its end.
 */
package com.bytedance.common.plugin.framework.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CharArrayBuffer {
    public static ChangeQuickRedirect quickRedirect;

    private char[] buffer;
    /**
     * Number of chars in use. It is never greater than buffer.length.
     */
    private int length;

    public CharArrayBuffer(int capacity) {
        // A capacity of zero is allowed, and the first append then grows the array.
        if (capacity < 0) {
            throw new IllegalArgumentException("Buffer capacity may not be negative");
        }
        this.buffer = new char[capacity];
    }

    private void ensureCapacity(int capacity) {
        if (PatchProxy.isSupport(new Object[]{new Integer(capacity)}, this, quickRedirect, false, 1863, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(capacity)}, this, quickRedirect, false, 1863, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The new size is the larger of twice the current size and the required size. Example: a
        // 32-char array that needs 40 grows to 64, and a 0-char array that needs 5 grows to 5.
        char[] buf = new char[Math.max(this.buffer.length << 1, capacity)];
        // Only the first length chars are copied, so the rest of the new array is spare room.
        System.arraycopy(this.buffer, 0, buf, 0, this.length);
        this.buffer = buf;
    }

    public void append(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, quickRedirect, false, 1865, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, quickRedirect, false, 1865, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // A null string is appended as the four characters of the word null.
        if (str == null) {
            str = "null";
        }
        int field_size = str.length();
        int len = this.length + field_size;
        if (len > this.buffer.length) {
            ensureCapacity(len);
        }
        // The chars are copied directly into the array, starting right after the used part at
        // index length.
        str.getChars(0, field_size, this.buffer, this.length);
        this.length = len;
    }

    public void append(char ch) {
        if (PatchProxy.isSupport(new Object[]{new Character(ch)}, this, quickRedirect, false, 1868, new Class[]{Character.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Character(ch)}, this, quickRedirect, false, 1868, new Class[]{Character.TYPE}, Void.TYPE);
            return;
        }
        int newLength = this.length + 1;
        if (newLength > this.buffer.length) {
            ensureCapacity(newLength);
        }
        this.buffer[this.length] = ch;
        this.length = newLength;
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1878, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1878, new Class[0], String.class);
        }
        // Only the used chars are copied, so spare capacity never appears in the result.
        return new String(this.buffer, 0, this.length);
    }
}
