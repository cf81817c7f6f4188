package com.ss.android.http.legacy.parser;

import com.bytedance.common.plugin.framework.util.CharArrayBuffer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * This class represents a context of a parsing operation:
 * <ul>
 *   <li> lowerBound defines the beginning of the sequence of chars to be
 *    parsed
 *   <li> upperBound defines the end of the sequence of chars to be parsed
 *   <li> pos represents the bounded index indicating the current position
 *    within the parsing operation
 * </ul>
 */
public class ParserCursor {
    public static ChangeQuickRedirect changeRedirect;

    private final int lowerBound;
    private final int upperBound;
    private int pos;

    /**
     * Bounds must satisfy 0 <= lowerBound <= upperBound, or IndexOutOfBoundsException is thrown.
     * The cursor starts at lowerBound.
     */
    public ParserCursor(final int lowerBound, final int upperBound) {
        super();
        if (lowerBound < 0) {
            throw new IndexOutOfBoundsException("Lower bound cannot be negative");
        }
        if (lowerBound > upperBound) {
            throw new IndexOutOfBoundsException(
                    "Lower bound cannot be greater then upper bound");
        }
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.pos = lowerBound;
    }

    public int getUpperBound() {
        return this.upperBound;
    }

    public int getPos() {
        return this.pos;
    }

    /**
     * Accepts any position in [lowerBound, upperBound], both ends included. upperBound itself is
     * allowed so the cursor can be moved to the end.
     */
    public void setPos(int pos) {
        if (PatchProxy.isSupport(new Object[]{pos}, this, changeRedirect, false, 20854, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pos}, this, changeRedirect, false, 20854, new Class[]{int.class}, Void.TYPE);
            return;
        }
        if (pos < this.lowerBound) {
            throw new IndexOutOfBoundsException();
        }
        if (pos > this.upperBound) {
            throw new IndexOutOfBoundsException();
        }
        this.pos = pos;
    }

    /**
     * True once pos reaches upperBound. An empty range (lower == upper) is at its end from
     * construction.
     */
    public boolean atEnd() {
        return this.pos >= this.upperBound;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 20855, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 20855, new Class[0], String.class);
        }
        // For bounds 0..10 at position 5 this gives "[0>5>10]".
        final CharArrayBuffer buffer = new CharArrayBuffer(16);
        buffer.append('[');
        buffer.append(Integer.toString(this.lowerBound));
        buffer.append('>');
        buffer.append(Integer.toString(this.pos));
        buffer.append('>');
        buffer.append(Integer.toString(this.upperBound));
        buffer.append(']');
        return buffer.toString();
    }
}
