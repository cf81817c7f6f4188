/*
 * Makes an emoji edit text that, once given a RichContent, applies rich spans on each setText. It
 * also keeps the cursor and selection out of image ranges, link ranges and bracketed emoji text.
 * setText raises a flag marking the change as coming from setText, which callers read and lower
 * through the getter and setter. onSelectionChanged sends a collapsed cursor to adjustCursor and a
 * range to adjustSelectionRange. Both use the start/length ranges in richContent and move the
 * selection with setSelection. setRichContent must run before setText for spans to be applied.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.text.Selection;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bytedance.article.common.ui.richtext.model.Image;
import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.article.common.ui.richtext.spans.SpanDispatcher;
import com.ss.android.article.base.utils.link.TextClickSpan;
import com.ss.android.emoji.view.EmojiEditText;
import com.ss.android.emoji.view.EmojiImageSpan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PublishEmojiEditTextView extends EmojiEditText {

    public static ChangeQuickRedirect quickRedirect;

    public PublishEmojiEditTextView(Context context) {
        super(context);
    }

    public PublishEmojiEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PublishEmojiEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (PatchProxy.isSupport(new Object[]{text, type}, this, quickRedirect, false, 15628, new Class[]{CharSequence.class, TextView.BufferType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, type}, this, quickRedirect, false, 15628, new Class[]{CharSequence.class, TextView.BufferType.class}, Void.TYPE);
            return;
        }
        // Set before super.setText so text listeners running inside it can see the change came
        // from setText; it is not lowered here.
        textChangeBySetText = true;
        // Spans are applied only when rich content is set. SpannableString.valueOf reuses text if
        // it already is a SpannableString and copies it otherwise. SpanDispatcher then applies
        // richContent to that object before it is passed on.
        if (richContent != null && text != null) {
            clearSpans();
            SpannableString spannableString = SpannableString.valueOf(text);
            SpanDispatcher.getInstance().applySpans(spannableString, richContent);
            super.setText(spannableString, type);
        } else {
            super.setText(text, type);
        }
    }

    /**
     * Removes each TextClickSpan from the text the view holds now, leaving other span types. Each
     * removal is wrapped on its own, so one failure is logged and the rest still go.
     */
    private void clearSpans() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15629, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15629, new Class[0], Void.TYPE);
            return;
        }
        if (getText().length()!= 0) {
            TextClickSpan[] textClickSpans = getText()
                .getSpans(0, getText().length(),
                    TextClickSpan.class);
            for (int i = 0; i < textClickSpans.length; i++) {
                try {
                    getText().removeSpan(textClickSpans[i]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Adjusts the cursor or the selection around rich content spans.
     *
     * @param selStart start position of selection
     * @param selEnd   end position of selection
     */
    @Override
    public void onSelectionChanged(int selStart, int selEnd) {

        if (PatchProxy.isSupport(new Object[]{selStart, selEnd}, this, quickRedirect, false, 15630, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{selStart, selEnd}, this, quickRedirect, false, 15630, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
        // A zero-length selection is a plain cursor and is moved out of ranges; a real range is
        // widened instead.
        if (selStart == selEnd) {
            adjustCursor(selEnd);
        } else {
            adjustSelectionRange(selStart, selEnd);
        }
    }

    /**
     * Expands a selection that partly covers an image or link span to the span's bounds.
     */
    private void adjustSelectionRange(int selStart, int selEnd) {
        if (PatchProxy.isSupport(new Object[]{selStart, selEnd}, this, quickRedirect, false, 15631, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{selStart, selEnd}, this, quickRedirect, false, 15631, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Nothing to do without ranges or when selStart is -1, meaning no selection.
        if (richContent == null || richContent.images == null && richContent.links == null || selStart == -1) {
            return;
        }

        for (int i = 0; richContent.images != null && i < richContent.images.size(); i++) {
            Image image = richContent.images.get(i);
            boolean hasStartInImage = false;
            boolean hasEndInImage = false;
            // An offset is inside an image when start+1 <= offset <= start+length, so image.start
            // itself is outside. Example: start 5, length 4 covers offsets 6 to 9, and a selection
            // (7, 12) has only its start inside, becoming (5, 12).
            if (selStart >= (image.start + 1) && selStart <= (image.length + image.start)) {
                hasStartInImage = true;
            }
            if (selEnd >= (image.start + 1) && selEnd <= (image.length + image.start)) {
                hasEndInImage = true;
            }
            boolean hasSelectImage = hasStartInImage || hasEndInImage;
            if (hasStartInImage && hasEndInImage) {
                setSelection(image.start, image.start + image.length);
            } else if (hasStartInImage) {
                // selection start in image text span, end out of image text span
                setSelection(image.start, selEnd);
            } else if (hasEndInImage) {
                // selection start out of image text span, end in in image text span
                setSelection(selStart, image.start + image.length);
            }
            // Images are checked before links, and the first image that touches the selection ends
            // the method, so links are never examined after an image match.
            if (hasSelectImage) {
                return;
            }
        }
        for (int i = 0; richContent.links != null && i < richContent.links.size(); i++) {
            Link link = richContent.links.get(i);
            boolean hasStartInLink = false;
            boolean hasEndInLink = false;
            // For links the start must lie strictly before the link end, while the end may equal
            // it: start 10, length 5 accepts start offsets 11 to 14 and end offsets 11 to 15.
            if (selStart >= (link.start + 1) && selStart < (link.length + link.start)) {
                hasStartInLink = true;
            }
            if (selEnd >= (link.start + 1) && selEnd <= (link.length + link.start)) {
                hasEndInLink = true;
            }
            boolean hasSelectLink = hasStartInLink || hasEndInLink;
            if (hasStartInLink && hasEndInLink) {
                setSelection(link.start, link.start + link.length);
            } else if (hasStartInLink) {
                // selection start in link text span, end out of link text span
                setSelection(link.start, selEnd);
            } else if (hasEndInLink) {
                // selection start out of link text span, end in link text span
                setSelection(selStart, link.start + link.length);
            }
            if (hasSelectLink) {
                break;
            }
        }
    }

    /**
     * Moves the cursor out of image, link and emoji spans.
     *
     * @param offset cursor offset
     */
    private void adjustCursor(int offset) {
        if (PatchProxy.isSupport(new Object[]{offset}, this, quickRedirect, false, 15632, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{offset}, this, quickRedirect, false, 15632, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Offsets 0 and offsets at or past the text end are left alone, which also keeps the
        // charAt below in range.
        if (richContent == null || richContent.images == null && richContent.links == null || offset >= getText().toString().length() || offset == 0) {
            return;
        }

        for (int i = 0; richContent.images != null && i < richContent.images.size(); i++) {
            Image image = richContent.images.get(i);
            // The cursor snaps to the nearer edge, with ties going to the end. Example: start 5,
            // length 4: offset 6 (distances 1 vs 3) goes to 5, and offset 7 (2 vs 2) goes to 9.
            if (offset >= (image.start + 1) && offset <= (image.length + image.start)) {
                int leftDistance = offset - image.start;
                int rightDistance = image.start + image.length - offset;
                Selection.setSelection(getText(), leftDistance < rightDistance ? image.start : image.start + image.length);
                return;
            }
        }

        // Links are checked only when no image contains the offset.
        for (int i = 0; richContent.links != null && i < richContent.links.size(); i++) {
            Link link = richContent.links.get(i);
            if (offset >= (link.start + 1) && offset <= (link.length + link.start)) {
                int leftDistance = offset - link.start;
                int rightDistance = link.start + link.length - offset;
                Selection.setSelection(getText(), leftDistance < rightDistance ? link.start : link.start + link.length);
                return;
            }
        }

        // An empty query range returns emoji spans touching the offset; only if one exists is the
        // character at offset examined.
        EmojiImageSpan[] span = getText()
            .getSpans(offset, offset, EmojiImageSpan.class);
        if (span == null || span.length <= 0) {
            return;
        }

        String currentChar = getText().toString().charAt(offset) + "";
        // A ']' moves the cursor just past it, a '[' leaves it before the emoji, and any other
        // character moves it past the next ']' found from offset-1. Example with "ab[smile]c":
        // offset 5 finds ']' at 8 and goes to 9, offset 8 goes to 9, and offset 2 stays.
        if ("]".equals(currentChar)) {
            Selection.setSelection(getText(),
                Math.min(offset + 1, getText().toString().length()));
        } else if ("[".equals(currentChar)) {
            return;
        } else {
            int forwardIndex = getText().toString().indexOf("]", Math.max(0, offset - 1));
            Selection.setSelection(getText(), Math.min(forwardIndex + 1, getText().toString().length()));
        }
    }

    @Override
    public void setSelection(int index) {
        if (PatchProxy.isSupport(new Object[]{index}, this, quickRedirect, false, 15633, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{index}, this, quickRedirect, false, 15633, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            super.setSelection(index);
        }
    }

    @Override
    public void setSelection(int start, int stop) {
        if (PatchProxy.isSupport(new Object[]{start, stop}, this, quickRedirect, false, 15634, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{start, stop}, this, quickRedirect, false, 15634, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            super.setSelection(start, stop);
        }
    }

    /**
     * Image and link ranges used both for span application and for cursor and selection
     * adjustment; null turns both off.
     */
    private RichContent richContent;

    /**
     * Only stores the reference: text already shown gets spans on the next setText, while
     * selection adjustment uses the new ranges at once.
     */
    public void setRichContent(RichContent content) {
        if (richContent != content) {
            richContent = content;
        }
    }

    /**
     * Lets callers tell setText changes from typing; setText raises it, and only
     * setIsTextChangeBySetText lowers it.
     */
    public boolean getIsTextChangeBySetText() {
        return textChangeBySetText;
    }

    public void setIsTextChangeBySetText(boolean isTextChangeBySetText) {
        textChangeBySetText = isTextChangeBySetText;
    }

    /**
     * This initializer runs after the superclass constructor returns, so if that constructor calls
     * setText, the flag it raised is reset to false here.
     */
    private boolean textChangeBySetText = false;
}
