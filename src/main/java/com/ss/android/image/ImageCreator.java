/*
 * Rebuilds Image objects from a Parcel through Image's Parcel constructor and allocates Image
 * arrays.
 */
package com.ss.android.image;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads an Image back from a Parcel. */
public class ImageCreator implements Parcelable.Creator<Image> {
    @Override
    public Image createFromParcel(Parcel source) {
        return new Image(source);
    }

    @Override
    public Image[] newArray(int size) {
        return new Image[size];
    }
}
