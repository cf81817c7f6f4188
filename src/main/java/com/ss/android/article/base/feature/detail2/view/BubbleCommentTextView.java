/*
 * EmojiTextView held to a single line. Whichever constructor runs, the chain ends in the
 * three-argument one, which calls initView once. initView registers the view as its own global
 * layout listener, sets one max line and sets the append text to "".
 */
package com.ss.android.article.base.feature.detail2.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.bytedance.article.common.ui.EmojiTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BubbleCommentTextView extends EmojiTextView implements ViewTreeObserver.OnGlobalLayoutListener {
    public static ChangeQuickRedirect redirectTarget;

    /**
     * Holds ASCII punctuation followed by full-width CJK punctuation in one string.
     */
    private String punctuationChars = "~!@#$%^&*()_+{}|:\"<>?`-=[]\\;',./~！@#￥%……&*（）——+{}|：'《》？`-=【】、；'，。、";

    public BubbleCommentTextView(Context context) {
        this(context, null);
    }

    public BubbleCommentTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleCommentTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attributeSet) {
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, redirectTarget, false, 11418, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, redirectTarget, false, 11418, new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // The listener is never removed, so onGlobalLayout runs on every layout pass of the tree
        // for as long as it stays registered; its body is empty.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        setMaxLines(1);
        setAppendText("");
    }

    @Override
    public void onGlobalLayout() {
    }
}
