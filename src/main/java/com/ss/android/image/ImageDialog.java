/*
 * Shows a list of picture URLs one at a time in a dialog. setImageInfo or setImages fill the list
 * and the position, and loadImage asks the ImageLoader2 for the current URL. The ImageTarget and
 * LoadListener callbacks then put up the bitmap or a failure message, but only for the URL still
 * current. Nothing is requested until setImageLoader has supplied a loader.
 */
package com.ss.android.image;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.image.loader.ImageLoader2;
import com.ss.android.image.model.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen dialog that shows one picture at a time, loaded full size through its
 * ImageLoader2; a tap shows the next picture, past the last one it closes.
 */
public class ImageDialog extends Dialog implements ImageLoader2.ImageTarget, ImageLoader2.LoadListener {
    private final DownloadManager cache;
    private final ImageView imageView;
    private final TextView messageView;
    private ImageLoader2 loader;
    private final List<String> urls = new ArrayList<>();
    /**
     * Position in urls of the picture on screen, kept within the list by setImages' clamp and
     * showNext's bound check.
     */
    private int index;

    public ImageDialog(Context context, DownloadManager cache, boolean fullScreen) {
        // fullScreen picks the black no-title full-screen theme; otherwise the plain dialog theme.
        super(context, fullScreen ? android.R.style.Theme_Black_NoTitleBar_Fullscreen : android.R.style.Theme_Dialog);
        this.cache = cache;
        FrameLayout root = new FrameLayout(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        messageView = new TextView(context);
        messageView.setTextColor(0xFFFFFFFF);
        messageView.setGravity(Gravity.CENTER);
        root.addView(messageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Neither child view is clickable by default, so taps anywhere reach this listener on the
        // root.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNext();
            }
        });
        setContentView(root);
    }

    public void setImageLoader(ImageLoader2 loader) {
        this.loader = loader;
    }

    /** One picture: its URL, a line of text under it and a small picture shown until it loads. */
    public void setImageInfo(String url, String message, Bitmap placeholder) {
        urls.clear();
        urls.add(url);
        index = 0;
        messageView.setText(message);
        imageView.setImageBitmap(placeholder);
    }

    public void setImages(List<ImageInfo> images, int startIndex) {
        urls.clear();
        if (images != null) {
            for (ImageInfo info : images) {
                List<String> list = info.getUrlList();
                // An entry with an empty URL list falls back to its mUri.
                urls.add(list.isEmpty() ? info.mUri : list.get(0));
            }
        }
        // Clamped into range: with 5 images, startIndex 7 gives 4 and -2 gives 0; an empty list
        // gives 0, and loadImage then requests nothing.
        index = Math.max(0, Math.min(startIndex, urls.size() - 1));
        messageView.setText(null);
        imageView.setImageBitmap(null);
    }

    public void loadImage() {
        if (loader != null && index < urls.size()) {
            loader.loadImage(urls.get(index));
        }
    }

    public void loadImages() {
        loadImage();
    }

    void showNext() {
        if (index + 1 < urls.size()) {
            index++;
            imageView.setImageBitmap(null);
            messageView.setText(null);
            loadImage();
        } else {
            // A tap on the last picture closes the dialog.
            dismiss();
        }
    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
        // Results for a URL that is no longer current are ignored, so a slow first picture cannot
        // replace one reached by tapping on.
        if (index < urls.size() && urls.get(index).equals(url)) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onImageLoadFailed(String url) {
        if (index < urls.size() && urls.get(index).equals(url)) {
            // The failure text goes under the picture, and whatever image is shown stays.
            messageView.setText(getContext().getString(com.ss.android.article.weather.R.string.image_load_failed));
        }
    }
}
