/*
 * Builds JPEG bytes for a share thumbnail. The image for a URL is taken only from the local image
 * cache and decoded scaled to 114 by 114; otherwise a bundled share icon is used. With withWxIcon,
 * a second bundled icon is painted at the thumbnail's center. It returns null when there is
 * neither a URL nor an icon request, when no bitmap could be obtained, or when compression fails.
 * Each bitmap that buildShareThumbnail decodes is recycled before it returns.
 */
package com.ss.android.article.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.image.BitmapDecoder;
import com.ss.android.image.FrescoImageLoader;
import com.ss.android.newmedia.NewMediaAppBase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class ShareImages {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Returns a mutable ARGB_8888 copy of the share icon, or null if decoding fails; exceptions are
   * logged, not thrown.
   */
  private static Bitmap loadShareIcon() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 16214, new Class[0], Bitmap.class)) {
      return (Bitmap)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 16214, new Class[0], Bitmap.class);
    }
    Bitmap icon = null;
    try {
      Bitmap decoded = BitmapFactory.decodeResource(NewMediaAppBase.getInstance().getResources(), R.drawable.share_icon);
      if (decoded != null) {
        // Mutable copy, so that it can be drawn on later
        icon = decoded.copy(Bitmap.Config.ARGB_8888, true);
        decoded.recycle();
      }
    } catch (Exception e) {
      Logger.logException(e);
    }
    return icon;
  }

  public static byte[] buildShareThumbnail(String url, boolean withWxIcon) {
    if (PatchProxy.isSupport(new Object[]{url, new Byte(withWxIcon ? (byte)1 : (byte)0)}, null, changeQuickRedirect, true, 16215, new Class[]{String.class, Boolean.TYPE}, byte[].class))
      return (byte[])PatchProxy.accessDispatch(new Object[]{url, new Byte(withWxIcon ? (byte)1 : (byte)0)}, null, changeQuickRedirect, true, 16215, new Class[]{String.class, Boolean.TYPE}, byte[].class);
    // With an empty URL the thumbnail can only come from the icon, and the icon is wanted only
    // when the overlay is requested.
    if ((TextUtils.isEmpty(url)) && (!withWxIcon))
      return null;
    Bitmap thumbnail;
    if ((TextUtils.isEmpty(url)) && (withWxIcon)) {
      thumbnail = loadShareIcon();
    } else {
      // Nothing is downloaded here: a cache miss falls back to the share icon.
      File cachedFile = FrescoImageLoader.getCachedFile(Uri.parse(url));
      if (cachedFile != null) {
        thumbnail = BitmapDecoder.decodeScaled(cachedFile.getAbsolutePath(), 114.0F, 114.0F);
      } else {
        thumbnail = loadShareIcon();
      }
    }
    // Covers a failed icon decode and a failed scaled decode alike.
    if (thumbnail == null)
      return null;
    byte[] data = null;
    ByteArrayOutputStream stream = null;
    Bitmap wxIcon = null;
    try {
      if (withWxIcon) {
        // Draw the icon centered over the thumbnail
        Canvas canvas = new Canvas(thumbnail);
        wxIcon = BitmapFactory.decodeResource(NewMediaAppBase.getInstance().getResources(), R.drawable.wx_share_icon);
        if (wxIcon != null)
          canvas.drawBitmap(wxIcon, (thumbnail.getWidth() - wxIcon.getWidth()) / 2, (thumbnail.getHeight() - wxIcon.getHeight()) / 2, null);
      }
      stream = new ByteArrayOutputStream();
      // JPEG at quality 85 of 100; the bytes are read only after compress has written them all.
      thumbnail.compress(Bitmap.CompressFormat.JPEG, 85, stream);
      data = stream.toByteArray();
    } catch (Exception e) {
      Logger.logException(e);
    } finally {
      if (stream != null) {
        try {
          stream.close();
        } catch (IOException ignored) {
        }
      }
      // The thumbnail is recycled even on success, so the caller only ever receives the byte
      // array.
      if (thumbnail != null)
        thumbnail.recycle();
      if (wxIcon != null)
        wxIcon.recycle();
    }
    return data;
  }
}
