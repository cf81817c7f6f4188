/*
 * Keeps a RichTextSource's link list in step with edits to an EditText. Each change is given as
 * start, before and count: before chars at start were replaced by count chars. adjustLinks shifts
 * links that lie after the edit, and drops links the edit touches along with their TextClickSpans.
 * When a deletion removes a link's tail, it also deletes the rest of that link's text. Insertion,
 * deletion and same-length replacement are handled separately, and each handled change ends by
 * clearing the source's current link.
 */
package com.bytedance.article.common.ui.richtext.textedit;

import android.text.Editable;
import android.widget.EditText;

import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.textwatcher.RichTextSource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.utils.link.TextClickSpan;

import java.util.Iterator;

public class LinkEditWatcher {

    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText editText;
    private RichTextSource editor;

    /**
     * Both references are kept for the watcher's whole life. editText receives span removals and
     * the extra deletion, and editor owns the links being adjusted.
     */
    public LinkEditWatcher(EditText editText, RichTextSource editor) {
        this.editText = editText;
        this.editor = editor;
    }

    //文本变化时同步调整links的位置，被覆盖的link会被移除
    public void adjustLinks(int start, int before, int count) {
        if (PatchProxy.isSupport(new Object[]{new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 962, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 962, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // deleteStart marks where leftover link text begins when a deletion ends exactly at a
        // link's end; -1 means there is nothing extra to delete.
        int deleteStart = -1;
        // When there is no source, no content, or no link, nothing happens, and the current link
        // is not cleared either.
        if (editor != null && editor.getContent() != null && editor.getContent().links != null && editor.getContent().links.size() != 0) {
            Iterator<Link> iterator = editor.getContent().links.iterator();
            Link temp;
            int linkStart;
            int linkEnd;
            //insert
            if (count > before) {
                // Net insertion, where count > before. Links are compared with the current link by
                // identity.
                while (iterator.hasNext()) {
                    temp = iterator.next();
                    //如果正要编辑的是当前正在编辑的Link，忽略这个link
                    if (temp == editor.getLink()) {
                        continue;
                    }
                    linkStart = temp.start;
                    linkEnd = temp.start + temp.length;

                    // Typing strictly inside a link removes it. For example, typing at 5 inside a
                    // link spanning 3..7 drops the link and the TextClickSpans over the new chars.
                    if (start > linkStart && start < linkEnd ) {
                        //插入点在link内部
                        iterator.remove();
                        removeSpansInRange(editText, start, start + count);
                    } else if (start < linkStart) {
                        //插入点在link左侧
                        if (start + before > linkStart) {
                            //被覆盖
                            iterator.remove();
                            // Here the replaced text reached past linkStart, so the head of the
                            // link was overwritten.
                            removeSpansInRange(editText, start, start + count);
                        } else {
                            //跟着平移
                            temp.start = temp.start + (count - before);
                            // Shifts by the net growth: replacing 1 char with 3 before a link at
                            // 10 moves it to 12. originalStart moves by the same amount.
                            temp.originalStart = temp.originalStart + (count - before);
                        }
                    } else if (start == linkStart) {//如果在开始处插入
                        // At the link's first char, a pure insert pushes the link right, but
                        // replacing any chars there removes it.
                        if (before > 0) {
                            //两侧都不行
                            iterator.remove();
                            removeSpansInRange(editText, start, start + count);
                        } else {
                            temp.start = temp.start + (count - before);
                            temp.originalStart = temp.originalStart + (count - before);
                        }
                    }
                }
                //minus
            } else if (count < before) {
                // Net deletion. end is where the replaced range ended in the old text.
                int end = start + before;
                while (iterator.hasNext()) {
                    temp = iterator.next();
                    linkStart = temp.start;
                    linkEnd = temp.start + temp.length;
                    // A link is removed when the edit starts inside it, or starts at or before it
                    // and reaches into it. For example, with a link at 4..8, deleting 2..5 (start
                    // 2, before 3) gives end 5 > 4, so the link goes.
                    if ((start > linkStart && start < linkEnd) || (start <= linkStart && end > linkStart)) {
                        //被覆盖
                        iterator.remove();
                        // Clears spans from the earlier of start and linkStart to the later of the
                        // new edit end and the link's end moved left by before - count. In the
                        // example above that is 2..5.
                        removeSpansInRange(editText, Math.min(start, linkStart), Math.max(start + count, linkEnd - (before - count)));
                        // Example: a link at 4 with length 4 ends at 8. A backspace at 7 (before
                        // 1, count 0) gives end 8 == linkEnd and deleteStart 4, so chars 4..7 are
                        // deleted below and the whole link goes in one step.
                        if (end == linkEnd && temp.type <= Link.TYPE_EXTERNAL_LINK) {
                            //尾部删除
                            deleteStart = end - temp.length;
                        }
                    } else if (end <= linkStart) {//跟着平移
                        // Links wholly after the deleted range move left by the net shrink; links
                        // before it stay where they are.
                        temp.start = temp.start - (before - count);
                        temp.originalStart = temp.originalStart - (before - count);
                    }
                }
                //any count equal
            } else if (count == before) {
                // Same-length replacement, including 0 == 0: nothing shifts, and only touched
                // links are removed.
                int end = start + before;

                while (iterator.hasNext()) {
                    temp = iterator.next();
                    linkStart = temp.start;
                    // linkEnd is one past the link's end here, so an edit starting right after the
                    // last char also removes the link. For example, with a link at 4..8, replacing
                    // 1 char at 8 drops it.
                    linkEnd = temp.start + temp.length + 1;
                    if ((start > linkStart && start < linkEnd) || (start <= linkStart && end > linkStart)) {
                        //被覆盖
                        iterator.remove();
                        removeSpansInRange(editText, start, start + count);
                    }
                }
            }
            // The current link is cleared after every handled change, so the skip in the insertion
            // branch lasts for one change only.
            editor.setLink(null);
            // The leftover is deleted only when it lies before the edit point; otherwise the range
            // would be empty or reversed.
            if (deleteStart >= 0 && deleteStart < start) {
                editText.getText().delete(deleteStart, start);
            }
        }
    }

    /**
     * Removes each TextClickSpan that getSpans reports for start..end in the given EditText's
     * text. An empty or reversed range does nothing.
     */
    private void removeSpansInRange(EditText editText, int start, int end) {
        if (PatchProxy.isSupport(new Object[]{editText, new Integer(start), new Integer(end)}, this, changeQuickRedirect, false, 963, new Class[]{EditText.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editText, new Integer(start), new Integer(end)}, this, changeQuickRedirect, false, 963, new Class[]{EditText.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (start < end) {
            Editable editable = editText.getEditableText();
            if (editable != null) {
                TextClickSpan[] linkSpans = editable.getSpans(start, end, TextClickSpan.class);
                for (TextClickSpan span : linkSpans) {
                    editable.removeSpan(span);
                }
            }
        }
    }
}
