/*
 * Fills TTRichTextView's package-private layout state once rich content is ready. It rebuilds the
 * content with links replaced by icons and builds a StaticLayout from the rebuilt text. It then
 * records the rich content, the layout's line count and the folded line count on the view.
 * TTRichTextView.setRichText calls it when a link of type 3 is present, before the view wraps
 * originContent, applies spans and sets the text.
 */
package com.bytedance.article.common.ui.richtext;

import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.article.common.ui.richtext.textwatcher.TextLayoutState;
import com.bytedance.article.common.utils.ContentRichSpanUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.utils.TextLayoutUtils;

public class ContentSetter implements TTRichTextView.rtContentSetter {
    public static ChangeQuickRedirect changeRedirect;
    final TTRichTextView richTextView;

    ContentSetter(TTRichTextView richTextView) {
        this.richTextView = richTextView;
    }

    @Override
    public void onRichContentReady(CharSequence content, RichContent richContent, TextLayoutState state) {
        if (PatchProxy.isSupport(new Object[]{content, richContent, state}, this, changeRedirect, false, 961, new Class[]{CharSequence.class, RichContent.class, TextLayoutState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content, richContent, state}, this, changeRedirect, false, 961, new Class[]{CharSequence.class, RichContent.class, TextLayoutState.class}, Void.TYPE);
            return;
        }
        // The state's start offset and truncated flag are passed straight through to the icon
        // replacement.
        this.richTextView.originContent = ContentRichSpanUtils.replaceLinksWithIcons(content, richContent, state.getStartOffset(), state.isTruncated());
        // The size argument is the state's line number when that is positive, otherwise the view's
        // measured width, which is 0 before the first measure.
        this.richTextView.staticLayout = TextLayoutUtils.createStaticLayout(this.richTextView.originContent, this.richTextView, state.getLineNumber() > 0 ? state.getLineNumber() : this.richTextView.getMeasuredWidth());
        this.richTextView.richContent = richContent;
        // This line count, not the state's end offset, is what setText later compares with
        // maxLines.
        this.richTextView.contentLineCount = this.richTextView.staticLayout.getLineCount();
        // A positive state position overrides the folded line count; otherwise the view keeps its
        // current defaultLines.
        this.richTextView.defaultLines = state.getPosition() > 0 ? state.getPosition() : this.richTextView.defaultLines;
    }
}
