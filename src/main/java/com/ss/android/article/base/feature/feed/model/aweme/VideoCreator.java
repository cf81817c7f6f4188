package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for UGCVideoEntity.Video. The package-private constructor keeps creation
 * inside this package.
 */
public final class VideoCreator implements Parcelable.Creator<UGCVideoEntity.Video> {
   VideoCreator() {}

   @Override
   public UGCVideoEntity.Video createFromParcel(Parcel parcel) {
      return new UGCVideoEntity.Video(parcel);
   }

   @Override
   public UGCVideoEntity.Video[] newArray(int size) {
      return new UGCVideoEntity.Video[size];
   }
}
