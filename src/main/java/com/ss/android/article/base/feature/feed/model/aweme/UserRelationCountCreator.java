/*
 * Restores UGCVideoEntity.UserRelationCount from a Parcel through its Parcel constructor, so the
 * read order lives in that constructor and must match how the object was written; newArray gives
 * an empty array of the requested size.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for UGCVideoEntity.UserRelationCount. The package-private constructor keeps creation
 * inside this package.
 */
public final class UserRelationCountCreator implements Parcelable.Creator<UGCVideoEntity.UserRelationCount> {
   UserRelationCountCreator() {}

   @Override
   public UGCVideoEntity.UserRelationCount createFromParcel(Parcel parcel) {
      return new UGCVideoEntity.UserRelationCount(parcel);
   }

   @Override
   public UGCVideoEntity.UserRelationCount[] newArray(int size) {
      return new UGCVideoEntity.UserRelationCount[size];
   }
}
