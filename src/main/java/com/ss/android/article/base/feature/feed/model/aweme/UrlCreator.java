package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for UGCVideoEntity.Url. The package-private constructor keeps creation
 * inside this package.
 */
public final class UrlCreator implements Parcelable.Creator<UGCVideoEntity.Url> {
   UrlCreator() {}

   @Override
   public UGCVideoEntity.Url createFromParcel(Parcel parcel) {
      return new UGCVideoEntity.Url(parcel);
   }

   @Override
   public UGCVideoEntity.Url[] newArray(int size) {
      return new UGCVideoEntity.Url[size];
   }
}
