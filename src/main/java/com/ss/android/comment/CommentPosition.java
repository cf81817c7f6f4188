/*
 * Holds an index, a start time, an end time and flags. The three-argument constructor passes 0 for
 * flags.
 */
package com.ss.android.comment;

public class CommentPosition {
    private int index;
    private long startTime;
    private long endTime;
    private int flags;

    public CommentPosition(int i, long start, long end) {
        this(i, start, end, 0);
    }

    public CommentPosition(int i, long start, long end, int flag) {
        index = i;
        startTime = start;
        endTime = end;
        flags = flag;
    }
}
