/*
 * Runs after the view is laid out to decide whether its text is cut off. If it is, it rebuilds the
 * shown text as a leading part of realText followed by "…" and the append text. It reads the
 * layout and the package-private fields of the EllipsizeAppendTextView it holds, and asks
 * countAppendFitChars how many characters to drop from the last allowed line. It then stores the
 * outcome in ellipsized and reports it to the status listener.
 */
package com.bytedance.article.common.ui;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 检查当前布局，如果超过{@link EllipsizeAppendTextView#maxLines}则截断文本并添加"…"和附加文本
 */
public class EllipsisUpdater implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    final EllipsizeAppendTextView textView;

    EllipsisUpdater(EllipsizeAppendTextView textView) {
        this.textView = textView;
    }

    @Override
    public void run() {
        // When PatchProxy supports this method, the call is dispatched through it and the body
        // below is skipped; every method in both files opens this way.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 699, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 699, new Class[0], void.class);
            return;
        }

        boolean ellipsize = false; // 内容是否被ellipsize
        Layout layout = textView.getLayout();
        if (layout != null && textView.maxLines > 0) {
            int lineCount = layout.getLineCount(); // 行数
            // 行数超过maxLines，或恰好等于maxLines且最后一行被系统省略，说明内容被截断
            ellipsize = lineCount > textView.maxLines
                    || (lineCount == textView.maxLines
                        && layout.getEllipsisCount(textView.maxLines - 1) > 0);
            if (ellipsize && textView.appendText != null && !TextUtils.isEmpty(textView.realText)) {
                // 截掉最后一行末尾的字符，腾出位置放下"…"和附加文本
                int lineStart = layout.getLineStart(textView.maxLines - 1);
                int lineEnd = layout.getLineEnd(textView.maxLines - 1);
                String remainChars = "\u2026" + String.valueOf(textView.appendText); // "..."和全文
                int appendFitIndex = textView.countAppendFitChars(remainChars, lineStart, lineEnd);
                // At least as many characters as remainChars holds are dropped, even if fewer
                // would fit by width; e.g. lineEnd 60, a 3-char remainChars and a fit count of 5
                // give clipIndex 55, while a fit count of 2 gives 57.
                int clipIndex = lineEnd - Math.max(appendFitIndex, remainChars.length());
                CharSequence substr = clipIndex > 0 ? textView.realText.subSequence(0, clipIndex) : ""; // 文本内容
                SpannableStringBuilder builder = new SpannableStringBuilder(substr);
                builder.append("\u2026");
                builder.append(textView.appendText);

                // Setting the text leads to another draw, which posts a new updater; from then on
                // the comparison of realText with the shown text keeps ellipsized true.
                textView.setText(builder, TextView.BufferType.SPANNABLE); // 刷新内容
            }
        }
        if (!ellipsize) {
            // 原始文本不等于当前显示的文本，说明被ellipsized
            ellipsize = !TextUtils.equals(textView.realText, textView.getText());
        }
        if (ellipsize != textView.ellipsized) {
            // 之前ellipsized状态和现在不等
            textView.ellipsized = ellipsize;
        }
        // The listener is called on every run, not only when the state changes.
        if (textView.ellipsisStatusListener != null) {
            textView.ellipsisStatusListener.onEllipsisStatusChanged(textView, textView.ellipsized);
        }
    }
}
