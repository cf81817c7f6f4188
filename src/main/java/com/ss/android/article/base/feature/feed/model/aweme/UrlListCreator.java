/*
 * Turns a Parcel back into a UGCVideoEntity.UrlList by passing it to that class's Parcel
 * constructor, which does all the reading; newArray only allocates a typed array of the given
 * length.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for UGCVideoEntity.UrlList. The package-private constructor keeps creation
 * inside this package.
 */
public final class UrlListCreator implements Parcelable.Creator<UGCVideoEntity.UrlList> {
   UrlListCreator() {}

   @Override
   public UGCVideoEntity.UrlList createFromParcel(Parcel parcel) {
      return new UGCVideoEntity.UrlList(parcel);
   }

   @Override
   public UGCVideoEntity.UrlList[] newArray(int size) {
      return new UGCVideoEntity.UrlList[size];
   }
}
