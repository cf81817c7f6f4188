/*
 * Binds a related-gallery card: a count badge, a title that ends in an arrow drawable, and up to
 * three images sized as one full-height image beside two half-height ones. bindViews finds the
 * views and attaches one GalleryClickListener to the images and the title, and resizeImages and
 * bindData both need it to have run first. bindData stores the gallery label in info, and the
 * listener reads it to log the click and open the label's link. Each method first lets the
 * PatchProxy redirect handle the call when it reports support.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.article.common.ui.PaddedDrawableSpan;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.impression.ImpressionEvent;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.utils.ImageInfoUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.weather.R;
import com.ss.android.image.model.ImageInfo;

import java.util.List;

public class RelatedGalleryPresenter extends ImpressionEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView countView;
    private NightModeAsyncImageView leftImageView;
    private NightModeAsyncImageView rightImageView1;
    private NightModeAsyncImageView rightImageView2;
    private TextView titleView;
    Context context;
    /**
     * The last label passed to bindData. It stays null until a non-null label is bound, and
     * GalleryClickListener ignores clicks while it is null.
     */
    ArticleInfo.GalleryLabel info;
    private View.OnClickListener clickListener;

    public RelatedGalleryPresenter(Context context) {
        this.context = context;
    }

    /**
     * Must run before resizeImages and bindData, which use these views without null checks.
     */
    public void bindViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 9040, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 9040, new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.countView = view.findViewById(R.id.related_imageview_number);
        this.leftImageView = view.findViewById(R.id.related_imageview_more_left);
        this.rightImageView1 = view.findViewById(R.id.related_imageview_more_right1);
        this.rightImageView2 = view.findViewById(R.id.related_imageview_more_right2);
        this.titleView = view.findViewById(R.id.title_view);
        bindClickListeners();
    }

    public void resizeImages(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, 9041, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, 9041, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // one dp gap between the images
        int divider = (int) ViewUtils.dip2Px(this.context, 1.0F);
        // Example with a 1 px divider, width 301 and height 201: each image is 150 wide, the left
        // one is 201 high and the right ones are 100 each, so 100 + 1 + 100 fills the left height.
        int rightHeight = (height - divider) / 2;
        int imageWidth = (width - divider) / 2;
        // Reuses each view's existing layout params, so the views must already have them when this
        // runs.
        ViewGroup.LayoutParams layoutParams = leftImageView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = imageWidth;
        leftImageView.setLayoutParams(layoutParams);
        layoutParams = rightImageView1.getLayoutParams();
        layoutParams.height = rightHeight;
        layoutParams.width = imageWidth;
        rightImageView1.setLayoutParams(layoutParams);
        layoutParams = rightImageView2.getLayoutParams();
        layoutParams.height = rightHeight;
        layoutParams.width = imageWidth;
        rightImageView2.setLayoutParams(layoutParams);
    }

    public void bindData(ArticleInfo.GalleryLabel galleryLabel) {
        if (PatchProxy.isSupport(new Object[]{galleryLabel}, this, changeQuickRedirect, false, 9042, new Class[]{ArticleInfo.GalleryLabel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{galleryLabel}, this, changeQuickRedirect, false, 9042, new Class[]{ArticleInfo.GalleryLabel.class}, Void.TYPE);
        } else {
            if (galleryLabel == null) {
                return;
            }
            this.info = galleryLabel;
            // The badge is written only for a positive count; zero or less leaves whatever text it
            // had before.
            if (galleryLabel.searchNum > 0) {
                this.countView.setText("+ " + galleryLabel.searchNum);
            }
            if (galleryLabel.label != null) {
                Drawable arrowDrawable = this.context.getResources().getDrawable(R.drawable.arrow_ad_spalsh);
                arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(), arrowDrawable.getIntrinsicHeight());
                // the "[arrow]" placeholder is replaced by the arrow drawable
                SpannableString titleText = new SpannableString(galleryLabel.label + "[arrow]");
                // The arrow gets 9 dp of left padding, which separates it from the label text.
                PaddedDrawableSpan arrowSpan = new PaddedDrawableSpan(arrowDrawable, 0);
                arrowSpan.leftPadding = ((int) ViewUtils.dip2Px(this.context, 9.0F));
                // The span covers only the placeholder. For the label "Cats" it runs from 4 to 11.
                titleText.setSpan(arrowSpan, galleryLabel.label.length(), (galleryLabel.label + "[arrow]").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                this.titleView.setText(titleText, TextView.BufferType.SPANNABLE);
            }
            List<ImageInfo> images = galleryLabel.imageList;
            // With no images the method returns here, so the title block below is only applied
            // when at least one image exists.
            if ((images == null) || (images.size() == 0)) {
                return;
            }
            if (images.size() >= 1) {
                ImageInfoUtils.loadImage(this.leftImageView, images.get(0));
            }
            if (images.size() >= 2) {
                ImageInfoUtils.loadImage(this.rightImageView1, images.get(1));
            }
            // Images past the third are ignored; with fewer than three, the remaining views are
            // not loaded here.
            if (images.size() >= 3) {
                ImageInfoUtils.loadImage(this.rightImageView2, images.get(2));
            }
            if (galleryLabel.searchNum > 0) {
                this.countView.setText("+ " + galleryLabel.searchNum);
            }
            // Runs after the label block, so when both label and title are set, the title text
            // replaces the label in titleView. This variant uses the one-argument span
            // constructor, an exclusive span and a plain setText.
            if (galleryLabel.title != null) {
                Drawable arrowDrawable = this.context.getResources().getDrawable(R.drawable.arrow_ad_spalsh);
                arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(), arrowDrawable.getIntrinsicHeight());
                SpannableString titleText = new SpannableString(galleryLabel.title + "[arrow]");
                PaddedDrawableSpan arrowSpan = new PaddedDrawableSpan(arrowDrawable);
                arrowSpan.leftPadding = ((int) ViewUtils.dip2Px(this.context, 9.0F));
                titleText.setSpan(arrowSpan, galleryLabel.title.length(), (galleryLabel.title + "[arrow]").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.titleView.setText(titleText);
            }
        }
    }

    private void bindClickListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9043, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9043, new Class[0], Void.TYPE);
            return;
        }
        // One shared listener handles all four views, so a click on any image or on the title has
        // the same effect.
        this.clickListener = new GalleryClickListener(this);
        this.leftImageView.setOnClickListener(this.clickListener);
        this.rightImageView2.setOnClickListener(this.clickListener);
        this.rightImageView1.setOnClickListener(this.clickListener);
        this.titleView.setOnClickListener(this.clickListener);
    }
}
