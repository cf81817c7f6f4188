/*
 * Drives a list footer through loading, more, error and hidden states by toggling the visibility
 * of views found in one layout. The constructor binds an existing view and marks it inflated,
 * while inflateLazyFooter can instead inflate footerLayoutId into footerContainer on first show
 * and apply the configured text, colour, size and padding. Each show method calls
 * inflateLazyFooter first, sets state, toggles the loading, retry, alt and more views, then calls
 * showFooter to hide the sofa view and show the dividers. Taps on retry and on more both reach the
 * subclass's onRetryClick.
 */
package com.bytedance.article.common.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public abstract class StateViewHolder {
    public static ChangeQuickRedirect patchRedirect = null;
    protected View altView;
    private Context context;
    public Button retryButton;
    /**
     * Set true only by showErrorRes; hide, showLoading, showMore and showErrorMessage clear it, so
     * a custom-message error does not count.
     */
    protected boolean errorShown;
    public View footerBottomDivider;
    /**
     * Footer settings read only by inflateLazyFooter, which applies each one only when set: ids
     * and size when positive, colour when non-zero.
     */
    private int footerLayoutId;
    private ViewGroup footerContainer;
    /**
     * hide touches rootView only when this is true, and inflateLazyFooter checks it so it inflates
     * at most once.
     */
    private boolean footerInflated;
    private int footerMoreTextResId;
    private boolean footerPaddingEnabled;
    private int footerTextColor;
    private int footerTextResId;
    private int footerTextSize;
    public View footerTopDivider;
    /**
     * inflateLazyFooter acts only while this is true and footerInflated is false; the constructor
     * sets it false.
     */
    private boolean lazyLoadPending;
    protected View loadingView;
    protected TextView messageText;
    protected TextView moreText;
    protected View rootView;
    public View sofaView;
    /**
     * The state is 0 until the first transition. hide sets 1, showErrorRes sets 2,
     * showMore sets 3, showErrorMessage sets 5 and showLoading sets 6.
     */
    protected int state = 0;

    /**
     * The retry button is made visible only by showErrorRes (state 2) and the more text only by
     * showMore (state 3), so state tells the two taps apart.
     */
    public abstract void onRetryClick();

    /**
     * A layout without ss_retry or ss_more throws at setOnClickListener, since findViewById
     * returns null; the sofa and divider views may be absent and are null-checked where used.
     */
    private void bindViews(View view) {
        if (PatchProxy.isSupport(new Object[] { view }, this, patchRedirect, false, 729, new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { view }, this, patchRedirect, false, 729, new Class[] { View.class }, Void.TYPE);
            return;
        }
        this.rootView = view;
        this.loadingView = this.rootView.findViewById(R.id.ss_loading);
        this.messageText = this.rootView.findViewById(R.id.ss_text);
        this.retryButton = this.rootView.findViewById(R.id.ss_retry);
        this.retryButton.setOnClickListener(new RetryClickListener(this));
        this.altView = this.rootView.findViewById(R.id.ss_alt_view);
        this.moreText = this.rootView.findViewById(R.id.ss_more);
        this.moreText.setOnClickListener(new MoreClickListener(this));
        this.sofaView = this.rootView.findViewById(R.id.ss_sofa);
        this.footerTopDivider = this.rootView.findViewById(R.id.ss_footer_top_divider);
        this.footerBottomDivider = this.rootView.findViewById(R.id.ss_footer_bottom_divider);
    }

    // Inflates the footer layout on first use when lazy loading is pending.
    private void inflateLazyFooter() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 730, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 730, new Class[0], Void.TYPE);
        } else if (this.lazyLoadPending && !this.footerInflated) {
            // Inflated with no parent, so the layout params come from addView: MATCH_PARENT (-1)
            // width and WRAP_CONTENT (-2) height.
            View view = LayoutInflater.from(this.context).inflate(this.footerLayoutId, null);
            this.footerContainer.addView(view, new ViewGroup.LayoutParams(-1, -2));
            bindViews(view);
            if (this.footerTextResId > 0) {
                this.messageText.setText(this.footerTextResId);
            }
            if (this.footerTextColor != 0) {
                this.messageText.setTextColor(this.footerTextColor);
            }
            if (this.footerTextSize > 0) {
                this.messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float)this.footerTextSize);
            }
            if (this.footerMoreTextResId > 0) {
                this.moreText.setText(this.footerMoreTextResId);
            }
            if (this.footerPaddingEnabled && this.context != null) {
                // 20dp above and 40dp below, converted with the context's density; at density 2
                // that is 40px and 80px.
                this.altView.setPadding(0, (int)ViewUtils.dipToPx(this.context, 20.0f), 0, (int)ViewUtils.dipToPx(this.context, 40.0f));
            }
            // bindViews has already pointed rootView and the other view fields at the inflated
            // views before this flag stops any further inflation.
            this.footerInflated = true;
            Logger.debug("lazyLoadFooter");
        }
    }

    public void hide() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 731, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 731, new Class[0], Void.TYPE);
        } else if (this.state != 1) {
            this.state = 1;
            this.errorShown = false;
            if (this.footerInflated) {
                this.rootView.setVisibility(View.GONE);
            }
        }
    }

    public void showFooter() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 732, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 732, new Class[0], Void.TYPE);
            return;
        }
        inflateLazyFooter();
        if (this.sofaView != null) {
            this.sofaView.setVisibility(View.GONE);
        }
        if (this.footerTopDivider != null) {
            this.footerTopDivider.setVisibility(View.VISIBLE);
        }
        if (this.footerBottomDivider != null) {
            this.footerBottomDivider.setVisibility(View.VISIBLE);
        }
    }

    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 733, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 733, new Class[0], Void.TYPE);
            return;
        }
        inflateLazyFooter();
        // Repeated showLoading calls skip the view changes, though inflateLazyFooter still runs
        // first.
        if (this.state != 6) {
            this.state = 6;
            this.rootView.setVisibility(View.VISIBLE);
            this.moreText.setVisibility(View.GONE);
            this.altView.setVisibility(View.VISIBLE);
            this.loadingView.setVisibility(View.VISIBLE);
            this.retryButton.setVisibility(View.GONE);
            this.messageText.setText(R.string.ss_loading);
            showFooter();
            this.errorShown = false;
            // showFooter has just made the dividers visible, so hiding them again here leaves the
            // loading state as the only one without dividers.
            if (this.footerTopDivider != null) {
                this.footerTopDivider.setVisibility(View.GONE);
            }
            if (this.footerBottomDivider != null) {
                this.footerBottomDivider.setVisibility(View.GONE);
            }
        }
    }

    /** The "more" text to tap for the next page; loading and retry hidden. */
    public void showMore() {
        inflateLazyFooter();
        // Unlike showLoading, not guarded by the current state, so every call reapplies the views.
        this.state = 3;
        this.rootView.setVisibility(View.VISIBLE);
        this.altView.setVisibility(View.GONE);
        this.moreText.setVisibility(View.VISIBLE);
        showFooter();
        this.errorShown = false;
    }

    /** The generic error with the retry button. */
    public void showError() {
        // Goes through showErrorRes, so it ends in state 2 with the retry button shown.
        showErrorRes(R.string.ss_error_unknown);
    }

    public void showNoConnection() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 734, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 734, new Class[0], Void.TYPE);
            return;
        }
        showErrorRes(R.string.ss_error_no_connections);
    }

    public void showNetworkError() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 735, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 735, new Class[0], Void.TYPE);
            return;
        }
        showErrorRes(R.string.ss_error_network_error);
    }

    public void showErrorRes(int resId) {
        if (PatchProxy.isSupport(new Object[] { Integer.valueOf(resId) }, this, patchRedirect, false, 738, new Class[] { Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { Integer.valueOf(resId) }, this, patchRedirect, false, 738, new Class[] { Integer.TYPE }, Void.TYPE);
            return;
        }
        inflateLazyFooter();
        this.state = 2;
        // setText with an int treats resId as a string resource id.
        this.messageText.setText(resId);
        this.rootView.setVisibility(View.VISIBLE);
        this.moreText.setVisibility(View.GONE);
        this.altView.setVisibility(View.VISIBLE);
        this.loadingView.setVisibility(View.GONE);
        this.retryButton.setVisibility(View.VISIBLE);
        showFooter();
        this.errorShown = true;
    }

    public void showErrorStringRes(int resId) {
        if (PatchProxy.isSupport(new Object[] { Integer.valueOf(resId) }, this, patchRedirect, false, 742, new Class[] { Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { Integer.valueOf(resId) }, this, patchRedirect, false, 742, new Class[] { Integer.TYPE }, Void.TYPE);
            return;
        }
        // Resolves the string through the stored context and then shows it like any custom
        // message, without a retry button.
        showErrorMessage(this.context.getString(resId));
    }

    public void showErrorMessage(String message) {
        if (PatchProxy.isSupport(new Object[] { message }, this, patchRedirect, false, 743, new Class[] { String.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { message }, this, patchRedirect, false, 743, new Class[] { String.class }, Void.TYPE);
            return;
        }
        inflateLazyFooter();
        this.state = 5;
        this.rootView.setVisibility(View.VISIBLE);
        this.moreText.setVisibility(View.GONE);
        this.altView.setVisibility(View.VISIBLE);
        this.loadingView.setVisibility(View.GONE);
        // The retry button stays hidden here, so a message error offers no retry tap and leaves
        // errorShown false.
        this.retryButton.setVisibility(View.GONE);
        this.messageText.setText(message);
        showFooter();
        this.errorShown = false;
    }

    /**
     * Binds the given view at once and marks it inflated with lazy loading off, so
     * inflateLazyFooter does nothing for a holder built this way while those flags stay as set
     * here.
     */
    public StateViewHolder(View view) {
        this.context = view.getContext();
        this.lazyLoadPending = false;
        bindViews(view);
        this.footerInflated = true;
    }
}
