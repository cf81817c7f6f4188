/*
 * Serves as the callback handed to Fresco for each lock screen image load; both handlers ignore
 * their arguments, so loaded drawables and progress are not acted on here.
 */
package com.ss.android.lockscreen.wrapper;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.ss.android.image.FrescoImageLoader;

public class ImageLoadCallback implements FrescoImageLoader.ImageCallback {
  final ImageLoader binder;
  
  ImageLoadCallback(ImageLoader imageLoader) {
    this.binder = imageLoader;
  }
  
  @Override
  public void onDrawableReady(@Nullable Drawable drawable) {}
  
  @Override
  public void onProgress(float progress) {}
}
