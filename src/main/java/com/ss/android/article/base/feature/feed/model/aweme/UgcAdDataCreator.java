/*
 * Rebuilds UGCVideoEntity.UgcAdData objects from a Parcel by handing the parcel to that type's
 * Parcel constructor, and makes typed arrays of a requested size for unparceling arrays.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for UGCVideoEntity.UgcAdData. The package-private constructor keeps creation
 * inside this package.
 */
public final class UgcAdDataCreator implements Parcelable.Creator<UGCVideoEntity.UgcAdData> {
   UgcAdDataCreator() {}

   @Override
   public UGCVideoEntity.UgcAdData createFromParcel(Parcel parcel) {
      return new UGCVideoEntity.UgcAdData(parcel);
   }

   @Override
   public UGCVideoEntity.UgcAdData[] newArray(int size) {
      // The array's slots start out null; the caller fills them.
      return new UGCVideoEntity.UgcAdData[size];
   }
}
