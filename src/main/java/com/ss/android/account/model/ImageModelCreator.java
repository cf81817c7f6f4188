/*
 * Restores ImageModel instances from a Parcel for Android's Parcelable machinery; the overridden
 * interface methods are thin forwards to the typed newModel and newModelArray.
 */
package com.ss.android.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ImageModelCreator implements Parcelable.Creator {
    ImageModelCreator() {
    }
    
    public ImageModel newModel(Parcel in) {
        // When PatchProxy.isSupport is true, accessDispatch supplies the result and the
        // ImageModel(Parcel) constructor is skipped.
        if (PatchProxy.isSupport(new Object[] { in }, this, changeQuickRedirect, false, 6567,
                new Class[] { Parcel.class }, ImageModel.class))
            return (ImageModel) PatchProxy.accessDispatch(new Object[] { in }, this, changeQuickRedirect, false, 6567,
                    new Class[] { Parcel.class }, ImageModel.class);
        return new ImageModel(in);
    }
    
    /**
     * Slots start null; a negative length throws NegativeArraySizeException.
     */
    public ImageModel[] newModelArray(int len) {
        return new ImageModel[len];
    }
    
    @Override
    public Object[] newArray(int len) {
        return newModelArray(len);
    }
    
    @Override
    public Object createFromParcel(Parcel in) {
        return newModel(in);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
