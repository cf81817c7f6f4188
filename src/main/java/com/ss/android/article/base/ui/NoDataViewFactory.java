/*
 * Builds an empty-state view from three small holders for image, text and button, then attaches it
 * to a parent. Each holder comes from a static factory behind a private constructor, with unset
 * ids left at -1. The create overloads all lead into the seven-argument one, which builds a
 * NoDataView, passes it the holders, chooses layout parameters by the parent's layout type and
 * returns the view hidden.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 此类用于创建noDataView
 */
public class NoDataViewFactory {
    /**
     * Hot-patch hook for the PatchProxy guards here; because the methods are static, the guards
     * pass null as the receiver and true as the static flag.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kind of empty state to show, carried in NoDataImage.imgType.
     */
    public enum ImgType {
        //无网络
        NOT_NETWORK,
        //文章被删除
        DELETE_ARTICLE,
        //未收藏
        NOT_FAVORITE,
        //无法找到网页
        NOT_FOUND;

        public static ChangeQuickRedirect changeQuickRedirect;
    }


    /**
     * 按钮文字及点击事件监听者
     */
    public static class ButtonConfig {

        /**
         * Label and click handler, stored as given with no null check.
         */
        String text;
        View.OnClickListener listener;

        public ButtonConfig(String text, View.OnClickListener listener) {
            this.text = text;
            this.listener = listener;
        }
    }

    public static class NoDataButton {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * -1 marks it unset; ofConfig leaves it unchanged.
         */
        int buttonResId = -1;
        ButtonConfig config;

        /**
         * 创建 NoDataButton
         */
        public static NoDataButton ofConfig(ButtonConfig config) {
            if (PatchProxy.isSupport(new Object[]{config}, null, changeQuickRedirect, true, 15593, new Class[]{ButtonConfig.class}, NoDataButton.class)) {
                return (NoDataButton) PatchProxy.accessDispatch(new Object[]{config}, null, changeQuickRedirect, true, 15593, new Class[]{ButtonConfig.class}, NoDataButton.class);
            }
            NoDataButton noDataButton = new NoDataButton();
            noDataButton.config = config;
            return noDataButton;
        }

        /**
         * Private, so instances come only from ofConfig.
         */
        private NoDataButton() {
        }
    }

    public static class NoDataImage {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * All three ids default to -1 as the unset marker.
         */
        int imgResId = -1;
        int titleResId = -1;
        int subtitleResId = -1;
        ImgType imgType;

        /**
         * 创建 NoDataImage
         */
        public static NoDataImage ofTypeWithRes(ImgType imgType, int textResId) {
            if (PatchProxy.isSupport(new Object[]{imgType, new Integer(textResId)}, null, changeQuickRedirect, true, 15595, new Class[]{ImgType.class, Integer.TYPE}, NoDataImage.class)) {
                return (NoDataImage) PatchProxy.accessDispatch(new Object[]{imgType, new Integer(textResId)}, null, changeQuickRedirect, true, 15595, new Class[]{ImgType.class, Integer.TYPE}, NoDataImage.class);
            }
            // The int argument is stored in imgResId; titleResId and subtitleResId keep -1.
            NoDataImage noDataImage = new NoDataImage();
            noDataImage.imgType = imgType;
            noDataImage.imgResId = textResId;
            return noDataImage;
        }

        /**
         * 创建 NoDataImage
         */
        public static NoDataImage ofType(ImgType imgType) {
            if (PatchProxy.isSupport(new Object[]{imgType}, null, changeQuickRedirect, true, 15597, new Class[]{ImgType.class}, NoDataImage.class)) {
                return (NoDataImage) PatchProxy.accessDispatch(new Object[]{imgType}, null, changeQuickRedirect, true, 15597, new Class[]{ImgType.class}, NoDataImage.class);
            }
            // Only the type is set; every id stays -1.
            NoDataImage noDataImage = new NoDataImage();
            noDataImage.imgType = imgType;
            return noDataImage;
        }

        private NoDataImage() {
        }
    }

    public static class NoDataText {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * -1 default; ofTitle sets only title, so subtitle stays null.
         */
        int resId = -1;

        String title;

        String subtitle;

        /**
         * 创建 NoDataText
         */
        public static NoDataText ofTitle(String title) {
            if (PatchProxy.isSupport(new Object[]{title}, null, changeQuickRedirect, true, 15603, new Class[]{String.class}, NoDataText.class)) {
                return (NoDataText) PatchProxy.accessDispatch(new Object[]{title}, null, changeQuickRedirect, true, 15603, new Class[]{String.class}, NoDataText.class);
            }
            NoDataText noDataText = new NoDataText();
            noDataText.title = title;
            return noDataText;
        }

        private NoDataText() {
        }
    }

