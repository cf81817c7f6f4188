/*
 * Parcelable.Creator for UGCVideoEntity.UGCVideo. The untyped Creator methods forward to typed
 * helpers that rebuild a UGCVideo through its Parcel constructor or allocate a UGCVideo array of
 * the requested size.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UGCVideoCreator implements Parcelable.Creator {
   public static ChangeQuickRedirect quickRedirect;
   UGCVideoCreator() {}

   @Override
   public Object createFromParcel(Parcel parcel) {
      return this.createUGCVideo(parcel);
   }

   @Override
   public Object[] newArray(int size) {
      return this.createUGCVideoArray(size);
   }

   /**
    * If PatchProxy reports a replacement for this method, its result is returned and the Parcel
    * constructor is skipped.
    */
   public UGCVideoEntity.UGCVideo createUGCVideo(Parcel parcel) {
       if(PatchProxy.isSupport(new Object[]{parcel},this,quickRedirect,false,12714,new Class[]{Parcel.class},UGCVideoEntity.UGCVideo.class)){
           return (UGCVideoEntity.UGCVideo) PatchProxy.accessDispatch(new Object[]{parcel},this,quickRedirect,false,12714,new Class[]{Parcel.class},UGCVideoEntity.UGCVideo.class);
       }
      return new UGCVideoEntity.UGCVideo(parcel);
   }

   public UGCVideoEntity.UGCVideo[] createUGCVideoArray(int size) {
      return new UGCVideoEntity.UGCVideo[size];
   }
}
