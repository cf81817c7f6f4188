/*
 * Lets the default layout's LinearLayout act as a DetailBottomBar. Every interface method is
 * forwarded unchanged to a BottomBarView, which is built over this layout once inflation has
 * finished. The page talks only to the interface: it sets the callback and animation view, pushes
 * like and comment counts, toggles the like state, and asks for the tap areas that must not count
 * as double taps.
 */
package com.ss.android.ugc.detail.detail.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.ugc.detail.detail.model.TouchCoordinate;
import com.ss.android.ugc.detail.detail.ui.v2.view.BottomBarView;

/**
 * The bottom bar as it stands in the default detail layout (action_layout): its children are
 * bound by a BottomBarView, which does the work.
 */
public class DetailBottomBarLayout extends LinearLayout implements DetailBottomBar {
    /**
     * This field is null until onFinishInflate. Callers must not use any DetailBottomBar method
     * before inflation of this layout has finished.
     */
    private BottomBarView bar;

    public DetailBottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The BottomBarView is created here rather than in the constructor because the children it
        // binds exist only after inflation.
        bar = new BottomBarView(this, false);
    }

    @Override
    public void setToolBarCallback(DetailActionListener callback) {
        bar.setToolBarCallback(callback);
    }

    @Override
    public void setDiggAnimationView(DiggAnimationView diggAnimationView) {
        bar.setDiggAnimationView(diggAnimationView);
    }

    @Override
    public void setLikeNum(int num) {
        bar.setLikeNum(num);
    }

    @Override
    public void setDiggSelected(boolean selected, boolean animate) {
        bar.setDiggSelected(selected, animate);
    }

    @Override
    public void setCommentNum(int num) {
        bar.setCommentNum(num);
    }

    @Override
    public void resetViews() {
        bar.resetViews();
    }

    @Override
    public void onHide() {
        bar.onHide();
    }

    @Override
    public void onShow() {
        bar.onShow();
    }

    @Override
    public void setVisible(int visibility) {
        bar.setVisible(visibility);
    }

    @Override
    public TouchCoordinate getNotDoubleClickCoordinate() {
        // The coordinates come straight from BottomBarView. This layout adds no offset of its own.
        return bar.getNotDoubleClickCoordinate();
    }
}
