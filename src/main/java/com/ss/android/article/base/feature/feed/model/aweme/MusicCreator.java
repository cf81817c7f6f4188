/*
 * Parcelable.Creator for UGCVideoEntity.Music. It restores one Music from a Parcel through the
 * Music Parcel constructor and creates Music arrays of a given size for the Parcelable framework.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MusicCreator implements Parcelable.Creator {
   public static ChangeQuickRedirect quickRedirect;
   MusicCreator() {}

   @Override
   public Object createFromParcel(Parcel parcel) {
      return this.createMusic(parcel);
   }

   @Override
   public Object[] newArray(int size) {
      return this.createMusicArray(size);
   }

   /**
    * A PatchProxy replacement, when present, takes over and the Parcel constructor is not called.
    */
   public UGCVideoEntity.Music createMusic(Parcel parcel) {
       if(PatchProxy.isSupport(new Object[]{parcel},this,quickRedirect,false,12704,new Class[]{Parcel.class},UGCVideoEntity.Music.class)){
           return (UGCVideoEntity.Music) PatchProxy.accessDispatch(new Object[]{parcel},this,quickRedirect,false,12704,new Class[]{Parcel.class},UGCVideoEntity.Music.class);
       }
      return new UGCVideoEntity.Music(parcel);
   }

   public UGCVideoEntity.Music[] createMusicArray(int size) {
      return new UGCVideoEntity.Music[size];
   }
}
