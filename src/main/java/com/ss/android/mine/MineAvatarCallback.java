/*
 * Load listener that MineFragment.initData sets on avatarLoader only. When an avatar bitmap
 * arrives while the fragment is not destroyed, it removes headerLayout's background resource.
 */
package com.ss.android.mine;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.ImageLoader;
import com.ss.android.image.model.ImageInfo;

import java.util.Collection;

public class MineAvatarCallback
  implements ImageLoader.ImageLoadListener
{
	
  public static ChangeQuickRedirect changeRedirect;
  final MineFragment fragment;
  
  MineAvatarCallback(MineFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onImageLoaded(String url, ImageInfo info, Collection<ImageView> views, Bitmap bitmap)
  {
    if (PatchProxy.isSupport(new Object[] { url, info, views,bitmap }, this, changeRedirect, false, 22707, new Class[] {String.class,ImageInfo.class, Collection.class,Bitmap.class }, Void.TYPE)) {
    	PatchProxy.accessDispatch(new Object[] { url, info, views,bitmap }, this, changeRedirect, false, 22707, new Class[] {String.class,ImageInfo.class, Collection.class,Bitmap.class }, Void.TYPE);
    	return;
    }
    
    // A null bitmap leaves the header as it is, and the destroyed check keeps the view untouched
    // after teardown. setBackgroundResource(0) clears the background.
    if ((!this.fragment.isDestroyed()) && (bitmap != null)) {
    	this.fragment.headerLayout.setBackgroundResource(0);
    }
  }
}
