/*
 * Holds the layout facts for one piece of text: its StaticLayout, the character range it spans, a
 * line number, and the expanded and selectable flags. Each setter returns the same instance, so
 * calls can be chained. spanInfo, truncated and position have getters but nothing in this class
 * assigns them, so they keep their defaults of null, false and 0.
 */
package com.bytedance.article.common.ui.richtext.textwatcher;

import android.text.StaticLayout;

import com.bytedance.article.common.ui.richtext.model.LinkStyle;

public class TextLayoutState {

    private LinkStyle spanInfo;
    private StaticLayout layout;
    private boolean truncated;
    /**
     * Start and end offsets are stored exactly as given, and no check keeps the start at or below
     * the end.
     */
    private int startOffset;
    private int endOffset;
    private int position;
    private int lineNumber;
    private boolean expanded;
    private boolean selectable;

    public int getPosition() {
        return position;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public TextLayoutState setEndOffset(int endOffset) {
        this.endOffset = endOffset;
        return this;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public TextLayoutState setExpanded(boolean expanded) {
        this.expanded = expanded;
        return this;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public TextLayoutState setSelectable(boolean selectable) {
        this.selectable = selectable;
        return this;
    }

    public boolean isTruncated() {
        return truncated;
    }

    public StaticLayout getLayout() {
        return layout;
    }

    public TextLayoutState setLayout(StaticLayout layout) {
        this.layout = layout;
        return this;
    }

    public LinkStyle getSpanInfo() {
        return spanInfo;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public TextLayoutState setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
        return this;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public TextLayoutState setStartOffset(int startOffset) {
        this.startOffset = startOffset;
        return this;
    }

}
