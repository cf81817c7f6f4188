/*
 * Rebuilds Image.UrlItem objects from a Parcel and makes typed arrays of them, as Android's
 * Parcelable creator contract requires.
 */
package com.ss.android.image;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads an Image.UrlItem back from a Parcel. */
public class UrlItemCreator implements Parcelable.Creator<Image.UrlItem> {
    @Override
    public Image.UrlItem createFromParcel(Parcel source) {
        return new Image.UrlItem(source);
    }

    @Override
    public Image.UrlItem[] newArray(int size) {
        return new Image.UrlItem[size];
    }
}
