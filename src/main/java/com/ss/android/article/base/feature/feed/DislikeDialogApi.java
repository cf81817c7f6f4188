package com.ss.android.article.base.feature.feed;

/**
 * The dislike popup of a feed cell as its placer sees it: it is measured, given an arrow above or
 * below with its offset, laid out and shown at a position.
 */
public interface DislikeDialogApi {

    /** Told, with the popup itself, when the popup's window gains or loses focus. */
    interface FocusChangeListener {
        void onFocusChanged(Object dialog);
    }

    /** Told when the dislike is confirmed in the popup. */
    interface CloseListener {
        void onClose();
    }

    void setFocusListener(FocusChangeListener listener);

    /** True shows the arrow on top (the popup below its anchor). */
    void setArrowsVisible(boolean isTop);

    void setTopArrowMargin(int margin);

    void setBottomArrowMargin(int margin);

    int getContentHeight();

    boolean isMeasured();

    void updateLayout();

    void showAt(int x, int y);

    void show();

    void dismiss();

    void cancel();
}
