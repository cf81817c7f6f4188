package com.ss.android.newmedia.browser;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.article.weather.R;

/**
 * The load-more footer of a list, on the footer content view (ss_footer_content): it shows one
 * state at a time — hidden, loading, "load more" to tap, a text, or an error with a retry.
 * Subclasses load the next page in loadMore(). Views the layout lacks are skipped.
 */
public class ListFooter {
    protected final View footerContent;
    protected View loadingView;
    protected TextView textView;
    protected View retryView;
    protected TextView moreView;
    protected View dividerTop;
    protected View dividerBottom;
    private boolean hidden;
    private int textId;

    public ListFooter(View footerContent) {
        this.footerContent = footerContent;
        this.loadingView = footerContent.findViewById(R.id.ss_loading);
        View text = footerContent.findViewById(R.id.ss_text);
        this.textView = text instanceof TextView ? (TextView) text : null;
        this.retryView = footerContent.findViewById(R.id.ss_retry);
        View more = footerContent.findViewById(R.id.ss_more);
        this.moreView = more instanceof TextView ? (TextView) more : null;
        this.dividerTop = footerContent.findViewById(R.id.ss_footer_top_divider);
        this.dividerBottom = footerContent.findViewById(R.id.ss_footer_bottom_divider);
        if (this.moreView != null) {
            this.moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    loadMore();
                }
            });
        }
        if (this.retryView != null) {
            this.retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRetry();
                }
            });
        }
    }

    /** Loads the next page; the list's own footer says how. */
    public void loadMore() {
    }

    /** The retry button: loads again. */
    public void onRetry() {
        showLoading();
        loadMore();
    }

    /**
     * Hides the footer once the current pass is over: a list's scroll callback may hide and show it
     * again within one layout, and a visibility that flips there would ask for another layout.
     */
    public void hide() {
        this.hidden = true;
        this.footerContent.post(new Runnable() {
            @Override
            public void run() {
                if (hidden) {
                    footerContent.setVisibility(View.GONE);
                }
            }
        });
    }

    public void showLoading() {
        show(true, R.string.ss_loading, false, false);
    }

    public void showMore() {
        show(false, 0, false, true);
    }

    public void showText(int resId) {
        show(false, resId, false, false);
    }

    public void showError() {
        show(false, R.string.ss_error_unknown, true, false);
    }

    public void showNetworkError() {
        show(false, R.string.ss_error_no_connections, true, false);
    }

    /** The list's plain state: nothing below it. */
    public void showNormal() {
        hide();
    }

    public void showNoMore() {
        showText(R.string.no_more_data);
    }

    public void onNoNetwork() {
        showNetworkError();
    }

    /** Sets the text that show() shows. */
    public void setText(int resId) {
        this.textId = resId;
    }

    public void show() {
        show(false, textId, false, false);
    }

    /** Where a page puts its no-network view: the footer's content. */
    public ViewGroup getContainer() {
        return footerContent instanceof ViewGroup ? (ViewGroup) footerContent : null;
    }

    public View getDividerTop() {
        return dividerTop;
    }

    public View getDividerBottom() {
        return dividerBottom;
    }

    private void show(boolean loading, int textId, boolean retry, boolean more) {
        this.hidden = false;
        this.footerContent.setVisibility(View.VISIBLE);
        setVisible(this.loadingView, loading);
        if (this.textView != null) {
            // the same text set again asks for another layout, and a list's scroll callback shows it in each one
            if (textId != 0 && !this.textView.getContext().getString(textId).contentEquals(this.textView.getText())) {
                this.textView.setText(textId);
            }
            setVisible(this.textView, textId != 0);
        }
        setVisible(this.retryView, retry);
        setVisible(this.moreView, more);
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
