/*
 * Declares a nested enum of control flags that toggle buttons and sizing behaviour of a media view
 * layout.
 */
package com.ss.android.article.base.feature.video;

import com.meituan.robust.ChangeQuickRedirect;

public interface IMediaViewLayout {
    public enum CtrlFlag {
        hideCloseBtn,//隐藏右上角的关闭按钮
        alwayShowBackBtn, //永远显示回退按钮
        alwayShowMediaView,//一直显示控制条
        fixedSize, //固定大小，不能全屏小屏切换时处理
        hideBackBtn,//隐藏回退按钮
        hideTopMoreBtn;

        /**
         * Static field shared by every constant, null until something assigns it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