    /**
     * 创建NoDataView
     */
    public static NoDataView create(Context context, View parent, NoDataImage noDataImage, NoDataText noDataText, NoDataButton noDataButton) {
        if (PatchProxy.isSupport(new Object[]{context, parent, noDataImage, noDataText, noDataButton}, null, changeQuickRedirect, true, 15590, new Class[]{Context.class, View.class, NoDataImage.class, NoDataText.class, NoDataButton.class}, NoDataView.class)) {
            return (NoDataView) PatchProxy.accessDispatch(new Object[]{context, parent, noDataImage, noDataText, noDataButton}, null, changeQuickRedirect, true, 15590, new Class[]{Context.class, View.class, NoDataImage.class, NoDataText.class, NoDataButton.class}, NoDataView.class);
        }
        // Delegates with addToTop and centered both false.
        return create(context, parent, noDataImage, noDataText, noDataButton, false, false);
    }

    /**
     * 创建NoDataView
     *
     * @param centered 是否在父容器中垂直居中
     */
    public static NoDataView create(Context context, View parent, NoDataImage noDataImage, NoDataText noDataText, NoDataButton noDataButton, boolean centered) {
        if (PatchProxy.isSupport(new Object[]{context, parent, noDataImage, noDataText, noDataButton, new Byte(centered ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 15591, new Class[]{Context.class, View.class, NoDataImage.class, NoDataText.class, NoDataButton.class, Boolean.TYPE}, NoDataView.class)) {
            return (NoDataView) PatchProxy.accessDispatch(new Object[]{context, parent, noDataImage, noDataText, noDataButton, new Byte(centered ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 15591, new Class[]{Context.class, View.class, NoDataImage.class, NoDataText.class, NoDataButton.class, Boolean.TYPE}, NoDataView.class);
        }
        // Delegates with addToTop false.
        return create(context, parent, noDataImage, noDataText, noDataButton, false, centered);
    }

    /**
     * 创建NoDataView
     *
     * @param addToTop 是否添加到顶部
     * @param centered 是否在父容器中垂直居中
     */
    public static NoDataView create(Context context, View parent, NoDataImage noDataImage, NoDataText noDataText, NoDataButton noDataButton, boolean addToTop, boolean centered) {
        if (PatchProxy.isSupport(new Object[]{context, parent, noDataImage, noDataText, noDataButton, new Byte(addToTop ? (byte) 1 : (byte) 0), new Byte(centered ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 15592, new Class[]{Context.class, View.class, NoDataImage.class, NoDataText.class, NoDataButton.class, Boolean.TYPE, Boolean.TYPE}, NoDataView.class)) {
            return (NoDataView) PatchProxy.accessDispatch(new Object[]{context, parent, noDataImage, noDataText, noDataButton, new Byte(addToTop ? (byte) 1 : (byte) 0), new Byte(centered ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 15592, new Class[]{Context.class, View.class, NoDataImage.class, NoDataText.class, NoDataButton.class, Boolean.TYPE, Boolean.TYPE}, NoDataView.class);
        }
        NoDataView noDataView = new NoDataView(context);
        // applyConfig takes button, image and text, in that order, which differs from this
        // method's parameter order.
        noDataView.applyConfig(noDataButton, noDataImage, noDataText);
        // A null parent skips attaching; the view is still returned.
        if (parent != null) {
            if (parent instanceof RelativeLayout) {
                // -2 is WRAP_CONTENT and -1 is MATCH_PARENT: a centered view wraps its content,
                // otherwise it fills the parent.
                int childWidth = centered ? -2 : -1;
                int childHeight = centered ? -2 : -1;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(childWidth, childHeight);
                // Rule 13 is CENTER_IN_PARENT and 14 is CENTER_HORIZONTAL.
                params.addRule(centered ? 13 : 14);
                // addToTop inserts the view at child index 0; otherwise it is appended.
                if (addToTop) {
                    ((RelativeLayout) parent).addView(noDataView, 0, params);
                } else {
                    ((RelativeLayout) parent).addView(noDataView, params);
                }
            } else if (parent instanceof LinearLayout) {
                if (addToTop) {
                    ((LinearLayout) parent).addView(noDataView, 0);
                } else {
                    ((LinearLayout) parent).addView(noDataView);
                }
                // addView without params assigns the LinearLayout's default params, which are read
                // back here; gravity is then set to 17 (CENTER) or 1 (CENTER_HORIZONTAL).
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) noDataView.getLayoutParams();
                layoutParams.gravity = centered ? 17 : 1;
                noDataView.setLayoutParams(layoutParams);
            } else if (parent instanceof FrameLayout) {
                ((FrameLayout) parent).addView(noDataView, 0);
            }
        }
        // A FrameLayout parent always gets the view at index 0 with default params, ignoring
        // addToTop and centered; any other parent type is left untouched. The view is returned
        // GONE and stays hidden until the caller shows it.
        noDataView.setVisibility(View.GONE);
        return noDataView;
    }

}
