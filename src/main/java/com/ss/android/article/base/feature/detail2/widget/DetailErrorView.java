/*
 * View that switches between a loading animation and a no-network message with a retry button,
 * inside one FrameLayout. initView inflates the loading view from detail_error_view and builds the
 * message block through NoDataViewFactory, wiring its button to retryListener. Callers move it
 * between states with showLoading, showError and hide. The two show methods make the whole view
 * visible and leave only one of the two children shown, while hide drops the whole view and stops
 * the animation. onTouchEvent consumes all touches while it is on screen.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.LoadingFlashView;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.base.ui.NoDataViewFactory;
import com.ss.android.article.weather.R;

public class DetailErrorView extends FrameLayout
{
    /**
     * Redirect slot read by PatchProxy; when isSupport accepts a call, accessDispatch runs in its
     * place and the method body is skipped.
     */
    public static ChangeQuickRedirect redirect;
    private LoadingFlashView loadingFlashView;
    private NoDataView noDataView;
    /**
     * Package-visible listener stored by setOnRetryClickListener; it is separate from
     * retryListener, which is the listener actually handed to the retry button.
     */
    View.OnClickListener retryClickListener;
    private View.OnClickListener retryListener;
    
    public DetailErrorView(final Context context) {
        super(context);
        // retryListener must exist before initView runs, because initView passes it into the retry
        // button's config; each constructor repeats this assignment for that reason.
        this.retryListener = (View.OnClickListener)new ErrorViewClickListener(this);
        this.initView();
    }
    
    public DetailErrorView(final Context context, final AttributeSet set) {
        super(context, set);
        this.retryListener = (View.OnClickListener)new ErrorViewClickListener(this);
        this.initView();
    }
    
    @TargetApi(value = 11)
    public DetailErrorView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.retryListener = (View.OnClickListener)new ErrorViewClickListener(this);
        this.initView();
    }
    
    public LoadingFlashView getLoadingFlashView() {
        return this.loadingFlashView;
    }
    
    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, DetailErrorView.redirect, false, 11473, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, DetailErrorView.redirect, false, 11473, new Class[0], Void.TYPE);
            return;
        }
        LayoutInflater.from(this.getContext()).inflate(R.layout.detail_error_view, this);
        this.loadingFlashView = this.findViewById(R.id.loading_view);
        // initView never sets noDataView's visibility, so it keeps whatever state
        // NoDataViewFactory gives it until showLoading or showError changes it.
        this.noDataView = NoDataViewFactory.create(this.getContext(), this, NoDataViewFactory.NoDataImage.ofTypeWithRes(NoDataViewFactory.ImgType.NOT_NETWORK, 0), NoDataViewFactory.NoDataText.ofTitle(this.getContext().getString(R.string.not_network_tip)), NoDataViewFactory.NoDataButton.ofConfig(new NoDataViewFactory.ButtonConfig(this.getContext().getString(R.string.label_retry), this.retryListener)));
        // The cast assumes NoDataViewFactory.create gave noDataView FrameLayout params from this
        // parent. The block is centered at its own size.
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.noDataView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
    }
    
    public void setOnRetryClickListener(final View.OnClickListener retryClickListener) {
        this.retryClickListener = retryClickListener;
    }
    
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, DetailErrorView.redirect, false, 11474, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, DetailErrorView.redirect, false, 11474, new Class[0], Void.TYPE);
            return;
        }
        // The loading view and noDataView are never left visible together.
        if (this.getVisibility() != View.VISIBLE) {
            this.setVisibility(View.VISIBLE);
        }
        // Each change is guarded by a check, so a child already in the wanted state gets no
        // setVisibility call.
        if (this.loadingFlashView.getVisibility() != View.VISIBLE) {
            this.loadingFlashView.setVisibility(View.VISIBLE);
        }
        if (this.noDataView.getVisibility() == View.VISIBLE) {
            this.noDataView.setVisibility(View.GONE);
        }
        // showLoadingView starts only after both visibilities are settled; showError and hide are
        // the calls that stop it again through stopLoading.
        this.loadingFlashView.showLoadingView();
    }
    
    /**
     * b selects the button styling applied when the message first becomes visible: true sets the
     * night color list and drawable on its button, false calls refresh. Both happen only on the
     * hidden-to-visible switch; if noDataView is already showing, a later call changes no styling,
     * e.g. showError(false) then showError(true) keeps the refreshed style.
     */
    public void showError(final boolean b) {
        if (PatchProxy.isSupport(new Object[] { new Byte(b ? (byte) 1 : (byte) 0) }, this, DetailErrorView.redirect, false, 11475, new Class[] { Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { new Byte(b ? (byte) 1 : (byte) 0) }, this, DetailErrorView.redirect, false, 11475, new Class[] { Boolean.TYPE }, Void.TYPE);
            return;
        }
        if (this.getVisibility() != View.VISIBLE) {
            this.setVisibility(View.VISIBLE);
        }
        if (this.loadingFlashView.getVisibility() == View.VISIBLE) {
            this.loadingFlashView.setVisibility(View.GONE);
        }
        if (this.noDataView.getVisibility() != View.VISIBLE) {
            this.noDataView.setVisibility(View.VISIBLE);
            if (b) {
                final ColorStateList colorStateList = this.getResources().getColorStateList(R.color.tv_no_data_action_night);
                final NoDataView noDataView = this.noDataView;
                noDataView.setButtonStyle(colorStateList, R.drawable.btn_no_data_action_night);
            }
            else {
                this.noDataView.refresh();
            }
        }
        // Reached on every path, so the animation stops even when the message was already visible.
        this.loadingFlashView.stopLoading();
    }
    
    public void hide() {
        if (PatchProxy.isSupport(new Object[0], this, DetailErrorView.redirect, false, 11476, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, DetailErrorView.redirect, false, 11476, new Class[0], Void.TYPE);
            return;
        }
        // Only the outer view is hidden; the children keep their visibility, and the next
        // showLoading or showError resets them.
        this.setVisibility(View.GONE);
        this.loadingFlashView.stopLoading();
    }
    
    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[] { motionEvent }, this, DetailErrorView.redirect, false, 11478, new Class[] { MotionEvent.class }, Boolean.TYPE)) {
            return (boolean)PatchProxy.accessDispatch(new Object[] { motionEvent }, this, DetailErrorView.redirect, false, 11478, new Class[] { MotionEvent.class }, Boolean.TYPE);
        }
        // Returning true whatever super returns consumes every touch, so while this view is
        // visible taps do not pass to views underneath it.
        super.onTouchEvent(motionEvent);
        return true;
    }
    
    public void hideNoData() {
        if (PatchProxy.isSupport(new Object[0], this, DetailErrorView.redirect, false, 11479, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, DetailErrorView.redirect, false, 11479, new Class[0], Void.TYPE);
            return;
        }
        // Only the message is hidden; the outer view and the loading view keep their state, and
        // the animation is not stopped.
        if (this.noDataView != null) {
            this.noDataView.setVisibility(View.GONE);
        }
    }
}
