/*
 * Shows the question description's thumbnail images in a ThumbGridLayout. setModel hides the grid
 * when there are no images; otherwise it stores the question, shows the grid if the config allows
 * it, hands the model to ListPresenter and sets up a single-image or multi-image layout. The
 * overridden getChildCount, createChildView and bindChild supply the cells. bindChild stores each
 * cell's position on its image view, so onClick can open a preview of all thumbnails at that
 * position using the stored question.
 */
package com.ss.android.wenda.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.common.ThumbGridLayout;
import com.ss.android.article.common.ThumbPreviewActivity;
import com.ss.android.article.common.layout.ImageSizer;
import com.ss.android.article.weather.R;
import com.ss.android.l.holder.ViewFactory;
import com.ss.android.l.presenter.ListPresenter;
import com.ss.android.image.Image;
import com.ss.android.wenda.a.AnswerDisplayConfig;
import com.ss.android.wenda.model.Question;

public class ThumbImageAdapter extends ListPresenter implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in setModel and read by onClick; it stays null until a question with thumbnails has been
     * bound.
     */
    private Question question;

    @Override
    public int getChildCount(Object model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 31122, new Class[]{Object.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, 31122, new Class[]{Object.class}, Integer.TYPE)).intValue();
        }
        // Stays zero when the description or its image list is missing or empty.
        int childCount = 0;
        Question question = (Question) model;
        if (question.mQuestionDesc != null && !CollectionUtils.isEmpty(question.mQuestionDesc.mThumbImages)) {
            childCount = question.mQuestionDesc.mThumbImages.size();
        }
        return childCount;
    }

    @Override
    public View createChildView(ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, false, 31123, new Class[]{ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, false, 31123, new Class[]{ViewGroup.class}, View.class);
        }
        // The holder is stored as the view's tag, and bindChild reads it back, so cells passed to
        // bindChild must come from this method.
        View view = ViewFactory.inflate(parent, R.layout.thumb_image_item);
        ThumbViewHolder holder = new ThumbViewHolder(view);
        view.setTag(holder);
        return holder.itemView;
    }

    @Override
    public void bindChild(View v, int i, Object model) {
        if (PatchProxy.isSupport(new Object[]{v, new Integer(i), model}, this, changeQuickRedirect, false, 31124, new Class[]{View.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v, new Integer(i), model}, this, changeQuickRedirect, false, 31124, new Class[]{View.class, Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        Question question = (Question) model;
        ThumbViewHolder thumbImageHolder = (ThumbViewHolder) v.getTag();
        Image image = question.mQuestionDesc.mThumbImages.get(i);
        // Local images are loaded as a square of the grid's child width, so a 200 px child width
        // gives 200 x 200; remote images go straight to setImage.
        if (image.isLocal()) {
            int thumbWidth = ((ThumbGridLayout) getView()).getChildWidth();
            thumbImageHolder.image.setLocalImage(image, thumbWidth, thumbWidth);
        } else {
            thumbImageHolder.image.setImage(image);
        }

        // onClick reads this Integer tag to find which image was tapped.
        thumbImageHolder.image.setTag(i);
        thumbImageHolder.image.setOnClickListener(this);
        applyNightModeFilter(thumbImageHolder.image);
        // Both overlays are set to visible or gone on every bind, so nothing from an earlier bind
        // of the same cell remains.
        thumbImageHolder.gifOverlay.setVisibility(image.isGif() ? View.VISIBLE : View.GONE);
        float ratio = ImageSizer.getAspectRatio(new ImageSizer.Size(image.width, image.height));
        // A 300 x 1200 image gives a ratio of 0.25 or 4 depending on the ratio's direction; either
        // value is outside 1/3 to 3, so the overlay shows. A 400 x 600 image stays inside that
        // range and has no overlay.
        if (ratio < 1.0f / 3 || ratio > 3) {
            thumbImageHolder.largeOverlay.setVisibility(View.VISIBLE);
        } else {
            thumbImageHolder.largeOverlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void setModel(Object model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 31125, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, 31125, new Class[]{Object.class}, Void.TYPE);
            return;
        }
        if (model instanceof Question) {
            Question question = (Question) model;
            // Returns before the question is stored and before ListPresenter gets the model.
            if (question.mQuestionDesc == null || CollectionUtils.isEmpty(question.mQuestionDesc.mThumbImages)) {
                getViewFinder().hide();
                return;
            }
            this.question = question;
            // When the config turns thumbnails off, the grid is not shown here;
            // DescSpanClickListener shows it once the description is expanded.
            if (!CollectionUtils.isEmpty(question.mQuestionDesc.mThumbImages) && AnswerDisplayConfig.getInstance().isShowThumbImages()) {
                getViewFinder().show();
            }
            // ListPresenter gets the model only after the visibility decision above.
            super.setModel(model);
            // A single image uses UI type 2 with the image's own width and height; more than one
            // image sets the item height to -1.
            if (question.mQuestionDesc.mThumbImages.size() == 1) {
                Image image = question.mQuestionDesc.mThumbImages.get(0);
                ((ThumbGridLayout) getView()).setSingleImageUiType(2);
                ((ThumbGridLayout) getView()).setSingleImageSize(image.width, image.height);
            } else {
                ((ThumbGridLayout) getView()).setItemHeight(-1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 31126, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 31126, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The index comes from the tag set in bindChild and is passed with both the thumbnail and
        // large image lists.
        int index = (Integer) v.getTag();
        ThumbPreviewActivity.startPreviewFromView((NightModeAsyncImageView) v, question.mQuestionDesc.mThumbImages, question.mQuestionDesc.mLargeImages, index);
    }

    /**
     * Applies AppUtils' gray filter when isVivoSupported() returns true, and otherwise clears the
     * filter, so an image filtered in an earlier bind loses it.
     */
    private void applyNightModeFilter(ImageView imageView) {
        if (PatchProxy.isSupport(new Object[]{imageView}, this, changeQuickRedirect, false, 31127, new Class[]{ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView}, this, changeQuickRedirect, false, 31127, new Class[]{ImageView.class}, Void.TYPE);
            return;
        } else if (AppData.getInstance4().isVivoSupported()) {
            imageView.setColorFilter(AppUtils.getGrayFilter());
        } else {
            imageView.setColorFilter(null);
        }
    }

    /**
     * Holds the cell's image view and its two overlays, so bindChild does not have to look them up
     * again.
     */
    static class ThumbViewHolder {
        View itemView;
        NightModeAsyncImageView image;
        View gifOverlay;
        View largeOverlay;

        ThumbViewHolder(View view) {
            itemView = view;
            image = (NightModeAsyncImageView) view.findViewById(R.id.image);
            gifOverlay = view.findViewById(R.id.gif_overlay);
            largeOverlay = view.findViewById(R.id.large_image_overlay);
        }
    }
}
