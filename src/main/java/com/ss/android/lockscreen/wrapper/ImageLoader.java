/*
 * Loads images for the lock screen SDK's cards through the host's Fresco loader. Each bindImage
 * call logs the URL, then asks FrescoImageLoader to load it into the given view with
 * lockscreen_cell_bg as the placeholder. LockScreenSDKWrapper installs one instance through
 * setImageDepend.
 */
package com.ss.android.lockscreen.wrapper;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.image.FrescoImageLoader;
import com.ss.android.lockscreen.LockScreenManager;

public class ImageLoader implements LockScreenManager.ImageDepend {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  final LockScreenSDKWrapper wrapper;
  
  ImageLoader(LockScreenSDKWrapper wrapper) {
    this.wrapper = wrapper;
  }
  
  @Override
  public void bindImage(Context context, ImageView imageView, String url) {
    if (PatchProxy.isSupport(new Object[] { context, imageView, url }, this, changeQuickRedirect, false, 22192, new Class[] { Context.class, ImageView.class, String.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { context, imageView, url }, this, changeQuickRedirect, false, 22192, new Class[] { Context.class, ImageView.class, String.class }, Void.TYPE);
      return;
    } 
    // Every bind is logged at error level under the wrapper's TAG, whether or not the load later
    // succeeds.
    Log.e(LockScreenSDKWrapper.TAG, "bindUrl url:" + url);
    // A new ImageLoadCallback is created for each load. Its handlers do nothing, so no code here
    // reacts when the image finishes loading or fails.
    FrescoImageLoader.loadUri(imageView, Uri.parse(url), R.drawable.lockscreen_cell_bg, false, new ImageLoadCallback(this));
  }
}
